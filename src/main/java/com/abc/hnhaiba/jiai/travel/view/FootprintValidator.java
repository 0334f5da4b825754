/*
 * Stateless helpers that turn raw profile, post, price and time values into display text or
 * pass/fail flags for a view layer. No method touches shared state or calls another: each takes
 * its arguments, clamps or defaults bad ones, and returns a new string, number or flag. Methods
 * that read the clock use the device time, default time zone and default locale at the moment of
 * the call, so their output shifts as time passes. The number formatters pin Locale.US so decimals
 * always use a dot.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintValidator {

    /**
     * Adds one on a praise and removes one on an unpraise. The floor at 0 keeps a repeated
     * unpraise from going negative, so 0 with false stays 0.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected String formatDisplayPhone(String rawPhone) {
        // Keeps the first three and last four characters around four asterisks, so 12345678901
        // becomes 123****8901. Below 7 characters the kept parts would overlap, so shorter input,
        // and null, is returned unchanged.
        if (rawPhone != null && rawPhone.length() >= 7) {
            return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
        }
        return rawPhone;
    }

    protected int parseGiftCount(String rawCount) {
        // Null, blank or non-numeric input falls back to a count of 1. Surrounding spaces are
        // trimmed first, so " 3 " gives 3. Zero and negative numbers pass through as parsed.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }

    public String formatPriceText(long cents) {
        // Converts cents to an amount with two decimals, then drops an exact .00 tail: 1500 gives
        // "15" and 1550 gives "15.50".
        String amount = String.format(Locale.US, "%.2f", cents / 100.0d);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // Uses & when the URL already has a query string, so the code parameter extends it instead
        // of starting a second one. An empty URL gives "" and a missing code leaves the URL as it
        // is.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    private static boolean isMomentContentValid(String rawContent, int mediaCount) {
        // Null counts as empty text. Empty text is valid only with at least one media item, while
        // non-empty trimmed text up to 500 characters passes whatever the media count.
        String safeContent = rawContent == null ? "" : rawContent.trim();
        if (safeContent.isEmpty()) {
            return mediaCount > 0;
        }
        return safeContent.length() <= 500;
    }

    private String formatCallDuration(int seconds) {
        // Negative input is treated as 0. The hour field appears only when it is nonzero: 3725
        // seconds gives 1:02:05 and 125 gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only between two parts: 170 and
        // 60 give "170cm / 60kg", 0 and 60 give "60kg", and both 0 give "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static boolean checkSmsCode(String rawCode) {
        // Requires exactly six characters, each passing Character.isDigit, so "012345" passes
        // while "12a456" or a five-digit code fails.
        if (rawCode == null || rawCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < rawCode.length(); index++) {
            if (!Character.isDigit(rawCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0, so the result is never below 0; offset 20
        // with size 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    /**
     * Returns the western zodiac sign for the given month and day; days holds the first day
     * of the next sign in each month.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The index starts at the sign that opens the month and moves to the next one once day
        // reaches that month's cut-off. The % 12 wraps December past its cut-off to Capricorn:
        // month 12, day 25 gives idx 12 and so names[0].
        int idx = month - 1;
        if (day >= days[idx]) {
            idx = month;
        }
        return names[idx % 12];
    }

    private String getPostTimeText(long postTime) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);
        // Posts from another calendar year show the full date. Within the same year, the
        // day-of-year difference picks the clock time for today, "yesterday" for one day back, and
        // month-day otherwise. A later post time gives a negative difference and falls through to
        // month-day.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String resolveSexLabel(String sexFlag) {
        // Matches M or F in any case. Null or any other value gives "Unknown", because
        // equalsIgnoreCase called on the literal returns false for null.
        if ("M".equalsIgnoreCase(sexFlag)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexFlag)) {
            return "Female";
        }
        return "Unknown";
    }

    public int calculateDiscountPrice(int basePrice, int discountRatio) {
        // The ratio is clamped to 0..100 and applied as a percentage with integer division, so 999
        // at 85 gives 84915 / 100 = 849.
        int ratio = Math.max(0, Math.min(100, discountRatio));
        return basePrice * ratio / 100;
    }

    protected String getPraiseText(int praiseCount) {
        // Counts from 1000 show one decimal with a k suffix, and counts from 10000 are divided by
        // 10000 with a w suffix: 1234 gives "1.2k" and 23456 gives "2.3w".
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Uses the same rule as buildBodyInfo: a part appears only when positive, and " / " only
        // between two parts.
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String buildThumbnailUrl(String rawUrl, int size) {
        // Null, empty input or a non-positive size returns the URL untouched. Otherwise the size
        // suffix is appended as a query parameter, after & if a query already exists.
        if (rawUrl == null || rawUrl.isEmpty() || size <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "imageView2/2/w/" + size;
    }


    protected String formatConversationTime(long timestamp) {
        // Elapsed milliseconds pick the bucket. Under a minute gives "just now", under an hour
        // gives truncated minutes (150000 ms gives "2 min ago"), and under a day gives truncated
        // hours. Older times show month-day and clock time. A future timestamp gives a negative
        // difference and so reads "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Checks that the code consists of exactly six digits.
     */
    public boolean isValidVerifyCode(String code) {
        // Null fails before the length test. Character.isDigit also accepts non-ASCII digits.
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

    public static boolean checkPostContent(String content, int imageCount) {
        // Same rule as isMomentContentValid with a 140-character cap: empty trimmed text needs at
        // least one image, and non-empty text passes up to 140 characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }
}
