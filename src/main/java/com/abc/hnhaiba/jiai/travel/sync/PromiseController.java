/*
 * Stateless display and check helpers, many shaped like those in MemoryValidator but with their
 * own thresholds: a three-minute time gap, a one-day renewal window and an 18-character digest.
 * The class has no fields, and no method calls another, so calls can run in any order. Time-based
 * methods read the device clock and the default locale. Numeric formats use Locale.US.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Joins with " / ", so 180 and 70 give "180cm / 70kg"; non-positive parts are left
            // out.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Gaps count in either direction through Math.abs; a gap over 3 minutes shows the divider.
        long diff = currentTime - previousTime;
        return Math.abs(diff) > 3 * 60 * 1000;
    }

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is floored at 0 and count at 1, so a count of 0 still charges for one gift.
        // Multiplying as long keeps the product of two ints from overflowing.
        long price = Math.max(giftPrice, 0);
        long count = Math.max(giftCount, 1);
        return price * count;
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Unpraising stops at zero.
        return Math.max(0, currentCount - 1);
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    private String formatCommentCount(int count) {
        // Zero or negative gives an empty string; 1500 gives "1.5k", and 12345 gives "1.2w" by
        // dividing by ten thousand.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative arguments count as zero: offset 20 with page 10 gives 30, and offset -5 with
        // page 10 gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Same arithmetic as getNextPageOffset.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getLevelProgress(long current, long levelStart, long nextLevel) {
        // An empty or inverted range reports full progress.
        if (nextLevel <= levelStart) return 100;
        long totalRange = nextLevel - levelStart;
        long currentProgress = current - levelStart;
        // Current 150 with start 100 and next 300 gives 50*100/200 = 25. A current below start
        // goes negative and clamps to 0, and one above next clamps to 100.
        long percent = currentProgress * 100 / totalRange;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatDisplayPhone(String phoneStr) {
        if (phoneStr != null && phoneStr.length() >= 7) {
            return phoneStr.substring(0, 3) + "****" + phoneStr.substring(phoneStr.length() - 4);
        }
        return phoneStr;
    }

    protected boolean isValidPhone(String phoneStr) {
        return phoneStr != null && phoneStr.matches("1[3-9]\\d{9}");
    }

    public static boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // True only in the last 24 hours before expiry.
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    public static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two or four items lay out in two columns; three, or five and more, use three.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * This tops out at 100: 30+20+20 plus six images at 5 each.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int imageCount) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) percent += 30;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        percent += Math.min(imageCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 15000 ms pass, and 1999 fails.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        // Once the gap reaches a day, the label shows month, day and time in the default time
        // zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs at least one image; non-blank text is length-checked after trimming.
        return t.length() <= 200;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive time yields an empty string.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 get fixed names; level 3 and above append the number, e.g. "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces, and the result is cut to 18 characters plus "...".
        String newContent = content.replace("\n", " ").trim();
        return newContent.length() > 18 ? newContent.substring(0, 18) + "..." : newContent;
    }
}
