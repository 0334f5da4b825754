/*
 * Stateless helpers that turn raw values into display text and checks: phone masking, image resize
 * parameters, gender, VIP and intimacy levels, age, message labels and previews, cent prices and
 * call durations. No fields are shared and no method calls another. Results come from the
 * arguments; the VIP countdown, recall window and age also read the current clock. Numeric output
 * uses Locale.US, so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * Promise 数据解析器
 */
public class PromiseParser {

    // ============================================================================================
    // 注册方式与隐私
    // ============================================================================================
    
    private String formatDisplayPhone(String fullPhone) {
        // Null or fewer than 7 characters is returned as is; "12345678901" becomes "123****8901".
        if (fullPhone == null || fullPhone.length() < 7) return fullPhone;
        return fullPhone.substring(0, 3) + "****" + fullPhone.substring(fullPhone.length() - 4);
    }

    // ============================================================================================
    // 配置与主题
    // ============================================================================================
    
    public static String buildThumbnailUrl(String rawUrl, int targetSize) {
        // Null or empty URLs come back unchanged. Otherwise the parameter follows "?" or "&"
        // depending on an existing query, so "a.jpg" at 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        if (rawUrl == null || rawUrl.isEmpty()) return rawUrl;
        // 尺寸不大于 0 时不缩放
        if (targetSize <= 0) return rawUrl; 
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "x-oss-process=image/resize,w_" + targetSize;
    }

    public String appendImageResizeParam(String baseUrl, int size) {
        // Same rules as buildThumbnailUrl but with a different parameter: "a.jpg" at 300 gives
        // "a.jpg?imageView2/2/w/300".
        if (baseUrl == null || baseUrl.isEmpty()) return baseUrl;
        if (size <= 0) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "imageView2/2/w/" + size;
    }

    protected boolean isValidPhone(String phone) {
        // matches() covers the whole string: eleven digits, starting with 1, with a second digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // ============================================================================================
    // 个人中心与最近来访
    // ============================================================================================

    private String resolveSexLabel(String sex) {
        // Matching is case-insensitive, so "m" maps to "Male"; null and any other code give
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String getVipLevelName(int vipLevel) {
        // 0 or below gives "", 1 gives "VIP", 2 gives "SVIP", and 3 and up give "SVIP" plus the
        // number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static int calculateVipLeftDays(long endTime) {
        // Times are epoch milliseconds; an end already reached gives 0 days.
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        final long msPerDay = 1000 * 60 * 60 * 24L;
        // 不足 1 天按 1 天算
        return (int) ((left + msPerDay - 1) / msPerDay);
    }

    private int getIntimacyLevel(int value) {
        // 亲密度数值分级线: 10/67/250/520/1314
        int[] nodes = {10, 67, 250, 520, 1314};
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 300 passes 10, 67 and 250 but not 520, giving level 3; below 10 gives 0, and 1314 and up
        // gives 5.
        int level = 0; 
        for (int threshold : nodes) {
            if (value >= threshold) {
                level++; 
            } else {
                break; 
            }
        }
        return level;
    }

    protected int getAgeFromBirthday(long birthday) {
        // Zero or negative gives 0, and the fields are compared in the default time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Take the year difference, minus one before the birth month and day. Clamped at 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // ============================================================================================
    // 聊天、会话
    // ============================================================================================
    
    private static String buildUserTagText(String[] tags) {
        // Null and blank tags are skipped without counting. At most four trimmed tags are joined
        // with " / ", so five valid tags give only the first four.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int max = 4;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    public boolean isOfficialAccount(String userId) {
        // Null or empty ids fail first, and the "sys_" prefix match is case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    // 输出: [Image]/[Voice]/[Video]/[Gift]/[Call] 
    public String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to labels; any other code, including 0, gives an empty label.
        switch (type) {
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean canRecallMessage(long sendTime) {
        // Zero or negative send times are not recallable. The limit is inclusive, so exactly
        // 120000 ms after sending still passes.
        if (sendTime <= 0) return false;
        // 发送后 2 分钟内可撤回
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string.
        if (count <= 0) return "";
        // 99 以上显示为 99+ 
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        // "\n" becomes a space before trimming. Text longer than 16 characters keeps the first 16
        // plus "...", 19 characters in all.
        String text = content.replace("\n", " ").trim();
        final int previewNum = 16;
        if (text.length() > previewNum) {
            text = text.substring(0, previewNum) + "...";
        }
        return text;
    }

    public int getLevelProgress(long exp, long expStart, long expEnd) {
        // An empty or reversed range gives 100. 150 in 100..300 gives 25, and values outside the
        // range clamp to 0 or 100.
        if (expEnd <= expStart) return 100;
        long progress = (exp - expStart) * 100 / (expEnd - expStart);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // ============================================================================================
    // 订单与交易
    // ============================================================================================
    
    public String formatCentToYuan(long price) {
        // 分 -> 元
        String value = String.format(Locale.US, "%.2f", price / 100.0);
        // Cents are divided by 100 and printed with two decimals, then a trailing ".00" is
        // dropped: 1250 gives "12.50", 1200 gives "12", and -100 gives "-1".
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private static long getGiftCoinCost(int count, int pricePerUnit) {
        // Negative counts act as 0 and prices below 1 act as 1, so 3 at price 0 costs 3 and -2 at
        // 50 costs 0. The long cast keeps large products from wrapping.
        return (long) Math.max(count, 0) * Math.max(pricePerUnit, 1);
    }
    
    // ============================================================================================
    // 系统、通用工具
    // ============================================================================================
    
    public String formatCallDuration(int durationSeconds) {
        // Negative durations become 0. 3725 s gives "1:02:05" and 65 s gives "01:05".
        int sec = Math.max(durationSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // 文本超过 maxLen 截断显示
    public String limitNicknameLength(String nickname, int maxLen) {
        // Null gives "" and a non-positive maxLen keeps the text whole; ("abcdef", 4) gives
        // "abcd...".
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }
}
