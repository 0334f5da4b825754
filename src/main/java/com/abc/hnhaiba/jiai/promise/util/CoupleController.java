/*
 * Builds display text and small calculations for profiles, chats, gifts and paging, as standalone
 * methods with no fields and no calls between them. Some methods return equal results for equal
 * input under different names, such as formatHeightWeight and buildBodyInfo, or
 * calculateNextOffset and getNextPageOffset. Time checks read System.currentTimeMillis() on each
 * call and expect epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {
    /**
     * Height and weight are joined with " / ", and non-positive parts are dropped, so (170, 0)
     * gives "170cm".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) bodyInfo.append(height).append("cm");
        if (weight > 0) {
            if (bodyInfo.length() > 0) bodyInfo.append(" / ");
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Newlines become spaces, and text longer than 27 characters is cut to 27 plus "...".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 27 ? clean.substring(0, 27) + "..." : clean;
    }

    private static int updatePraiseCount(int oldLikeCount, boolean isLiked) {
        if (isLiked) return oldLikeCount + 1;
        return Math.max(0, oldLikeCount - 1);
    }

    /**
     * Counts the leading thresholds reached, stopping at the first miss. For example, 300 reaches
     * 10, 71 and 272 for level 3, and the highest level is 5.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 71, 272, 520, 1314};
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
     * Each "#" followed by ASCII letters, digits or underscores yields one tag without the "#", in
     * order of appearance.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Falls back to 1 for null, blank or non-numeric input.
     */
    protected int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Blank text needs at least one image. Otherwise the trimmed text must be at most 300
     * characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * Formats in the default locale and time zone. Non-positive times give "".
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + f.format(new Date(vipExpireTime));
    }

    /**
     * Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000 up it
     * shows kilometers to one decimal, so 1500 gives "1.5km". Negative values give "".
     */
    private static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Counts above 99 collapse to "99+", and non-positive counts give "".
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Returns clamped whole-percent progress through the band. An empty or inverted band reports
     * 100.
     */
    public int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        long per = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, per));
    }

    protected int getNextPageOffset(int currentOffset, int limit) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(limit, 0);
        return offset + size;
    }

    /**
     * Partial minutes are charged as whole ones: 61 seconds round up to 2 minutes, so at 10 per
     * minute the charge is 20. A non-positive duration or rate costs 0.
     */
    public static long getMinuteCharge(int durationSeconds, int chatCoinPerMinute) {
        if (durationSeconds <= 0 || chatCoinPerMinute <= 0) return 0;
        long minutes = (durationSeconds + 59) / 60;
        return minutes * chatCoinPerMinute;
    }

    /**
     * True only when the expiry falls within the next 24 hours.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 24L * 3600 * 1000;
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * The trimmed name must be 1 to 20 ASCII letters, digits or underscores. Inner spaces fail,
     * while outer ones are trimmed away first.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(limit, 0);
        return offset + size;
    }

    /**
     * A negative coin amount becomes 0, so the total is never negative.
     */
    private static long calculateGiftTotal(int giveCoin, int count) {
        // safeCoin is a long, so the product is computed in long. A count below 1 counts as 1.
        long safeCoin = Math.max(giveCoin, 0);
        int safeCount = Math.max(count, 1);
        return safeCoin * safeCount;
    }

    /**
     * Accepts 2,000 to 60,000 ms inclusive.
     */
    private boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 60000;
    }
}
