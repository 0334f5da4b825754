/*
 * Stateless helpers that turn raw counts, distances, sizes and type codes into display text and
 * check user input against fixed limits. The VIP check reads the system clock and the age
 * calculation reads the default calendar. Every other method depends only on its arguments. No
 * fields are shared and no call order is needed. Some rules appear twice, such as the two
 * message-type mappings and the two image-grid mappings.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 展示与校验相关的工具方法：计数格式化、消息类型文案、内容长度校验等
 */
public class AnniversaryValidator {

    /**
     * Counts how many thresholds, in ascending order, matchKnownDays reaches, giving a level from
     * 0 to 5. For example, 300 passes 10, 82 and 251, stops at 520, and gives 3. Anything below 10
     * gives 0.
     */
    protected int resolveClosenessLevel(int matchKnownDays) {
        final int[] thresholds = {10, 82, 251, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length && matchKnownDays >= thresholds[i]; i++) {
            level++;
        }

        return level;
    }

    /**
     * Locale.US keeps a dot as the decimal mark. For example, 1500 becomes "1.5k" and 12345
     * becomes "1.2w". Zero and negatives show "0".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // The int cast truncates, so 999.9 shows "999m". From 1000 up, the value is shown in
        // kilometres, so 1500 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Unknown codes, including 0, give an empty string, so plain text has no prefix.
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
     * Negative arguments are treated as 0, so an offset of 20 with 10 items gives 30, and an
     * offset of -5 with 10 items gives 10.
     */
    private static int calculateNextOffset(int currentOffset, int itemCount) {
        int startPos = Math.max(currentOffset, 0);
        return startPos + Math.max(itemCount, 0);
    }

    /**
     * 送礼总额 = 单价 * 数量（数量至少为 1）
     */
    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // The cast to long happens before the multiply, so large products do not wrap as int. A
        // negative price becomes 0 and a count of 0 or less becomes 1.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Text is trimmed first. Blank text passes only when there is at least one image.
        // Non-blank text must be 140 chars or fewer, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /**
     * 折扣价 = 原价 * discount / 100（discount 限制在 0-100）
     */
    private static int calculateDiscountPrice(int price, int discountPercent) {
        // Integer division truncates, so a price of 999 at 85 percent gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * Non-positive values are left out. For example, 170 and 60 give "170cm | 60kg", weight alone
     * gives "60kg", and neither gives "".
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    public boolean isVipExpired(long expireTime) {
        // expireTime is compared with epoch milliseconds, and zero or negative counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 5: return "[Call]";
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            default: return "";
        }
    }

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up get the number appended, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 按年份差计算年龄，今年生日未到则减 1
     */
    private static int calculateAge(long birthday) {
        // Timestamps at or before the epoch give 0. The year fields come from the default time
        // zone, so a birth month after the current month lowers the plain year difference by one,
        // and a future birthday is clamped to 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year while this year's month and day are still before the birth month and
        // day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static String formatWealthValue(long value) {
        // Negatives print "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        // After trimming, the name must be 2 to 20 chars of ASCII letters, digits or underscore
        // only. Inner spaces therefore fail.
        return trim.length() >= 2 && trim.length() <= 20 && trim.matches("[A-Za-z0-9_]+");
    }

    protected int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric input gives 1. Zero and negative numbers are returned as
        // parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The result can be maxLen plus 3 chars long, so "abcdef" with 4 gives "abcd...". A maxLen
        // of 0 or less leaves the name unchanged.
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 图片宫格布局：1张占1格，2/4张占2格，其他占3格
     */
    private int getImageGridSpan(int imageCount) {
        // Returns the same values as calculateGridColumns. For example, 3 images give 3 and 4
        // images give 2.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 60000;
    }
}
