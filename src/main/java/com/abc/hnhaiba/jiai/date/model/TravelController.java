/*
 * Stateless helpers that turn raw numbers, strings and epoch-millisecond times into short display
 * text or yes/no rule checks. No class holds fields, so each result depends only on the arguments
 * and, for the time checks, on the clock at the moment of the call. The fallback for bad input
 * differs from method to method, so callers must check each one.
 */
package com.abc.hnhaiba.jiai.date.model;

/**
 * 数据转换与格式化工具模块。
 *
 * <p>集中提供消息时间展示、价格换算、距离与时长文本格式化等展示辅助能力。</p>
 */
public class TravelController {

    /**
     * Blank or non-numeric text, including values outside the int range, falls back to 1.
     * Surrounding whitespace is trimmed first, so " 7 " gives 7.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive previous time always shows the time. The gap is absolute, so argument order
     * does not matter, and a gap of exactly 180,000 ms returns false.
     */
    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - prevTime);
        return diff > 3 * 60 * 1000;
    }

    /**
     * Locale.US keeps the decimal separator a dot. 1250 gives "12.50" and 1200 gives "12".
     */
    public String formatCentToYuan(long cent) {
        String formatted = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * A URL that already has a query gets "&from=", and one without gets "?from=". A missing URL
     * yields "", and a missing code returns the URL unchanged.
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + inviteCode;
    }

    /**
     * The cast comes before the multiply, so price times quantity cannot wrap in int arithmetic.
     */
    public static boolean isBalanceEnough(long balanceCent, int packagePriceCent, int quantity) {
        return balanceCent >= (long) packagePriceCent * quantity;
    }

    /**
     * Below 1000 the value is truncated, not rounded: 999.9 gives "999m", while 1500 gives
     * "1.5km".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Each unit is floored, so 90 minutes ago gives "1 h ago". A future timestamp makes diff
     * negative and lands in "just now". Past a day the date uses the default locale and time zone.
     */
    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * A non-positive month count returns "0" instead of dividing. Otherwise the result has one
     * decimal, so 10 over 3 gives "3.3".
     */
    public static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) total / monthCount;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * Same computation and output as calculateMonthlyAverage.
     */
    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float average = (float) total / monthCount;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * Newlines become spaces before trimming. Text over 31 characters keeps the first 31 plus
     * "...", giving at most 34 characters.
     */
    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        }
        return clean;
    }

    /**
     * Null and blank tags are skipped and do not count toward the limit. At most three trimmed
     * tags are joined, so {"a", " ", "b", "c", "d"} gives "a | b | c".
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveZodiacSign(int birthMonth, int birthDay) {
        if (birthMonth < 1 || birthMonth > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int safeMonth = birthMonth - 1;
        // For March 25, index is 2 and the boundary is 21, so index 3 gives Aries. For December 25
        // the index is 12, which % 12 wraps to Capricorn. birthDay is not range-checked.
        int index = birthDay < boundaryDay[safeMonth] ? safeMonth : birthMonth;
        return signs[index % 12];
    }

    /**
     * 3725 gives "1:02:05" with an unpadded hour, and 125 gives "02:05". Negative input counts as
     * 0.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, sec);
    }

    /**
     * The percent is clamped to 0..100 and the result is floored by integer division, so 199 at 80
     * gives 159.
     */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * The send cap is checked first, so after 10 sends elapsed time no longer matters. A
     * lastGreetTime of 0 passes the interval check.
     */
    public boolean canSendGreeting(long lastGreetTime, int sentCount) {
        int maxGreetTimes = 10;
        long intervalMillis = 30_000;
        if (sentCount >= maxGreetTimes) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= intervalMillis;
    }

    /**
     * A non-positive expiry counts as expired, while an expiry equal to the current millisecond is
     * still valid.
     */
    public boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Four images use two columns, forming a 2×2 grid. Three, or five and more, use three columns,
     * and zero or fewer use one.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text of up to 300 characters
     * after trimming is valid without images.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Requires exactly six characters. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean checkSmsCode(String code) {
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
}
