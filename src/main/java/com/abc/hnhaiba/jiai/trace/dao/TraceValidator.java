/*
 * Formats and checks values for membership expiry, gender, prices, activity, distances, links,
 * gift cost, paging and image grids. The class keeps no fields, and no method calls another, so
 * each works alone and in any order. Clock-based results depend on System.currentTimeMillis(), and
 * formatted numbers use Locale.US so decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.util.Locale;

public class TraceValidator {

    /**
     * True only for future expiries within three days (259,200,000 ms). Past times return false.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    /**
     * 获取性别文本
     */
    public static String getGenderText(String gender) {
        // The literal-first comparison lets null and unmatched values fall to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }


    public String formatPriceText(long priceCent) {
        // Floating division by 100, formatted to two decimals, with a trailing ".00" removed: 5 →
        // "0.05", and 1000 → "10".
        double yuan = priceCent / 100.0;
        String priceText = String.format(java.util.Locale.US, "%.2f", yuan);
        // 如果是整数，去掉小数部分
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public static int parseSafeInt(String text) {
        // Null, blank or non-numeric text yields 0. Surrounding whitespace is ignored, but "12a"
        // fails and returns 0.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatLastActiveTime(long lastActiveTime) {
        // Under 5 whole minutes shows "Online", 5–59 shows minutes, 60–1439 shows whole hours, and
        // 1440 or more shows "Offline".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutesAgo < 5) {
            return "Online";
        } else if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        } else if (minutesAgo < 1440) {
            return "Active " + (minutesAgo / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String formatCharmValue(long value) {
        // Negative values show "0". From 1000 the value is scaled to one decimal with "k", and
        // from one million with "m": 2500 → "2.5k", 3400000 → "3.4m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    public String getDistanceText(double meters) {
        // Negative input gives an empty string. Under 1000 the meters are truncated (999.9 →
        // "999m"); above that, km with one decimal.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
        }
    }

    /**
     * Unliking never drops below 0.
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String formatCentToYuan(long cent) {
        // Drops a trailing ".00", so 250 → "2.50" and 700 → "7".
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * A missing URL gives an empty string, and a missing code returns the URL unchanged. The
     * separator is '&' if the URL already contains '?', otherwise '?': "a?x=1" with "Z" →
     * "a?x=1&inviteCode=Z".
     */
    public String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 距离格式化
     * @param distance 距离（单位：米）
     * @return 格式化后的距离文本，如 "650m" 或 "1.2km"
     */
    public String formatDistance(double distance) {
        // Truncates below 1000 (650.7 → "650m"), and rounds to one decimal km from 1000 (1250 →
        // "1.3km").
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * 计算礼物花费龙钻（金额）
     * @param price 单价（龙钻）
     * @param count 数量
     * @return 总花费龙钻
     */
    protected long getGiftCoinCost(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1, then the product is taken in
        // long: price 10 with count 0 → 10.
        int safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    private int resolveClosenessLevel(int closeness) {
        // Counts the thresholds reached, from the lowest, until the first miss: 300 reaches 10, 58
        // and 252 → 3.
        final int[] levelLimit = {10, 58, 252, 520, 1314};
        int level = 0;
        for (int limit : levelLimit) {
            if (closeness >= limit) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same joining rule as the invite link, but the code goes under the "from" parameter.
     */
    public String buildShareLink(String shareUrl, String shareCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (shareCode == null || shareCode.isEmpty()) {
            return shareUrl;
        }
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "from=" + shareCode;
    }

    protected int parseGiftCount(String countStr) {
        // Null, blank or unparsable input returns 1. Parsed values, including 0 or negatives, are
        // returned as is.
        if (countStr == null || countStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化身高体重信息
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的身高体重，如 "170cm | 60kg"
     */
    public static String formatHeightWeight(int height, int weight) {
        // Parts that aren't positive are skipped, and " | " is added only between two present
        // parts: (170, 60) → "170cm | 60kg".
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private static String formatCommentCount(int count) {
        // Returns an empty string for zero or less. Otherwise "k" applies from 1000 and "w" from
        // 10000, each with one decimal.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 检查是否可以加载更多数据
     * @param currentSize 当前数据长度
     * @param totalSize 数据库已有总数据
     * @return 是否可以加载更多
     */
    public static boolean canLoadMore(int currentSize, int totalSize) {
        // A total of 0 or less always means false, even when nothing is loaded. Otherwise true
        // while fewer items are held than the total.
        return totalSize > 0 && currentSize < totalSize;
    }

    private boolean hasMoreData(int currentSize, int totalSize) {
        // False for a non-positive total; true while currentSize is below it.
        return totalSize > 0 && currentSize < totalSize;
    }

    /**
     * Two or four images use 2 columns, one or fewer use 1, and all other counts use 3.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
