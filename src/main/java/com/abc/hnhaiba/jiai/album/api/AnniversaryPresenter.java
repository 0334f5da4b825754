/*
 * Supplies display and validation helpers for profile, moment and chat screens. These include
 * ages, code and nickname checks, masked phones, compact counts, expiry text, gift count parsing,
 * hashtags, call cost per started minute and relative post times. Body info, renew tips, message
 * and gender labels, tag joining and grid column choice are also covered. The class has no fields,
 * so each method builds its result from its arguments, plus the current clock and default locale
 * where time is involved.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {

    /**
     * Non-positive timestamps give 0. Age drops by one until the birth's month and day are reached
     * this year.
     */
    public int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // For example, someone born in June is 23, not 24, when checked in May twenty-four years
        // later.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later in the current year, or in the future, would give -1 or less, and the
        // clamp turns that into 0.
        return Math.max(age, 0);
    }

    /**
     * Accepts exactly four characters, each passing Character.isDigit. Null or any other length
     * fails.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Keeps the first three and the last four characters with four asterisks between, so
     * "12345678901" becomes "123****8901". Null, or fewer than 7 characters, is returned as given.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Returns "" for zero or negative counts. Otherwise 1000 to 9999 show as thousands with "k"
     * and larger counts as ten-thousands with "w", so 3500 gives "3.5k".
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Cuts to maxLen characters and appends "...". A non-positive maxLen turns the limit off, and
     * null becomes "".
     */
    private String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) {
            return "";
        }
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * Formats the expiry as year/month/day in the default locale and time zone, after "Expires on
     * ". A non-positive time gives "".
     */
    public static String getMemberExpireText(long vipEndTime) {
        if (vipEndTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipEndTime));
    }

    /**
     * Trims first, then requires 2 to 16 characters that are all ASCII letters, digits or
     * underscores. So " ab " passes, while "a b" and "a" fail.
     */
    public static boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String trimmed = nick.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Falls back to 1 for null, blank or unparsable input such as "3x". Parsed values are returned
     * as they are, so "0" and "-2" come back as 0 and -2.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Returns "0" for non-positive counts, otherwise uses the k and w scale: 1500 gives "1.5k" and
     * 15000 gives "1.5w".
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Returns the ASCII word after each '#', in order of appearance and keeping duplicates. Null
     * or empty content gives an empty array.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses float division printed with one decimal, so 7 over 2 gives "3.5". Non-positive months
     * gives "0".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Non-positive counts print "0", under 1000 print as digits, then as thousands with "k" and
     * ten-thousands with "w".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Charges every started minute, so 61 seconds rounds up to 2 minutes and costs 10 at 5 per
     * minute. The multiplication is done in long. A non-positive duration or rate costs 0.
     */
    public long calculateCallCost(int durationSeconds, int costPerMinute) {
        if (durationSeconds <= 0 || costPerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * costPerMinute;
    }

    /**
     * A different year gives the full date, the same day gives hours and minutes, and one day
     * earlier gives "yesterday". Any other day in the year, including a later one that makes the
     * difference negative, gives month and day.
     */
    protected String formatMomentPublishTime(long moment) {
        Calendar now = Calendar.getInstance();
        Calendar normalized = Calendar.getInstance();
        normalized.setTimeInMillis(moment);
        if (now.get(Calendar.YEAR) != normalized.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(normalized.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - normalized.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(normalized.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(normalized.getTime());
    }

    /**
     * Adds each measure only when positive and joins them with " / ", so (170, 60) gives "170cm /
     * 60kg" and (0, 60) gives "60kg".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * True only when expiry is still ahead and at most 24 hours away.
     */
    private static boolean shouldShowRenewTip(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        long oneDay = 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= oneDay;
    }

    /**
     * Maps the type codes 1 to 5 to bracketed labels. Every other code gives "".
     */
    protected String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Single-letter codes are compared without regard to case, so "m" gives "Male". Null or any
     * other value gives "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Skips null or blank entries, trims the rest and joins at most three with ", ". For example,
     * [" a ", null, "b", "c", "d"] gives "a, b, c".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * One item, or a zero or negative count, uses 1 column, and two or four items use 2. Every
     * other count uses 3 columns.
     */
    private static int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
