/*
 * Formatting and validation helpers for profile, feed and chat screens: zodiac lookup, body stats,
 * activity and post times, experience progress, discount and call-cost arithmetic, phone masking,
 * post checks and thumbnail URLs. The class has no fields. Every method works only on its
 * arguments plus, for time-related ones, the system clock, default locale and time zone, so calls
 * can come in any order.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日模块格式化与展示工具。
 */
public class AnniversaryValidator {

    /**
     * Days before the month's cutoff keep signs[month - 1]; later days move to signs[month % 12].
     * January 25 passes cutoff 20 and becomes Aquarius. December 22 wraps to index 0, Capricorn.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < cutoffs[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Height 170 and weight 60 give "170cm, 60kg". A non-positive value is left out along with the
     * separator, so weight alone gives "60kg" and neither gives an empty string.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
    /**
     * Elapsed minutes are floored. Under 3 shows "Online", 90 shows "Active 1 h ago", and 1440 or
     * more shows "Offline". A future time gives negative minutes and also shows "Online".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }
    /**
     * Clamped whole percentage of progress between the level bounds. A range with max <= min
     * returns 100 instead of dividing by zero.
     */
    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * A non-positive time means no expiry and gives empty text.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }
    /**
     * The discount is the percentage of the price kept, clamped to 0..100. Integer division
     * truncates, so 199 at 85 gives 16915 / 100 = 169.
     */
    private int calculateDiscountPrice(int basePrice, int memberDiscount) {
        int discount = Math.max(0, Math.min(100, memberDiscount));
        return basePrice * discount / 100;
    }
    /**
     * The ellipsis follows maxLen characters, so the result is maxLen + 3 long. A maxLen of zero
     * or less keeps the full name.
     */
    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        return maxLen <= 0 || nickname.length() <= maxLen ? nickname : nickname.substring(0, maxLen) + "...";
    }
    /**
     * A non-positive birthday is treated as unset and gives 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until the birthday is reached; future birthdays clamp to
        // 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Case-insensitive; null or any other value gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Day labels come from calendar fields. Another year gives yyyy-MM-dd, the same day gives
     * HH:mm and the day before gives "yesterday"; otherwise MM-dd. Across New Year the previous
     * day shows a full date because the years differ.
     */
    public static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Every constant fits in int (a day is 86400000 ms) and is compared with a long difference.
     * Future timestamps read "just now".
     */
    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }
    /**
     * Keeps the first three and last four characters around "****". With exactly 7 characters
     * nothing is dropped and the mask is just inserted. Null or shorter input is returned as is.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    /**
     * Trimmed text may be empty only when at least one image is attached. Otherwise it must be at
     * most 500 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.length() == 0) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }
    /**
     * Two-minute recall window, inclusive; a non-positive creation time is refused.
     */
    public boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 120 * 1000L;
    }
    /**
     * The first message, with no previous time, always gets a divider. Later ones get one only
     * when more than five minutes separate them, in either order.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }
    /**
     * Billing rounds up to whole minutes: 61 s counts as 2 minutes and 60 s as 1. The long cast
     * keeps minutes * price from wrapping.
     */
    protected long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Same k/w abbreviation as the other counters, but zero or negative shows "0".
     */
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Adds a resize parameter of the form x-oss-process=image/resize,w_<width>, joined with '&'
     * when a query exists. Null, empty or a non-positive width returns the URL untouched.
     */
    private String buildThumbnailUrl(String baseUrl, int width) {
        if (baseUrl == null || baseUrl.isEmpty() || width <= 0) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * One image spans one column, two or four span two, and three or five and more span three.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
