/*
 * Converts raw profile, chat, membership, gift, paging and post values into display strings or
 * yes/no checks. The class keeps no fields, so its methods share no state and can be called in any
 * order. Each method works only from its arguments, except getMemberExpireText, which reads the
 * default locale and time zone, and isMemberExpired, which reads the system clock. Out-of-range
 * input is mostly clamped or mapped to an empty string, 0, 1 or 100 rather than raising an error.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Join up to three profile tags for card display.
     */
    public String joinProfileTags(String[] tags) {
        // A null or empty array gives an empty string. Blank or null entries are skipped and do
        // not count toward the three-tag limit, so {"a", " ", "b"} gives "a | b".
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /** Compute discounted price from original price and discount rate (0-100). */
    public static int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0-100 first, and integer division truncates. For example, 199 at
        // rate 50 gives 9950 / 100 = 99, and a rate of 150 returns the full price.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive last time means there is no earlier timestamp, so the time is shown.
        // Otherwise the gap must be more than 180000 ms. The absolute value makes the argument
        // order irrelevant, and a gap of exactly three minutes does not qualify.
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    public int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range counts as complete, which also avoids dividing by zero.
        // Example: exp 150 in a 100-300 level gives 50 * 100 / 200 = 25. Exp below the level start
        // gives a negative value, which is clamped to 0.
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected long calculateGiftTotal(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Widening to long before
        // multiplying keeps large totals from wrapping in int arithmetic.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** Post needs text of at most 200 chars, or at least one image when text is empty. */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    protected String formatCharmValue(long charmNum) {
        if (charmNum < 1000) return String.valueOf(Math.max(charmNum, 0));
        if (charmNum < 1_000_000) return String.format(Locale.US, "%.1fk", charmNum / 1000.0);
        return String.format(Locale.US, "%.1fm", charmNum / 1_000_000.0);
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only when non-zero. 3725 seconds gives h=1, m=2, s=5 and "1:02:05", while
        // 125 seconds gives "02:05".
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        // Each month's boundary is the first day of the next sign, found at month % 12 so that
        // December wraps to index 0. March 20 is before boundary 21 and stays Pisces. March 21
        // gives index 3, Aries, and December 22 gives index 0, Capricorn.
        int index = day < boundary ? month - 1 : (month % 12);
        return names[index];
    }

    /** Match mainland-style mobile validation. */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Calculate grid span for image layout
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Zero or one image uses one column, and two or four use two. Every other count, including
        // three, uses three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
