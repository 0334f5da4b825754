/*
 * Stateless helpers for profile, gift and list text: nickname truncation, unread badges,
 * record-length checks, count abbreviations, online status, experience percentages, ages, paging
 * offsets and thumbnail URLs. There are no fields; each method works on its arguments, with the
 * status and age methods also reading the current time. Several rules also appear in the other
 * classes with small differences, such as the sys_ prefix for official accounts here and a 0
 * fallback for unparsable gift counts.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.Calendar;
import java.util.Locale;

public class TraceParser {
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; otherwise abcdefgh at 5 gives abcde..., so
        // the result can run three characters past maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Counts above 99 collapse to 99+; zero or negative shows nothing.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public static boolean checkRecordDuration(long durationMs) {
        long min = 2 * 1000;
        long max = 15L * 1000;
        // Accepts 2 to 15 seconds inclusive: 1999 ms fails and 15000 ms passes.
        return durationMs >= min && durationMs <= max;
    }

    public String formatCharmValue(long value) {
        // Negative values show as 0; 1000 and up is abbreviated with k, a million and up with m.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // Official means the prefix sys_ or exactly 8888.
        return account.startsWith("sys_") || "8888".equals(account);
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes are truncated: 130 minutes gives Active 2 h ago; under 5 minutes, including
        // future times, reads Online, and a day or more reads Offline.
        long minute = diff / (60 * 1000);
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Input is trimmed first, so " 12 " gives 12; blank, non-numeric or out-of-range text
            // gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        // 150 in the band 100..300 gives 50 * 100 / 200 = 25; values outside the band clamp to 0
        // or 100, and an empty or inverted band gives 100.
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        percent = Math.max(0, Math.min(100, percent));
        return (int) percent;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast makes price times count a long product, so large counts compare without
        // int overflow.
        return balance >= (long) price * count;
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs act as zero: offset 20 with page size 10 gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Zero or less gives empty text; thresholds match the other k and w counters.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) return "";
        // Lexicographic ordering makes both participants derive the same id.
        if (userId.compareTo(targetUserId) < 0) return userId + "-" + targetUserId;
        return targetUserId + "-" + userId;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Both calendars use the default time zone; this plain year difference is then adjusted
        // below.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month-and-day comparison drops a year when this year's birthday date is still ahead. The
        // result is never negative.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Same part rules as formatHeightWeight, joined with a comma instead.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String buildThumbnailUrl(String originUrl, int width) {
        // Null, empty or non-positive width returns originUrl unchanged; otherwise a resize-width
        // parameter is appended with & or ? depending on an existing query string.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        String split = originUrl.contains("?") ? "&" : "?";
        return originUrl + split + "x-oss-process=image/resize,w_" + width;
    }

    private static String formatLikeCount(int count) {
        // Unlike formatFansCount, zero or less shows 0 rather than empty text.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
