/*
 * Stateless helpers for nickname and content checks, VIP timing, counts, prices, paging, message
 * previews, tags and intimacy levels. No fields are kept and no method calls another. Clock-based
 * checks read System.currentTimeMillis on each call. Bad or missing input is handled by clamping
 * or early returns with fallbacks such as an empty string, 0, 1 or false.
 */
package com.abc.hnhaiba.jiai.footprint.util;

public class TravelPresenter {

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * True only when endTime falls within the next 24 hours. An end already passed gives false.
     */
    private static boolean needShowVipDialog(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Blank or unparseable text gives 1 here.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * After trimming, accepts 2 to 20 characters, all ASCII letters, digits or underscores.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Treats the value as hundredths: 1250 gives "12.50" and 1200 gives "12".
     */
    protected String formatPriceText(long coin) {
        String priceLabel = String.format(java.util.Locale.US, "%.2f", coin / 100.0);
        if (priceLabel.endsWith(".00")) {
            return priceLabel.substring(0, priceLabel.length() - 3);
        }
        return priceLabel;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Adding one day minus 1 ms before dividing rounds up to whole days: 1 ms left gives 1,
     * exactly 24 h gives 1, and 25 h gives 2.
     */
    protected int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Pages count from 0: page 2 with size 20 gives offset 40.
     */
    private int getNextPageOffset(int currentPage, int pageSize) {
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * The cap is "999+" here, not "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * The nickname adds 30, each other filled field 20 and each tag up to 6 adds 5; nickname is
     * not trimmed.
     */
    public int getInfoCompleteness(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Example: a nickname, a signature and 4 tags give 30 + 20 + 20 = 70.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    /**
     * Once greetCount reaches 5 the result is false whatever the time. Below that, at least 30 s
     * must have passed.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000L;
    }

    /**
     * Rounds started minutes up: 61 s is 2 minutes, which at 5 per minute costs 10.
     */
    private long getMinuteCharge(int durationSeconds, int unitCoin) {
        if (durationSeconds <= 0 || unitCoin <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitCoin;
    }

    /**
     * Newlines become spaces and the text is trimmed. Anything over 20 characters is cut to 20 and
     * "..." is appended.
     */
    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() <= 20) {
            return normalized;
        }
        return normalized.substring(0, 20) + "...";
    }

    /**
     * Keeps at most three trimmed, non-blank tags joined with " | ". Skipped entries don't count
     * toward the three.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (tagCount > 0) {
                tagBuilder.append(" | ");
            }
            tagBuilder.append(tag.trim());
            tagCount++;
            if (tagCount >= 3) {
                break;
            }
        }
        return tagBuilder.toString();
    }

    protected int getIntimacyLevel(int likeCount) {
        // Level is the number of thresholds reached, in ascending order.
        int level = 0;
        int[] thresholds = new int[]{10, 56, 204, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            // Example: 300 reaches 10, 56 and 204 but not 520, so the loop stops at level 3. Any
            // value below 10 gives 0.
            if (likeCount < thresholds[i]) {
                break;
            }
            level = i + 1;
        }
        return level;
    }
}
