/*
 * Turns raw counts, amounts, distances, timestamps and strings into display text, and checks user
 * input such as post content, nicknames, phone numbers and balances. The class has no fields, and
 * none of its methods call one another. Each result therefore depends only on the arguments, plus
 * the system clock for the chat time label, so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    /**
     * Content is trimmed first and null counts as empty. A post with no text passes only when it
     * has at least one image. Any non-empty text passes, with or without images, if it is at most
     * 200 characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 200;
    }
    protected String buildShareLink(String baseUrl, String refUserId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (refUserId == null || refUserId.isEmpty()) return baseUrl;

        // Uses "&" when the URL already has a query string, so the parameter extends it: "a?x=1"
        // with "u7" gives "a?x=1&from=u7", while "a" gives "a?from=u7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + refUserId;
    }

    /**
     * Any type not listed, including 0 and negative values, maps to an empty label.
     */
    public static String getMessageTypeLabel(int messageType) {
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
     * Counts how many ascending thresholds the score reaches and stops at the first one missed, so
     * the level runs from 0 to 5. For example, a score of 240 passes 10, 65 and 232 but not 520,
     * which gives 3.
     */
    protected int resolveClosenessLevel(int score) {

        // 亲密度最高 5 级
        int[] closenessThresholds = {10, 65, 232, 520, 1314};

        int level = 0;

        for (int threshold : closenessThresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Formats with two decimals in the US locale, so the separator is always a dot, then drops a
     * ".00" tail: 1500 gives "15", 1550 gives "15.50" and -5 gives "-0.05".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);

        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    /**
     * Length is checked after trimming, so outer spaces are ignored. The pattern then allows only
     * ASCII letters, digits and underscore, which rejects inner spaces.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 20) {
            return false;
        }

        return text.matches("[A-Za-z0-9_]+");
    }
    /**
     * The total is cast to float before dividing so the fraction is kept: 7 over 2 gives "3.5". A
     * non-positive month returns "0" instead of dividing.
     */
    public static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / month);
    }
    /**
     * Joins at most five trimmed tags with " / ". Null or blank entries are skipped and not
     * counted, so {"a", " ", "b"} gives "a / b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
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

            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Cuts to maxLen characters and adds "...", so a cut result is maxLen + 3 long. A non-positive
     * maxLen turns the limit off.
     */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0) return nickname;
        if (nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }
    /**
     * Zero or a negative count gives an empty string. 1234 gives "1.2k" and 25000 gives "2.5w".
     * Because %.1f rounds, 9999 gives "10.0k".
     */
    public String formatLikeCount(int likeCount) {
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
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }
    /**
     * Unliking floors at zero, so the count never drops below 0. Liking adds one with no upper
     * check.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        if (nextLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }
    /**
     * Negative values fall into the first branch and show as "0". 1500 gives "1.5k" and 2500000
     * gives "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    /**
     * Uses the same stepwise count as resolveClosenessLevel with its own table: 300 passes 10, 58
     * and 275, which gives 3.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        // 亲密度最高 5 级
        int[] levelMinValues = {10, 58, 275, 520, 1314};
        int level = 0;
        for (int minValue : levelMinValues) {
            if (intimacyValue >= minValue) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * A gap under a minute reads "just now", under an hour it shows whole minutes (150000 ms gives
     * "2 min ago"), and under a day whole hours. Older stamps show month, day and time. A future
     * timestamp gives a negative gap and also reads "just now".
     */
    private String getChatTimeLabel(long timestamp) {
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
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }
    /**
     * Below 1000, meters are truncated rather than rounded, so 999.9 gives "999m". From 1000 up,
     * kilometers are shown with one decimal: 2340 gives "2.3km".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string, so exactly 11 digits pass: a leading 1, a second
        // digit from 3 to 9, then nine more digits.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 动态朋友圈图片按张数决定宽度占格
     * 1 张：1 格
     * 2 / 4 张：2 格
     * 3 / 5+ 张：3 格
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }


    public static boolean isBalanceEnough(long balance, int totalPrice, int count) {
        // The price is widened to long before multiplying, so 2000000000 times 2 is compared as
        // 4000000000 and does not wrap in int.
        return balance >= ((long) totalPrice * count);
    }
}
