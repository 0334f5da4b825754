/*
 * Provides chat, billing, VIP and presence helpers: conversation ids, price and distance text,
 * remaining VIP days, call costs, online status and image grid sizes. The methods keep no state;
 * results come from the arguments and, for the time-based ones, System.currentTimeMillis().
 * Several pairs compute the same thing under different names, such as the zodiac, price and
 * call-charge methods, so a rule changed in one is still unchanged in its twin.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Locale;

public class PromiseController {

    public static String getPrivateChatId(String uid1, String uid2) {
        // Ordering the ids lexicographically gives the same id for either argument order, joined
        // with an underscore.
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0
                ? uid1 + "_" + uid2
                : uid2 + "_" + uid1;
    }

    private static String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        String separator = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + separator + "thumb=" + size;
    }

    public static int getLevelProgress(long credit, long lowerLimit, long upperLimit) {
        if (upperLimit <= lowerLimit) return 100;
        // Integer division truncates before clamping to 0..100; an empty or inverted range reports
        // 100.
        long progress = (credit - lowerLimit) * 100 / (upperLimit - lowerLimit);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 12 day 25 gives index 12, which the modulo folds back to Capricorn.
        int actualMonth = day < switchDay[index] ? month - 1 : month;
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return constellations[actualMonth % 12];
    }

    private int calculateVipLeftDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Adding one day minus one millisecond rounds up, so 1 ms left counts as 1 day and 25
        // hours as 2.
        return (int) ((remaining + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String formatPriceText(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        // Whole amounts drop the .00: 1500 cents give 15 and 1550 give 15.50.
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static String formatCentToYuan(long amountCent) {
        String text = String.format(Locale.US, "%.2f", amountCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only during the last 24 hours before expiry, and false once it has passed.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Under a kilometre the value is truncated to whole metres, so 850.7 gives 850m and 1234
        // gives 1.2km.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] switchDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int actualMonth = day < switchDay[index] ? month - 1 : month;
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        return constellations[actualMonth % 12];
    }

    private long getMinuteCharge(int durationSeconds, int priceCentPerMinute) {
        if (durationSeconds <= 0 || priceCentPerMinute <= 0) return 0;
        // Partial minutes round up, so 61 seconds bill as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceCentPerMinute;
    }

    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long permitRecallTime = 2 * 60 * 1000;
        return currentTime - messageTime <= permitRecallTime;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the fixed prefix or that one literal id; null and empty ids are never
        // system conversations.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public static long calculateCallCost(int durationSeconds, int priceCentPerMinute) {
        if (durationSeconds <= 0 || priceCentPerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * priceCentPerMinute;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The badge caps at 999+ here.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        long interval = Math.abs(currentTime - previousTime);
        // Messages more than three minutes apart, in either order, get a timestamp.
        return interval > 3 * 60 * 1000;
    }

    private static String formatFansCount(int count) {
        // Zero or less shows 0 here, and 1500 gives 1.5k.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long interval = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes are truncated: under 3 counts as online, 150 minutes show Active 2 h ago,
        // and a day or more shows Offline.
        long minutes = interval / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
