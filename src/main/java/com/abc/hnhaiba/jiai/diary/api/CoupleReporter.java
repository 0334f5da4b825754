/*
 * Formats chat, visitor and experience figures for display and applies small rules for paging,
 * greetings, moment length and per-minute charges. The class holds no state and its methods do not
 * call each other. The time-based methods compare against System.currentTimeMillis() at the moment
 * of the call. The two conversation-key methods give identical results for the same input, and so
 * do the two paging checks.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleReporter {
    /**
     * A future time gives a negative offset and also shows "just now". After a day, the date and
     * time follow the device's default locale and time zone.
     */
    public String formatConversationTime(long lastMessageTime) {
        long offset = System.currentTimeMillis() - lastMessageTime;

        if (offset < 60 * 1000) {
            return "just now";
        }

        if (offset < 60 * 60 * 1000) {
            return offset / (60 * 1000) + " min ago";
        }

        if (offset < 24 * 60 * 60 * 1000) {
            return offset / (60 * 60 * 1000) + " h ago";
        }

        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    /**
     * Float division is printed to one decimal, so (7, 3) gives "2.3". Non-positive months give
     * "0" instead of dividing by zero.
     */
    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Blank or null text is accepted only with at least one image. Other text passes when its
     * trimmed length is 140 characters or fewer, with or without images.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();

        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }

        return safeContent.length() <= 140;
    }

    /**
     * Ordering the two ids makes the key the same whichever user comes first: ("bob", "amy") and
     * ("amy", "bob") both give "amy_bob". compareTo is case-sensitive.
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }

        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * The duration is billed in whole blocks of 60, so 61 at price 5 gives 2 × 5 = 10. The product
     * is computed in long.
     */
    private static long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Started minutes are charged in full
        return (long) ((duration + 59) / 60) * pricePerMinute;
    }

    /**
     * Less than 3 whole minutes counts as online. 90 minutes gives "Active 1 h ago".
     */
    protected String getOnlineStatusText(long lastActiveAt) {
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000;

        if (minutes < 3) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }

        return "Offline";
    }

    /**
     * Both limits must hold: fewer than 20 sends today and at least 10,000 ms since the last one.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }

        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }

        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Gives the share of the way from levelExp to nextExp, so (150, 100, 300) gives 50 × 100 / 200
     * = 25. A non-positive span returns 100 rather than dividing by zero, and values outside the
     * span clamp to 0 or 100.
     */
    public int calculateExpPercent(long currentExp, long levelExp, long nextExp) {
        if (nextExp <= levelExp) {
            return 100;
        }

        long percent = (currentExp - levelExp) * 100 / (nextExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }

        String plainText = message.replace("\n", " ").trim();
        return plainText.length() > 16 ? plainText.substring(0, 16) + "..." : plainText;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 999) {
            return "999+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * 1234 gives "1.2k" and 25,000 gives "2.5w", where w counts ten thousands.
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }

        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }

        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Without a pair id, the base URL comes back unchanged. Otherwise the id is added as a code
     * parameter, after & if a query already exists.
     */
    private String buildShareLink(String baseUrl, String couplePairId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (couplePairId == null || couplePairId.isEmpty()) {
            return baseUrl;
        }

        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + couplePairId;
    }

    /**
     * Blank, non-numeric and out-of-range text all give 0, because Integer.parseInt throws
     * NumberFormatException for the last two.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }

        return loadedCount < totalCount;
    }

    /**
     * One column for 0 or 1 image, two for 2 or 4 (so 4 forms a 2 × 2 grid), three for every other
     * count.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    public boolean hasMoreData(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }

        return loadedCount < totalCount;
    }
}
