/*
 * Turns raw profile, chat, membership and counter values into short display strings, bounded
 * numbers and yes/no checks. The class has no fields, so each method works only from its
 * arguments, plus the system clock for the time-based ones, and no call order matters. Several
 * numeric helpers clamp their inputs or fall back to a fixed value, so out-of-range input gives a
 * bounded number or a fallback string.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.util.Locale;

public class TravelPresenter {
    /**
     * True only while expiry lies in the window from now up to seven days (604,800,000 ms) ahead;
     * an expiry already past gives false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Orders the ids lexicographically so both participants derive the same key, e.g. ("bob",
     * "amy") and ("amy", "bob") both give "amy_bob"; a null id gives an empty key.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * A part that is not positive is left out, e.g. (170, 0) gives "170cm", (170, 60) gives "170cm
     * / 60kg", and neither gives "".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Position of currentPoint between minPoint and maxPoint as a percentage clamped to 0–100,
     * e.g. 150 in 100..200 gives 50; an empty or inverted range counts as complete (100) and
     * avoids division by zero.
     */
    private static int getLevelProgress(long currentPoint, long minPoint, long maxPoint) {
        if (maxPoint <= minPoint) {
            return 100;
        }
        long progress = (currentPoint - minPoint) * 100 / (maxPoint - minPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * e.g. 999 gives "999", 1234 gives "1.2k", 25000 gives "2.5w"; Locale.US keeps the decimal
     * point a dot whatever the device locale.
     */
    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Surrounding spaces are accepted, e.g. " 3 " gives 3; null, blank or non-numeric text falls
     * back to level 1.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Same clamped interpolation as getLevelProgress: exp 150 between 100 and 300 gives 25.
     */
    private int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Unlike getPraiseText, zero or negative counts give an empty string so the figure is hidden.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Scales the amount to a 30-day period in float arithmetic and rounds to one decimal.
     */
    protected String calculateMonthlyAverage(int amount, int dayCount) {
        if (dayCount <= 0) {
            return "0";
        }
        // Example: 100 over 90 days gives "33.3". A zero or negative day count gives "0".
        return String.format(Locale.US, "%.1f", amount * 30f / dayCount);
    }

    /**
     * The clamped percentage is the share of the base price charged, e.g. 2000 at 80 gives 1600;
     * integer division drops fractions, so 99 at 50 gives 49.
     */
    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    /**
     * Same rules as formatHeightWeight but joined with a comma, e.g. (170, 60) gives "170cm,
     * 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming so the digest stays on one line; longer than 29
     * characters keeps the first 29 plus "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    /**
     * Under a minute gives "just now", e.g. 150,000 ms ago gives "2 min ago", under a day whole
     * hours, otherwise a yyyy-MM-dd date; a future time has negative diff and shows "just now".
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Empty text is accepted only when images are attached; otherwise the trimmed text may be at
     * most 300 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Same flattening as getLastMessageDigest, but cut at 24 characters.
     */
    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 24 ? text.substring(0, 24) + "..." : text;
    }

    /**
     * 1 gives "VIP", 2 gives "SVIP", higher levels append the number, e.g. 3 gives "SVIP3"; zero
     * or negative gives "".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * The whole string must match: a 1, then a digit 3–9, then nine digits, eleven digits in
     * total.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Avatar 30, nickname 20, signature 20, and 5 per photo counting at most 6, e.g. avatar plus 2
     * photos gives 40; the total is capped at 100.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A non-positive time gives ""; otherwise the date is formatted in the default time zone and
     * locale.
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    /**
     * Picks "&" when a query already exists, e.g. "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&thumb=200"; null, empty or non-positive size returns the url unchanged.
     */
    private static String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }
}
