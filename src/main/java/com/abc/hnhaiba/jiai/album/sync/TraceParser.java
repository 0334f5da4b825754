/*
 * Stateless helpers for share links, prices, topic tags, body info, level progress, chat ids,
 * distances, image resize URLs, counts, user tag text, badges, phone and code checks, renewal
 * windows and post validation. No fields are kept, so methods do not depend on each other or on
 * call order; only the renewal check reads the clock, and the date formatting uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TraceParser {
    /**
     * A null or empty URL gives "", and a missing channel returns the URL unchanged. Otherwise
     * "from=" is appended after '?', or after '&' when a query already exists.
     */
    protected String buildShareLink(String profileUrl, String channel) {
        if (profileUrl == null || profileUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return profileUrl;
        }
        return profileUrl + (profileUrl.contains("?") ? "&" : "?") + "from=" + channel;
    }

    /**
     * The discount is clamped to 0 to 100 percent, and integer division truncates the result.
     */
    protected int getVipPackagePrice(int basePrice, int discountRate) {
        return basePrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    /**
     * Follows the same tag rule as TraceController.parseHashTags.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Joins only the positive parts, with " | " between them when both are present.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Returns how far current lies from start toward end as a truncated percentage, clamped to 0
     * to 100. For 150 between 100 and 200 this is 50; below start it is 0, and past end it is 100.
     * An empty or inverted range reports 100, which also avoids dividing by zero.
     */
    public int getLevelProgress(long current, long start, long end) {
        if (end <= start) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100,
                (current - start) * 100 / (end - start)));
    }

    /**
     * Orders the ids so either argument order gives the same result, joined by "-": ("b", "a")
     * gives "a-b". Either id null gives "".
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Truncates to whole metres below 1000 and otherwise shows one-decimal kilometres; negative
     * gives "".
     */
    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Follows the same rules as formatDistance.
     */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Appends the resize path after '?', or '&' when a query exists, so "a.jpg" at 300 becomes
     * "a.jpg?imageView2/2/w/300". Null, empty or a width of zero or below returns source
     * unchanged.
     */
    public String appendImageResizeParam(String source, int width) {
        if (source == null || source.isEmpty() || width <= 0) {
            return source;
        }
        return source + (source.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Shows plain up to 999, "k" for thousands, "w" from 10000, and "0" for zero or below.
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Keeps at most three trimmed tags, skipping null or blank ones, joined by " / ": {" a", null,
     * "b", "c", "d"} gives "a / b / c". count grows only for tags that are kept, so skipped
     * entries do not use up the three slots.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Zero or below gives "", and the value is capped at "99+".
     */
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Follows the same rule as getUnreadBadgeText.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Counts thresholds reached in ascending order, stopping at the first missed, as in
     * PromiseValidator.resolveClosenessLevel but with different cut points: 80 gives 2, and 300
     * gives 3.
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 78, 253, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * True only while expiry is ahead and at most seven days away.
     */
    private boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Zero or below gives ""; otherwise the day of expiry is formatted as yyyy-MM-dd after a fixed
     * prefix.
     */
    private static String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireAt));
    }

    /**
     * Accepts exactly six characters that Character.isDigit accepts.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Text is trimmed first. Empty text is valid only when at least one image is attached;
     * otherwise up to 140 characters is valid whatever the image count.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * A zero or negative total gives false; otherwise more data remains while currentPage is below
     * totalPage.
     */
    protected boolean hasMoreData(int currentPage, int totalPage) {
        if (totalPage <= 0) {
            return false;
        }
        return currentPage < totalPage;
    }
}
