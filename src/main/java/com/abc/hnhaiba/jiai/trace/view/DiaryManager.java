/*
 * Helpers for feed and chat screens covering counts, distances, activity labels, gift and price
 * text, chat ids, zodiac signs and durations. The class has no fields and no method calls another.
 * Labels that depend on time read the current clock. Dates use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryManager {
    private static int updatePraiseCount(int count, boolean isPraise) {
        // Un-praising never takes the count below 0.
        return isPraise ? count + 1 : Math.max(0, count - 1);
    }

    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        if (lastMsgTime <= 0) return true;
        long timeGap = 3 * 60 * 1000;
        // The absolute difference makes the order of the two timestamps irrelevant; a gap of
        // exactly 3 minutes does not show the time.
        return Math.abs(currentMsgTime - lastMsgTime) > timeGap;
    }

    private String formatDistance(double distance) {
        if (distance < 0) return "";
        // Truncated whole metres below 1000, one-decimal kilometres from 1000 up.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String formatLastActiveTime(long lastLoginTime) {
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / (1000 * 60);
        // Elapsed minutes are rounded down: under 10 gives "Online", 150 gives "Active 2 h ago",
        // and from 1440 on the result is "Offline".
        if (diffMinutes < 10) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    public int parseGiftCount(String giftCountText) {
        // Null, blank or non-numeric text defaults to 1, not 0.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 1;
        try { return Integer.parseInt(giftCountText.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // The lexicographically smaller id always comes first, joined by ':', so the id is the
        // same in either argument order.
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Null and empty ids are rejected first; then either the "official_" prefix or exactly
        // "10001" qualifies.
        return uid.startsWith("official_") || "10001".equals(uid);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative counts give an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        // Divided by 100 with two decimals, dropping a trailing ".00": 1500 gives "15", 1550 gives
        // "15.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Counts above 999 show as "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] sign = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before dayArr[month - 1] the month's own sign applies, from it on sign[month % 12], so
        // month 12, day 25 wraps to Capricorn.
        return sign[day < dayArr[month - 1] ? month - 1 : month % 12];
    }

    public static String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        // Within the same year, a 0-day difference shows the time, 1 shows "yesterday", and any
        // other difference shows month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
    }

    private String formatVoiceDuration(int seconds) {
        int duration = Math.max(seconds, 0);
        // minutes holds whole hours (duration / 3600) and leftMinutes the remaining minutes: 3725
        // gives "1:02:05", 125 gives "02:05", and a negative input shows as "00:00".
        int minutes = duration / 3600;
        int leftMinutes = (duration % 3600) / 60;
        int leftSeconds = duration % 60;
        if (minutes > 0) return String.format(Locale.US, "%d:%02d:%02d", minutes, leftMinutes, leftSeconds);
        return String.format(Locale.US, "%02d:%02d", leftMinutes, leftSeconds);
    }

    protected String calculateMonthlyAverage(int totalGift, int monthCount) {
        if (monthCount <= 0) return "0";
        // A non-positive month count returns "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) totalGift / monthCount);
    }

    private static String buildShareLink(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;
        // Uses '&' when the URL already has '?', otherwise '?'.
        char result = baseShareUrl.contains("?") ? '&' : '?';
        return baseShareUrl + result + "inviteCode=" + inviteCode;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast stops price * count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }
}
