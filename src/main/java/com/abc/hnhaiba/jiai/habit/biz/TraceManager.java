/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, validate user
 * input and append query parameters to URLs. The class has no fields, so the methods can be called
 * in any order and depend only on their arguments. The two VIP methods are the exception: they
 * also read the system clock. Most methods clamp bad numbers instead of throwing, turning
 * negatives into zero and capping large values.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    /**
     * Negative offsets and page sizes count as zero, so offset -5 with page size 20 gives 20.
     */
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Values under 1000 print as whole numbers, with negatives shown as "0". Larger values get one
     * decimal and a "k" or "m" suffix: 1500 gives "1.5k" and 2345678 gives "2.3m". Locale.US keeps
     * the decimal point a dot.
     */
    protected String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Uses the same thresholds and suffixes, for example 12345 gives "12.3k".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Negative distances give an empty string. Below 1000 the metres are truncated, so 999.9 gives
     * "999m". From 1000 on the value is shown in kilometres with one decimal, so 1500 gives
     * "1.5km".
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000D) {
            return ((int) meter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000D);
    }

    /**
     * A non-positive expiry always counts as expired. An expiry equal to the current millisecond
     * still counts as active because the comparison is strict.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Both bounds are inclusive: 2000 and 60000 ms pass, 1999 fails.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /**
     * The percentage is clamped to 0..100 and the division truncates. At 85, a price of 199 gives
     * 16915 / 100 = 169, and 150 acts as 100 and returns the full price.
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 1 ms left gives 1 day, exactly 86,400,000 ms gives 1, and one millisecond more gives 2. An
     * expiry at or before now gives 0.
     */
    public static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Any started day counts as a full day.
        return (int) ((left + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Null, blank or non-numeric text falls back to 1. Whitespace is trimmed first, so " 12 "
     * gives 12.
     */
    private int parseSafeInt(String text) {
        try {
            return text == null || text.trim().isEmpty() ? 1 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Null values and strings shorter than 7 characters come back unchanged. Otherwise the first 3
     * and last 4 characters frame "****", so "abcdefghijk" becomes "abc****hijk".
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Joins the parameter with "&" if the URL already has a "?", and with "?" otherwise. A null or
     * empty URL, or a width of 0 or less, returns the input untouched.
     */
    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Captures the ASCII letters, digits and underscores after each '#', without the '#', in order
     * and with repeats kept. For example "hi #a_1 #b-c" yields "a_1" and "b".
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The trimmed nickname must be 1 to 20 ASCII letters, digits or underscores. Inner spaces,
     * other characters and null all fail.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * String.matches needs the whole string to match: exactly 11 digits, a 1 followed by 3 to 9.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Removing a praise never takes the count below 0.
     */
    public static int updatePraiseCount(int current, boolean praised) {
        return praised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Negative counts cost 0 and unit prices below 1 are raised to 1, so 3 gifts at price 0 cost
     * 3. The count is cast to long before multiplying.
     */
    private long getGiftCoinCost(int giftCount, int unitPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Scores 30 for a non-empty nickname (whitespace counts) and 20 each for a non-blank signature
     * and hobby. Each photo adds 5, up to 6 photos. A nickname plus 2 photos gives 40.
     */
    private int getInfoCompleteness(String nickname, String signature, String hobby, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * An empty base gives "" and an empty code returns the base unchanged. Otherwise "inviteCode="
     * is appended after "&" or "?".
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
}
