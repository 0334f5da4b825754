/*
 * Checks user input (verification codes and post content) and formats membership dates, distances,
 * counts, tags, badges and message digests. The class has no fields, and no method calls another.
 * calculateVipLeftDays reads the clock; the rest depend only on their arguments.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    // VIP到期状态文本。
    private static String getMemberExpireText(long endTime) {
        // A non-positive end time gives empty text; otherwise the date prints as yyyy-MM-dd in the
        // default time zone.
        if (endTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(endTime));
    }

    // 距离格式化。
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Metres are truncated below 1,000; above that, one decimal of kilometres.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String formatCharmValue(long value) {
        // Negative values show "0". Larger values scale, so 2,500 gives "2.5k" and 3,200,000 gives
        // "3.2m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // The division rounds up, so even 1 ms left counts as one day.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    protected int resolveClosenessLevel(int intimacy) {
        // Counts thresholds reached: 300 reaches 10, 65 and 276, giving level 3.
        int[] needValues = {10, 65, 276, 520, 1314};
        int level = 0;
        for (int needValue : needValues) {
            if (intimacy >= needValue) {
                level++;
            }
        }
        return level;
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        // Non-positive parts are skipped, and the comma appears only when both are present:
        // "170cm", "60kg" or "170cm, 60kg".
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 show "99+"; zero or less gives no badge text.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String formatFansCount(int fansCount) {
        // Non-positive counts give empty text; 1,234 gives "1.2k" and 12,345 gives "1.2w".
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    private String resolveMessageDigest(int msgType) {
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

    public int parseGiftCount(String count) {
        // Blank or non-numeric input defaults to one.
        if (count == null || count.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines are flattened and the text is cut at 30 characters, plus an ellipsis.
        String name = content.replace("\n", " ").trim();
        if (name.length() > 30) {
            name = name.substring(0, 30) + "...";
        }
        return name;
    }

    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    protected String joinProfileTags(String[] tags) {
        // Up to four non-blank tags are trimmed and joined with " | "; skipped entries do not
        // count toward the limit.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            added++;
            if (added >= 4) break;
        }
        return builder.toString();
    }

    public boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. A post without text needs at least one image; a post with text may
        // have up to 140 trimmed characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private static boolean isValidVerifyCode(String code) {
        // The code must have exactly six characters, each passing Character.isDigit, which accepts
        // any Unicode decimal digit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 小红点文本。
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    public static int getLevelProgress(long exp, long levelMin, long levelMax) {
        // An inverted or empty range gives 100. Example: exp 150 in 100..300 gives 25.
        if (levelMax <= levelMin) return 100;
        long used = exp - levelMin;
        long total = levelMax - levelMin;
        return (int) Math.max(0, Math.min(100, used * 100 / total));
    }

    // 下一页游标。
    private int calculateNextOffset(int offset, int batchSize) {
        // Negative inputs are clamped to zero: offset 40 with batch 20 gives 60.
        return Math.max(offset, 0) + Math.max(batchSize, 0);
    }

    // 礼物余额校验。
    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price * count from overflowing int.
        return balance >= (long) price * count;
    }

    protected int calculateGridColumns(int imageCount) {
        // One or fewer images use one column, two or four use two, and every other count uses
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
