/*
 * Collects arithmetic and formatting helpers for call charges, gift totals, ages, message times,
 * nicknames, profile scores, paging, thumbnail links and level thresholds. The class has no
 * fields, so its methods share no state and can be called in any order. Each method works from its
 * arguments, and the time-based ones also read the current clock, so their results depend on when
 * they run. Several pairs compute the same thing under different names, such as calculateAge and
 * getAgeFromBirthday, or getMinuteCharge and calculateCallCost.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * Negative arguments are clamped to 0 before adding, so (-5, 20) gives 20.
     */
    private static int calculateNextOffset(int loadedCount, int pageSize) {
        return Math.max(loadedCount, 0) + Math.max(pageSize, 0);
    }

    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds a partial minute up: 61 seconds becomes (61 +
        // 59) / 60 = 2 billable minutes, while 60 seconds stays 1.
        int minutes = (seconds + 59) / 60;
        // The cast to long comes before the multiply, so a large minute count times the price
        // cannot overflow int.
        return (long) minutes * pricePerMinute;
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // This uses the same rounding as getMinuteCharge: 1 to 60 seconds bill as one minute, and
        // 61 seconds bill as two.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;

    }

    public long calculateGiftTotal(int count, int giftPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1, so (3, 0) gives 3 rather than
        // 0.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone and locale, so the year, month and day are read
        // in device time.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year is taken off while this year's month and day are still before the birth month and day.
        // Birthdays in the future give 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * This repeats calculateAge. It takes the year difference, subtracts one if this year's
     * birthday has not come yet, and floors the result at 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatMessageTime(long time) {
        // A time in the future makes diff negative, which falls into the first branch and shows
        // "just now".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            // Integer division truncates, so 119 seconds shows "1 min ago".
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        // After 24 hours the month, day and clock time are shown in the default locale and time
        // zone. A new formatter is created on each call.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    private boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 30000 pass, while 1999 fails.
        return duration >= 2000L && duration <= 30000L;
    }

    protected boolean checkRecordDuration(long duration) {
        // The lower bound matches isVoiceDurationValid, but the upper bound here is 15000.
        return duration >= 2000L && duration <= 15000L;
    }

    public static boolean isBalanceEnough(long beanBalance, int callPrice, int minutes) {
        long currentBalance = beanBalance;
        // The cost is computed in long. With balance 100, price 30 and 4 minutes, the cost is 120
        // and the check fails.
        long totalCost = (long) callPrice * minutes;
        return currentBalance >= totalCost;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming. The pattern then requires every remaining character to
        // be an ASCII letter, digit or underscore, so inner spaces or non-Latin letters fail.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int calculateProfileCompletion(String nickname, String age, String height, int photoCount) {
        int score = 0;
        // Unlike age and height, the nickname is not trimmed, so a whitespace-only nickname still
        // scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (age != null && !age.trim().isEmpty()) {
            score += 20;
        }
        if (height != null && !height.trim().isEmpty()) {
            score += 20;
        }
        // Each unit of photoCount up to 6 adds 5 points, so three filled fields plus photoCount 6
        // give 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and gives the share of the price that is kept: 200 at
        // 80 gives 160. Multiplying before dividing means the result truncates toward zero.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    public boolean hasMoreData(int loadedCount, int total) {
        // Returns true while loadedCount is still below a positive total. A total of 0 always gives
        // false.
        return total > 0 && loadedCount < total;
    }

    public boolean isOfficialAccount(String peerId) {
        if (peerId == null || peerId.isEmpty()) {
            return false;
        }
        // An account counts as official if it has the "official_" prefix or exactly equals one
        // fixed id.
        return peerId.startsWith("official_") || "10001".equals(peerId);
    }

    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            // Null, empty or a non-positive size returns the input unchanged, including a null
            // input.
            return url;
        }
        // "&" is chosen when a query string already exists, so "a.jpg?x=1" with size 200 becomes
        // "a.jpg?x=1&imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }

    // A message can be recalled within two minutes of being sent.
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long delta = System.currentTimeMillis() - messageTime;
        // The bound is inclusive. A messageTime in the future gives a negative delta and also
        // counts as recallable.
        return delta <= 120000L;
    }

    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            // The output has one decimal in US locale, so the separator is always a dot. For
            // example, 1500 gives "1.5k", and 999999 rounds to "1000.0k".
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private static String formatDisplayPhone(String phone) {
        // Input of seven or more characters keeps its first three and last four characters with
        // four asterisks between. Shorter input or null is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 95, 268, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold above the score, so the level counts the
        // thresholds reached in order. A score of 100 passes 10 and 95 but not 268, giving 2. A
        // score of 1314 or more gives 5, and a score below 10 gives 0.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

}
