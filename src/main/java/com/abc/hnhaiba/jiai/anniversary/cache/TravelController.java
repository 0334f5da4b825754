/*
 * Formats counts, prices, tags, level progress and message-type labels for display, and builds
 * conversation keys, thumbnail URLs and paging offsets. The class has no fields, and its methods
 * neither call one another nor share state. Several methods repeat the same logic under different
 * names: parseHashTags and extractTopicTags are identical, getLevelProgress matches
 * calculateExpPercent, and getPrivateChatId and buildConversationKey differ only in the joining
 * character. Number formatting fixes Locale.US so decimal points stay periods.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    /**
     * Collects each run of ASCII letters, digits and underscores after a '#', in order and without
     * the '#', so "hi #a_1 #b" gives ["a_1", "b"]. Null or empty content gives an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or a negative count gives "0" rather than an empty string. Otherwise 1500 gives "1.5k"
     * and 20000 gives "2.0w".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * The ids are ordered with compareTo and joined with ":", so both argument orders give the
     * same key. If either id is null the result is an empty string.
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Uses the same pattern and result as parseHashTags.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Divides as float and prints one decimal, so 10 over 3 gives "3.3". A non-positive monthCount
     * returns "0" before any division.
     */
    public static String calculateMonthlyAverage(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalValue / monthCount);
    }

    /**
     * A non-positive count gives an empty string, so nothing is shown. 1500 gives "1.5k".
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000.0f);
    }

    /**
     * A non-positive count gives "0". Above that it uses the same k and w steps as getPraiseText.
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Codes 1 to 5 map to bracketed labels. Any other code, including 0, gives an empty string.
     */
    public String getMessageTypeLabel(int messageType) {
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

    /**
     * Liking adds one. Unliking subtracts one with a floor of 0.
     */
    private static int computeLikeCountAfterToggle(int likeCount, boolean likedAfter) {
        if (likedAfter) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * Divides cents by 100 and prints two decimals, dropping a trailing ".00". So 1250 gives
     * "12.50" and 1200 gives "12".
     */
    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String value = String.format(Locale.US, "%.2f", yuan);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * A negative offset or page size counts as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Measures how far currentExp is through the level range, truncated and clamped to 0 to 100.
     * Exp 150 in 100 to 300 gives 50 * 100 / 200 = 25. An empty or inverted range gives 100.
     */
    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((currentExp - levelStart) * 100L) / (levelEnd - levelStart)));
    }

    /**
     * Null and blank tags are skipped. Up to five trimmed tags are joined with " / ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int maxCount = 5;
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Null and strings under 7 characters come back unchanged. Otherwise the middle is replaced by
     * four asterisks, keeping the first three and last four characters.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses "&" if the URL already has a query and "?" otherwise, so "a.jpg" with width 200 gives
     * "a.jpg?x-oss-process=image/resize,w_200". A null or empty URL, or a non-positive width,
     * returns the URL unchanged.
     */
    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Price times count is computed in long, and a balance equal to the total counts as enough.
     */
    public static boolean isBalanceEnough(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * Works like getPrivateChatId but joins with "_".
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * Level 1 gives "VIP" and level 2 gives "SVIP". Level 3 and up append the number, so 3 gives
     * "SVIP3". A non-positive level gives an empty string.
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Computes the same clamped percentage as calculateExpPercent.
     */
    private int getLevelProgress(long currentLevel, long lowerLimit, long upperLimit) {
        if (upperLimit <= lowerLimit) return 100;
        return (int) Math.max(0, Math.min(100, ((currentLevel - lowerLimit) * 100L) / (upperLimit - lowerLimit)));
    }

    /**
     * 0 or 1 image uses 1 column and 2 or 4 images use 2. Every other count, such as 3 or 5, uses
     * 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
