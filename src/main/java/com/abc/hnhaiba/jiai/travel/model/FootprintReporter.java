/*
 * Helpers for chat messages, profile text, counters and paging. There are no fields, and static
 * and instance methods do not call one another, so each can be used in isolation. Methods tied to
 * the clock (recall window, greet cooldown, VIP dialog, age, publish time) read the current time
 * on every call. Count and distance text uses Locale.US, while date text follows the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintReporter {

    protected boolean checkMobileNumber(String number) {
        if (number == null) {
            return false;
        }
        // The pattern must match the whole string: eleven digits, starting with 1 and then 3 to 9.
        return number.matches("1[3-9]\\d{9}");
    }

    /**
     * Negatives are treated as zero before adding: (40, 20) gives 60, and (-5, 20) gives 20.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int customMsgType) {
        switch (customMsgType) {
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
     * Trims, then allows 1 to 16 characters made of letters, digits or underscore only. A blank
     * name fails on length.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        if (name.length() < 1 || name.length() > 16) {
            return false;
        }
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * 999 gives "999", 1500 gives "1.5k" and 12345 gives "1.2w". Rounding to one decimal can carry
     * over: 9999 gives "10.0k".
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Whole years, minus one while today's month and day are before the birth month and day.
     * Non-positive timestamps and future dates give 0.
     */
    private static int calculateAge(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (cal.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (cal.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && cal.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A negative count counts as 0 and a price below 1 as 1; the long cast keeps the product from
     * overflowing int.
     */
    public long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftUnitPrice, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * Uses the same tiers as formatLikeCount: below 1000 as is, then "k" with one decimal, and
     * from 10000 "w" with one decimal.
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        } else if (fansCount < 1000) {
            return String.valueOf(fansCount);
        } else if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private static boolean isMessageRecallable(long msgTimestamp) {
        if (msgTimestamp <= 0) {
            return false;
        }
        // The window is inclusive, so a message exactly 120000 ms old can still be recalled. A
        // timestamp in the future gives a negative age and counts as within the window.
        long validDuration = 120000;
        return System.currentTimeMillis() - msgTimestamp <= validDuration;
    }

    private long getMinuteCharge(int secondDuration, int pricePerMinute) {
        if (secondDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up: 61 s at 10 per minute charges 2 minutes, so 20. Non-positive
        // inputs give 0.
        int chargeMinutes = (secondDuration + 59) / 60;
        return (long) chargeMinutes * pricePerMinute;
    }

    public static String formatMomentPublishTime(long publishTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimestamp);

        // The year is compared first; only same-year times reach the day-of-year difference. Same
        // day gives "HH:mm", one day back gives "yesterday", and other days give "MM-dd".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(publish.getTime());
        }

        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat hourFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFmt.format(publish.getTime());
        } else if (dayOffset == 1) {
            return "yesterday";
        }
        SimpleDateFormat mdFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return mdFmt.format(publish.getTime());
    }

    /**
     * Below 1000 the metres are truncated, so 999.9 gives "999m"; 2500 gives "2.5km", and
     * negatives give an empty string.
     */
    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double distanceKm = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);
        // Born in August, with today in March of the year 24 later, gives 24 - 1 = 23. A birthday
        // later this year would otherwise make the result -1, which the max lifts to 0.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean needShowVipDialog(long expireTimestamp) {
        long leftTime = expireTimestamp - System.currentTimeMillis();
        // True only while expiry is ahead by at most seven days; 86400000 * 7 fits in int.
        return leftTime > 0 && leftTime <= 86400000 * 7;
    }

    public String buildNotificationContent(String originalContent) {
        if (originalContent == null) {
            return "";
        }
        // Newlines become spaces before the trim, then anything longer than 31 characters is cut
        // to 31 plus "...".
        String textContent = originalContent.replace("\n", " ").trim();
        int maxLen = 31;
        if (textContent.length() > maxLen) {
            return textContent.substring(0, maxLen) + "...";
        }
        return textContent;
    }

    /**
     * The count limit is checked first, so from 10 sends on this is false whatever the time. Below
     * that it needs at least 10000 ms since lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        int maxGreetCount = 10;
        if (sendCount >= maxGreetCount) {
            return false;
        }
        long cooldownMs = 10000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    /**
     * Null, blank or non-numeric text gives 1, and trimmed numbers, including negatives, are
     * returned as they are.
     */
    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String calculateMonthlyAverage(int totalScore, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // (10, 3) gives "3.3"; a non-positive monthCount gives "0".
        float avg = (float) totalScore / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Keeps at most four non-blank, trimmed tags joined by " / ": {"a", " ", "b", "c", "d", "e"}
     * gives "a / b / c / d".
     */
    public String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder joinedTags = new StringBuilder();
        int validCount = 0;
        int maxTagCount = 4;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                joinedTags.append(" / ");
            }
            joinedTags.append(tag.trim());
            validCount++;
            if (validCount >= maxTagCount) {
                break;
            }
        }
        return joinedTags.toString();
    }

    private boolean checkRecordDuration(long durationMs) {
        long minDuration = 1000;
        long maxDuration = 60000;
        // Both bounds are inclusive: 999 gives false, while 1000 and 60000 give true.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
