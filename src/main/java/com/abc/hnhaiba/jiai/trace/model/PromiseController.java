/*
 * Formatting and validation helpers: compact counts with k and w suffixes, message-type
 * placeholders, phone and nickname checks, URL query building, zodiac lookup, VIP day counts and
 * level percentages. Each method works from its arguments, and a few also read the system clock.
 * The class has no fields, so calls may come in any order. Many methods repeat logic in the
 * sibling model classes, with small differences in limits or in what empty input returns.
 */
package com.abc.hnhaiba.jiai.trace.model;

public class PromiseController {
    // 动态点赞文案
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    // 等级进度百分比（0~100）
    private static int getLevelProgress(long currentScore, long curThreshold, long nextThreshold) {
        if (nextThreshold <= curThreshold) return 100;
        long progress = (currentScore - curThreshold) * 100 / (nextThreshold - curThreshold);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 点赞 */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 消息预览 */
    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 手机号验证 */
    public boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1, with a second digit from 3 to 9.
        // String.matches must match the whole string, so spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 缩略图地址 */
    public String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "imageView2/2/w/" + size;
    }

    /** 来客数字 */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 标签 */
    private String joinProfileTags(String[] skillTags) {
        if (skillTags == null || skillTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : skillTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /** 打电话 */
    private static long calculateCallCost(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) return 0L;
        long minute = (durationSecond + 59) / 60;
        return minute * pricePerMinute;
    }

    /**
     * For each month, sunDay holds the first day of the next sign; on or after that day the index
     * moves on by one. March 25 gives index 3, "Aries", while March 10 stays at 2, "Pisces".
     * December 22 or later gives 12, which % 12 wraps to "Capricorn". The day itself is not
     * range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] sunDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= sunDay[idx]) idx = month;
        String[] symbols = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        return symbols[idx % 12];
    }

    /** 状态 */
    private String getOnlineStatusText(long lastActiveMillis) {
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /** 英文名 */
    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        name = name.trim();
        if (name.length() < 2 || name.length() > 20) return false;
        if (!name.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }

    /**
     * Computes the same clamped percentage: current 30 between 20 and 60 gives 10*100/40 = 25, and
     * equal bounds give 100.
     */
    public static int calculateExpPercent(long current, long start, long end) {
        if (end <= start) return 100;
        long per = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, per));
    }

    /** VIP剩余天数 */
    protected int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 性别 */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** 昵称截断 */
    protected String limitNicknameLength(String name, int maxUnit) {
        if (name == null) return "";
        if (maxUnit > 0 && name.length() > maxUnit) {
            return name.substring(0, maxUnit) + "...";
        }
        return name;
    }

    /** 礼物总价 */
    private long calculateGiftTotal(int count, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3. The
        // cast to long before multiplying keeps large products from overflowing int.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    /** 身价数字 */
    public static String formatWealthValue(long value) {
        // Below 1000 the plain number is shown, with negatives as 0. Below a million it is divided
        // by 1000 with one decimal (1500 gives "1.5k"). From a million up it uses "m" (2,500,000
        // gives "2.5m").
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /** 路径 */
    public static String appendInviteCode(String url, String code) {
        // Adds inviteCode with "&" or "?" depending on whether the URL already has a query, and
        // appends the code as given. A null or empty URL gives "", and an empty code returns the
        // URL unchanged.
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "inviteCode=" + code;
    }

    /** 图片网格列数 */
    public static int calculateGridColumns(int totalImages) {
        // Applies the same column rule as MemoryValidator.calculateGridColumns.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }
}
