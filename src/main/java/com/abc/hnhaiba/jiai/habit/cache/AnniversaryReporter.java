/*
 * Stateless display and arithmetic helpers for a chat or profile screen. They shorten notification
 * text, format prices, dates, distances and body measurements, apply discounts, map intimacy
 * points to levels and compute paging offsets, per-minute charges, grid columns and balance
 * checks. The methods call no other method of the class and share no state. Only the relative time
 * label reads the clock. Some pairs, such as formatDistance and getDistanceText, give identical
 * output, while others differ only in a separator or a threshold table.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Newlines become spaces. Text longer than 31 characters is cut to 31 and "..." is added.
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 31) {
            return text.substring(0, 31) + "...";
        }
        return text;
    }
    protected String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses the default locale and time zone, so devices in different zones can show a
        // different day for the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    /**
     * A zero or inverted gap returns 100. Otherwise it gives the truncated percentage clamped to
     * 0..100: exp 150 between 100 and 300 gives 25.
     */
    private static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = exp - currentLevelExp;
        long levelGap = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / levelGap));
    }

    /**
     * A distance below 1000 is truncated to whole meters, so 999.9 gives "999m". A larger one uses
     * one decimal in kilometers, so 1500 gives "1.5km". A negative distance gives an empty string.
     */
    public String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        double kilometer = distance / 1000;
        return String.format(Locale.US, "%.1fkm", kilometer);
    }
    /**
     * The separator is added only when both values are present. Height 170 with weight 0 gives
     * "170cm", and both present give "170cm / 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" / ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }
    public int getVipPackagePrice(int originalPrice, int discount) {
        // Treats discount as a percentage clamped to 0..100. Integer division truncates, so 199 at
        // 85 gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }
    private int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        if (liked) {
            return currentLikeCount + 1;
        }
        // Unliking never takes the count below zero.
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Within one day it gives a relative label. After that it gives month, day and time without a
     * year, in the default time zone.
     */
    protected String formatConversationTime(long timestamp) {
        long distance = System.currentTimeMillis() - timestamp;
        if (distance < 60 * 1000) {
            return "just now";
        }
        if (distance < 60 * 60 * 1000) {
            return (distance / (60 * 1000)) + " min ago";
        }
        if (distance < 24 * 60 * 60 * 1000) {
            return (distance / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so the offset never moves backward.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole blocks of 60, so 60 bills 1 block and 61 bills 2. The long cast keeps
        // the product from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }
    public static int getIntimacyLevel(int intimacy) {
        // Counts every threshold reached. Because the table is ascending, this equals the highest
        // level reached, from 0 to 5: 100 passes 10 and 83, so it gives 2.
        int[] thresholds = new int[]{10, 83, 248, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (intimacy >= value) {
                level++;
            }
        }
        return level;
    }

    private static int resolveClosenessLevel(int intimacyValue) {
        // Uses different middle thresholds from getIntimacyLevel, so 80 gives level 2 here but 1
        // there. The loop stops at the first threshold not met.
        int[] levelStandard = new int[]{10, 77, 232, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelStandard.length && intimacyValue >= levelStandard[i]; i++) {
            level++;
        }
        return level;
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }
    private String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A maxLength of zero or less means no limit. When the name is cut, the added "..." makes
        // the result three characters longer than maxLength.
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }
    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        // Two or four items use two columns, so four form a 2x2 grid. Three items, or five or
        // more, use three columns.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The product is computed in long, so a large price times quantity cannot wrap.
        return balance >= (long) price * quantity;
    }
}
