/*
 * Validators and formatters for chat, profile and membership values: zodiac signs, ages, intimacy
 * levels, counts, thumbnail URLs, remaining membership days, experience progress and conversation
 * keys. The class holds no fields, and no method calls another, so each stands alone. Results tied
 * to the present read the system clock on each call. Several rules reappear here with different
 * limits from the other classes, such as a 5- and a 10-minute message gap and a 140-character post
 * limit.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryValidator {

    protected boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // This variant shows a divider after a gap of more than 5 minutes, while
        // needShowMessageTime below uses 10 minutes.
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the month that belongs to the next sign. From that day
        // on, the index moves one sign ahead. For example, January 25 passes 20 and gives index 1,
        // Aquarius. December 25 gives index 12, which the modulo wraps to 0, Capricorn. The day
        // itself is not range-checked.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDays[index]) {
            index = month;
        }
        return zodiacSigns[index % 12];
    }

    public static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 79, 209, 520, 1314};
        for (int t : thresholds) {
            // The loop stops at the first threshold not reached. For example, 300 passes 10, 79
            // and 209 and stops at 520, giving level 3.
            if (intimacy >= t) level++; else break;
        }
        return level;
    }

    private static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String buildThumbnailUrl(String origin, int width) {
        // Invalid input returns the origin unchanged, including null. Otherwise a resize parameter
        // with the width is added after "?" or "&".
        if (origin == null || origin.isEmpty() || width <= 0) return origin;
        String separator = origin.contains("?") ? "&" : "?";
        return origin + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected boolean isMomentContentValid(String content, int mediaCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 140;
    }

    protected int calculateVipLeftDays(long vipExpireMs) {
        long leftMs = vipExpireMs - System.currentTimeMillis();
        if (leftMs <= 0) return 0;
        // This rounds up to whole days by adding one day minus 1 ms before dividing, so 1 ms left
        // counts as 1 day and 25 hours as 2 days.
        return (int) ((leftMs + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches either the "official_" prefix or that one exact id.
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    protected String formatFansCount(int count) {
        // Unlike the reporter's version, non-positive counts show "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day. A
        // future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000L;
    }

    private int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100 and read as a percentage, and integer division truncates.
        // For example, 199 at rate 80 gives 15920 / 100 = 159.
        return originalPrice * safeRate / 100;
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // The two ids are put in order so that both users build the same key. ("b", "a") and ("a",
        // "b") both give "a_b".
        return userId1.compareTo(userId2) < 0 ? (userId1 + "_" + userId2) : (userId2 + "_" + userId1);
    }

    private static boolean needShowVipDialog(long vipExpireMs) {
        long leftMs = vipExpireMs - System.currentTimeMillis();
        // True only while expiry is in the future and at most 7 days away.
        return leftMs > 0 && leftMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int getVipRemainDays(long vipExpireMs) {
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 60 * 60 * 1000L;
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String appendImageResizeParam(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + size;
    }

    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range is shown as complete, which also avoids dividing by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        long progressed = currentExp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        // The result is clamped to 0..100. For example, level 100..300 with 250 experience gives
        // 150 * 100 / 200 = 75.
        return (int) Math.max(0, Math.min(100, progressed * 100 / total));
    }

    private static int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so large totals do not overflow int.
        return balance >= (long) price * count;
    }
}
