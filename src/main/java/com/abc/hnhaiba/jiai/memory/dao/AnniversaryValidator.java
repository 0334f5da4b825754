/*
 * Stateless helpers for call billing, date and count formatting, profile scoring, validation and
 * list paging. There are no fields and no required call order. Only isMessageRecallable and
 * getVipRemainDays read the system clock; the date formatting also follows the default locale and
 * zone.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * Bills per started minute by rounding seconds up, so 61 s at 10 per minute costs 2*10 = 20.
     * The long cast keeps the product from overflowing int. A non-positive duration or price costs
     * 0.
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * The argument is used as an epoch-millisecond instant and formatted in the default time zone;
     * non-positive values give "".
     */
    public String formatVipExpireDate(long duration) {
        if (duration <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(duration));
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below zero.
     */
    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Keeps at most the first three non-blank tags, trimmed and joined by " | "; null and blank
     * entries are skipped without counting.
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // Max 3 tags
            }
        }
        return sb.toString();
    }

    /**
     * Uses float division with one decimal in US locale, so the separator is always a dot; 7 over
     * 2 months gives "3.5". Non-positive months give "0".
     */
    public String getAveragePerMonth(int totalMoments, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalMoments / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Case-insensitive; null or any other value gives "Unknown".
     */
    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Inclusive 3-minute window on a positive timestamp; a timestamp ahead of now also passes.
     */
    private static boolean isMessageRecallable(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        long now = System.currentTimeMillis();
        // Recall limit: 3 minutes
        return (now - sendTimestamp) <= 3 * 60 * 1000L;
    }

    /**
     * Below 1000 m the value is truncated to whole meters (999.9 gives "999m"); from 1000 m it
     * shows one-decimal km (2340 gives "2.3km"). Negative distances give "".
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
        }
    }

    /**
     * Lexicographic ordering makes the key the same for either argument order, joined with "-".
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "-" + userB;
        } else {
            return userB + "-" + userA;
        }
    }

    private int computeLikeCountAfterToggle(int currentLikes, boolean isLiked) {
        if (isLiked) {
            return currentLikes + 1;
        } else {
            return Math.max(0, currentLikes - 1);
        }
    }

    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Clamps the percent to 0..100 and returns that share of totalPrice, rounded down by integer
     * division; 999 at 85 gives 84915/100 = 849.
     */
    protected int calculateDiscountPrice(int totalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return totalPrice * discountPercent / 100;
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line; text over 28 chars
     * is cut to 28 plus "...".
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String sanitized = content.replace("\n", " ").trim();
        if (sanitized.length() > 28) {
            return sanitized.substring(0, 28) + "...";
        }
        return sanitized;
    }

    /**
     * The nickname only needs to be non-empty, while bio and avatar must be non-blank. E.g. a
     * nickname with 2 photos gives 30 + 10 = 40.
     */
    private int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Every 1 photo +5 points, max 30 points
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Same as the height/weight join elsewhere, but with " | " as the separator.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Rounds up to started minutes, so 1 s bills a full minute.
     */
    public static long getMinuteCharge(int callSeconds, int perMinCharge) {
        if (callSeconds <= 0 || perMinCharge <= 0) return 0;
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * perMinCharge;
    }

    /**
     * Remaining days round up, so any part of a day counts: 1 ms left gives 1, exactly 24 h gives
     * 1, and 24 h + 1 ms gives 2. Expired or now gives 0.
     */
    private static int getVipRemainDays(long vipExpireTimestamp) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * Valid only from 1 to 15 seconds inclusive.
     */
    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15 * 1000;
    }

    /**
     * One column for at most one image, two for exactly 2 or 4 images, three otherwise.
     */
    public int getImageGridSpan(int totalImages) {
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int currentSize, int totalCount) {
        // True only when totalCount is positive and currentSize is still below it.
        return totalCount > 0 && currentSize < totalCount;
    }

}
