/*
 * Stateless helpers that turn raw values into display text, fee totals in cents, validation
 * results and a profile score. There are no fields, so calls need no order; each method reads only
 * its arguments, plus the system clock for the two time labels and the greeting cooldown. Money
 * stays in integer cents, with a cast to long before products that could pass the int range. Most
 * text helpers return an empty string or array for null input, but buildThumbnailUrl hands null
 * back unchanged.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    /**
     * Praising adds one; unpraising subtracts one but floors at 0, so a count of 0 with praised
     * false stays 0.
     */
    private static int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    // RTM / Message Trim Message Preview
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so a multi-line message previews as one line, and the 28-char
        // limit is measured after trimming: a 30-char body becomes its first 28 chars plus "...",
        // 31 in all.
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 28 ? preview.substring(0, 28) + "..." : preview;
    }

    /**
     * Parse hashtags from dynamic content
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are captured, so "#run_5k! #a-b"
        // yields ["run_5k", "a"]. Duplicates are kept in the order found.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative delta and lands in "just now".
        long delta = now - timestamp;
        // Buckets by elapsed milliseconds with floored division: 150,000 ms gives "2 min ago",
        // 7,300,000 ms gives "2 h ago", and a day or more falls through to a calendar date.
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        } else {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe; the date uses the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Message time labeling
     */
    protected String formatConversationTime(long timestamp) {
        // Same buckets and date fallback as formatMessageTime, available to subclasses as an
        // instance method.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000) {
            return "just now";
        } else if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        } else if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Calculates the start offset of the next page
     */
    protected int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs clamp to 0 before adding, so offset -5 with 20 loaded gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Call fee calculation
     *
     * @param seconds      Call duration (in seconds)
     * @param priceCentsPerMinute Rate per minute in cents (9.9 yuan / min is 990 cents / min)
     * @return Total fees in cents (round up to the nearest minute)
     */
    private static long calculateCallCost(int seconds, int priceCentsPerMinute) {
        // A zero or negative duration or rate bills nothing.
        if (seconds <= 0 || priceCentsPerMinute <= 0) {
            return 0;
        }
        // Round up to the nearest minute
        int minutes = (seconds + 59) / 60;
        // Adding 59 before integer division rounds up: 60 s is 1 minute, 61 s is 2. The long cast
        // keeps minutes times rate from overflowing int.
        return (long) minutes * priceCentsPerMinute;
    }

    /**
     * Extract # after the topic tag
     *
     * @param content Dynamic text
     * @return Topic tag array
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // Same pattern and empty-input behavior as parseHashTags, as an instance method.
        List<String> tags = new ArrayList<>();
        // Match #Topic Names
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static long getGiftCoinCost(int number, int unitPriceCents) {
        // A negative count becomes 0 and a price under 1 becomes 1 cent, so 3 gifts at price 0
        // cost 3.
        return (long) Math.max(number, 0) * Math.max(unitPriceCents, 1);
    }

    /**
     * Determine whether the greeting cooldown has finished
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetedCount) {
        // The daily cap of 10 wins over the timer; below it, at least 30,000 ms must have passed,
        // so a lastGreetTime of 0 always passes.
        if (todayGreetedCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000; // 30 seconds CD
    }

    /**
     * Nickname truncation
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off; otherwise the result is maxLength chars
        // plus "...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Wealth value formatting
     */
    public static String formatWealthValue(long charm) {
        // Negative values show as "0". Locale.US keeps a dot as the separator; 1,500 gives "1.5k",
        // 2,345,678 gives "2.3m", and 999,999 rounds to "1000.0k".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Build Thumbnail URL
     */
    private static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // The size is appended as a query parameter, using '&' when a query already exists:
        // "a.jpg?v=2" with 100 gives "a.jpg?v=2&thumb=100".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * Mobile number verification
     */
    public boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 11 digits starting with 1 and then 3 to 9
        // pass; spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Safe conversion level value
     */
    public int parseUserLevel(String levelStr) {
        // Blank, non-numeric or out-of-int-range text gives 0, while "-3" parses to -3.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Build System Notification Content (Truncate Long Content)
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String cleanContent = content.replace("\n", " ").trim();
        // The 25-char limit is measured after newlines are flattened and the ends trimmed.
        if (cleanContent.length() > 25) {
            return cleanContent.substring(0, 25) + "...";
        }
        return cleanContent;
    }

    /**
     * Calculated completeness information (fully complete maximum 100 points)
     */
    protected int getInfoCompleteness(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        // A nickname counts even if it is only whitespace, while bio and avatar must be non-blank;
        // photos add 5 each up to 6. Nickname plus 2 photos scores 40, and everything filled
        // reaches exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Multiple photos
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Recording duration check
     */
    protected boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2,000 to 30,000 ms.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * Fee check
     */
    protected boolean isBalanceEnough(long balanceCents, int priceCents, int giftCount) {
        // The long cast keeps price times count from overflowing int; a count of 0 or less makes
        // any non-negative balance enough.
        return balanceCents >= (long) priceCents * giftCount;
    }

    /**
     * VIP Package Price Calculation
     */
    private int getVipPackagePrice(int priceCents, int discountRate) {
        // The rate is clamped to 0..100 percent of the price, with truncating integer division:
        // 999 cents at 85 gives 84,915 / 100 = 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return priceCents * safeRate / 100;
    }
}
