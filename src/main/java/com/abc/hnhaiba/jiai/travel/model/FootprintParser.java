/*
 * Small formatting and arithmetic helpers for profile, chat, gift and media display. Each method
 * takes plain values and returns a string, number or flag, with no fields and no calls between
 * methods, so they can be called in any order. The time-relative results (online status, last
 * active, VIP dialog, age, publish time) read the current clock and default time zone on every
 * call, so the same input can give different text later. Numeric text is formatted with Locale.US,
 * while date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintParser {

    /**
     * Each part appears only when positive, and the separator only when both do: (175, 60) gives
     * "175cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives an empty string.
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder bodyBuilder = new StringBuilder();
        if (heightCm > 0) {
            bodyBuilder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (bodyBuilder.length() > 0) {
                bodyBuilder.append(" / ");
            }
            bodyBuilder.append(weightKg).append("kg");
        }
        return bodyBuilder.toString();
    }

    /**
     * Orders the two ids by compareTo, so either argument order yields the same key: ("bob",
     * "amy") and ("amy", "bob") both give "amy-bob". A null on either side gives an empty string.
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        }
        return userB + "-" + userA;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are truncated by integer division. 2 gives "Online", 45 gives "Active 45 min
        // ago", 150 gives "Active 2 h ago", and 1440 or more gives "Offline". A future time makes
        // the difference negative, which lands in "Online".
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsedMinutes < 3) {
            return "Online";
        } else if (elapsedMinutes < 60) {
            return "Active " + elapsedMinutes + " min ago";
        } else if (elapsedMinutes < 1440) {
            return "Active " + (elapsedMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Null, blank or unparseable text falls back to 1, and surrounding spaces are trimmed: " 5 "
     * gives 5 and "abc" gives 1. Zero and negatives pass through as they are, so "-2" gives -2.
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ex) {
            return 1;
        }
    }

    /**
     * Chooses "&" when the URL already has a query: "a.jpg" with 200 gives "a.jpg?thumb=200", and
     * "a.jpg?v=1" gives "a.jpg?v=1&thumb=200". A null or empty URL, or a non-positive width,
     * returns the input unchanged.
     */
    protected String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "thumb=" + width;
    }

    /**
     * Skips null and blank entries, trims the rest and stops after three are kept: {" a ", null,
     * "b", "", "c", "d"} gives "a, b, c".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder joinedText = new StringBuilder();
        int picked = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (picked > 0) {
                joinedText.append(", ");
            }
            joinedText.append(tag.trim());
            picked++;
            if (picked >= 3) {
                break;
            }
        }
        return joinedText.toString();
    }

    public long getMinuteCharge(int secondDuration, int pricePerMinute) {
        if (secondDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds a partial minute up: 61 s becomes 2 minutes, so at 10 per minute the
        // charge is 20. The cast to long comes before the multiply so the product is done in 64
        // bits.
        int chargeMinutes = (secondDuration + 59) / 60;
        return (long) chargeMinutes * pricePerMinute;
    }

    /**
     * Uses the same minute buckets as getOnlineStatusText: 59 minutes gives "Active 59 min ago",
     * and 60 gives "Active 1 h ago".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long elapsedMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (elapsedMinutes < 3) {
            return "Online";
        } else if (elapsedMinutes < 60) {
            return "Active " + elapsedMinutes + " min ago";
        } else if (elapsedMinutes < 1440) {
            return "Active " + (elapsedMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Whole years by the local calendar. One year is taken off while today's month and day are before
     * the birth month and day. A non-positive timestamp gives 0, and future dates are clamped to 0.
     */
    public int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthdayTimestamp);
        int ageYears = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            ageYears--;
        }
        return Math.max(ageYears, 0);
    }

    /**
     * A negative count becomes 0 and a price below 1 becomes 1: (3, 0) costs 3 and (-2, 50) costs
     * 0. The long cast keeps large products from overflowing int.
     */
    public static long getGiftCoinCost(int giftCount, int giftUnitPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftUnitPrice, 1);
        return (long) safeCount * safePrice;
    }

    protected String calculateMonthlyAverage(int totalScore, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division, then one decimal with a dot separator: (10, 3) gives "3.3". A
        // non-positive monthCount returns "0" with no decimal.
        float avg = (float) totalScore / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Shows the hour field only from one hour up: 75 gives "01:15" and 3725 gives "1:02:05".
     * Negative input is clamped and gives "00:00".
     */
    private String formatVoiceDuration(int rawSeconds) {
        int totalSeconds = Math.max(rawSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(target.getTime());
        }
        // The day-of-year difference is only computed when both times fall in the same calendar
        // year. A time from the previous December therefore takes the full-date branch even when
        // it is one day old. A future time in the same year gives a negative difference and the
        // "MM-dd" form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat hourFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFmt.format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat dateFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFmt.format(target.getTime());
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 up
        // it is shown in km with one decimal: 1500 gives "1.5km".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * The nickname adds 30, introduction and avatar 20 each; only the nickname counts when it is
     * whitespace only. Each album adds 5, up to six albums, so all filled with six albums gives
     * 100. A negative albumCount lowers the score.
     */
    private int getInfoCompleteness(String nickname, String introduction, String avatarUrl, int albumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // The album part is capped at 30 before it is added, so the final cap with 100 only
        // matters for the 30 + 20 + 20 + 30 maximum.
        int albumScore = Math.min(albumCount, 6) * 5;
        score += albumScore;
        return Math.min(score, 100);
    }

    /**
     * Output is maxLength characters plus "...": ("abcdef", 4) gives "abcd...". A non-positive
     * maxLength turns truncation off.
     */
    public static String ellipsizeNickname(String rawNickname, int maxLength) {
        if (rawNickname == null) {
            return "";
        }
        if (maxLength <= 0 || rawNickname.length() <= maxLength) {
            return rawNickname;
        }
        return rawNickname.substring(0, maxLength) + "...";
    }

    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and taken as the percent of the price kept, and integer
        // division truncates: (999, 85) gives 84915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * The level is the number of thresholds met, counted from the first; the loop stops at the
     * first one not met. 60 meets 10 and 50 but not 289, so it gives 2. Below 10 gives 0, and 1314
     * or more gives 5.
     */
    private static int resolveClosenessLevel(int intimacy) {
        int[] levelThreshold = {10, 50, 289, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacy >= levelThreshold[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean needShowVipDialog(long memberExpireTime) {
        long remainMs = memberExpireTime - System.currentTimeMillis();
        // True only when expiry is still ahead and at most 86400000 ms (24 hours) away; an already
        // expired time gives false.
        return remainMs > 0 && remainMs <= 86400000;
    }

    /**
     * (2, 3) gives true and (3, 3) gives false. A totalPage of zero or below always gives false.
     */
    protected boolean canLoadMore(int currentPage, int totalPage) {
        return totalPage > 0 && currentPage < totalPage;
    }
}
