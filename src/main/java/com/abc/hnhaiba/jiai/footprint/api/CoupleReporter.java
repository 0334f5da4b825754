/*
 * Stateless helpers for profile and chat display. They derive age and zodiac sign from dates,
 * build online and chat time labels, compute intimacy levels and progress percentages, mask phone
 * numbers, check greeting and recall time windows, and produce notification previews and unread
 * badges. Several read System.currentTimeMillis or Calendar.getInstance, which use the current
 * clock and the default time zone, so results shift with time. No fields are shared, so methods
 * can be called in any order.
 */
package com.abc.hnhaiba.jiai.footprint.api;

/**
 * Manages footprint reporter logic.
 */
public class CoupleReporter {

    public static int calculateAge(long birthday) {
        // A birthday of zero or less counts as unset. Years are compared in the default time zone,
        // and a future birthday would give a negative age, which is clamped to 0.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // A year is subtracted while today's month and day are still before the birth month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        // Minutes are truncated. Under 3 minutes shows "Online", 150 minutes gives "Active 2 h
        // ago", and a day or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp)));
    }

    public static int calculateNextOffset(int offset, int limit) {
        // Negative inputs count as zero, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private static String maskPhoneNumber(String phoneNumber) {
        // Null and strings shorter than 7 come back unchanged. Otherwise only the first 3 and last
        // 4 characters stay, so "13812345678" gives "138****5678".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String resolveZodiacSign(int month, int day) {
        // Picks the zodiac sign by month and day; before the boundary day the previous sign applies.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // boundaryDays[i] is the first day of signs[i + 1]. January 10 is below 20, so index 0
        // gives Capricorn, while January 25 gives Aquarius. December 25 gives index 12, which
        // wraps by % 12 to Capricorn. The day itself is not range-checked.
        int index = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getIntimacyLevel(int value) {
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 600 passes 10, 78, 218 and 520, so it gets level 4, and every result lies in 0..5.
        int[] levels = {10, 78, 218, 520, 1314};
        int level = 0;
        for (int limit : levels) {
            if (value >= limit) level++;
            else break;
        }
        return level;
    }

    protected int getLevelProgress(long currentValue, long levelStartValue, long nextLevelValue) {
        // Follows the same rule as calculateExpPercent: an empty or inverted range gives 100, and
        // otherwise a truncated percent is clamped to 0..100.
        if (nextLevelValue <= levelStartValue) return 100;
        return (int) Math.max(0, Math.min(100, (currentValue - levelStartValue) * 100 / (nextLevelValue - levelStartValue)));
    }

    private static boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        // Up to 20 sends are allowed a day, with at least 30 seconds between them.
        if (dailySendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only "\n" becomes a space, and trimming happens before the length test, so a long
        // preview keeps 23 characters plus "...".
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 23 ? normalized.substring(0, 23) + "..." : normalized;
    }

    private boolean canRecallMessage(long sendTime) {
        // A send time of zero or less never allows recall. Otherwise the window is five minutes,
        // inclusive.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    private String getGenderText(String gender) {
        // The check ignores case, and null falls through to "Unknown" because equalsIgnoreCase
        // returns false for null.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int parseUserLevel(String levelText) {
        // Unlike CouplePresenter.parseUserLevel, the fallback here is 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Any partial day rounds up, as in CouplePresenter.getVipRemainDays.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either the prefix "system_" or the exact id "10000" marks a system conversation.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    protected String getChatTimeLabel(long timestamp) {
        // A timestamp in the future gives a negative diff and so shows "just now". Anything older
        // than a day prints as "MM/dd HH:mm" in the default locale and zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public boolean isGreetCooldownFinished(long lastSendTime, int dailySendCount) {
        // Same rule as canSendGreeting, which has a higher daily cap and a longer gap than the
        // five sends and 10 seconds of CouplePresenter.isGreetCooldownFinished.
        if (dailySendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    private String resolveMessageDigest(int messageType) {
        // Uses the same type-to-label mapping as CouplePresenter.getMessageTypeLabel, and unknown
        // types give "".
        switch (messageType) {
            case 2: return "[Voice]";
            case 1: return "[Image]";
            case 3: return "[Video]";
            case 5: return "[Call]";
            case 4: return "[Gift]";
            default: return "";
        }
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or less hides the badge, and counts above 99 show "99+".
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
}
