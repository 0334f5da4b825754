/*
 * Stateless helpers that format unread badges, online status, dates, wealth and counts, and check
 * phone numbers, codes, balances, greeting limits and VIP days. No fields exist, so each method
 * depends only on its arguments and, for time-based ones, the system clock and default time zone.
 * Methods do not call one another.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        // Online here means active within the last 5 minutes.
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public String buildNotificationContent(String rawText) {
        if (rawText == null) {
            return "";
        }
        String text = rawText.replace("\n", " ").trim();
        // Notification text keeps at most 12 chars after flattening newlines, then adds "...".
        if (text.length() > 12) {
            return text.substring(0, 12) + "...";
        }
        return text;
    }

    public static int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric level strings fall back to level 1.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(time);

        // Any year change shows the full date, even for a post from the previous day across New
        // Year.
        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        // Same-year times compare day of year: today shows the time, one day back shows
        // "yesterday", others, including future dates, show month-day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
    }

    private static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0) return name;
        return name.length() > maxLen ? name.substring(0, maxLen) + "..." : name;
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatWealthValue(long value) {
        // Negative values show "0"; e.g. 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        // At most five greetings, then at least 10 seconds between them.
        if (greetedCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // A year is taken off while this year's month and day are still before the birth month and day.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        // A future birthday would give a negative age, so the result is clamped to 0.
        return Math.max(age, 0);
    }

    public static String formatCommentCount(int count) {
        // Zero or negative counts show "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent/100.0);
        return s.endsWith(".00") ? s.substring(0, s.length()-3) : s;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private boolean isValidVerifyCode(String code) {
        // Verification codes here are exactly four digits, unlike the six-digit checks in the
        // other helpers.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // a started day counts as a full remaining day
        long oneDayMillis = 24 * 60 * 60 * 1000L;
        // Rounds up, so 1.2 days left gives 2 and one millisecond left gives 1.
        return (int) ((diff + oneDayMillis - 1) / oneDayMillis);
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1, so the total is never
        // negative.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    public boolean isBalanceEnough(long myCoins, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return myCoins >= (long) giftPrice * count;
    }
}
