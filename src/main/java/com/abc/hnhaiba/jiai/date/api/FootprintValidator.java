/*
 * Stateless helpers that turn raw counts, amounts, timestamps and user input into display strings
 * or pass/fail checks for profile, chat, gift, call and posting screens. No method reads or writes
 * a field, so they can be called in any order from any instance. The time-based ones read the
 * system clock on each call, so their result depends on when they run. Many inputs are clamped or
 * defaulted rather than rejected: negative counts become zero and unparsable numbers fall back to
 * a default.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {
    /**
     * Matching ignores case, so "m" and "M" both give Male. The literal is the receiver of
     * equalsIgnoreCase, so null or any other code gives Unknown.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        else if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Converts cents to a two-decimal yuan string and drops a whole ".00": 12345 gives "123.45",
     * 1200 gives "12" and 1250 stays "12.50". Locale.US keeps the decimal separator a dot, so the
     * suffix check works under any device locale.
     */
    public static String formatCentToYuan(long cent) {
        String yuanAmount = String.format(Locale.US, "%.2f",
                cent / 100.0);

        if (yuanAmount.endsWith(".00")) {
            yuanAmount = yuanAmount.substring(0,
                    yuanAmount.length() - 3);
        }

        return yuanAmount;
    }

    /**
     * Zero and negatives show "0" and 999 stays "999". From 1000 to 9999 the count is scaled to
     * thousands with a k suffix (1500 gives "1.5k", 9999 rounds to "10.0k"). From 10000 up it is
     * scaled by ten thousand with a w suffix (25000 gives "2.5w").
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }

        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }

        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        }

        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    /**
     * Liking adds one. Unliking subtracts one but stops at zero, so a repeated unlike on 0 stays
     * 0.
     */
    public static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }

        return Math.max(0, currentCount - 1);
    }

    /**
     * Buckets the age of a millisecond timestamp into under a minute, whole minutes, whole hours,
     * then a month/day and clock time. Integer division truncates, so a time 90 minutes old gives
     * "1 h ago". A future time makes diff negative and lands in "just now".
     */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Same mapping as resolveSexLabel: case-insensitive M and F, and everything else, including
     * null, is Unknown.
     */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Null, blank or non-numeric text defaults to 1. Text is trimmed before parsing, so " 3 "
     * gives 3. Zero and negative numbers are returned as parsed.
     */
    public int parseGiftCount(String numberText) {
        if (numberText == null || numberText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The next page starts at offset plus size, with both floored at zero: (20, 10) gives 30 and
     * (-5, 10) gives 10.
     */
    private static int calculateNextOffset(int offset, int size) {
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    /**
     * Blocks once 20 greetings have gone out today. Otherwise it requires at least 10 seconds
     * since lastSendTime, a check a lastSendTime of 0 always passes.
     */
    protected boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        if (dailySendCount >= 20) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000;
    }

    /**
     * Gives an empty string for zero or less so no badge shows, the exact count for 1 to 99, and a
     * capped "99+" above that.
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Joins up to five trimmed tags with " / " between them. Null and blank entries are skipped
     * and do not count toward the five, so {" a ", null, "b"} gives "a / b".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            // The separator goes before every tag but the first, so the result never ends with a
            // separator.
            if (count > 0) {
                builder.append(" / ");
            }

            builder.append(tag.trim());
            count++;

            if (count >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Accepts 2 to 16 ASCII letters, digits or underscores after trimming. Leading and trailing
     * spaces are ignored, but inner spaces fail the pattern.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2&& value.length() <= 16&&value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Empty or whitespace-only text passes only when at least one image is attached. Otherwise the
     * trimmed text must be at most 300 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 300;
    }

    /**
     * Negative input is treated as zero. 3725 seconds gives "1:02:05"; 125 gives "02:05", because
     * hours appear only when nonzero.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Same limits as canSendGreeting: 20 per day and a gap of at least 10 seconds.
     */
    private static boolean isGreetCooldownFinished(long lastSendTime, int dailySendCount) {
        if (dailySendCount >= 20) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10 * 1000;
    }

    /**
     * A non-positive birthday returns 0, and the final max turns a birth time in the future into 0
     * instead of a negative age. Both calendars use the default time zone, so the birth day is
     * read in local time.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's month and day have not yet reached the birth day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    /**
     * Keeps the first three and last four characters and puts four stars between them, so
     * "12345678901" becomes "123****8901". A string of exactly 7 keeps every character, with the
     * stars inserted in the middle. Shorter strings are returned unchanged and null stays null.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null) {
            return null;
        }

        if (phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    /**
     * Both bounds are inclusive: 2000 and 15000 ms pass and 1999 fails.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /**
     * The product is computed in long, so a price of 1000000 times 5000 units does not wrap around
     * in int before the comparison.
     */
    protected boolean isBalanceEnough(long coin, int priceCoin, int buyCount) {
        long needCoin = (long) priceCoin * buyCount;
        return coin >= needCoin;
    }

    /**
     * Same inclusive 2 to 15 second window as checkRecordDuration.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000
                && durationMs <= 15000;
    }
}
