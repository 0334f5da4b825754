/*
 * Helpers for anniversary, chat and profile screens: they compute ages, closeness levels, monthly
 * averages and VIP days left, check moment text, SMS codes and nicknames, and format counts,
 * durations and message labels. No fields are kept; the VIP checks read
 * System.currentTimeMillis(), and ages use the default calendar and time zone.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Whole years in the default calendar; the year difference drops by one before this year's
     * birthday, and a non-positive or future birth gives 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Trimmed empty text needs at least one image; non-empty text is valid up to 200 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Counts thresholds met in ascending order and stops at the first one missed: score 300 meets
     * 10, 80 and 255 but not 520, giving 3; below 10 gives 0, and 1314 or more gives 5.
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds =new int[]{10, 80, 255, 520, 1314};
        int level =0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Float division shown with one decimal, so 10 days over 3 months gives "3.3"; zero or
     * negative months gives "0".
     */
    public static String calculateMonthlyAverage(int totalDays, int months) {
        if (months <= 0) return "0";
        float average = (float) totalDays / months;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * True only when expiry is still ahead and at most three days away; an already expired time
     * gives false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Rounds partial minutes up: 61 seconds at price 5 gives 2 * 5 = 10.
     */
    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * True for ids starting with "official_" or equal to "8888"; null or empty is false.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000 * 1000L) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit; a null code or any other
     * length is rejected.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Accepts 1 to 12 letters, digits or underscores after trimming, so a single "a" passes.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Partial days round up: 1 ms left gives 1, exactly one day gives 1, and one day plus 1 ms
     * gives 2; expired gives 0.
     */
    private int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Same averaging as calculateMonthlyAverage: 7 over 2 gives "3.5".
     */
    private String getAveragePerMonth(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        float average = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    public static String getMessageTypeLabel(int messageType) {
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

    /**
     * Zero or less gives an empty string; 2360 gives "2.4k" and 123456 gives "12.3w".
     */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Newlines become spaces; text longer than 19 characters keeps 19 and gets "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        if (text.length() > 19) return text.substring(0, 19) + "...";
        return text;
    }

    /**
     * Negative seconds count as 0; 3725 gives "1:02:05" and 65 gives "01:05".
     */
    public static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Two or four images use two columns, one or fewer uses one, and all other counts use three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
