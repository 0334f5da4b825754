/*
 * Gathers stateless helpers for profile, moment and chat screens. They cover age and zodiac sign
 * from birth data, intimacy levels, VIP expiry text, message time dividers, moment publish times,
 * nickname and phone display, hashtag parsing, paging offsets and like counts. The class has no
 * fields and no method calls another, so each call stands alone. Age and time results depend on
 * the current clock, and every date calculation and format uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 资料、动态与消息相关的展示辅助方法
 */
public class MemoryController {

    /**
     * 格式化年龄显示，从出生日期计算
     */
    public static int getAgeFromBirthday(long birthTimestamp) {
        // Non-positive timestamps return 0. The year difference is taken in local calendar fields,
        // and a future birth date is clamped to 0 at the end.
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age is one year less until this year's month and day reach the birth month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * VIP到期时间格式化
     */
    protected String formatVipExpireDate(long endTimestamp) {
        if (endTimestamp <= 0) return "";
        // Formats in the default time zone as year.month.day after the "Expire: " prefix; a
        // non-positive time gives an empty string.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(endTimestamp));
    }

    /**
     * 根据亲密度值获取等级
     */
    public int getIntimacyLevel(int value) {
        int[] thresholds = {10, 67, 233, 520, 1314};
        int level = 0;
        // Counts ascending thresholds until the first unmet one: 250 passes 10, 67 and 233, giving
        // level 3, and 1314 or more gives 5.
        for (int t : thresholds) {
            if (value >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 计算平均每月
     */
    protected String getAveragePerMonth(int cost, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division: cost 250 over 4 months gives "62.5". Non-positive month counts return
        // "0".
        float avg = (float) cost / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 时间分割线显示判断：与上条消息间隔超过3分钟显示时间
     */
    public boolean shouldShowTimeDivider(long prevTime, long curTime) {
        if (prevTime <= 0) return true;
        // The bound is 180,000 ms and strict, so exactly 3 minutes apart shows no divider.
        return Math.abs(curTime - prevTime) > 3 * 60 * 1000; // 3分钟
    }

    /**
     * 图片缩略图尺寸参数拼接
     */
    private String appendImageResizeParam(String originUrl, int maxWidth) {
        if (originUrl == null || originUrl.isEmpty() || maxWidth <= 0) return originUrl;
        // The value is appended as the thumb parameter, with "&" when the URL already has a query
        // string.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + maxWidth;
    }

    /**
     * 年龄计算
     *
     * @param birthTimestamp 出生时间戳(毫秒)
     */
    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Local calendar fields are compared. The year difference drops by one when this year's
        // month and day come before the birth month and day, and negatives are clamped to 0.
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据出生日期计算星座名称
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // minDays[i] is the first day of month i + 1 that belongs to the next sign in names, where
        // index 0 is Capricorn.
        int[] minDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= minDays[idx]) idx = month; // 已过分界日，取下一个星座
        // Example: 25 March gives idx 3, Aries, while 10 March stays at idx 2, Pisces. December on
        // or after the 22nd gives idx 12, which wraps to 0, Capricorn.
        return names[(idx) % 12];
    }

    /**
     * 昵称长度限制截取，超过最大长度替换为省略号
     */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less means no limit. A cut nickname grows by the three-character
        // ellipsis.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * 说说内容校验
     * 空白或全空返回false（但图片不空时返回true）
     * 文字最多300字
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // Null and blank text count as empty, which is accepted only with images. Otherwise
        // trimmed text up to 300 characters passes.
        return trimmed.length() <= 300;
    }

    /**
     * 资料展示文本的性别显示转换
     */
    protected String getGenderText(String gender) {
        // Case-insensitive; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 距离格式化显示
     * @param meters 距离米数
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates: 15.9 gives "15m". From 1000 on, one decimal with Locale.US: 2500
            // gives "2.5km".
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 会话列表系统通知标识判断
     */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "10001".
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /**
     * 判断是否需要在消息列表前显示时间标签
     * 以5分钟为界
     */
    public boolean needShowMessageTime(long prevTime, long curTime) {
        if (prevTime <= 0) return true;
        // 5 * 60 * 1000 is 300,000 ms. The comparison is strict, and a non-positive previous time
        // always shows the label.
        return Math.abs(curTime - prevTime) > 5 * 60 * 1000;
    }

    /**
     * 脱敏手机号显示
     * @param phone 原始手机号
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps 3 leading and 4 trailing characters; null and inputs shorter than 7 pass through
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞操作后的点赞数量更新计算
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            // isLiked describes the state after the toggle. Liking adds one with no upper clamp,
            // and unliking subtracts one but floors at 0.
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 说说发布时间格式化：跨年显示完整日期，今天显示HH:mm, 昨天显示"昨天", 更早显示月日
     */
    public String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any year difference shows the full date, even one day apart: a moment from 31 December
        // seen on 1 January shows "yyyy-MM-dd", not "yesterday".
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year, DAY_OF_YEAR difference 0 gives time only and 1 gives "yesterday".
        // Any other difference, including negative ones for future times, shows month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 解析说说内容中的话题标签，提取所有 #xxx 话题
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> topics = new java.util.ArrayList<>();
        // Captures only the ASCII word characters after "#": "#trip2024 #fun!" yields "trip2024"
        // and "fun". Duplicates are kept.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            topics.add(m.group(1));
        }
        return topics.toArray(new String[0]);
    }

    /** 计算分页加载下一页的offset */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset 40 with page size 20 gives 60, and a negative page
        // size leaves the offset unchanged.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 体型信息显示拼接
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is skipped. The comma appears only between two parts, so 0
        // and 55 give "55kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
}
