/*
 * Shapes chat and profile data for display: thumbnail URLs, relative chat times, message digests
 * and type labels, joined tags, body text, counts and closeness levels. It also checks phone
 * numbers, moment content, recording length and gift affordability. The class has no fields, so
 * methods share no state and can be called in any order. The time-based ones read the system clock
 * on each call.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * The width is added as a query parameter, with & when a ? is already present. Null, empty or
     * a non-positive size returns rawUrl unchanged.
     */
    private String buildThumbnailUrl(String rawUrl, int size) {
        if (rawUrl == null || rawUrl.isEmpty() || size <= 0) {
            return rawUrl;
        }
        String join = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + join + "imageView2/2/w/" + size;
    }

    /**
     * Gives relative text within the last day: 45 s gives just now and 3 h 20 m gives 3 h ago.
     * Older times show a month/day hour:minute date in the default zone.
     */
    protected String getChatTimeLabel(long chatTime) {
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }

    /**
     * A negative distance gives empty text. Under 1000 the meters are truncated, and above that
     * one decimal of km is shown.
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * Official when the ID has the system_ prefix or equals the single fixed ID. Null or empty is
     * never official.
     */
    private boolean isOfficialAccount(String chatAccid) {
        if (chatAccid == null || chatAccid.isEmpty()) {
            return false;
        }
        return chatAccid.startsWith("system_") || "10000".equals(chatAccid);
    }

    /**
     * Collapses newlines to spaces and trims. Longer text keeps 24 characters plus three dots.
     */
    public String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String safe = lastMsg.replace("\n", " ").trim();
        int maxLen = 24;
        if (safe.length() > maxLen) {
            return safe.substring(0, maxLen) + "...";
        }
        return safe;
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * Skips null and blank tags, trims the rest and joins at most four with " | ". count tracks
     * only kept tags, so blanks do not use up the limit: {" a", "", "b", "c", "d", "e"} gives a |
     * b | c | d.
     */
    public String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Gives a level from 0 to 5 by counting the ascending thresholds reached: a score of 100
     * reaches 10 and 84, so level 2.
     */
    protected int getIntimacyLevel(int score) {
        int[] thresholds = new int[]{10, 84, 204, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            }
        }
        return level;
    }

    /**
     * A negative offset or size counts as zero.
     */
    protected int getNextPageOffset(int currentOffset, int loadedSize) {
        return Math.max(currentOffset, 0) + Math.max(loadedSize, 0);
    }

    /**
     * Online only under 3 whole minutes. 2 min gives Online, 3 min gives Active 3 min ago and 125
     * min gives Active 2 h ago.
     */
    protected String formatLastActiveTime(long lastActiveMs) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveMs) / (60 * 1000);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 999 stays 999, 9999 rounds to 10.0k and 12345 gives 1.2w. Zero or negative gives empty text.
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10_000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10_000f);
    }

    /**
     * Non-positive timestamps give empty text. Otherwise a year-month-day date is shown in the
     * default locale and zone.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Null, blank, unparsable or out-of-range text gives 0. Trimmed negative numbers pass through.
     */
    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The " / " separator is added only when both parts are positive: 0 and 60 gives just 60kg.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Limited to 500 characters after trimming. Blank text is valid only with at least one image.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * 1500 gives 1.5k and 25000 gives 2.5w. Zero or negative gives empty text.
     */
    private String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10_000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10_000f);
    }

    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * The cast to long comes before the multiply, so giftPrice*giftCount is computed in long.
     */
    public boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * Inclusive range: 1000 ms and 60000 ms pass, 999 ms fails.
     */
    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1_000 && durationMs <= 60_000;
    }
}
