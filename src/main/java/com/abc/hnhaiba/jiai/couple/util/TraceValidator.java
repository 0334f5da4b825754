/*
 * Computes call cost, unread badges, truncated previews and nicknames, private chat ids, greeting
 * and recall windows, counts, distances and URL parameters. Each method is a function of its
 * arguments, and some also use the current time. None calls another and there are no fields, so
 * nothing is shared and no call order is needed.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Ids starting official_ or equal to 10000 count. Null or empty ids never do.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    public long calculateCallCost(int seconds, int perMinute) {
        if (seconds <= 0 || perMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes: 60 seconds is 1 minute and 61 is
        // 2. The long cast keeps large totals from wrapping, and non-positive input costs 0.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinute;
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero and negatives show nothing, and anything above 99 is capped at 99+.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private int calculateAge(long birthday) {
        // Non-positive birthdays give 0. One year is taken off while today's month and day are before
        // the birth month and day.
        if (birthday <= 0) return 0;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Math.max stops a future birthday from giving a negative age.
        return Math.max(age, 0);
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // An unknown or zero total stops paging. Otherwise loading continues until loadedCount
        // reaches totalCount.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public String buildNotificationContent(String rawContext) {
        if (rawContext == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 13
        // characters keeps its first 13 plus ..., at most 16 in all.
        rawContext = rawContext.replace("\n", " ").trim();
        if (rawContext.length() > 13) {
            return rawContext.substring(0, 13) + "...";
        }
        return rawContext;
    }

    public static boolean checkMobileNumber(String phone) {
        // Whole-string match for 11 digits that start with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean shouldShowTimeDivider(long prevMessageTime, long currentTime) {
        // A missing previous time always shows a divider. Otherwise a divider appears only when
        // the gap in either direction exceeds five minutes, so exactly five shows none.
        if (prevMessageTime <= 0) return true;
        return Math.abs(currentTime - prevMessageTime) > 5 * 60 * 1000;
    }

    protected String getPraiseText(int count) {
        // Zero and negatives show 0. 1000 to 9999 use one decimal with k, and from 10000 w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int updatePraiseCount(int count, boolean isPraised) {
        // An unlike subtracts one but never drops below 0.
        if (isPraised) return count + 1;
        return Math.max(0, count - 1);
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The ids are ordered lexicographically, so both users get the same id: (u2, u1) and (u1,
        // u2) both give u1_u2. A null id gives an empty string.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Allows at most 10 greetings and needs 10000 ms since the last one. A lastGreetTime of 0
        // passes the time check at once.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to two minutes after sending, with the boundary included. Unset
        // send times are refused.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or below turns truncation off. Otherwise longer names are cut to
        // maxLength and get ....
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatLikeCount(int count) {
        // 1500 gives 1.5k, 9999 rounds to 10.0k, and 20000 gives 2.0w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // Each unit is rounded down, so 59 min 59 s is 59 min ago. A day or more falls through to
        // a month/day date.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // Joins with & when the URL already has a query, else ?: a?x=1 with AB gives
        // a?x=1&code=AB. A null or empty code leaves the URL unchanged.
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Meters are truncated below 1000 (999.9 gives 999m), and 1500 gives 1.5km.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Adds thumb=width after & or ?, depending on whether a query exists. Null or empty URLs
        // and non-positive widths are left as they are.
        url += (url.contains("?") ? "&" : "?") + "thumb=" + width;
        return url;
    }
}
