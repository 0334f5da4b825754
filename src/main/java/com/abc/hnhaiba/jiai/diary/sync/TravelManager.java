/*
 * Produces display text and small checks for social and gift features: compact counts and badges,
 * body text, gift cost and balance checks, VIP remaining days, message recall windows, tag lists,
 * hashtag extraction and resized image URLs. Each method depends only on its arguments and, for
 * the time checks, the current clock. No fields exist and no method calls another.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25,000 gives "2.5w", while zero and negatives give "0".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, and anything non-numeric or outside the int range
            // gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // Uses " | " between the parts, so 170 and 60 give "170cm | 60kg".
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show as "99+", and zero or less shows nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message can be recalled up to and including five minutes after sending, and an unset
        // send time never can.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected long getGiftCoinCost(int price, int count) {
        // Widening to long before multiplying keeps the product out of int overflow, and a count
        // below 1 is billed as 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public static int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected int getVipRemainDays(long endMillis) {
        long diff = endMillis - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000;
        // Rounds up to whole days: 1 ms left gives 1 and 36 hours gives 2. The day length of
        // 86,400,000 fits in int before widening.
        return (int) ((diff + day - 1) / day);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures ASCII letters, digits and underscores after '#', stopping at any other
        // character. "#a #b_1 #c-d" yields a, b_1 and c, and duplicates are kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private static int getInfoCompleteness(String avatarUrl, String nickname, String signature, int photoCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Appends a resize width parameter, using "&" when the URL already has a query string.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + size;
    }

    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Same separator rule, but with a "thumb" parameter.
        return imageUrl + separator + "thumb=" + size;
    }

    private static String getLastMessageDigest(String messageDigest) {
        if (messageDigest == null) {
            return "";
        }
        String cleanText = messageDigest.replace("\n", " ").trim();
        // After line breaks become spaces and the text is trimmed, it is cut to 19 characters plus
        // "...".
        if (cleanText.length() > 19) {
            return cleanText.substring(0, 19) + "...";
        }
        return cleanText;
    }

    public static String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5". Non-positive months
        // return "0".
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            // Unlike the visitor count, zero gives an empty string here.
            return "";
        }
        if (count < 1_000) {
            return String.valueOf(count);
        }
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened before multiplying so large totals compare without wrapping, and
        // exact equality counts as enough.
        return balance >= (long) price * count;
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and don't count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after three shown tags, so {"a", " ", "b", "c", "d"} gives "a / b / c".
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call, and tags come back without '#' in the order they
        // appear in the text.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
