/*
 * Stateless helpers that turn distances, durations, counts, timestamps and tag arrays into short
 * display strings, and answer small checks on posts, account ids and VIP expiry. There are no
 * fields, so the methods share no state and need no call order. The VIP-day, last-active and
 * expiry methods also read the system clock in epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.Locale;

public class DiaryParser {
    /**
     * A negative distance gives "". Below 1000 the value is truncated, not rounded, so 999.9 gives
     * "999m". From 1000 it shows km to one decimal, so 1530 gives "1.5km". Locale.US keeps the
     * decimal point a dot.
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Adding 86399999 before dividing by one day's milliseconds rounds up. 1 ms left gives 1,
     * 86400000 ms gives 1, and 86400001 ms gives 2. An expiry at or before now gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 不足一天按一天计
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * A negative input counts as 0. Hours appear only when nonzero and are not padded, so 59 gives
     * "00:59" and 3725 gives "1:02:05".
     */
    protected String formatCallDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A negative offset or page size counts as 0, so (-5, 20) gives 20.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Newlines become spaces before trimming, so the length check measures the flattened text.
     * With the "..." the result is at most 24 chars.
     */
    protected String buildNotificationContent(String text) {
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // 通知内容截断 21 字符
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * Ordering the two ids lexically gives both users the same id whichever order they are passed
     * in. ("b","a") and ("a","b") both give "a_b".
     */
    private String getPrivateChatId(String user1, String user2) {
        if (user1 == null || user2 == null) return "";
        if (user1.compareTo(user2) < 0) {
            return user1 + "_" + user2;
        }
        return user2 + "_" + user1;
    }

    /**
     * Minutes are truncated. Fewer than 5, including a timestamp in the future, shows "Online". 90
     * gives "Active 1 h ago", and a day or more gives "Offline".
     */
    public String formatLastActiveTime(long timestamp) {
        long minutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * Each part appears only when positive, and ", " is added only when both appear. (170, 0)
     * gives "170cm".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    /**
     * Blank or null text passes only when at least one image is attached. Other text passes at up
     * to 300 chars after trimming.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * A null or empty id is never official. Otherwise the "sys_" prefix or the exact id "10000"
     * qualifies.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") ||
                "10000".equals(userId);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Counts thresholds reached in order and stops at the first miss, so the level runs 0 to 5.
     * 300 reaches 10, 71 and 239, which gives 3.
     */
    private static int getIntimacyLevel(int intimacyScore) {
        // 亲密度等级（6 档）
        int[] thresholds = {10, 71, 239, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Null and blank tags are skipped and don't count toward the limit of 4. {" a ", null, "b"}
     * gives "a | b".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Filters like joinProfileTags, but keeps up to 5 tags joined by ", ".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * A non-positive maxLength leaves the name whole. A longer name keeps its first maxLength
     * chars plus "...".
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * solarDays holds, for each month, the day the next sign starts. Reaching that day moves the
     * index to the following sign, and % 12 wraps late December to Capricorn. March 25 gives
     * Aries, and December 25 gives Capricorn.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] solarNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] solarDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= solarDays[idx]) idx = month;
        return solarNames[idx % 12];
    }

    /**
     * Level 0 or below gives "". Levels 3 and up append the number, as in "SVIP3".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Two or four images give a 1x2 or 2x2 grid. Any other count above one uses 3 columns.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Returns the same value as calculateGridColumns for every count.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
