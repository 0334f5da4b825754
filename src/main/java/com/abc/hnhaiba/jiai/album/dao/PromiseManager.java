/*
 * Formats durations, counts, prices, distances and tag lists for display, pulls hashtags out of
 * text, and checks membership expiry, paging and gift affordability. No state is kept between
 * calls, and each method depends only on its arguments, with isMemberExpired also reading the
 * current clock. Some method pairs give the same result: extractTopicTags and parseHashTags
 * extract tags identically.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {
    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0. The hours part appears only when needed: 3725 gives
        // "1:02:05" and 125 gives "02:05".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remaining = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remaining);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, remaining);
        }
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // round up to whole minutes
        int minutes = (durationSeconds + 59) / 60;
        // For example 61 seconds at 3 per minute rounds up to 2 minutes, giving 6. The long cast
        // keeps the product from int overflow.
        return (long) minutes * pricePerMinute;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by ASCII letters, digits or underscore, and group 1 leaves out the
        // '#'. "#a_1 #b-c" gives ["a_1", "b"], and repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected String[] parseHashTags(String fullText) {
        if (fullText == null || fullText.isEmpty()) {
            return new String[0];
        }

        List<String> result = new ArrayList<>();
        // This extracts tags the same way as extractTopicTags, and null or empty text gives an
        // empty array.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(fullText);

        while (matcher.find()) {
            result.add(matcher.group(1));
        }

        return result.toArray(new String[0]);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        String flatten = content.replace("\n", " ").trim();
        // Previews longer than 30 characters are cut there, after newlines are flattened to
        // spaces.
        int maxLength = 30;
        if (flatten.length() > maxLength) {
            return flatten.substring(0, maxLength) + "...";
        }

        return flatten;
    }

    public boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) {
            // An expiry of zero or less counts as expired, and an expiry exactly equal to now does
            // not.
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }

        // Meters are truncated below 1000 (999.9 gives "999m"), and from 1000 up the value is
        // shown in km with one decimal.
        if (meters < 1000) {
            int value = (int) meters;
            return value + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String formatWealthValue(long value) {
        // Negatives show as "0", 2500 gives "2.5k" and 3200000 gives "3.2m", always with a dot
        // because of the US locale.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Levels count consecutive thresholds reached, from 0 to 5, and the array must stay
        // ascending: 60 reaches 10 and 53, giving 2.
        int[] levelThresholds = new int[]{10, 53, 298, 520, 1314};

        for (int i = 0; i < levelThresholds.length; i++) {
            if (intimacy >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        // Float division keeps the fraction, and a month count of zero or less returns "0" without
        // dividing.
        float avg = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();

        if (height > 0) {
            builder.append(height);
            builder.append("cm");
        }

        if (weight > 0) {
            if (builder.length() > 0) {
                // This separator is ", ", so (170, 60) gives "170cm, 60kg".
                builder.append(", " );
            }
            builder.append(weight);
            builder.append("kg");
        }

        return builder.toString();
    }

    public String getVipLevelName(int vipType) {
        // Zero or less gives no name, 1 and 2 have fixed names, and any higher type gets its
        // number added, so 3 gives "SVIP3".
        if (vipType <= 0) {
            return "";
        }

        if (vipType == 1) {
            return "VIP";
        }

        if (vipType == 2) {
            return "SVIP";
        }

        return "SVIP" + vipType;
    }

    public static boolean checkMobileNumber(String value) {
        if (value == null) {
            return false;
        }
        // The whole string must be 11 digits, starting with 1, with 3 to 9 second.
        return value.matches("1[3-9]\\d{9}");
    }

    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) {
            // A null or empty URL, or a width of zero or less, is returned unchanged.
            return url;
        }

        if (width <= 0) {
            return url;
        }
        char joiner;
        if (url.contains("?")) {
            joiner = '&';
        } else {
            joiner = '?';
        }
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200", and '&' is used instead when a query
        // string already exists.
        return url + joiner + "imageView2/2/w/" + width;
    }

    private String formatPriceText(long pricePending) {
        String result = String.format(Locale.US, "%.2f", pricePending / 100.0);
        // Cents are shown with two decimals, and a ".00" ending is dropped: 500 gives "5" and 1999
        // gives "19.99".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    protected String getPraiseText(int value) {
        if (value <= 0) {
            return "0";
        }

        // 1500 gives "1.5k" and 12345 gives "1.2w", while zero or negative gives "0".
        if (value < 1000) {
            return String.valueOf(value);
        } else if (value < 10000) {
            return String.format(Locale.US, "%.1fk", value / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", value / 10000f);
        }
    }

    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxCount = 4;

        // Null or blank tags are skipped and don't count toward the limit of 4. ["a", " ", null,
        // "b"] gives "a | b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;

            if (count >= maxCount) {
                break;
            }
        }

        return builder.toString();
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        int minLength = 1;
        int maxLength = 20;
        // After trimming, a nickname must be 1 to 20 characters long and use only ASCII letters,
        // digits and underscore.
        return trimmed.length() >= minLength
                && trimmed.length() <= maxLength
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean hasMoreData(int currentSize, int totalSize) {
        // This is true only when totalSize is positive and currentSize is still below it.
        return totalSize > 0 && currentSize < totalSize;
    }

    public boolean canAffordGift(long coinBalance, int needCoins, int giftCount) {
        // The cost is widened to long before multiplying, and a balance exactly equal to the cost
        // is enough.
        return coinBalance >= (long) needCoins * giftCount;
    }
}
