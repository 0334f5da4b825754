/*
 * Computes display text and small numbers for like counts, prices, VIP days, paging offsets,
 * closeness levels and conversation keys, and trims or joins user-facing text. The class holds no
 * fields. Each method reads only its arguments and, for the VIP checks, the system clock, so the
 * methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class PromiseParser {
    private static long calculateGiftTotal(int price, int count) {
        // Negative prices count as zero and counts below one count as one, and the long cast keeps
        // the product from overflowing.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days, so 1 ms left gives 1, exactly 24 hours gives 1 and 25 hours
        // gives 2.
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Keeps one decimal with Locale.US, so 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Uses "&" when the URL already carries a query, so the resize parameter joins that query.
        // A null or empty URL, or a non-positive width, returns the input unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public static long getMinuteCharge(int minutes, int minutePrice) {
        if (minutes <= 0 || minutePrice <= 0) return 0;
        // Each minute costs minutePrice; the product is taken in long.
        return (long) minutes * minutePrice;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength means no limit; otherwise the result can be up to maxLength
        // plus three characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected int calculateNextOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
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

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected int resolveClosenessLevel(int intimacyValue) {
        // The thresholds must stay ascending, because the loop counts those reached and stops at
        // the first one missed. For example, 300 passes 10, 81 and 205 and yields 3, so levels run
        // from 0 to 5.
        int[] levels = new int[]{10, 81, 205, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String buildConversationKey(String imUserId, String otherImUserId) {
        if (imUserId == null || otherImUserId == null) return "";
        // Orders the two ids so both sides get the same key: ("b", "a") and ("a", "b") both give
        // "a_b".
        if (imUserId.compareTo(otherImUserId) < 0) {
            return imUserId + "_" + otherImUserId;
        } else {
            return otherImUserId + "_" + imUserId;
        }
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to the range 0 to 100 and is the share kept. Integer division
        // truncates, so a price of 199 at 80 gives 159.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return price * discountPercent / 100;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Line breaks become spaces before trimming, and text over 25 characters is cut to 25
        // characters plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String joinProfileTags(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            // Null or blank labels are skipped, and the rest are trimmed and joined by " / " up to
            // five of them, so {" a ", null, "b"} gives "a / b".
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(label.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public String trimMessagePreview(String rawText) {
        if (rawText == null) return "";
        String text = rawText.replace("\n", " ").trim();
        if (text.length() > 14) {
            return text.substring(0, 14) + "...";
        }
        return text;
    }

    public static boolean canLoadMore(int pageIndex, int totalPages) {
        // Returns false whenever totalPages is zero or negative, whatever the index.
        return totalPages > 0 && pageIndex < totalPages;
    }

    public boolean hasMoreData(int currentPageIndex, int totalPages) {
        return totalPages > 0 && currentPageIndex < totalPages;
    }
}
