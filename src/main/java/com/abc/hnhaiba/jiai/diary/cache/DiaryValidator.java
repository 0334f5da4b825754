/*
 * Validates and formats user input and chat values: verification codes, phone numbers, recording
 * lengths, call durations, money and counts. No fields are kept, so each method works only from
 * its arguments and, for time limits, the current clock. The two recall checks use different
 * windows, five minutes and two minutes.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Calendar;
import java.util.Locale;

public class DiaryValidator {
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * Ten or more greets blocks regardless of time; below that, at least 10000 ms must have passed
     * since the last greet, so a lastGreetTime of 0 passes.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    /**
     * Negative input counts as 0; 3725 seconds is 1 hour, 2 minutes, 5 seconds, giving "1:02:05",
     * and under an hour the hour part is dropped, so 65 gives "01:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    /**
     * Each part appears only when positive and the separator only when both do: (170, 0) gives
     * "170cm", (0, 0) gives "".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String getAveragePerMonth(int amount, int months) {
        if (months <= 0) return "0";
        float avg = (float) amount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Rounds to two decimals and drops a ".00" tail: 1250 gives "12.50", 1200 gives "12"; negative
     * cents keep the minus sign.
     */
    public String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 1234 gives "1.2k" and 25000 gives "2.5w"; zero or negative gives "", and 9999 rounds up to
     * "10.0k".
     */
    private String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * digits.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * A birthday whose month and day have not yet come this year subtracts one. A future birth time
     * gives 0.
     */
    public static int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar currentCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);

        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // Compares month first, then day within the same month, so a Mar 10 birth checked on Mar 9
        // still subtracts; a Feb 29 birthday in a non-leap year counts from Mar 1.
        if (currentCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (currentCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && currentCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkMobileNumber(String phone) {
        // Eleven digits starting with 1 and a second digit from 3 to 9; matches() needs the whole
        // string, so spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Both bounds are inclusive: 1000 and 15000 ms pass, 999 fails.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }

    // A full page suggests more data may follow
    public static boolean hasMoreData(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }

}
