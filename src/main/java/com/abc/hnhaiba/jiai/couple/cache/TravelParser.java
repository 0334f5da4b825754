/*
 * Helpers for VIP timing and pricing, post and preview text limits, profile completion, age and
 * zodiac-sign calculation, nickname checks, share links, badges and count formatting. Every method
 * is independent and stateless. Results depend only on the arguments and, for the VIP, age and
 * expiry helpers, the current clock and default time zone.
 */
package com.abc.hnhaiba.jiai.couple.cache;

public class TravelParser {

    /**
     * 到期前7天内显示续费提示
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // Seven days is 604,800,000 ms, which still fits in int arithmetic. An already-passed
        // expiry returns false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Empty text needs an image. Non-empty trimmed text may be up to 500 characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // The score is capped at 100. An avatar, nickname and signature with 6 or more photos
        // reaches 30 + 20 + 20 + 30 = 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is replaced before trimming. Text longer than 23 characters keeps the first 23
        // plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    private long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1. The product is computed in
        // long.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected int calculateAge(long birthday) {
        // A non-positive birthday gives 0. MONTH is zero-based on both sides, so the comparison
        // still holds.
        if (birthday <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int month = today.get(java.util.Calendar.MONTH);
        int birthMonth = birth.get(java.util.Calendar.MONTH);
        int day = today.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_MONTH);
        // Still one year less until the birthday is reached.
        if (month < birthMonth || (month == birthMonth && day < birthDay)) age--;
        // If the birthday falls on the 15th of this month and today is the 10th, one is subtracted
        // from the year difference. Birthdays in the future clamp to 0.
        return Math.max(age, 0);
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 27 ? text.substring(0, 27) + "..." : text;
    }

    private static String formatHeightWeight(int height, int weight) {
        // Non-positive parts are omitted, and the separator appears only when both are present:
        // (170, 60) -> "170cm / 60kg", (0, 60) -> "60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String getConstellation(int month, int day) {
        // Months outside 1..12 return "", and the day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month on which the next sign in names begins.
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < cutDay[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // On or after the cut day the index moves to month, and % 12 wraps late December to
        // Capricorn. For example, month 3 day 25 gives index 3 "Aries", and month 12 day 25 gives
        // 12 % 12 = 0, "Capricorn".
        return names[index % 12];
    }

    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired. An expiry equal to the current millisecond does
        // not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less returns the name whole.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same character rule as TravelManager.isValidNickname, but trimmed names may be up to 20
        // characters.
        return trimmed.length() >= 1 && trimmed.length() <= 20
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 获取会员套餐价格 */
    public static int getVipPackagePrice(int original, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    /** 格式化VIP到期时间 */
    private String formatVipExpireDate(long vipExpireTime) {
        // A non-positive expiry gives "". Otherwise the date is formatted with dots in the default
        // locale and time zone.
        if (vipExpireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(vipExpireTime));
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // The code is appended unencoded, using "&" if the URL already contains "?".
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "inviteCode=" + inviteCode;
    }

    /** 格式化粉丝数量 */
    private static String formatFansCount(int count) {
        // Zero or negative returns "" rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateDiscountPrice(int original, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return original * percent / 100;
    }

    /** 切换点赞后的点赞数 */
    private static int computeLikeCountAfterToggle(int current, boolean liked) {
        // Unliking clamps at zero.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /** 语音时长须在2秒到30秒之间 */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 30000 ms are both valid.
        return durationMs >= 2000 && durationMs <= 30000;
    }

}
