/*
 * Groups checks and formatters for posts, VIP membership, conversations, gifts, voice clips and
 * paging: count and time labels, price and charge math, and length and range checks. Every method
 * is independent and uses no fields. The time-based ones read the system clock and default time
 * zone at call time.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    /**
     * Non-positive counts show "0", counts below 1000 are shown exactly, counts below 10000 as
     * one-decimal k, and larger counts as one-decimal w.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Clamps the discount to 0..100 and applies it as a percentage with truncation. A base of 199
     * at 85 gives 199*85/100 = 169.
     */
    public int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * An id counts as a system conversation when it starts with "sys_" or equals "8888" exactly.
     * Null and empty ids do not.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Empty for zero or negative counts, and "99+" above 99.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Another year gives yyyy-MM-dd, the same day HH:mm, and the previous day of the year
     * "yesterday". Any other day gives MM-dd.
     */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Remaining time is rounded up to whole days, so 25 hours left gives 2. Expiry at or before
     * now gives 0.
     */
    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Text that is empty after trimming is valid only with at least one image. Otherwise up to 140
     * trimmed characters are allowed.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    /**
     * Returns 0 to 5 by how many ascending tiers the count meets. For example, 100 meets 10 and 96
     * but not 220, which gives 2.
     */
    private static int resolveClosenessLevel(int interactionCount) {
        int level = 0;
        int[] tiers = {10, 96, 220, 520, 1314};
        for (int i = 0; i < tiers.length && interactionCount >= tiers[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Rounds seconds up to whole minutes before multiplying in long, so 121 seconds at price 3
     * costs 9.
     */
    public long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * A divider shows for the first message and for gaps over ten minutes in either direction.
     */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * A non-positive expiry gives an empty string. Otherwise it shows "Valid until" with a
     * yyyy-MM-dd date.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Unlike formatFansCount, zero or negative counts give an empty string rather than "0".
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Another year gives yyyy-MM-dd, the same day HH:mm, the previous day of the year "yesterday",
     * and any other day MM-dd.
     */
    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * 2500 gives "2.5k" and 25000 gives "2.5w". Non-positive counts show "0".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Whole minutes under an hour and whole hours under a day, both truncated. Older times use
     * MM/dd HH:mm, and future times read "just now".
     */
    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Negative prices count as 0 and quantities below 1 count as 1, so price 20 with quantity 0
     * costs 20. The product is computed in long.
     */
    protected long getGiftCoinCost(int giftPrice, int quantity) {
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * Liking adds one, and unliking subtracts one with a floor of zero.
     */
    public int updatePraiseCount(int currentCount, boolean willLike) {
        if (willLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // True only when the total is positive and the loaded count is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * A voice clip must last 1 to 60 seconds, both ends inclusive.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60 * 1000;
    }

    /**
     * Two or four images span 2 columns, zero or one spans 1, and every other count spans 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }
}
