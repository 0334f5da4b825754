/*
 * Presentation helpers that map timestamps, counts, codes and profile numbers to display text and
 * simple decisions, each working only from its arguments and the current clock. The post-time
 * methods compare calendar fields of now and the target in the default time zone; the others are
 * plain threshold checks. No state is kept, so any order of calls gives the same results for the
 * same inputs and moment.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {
    public static boolean shouldShowRenewTip(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        // True only within the next three days inclusive, never after expiry; 3L makes the product
        // long.
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    public static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) { return false; }
        long diff = System.currentTimeMillis() - createTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * A different calendar year shows the full date; otherwise day-of-year difference 0 shows the
     * clock time, 1 shows "yesterday", anything else month-day. A post from Dec 31 seen on Jan 1
     * therefore shows the full date, and a future time in the same year shows month-day.
     */
    protected String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); }
        if (dayDiff == 1) { return "yesterday"; }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Counts above 999 collapse to "999+"; zero or less shows nothing.
     */
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) { return ""; }
        if (unreadCount > 999) { return "999+"; }
        return String.valueOf(unreadCount);
    }

    /**
     * Text-free posts need an image; otherwise trimmed text up to 140 chars.
     */
    private static boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) { return imageCount > 0; }
        return content.length() <= 140;
    }

    /**
     * Uses the same year and day-of-year rules as formatMomentPublishTime.
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) { return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime()); }
        if (dayDiff == 1) { return "yesterday"; }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Each part is added only when positive and " | " only when both are present, so 170 and 0
     * give "170cm" and both zero give "".
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) { builder.append(heightCm).append("cm"); }
        if (weightKg > 0) {
            if (builder.length() > 0) { builder.append(" | "); }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) { return ""; }
        if (vipLevel == 1) { return "VIP"; }
        if (vipLevel == 2) { return "SVIP"; }
        return "SVIP" + vipLevel;
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code, including plain text, gives "".
     */
    private String getMessageTypeLabel(int messageType) {
        if (messageType == 1) { return "[Image]"; }
        if (messageType == 2) { return "[Voice]"; }
        if (messageType == 3) { return "[Video]"; }
        if (messageType == 4) { return "[Gift]"; }
        if (messageType == 5) { return "[Call]"; }
        return "";
    }

    public boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) { return false; }
        // Inclusive three-minute window, longer than the two minutes in canRecallMessage above.
        return System.currentTimeMillis() - createTime <= 3 * 60 * 1000;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) { return "Male"; }
        if ("F".equalsIgnoreCase(sex)) { return "Female"; }
        return "Unknown";
    }

    protected int getIntimacyLevel(int intimacyScore) {
        // Number of thresholds reached; with these gates a score of 60 gives level 2 and 209 still
        // gives 2.
        int[] levelGate = new int[]{10, 60, 210, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelGate.length; i++) {
            if (intimacyScore < levelGate[i]) { break; }
            level++;
        }
        return level;
    }

    protected boolean needShowVipDialog(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * Negative prices count as 0 and counts below 1 as one item; calculateGiftTotal below applies
     * the same rule.
     */
    public static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * (long) Math.max(count, 1);
    }

    public long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * (long) Math.max(count, 1);
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) { return false; }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) { return false; }
        }
        return true;
    }

    /**
     * Truncated percent clamped to 0..100; an empty span returns 100 without dividing.
     */
    public int getLevelProgress(long currentXp, long levelMinXp, long nextLevelMinXp) {
        if (nextLevelMinXp <= levelMinXp) { return 100; }
        long p = ((currentXp - levelMinXp) * 100) / (nextLevelMinXp - levelMinXp);
        return (int) Math.max(0, Math.min(100, p));
    }

    /**
     * Same mapping as getImageGridSpan: 1 column for at most one image, 2 for two or four,
     * otherwise 3.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) { return 1; }
        if (imageCount == 2 || imageCount == 4) { return 2; }
        return 3;
    }

    public static boolean canLoadMore(int dataSize, int pageSize) {
        // A full page suggests more may follow; a shorter page or a non-positive pageSize stops
        // paging.
        return pageSize > 0 && dataSize >= pageSize;
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) { return 1; }
        if (imageCount == 2 || imageCount == 4) { return 2; }
        return 3;
    }
}
