/*
 * Builds badge, price, preview, date, distance and count text, and checks phone numbers, post
 * content and recording length for display. The class has no fields, so its static and instance
 * methods share nothing and need no call order. Date methods read the clock, default locale and
 * time zone at call time. Topic tags are gathered by scanning the text with a regular expression
 * and returned as an array in match order.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

    /** 获取VIP等级标识文本 */
    public static String resolveVipBadge(int vipLevel) {
        // 1 gives "VIP", 2 "SVIP", and 3 or more appends the number, e.g. "SVIP3"; 0 or less gives
        // "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * discount is a percentage clamped to 0–100, and integer division drops the remainder: 199 at
     * 85 gives 169.
     */
    protected int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /** 图片压缩参数构建（用于头像/动态图） */
    private static String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses "&" if the URL already has "?": "a.jpg" with 300 gives "a.jpg?imageView2/2/w/300";
        // null, empty or non-positive width return the input.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + width;
    }

    /** 计算平均月消耗 */
    protected String getAveragePerMonth(int totalConsume, int registerMonth) {
        if (registerMonth <= 0) return "0";
        // 100 over 3 months gives "33.3"; non-positive months return "0" rather than divide by
        // zero.
        float average = totalConsume / (float) registerMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    /** 根据消息类型返回对应的预览文本 */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 提取话题标签（#话题 格式） */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#" and takes only ASCII letters, digits and underscore, so "#trip and
        // #a_1!" gives ["trip", "a_1"] and tags in other scripts are not matched; duplicates are
        // kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 根据资料完整度给出百分比 */
    private int getInfoCompleteness(String nickname, String gender,
                                     String bio, int photoCount) {
        int score = 0;
        // With these weights the maximum is 100, so the cap at 100 is never exceeded.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        // The second input is gender here; any non-blank value earns 20 and photos beyond 6 add
        // nothing, e.g. nickname, gender and 3 photos gives 65.
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 根据出生月日计算星座 */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // splitDays holds the first day of each month that moves to the next sign: 20 January
        // gives "Aquarius", and 25 December wraps through 12 % 12 to "Capricorn".
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDays[index]) index = month;
        return zodiacs[(index % 12)];
    }

    /** 生成会话列表消息预览文本（限制17字） */
    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        // Newlines become spaces and the text is trimmed before the 17-character cut, so output is
        // at most 20 characters.
        if (cleaned.length() > 17) {
            return cleaned.substring(0, 17) + "...";
        }
        return cleaned;
    }

    /** 构建身体信息文本（身高 | 体重） */
    public static String buildBodyInfo(int height, int bodyType) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (bodyType > 0) {
            // " | " is added only when both parts are positive: (170, 55) gives "170cm | 55kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(bodyType).append("kg");
        }
        return sb.toString();
    }

    /** 构建角标显示文本 */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Non-positive counts show nothing; 1000 and above show "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** 格式化会员到期时间 */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /** 验证中国大陆手机号格式 */
    private static boolean isValidPhone(String phone) {
        // matches() must cover the whole string: 11 digits starting with 1 and a second digit 3–9,
        // so "13812345678" passes and "12812345678" fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 检查动态内容是否合法（至少有文字或图片） */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is valid only with at least one image; otherwise up to 500 trimmed characters
        // pass.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /** 格式化帖子发布时间 */
    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Another year shows yyyy-MM-dd, the same day HH:mm, the previous day of the same year
        // "yesterday", and other days MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /** VIP会员是否过期（根据到期时间戳） */
    public boolean isMemberExpired(long expireTime) {
        // Expired when the stamp is non-positive or already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 手机号脱敏显示（保留前3后4位） */
    private static String formatDisplayPhone(String phone) {
        // Null or under 7 characters returns unchanged; otherwise the middle is replaced by
        // "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 格式化距离显示（米/公里） */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 850.7 gives "850m"; 1234 gives "1.2km"; negative distances give
        // "".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** 格式化点赞数显示（k/w单位） */
    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k"; from 10000 the count is divided by 10000 with a "w" suffix, so 25000
        // gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 检查录音时长是否合法（1-30秒） */
    private static boolean checkRecordDuration(long durationMs) {
        // Inclusive bounds: 1000 and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
