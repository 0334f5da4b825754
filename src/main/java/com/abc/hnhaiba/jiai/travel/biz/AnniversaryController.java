/*
 * Turns raw numbers, timestamps and strings from profiles, chats, posts and paid features into
 * short display text and yes/no checks. The methods share no state and need no particular call
 * order. The time-based ones read the system clock on each call, and their date patterns follow
 * the default locale and time zone. Bad input gives an empty string, zero or false rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Bills each started minute in full: adding 59 before the integer division rounds up, so 61 s
     * at 5 coins costs 2 × 5 = 10.
     */
    protected long getMinuteCharge(int durationSec, int perMinuteCoin) {
        if (durationSec <= 0 || perMinuteCoin <= 0) return 0;
        return ((long) ((durationSec + 59) / 60)) * perMinuteCoin;
    }

    /**
     * Metres below 1000 are cut, not rounded, so 999.9 shows "999m". 1530 shows "1.5km", and
     * Locale.US fixes the dot as the separator.
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    /**
     * Whole minutes since last activity pick the label: 9 gives "Online", 45 gives "Active 45 min
     * ago", 130 gives "Active 2 h ago", and 1440 or more gives "Offline". A future timestamp makes
     * the gap negative and also reads "Online".
     */
    public String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long mins = diff / 60000;
        if (mins < 10) return "Online";
        if (mins < 60) return "Active " + mins + " min ago";
        if (mins < 1440) return "Active " + (mins / 60) + " h ago";
        return "Offline";
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        return nick.length() >= 1 && nick.length() <= 16 && nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 150 in a 100–300 band gives 50 × 100 / 200 = 25, and multiplying first keeps integer
     * precision. The result is clamped to 0–100, and an empty or inverted band counts as full.
     */
    private int getLevelProgress(long userCharm, long levelMinCharm, long levelMaxCharm) {
        if (levelMaxCharm <= levelMinCharm) return 100;
        long progress = (userCharm - levelMinCharm) * 100 / (levelMaxCharm - levelMinCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            case 0:
            default: return "";
        }
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Each edge is the first day of the next sign. March 25 meets edge 21, so the index is 3,
     * Aries. December 25 gives index 12, which the modulo wraps to Capricorn. The day itself is
     * not range-checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] constellationName = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] constellationEdgeDate = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = day < constellationEdgeDate[month - 1]
                ? month - 1
                : month;
        return constellationName[index % 12];
    }

    protected boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        // Whitespace-only text passes only when media is attached; otherwise the trimmed text must
        // be at most 200 characters.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 200;
    }

    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) return "";
        String result = lastMsg.replace("\n", " ").trim();
        return result.length() > 20 ? result.substring(0, 20) + "..." : result;
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Counts ascending thresholds until the first miss, giving 0 to 5. For example, 300 reaches
     * 10, 66 and 286 but not 520, so the level is 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] levelMinValue = {10, 66, 286, 520, 1314};
        int level = 0;
        for (int minValue : levelMinValue) {
            if (intimacyValue >= minValue) level++;
            else break;
        }
        return level;
    }

    private String getChatTimeLabel(long sendTimestamp) {
        long diff = System.currentTimeMillis() - sendTimestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(sendTimestamp));
    }

    protected String buildBadgeLabel(int number) {
        if (number <= 0) return "";
        if (number > 99) return "99+";
        return String.valueOf(number);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String formatPriceText(long priceFen) {
        String text = String.format(Locale.US, "%.2f", priceFen / 100.0);
        // 1250 hundredths becomes "12.50", while 1200 becomes "12.00" and its ".00" tail is
        // dropped to give "12".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 1500 gives "1.5k" and 23000 gives "2.3w"; zero and below give an empty string.
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Compares calendar fields, not elapsed time. Another year shows the full date, the same day
     * of year shows the clock time, and one day back shows "yesterday". Any other gap, a future
     * day included, shows month and day.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayGap = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayGap == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimestamp));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        return nick.length() >= 1 && nick.length() <= 16 && nick.matches("[A-Za-z0-9_]+");
    }
}
