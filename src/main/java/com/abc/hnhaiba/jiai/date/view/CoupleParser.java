/*
 * Stateless converters that turn message codes, ids, timestamps, scores and counts into labels,
 * ages and flags. No fields are shared, so each method uses only its arguments plus, where time
 * matters, the current clock and the default time zone and locale. The methods do not call one
 * another, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * Codes 1 to 5 map to bracketed labels; every other code gives "".
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Case-sensitive match on the "sys_" prefix or the exact id "8888".
        return conversationId.startsWith("sys_")
                || "8888".equals(conversationId);
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000L;
        // Under 10 minutes counts as online; 90 minutes gives "Active 1 h ago", and a day or more
        // gives "Offline".
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    private static int calculateAge(long birthday) {
        // A non-positive birthday gives 0 without reading any calendar.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while today's month and day are still before the birth month and day.
        // Both calendars use the default time zone.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday later in the current year than today, or one in the future, would give a
        // negative value, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 68, 226, 520, 1314};
        int level = 0;
        // Levels are counted up to the first threshold missed: 226 gives 3, 225 gives 2, and 1314
        // or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when expiry is after now and at most 7 days away.
        return diff > 0L && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        long oneDay = 24 * 60 * 60 * 1000L;
        // Ceiling division: 1 ms left gives 1 day, and exactly two days gives 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private String buildUserTagText(String[] interests) {
        if (interests == null || interests.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            // Null or blank entries are skipped without counting; at most five trimmed entries are
            // joined with " / ".
            if (interest == null || interest.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(interest.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired; otherwise expiry must be strictly before
        // now, so it equals now is not yet expired.
        if (expireTime <= 0L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0L;
        // Partial minutes are billed as full ones: 125 s at 3 per minute gives 3 minutes, so 9.
        long minutes = (durationSec + 59) / 60L;
        return minutes * pricePerMin;
    }

    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0L) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null or strings shorter than 7 come back unchanged; otherwise four asterisks replace
        // everything between the first 3 and last 4 characters.
        return phone.substring(0, 3) + "****"
                + phone.substring(phone.length() - 4);
    }

    private static boolean isOfficialAccount(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Case-sensitive match on the "sys_" prefix or the exact id "10001".
        return peerId.startsWith("sys_")
                || "10001".equals(peerId);
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long min = diff / 60000L;
        // Under 3 minutes counts as online; the minute value is truncated.
        if (min < 3) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 24 * 60) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute gives "just now", under an hour gives whole minutes, and under a day
        // gives whole hours. Anything older uses "MM-dd HH:mm" with no year, in the default locale
        // and time zone. A future timestamp gives a negative diff and "just now". A new
        // SimpleDateFormat is created on each call.
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 24 * 3600000L) return diff / 3600000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking stops at 0, and liking adds 1 with no cap.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String calculateMonthlyAverage(int totalPraise, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Non-positive months give "0"; otherwise float division with one decimal, so 9 over 2
        // gives "4.5".
        return String.format(Locale.US, "%.1f", (float) totalPraise / totalMonths);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or less gives an empty badge, and anything over 99 gives "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Inclusive range from 2000 ms to 15000 ms.
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
