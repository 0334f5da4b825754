/*
 * Stateless helpers that check user actions such as gifts, posts, greetings and paging, and that
 * format profile values such as distance, age, counts and labels. Nothing is kept between calls.
 * calculateAge, getAgeFromBirthday and canSendGreeting read the current calendar or clock, so
 * their results change with time.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * 情侣模块验证器
 */
public class CoupleValidator {

    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 the value is truncated to whole meters, so 999.9 gives "999m". From 1000 it
        // shows kilometers with one decimal, so 2500 gives "2.5km". A negative distance gives "".
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        // Both calendars use the default time zone, so the birth month and day are read in local
        // time. The year difference is taken first and may then be reduced by the check below.
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's month and day have not yet reached the birth day. A
        // future birth date ends up as 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected long calculateGiftTotal(int giftCount, int unitPrice) {
        // Negative counts become 0 and prices below 1 become 1 before the long multiply. For
        // example, (3, 0) costs 3 and (-2, 50) costs 0.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    protected boolean canAffordGift(long currentCoins, int giftCount, int unitPrice) {
        // Casting to long before multiplying keeps a large count times price from wrapping in int.
        // The coins must be at least that product.
        long totalCost = (long) giftCount * unitPrice;
        return currentCoins >= totalCost;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        if (content == null) content = "";
        String trimmed = content.trim();
        // Text is accepted up to 500 trimmed characters, and blank text needs at least one image.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    private static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        final int MAX_DAILY_GREET = 10;
        final long GREET_COOLDOWN_MS = 60 * 1000;
        // Allows at most 10 greetings a day. Another greeting needs a full minute since
        // lastGreetTime, measured strictly against now.
        if (dailyGreetCount >= MAX_DAILY_GREET) return false;
        long now = System.currentTimeMillis();
        if (now - lastGreetTime < GREET_COOLDOWN_MS) return false;
        return true;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public int getInfoCompleteness(String nickname, String bio, String location, int tagCount) {
        int completeness = 0;
        // The nickname adds 30, bio and location 20 each; bio and location must be non-blank,
        // nickname only non-empty. Each tag adds 5 for up to six tags, so a full profile scores
        // 100.
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (bio != null && !bio.trim().isEmpty()) completeness += 20;
        if (location != null && !location.trim().isEmpty()) completeness += 20;
        completeness += Math.min(tagCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and are not counted. Only the first three usable
            // tags are kept, trimmed and joined by ", ", so {" a", null, "b", "c", "d"} gives "a,
            // b, c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    private String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    private String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private int getIntimacyLevel(int score) {
        // Counts the ascending thresholds the score reaches, stopping at the first miss. For
        // example, 200 reaches 10 and 75 for level 2, and 1314 or more is level 5.
        int[] thresholds = {10, 75, 219, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders; any other value gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches ids that begin with "sys_" or equal the exact string "8888"; null and empty ids
        // give false.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        // Unliking stops at zero instead of going negative. Liking adds one with no upper cap.
        return Math.max(0, currentCount - 1);
    }

    private String formatCharmValue(long charmValue) {
        // Negative values print as "0". From 1000 the value uses "k" and from 1000000 it uses "m",
        // each with one decimal, so 2500 gives "2.5k".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static boolean canLoadMore(int currentOffset, int totalCount) {
        return totalCount > 0 && currentOffset < totalCount;
    }

}
