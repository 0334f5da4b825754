/*
 * Stateless helpers for levels, previews, membership time, profile scoring, star signs, prices and
 * chat-timing rules. Each method works only on its arguments plus, for the time checks,
 * System.currentTimeMillis(). Nothing is shared between calls, and clamping keeps results such as
 * percentages, discounts and offsets in range.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Locale;

public class DiaryParser {

    /**
     * Uses the same counting as getIntimacyLevel but with lower middle bounds. For example 250
     * passes 10, 84 and 235, giving 3, where getIntimacyLevel gives 2.
     */
    public int resolveClosenessLevel(int intimacyValue) {
        // Minimum intimacy needed for each level
        int[] alphaLevelRatios = new int[]{10, 84, 235, 520, 1314};
        int alphaLevel = 0;
        for (int i = 0; i < alphaLevelRatios.length; i++) {
            if (intimacyValue >= alphaLevelRatios[i]) {
                alphaLevel++;
            } else {
                break;
            }
        }
        return alphaLevel;
    }

    /**
     * Newlines become spaces and the text is trimmed. Anything over 26 characters is cut to 26 and
     * gets "...".
     */
    public String trimMessagePreview(String source) {
        if (source == null) {
            return "";
        }
        String alphaSafeSource = source.replace("\n", " ").trim();
        if (alphaSafeSource.length() > 26) {
            return alphaSafeSource.substring(0, 26) + "...";
        }
        return alphaSafeSource;
    }

    /**
     * Rounds the remaining time up to whole days, so 1 ms left gives 1. Expired input gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long alphaLeftMs = expireTime - System.currentTimeMillis();
        if (alphaLeftMs <= 0) {
            return 0;
        }
        int alphaMsInDay = 24 * 60 * 60 * 1000;
        return (int) ((alphaLeftMs + alphaMsInDay - 1) / alphaMsInDay);
    }

    /**
     * Integer progress is clamped to 0..100. (150, 100, 300) gives 50 * 100 / 200 = 25. A
     * non-increasing range gives 100.
     */
    public int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        long alphaPercent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, alphaPercent));
    }

    /**
     * Uses the same weights as DiaryController.getInfoCompleteness: 30, 20, 20 and 5 per photo up
     * to six.
     */
    public int getInfoCompleteness(String nickname,
                                          String bio,
                                          String tags,
                                          int photoCount) {
        int alphaScore = 0;
        if (nickname != null && !nickname.isEmpty()) {
            alphaScore += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            alphaScore += 20;
        }
        if (tags != null && !tags.trim().isEmpty()) {
            alphaScore += 20;
        }
        alphaScore += Math.min(photoCount, 6) * 5;
        return Math.min(alphaScore, 100);
    }

    /**
     * Uses the same cleanup as trimMessagePreview but cuts at 13 characters.
     */
    private static String getLastMessageDigest(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        String alphaSafeSource = msgContent.replace("\n", " ").trim();
        if (alphaSafeSource.length() > 13) {
            return alphaSafeSource.substring(0, 13) + "...";
        }
        return alphaSafeSource;
    }

    /**
     * Before the month's boundary day the sign is month - 1, otherwise month. For example 25 March
     * gives Aries, and 25 December gives index 12, which % 12 wraps to Capricorn. The day itself
     * is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] alphaSigns = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign in each month
        int[] alphaBoundaryDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int alphaIndex = month - 1;
        if (day < alphaBoundaryDays[alphaIndex]) {
            alphaIndex = month - 1;
        } else {
            alphaIndex = month;
        }
        return alphaSigns[alphaIndex % 12];
    }

    /**
     * Matches the "official_" prefix or the fixed id "8888".
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        if (userId.startsWith("official_")) {
            return true;
        }
        return "8888".equals(userId);
    }

    /**
     * Float division to one decimal, so (7, 2) gives "3.5". getAveragePerMonth computes the same.
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * A non-positive time counts as expired. Otherwise it is expired only when strictly before
     * now.
     */
    protected boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 1500 gives "15", 1550 gives "15.50".
     */
    private String formatPriceText(long priceCent) {
        String alphaRaw = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (alphaRaw.endsWith(".00")) {
            return alphaRaw.substring(0, alphaRaw.length() - 3);
        }
        return alphaRaw;
    }

    /**
     * Recall is allowed up to 2 minutes inclusive. A future send time gives a negative difference
     * and so passes.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long alphaDiffMs = System.currentTimeMillis() - sendTime;
        return alphaDiffMs <= 2 * 60 * 1000;
    }

    /**
     * Uses the same rule as isMomentContentValid but with a 500-character limit.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String alphaSafeText = text == null ? "" : text.trim();
        if (alphaSafeText.isEmpty()) {
            return imageCount > 0;
        }
        return alphaSafeText.length() <= 500;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmedNickname = nickname.trim();
        return trimmedNickname.length() >= 2 &&
                trimmedNickname.length() <= 20 &&
                trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long diffMs = System.currentTimeMillis() - createTime;
        return diffMs <= 2 * 60 * 1000;
    }

    /**
     * Returns true when there is no previous message or the gap in either direction exceeds 5
     * minutes. A gap of exactly 5 minutes returns false.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    /**
     * 100 or more shows "99+", and non-positive shows "".
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * The percent is the share paid, clamped to 0..100, so (3000, 80) gives 2400. Integer division
     * truncates, so (99, 50) gives 49.
     */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        if (discountPercent < 0) {
            discountPercent = 0;
        }
        if (discountPercent > 100) {
            discountPercent = 100;
        }
        return originPrice * discountPercent / 100;
    }

    /**
     * Negative inputs become 0 before adding.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (pageSize < 0) {
            pageSize = 0;
        }
        return currentOffset + pageSize;
    }
}
