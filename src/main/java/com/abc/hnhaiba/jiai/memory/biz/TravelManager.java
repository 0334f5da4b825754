/*
 * Provides stateless helpers for profile labels, share links, conversation keys, paging, counters,
 * input validation and post time text. The class has no fields and no method calls another, so
 * calls need no order. getPostTimeText depends on the default time zone and locale through
 * Calendar and SimpleDateFormat. The other methods depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelManager {
    /**
     * The comparison is case-insensitive and is called on the literal, so null falls through to
     * "Unknown" without an exception.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Uses "&" when baseUrl already has a query. For example, "page?id=1" with "7" gives
     * "page?id=1&from=7". inviteCode is appended as given.
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Works like appendInviteCode but adds the parameter as "code=". An empty baseUrl gives "",
     * and a missing inviteCode returns baseUrl unchanged.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Orders the ids with compareTo and joins them with "_", so ("u2","u1") gives "u1_u2". Either
     * id being null gives "".
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * A negative offset or page size counts as 0. Offset 20 with size 10 gives 30, and offset -5
     * with size 10 gives 10.
     */
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Values below 1000 print as is, with negatives as 0. Larger values get one decimal with "k"
     * or "m", so 2500000 gives "2.5m".
     */
    private static String formatCharmValue(long value) {
        Locale locale = Locale.US;
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(locale, "%.1fk", value / 1000.0);
        }
        return String.format(locale, "%.1fm", value / 1000000.0);
    }

    /**
     * After trimming, the nickname needs 2 to 12 ASCII letters, digits or underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * String.matches needs the whole string to match: 11 digits, a leading 1, then 3 to 9. There
     * is no trimming, so surrounding spaces fail.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives "yyyy-MM-dd" and
     * the same day gives "HH:mm". The previous day gives "yesterday", and any other day of the
     * same year gives "MM-dd", including later dates where dayDiff is negative.
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Counts above 999 collapse to "999+", and zero or negative gives "".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * A maxLength of 0 or less disables the limit. Otherwise the first maxLength chars are kept
     * and "..." is added.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Zero or negative counts give "", and counts above 99 give "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Negative input gives "", and below 1000 the meters are truncated, so 999.9 gives "999m".
     * Otherwise one km decimal is shown.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around "****". Null, or fewer than 7
        // characters, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatWealthValue(long value) {
        Locale locale = Locale.US;
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(locale, "%.1fk", value / 1000.0);
        }
        return String.format(locale, "%.1fm", value / 1000000.0);
    }

    /**
     * The cast makes p*c a long product before it is compared with the balance.
     */
    public static boolean isBalanceEnough(long b, int p, int c) {
        return b >= (long) p * c;
    }

    /**
     * A non-positive totalCount always yields false.
     */
    public boolean canLoadMore(int loadedCount, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return loadedCount < totalCount;
    }

    /**
     * The accepted range is inclusive: 1000 ms and 15000 ms both pass.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
