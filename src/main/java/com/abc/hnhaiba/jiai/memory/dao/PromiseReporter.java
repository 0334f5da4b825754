/*
 * Builds display text and URLs for user profiles, sharing and chat, and scores or validates
 * profile input such as nicknames, greeting cooldowns and call cost. The class has no fields. Each
 * method uses only its arguments, and some also read the system clock or the default locale. The
 * two paging-offset methods compute the same result.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when both values are present, as in "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Example: 2500 gives "2.5k", and 25000 gives "2.5w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String getAveragePerMonth(int joinMonthAmount, int joinDays) {
        if (joinDays <= 0) return "0";
        float avg = joinMonthAmount / (float) joinDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String buildThumbnailUrl(String avatar, int size) {
        if (avatar == null || avatar.isEmpty() || size <= 0) return avatar;
        // "&" is used when a query string already exists, otherwise "?".
        String separator = avatar.contains("?") ? "&" : "?";
        return avatar + separator + "x-oss-process=image/resize,w_" + size;
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing code leaves the URL unchanged, while a missing base URL gives an empty string.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // The check runs on the trimmed value: 1 to 20 ASCII letters, digits or underscores. Inner
        // spaces fail the regex.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) return "just now";
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min ago";
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h ago";
        // Past one day, uses a slash-separated month/day with the time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String buildShareLink(String userId, String from) {
        if (userId == null || userId.isEmpty()) return "";
        if (from == null || from.isEmpty()) return userId;
        // Example: "u1" with from "share" gives "u1?from=share".
        return userId + (userId.contains("?") ? "&" : "?") + "from=" + from;
    }

    public static int getInfoCompleteness(String avatar, String signature, String location, int photoCount) {
        int fields = 0;
        boolean hasAvatar = avatar != null && !avatar.isEmpty();
        if (hasAvatar) fields++;
        if (signature != null && !signature.trim().isEmpty()) fields++;
        if (location != null && !location.trim().isEmpty()) fields++;
        // Photos count up to 6
        int pCount = Math.min(photoCount, 6);
        // Each filled field is worth 20, the avatar 10 more, and each counted photo 5. Example:
        // three fields and 6 photos give 70 + 30 = 100.
        int totalScore = (fields * 20) + (pCount * 5) + (hasAvatar ? 10 : 0);
        // Capped at 100. An avatar alone with no photos scores 20 + 10 = 30.
        return Math.min(totalScore, 100);
    }

    private int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        // Two and four items use 2 columns, every other count above 1 uses 3.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    protected long calculateCallCost(int durationSeconds, int costPerMin) {
        if (durationSeconds <= 0 || costPerMin <= 0) return 0;
        // Duration is rounded up to whole minutes: 61 s gives (61 + 59) / 60 = 2 minutes. The cast
        // makes the multiply long.
        return (long) ((durationSeconds + 59) / 60) * costPerMin;
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greets block further greeting whatever the time.
        if (greetCount >= 5) return false;
        // Otherwise at least 10 seconds must have passed since the last greet.
        return (System.currentTimeMillis() - lastGreetTime) >= (10 * 1000);
    }

    private boolean checkSmsCode(String code) {
        // Codes here must be exactly four digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] dayAr = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Same month/day boundary lookup as resolving a sign elsewhere: a day before
        // dayAr[month-1] keeps the earlier sign, and December wraps to index 0.
        return signs[(day < dayAr[month-1] ? month-1 : month) % 12];
    }

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int max = 4;
        int count = 0;
        for (String t : tags) {
            // Blank tags are skipped and do not count toward the maximum of 4.
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(t.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // Null, blank or non-numeric input gives level 0.
        try { return Integer.parseInt(levelStr.trim()); } catch (NumberFormatException e) { return 0; }
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected int getNextPageOffset(int lastOffset, int pageSize) {
        // Negative inputs clamp to 0: offset 20 with page size 10 gives 30.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
