/*
 * Formats counts, money in cents, call durations and relative message times for display, and
 * checks SMS codes, balances, VIP windows, official accounts and voice lengths. The class has no
 * fields. Each method reads only its arguments and, where timing matters, the current clock, so
 * calls can be made in any order.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    /**
     * True only in the last 24 hours before expiry, with the boundary included. An already expired
     * or far-off timestamp gives false.
     */
    protected boolean needShowVipDialog(long vipExpireTs) {
        long leftMs = vipExpireTs - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Caps at 99+, so 150 shows 99+. A zero or negative count gives an empty string.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 999 stays 999, 1500 gives 1.5k, 9999 rounds to 10.0k and 25000 gives 2.5w.
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * Returns tags in text order without the # sign. Input with no match returns an empty array,
     * never null.
     */
    public static String[] extractTopicTags(String content) {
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
     * Uses & when the URL already has a query string, so a.jpg?x=1 with size 200 becomes
     * a.jpg?x=1&imageView2/2/w/200. Null, empty or a non-positive size returns the input as it is.
     */
    private String buildThumbnailUrl(String rawUrl, int size) {
        if (rawUrl == null || rawUrl.isEmpty() || size <= 0) {
            return rawUrl;
        }
        String join = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + join + "imageView2/2/w/" + size;
    }

    /**
     * Thresholds are one thousand and one million, with one decimal: 1500 gives 1.5k and 2300000
     * gives 2.3m. Negatives show 0.
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1_000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charm / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    /**
     * Buckets by elapsed time: just now under a minute, whole minutes below an hour, and whole
     * hours below a day (90 minutes gives 1 h ago). Older times use a month/day hour:minute date
     * in the default locale and zone. A future time falls into the just now case.
     */
    public static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    /**
     * Formats cents with two decimals and drops a trailing .00: 1250 gives 12.50 and 1200 gives
     * 12.
     */
    private static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Negative seconds count as zero. The hour field appears only from one hour on: 75 gives 01:15
     * and 3725 gives 1:02:05.
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A non-positive timestamp counts as expired, as does one in the past. A timestamp exactly
     * equal to now is not yet expired.
     */
    private boolean isVipExpired(long expireTs) {
        return expireTs <= 0 || expireTs < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int calculateNextOffset(int currentOffset, int size) {
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    /**
     * Requires exactly four characters, each a digit by Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public static boolean checkSmsCode(String code) {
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
     * Null or empty is never official; otherwise it matches either the official_ prefix or the
     * single fixed ID.
     */
    private boolean isOfficialAccount(String chatId) {
        if (chatId == null || chatId.isEmpty()) {
            return false;
        }
        return chatId.startsWith("official_") || "10001".equals(chatId);
    }

    /**
     * The percent is clamped to 0..100 and applied as the share paid, and integer division
     * truncates: 199 at 15 gives 2985/100 = 29.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Each part appears only when positive, and the separator only when both do: 170, 0 gives
     * 170cm, and 170, 60 gives 170cm | 60kg.
     */
    public static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line. Text over 25
     * characters keeps the first 25 and adds three dots.
     */
    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String safe = message.replace("\n", " ").trim();
        int maxLen = 25;
        if (safe.length() > maxLen) {
            return safe.substring(0, maxLen) + "...";
        }
        return safe;
    }

    /**
     * The long cast comes before the multiply, so the price*quantity product is computed in long
     * arithmetic.
     */
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }

    /**
     * Both bounds are inclusive: 2000 ms and 30000 ms are valid, 1999 ms is not.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2_000 && durationMs <= 30_000;
    }
}
