/*
 * Validates post content and formats chat, count, level and URL values for display, as standalone
 * methods with no fields and no calls between them. Time labels compare an epoch-millisecond
 * argument with System.currentTimeMillis() on each call. The level methods walk ascending
 * threshold tables and stop at the first miss. The count formatters switch suffix at fixed
 * magnitudes and use Locale.US, so output uses a dot as the decimal separator.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    /**
     * Trimmed text of up to 300 characters passes. Blank text passes only with at least one image.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String txt = content == null ? "" : content.trim();
        if (txt.isEmpty()) return imageCount > 0;
        return txt.length() <= 300;
    }

    /**
     * Under a minute gives "just now", under an hour gives whole minutes, and under a day gives
     * whole hours. Older times show month, day and time of day in the default locale. A future
     * time makes the gap negative, so it shows "just now".
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * A non-positive maxLen disables the cut. Otherwise a longer name becomes maxLen characters
     * plus "...", so ("abcdef", 3) gives "abc...".
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * The discount is clamped to 0..100 percent and the result truncates: 999 at 85 gives 84915 /
     * 100 = 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * The level is the number of leading thresholds reached, stopping at the first miss. So 300
     * gives 3 (10, 84 and 280 are reached), anything under 10 gives 0, and the top level is 5.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 84, 280, 520, 1314};
        int lv = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * Partial days round up by adding one day minus a millisecond before dividing. So 1.5 days
     * left gives 2, and one millisecond left gives 1.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    /**
     * Captures each run of ASCII letters, digits and underscores after "#", in order and keeping
     * duplicates: "#a-b #a" gives {"a", "a"}.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message previews on one line. Text
     * longer than 25 characters is cut to 25 plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean;
    }

    /**
     * Uses the same thresholds as formatMessageTime, but times older than a day show only the
     * date.
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return diff / 60000L + " min ago";
        if (diff < 86400000L) return diff / 3600000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Zero or less gives "". Values from 1000 to 9999 use k with one decimal (2500 gives "2.5k").
     * From 10000 up, the value is divided by 10000 with a w suffix (25000 gives "2.5w").
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Returns progress across the level band in whole percent, clamped to 0..100. For example, 150
     * in the band 100..300 gives 50 * 100 / 200 = 25. An empty or inverted band reports 100.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Works like trimMessagePreview but cuts at 23 characters.
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...";
        }
        return clean;
    }

    /**
     * Uses the same walk as getIntimacyLevel with different thresholds, so 231 reaches level 3
     * here but level 2 there.
     */
    protected int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 96, 231, 520, 1314};
        int lv = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * Returns the input unchanged for a blank URL or a non-positive width. Otherwise it appends
     * the width parameter after "?" or "&", as the URL requires.
     */
    private String appendImageResizeParam(String originUrl, int targetWidth) {
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String join = originUrl.contains("?") ? "&" : "?";
        return originUrl + join + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Unliking stops at 0 rather than going negative.
     */
    private static int updatePraiseCount(int oldLikeCount, boolean isLiked) {
        if (isLiked) return oldLikeCount + 1;
        return Math.max(0, oldLikeCount - 1);
    }

    /**
     * Unlike formatFansCount, zero or less gives "0" rather than "".
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * Blank or non-numeric text falls back to 1. Surrounding spaces are trimmed, and numeric
     * values, negative ones included, pass through as parsed.
     */
    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Keeps at most three trimmed non-blank tags joined by " | ". The count check comes after
     * appending, so the loop stops as soon as the third tag is added.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(t.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Negative inputs count as 0, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int limit) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(limit, 0);
        return offset + size;
    }

    /**
     * No image or one image gives 1, two or four give 2, and three, or five and up, give 3.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
