/*
 * Stateless view helpers for VIP names, user tag joining, durations, counts, time labels,
 * message-type placeholders, phone masking, pricing and small validity checks. Methods neither
 * call each other nor share fields, so any of them can be used alone. The clock-based ones read
 * the current time on each call. Several mirror methods in AnniversaryReporter and
 * AnniversaryValidator but differ in limits: five tags instead of four, a 20-character nickname
 * cap, ", " between height and weight, and "0" rather than empty for a zero visitor count.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {
    /**
     * Non-positive gives an empty string, 1 gives "VIP", 2 gives "SVIP", and higher levels append
     * the number, so 3 gives "SVIP3".
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed and joined with ", ", stopping
     * after five kept tags.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * Negative input clamps to zero. For example 3600 gives "1:00:00" and 59 gives "00:59".
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Negative inputs count as zero before adding.
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 1500 gives "1.5k", 123456 gives "12.3w", and zero or negative gives an empty string.
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * An id starting with "official_", or exactly equal to the string "8888", counts as a system
     * conversation. Null or empty does not.
     */
    private static boolean isSystemConversation(String targetUin) {
        if (targetUin == null || targetUin.isEmpty()) return false;
        return targetUin.startsWith("official_") || "8888".equals(targetUin);
    }

    /**
     * Null, blank or unparsable text gives 0.
     */
    public int parseGiftCount(String numText) {
        if (numText == null || numText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Unlike the other count formatters, zero or negative gives "0" rather than an empty string.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Because the days value is a day-of-year difference within one year, a post across a year
     * boundary shows its full date.
     */
    private String getPostTimeText(long postTimestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(postTimestamp);
        if (nowCalendar.get(Calendar.YEAR) != targetCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }
        int days = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
    }

    /**
     * Type codes 1–5 map to bracketed placeholders, and any other code gives an empty string.
     */
    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Keeps the first three and last four characters with four asterisks between them, so
     * "13812345678" gives "138****5678". Null or anything shorter than 7 characters is returned
     * unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Scores nickname 30, city 20, signature 20 and 5 per photo, and the total is clamped to 100.
     */
    public static int getInfoCompleteness(String nickName, String city, String signature, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // A spaces-only nickname still scores, and the reachable maximum is 70 + 6 * 5 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The rate is clamped to 0..100 percent and the result truncated, so 199 at 85 gives 169.
     */
    public static int getVipPackagePrice(int rechargePrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        return rechargePrice * rate / 100;
    }

    /**
     * Decrementing never goes below zero.
     */
    public int computeLikeCountAfterToggle(int likeCount, boolean increase) {
        if (increase) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    /**
     * 3725 gives "1:02:05" and 125 gives "02:05".
     */
    private static String formatCallDuration(int callSeconds) {
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * After trimming, accepts 1–20 ASCII letters, digits or underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        return nickname.length() >= 1
                && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * (170, 60) gives "170cm, 60kg", and a non-positive part is left out along with the separator.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Shows minutes under an hour and hours under a day. Older stamps get a "MM/dd HH:mm" date,
     * and future ones show "just now".
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Returns true only when the loaded count reaches a positive page size.
     */
    public static boolean hasMoreData(int loadCount, int pageSize) {
        return pageSize > 0 && loadCount >= pageSize;
    }

    /**
     * Both bounds are inclusive and given in milliseconds, so 1999 fails and 60000 passes.
     */
    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2 * 1000L && durationMillis <= 60 * 1000L;
    }
}
