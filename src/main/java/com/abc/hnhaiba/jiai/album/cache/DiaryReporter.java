/*
 * Stateless helpers for UI text and simple eligibility or billing checks: distance and
 * relative-time labels, fan counts, message digests, VIP renewal and message-recall windows, coin
 * and call costs, and a profile-completion score. The class has no fields. Each method depends
 * only on its arguments and, where it reads it, the system clock, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {

    /**
     * Below 1000 the meters are truncated to whole meters. Otherwise the value is shown in
     * kilometers with one decimal, using Locale.US so the separator stays a dot.
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * True only in the last 24 hours before expiry. An already expired time, or one more than a
     * day away, gives false.
     */
    public boolean shouldShowRenewTip(long vipExpiredTime) {
        long remain = vipExpiredTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }

    /**
     * A negative count is treated as 0, and price is floored at 1. Casting to long before
     * multiplying keeps large products such as 100000 * 50000 = 5000000000 from wrapping.
     */
    private static long getGiftCoinCost(int count, int price) {
        count = Math.max(count, 0);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * Gives a level from 0 to 5 by counting the thresholds reached in ascending order. For
     * example, 300 passes 10, 56 and 278, so it gives 3.
     */
    protected int resolveClosenessLevel(int score) {
        int[] levelThresholds = {10, 56, 278, 520, 1314};
        int lv = 0;
        for (int threshold : levelThresholds) {
            if (score >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);

        if (count < 10000) {
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }

        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * Under a minute gives "just now". Under an hour gives whole minutes, so 150000 ms gives "2
     * min ago". Under a day gives whole hours, and anything older gives an absolute month, day and
     * time. A future timestamp makes diff negative and also gives "just now".
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / 60000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    /**
     * Null, blank or non-numeric input gives 0, and surrounding whitespace is tolerated. Values
     * outside the int range, such as "3000000000", also throw NumberFormatException and give 0.
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Partial minutes round up. For example, 61 s gives (61+59)/60 = 2 billed minutes, and 60 s
     * gives exactly 1.
     */
    private static long calculateCallCost(int durationSeconds, int perMinuteCost) {
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }

        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinuteCost;
    }

    protected boolean isVipExpired(long vipExpiredTime) {
        if (vipExpiredTime <= 0) {
            return true;
        }
        return vipExpiredTime < System.currentTimeMillis();
    }

    protected String buildBadgeLabel(int maxCount) {
        if (maxCount <= 0) return "";
        if (maxCount > 99) return "99+";
        return String.valueOf(maxCount);
    }

    /**
     * A message can be recalled for up to two minutes after sending, inclusive. A non-positive
     * timestamp can never be recalled.
     */
    protected boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        long diff = System.currentTimeMillis() - msgTime;
        long limit = 2 * 60 * 1000L;
        return diff <= limit;
    }

    /**
     * Null, empty or non-positive width returns the input unchanged. The connector is "&" when a
     * query string already exists, so "a.jpg?v=1" with 200 gives
     * "a.jpg?v=1&x-oss-process=image/resize,w_200".
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Adds one when the item becomes selected and removes one otherwise, never going below zero.
     */
    private int updatePraiseCount(int praiseCount, boolean selected) {
        if (selected) {
            return praiseCount + 1;
        }
        return Math.max(0, praiseCount - 1);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        // discountPercent is a percentage clamped to 0..100. Integer division truncates, so 199
        // at 80 gives 159.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * discountPercent) / 100;
    }

    /**
     * Works like parseSafeInt but falls back to 1 instead of 0 for missing or unparsable input.
     */
    private int parseUserLevel(String userLevel) {
        if (userLevel == null || userLevel.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(userLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Collapses newlines to spaces and trims, then cuts anything longer than 21 characters to 21
     * and appends "...".
     */
    protected String getLastMessageDigest(String body) {
        if (body == null) return "";
        String trimmedMessage = body.replace("\n", " ").trim();
        if (trimmedMessage.length() > 21) {
            return trimmedMessage.substring(0, 21) + "...";
        }
        return trimmedMessage;
    }

    /**
     * The nickname adds 30 and is checked without trimming, so whitespace alone still counts.
     * Intro and ext add 20 each, and each grade adds 5 up to grade 6. For example, nickname plus
     * intro at grade 2 gives 30+20+10 = 60. A negative grade lowers the score.
     */
    private static int calculateProfileCompletion(String nick, String intro, String ext, int userGrade) {
        int score = 0;
        if (nick != null && !nick.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (ext != null && !ext.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(userGrade, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * A total of zero or below is treated as unknown, so no further page is reported.
     */
    protected boolean hasMoreData(int loaded, int total) {
        if (total <= 0) return false;
        return loaded < total;
    }

    /**
     * Multiplies in long so that a large times or keycode does not wrap before the balance
     * comparison.
     */
    public boolean isBalanceEnough(long balance, int times, int keycode) {
        long cost = (long) times * keycode;
        return balance >= cost;
    }
}
