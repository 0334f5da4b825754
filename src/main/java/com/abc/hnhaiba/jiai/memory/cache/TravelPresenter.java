/*
 * Turns raw values into display strings and small numbers: image and thumbnail URLs, shortened
 * counters, hashtags, post times, levels, gift totals and paging offsets. The class has no fields,
 * so calls share no state, and no method calls another. Each result depends only on its arguments,
 * except the greeting cooldown and post time, which also read the system clock and default time
 * zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    /**
     * Uses "&" when the URL already contains a "?" anywhere, so "a.jpg" at width 200 becomes
     * "a.jpg?x-oss-process=image/resize,w_200"; a null or empty URL or a non-positive width
     * returns the input unchanged.
     */
    public String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * Negative inputs count as 0 before adding, so offset -5 with 20 results gives 20.
     */
    private int calculateNextOffset(int currentOffset, int resultCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeResultCount = Math.max(resultCount, 0);
        return safeOffset + safeResultCount;
    }

    /**
     * Zero or negative gives empty text, and anything from 100 up shows "99+".
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each "#", so "#trip to #Beach_2
        // !" yields "trip" and "Beach_2"; duplicates keep their order and a bare "#" yields
        // nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped without using a slot, so {" a ", null, "b", "c", "d"}
            // joins to "a / b / c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validTagCount++;
            if (validTagCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" becomes a space before trimming; the text is then cut to 27 characters plus
        // "...", so the result never exceeds 30.
        String normalized = content.replace("\n", " ").trim();
        int maxLength = 27;
        return normalized.length() > maxLength ? normalized.substring(0, maxLength) + "..." : normalized;
    }

    public static int resolveClosenessLevel(int intimacyScore) {
        // Thresholds must stay ascending because the loop stops at the first one not reached; a
        // score of 300 passes 10, 92 and 269, then stops at 520, giving level 3 of at most 5.
        int[] intimacyLevels = {10, 92, 269, 520, 1314};
        int level = 0;
        for (int i = 0; i < intimacyLevels.length; i++) {
            if (intimacyScore >= intimacyLevels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never goes below zero, so a count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

    protected String formatVisitorCount(int visitors) {
        if (visitors <= 0) return "";
        if (visitors < 1000) return String.valueOf(visitors);
        // The US locale keeps "." as the decimal mark: 1500 gives "1.5k" and 25000 gives "2.5w".
        if (visitors < 10000) return String.format(Locale.US, "%.1fk", visitors / 1000f);
        return String.format(Locale.US, "%.1fw", visitors / 10000f);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        final int dailyGreetLimit = 20;
        // At 20 greetings the answer is false whatever the time; below that, 60000 ms must have
        // passed since lastGreetTime, so a lastGreetTime of 0 passes.
        if (greetCount >= dailyGreetLimit) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Same pattern and result as parseHashTags, but callable without an instance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatCentToYuan(long price) {
        // Divides cents by 100 and drops only a ".00" tail: 12345 gives "123.45", 1200 gives "12",
        // 1250 keeps "12.50".
        String formatted = String.format(Locale.US, "%.2f", price / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels; every other value gives an empty digest.
        switch (messageType) {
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

    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // Same separator rule as appendImageResizeParam with a different query form, so "a.jpg" at
        // width 200 becomes "a.jpg?imageView2/2/w/200".
        return url + separator + "imageView2/2/w/" + width;
    }

    public static long calculateGiftTotal(int giftCount, int giftPrice) {
        // Count is floored at 0 and price at 1, and the cast to long comes before multiplying so
        // the product cannot wrap as int; 3 gifts priced 0 total 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // The year check runs first, so a post from 31 December viewed on 1 January shows the full
        // date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // A day-of-year difference of 0 shows the time, 1 shows "yesterday", and any other value,
        // future times this year included, falls through to month and day.
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off; "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed text is parsed as is, so "-3" gives -3; non-numeric or out-of-range text
            // gives 0.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int getImageGridSpan(int columnCount) {
        if (columnCount <= 1) {
            return 1;
        }
        // One column or fewer spans 1, two or four span 2, and three, five or more span 3.
        if (columnCount == 2 || columnCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less always reports no more data.
        return totalCount > 0 && loadedCount < totalCount;
    }


}
