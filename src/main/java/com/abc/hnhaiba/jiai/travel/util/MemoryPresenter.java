/*
 * Stateless display and validation helpers for profiles, chats and purchases: online-status text,
 * charm and visitor counts, message-type labels, tag joining, durations, calendar-based publish
 * times and age. No fields are kept. The Calendar and SimpleDateFormat paths use the default time
 * zone and locale, and the status and recall checks use the current clock. Most bad or missing
 * input falls back to a fixed value such as "", 0 or false.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {
    private static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Elapsed minutes are truncated. Under 3 reads as online, then minutes, then hours until a
        // full day (1440 min), so 150 min gives "Active 2 h ago". A future time gives negative
        // minutes and shows "Online".
        long minute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 1440) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    public String formatCharmValue(long charm) {
        // Negative charm prints as "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Whitespace around the number is trimmed first. Anything unparsable, including
            // out-of-range numbers, gives 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Same boundary table as the other sign lookups: a date before its month's boundary day
        // takes the previous sign.
        int index = day < boundaryDay[month - 1] ? month - 1 : month;
        return name[index % 12];
    }

    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole amounts drop ".00": 500 cents gives "5", and 505 gives "5.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String getMessageTypeLabel(int messageType) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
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

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window here is five minutes, inclusive. A non-positive send time is never
        // recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Both inputs are floored at 0 before adding, so offset -5 with pageSize 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String resolveMessageDigest(int messageType) {
        // Same code-to-label mapping as getMessageTypeLabel.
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

    private static String formatVisitorCount(int visitorNum) {
        // Zero and below give "0" here rather than "". 23456 gives "2.3w".
        if (visitorNum <= 0) return "0";
        if (visitorNum < 1000) return String.valueOf(visitorNum);
        if (visitorNum < 10000) return String.format(Locale.US, "%.1fk", visitorNum / 1000f);
        return String.format(Locale.US, "%.1fw", visitorNum / 10000f);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is the percentage of the price that is paid. It is clamped to 0..100 and
        // the result truncated, so 999 at 85 gives 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off cutting. Otherwise the result can be three characters
        // longer than maxLength because of the "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without counting. Kept entries are trimmed and joined
        // with " / ", and the loop stops after four kept tags, so [" a ", "", "b"] gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" / ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    protected String formatVoiceDuration(int durationSec) {
        // 3725 gives "1:02:05". Below an hour only minutes and seconds show, and negative input
        // reads as 0.
        int safe = Math.max(durationSec, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. So the last day of last year, seen on the
        // first day of this year, takes this branch, not "yesterday".
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        }

        // The day-of-year difference chooses time only for today, "yesterday" for one day back,
        // and month-day otherwise. Future times in this year give a negative offset and show
        // month-day.
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
    }

    public int calculateAge(long birthday) {
        // A non-positive birthday returns 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the difference of calendar years in the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday is still ahead; the result
        // never goes below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean checkRecordDuration(long durationMs) {
        // Here a recording must last at least 2 s and at most 30 s.
        return durationMs >= 2000 && durationMs <= 30 * 1000L;
    }
}
