/*
 * Derives user-facing values from timestamps, durations and counts, such as age, VIP days left,
 * call length and cost, distance and like counts, and validates greetings, recalls and post
 * content. The class has no fields. Each method uses only its arguments, plus the system clock,
 * the default calendar or the default locale where time is involved. No method calls another.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseValidator {

    public static int calculateAge(long birthday) {
        // A non-positive birthday gives 0.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Both calendars use the default time zone. Example: born 10 March 2000, today 9 March
        // 2024 gives 24, then 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's month and day are before the birth month and day, meaning the
        // birthday has not yet come this year. The result is never below 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1 day, and 25 hours gives 2 days.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected String formatCallDuration(int seconds) {
        if (seconds <= 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        // Non-positive input shows "00:00". 3725 s gives "1:02:05", and 125 s gives "02:05".
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String formatVoiceDuration(int seconds) {
        if (seconds <= 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        // Same layout as call duration: hours appear only when non-zero.
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        // This window is one day, while PromiseParser.shouldShowRenewTip uses three.
        return left > 0 && left <= 24 * 60 * 60 * 1000; // 少于 24 小时提前提醒
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000L * 60);
        // Under 10 minutes shows "Online", and 24 hours or more shows "Offline".
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        int count = 0;
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) continue;
            // Joins up to 3 non-blank trimmed tags with " / ".
            if (count > 0) sb.append(" / ");
            sb.append(t.trim());
            count++;
            if (count >= limit) break;
        }
        return sb.toString();
    }

    protected long calculateCallCost(int durationSeconds, int costPerMin) {
        if (durationSeconds <= 0 || costPerMin <= 0) return 0;
        // Partial minutes are billed as full minutes, so 61 s counts as 2 minutes.
        return (long) ((durationSeconds + 59) / 60) * costPerMin;
    }

    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        // Within 5 minutes the message is recallable, and a future timestamp also passes.
        return (System.currentTimeMillis() - msgTime) <= (5 * 60 * 1000);
    }

    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) return "just now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min ago";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // Example: 1500 gives "1.5k", and 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // The cast makes the multiply long, so a large total does not overflow int.
        return balance >= (long) price * quantity;
    }

    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // Values under 1000 are truncated to whole metres: 999.9 gives "999m", and 1500 gives
        // "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private static long calculateGiftTotal(int giftPrice, int giftCount) {
        long price = Math.max(giftPrice, 0);
        // A count below 1 is billed as one gift.
        long count = Math.max(giftCount, 1);
        return price * count;
    }

    private int calculateProfileCompletion(String avatar, String signature, String location, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (location != null && !location.trim().isEmpty()) score += 20;

        // Weights are avatar 30, signature 20 and location 20, plus 5 per photo up to 6, so full
        // marks are 70 + 30 = 100.
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 5;

        return Math.min(score, 100);
    }

    public boolean canSendGreeting(long lastTime, int todayCount) {
        if (todayCount >= 5) return false;
        // At most 5 greetings a day, and each must come at least 30 seconds after the last.
        return (System.currentTimeMillis() - lastTime) >= (30 * 1000);
    }

    protected String formatLikeCount(int likeCount) {
        // Non-positive counts show an empty label.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The "..." comes after maxLength characters. A non-positive maxLength turns truncation
        // off.
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        boolean hasContent = !safeContent.isEmpty();
        boolean hasImage = imageCount > 0;

        // Empty text is valid only with at least one image.
        if (!hasContent) {
            return hasImage;
        }
        // Non-empty text is valid up to 300 characters after trimming, with or without images.
        return safeContent.length() <= 300;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The expiry date uses a dotted year.month.day format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }
}
