/*
 * Stateless helpers for chat ids, prices, dates, signs, averages, paging, counts, content rules,
 * membership tips and a profile completion score. Each method uses only its arguments and, where
 * time matters, the system clock, so calls are independent and unordered. Amounts and averages are
 * formatted with Locale.US, and dates with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {

    /**
     * Orders the two ids so both users get the same key whichever id comes first: ("b", "a") gives
     * "a-b". compareTo is lexicographic, so "10" sorts before "9". A null id gives an empty
     * string.
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return (uid1.compareTo(uid2) < 0) ? (uid1 + "-" + uid2) : (uid2 + "-" + uid1);
    }

    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private int calculateDiscountPrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        return originPrice * discount / 100;
    }

    /**
     * Non-positive times give an empty string; otherwise the date is prefixed with "Expire: ".
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * 1990 gives "19.90" and 2000 gives "20", because an exact ".00" is cut off.
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * Before a month's cutoff day the sign is month-1; on or after it, month mod 12, which wraps
     * December to Capricorn at index 0.
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"
        };
        int[] dayOfMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < dayOfMonth[index]) {
            index = index % 12;
        } else {
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * Non-positive months give "0". Otherwise the method uses float division with one decimal, so
     * 10 over 3 gives "3.3".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Started minutes round up: 1 to 60 seconds bill one minute, and 61 bills two.
     */
    private long calculateCallCost(int duration, int minuteCoin) {
        if (duration <= 0 || minuteCoin <= 0) return 0;
        int minutes = (duration + 59) / 60;
        return (long) minutes * minuteCoin;
    }

    /**
     * Non-positive counts give "0", and 12000 gives "1.2w".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Both inputs are clamped to at least 0 first, so (-5, 20) gives 20.
     */
    private int calculateNextOffset(int currentOffset, int pageSize) {
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * Never drops below zero when unliking.
     */
    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Limit here is 300 chars after trimming, and empty text needs an image.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String clean = (content == null ? "" : content.trim());
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 300;
    }

    /**
     * Minute and hour tiers are floored, and future timestamps read "just now". Anything a day or
     * older gets a MM/dd HH:mm stamp.
     */
    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Unknown codes give an empty string.
     */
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

    /**
     * Levels above 2 append the number to "SVIP".
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 9999 rounds to "10.0k".
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Allows recall for up to two minutes, inclusive, after a positive send time.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long allowTime = 2 * 60 * 1000;
        return (now - sendTime) <= allowTime;
    }

    /**
     * A non-positive max disables truncation; a null nickname gives an empty string.
     */
    private static String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    /**
     * True only in the last 24 hours before expiry.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long day = 24 * 3600 * 1000L;
        long left = vipExpireTime - now;
        return (left > 0 && left <= day);
    }

    /**
     * The nickname is worth 30, signature and avatar 20 each, and 5 per photo counted up to 6, so
     * 100 is the top. The nickname is not trimmed, unlike the other two. With a nickname, an
     * avatar and 2 photos the score is 60.
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;

        int photoScore = Math.min(photoCount, 6) * 5;
        score += photoScore;

        return Math.min(score, 100);
    }

}
