/*
 * Stateless helpers for chat, profile and sharing screens: greeting and recall timing, paging
 * offsets, badges, zodiac signs, hashtags, link building, profile completeness, call durations and
 * phone masking. No fields are shared; each method reads only its arguments and, for the time
 * checks, the current system clock. Some members compute the same value under different names,
 * such as resolveZodiacSign and getConstellation, and give identical results.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    protected boolean isGreetCooldownFinished(long lastGreetMillis, int todayGreetCount) {
        // Five greetings a day is the cap; below it, 10 s must have passed since the last one.
        if (todayGreetCount >= 5) return false;
        return (System.currentTimeMillis() - lastGreetMillis) >= 10_000;
    }

    protected boolean canRecallMessage(long sentTimeMillis) {
        if (sentTimeMillis <= 0) return false;
        // Recall is allowed up to and including 120000 ms after sending; a non-positive send time
        // never qualifies.
        return (System.currentTimeMillis() - sentTimeMillis) <= 120_000;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // True for ids with the "official_" prefix or equal to "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as 0: (-5, 20) returns 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days[m-1] is the day of month m where the next sign starts: April 25 is not below 20, so
        // index 4 gives "Taurus"; December 25 wraps to index 0.
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Runs of letters, digits and underscores after "#" become tags without the "#";
        // duplicates stay in order.
        Matcher matcher =
                Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildShareLink(String baseUrl, String shareFrom) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareFrom == null || shareFrom.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query, else "?"; a missing shareFrom leaves the
        // link unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + shareFrom;
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String getAveragePerMonth(int totalLikes, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = (float) totalLikes / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    private int getInfoCompleteness(String nickname, String avatar, String bio, int galleryCount) {
        int score = 0;
        // The nickname is not trimmed, so spaces alone still score 30; avatar and bio need
        // non-blank text for 20 each.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6 photos, so a full profile reaches exactly 100; a name, an
        // avatar and 3 photos give 65.
        score += Math.min(galleryCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return signs[day < days[month - 1] ? month - 1 : month % 12];
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String buildThumbnailUrl(String originalUrl, int width) {
        // Null or empty URLs, and non-positive widths, return the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (width <= 0) return originalUrl;
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatCallDuration(int totalSeconds) {
        // Negatives become 0; 3725 s gives "1:02:05", 65 s gives "01:05", and hours appear only
        // once nonzero.
        int safe = Math.max(totalSeconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering by compareTo makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a:b". The comparison is by character code, so "10" sorts before "9".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    private String formatHeightWeight(int h, int w) {
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append("cm");
        if (w > 0) {
            // The ", " separator is written only between two present values.
            if (sb.length() > 0) sb.append(", ");
            sb.append(w).append("kg");
        }
        return sb.toString();
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 characters; null or fewer than 7 characters is returned as
        // is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkRecordDuration(long durationMillis) {
        final long max = 15_000L;
        final long min = 2000L;
        // The accepted range is 2000 to 15000 ms inclusive.
        if (durationMillis < min || durationMillis > max) return false;
        return true;
    }

}
