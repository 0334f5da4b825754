/*
 * Stateless helpers for feed, chat and profile screens: count and date labels, paging checks,
 * closeness levels, level-progress percentages, profile-completeness scores, message dividers,
 * greet cooldowns and URL building. The class keeps no fields, so methods can be called in any
 * order; formatMomentPublishTime, isGreetCooldownFinished and isVipExpired read the current clock,
 * the first in the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryParser {

    private String formatCommentCount(int count) {
        // Zero or less prints "0"; 1500 gives "1.5k", 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean canLoadMore(int currentSize, int totalCount) {
        // A total of 0 or less means nothing more to load, whatever currentSize is.
        return totalCount > 0 && currentSize < totalCount;
    }

    public String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Any other calendar year shows the full date, so a message from the last day of the
        // previous year lands here on the first day of a year, not in "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // DAY_OF_YEAR difference within one year: 0 shows the time, 1 shows "yesterday", anything
        // else, including a negative gap for a later timestamp, shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 60, 228, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order and stops at the first one missed: 300 passes 10, 60
        // and 228 but not 520, so level 3; the range is 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) return "";
        // Ordering by compareTo gives one key for both sides of a chat.
        return userId.compareTo(targetUserId) < 0 ? userId + "_" + targetUserId : targetUserId + "_" + userId;
    }

    private boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // A missing previous time always shows a divider; otherwise the gap, in either direction,
        // must exceed 3 minutes.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Twenty or more greets block; otherwise 10 seconds must have passed since lastGreetTime.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // Scales exp gained within the level against the level's width: 150 with bounds 100 and
        // 300 gives 50 * 100 / 200 = 25; the result is clamped to 0..100.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String buildThumbnailUrl(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        // Appends imageView2/2/w/ and the width, joined with "&" or "?" depending on whether the
        // URL already has a query.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + maxWidth;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private int getInfoCompleteness(String nickname, String signature, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Nickname earns 30, signature and city 20 each, photos 5 apiece up to 6: nickname, city
        // and 2 photos give 60.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private static String resolveZodiacSign(int month, int day) {
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDayByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // Days before the cutoff keep index month - 1, later ones move up; the modulo wraps late
        // December to Capricorn.
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;
        return signs[signIndex % signs.length];
    }

    private static String getConstellation(int month, int day) {
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected boolean isVipExpired(long expireTimeMillis) {
        // Non-positive or past expiry times count as expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public static boolean hasMoreData(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

}
