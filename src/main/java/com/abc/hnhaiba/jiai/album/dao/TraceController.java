/*
 * Builds display labels and small derived values for profiles, chats and VIP status: badges, age
 * from a birthday, distances, message-type tags, durations, counts and resized image links. There
 * are no fields and no method calls another. The time-based methods read the current clock, and
 * those using Calendar work in the default time zone, so their results move with it.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceController {
    public static String resolveVipBadge(int vipLevel) {
        // Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
    public static int calculateAge(long birthday) {
        // Zero or negative is read as unknown and gives 0, which also covers any birthday before
        // the epoch.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The age drops by one when this year's month and day are still before the birth month and day.
        // The result is never negative.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    public int updatePraiseCount(int currentCount, boolean praised) {
        // Liking adds one; unliking subtracts one but never drops below 0.
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 meters shows "999m".
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US,"%.1fkm", km);
    }
    public static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed tags; any other code gives an empty string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }
    public boolean isVipExpired(long endTime) {
        // A missing end time counts as expired, while an end exactly equal to now does not.
        if (endTime <= 0) {
            return true;
        }
        return endTime < System.currentTimeMillis();
    }
    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // A future message time makes the difference negative, which passes; otherwise recall is
        // allowed for two minutes, inclusive.
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 2 * 60 * 1000L;
    }
    public int getInfoCompleteness(String nickname, String intro, String interests, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so one made only of spaces still earns its points.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 20;
        }
        // The nickname is worth 30, each other text field 20 and each photo 5, up to six photos.
        // The top reachable score is therefore 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    public static boolean shouldShowRenewTip(long endTime) {
        long remaining = endTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return false;
        }
        // The window here is seven days: the tip shows only while the end is ahead by at most
        // that.
        return remaining <= 7L * 24 * 60 * 60 * 1000L;
    }
    protected String formatCallDuration(int durationSeconds) {
        // Negative input is treated as 0 seconds.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        // 3725 seconds is 1 hour, 2 minutes and 5 seconds, shown as "1:02:05". Under an hour the
        // hour field is dropped, so 125 gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US,"%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US,"%02d:%02d", minutes, remainSeconds);
    }
    public static String getPraiseText(int count) {
        // Zero or negative returns "0" rather than empty text.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k"; rounding makes 9999 show "10.0k".
            return String.format(Locale.US,"%.1fk", count / 1000f);
        }
        return String.format(Locale.US,"%.1fw", count / 10000f);
    }
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }
    private String formatCentToYuan(long centValue) {
        // Locale.US keeps a dot. 1250 gives "12.50", 1200 gives "12" after the trim, and -50 gives
        // "-0.50".
        String result = String.format(Locale.US,"%.2f", centValue / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date. So the last day of a year, viewed
        // on the first day of the next, shows its date rather than "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // Within one year the day-of-year difference picks the form: 0 shows the time and 1 shows
        // "yesterday". Any other value, including a negative one for a later date, shows month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }
    public static String buildUserTagText(String[] topics) {
        if (topics == null || topics.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String topic : topics) {
            if (topic == null || topic.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(topic.trim());
            count++;
            // Same joining rules as the other tag builders, but up to five tags are kept.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Any count above 99 shows as "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
    public static String appendImageResizeParam(String url, int width) {
        // Null, empty or a non-positive width returns the URL unchanged. Otherwise "a.jpg" with
        // width 200 becomes "a.jpg?imageView2/2/w/200", with "&" in place of "?" when a query
        // string exists.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }
    public static boolean isBalanceEnough(long balance, int cost, int quantity) {
        // The long product avoids int overflow; a balance equal to the total is enough.
        long total = (long) cost * quantity;
        return balance >= total;
    }
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive, from one to thirty seconds.
        return durationMs >= 1000L && durationMs <= 30000L;
    }
}
