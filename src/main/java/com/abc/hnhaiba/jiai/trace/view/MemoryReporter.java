/*
 * Holds more stateless display and rule helpers: voice durations, monthly averages, zodiac signs
 * from month and day, nickname and preview truncation, closeness levels, paging offsets, thumbnail
 * URLs and balance checks. No fields are shared, so each method depends only on its arguments, and
 * the expiry check also reads the system clock. Bad input is mostly turned into a neutral value,
 * such as 0, an empty string or false, rather than raising an error.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {

    /**
     * Negative input counts as 0, and hours appear only when non-zero: 125 seconds gives "02:05"
     * and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, second);
        }
    }

    /**
     * Uses float division and one decimal place, so 10 over 3 months gives "3.3"; a non-positive
     * month count returns "0" instead of dividing.
     */
    private static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        float average = total / (float) month;
        return String.format(Locale.US, "%.1f", average);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the day of that month on which the next sign starts. A day before it keeps
        // the sign at index month - 1, and any later day moves on to index month. Example: March
        // 25 is on or after 21, so index 3 gives Aries; December 25 gives index 12, which the
        // modulo wraps to 0, Capricorn.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return names[index % 12];
    }


    /**
     * A non-positive maxChars turns truncation off; otherwise the first maxChars characters are
     * kept and "..." is added.
     */
    protected String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        if (maxChars > 0 && nickname.length() > maxChars) {
            return nickname.substring(0, maxChars) + "...";
        }
        return nickname;
    }


    /**
     * Rounds up to whole minutes (90 seconds bills as 2) and multiplies in long so the charge
     * cannot overflow int.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {

        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Counts the thresholds reached in order until the first miss: a score of 100 passes 10 and
     * 98, giving level 2.
     */
    private int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 98, 220, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Blank, non-numeric or out-of-range text gives 0, while a valid negative number is returned
     * as it is.
     */
    protected int parseGiftCount(String input) {
        if (input == null) {
            return 0;
        }
        input = input.trim();
        if (input.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(input);
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * The discount is clamped to 0..100 percent before the integer multiply and divide, so 100 at
     * 150 is charged as 100.
     */
    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.min(100, Math.max(0, discount));
        return originalPrice * safeDiscount / 100;
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Same shape as the other previews, but the cut is at 29 characters.
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 29) {
            return cleaned;
        } else {
            return cleaned.substring(0, 29) + "...";
        }
    }

    protected int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    /**
     * Newlines are flattened to spaces and the text is cut at 21 characters plus "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 21) {
            return cleaned;
        } else {
            return cleaned.substring(0, 21) + "...";
        }
    }

    /**
     * Subtracts one year if today's month and day come before the birth month and day, and clamps
     * a future birth date to 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static String formatLikeCount(int count) {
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
     * Offset of the first item after currentPage full pages, with negatives clamped to 0: page 2
     * with size 20 gives 40.
     */
    public int getNextPageOffset(int currentPage, int pageSize) {
        int safePage = Math.max(currentPage, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    /**
     * Appends a "thumb" parameter with the size, using "&" when a query string already exists.
     */
    public static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * The long cast on quantity makes the price times quantity product 64-bit before it is
     * compared with the balance.
     */
    private static boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        long total = giftPrice * (long) quantity;
        return coinBalance >= total;
    }

    private static boolean isBalanceEnough(long currentBalance, int needed, int unitPrice) {
        return currentBalance >= (long) needed * unitPrice;
    }

    /**
     * A total of zero or less means nothing more can be loaded, even when nothing has been loaded
     * yet.
     */
    public boolean canLoadMore(int loadedCount, int total) {
        return total > 0 && loadedCount < total;
    }

    /**
     * Accepts from 1 to 15 seconds inclusive, given in milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
