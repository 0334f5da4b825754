/*
 * Stateless helpers that check, score and format profile, membership, feed, image-link and chat
 * values for display. Each method reads only its arguments, and the time checks also read the
 * system clock, so no call order is needed. Some rules appear twice under different names: profile
 * scoring, like toggling and query-parameter appending. A change to one of these rules may need to
 * be made in both places.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * The name is trimmed before it is measured, so surrounding spaces are ignored. What remains
     * must be 1 to 16 ASCII letters, digits or underscores: " ab_1 " passes and "a b" fails on the
     * inner space.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A non-positive expiry counts as already expired. Otherwise membership lapses once the expiry
     * is strictly earlier than the current time.
     */
    public boolean isMemberExpired(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return true;
        return expireTimeMillis < System.currentTimeMillis();
    }

    /**
     * The avatar counts when it is non-empty, so a string of spaces still adds 30. Signature and
     * body info count only when they are non-blank after trimming.
     */
    private static int getInfoCompleteness(String avatarUrl, String signature, String bodyInfo, int tagCount) {
        int completeness = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completeness += 30;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) completeness += 20;
        // Tags are capped at six. An avatar, a signature and three tags score 30 + 20 + 15 = 65,
        // and ten tags add only 30.
        int tagScore = Math.min(tagCount, 6) * 5;
        completeness += tagScore;
        // The highest reachable total is 100: the avatar at 30, two fields at 20 each plus six
        // tags at 5 each. Negative tag counts lower the score.
        return Math.min(completeness, 100);
    }

    /**
     * Locale.US keeps a dot as the decimal separator on any device. For example, 1234 gives "1.2k"
     * and 25600 gives "2.6w". Rounding can reach the next unit's text: 9999 gives "10.0k".
     */
    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Uses the same 30/20/20/5-per-tag scoring as getInfoCompleteness, with city and bio in place
     * of signature and body info.
     */
    private int calculateProfileCompletion(String avatarUrl, String city, String bio, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Each part is left out when it is not positive, and the separator is added only when both
     * parts are present. (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg" and (0, 0) gives
     * "".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Minutes come from integer division, so 90 minutes gives "Active 1 h ago". A future timestamp
     * makes the difference negative and shows "Online".
     */
    private String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * True only inside the last three days before expiry. An expired time gives false. The 3L
     * literal keeps the millisecond product in long arithmetic.
     */
    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 3600 * 1000;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Unliking never goes below zero, while liking adds one with no upper cap.
     */
    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Null content is treated as empty. A post with no text needs at least one image, and
     * otherwise the trimmed text may be up to 500 characters whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        if (content == null) content = "";
        content = content.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 500;
    }

    /**
     * Tag names are returned without the '#', in order of appearance, with duplicates kept. "#a
     * #b_1 #a!" gives ["a", "b_1", "a"].
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Differences under a minute, an hour or a day are shown relative, and older times use the
     * default locale and time zone. A future timestamp gives "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * days[m-1] is the day the next sign begins within month m. A day before it keeps index m-1,
     * otherwise the index is m, and 12 wraps to 0. Jan 10 gives Capricorn, Jan 25 gives Aquarius
     * and Dec 25 gives 12 % 12 = 0, Capricorn. The day itself is not range-checked.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = (day < days[month - 1]) ? (month - 1) : month;
        return constellations[index % 12];
    }

    /**
     * Ordering the two ids lexicographically gives both participants the same id: ("b", "a") and
     * ("a", "b") both give "a_b".
     */
    public static String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) return userId1 + "_" + userId2;
        return userId2 + "_" + userId1;
    }

    /**
     * A '?' already in the link makes the parameter join with '&'. Null, empty or
     * non-positive-size input is returned unchanged.
     */
    protected String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + size;
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * One column for zero or one image, a 2x2 grid for two or four, and three columns otherwise.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * A non-positive total means nothing is available, so loading stops even when currentSize is
     * also zero.
     */
    public boolean canLoadMore(int currentSize, int totalCount) {
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }
}
