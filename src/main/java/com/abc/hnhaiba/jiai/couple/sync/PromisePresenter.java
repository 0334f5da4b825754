/*
 * Turns profile, membership, count and time values into display strings and checks simple limits
 * on nicknames, posts, recordings and greetings. No method reads a field or calls another, so each
 * can be used alone and in any order. The time-based methods compare against
 * System.currentTimeMillis(), so their results change with the clock.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {
    /**
     * Blank, non-numeric or out-of-range text falls back to 1, not 0.
     */
    private static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The parameter joins with "&" when a query already exists, so "a.jpg?x=1" with width 200
     * gives "a.jpg?x=1&imageView2/2/w/200". Null, empty or non-positive width returns the url
     * unchanged.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    /**
     * Rounds up to whole days, so 1 ms left counts as 1 day and 25 hours as 2. A past or current
     * expiry gives 0.
     */
    public static int getVipRemainDays(long expireTime) {
        long diffMillis = expireTime - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        long dayMillis = 24L * 60L * 60L * 1000L;
        return (int) ((diffMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * Float division keeps the fraction, so 10 over 4 months gives "2.5". Locale.US fixes the dot
     * as the decimal separator.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 1500 gives "1.5k" and 15000 gives "1.5w". Rounding to one decimal makes 9999 show as
     * "10.0k".
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatFansCount(int count) {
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
     * Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20 and (40, -1) gives 40.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        int currentRows = Math.max(currentOffset, 0);
        int rows = Math.max(pageSize, 0);
        return currentRows + rows;
    }

    /**
     * A non-positive maxLength disables the cut. A cut name is three characters longer than the
     * limit because of the "...".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Whole minutes are truncated, and anything under 3 minutes counts as online, including future
     * timestamps. 90 minutes gives "Active 1 h ago", and a day or more gives "Offline".
     */
    public static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        long hours = minutes / 60;
        if (hours < 24) return "Active " + hours + " h ago";
        return "Offline";
    }

    /**
     * Recall is allowed up to and including 2 minutes after sending.
     */
    protected boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Trimming comes first, so surrounding spaces pass. After that, 2 to 20 ASCII letters, digits
     * or underscores must remain.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts the thresholds reached in ascending order and stops at the first miss. For example,
     * 300 passes 10, 54 and 285, giving level 3.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 54, 285, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Blank text is accepted only with at least one image. Non-blank text may be up to 500
     * characters after trimming, whatever the image count.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * Each part appears only when positive. (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg"
     * and (0, 0) gives an empty string.
     */
    protected String formatHeightWeight(int height, int weight) {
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

    private static boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * Two and four images use two columns, zero or one uses one, and any other count uses three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * A count of 5 or more blocks sending outright. Otherwise at least 60 seconds must have passed
     * since lastSentTime.
     */
    public static boolean canSendGreeting(long lastSentTime, int remainingFreeCount) {
        if (remainingFreeCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 60 * 1000;
    }
}
