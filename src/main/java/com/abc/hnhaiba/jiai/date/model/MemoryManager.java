/*
 * Stateless helpers that turn profile numbers and timestamps into labels and yes/no checks: VIP
 * names, counts, ages, zodiac signs, money, progress percentages, and nickname and phone
 * validation. The methods share no fields and are independent of one another. Those that read
 * System.currentTimeMillis or Calendar.getInstance depend on the device clock and default time
 * zone.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    /**
     * The percent is clamped to 0..100 before multiplying, and the division truncates, e.g. (199,
     * 50) gives 99.
     */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discount / 100;
    }

    /**
     * Levels 1 and 2 have fixed names; from 3 up the number is appended, e.g. 5 gives "SVIP5".
     * Zero or negative gives "".
     */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Trims first, so surrounding spaces are ignored. The trimmed text must then be 1 to 16 ASCII
     * letters, digits or underscores, so inner spaces and non-ASCII letters fail.
     */
    private boolean checkNicknameLegal(String raw) {
        if (raw == null) return false;
        String nickname = raw.trim();
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // Requires exactly eleven digits, starting with 1 followed by a 3–9. String.matches must
        // match the whole string, so any extra character fails.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Unlike formatCommentCount, a non-positive count shows "0" rather than an empty string.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Both limits must hold: fewer than five sent, and at least 10 seconds since the last send. A
     * lastSendTime of 0 always passes the time part.
     */
    public static boolean canSendGreeting(long lastSendTime, int sentCount) {
        if (sentCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * Gives the share of the level already earned, as a whole percent clamped to 0..100. For
     * example, start 100, next 200 and current 150 give 50. A zero or inverted width returns 100
     * before dividing, so there is no division by zero.
     */
    private static int getLevelProgress(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) return 100;
        long progress = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Same mapping as getVipLevelName.
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only when expiry is still ahead and at most seven days away. Already-expired or unset
     * times give false.
     */
    private boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * A future timestamp gives "just now". Hours are truncated, so 119 minutes shows "1 h ago".
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Divides in float and prints one decimal, e.g. (10, 3) gives "3.3". Zero or negative months
     * return "0" instead of dividing.
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float average = total / (float) months;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * Matches either the "system_" prefix or the exact id "8888".
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Appends thumb with "&" if a query already exists and "?" otherwise. Null, empty or a
     * non-positive width returns the input untouched.
     */
    public static String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        String splitter = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + splitter + "thumb=" + width;
    }

    /**
     * Same sign table and cutoff rule as MemoryController.resolveZodiacSign. For example, (12, 22)
     * wraps index 12 to 0, Capricorn.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] tailDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= tailDays[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Widening to long before multiplying keeps a large price times count from overflowing int.
     */
    public static boolean canAffordGift(long userCoin, int unitPrice, int giftCount) {
        long need = (long) unitPrice * giftCount;
        return userCoin >= need;
    }

    /**
     * Hours appear only when non-zero, e.g. 3725 gives "1:02:05" and 125 gives "02:05". Negative
     * input shows "00:00".
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * The age drops by one while today's month and day are before the birth month and day. Future
     * births clamp to 0.
     */
    public static int getAgeFromBirthday(long birthTimeMillis) {
        // Zero or negative millis return 0 without reading the calendar.
        if (birthTimeMillis <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);

        // The year difference is then reduced if the birthday has not come yet. For example, born
        // in August and checked in March 24 years later, the age starts at 24 and drops to 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Always formats two decimals, then drops a trailing ".00", e.g. 12345 gives "123.45", 1200
     * gives "12" and 1250 gives "12.50".
     */
    private static String formatCentToYuan(long cent) {
        String text = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Same scaling as formatFansCount, but non-positive gives "" instead of "0".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
}
