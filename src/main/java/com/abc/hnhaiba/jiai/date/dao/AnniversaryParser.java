/*
 * Stateless helpers that parse and format values for chat and profile screens: call durations and
 * costs, money, distances, ages, badges, message times, like counts and thumbnail URLs. The class
 * has no fields, so its methods share no state and can be called in any order. Several methods
 * compare an epoch-millisecond argument with System.currentTimeMillis(), so their output depends
 * on when they run. Numbers use Locale.US and date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 交友解析与格式化工具
 */
public class AnniversaryParser {

    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A non-positive maxLen means no limit; otherwise the name is cut to maxLen characters and
        // "..." is added.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public static String formatCentToYuan(long cent) {
        // Cents become yuan with two decimals, and an exact ".00" is removed: 200 gives "2" and
        // 199 gives "1.99".
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }

    public String formatCallDuration(int seconds) {
        // Negative input counts as zero; the hour field appears only when non-zero, so 59 gives
        // "00:59" and 3600 gives "1:00:00".
        int sec = Math.max(seconds, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int s = sec % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, s);
        return String.format(Locale.US, "%02d:%02d", min, s);
    }

    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty ids are never official; otherwise the id must start with "official_" or
        // equal the exact literal shown.
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    private int calculateNextOffset(int currentCount, int pageSize) {
        // Each argument is clamped to at least 0 before adding.
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses '&' when the URL already has a query and '?' otherwise: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&thumb=200". Null, empty URLs or a non-positive size return the input
        // unchanged.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "thumb=" + size;
    }

    private String getMessageTypeLabel(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other value gives an empty string.
        switch (messageType) {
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

    private int computeLikeCountAfterToggle(int current, boolean isLike) {
        // A like adds one; an unlike subtracts one but never goes below 0.
        if (isLike) return current + 1;
        return Math.max(0, current - 1);
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Under 1000 the value is cut to whole meters; from 1000 up it is shown in km with one
        // decimal, so 1200 gives "1.2km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to two minutes after sending, inclusive; a non-positive send time
        // never qualifies.
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000L;
    }

    public boolean shouldShowRenewTip(long endTime) {
        // True only when expiry is still ahead and at most seven days away.
        long diff = endTime - System.currentTimeMillis();
        // 到期前 7 天提示续费
        return diff > 0 && diff <= 7 * 24L * 60L * 60L * 1000L;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        // Someone born in December is one year younger in November of a later year than the plain
        // year difference shows.
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Subtracts a year when the current month and day have not reached the birth month and day; a
        // future birthday is floored to 0.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 are shown as "99+", and zero or negative counts hide the badge with an
        // empty string.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    private String buildNotificationContent(String msg) {
        if (msg == null) return "";
        String clean = msg.replace("\n", " ").trim();
        // Newlines become spaces, then text longer than 14 characters is cut to 14 plus "...".
        return clean.length() > 14 ? clean.substring(0, 14) + "..." : clean;
    }

    public static long calculateCallCost(int durationSec, int costPerMin) {
        if (durationSec <= 0 || costPerMin <= 0) return 0;
        // 不足一分钟按一分钟计费
        int minutes = (durationSec + 59) / 60;
        // (61 + 59) / 60 = 2, so a 61-second call at 5 per minute costs 10; the long cast keeps
        // the product out of int range.
        return (long) minutes * costPerMin;
    }

    protected String getAveragePerMonth(int totalVisitors, int months) {
        // Zero or negative months give "0"; otherwise the float average is shown with one decimal.
        if (months <= 0) return "0";
        float avg = (float) totalVisitors / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Under a minute shows "just now", under an hour shows whole minutes, and under a day
        // shows whole hours. Older messages show month-day and time without the year. A future
        // timestamp gives a negative difference and "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String calculateMonthlyAverage(int totalVisitors, int months) {
        // Gives the same one-decimal average as getAveragePerMonth: 7 visitors over 2 months gives
        // "3.5".
        if (months <= 0) return "0";
        float avg = (float) totalVisitors / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canRecallMessage(long sendTime) {
        // Same two-minute inclusive window as isMessageRecallable, but callable without an
        // instance.
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000L;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces, then digests longer than 19 characters are cut to 19 plus "...".
        return clean.length() > 19 ? clean.substring(0, 19) + "..." : clean;
    }
}
