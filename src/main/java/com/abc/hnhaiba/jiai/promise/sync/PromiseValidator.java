/*
 * Formats VIP dates, counts, chat times and distances, and checks phones, post text, recall
 * windows and gift balances. Each method stands alone; the class has no fields or shared state.
 * Time checks read the system clock when called. Decimal counts use Locale.US, which gives a dot
 * separator.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {
    /**
     * Zero or negative means there is no expiry and gives an empty string. Otherwise it shows a
     * dotted year.month.day date in the default time zone.
     */
    private static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTimeMillis));
    }

    /**
     * Null, blank or unparsable text falls back to level 1. Surrounding spaces are trimmed, so " 7
     * " gives 7, and a sign is accepted, so "-3" gives -3.
     */
    private int parseUserLevel(final String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or negative shows nothing. For example, 2500 gives 2.5k and 25000 gives 2.5w, counting
     * w per ten thousand.
     */
    protected String formatLikeCount(final int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            final float k = likeCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        final float w = likeCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Under a day it shows truncated minutes or hours. Older messages show the full year-month-day
     * date.
     */
    private static String formatConversationTime(long msgTime) {
        final long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTime));
    }

    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            final float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        final float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Uses the same boundary lookup as the public resolveZodiacSign in PromisePresenter, so day 20
     * of month 1 moves to Aquarius.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        final int[] baseDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final int index = month - 1;
        if (day < baseDay[index]) {
            return signNames[index];
        }
        return signNames[month % 12];
    }

    private static String getVipLevelName(int vipLevel) {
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

    /**
     * Orders the two ids by String.compareTo so that both directions give one key: ("bob", "amy")
     * and ("amy", "bob") both give "amy_bob". A null id gives an empty key.
     */
    private static String buildConversationKey(final String userA, final String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * Allows a recall up to and including five minutes after sending. A send time of zero or less
     * is never recallable.
     */
    private static boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000L;
    }

    protected boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTimeMs <= 5 * 60 * 1000L;
    }

    /**
     * Below 1000 meters the value is truncated, so 999.9 gives 999m. Above that it shows one
     * decimal in km, so 1234 gives 1.2km.
     */
    private String getDistanceText(double meters) {
        if (meters < 0D) {
            return "";
        }
        if (meters < 1000D) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000D);
    }

    public static String formatCommentCount(final int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            final float k = commentCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        final float w = commentCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Clamps the discount to 0 to 100, then multiplies before dividing, so 30 at 50 gives 15.
     */
    public static int getVipPackagePrice(final int originPrice, final int discount) {
        final int realDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * realDiscount / 100;
    }

    public String getChatTimeLabel(final long timestampMillis) {
        final long now = System.currentTimeMillis();
        final long diff = now - timestampMillis;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampMillis));
    }

    /**
     * Calling equalsIgnoreCase on the literal lets null fall through to Unknown; "m" and "M" both
     * give Male.
     */
    protected String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The whole string must be 11 digits, starting with 1 and then 3 to 9, for example
     * 13812345678.
     */
    public static boolean isValidPhone(final String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Follows the same rule as isMomentContentValid in PromisePresenter, but with a 140-character
     * limit.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        final String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 140;
    }

    /**
     * Casting the price to long before multiplying keeps a large price times count from
     * overflowing int.
     */
    public static boolean canAffordGift(long diamondAmount, int singlePrice, int count) {
        return diamondAmount >= (long) singlePrice * count;
    }

    /**
     * More can load while the offset is below a positive count. A zero or negative count stops
     * paging.
     */
    public boolean canLoadMore(int currentOffset, int postCount) {
        if (postCount <= 0) {
            return false;
        }
        return currentOffset < postCount;
    }

    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }
}
