/*
 * Stateless helpers for paging, charging, VIP countdown, pricing and content text. The arithmetic
 * clamps or widens to long, and the parsers fall back to a fixed default instead of throwing. The
 * time-based methods read System.currentTimeMillis on each call, and no method depends on another.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    public int getNextPageOffset(int offset, int pageSize) {
        int safeOffset = Math.max(offset, 0);
        int safePageSize = Math.max(pageSize, 0);
        // The clamped offset and page size are added rather than multiplied: offset 40 with size
        // 20 gives 60.
        return safeOffset + safePageSize;
    }

    // Charges per started minute
    public static long getMinuteCharge(int durationSec, int unitPriceCoin) {
        if (durationSec <= 0 || unitPriceCoin <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up: 60 s is 1 minute, 61 s is 2, and 61 s
        // at 3 coins costs 6.
        long minutes = (durationSec + 59) / 60;
        return minutes * unitPriceCoin;
    }

    private int getVipRemainDays(long expireTime) {
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as one day and
        // 86400001 ms counts as two.
        return (int) ((remainMs + 86400000L - 1) / 86400000L);
    }

    private static String appendImageResizeParam(String imageUrl, int targetWidth) {
        // A null or empty URL, or a width that is not positive, returns the URL unchanged.
        // Otherwise the width parameter is joined with "&" if a query already exists, or with "?"
        // if not.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int limit = 3;
        // Null or blank tags are skipped without using a slot. At most three trimmed tags are
        // joined with ", ".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // SimpleDateFormat is created per call and uses the default time zone and locale.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(expireTime));
    }

    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public static String getChatTimeLabel(final long timestamp) {
        // 90 minutes gives "1 h ago". A future timestamp shows "just now", and after 24 hours the
        // full date is shown.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return delta / 60_000L + " min ago";
        }
        if (delta < 86_400_000L) {
            return delta / 3_600_000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatPriceText(long priceCents) {
        // Cents are shown with two decimals, and whole amounts drop ".00": 1500 gives "15", 1550
        // gives "15.50" and 5 gives "0.05".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String resolveMessageDigest(int messageType) {
        // Any type outside 1 to 5 gives an empty digest.
        switch (messageType) {
            case 1 -> {
                return "[Image]";
            }
            case 2 -> {
                return "[Voice]";
            }
            case 3 -> {
                return "[Video]";
            }
            case 4 -> {
                return "[Gift]";
            }
            case 5 -> {
                return "[Call]";
            }
            default -> {
                return "";
            }
        }
    }

    private static String ellipsizeNickname(String source, int maxDisplayLength) {
        if (source == null) {
            return "";
        }
        // A limit of zero or less turns the cut off. Otherwise maxLength characters are kept and
        // "..." is added.
        if (maxDisplayLength <= 0 || source.length() <= maxDisplayLength) {
            return source;
        }
        return source.substring(0, maxDisplayLength) + "...";
    }

    /**
     * Blank or unparseable text defaults to 1. A parsed value is returned as is, even 0 or a
     * negative.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException error) {
            return 1;
        }
    }

    /**
     * Surrounding spaces are trimmed first. Null, blank, non-numeric or out-of-range text gives 0.
     */
    private int parseUserLevel(String valueText) {
        if (valueText == null || valueText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(valueText.trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    /**
     * Each "#" followed by ASCII letters, digits or underscores gives that word without the "#",
     * in order and with duplicates kept: "#a x #b_c #" gives ["a", "b_c"].
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    public static int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int galleryCount) {
        int score = 0;
        // The nickname is only checked for emptiness, while avatar and bio are trimmed first. At
        // most six gallery images count, which caps the score at 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getMessageTypeLabel(int msgType) {
        // Types 1 to 5 map to bracketed labels, and every other type gives an empty string.
        switch (msgType) {
            case 1 -> {
                return "[Image]";
            }
            case 2 -> {
                return "[Voice]";
            }
            case 3 -> {
                return "[Video]";
            }
            case 4 -> {
                return "[Gift]";
            }
            case 5 -> {
                return "[Call]";
            }
            default -> {
                return "";
            }
        }
    }

    protected long calculateGiftTotal(int quantity, int unitPriceCoin) {
        // The long cast before the multiply prevents int overflow. A negative quantity counts as 0
        // and a price below 1 counts as 1.
        return (long) Math.max(quantity, 0) * Math.max(unitPriceCoin, 1);
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always means there is nothing more to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public static boolean isVoiceDurationValid(final long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms fails.
        return durationMillis >= 1000L
                && durationMillis <= 30000L;
    }
}
