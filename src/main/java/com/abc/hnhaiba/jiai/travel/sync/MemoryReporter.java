/*
 * Formats counters, durations and profile values for display and checks message, post, VIP and
 * gift rules. The class has no fields, so each method depends only on its arguments and, for the
 * recall and VIP checks, on the system clock. Static and instance methods can be mixed in any
 * order, and none calls another. Null, blank or non-positive input usually gives "0", "", 0 or
 * false instead of an exception.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.Locale;

public class MemoryReporter {

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window is three minutes inclusive. A future send time also passes.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    public static int parseSafeInt(String text) {
        // Null, blank or unparsable text gives 0, and " 42 " parses to 42.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Liking adds one, and unliking subtracts one but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Heights and weights that are not positive are skipped. ", " joins them only when
            // both are shown.
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static boolean isValidVerifyCode(String code) {
        // Requires exactly six characters for which Character.isDigit is true.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatFansCount(int fansCount) {
        // Non-positive counts give "0" here, not "". 1500 gives "1.5k" and 25000 gives "2.5w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Non-blank text may be up to 200 characters after trimming. Blank text needs at least one
        // image.
        return safeContent.length() <= 200;
    }

    public int parseUserLevel(String text) {
        // Null, blank or unparsable text gives level 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 9999 gives 9.999, which formats as "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 are named, higher ones add the number, and 0 or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        // Needs a gap of more than ten minutes in either direction. A non-positive last time
        // always shows the divider.
        if (lastTimeMs <= 0) return true;
        return Math.abs(currentTimeMs - lastTimeMs) > 10 * 60 * 1000;
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // This check allows at most 140 trimmed characters of non-blank text.
        return safeContent.length() <= 140;
    }

    /**
     * Takes price first. The price is floored at 0 and the count at 1, so count 0 at price 5 is
     * charged as 5.
     */
    public static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Zero or negative months give "0". 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current time does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String formatCommentCount(int count) {
        // Non-positive counts show as "0". 1000 gives "1.0k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        // Negative seconds count as 0. 3725 gives "1:02:05" and 65 gives "01:05".
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // The price is widened to long before multiplying, so 1000 × 3000000 does not wrap. Equal
        // balance and cost is enough.
        return balance >= (long) price * count;
    }

    private boolean needShowVipDialog(long expireTime) {
        // True only when the expiry is still ahead and within three days, inclusive.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

}
