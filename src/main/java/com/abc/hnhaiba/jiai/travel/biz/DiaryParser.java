/*
 * Display and validation helpers for diary and chat screens that map raw numbers, type codes and
 * strings to short labels or URLs. They cover distance text, message-type placeholders,
 * abbreviated wealth values, masked phones, badge text, a height and weight line, discounted
 * prices, gift totals, zodiac signs, grid columns and a paging check. resolveMessageDigest and
 * getMessageTypeLabel map the same codes to the same labels. Only isMemberExpired reads the clock;
 * every other method depends on its arguments alone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Locale;

/**
 * Diary 领域业务工具类。
 *
 * 包含：
 * - 校验规则
 * - UI 展示换算
 */
public class DiaryParser {

    /**
     * Negative distances give ""; below 1000 the metres are truncated to a whole number (999.9
     * gives "999m"); from 1000 up they show as kilometres with one decimal, so 1500 gives "1.5km".
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    /**
     * Only codes 1 to 5 have a bracketed placeholder; any other code gives an empty string.
     */
    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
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
     * Negatives show "0"; from 1000 up the value is scaled to "k" and from one million up to "m",
     * with one decimal in Locale.US.
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    /**
     * Needs an 11-digit string starting with 1, then a digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * An empty URL gives ""; with no sender the URL is returned as is, otherwise a from parameter
     * is added with "&" or "?" depending on an existing query.
     */
    public String buildShareLink(String url, String senderId) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (senderId == null || senderId.isEmpty()) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "from=" + senderId;
    }

    /**
     * Appends a resize-by-width parameter; null, empty or non-positive width returns the input.
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String joiner = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + joiner + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * This badge caps at "999+"; zero and negatives give "".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Each part is left out when not positive, and the separator appears only when both are
     * present: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    protected String formatHeightWeight(int height, int weight) {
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
     * Keeps the first 3 and last 4 characters around "****"; short or null input is returned
     * unchanged.
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * The discount is clamped to 0 to 100 percent of the original price and integer division
     * truncates, e.g. 999 at 85 gives 84915 / 100 = 849.
     */
    private int getVipPackagePrice(int oriPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return oriPrice * safeDiscount / 100;
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1, multiplied in long, so (50, 0) gives
     * 50.
     */
    private static long calculateGiftTotal(int unitPrice, int count) {
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    /**
     * Gives the same placeholder for each code as resolveMessageDigest, and "" for unknown codes.
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    private static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Expired when non-positive or strictly before the current time.
     */
    private static boolean isMemberExpired(long memberExpires) {
        return memberExpires <= 0 || memberExpires < System.currentTimeMillis();
    }

    /**
     * Bills each started minute, so 90 s at 3 per minute gives 2 minutes and a charge of 6.
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Unlike the other gift-count parsers, null, blank or unparseable text yields 0 here instead
     * of 1.
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Before the boundary day in days[month - 1] the sign is names[month - 1], and from it on
     * names[month % 12]; e.g. December 21 gives Sagittarius and December 22 gives Capricorn.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 未到当月分界日则仍属上一个星座
        if (day < days[index]) {
            int realIndex = (month - 1 + 12) % 12;
            return names[realIndex];
        }
        return names[month % 12];
    }

    /**
     * Two or four items give 2 columns, zero or one gives 1, and every other count gives 3.
     */
    private int calculateGridColumns(int size) {
        if (size <= 1) {
            return 1;
        }
        if (size == 2 || size == 4) {
            return 2;
        }
        return 3;
    }

    // 上一页数据已满一页时认为还有更多
    protected boolean canLoadMore(int pageItemCount, int pageSize) {
        // A page size of zero or less never allows loading more.
        return pageSize > 0 && pageItemCount >= pageSize;
    }
}
