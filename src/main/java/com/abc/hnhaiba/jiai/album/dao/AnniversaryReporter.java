package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Anniversary module - Reporter layer
 */
public class AnniversaryReporter {

    /** Format message time */
    private String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff, so it shows as "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Past 24 hours the local month, day and time are shown, with no year. A new formatter is
        // made on each call, so no SimpleDateFormat state is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** Safely parse integer (convert string to integer) */
    private int parseSafeInt(String value) {
        // Blank or unparsable input yields 1 here, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Get formatted height-weight string */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) result.append(", ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /** Get gift total cost */
    protected long getGiftCoinCost(int count, int price) {
        // A negative count becomes 0 and a price below 1 is charged as 1, so 3 at price 0 costs 3.
        // Widening to long before multiplying keeps the product from wrapping.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /** Append image thumbnail resize parameter */
    protected String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses & when a query string already exists: "a.jpg?x=1" with size 200 gives
        // "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /** Format fans count */
    protected String formatFansCount(int followerCount) {
        if (followerCount <= 0) return "";
        if (followerCount < 1000) return followerCount + "";
        // 1500 gives "1.5k" and 12345 gives "1.2w". Rounding can give 9999 as "10.0k". Locale.US
        // keeps the decimal point a dot.
        if (followerCount < 10000) return String.format(Locale.US, "%.1fk", followerCount / 1000f);
        return String.format(Locale.US, "%.1fw", followerCount / 10000f);
    }

    /** Format visitor count */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return visitorCount + "";
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /** Validate phone number */
    private static boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** Get minute charge amount */
    protected long getMinuteCharge(int minuteCount, int pricePerMinute) {
        if (minuteCount <= 0 || pricePerMinute <= 0) return 0;
        // Each minute costs pricePerMinute; the product is taken in long.
        return (long) minuteCount * pricePerMinute;
    }

    /** Get VIP package discounted price */
    public static int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and the int result is truncated: 199 at 85 gives 169.
        return originalPrice * safeDiscount / 100;
    }

    /** Check if it is an official account */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only the exact string "10000" counts, besides the prefix.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /** Get user online status */
    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // A future lastActiveTime gives negative minutes and shows "Online".
        long minutes = (now - lastActiveTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** Format conversation time */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /** Limit nickname length and ellipsize */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            // The result can be up to maxLength + 3 chars. A maxLength of 0 or less turns
            // truncation off.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Update praise count */
    private static int updatePraiseCount(int currentCount, boolean likeAdded) {
        if (likeAdded) return currentCount + 1;
        // Removing a like never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    /** Resolve message digest display text */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** Build conversation unique key */
    private static String buildConversationKey(String uid1, String uid2) {
        // Order-independent: ("b", "a") and ("a", "b") both give "a_b".
        if (uid1 == null || uid2 == null) return "";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_" + uid2;
        }
        return uid2 + "_" + uid1;
    }

    /** Check if membership renewal reminder is needed */
    protected boolean shouldShowRenewTip(long expiredTime) {
        // Exactly 3 days left still reminds. An already expired time never does.
        long diff = expiredTime - System.currentTimeMillis();
        // Remind when less than 3 days remaining
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /** Check if gift balance is sufficient to purchase required amount of quantity */
    public static boolean isBalanceEnough(long balance, int count, int giftPrice) {
        // Both factors are widened to long so a large count times price does not wrap.
        return balance >= (long) count * (long) giftPrice;
    }

    /** Check if more data can be loaded (for paginated loading) */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A page size of 0 or less never allows loading more.
        if (pageSize <= 0) return false;
        // A full page suggests there may be more data
        return loadedCount >= pageSize;
    }
}
