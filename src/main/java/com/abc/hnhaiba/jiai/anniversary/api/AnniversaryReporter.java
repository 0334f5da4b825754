/*
 * Formats profile, chat and price values into display text and checks user input against fixed
 * limits, with one self-contained method per rule. The class has no fields, so its methods share
 * no state and can be called in any order. Only the presence and greeting checks read the system
 * clock, comparing it with a millisecond timestamp passed in. Bad input such as null, empty or
 * non-positive values gives an empty string, zero, false or the input unchanged rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Values below 1000 print whole, with negatives clamped to 0. Larger values are scaled and
     * shown to one decimal, so 1500 gives "1.5k" and 2_300_000 gives "2.3m".
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    /**
     * Each part is added only when it is positive, and the " / " separator only when both are, so
     * (170, 0) gives "170cm" and (0, 0) gives "".
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Null content counts as empty. Empty text passes only with at least one image; otherwise the
     * trimmed text must be at most 200 characters, whatever the image count.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Accepts exactly four characters that Character.isDigit accepts, which covers non-ASCII
     * digits as well as 0-9.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The whole string must match: a leading 1, a second digit from 3 to 9, then nine more digits,
     * for 11 digits in all.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses the same full-string pattern as isValidPhone, but is reachable from static code.
     */
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * The match ignores case, and null falls through both checks to "Unknown".
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Cents are rounded to two decimals and only an exact ".00" tail is dropped, so 1200 gives
     * "12" but 1250 gives "12.50".
     */
    public static String formatPriceText(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * Uses "&" when the URL already has a query string and "?" otherwise, so ("a.jpg?x=1", 200)
     * gives "a.jpg?x=1&thumb=200". A null or empty URL, or a width of 0 or less, returns the URL
     * as it came.
     */
    protected String appendImageResizeParam(String url, int maxWidth) {
        if (url == null || url.isEmpty() || maxWidth <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + maxWidth;
    }

    /**
     * Minutes are floored. Under 10 reads as online, 10 to 59 as minutes, and under a day as whole
     * hours, so 150 min gives "Active 2 h ago". A future timestamp gives a negative difference and
     * so "Online".
     */
    protected String formatLastActiveTime(long lastActiveMillis) {
        long diff = System.currentTimeMillis() - lastActiveMillis;
        long minutes = diff / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Any type outside 1 to 5 gives an empty string.
     */
    public static String resolveMessageDigest(int type) {
        switch (type) {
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
     * Blocked once the count reaches 10; otherwise at least 10 seconds must have passed since the
     * last greeting.
     */
    public static boolean canSendGreeting(long lastGreetMillis, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 10_000;
    }

    /**
     * Uses the same cap of 10 as canSendGreeting but needs a 30-second gap.
     */
    public boolean isGreetCooldownFinished(long lastGreetMillis, int greetCountTotal) {
        if (greetCountTotal >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetMillis >= 30_000;
    }

    /**
     * Newlines become spaces before trimming. Text over 30 characters keeps its first 30 plus
     * "...", so a preview is at most 33 characters.
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    /**
     * hasPraised is the state before the toggle: true removes one, never going below 0, and false
     * adds one.
     */
    private int updatePraiseCount(int praiseCount, boolean hasPraised) {
        return hasPraised ? Math.max(0, praiseCount - 1) : praiseCount + 1;
    }

    /**
     * The percent is clamped to 0..100 and integer division floors, so (999, 85) gives 84915 / 100
     * = 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Both bounds are inclusive: 2 to 15 seconds.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2_000 && durationMs <= 15_000;
    }

    /**
     * 单价不低于 0，数量至少按 1 计算。
     */
    private long getGiftCoinCost(int giftPrice, int giftCount) {
        // Widening to long before multiplying keeps large products exact; negative prices cost 0
        // and (10, 0) costs 10.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * Both bounds are inclusive: 2 to 30 seconds.
     */
    private static boolean isVoiceDurationValid(long voiceDurationMs) {
        return voiceDurationMs >= 2000L && voiceDurationMs <= 30_000L;
    }
}
