/*
 * Provides profile, level, income, message and gift helpers that turn raw numbers and strings into
 * display text or yes/no answers. The class has no fields, so each method stands alone and the
 * order of calls does not matter. calculateAge, canRecallMessage and isMessageRecallable compare
 * against the current clock, and the two recall checks use different windows of two and five
 * minutes. Missing or unparsable input falls back to defaults such as 0, "0", 1, "Unknown" or an
 * empty string.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.util.Calendar;
import java.util.Locale;

public class MemoryManager {
    public static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        if (nowLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    protected int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 20;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        // The nickname adds 30, the other two fields 20 each and each photo 5, up to six photos,
        // so the highest reachable value is 100.
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    private int calculateAge(long birthDate) {
        // A non-positive birth date is treated as unknown and gives age 0.
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one until the birthday is reached. A birth
        // date in the future clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // For example, 1500 shows as "1.5k" and 25000 as "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Example: exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. An empty or inverted
        // range has already returned 100 before any division.
        long progress = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 become "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String calculateMonthlyAverage(int totalIncome, int monthCount) {
        if (monthCount <= 0) return "0";
        // Casting to float before dividing keeps the fraction, and the guard above avoids dividing
        // by zero. For example, 10 over 3 months gives "3.3".
        float avg = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int parseSafeInt(String raw) {
        // Null, blank or non-numeric input defaults to 1, not 0. Surrounding spaces are trimmed,
        // so " 42 " gives 42.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The parts are joined with " / " only when both height and weight are positive.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Both are widened to long
        // before multiplying.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown" without
        // throwing. Matching ignores case.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22}[month - 1];
        // March 20 is before boundary 21 and stays Pisces, while March 21 moves to index 3, Aries.
        int index = day < boundary ? month - 1 : (month % 12);
        return names[index];
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean canRecallMessage(long messageCreateTime) {
        if (messageCreateTime <= 0) return false;
        // Recall is allowed up to and including two minutes after creation. A non-positive
        // creation time never qualifies.
        return System.currentTimeMillis() - messageCreateTime <= 2 * 60 * 1000L;
    }

    public String getAveragePerMonth(int totalIncome, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = (float) totalIncome / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** Mainland-style regex check. */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean isMessageRecallable(long createTime) {
        if (createTime <= 0) return false;
        // Here the window is five minutes, inclusive.
        return System.currentTimeMillis() - createTime <= 5 * 60 * 1000L;
    }

    /** Gift affordability check. */
    private static boolean canAffordGift(long balance, int price, int count) {
        // Widening the price to long keeps price * count from wrapping in int arithmetic.
        return balance >= (long) price * count;
    }
}
