/*
 * Converts user, message, media, cost and paging values into display text or numbers for the
 * presentation layer. The methods are independent, take all input as arguments and read only the
 * system clock for relative times and age. Invalid or missing input is handled by returning an
 * empty string, 0, 1 or the input unchanged. There is no thrown error and no shared state.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Whole years of age in the default time zone, lowered by one before this year's birthday. A
     * non-positive or future birth time gives 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A non-positive month count returns "0" instead of dividing. Otherwise the float average is
     * shown with one decimal, so 25 over 4 gives "6.3".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * 把消息时间格式化成会话列表里常见的展示形式。
     */
    public String formatConversationTime(long timestamp) {
        // A future time shows "just now". Times under a day show floored minutes or hours, and
        // older times use "MM-dd HH:mm" in the default time zone.
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24L * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String resolveMessageDigest(int messageType) {
        // Message types 1–5 map to a bracketed placeholder. Any other type gives an empty string.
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

    protected String formatDisplayPhone(String mobile) {
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept with exactly four asterisks between them, so "13812345678" gives
        // "138****5678".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 点赞数展示规则：无互动时不占文字。
     */
    public String formatLikeCount(int count) {
        // Zero or negative returns an empty string so nothing shows. The k and w steps work as in
        // the comment count: 2,500 gives "2.5k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String formatDistance(double meter) {
        // Negative returns empty. Below 1000 the meters are truncated; from 1000 the value is in
        // km with one decimal.
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    /**
     * 通话费用规则：不足一分钟按一分钟计。
     */
    public static long calculateCallCost(int seconds, int perMinuteCoin) {
        // Partial minutes round up: 61 s gives (61 + 59) / 60 = 2 minutes and 60 s gives 1. The
        // multiplication is done in long. Either input being non-positive costs 0.
        if (seconds <= 0 || perMinuteCoin <= 0) {
            return 0;
        }
        return (long) ((seconds + 59) / 60) * perMinuteCoin;
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative offset or limit clamps to 0 before adding, so the next offset never goes
        // backwards.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 给图片 URL 附加阿里云 OSS 缩略图参数。
     */
    private static String buildThumbnailUrl(String url, int size) {
        // Null, empty or a non-positive size returns the URL as given. Otherwise a resize-width
        // query parameter is appended with '&' when the URL already has a query: "a.jpg?x=1" with
        // 200 gives "a.jpg?x=1&x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        String behavior = url.contains("?") ? "&" : "?";
        return url + behavior + "x-oss-process=image/resize,w_" + size;
    }

    protected String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatHeightWeight(int height, int weight) {
        // Non-positive height or weight is left out, and the separator appears only when both are
        // present. (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg" and both zero give "".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String buildUserTagText(String[] tags) {
        // Skips null or blank tags, trims the rest and joins them with " | ". It stops after four
        // kept tags.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (used > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            used++;
            if (used >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        // Gives progress inside the level as an integer percent clamped to 0–100. An empty or
        // inverted range counts as full: exp 150 in 100–300 gives 50 × 100 / 200 = 25.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int updatePraiseCount(int currentCount, boolean isCurrentlyLiked) {
        // Unliking decrements without going below 0, and liking increments.
        if (isCurrentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    /**
     * 把累计亲密度换成当前档位。
     */
    private static int resolveClosenessLevel(int closeness) {
        // Counts thresholds met in ascending order and stops at the first unmet one, so the level
        // runs from 0 to 5. For example, 300 meets the first three and gives level 3.
        int[] values = {10, 93, 263, 520, 1314};
        int level = 0;
        for (int requirement : values) {
            if (closeness >= requirement) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        // Cost is computed in long before comparing; price and quantity are not clamped.
        return coinBalance >= (long) giftPrice * quantity;
    }

    private static int getImageGridSpan(int imageCount) {
        // 0 or 1 image uses 1 column, 2 or 4 images use 2, and any other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public int calculateGridColumns(int imageCount) {
        // Follows the same column rule as getImageGridSpan.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
