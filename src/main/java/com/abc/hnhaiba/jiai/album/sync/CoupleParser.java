package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Days left until the VIP expire time, rounded up; 0 once expired.
     */
    private int getVipRemainDays(long expireTime) {
        // A negative difference means the expire time has already passed.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up by adding one day less a millisecond before dividing: 1 ms left gives 1, and
        // exactly 86,400,000 ms gives 1.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * Builds "height / weight" text, skipping values that are not positive.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Formats seconds as mm:ss, or h:mm:ss from one hour on.
     */
    public static String formatCallDuration(int seconds) {
        // Negative input is treated as 0, so it shows "00:00".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // The hour field appears only from 3600 seconds on: 3725 gives "1:02:05", and 125 gives
        // "02:05".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Profile score: 30 for the nickname, 20 each for the two other texts,
     * 5 per album photo up to 6 photos, capped at 100.
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int albumCount) {
        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still scores. The bio and
        // avatar are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        // The totals reach at most 30 + 20 + 20 + 30 = 100.
        score += Math.min(albumCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int updatePraiseCount(int count, boolean hasPraised) {
        // Removes one when praised, but never goes below 0. Otherwise adds one.
        return hasPraised ? Math.max(0, count - 1) : count + 1;
    }

    /**
     * A post needs text of at most 140 characters, or at least one image when the text is empty.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        // Null or whitespace-only text counts as empty. When text is present the image count is
        // ignored.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 140;
    }

    public static boolean canLoadMore(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    /**
     * Voice messages must last between 2 and 60 seconds.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Casts to float before dividing so the fraction is kept: 10 over 3 gives "3.3".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of 0 or less turns off truncation. Truncated results are maxLen + 3 characters
        // long.
        return maxLen > 0 && nickname.length() > maxLen ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] names = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Day of each month on which the next sign begins
        final int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day on or after the boundary moves to the next sign. In December this index becomes
        // 12, and the modulo wraps it to Capricorn.
        int zodiacIndex = month - 1;
        if (day >= boundaries[zodiacIndex]) {
            zodiacIndex = month;
        }
        return names[zodiacIndex % 12];
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        // Uses a new formatter on each call, because SimpleDateFormat instances must not be shared
        // between threads. The date uses the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(expireTime));
    }

    /**
     * Joins up to 3 non-blank tags with " | ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit of 3.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive value counts as expired. A time equal to now does not count as expired
        // yet.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    private static boolean shouldShowTimeDivider(long prevTimestamp, long timestamp) {
        if (prevTimestamp <= 0) {
            return true;
        }
        // The absolute gap is used so timestamps out of order still compare. 600,000 ms is 10
        // minutes.
        return Math.abs(timestamp - prevTimestamp) > 10 * 60 * 1000;
    }

    public static boolean needShowMessageTime(long prevTimestamp, long timestamp) {
        if (prevTimestamp <= 0) {
            return true;
        }
        // Display time divider if gap is greater than 3 minutes
        return Math.abs(timestamp - prevTimestamp) > 3 * 60 * 1000;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Widens to long before multiplying so large price times count cannot overflow int: 50,000
        // × 50,000 is 2.5 billion.
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * Appends a "thumb" query parameter with the given size.
     */
    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query string.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Shortens praise counts to k (thousands) or w (ten thousands).
     */
    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1250 gives "1.3k", but 9999 rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
