/*
 * Stateless helpers for level progress, paging, costs, profile summaries, counters and image URLs,
 * used when building screens. Each method uses only its arguments, and the greeting cooldown also
 * reads the system clock, so there is no shared state or call order. Several methods repeat rules
 * from other classes in this package, with their own fallback values.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat message domain logic.
 */
public class TravelPresenter {
    public static int getLevelProgress(long intimacyValue, long currentMin, long nextMin) {
        if (nextMin <= currentMin) {
            return 100;
        }
        // Gives the position inside the level's band as a percentage, floored and then clamped to
        // 0 to 100. For example, 150 between 100 and 200 gives 50. A band with no width is treated
        // as complete, at 100.
        long progress = (intimacyValue - currentMin) * 100 / (nextMin - currentMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public static boolean canLoadMore(int currentPage, int pageCount) {
        // True while currentPage is below pageCount. False whenever pageCount is 0 or less.
        return pageCount > 0 && currentPage < pageCount;
    }

    /**
     * Same boundary-day lookup as TravelManager.getConstellation, so December 25 wraps to
     * Capricorn.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates below 1000. From 1000 the distance is shown in km with one
            // decimal.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String formatCentToYuan(long fen) {
        // Two decimals with a dot. Only an exact ".00" is removed, so 1500 gives "15" and 1550
        // gives "15.50".
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private long calculateCallCost(int durationSeconds, int rateFenPerMin) {
        if (durationSeconds <= 0 || rateFenPerMin <= 0) {
            return 0;
        }
        // Every started minute is charged in full, so 61 seconds counts as 2 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * rateFenPerMin;
    }

    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written, so 170 and 60 give "170cm,
            // 60kg", and 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static long calculateGiftTotal(int unitPrice, int giveCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. The product is computed in
        // long.
        return (long) Math.max(unitPrice, 0) * Math.max(giveCount, 1);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images use a 2-column grid, and 3 or 5 and more use 3 columns. Zero or one
        // image uses 1 column.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Blank or unparseable text falls back to 1 here, whereas TraceValidator.parseUserLevel falls
     * back to 0.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * k/w scale as in the other count formatters, but zero or less shows "0" rather than an empty
     * string.
     */
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Trimmed, non-blank tags are joined with " | ", and the loop stops after the fifth one kept.
     */
    protected String buildUserTagText(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int sendGreetCount) {
        // Once 20 greetings have been sent, the result stays false no matter how much time has
        // passed.
        if (sendGreetCount >= 20) {
            return false;
        }
        // Otherwise at least 30 seconds must have passed since the last greeting, with the
        // boundary inclusive.
        return System.currentTimeMillis() - lastGreetTime >= 30L * 1000;
    }

    protected boolean canAffordGift(long userVirtualAmount, int giftPrice, int giveCount) {
        return userVirtualAmount >= ((long) giftPrice * giveCount);
    }

    /**
     * The nickname counts when it is non-empty, even if it is only spaces, whereas signature and
     * city are checked after trimming.
     */
    private static int getInfoCompleteness(String nickname, String signature, String cityStr, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (cityStr != null && !cityStr.trim().isEmpty()) {
            score += 20;
        }
        // The nickname gives 30, the other two text fields 20 each and tags 5 each up to 6, so the
        // highest reachable score is 100. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped at "99+". Zero or less hides the badge.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Adds the thumb parameter with '&' or '?' as TravelController.buildThumbnailUrl does. A
        // null or empty URL, or a width of zero or less, returns the URL unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Returns each '#' word without the '#' character, in order of appearance.
        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off. A truncated name is maxChars characters plus
        // "...".
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Same test as canLoadMore.
     */
    private static boolean hasMoreData(int currentPage, int pageCount) {
        return pageCount > 0 && currentPage < pageCount;
    }
}
