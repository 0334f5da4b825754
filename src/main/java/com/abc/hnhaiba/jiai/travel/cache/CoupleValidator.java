/*
 * Input checks and display formatters for phone numbers, nicknames, levels, experience, VIP time
 * and gift balances. Each method stands alone with no shared state or calls between them; the
 * time-based ones read System.currentTimeMillis each time, so their result moves with the clock.
 */
package com.abc.hnhaiba.jiai.travel.cache;

public class CoupleValidator {
    /**
     * Unlike the reporter's version, blank or non-numeric text falls back to 0 here.
     */
    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // When the next level's threshold is not above the current one there is no range to divide
        // by, so it reports full. With 150 exp, level at 100 and next at 300 it gives 50 × 100 /
        // 200 = 25, and the clamp keeps results within 0 to 100.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = currentExp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        long percent = progress * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String calculateMonthlyAverage(int totalLikes, int activeMonths) {
        if (activeMonths <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", totalLikes / (float) activeMonths);
    }

    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so inner content must be 2 to 20 characters of ASCII
        // letters, digits or underscore only.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Adds a resize directive carrying the target width, joined with "?" or "&" as needed.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // Shows only when expiry is in the future and no more than three days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String normalized = lastMessage.replace("\n", " ").trim();
        int maxLength = 15;
        // This preview is shorter than the others: over 15 characters is cut to 15 plus "...".
        return normalized.length() > maxLength ? normalized.substring(0, maxLength) + "..." : normalized;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5 * 60 * 1000;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables cutting; "abcdef" with 3 gives "abc...".
        return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches an "official_" prefix or that one exact id.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    private static boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // Allows at most five greetings, spaced at least 30 seconds apart; a last time of 0 passes
        // the gap check.
        if (greetingCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30000;
    }

    /**
     * Rounds up, so 1.5 days left gives 2 and exactly one day gives 1; past expiry gives 0.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // A started day counts as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public static boolean isBalanceEnough(long userBalance, int giftPrice, int count) {
        long total = (long) giftPrice * count;
        return userBalance >= total;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    public static boolean checkRecordDuration(long recordDuration) {
        // Duration is in milliseconds and must be between 2 and 15 seconds inclusive.
        return recordDuration >= 2 * 1000L && recordDuration <= 15 * 1000L;
    }
}
