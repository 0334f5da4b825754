/*
 * Stateless helpers that turn raw counts, timestamps, ids, URLs and prices into display text or
 * yes/no decisions for the UI layer. The class has no fields, so no state is shared and the
 * methods can be called in any order. The time-based checks read System.currentTimeMillis() on
 * every call, so the same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {
    
    /**
     * Returns how far exp has moved from currentLevelExp toward nextLevelExp as a whole percent
     * clamped to 0..100; for example exp 150 between 100 and 200 gives 50 * 100 / 100 = 50.
     */
    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative level span would divide by zero or invert the ratio, so it is treated
        // as a finished level.
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }


    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unliking never takes the count below zero, so a stale 0 stays 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type without a label, text messages included, yields an empty string so callers
            // can show the raw content instead.
            default: return "";
        }
    }

    protected String getConstellation(int month, int day) {
        // Only the month is range-checked; the day is compared without checking it.
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each sign starts on endDays[month - 1]: before that day the sign at index month - 1
        // applies, from that day the next index. March 25 reaches 21, so index 3 gives Aries;
        // December 25 reaches 22, so index 12 wraps through % 12 to Capricorn.
        int constellation = day < endDays[month - 1] ? month - 1 : month;
        return constellations[constellation % 12];
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, but the regex also runs on the trimmed text, so
        // surrounding spaces are ignored while inner spaces fail the match.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelValues = {10, 86, 214, 520, 1314};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one not reached, giving a
        // level from 0 to 5; 300 passes 10, 86 and 214 but not 520, so the level is 3.
        for (int i = 0; i < levelValues.length && intimacyValue >= levelValues[i]; i++) level++;
        return level;
    }

    public static boolean isMessageRecallable(long sendTimeMs) {
        // A missing or non-positive send time can never be recalled.
        if (sendTimeMs <= 0) return false;
        // The recall window is two minutes, and a message exactly at the limit still qualifies
        // because the test uses <=.
        long maxRecallMs = 2 * 60 * 1000;
        return System.currentTimeMillis() - sendTimeMs <= maxRecallMs;
    }

    private static boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        // With no previous message the time header is always shown.
        if (previousMessageTime <= 0) return true;
        // The gap must strictly exceed ten minutes; Math.abs makes the order of the two timestamps
        // irrelevant.
        long timeGapMs = 10 * 60 * 1000;
        return Math.abs(currentMessageTime - previousMessageTime) > timeGapMs;
    }

    protected int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Starts from the year difference in the default time zone, then subtracts one if this
        // year's birthday has not come yet.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+" so the badge width stays bounded.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // A last-active time in the future makes the difference negative, which also falls below 5
        // and reads as "Online".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are truncated, so 119 minutes shows as "Active 1 h ago".
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets or page sizes count as zero, so the next offset never falls below the
        // current one.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Ids starting with "official_" and the single literal id "10000" count as official; null
        // and empty ids do not.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    public static long calculateCallCost(int duration, int pricePerUnit) {
        if (duration <= 0 || pricePerUnit <= 0) return 0;
        // Rounds the duration up to whole minutes, so 61 seconds bills as 2 units and 60 seconds
        // as 1.
        int units = (duration + 60 - 1) / 60;
        // The cast to long happens before the multiplication, so the product is computed in long
        // arithmetic.
        return (long) units * pricePerUnit;
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percentage is clamped to 0..100; with price 200 and percent 85 the result is 200 *
        // 85 / 100 = 170, truncated toward zero.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("official_") || "10000".equals(targetId);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int attemptCount) {
        int limit = 10;
        if (attemptCount >= limit) return false;
        long cooldownMs = 10 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    private static String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Uses "&" when the URL already has a query string and "?" otherwise, so existing
        // parameters are kept.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    public String formatPriceText(long priceFen) {
        // Formats with Locale.US so the decimal mark is always a dot; 1250 becomes "12.50" and
        // 1200 becomes "12" after the ".00" is cut off.
        String yuan = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    public static int resolveClosenessLevel(int friendlyValue) {
        int[] thresholds = {10, 80, 261, 520, 1314};
        int level = 0;
        // Same stop-at-first-miss counting as getIntimacyLevel but with its own thresholds; 100
        // passes 10 and 80 but not 261, giving 2.
        for (int threshold: thresholds) {
            if (friendlyValue >= threshold) level++;
            else break;
        }
        return level;
    }
}
