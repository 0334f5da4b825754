/*
 * Stateless view helpers for profiles, lists and membership: age from a birthday, price and count
 * text, tag joining, VIP days and badges, praise counts, chat time dividers and message digests.
 * Each method reads only its arguments and, for the time-based ones, the current clock and default
 * time zone; none calls another or keeps state. Null, blank or out-of-range input falls back to an
 * empty string, 0 or "Unknown" instead of failing.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    private String formatPriceText(long priceCoins) {
        // Divides by 100 and prints two decimals with a dot, then drops a trailing ".00": 1500
        // gives "15", 1550 gives "15.50", 5 gives "0.05".
        String price = String.format(Locale.US, "%.2f", priceCoins / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public static int getAgeFromBirthday(long birthday) {
        // A zero or negative birthday is treated as unset and yields 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // This takes off a year when this year's birthday has not yet come, compared by month and
        // day.
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future would give a negative age, so the result is floored at 0.
        return Math.max(age, 0);
    }

    private boolean hasMoreData(int loadedCount, int total) {
        return total > 0 && loadedCount < total;
    }

    /**
     * Null or blank tags are skipped without using a slot, kept ones are trimmed and joined with
     * ", ", and the loop stops after four: {" a ", "", "b"} gives "a, b".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown"; "m" and "M"
        // both give "Male".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String calculateMonthlyAverage(int total, int days) {
        // Zero or negative days return "0" instead of dividing by zero.
        if (days <= 0) return "0";
        // Float division: 10 over 90 days gives "3.3".
        return String.format(Locale.US, "%.1f", total * 30f / days);
    }

    /**
     * Ceiling division on milliseconds: 1 ms left gives 1 day, exactly 48 hours gives 2, an expiry
     * already passed gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long remainMillis = expireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        return (int) ((remainMillis + (24 * 60 * 60 * 1000L) - 1) / (24 * 60 * 60 * 1000L));
    }

    protected boolean isVipExpired(long expireMillis) {
        if (expireMillis <= 0) return true;
        return expireMillis < System.currentTimeMillis();
    }

    /**
     * Un-praising floors at zero, so a count of 0 stays 0 rather than going negative.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * A non-positive lastTime marks the first message, which always gets a divider. After that, a
     * gap of more than five minutes in either direction gets one, so exactly five minutes does
     * not.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    /**
     * Blank or non-numeric input falls back to 0; spaces are trimmed first and signed values such
     * as "-2" parse as given.
     */
    public static int parseUserLevel(String levelRaw) {
        if (levelRaw == null || levelRaw.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelRaw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newlines become spaces before trimming so multi-line text reads as one line; past 20
     * characters the first 20 are kept and "..." added, 23 in all.
     */
    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        int maxLength = 20;
        if (trimmed.length() > maxLength) {
            return trimmed.substring(0, maxLength) + "...";
        }
        return trimmed;
    }

    /**
     * 100_0000 is one million; negatives show as "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 100_0000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 100_0000.0);
        }
    }

    private int calculateProfileCompletion(String avatar, String nickname, String intro, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Each photo adds 5, counted up to six. Example: avatar, nickname and two photos give 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String resolveMessageDigest(int msgType) {
        // Types 1 to 5 get a bracketed placeholder; every other value gives an empty string.
        switch (msgType) {
            case 1:  return "[Image]";
            case 2:  return "[Voice]";
            case 3:  return "[Video]";
            case 4:  return "[Gift]";
            case 5:  return "[Call]";
            default: return "";
        }
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", higher levels append the number, so 3 gives "SVIP3"; zero or
     * below gives no badge.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String getMemberExpireText(long expireTime) {
        // Non-positive expiry gives empty text; otherwise the date is printed in the default time
        // zone.
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive maxLength turns truncation off; longer names keep maxLength characters plus
     * "...", and null becomes an empty string.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
