/*
 * Display and rule helpers for chat and profile screens: relative message times, durations, money,
 * badges, hashtags, profile completion, greeting limits and gift affordability. Each method
 * computes its result from its arguments and, where time matters, the current clock. Nothing is
 * shared between methods except the SEX_MALE constant read by resolveSexLabel. Time arguments are
 * epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    private static final String SEX_MALE = "M";

    /**
     * Bands by elapsed milliseconds. Under a minute is "just now", under an hour shows whole
     * minutes, and under a day shows whole hours (90 minutes gives "1 h ago"). Older messages show
     * month-day and time in the default zone. Future times fall into "just now".
     */
    public String formatMessageTime(long msgTime) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int getNextPageOffset(int offset, int pageItemCount) {
        return Math.max(offset, 0) + Math.max(pageItemCount, 0);
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * The price is cast to long before multiplying, so a large price times count does not wrap
     * around int.
     */
    public static boolean canAffordGift(long balance, int itemPrice, int count) {
        return balance >= (long) itemPrice * count;
    }

    public static String formatCentToYuan(long cent) {
        String formatted = String.format(Locale.US, "%.2f", cent / 100d);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Negative seconds count as zero. 3725 gives "1:02:05" and 125 gives "02:05", so the hour
     * field appears only when non-zero.
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Flattens newlines to spaces and trims, then cuts to 25 characters plus "...".
     */
    public static String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        String plain = text.replace("\n", " ").trim();
        if (plain.length() > 25) {
            return plain.substring(0, 25) + "...";
        }
        return plain;
    }

    /**
     * Adds a "thumb" width parameter, with "&" when a query string already exists and "?"
     * otherwise.
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        if (imageUrl.contains("?")) {
            return imageUrl + "&thumb=" + width;
        }
        return imageUrl + "?thumb=" + width;
    }

    /**
     * Counts above 99 collapse to "99+", and zero or less gives an empty string so no badge text
     * shows.
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Collects the word after each "#", limited to ASCII letters, digits and underscore. For
     * example, "#trip day #sea_view!" gives "trip" and "sea_view". Duplicates are kept, in order
     * of appearance.
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * Scores 30 for an avatar, 20 each for a nickname and signature, and 5 per tag for up to six
     * tags, capped at 100. An avatar, a nickname and 3 tags give 30 + 20 + 15 = 65.
     */
    public static int calculateProfileCompletion(String avatar, String nickName, String sign, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickName != null && !nickName.trim().isEmpty()) {
            score += 20;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Uses the absolute gap, so argument order does not matter. A divider is shown when nothing
     * has been rendered yet, or when more than ten minutes separate the two times.
     */
    public static boolean shouldShowTimeDivider(long lastRenderedTime, long currentTime) {
        if (lastRenderedTime <= 0) {
            return true;
        }

        long timeDifference = 0;
        if (currentTime > lastRenderedTime) {
            timeDifference = currentTime - lastRenderedTime;
        } else {
            timeDifference = lastRenderedTime - currentTime;
        }

        return timeDifference > (10L * 60L * 1000L);
    }

    /**
     * Skips null or blank tags, trims the rest, joins them with " | ", and keeps at most three.
     */
    private static String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Each part is dropped when not positive, and a comma joins them when both are present, as in
     * "170cm, 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Allows fewer than five sends, each at least ten seconds after lastPressTime.
     */
    protected boolean canSendGreeting(long lastPressTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastPressTime >= 10000L;
    }

    /**
     * Performs the same long-widened comparison as canAffordGift, as an instance method.
     */
    protected boolean isBalanceEnough(long balance, int giftUnitPrice, int giftCount) {
        return balance >= (long) giftUnitPrice * giftCount;
    }

    private static String resolveSexLabel(String sex) {
        if (SEX_MALE.equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
}
