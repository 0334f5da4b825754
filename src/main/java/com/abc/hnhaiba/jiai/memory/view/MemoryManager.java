/*
 * Stateless helpers for message previews, badges, counts, costs, gift affordability, ages and
 * zodiac signs. The methods share no state and can be called in any order. Those that read the
 * clock compare against System.currentTimeMillis on each call, and the formatters use fixed limits
 * and Locale.US wherever a decimal point is printed.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    public static String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static long calculateCallCost(int duration, int costPerMin) {
        if (duration <= 0 || costPerMin <= 0) return 0;
        // Partial units round up: 61 becomes (61 + 59) / 60 = 2 units, times costPerMin, and the
        // cast makes the multiplication long.
        return (long) ((duration + 59) / 60) * costPerMin;
    }

    protected boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "..." : trimmed;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String calculateMonthlyAverage(int totalCoins, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: 100 coins over 3 months gives "33.3".
        return String.format(java.util.Locale.US, "%.1f", (float) totalCoins / months);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public int calculateAge(long birthTs) {
        if (birthTs <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTs);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static boolean canSendGreeting(long lastGreetMs, int greetCount) {
        // Five greetings stop any further ones; below that, a 60-second gap is required.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetMs >= 60 * 1000L;
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; 9999 rounds to "10.0k" under %.1f.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMessageRecallable(long createTimeMs) {
        if (createTimeMs <= 0) return false;
        long diff = System.currentTimeMillis() - createTimeMs;
        // Recall stays open for up to three minutes inclusive; a future creation time gives a
        // negative diff and passes.
        return diff <= 3 * 60 * 1000L;
    }

    public static String formatMessageTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public static long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1; widening to long before
        // multiplying keeps large totals from wrapping.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day of that month from which the next sign starts: month 3 day 25
        // passes 21 and moves the index from 2 to 3, giving Aries. Month 12 day 25 gives index 12,
        // which % 12 wraps to Capricorn. The day itself is not range-checked.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) index = month;
        return signs[index % 12];
    }

    public static String getPraiseText(int likeCount) {
        // Non-positive counts read "0" here, whereas formatFansCount returns "".
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static boolean canAffordGift(long balance, int count, int price) {
        // The long cast on count makes the product long before the comparison.
        return balance >= (long) count * price;
    }

    public boolean hasMoreData(int loaded, int pageSize) {
        // True when a full page arrived, that is, when loaded has reached pageSize.
        return pageSize > 0 && loaded >= pageSize;
    }
}
