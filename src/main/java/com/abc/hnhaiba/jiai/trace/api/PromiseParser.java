/*
 * Stateless helpers for chat and moment screens. They validate nicknames, recording lengths and
 * post content, format prices, wealth and message previews, build conversation keys and pull
 * hashtags out of text. The class holds no fields and none of its methods calls another, so
 * results depend only on arguments and, for the time label and expiry check, the current clock.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /**
     * The relative thresholds are one minute, one hour and one day. After that comes month-day and
     * clock time in the default locale, and future timestamps read "just now".
     */
    protected String formatMessageTime(long timestamp) {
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
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int msgType) {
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
     * The trimmed name must be 2 to 16 characters long and made only of ASCII letters, digits or
     * underscores. isValidNickname applies the same rule but allows a single character.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        if (trim.length() < 2 || trim.length() > 16) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        if (trim.length() < 1 || trim.length() > 16) {
            return false;
        }
        return trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * Ordering the two ids lexicographically gives both participants the same key. For example,
     * ("b", "a") and ("a", "b") both give "a_b". A null id gives an empty key.
     */
    private String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 fails.
     */
    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000L && durationMs <= 30_000L;
    }

    protected String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = totalCount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * The query key written is "from", not the invite-code name.
     */
    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Negatives show as "0", thousands as "k" and millions as "m", each with one decimal. For
     * example, 1500000 gives "1.5m", and 999999 rounds to "1000.0k".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * Divides by 100 and prints two decimals, then drops a trailing ".00". So 1990 gives "19.90",
     * 2000 gives "20" and 5 gives "0.05".
     */
    protected String formatPriceText(long priceFen) {
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Works like the notification preview with a 28-character cut, so longer digests end up 31
     * characters with the "...".
     */
    private static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String single = message.replace("\n", " ").trim();
        if (single.length() > 28) {
            return single.substring(0, 28) + "...";
        }
        return single;
    }

    /**
     * Skips null and blank tags, trims the rest and joins at most five with " / ".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int displayCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            displayCount++;
            if (displayCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * The count never drops below zero when unliking.
     */
    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean nextLiked) {
        if (nextLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Uses the same counting scheme as the intimacy level with different thresholds, so 100
     * reaches levels 10 and 76 and gives 2.
     */
    private int resolveClosenessLevel(int closenessValue) {
        int[] levels = {10, 76, 260, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closenessValue >= levels[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originPrice * normalized / 100;
    }

    /**
     * Empty text needs an image. Otherwise only the trimmed length is checked, with a limit of 500
     * here instead of 200.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trim = content == null ? "" : content.trim();
        if (trim.isEmpty()) {
            return imageCount > 0;
        }
        return trim.length() <= 500;
    }

    /**
     * Neither factor is clamped, and the product is widened to long before comparing.
     */
    public static boolean canAffordGift(long balance, int unitPrice, int count) {
        return balance >= (long) unitPrice * count;
    }

    /**
     * Four images get two columns, and three or five and up get three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Collects the run of ASCII letters, digits or underscores after each "#", without the "#".
     * Duplicates are kept in order of appearance. For example, "#a #b_c! #a" gives ["a", "b_c",
     * "a"], and null or empty input gives an empty array.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<String>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
}
