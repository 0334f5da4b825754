/*
 * Stateless helpers for chat and moment time labels, level progress, zodiac lookup, phone and SMS
 * code checks, share links, membership days and image-grid layout. The only state is two parallel
 * static tables read by getConstellation. Time helpers read the system clock and the default time
 * zone on each call. Several methods repeat PromiseManager logic with different limits: a 29-char
 * preview, a 15-second recording cap and another thumbnail parameter.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    // Format time display
    public static String getChatTimeLabel(long timestamp) {
        // Buckets match the other time labels, but past a day this shows "MM-dd HH:mm" with no
        // year.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / 60 / 1000) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / 60 / 60 / 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // Level progress in percent
    public int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range reports 100 rather than dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Example: 150 exp in a 100..300 level gives 50 * 100 / 200 = 25. Values below the minimum
        // go negative and are clamped to 0.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Praising adds one; unpraising floors at 0.
     */
    private int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Per-month split day, with index 0 as January: days before it belong to the sign at the same
     * index, later days to the next one.
     */
    private static final int[] CONSTELLATION_SPLIT_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Ordered so that index month - 1 holds the sign that runs until that month's split day.
     */
    private static final String[] CONSTELLATION_NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};

    /**
     * Get horoscope
     *
     * @param month month
     * @param day   day
     * @return constellation name
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // March 25 gives index 2, and 25 is not below 21, so names[3] is "Aries"; December 22
        // wraps through 12 % 12 to "Capricorn". Day itself is not range-checked.
        return CONSTELLATION_NAMES[day < CONSTELLATION_SPLIT_DAYS[index] ? index : (month) % 12];
    }


    // RTM / Message Trim Message Preview
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String body = content.replace("\n", " ").trim();
        // Same as the manager's preview but cut at 29 chars.
        return body.length() > 29 ? body.substring(0, 29) + "..." : body;
    }

    /**
     * VIP Package Price Calculation
     */
    protected int getVipPackagePrice(int priceCents, int discountRate) {
        // The rate is clamped to 0..100 percent, using truncating integer division.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return priceCents * safeRate / 100;
    }

    public static boolean isValidPhone(String phone) {
        // Whole-string match: 11 digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean checkSmsCode(String code) {
        // Exactly six chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        // No base gives ""; a missing code gives the base as is. Otherwise "base?a=1" with "ab12"
        // gives "base?a=1&inviteCode=ab12".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms rounds partial days up: 1 ms left counts as 1 day, exactly 2
        // days stays 2.
        return (int) ((remain + 86399999) / (24 * 60 * 60 * 1000));
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when expiry lies within the next 604,800,000 ms; the L suffix keeps the
        // product in long.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    private String buildBadgeLabel(int unreadCount) {
        // Zero hides the badge, and anything above 999 shows "999+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Call fee calculation
     *
     * @param seconds      Call duration (in seconds)
     * @param priceCentsPerMinute Rate per minute in cents (9.9 yuan / min is 990 cents / min)
     * @return Fees in cents (rounded up to the minute)
     */
    public long calculateCallCost(int seconds, int priceCentsPerMinute) {
        if (seconds <= 0 || priceCentsPerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s bills 2 minutes; the long cast guards the product.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * priceCentsPerMinute;
    }

    public static int parseGiftCount(String raw) {
        // Blank or unparseable input defaults to 1, but "0" or negatives pass through.
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatDisplayPhone(String phone) {
        // Null or short input is returned unchanged; otherwise the first 3 and last 4 chars frame
        // "****", so "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200"; null, empty or a size of 0 or less
        // returns the input.
        return url + separator + "imageView2/2/w/" + size;
    }

    public static String formatMomentPublishTime(long timestamp) {
        // Compares calendar fields, not elapsed time: a different year gives the full date, the
        // same day gives HH:mm, one day earlier gives "yesterday", and anything else gives MM-dd.
        // Across New Year, the day before shows a full date, and later days this year get MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDelta = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDelta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDelta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }


    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less keeps the whole nickname.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses 1 column; 2 and 4 images use 2, so 4 makes a 2x2 grid; every
        // other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Inclusive 2,000 to 15,000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
