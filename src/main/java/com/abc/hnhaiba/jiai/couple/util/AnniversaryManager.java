/*
 * Helpers for profile, feed and messaging screens: count and badge text, zodiac signs, paging
 * offsets, content and nickname checks, like toggling, greeting limits, level progress, price
 * text, and spotting official accounts or system conversations. No state is kept between calls.
 * The two content checks allow different lengths (140 for posts, 200 for moments), and the two
 * nickname checks allow different maximums (20 and 16). Which rule applies depends on which method
 * the caller uses.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {
    private String getPraiseText(int count) {
        if (count <= 0) return "";

        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10_000f);
        }
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] consts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 12, day 25 is on or after 22, so idx is 12, which % 12 turns into Capricorn.
        int idx = (day < days[month - 1]) ? month - 1 : month;
        return consts[idx % 12];
    }

    private int getNextPageOffset(int lastOffset, int pageSize) {
        // Negative values count as 0: (-5, 20) gives 20.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String calculateMonthlyAverage(int totalLikesReceived, int registerMonths) {
        if (registerMonths <= 0) return "0";

        // Calculate average and keep 1 decimal
        float avg = (float) totalLikesReceived / registerMonths;

        // Return as string (US format to force ".")
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * The trimmed name must be 2 to 20 ASCII letters, digits or underscores, so inner spaces fail
     * the pattern.
     */
    public static boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        int length = trimmed.length();

        // Length check and char check
        return length >= 2 && length <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private boolean checkPostContent(String content, int imageCount) {
        content = content == null ? "" : content.trim();

        // At least content or images
        if (content.isEmpty()) {
            return imageCount > 0;
        }

        // Length limit
        return content.length() <= 140;
    }

    /**
     * Each part appears only when positive, and the separator only when both do: (170, 0) gives
     * "170cm", and (170, 60) gives "170cm / 60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) sb.append(height).append("cm");

        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    private int computeLikeCountAfterToggle(int current, boolean liked) {
        // Add one, or minus one without going below zero
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    protected boolean isMomentContentValid(String text, int mediaCount) {
        text = text == null ? "" : text.trim();

        // At least text or media
        if (text.isEmpty()) return mediaCount > 0;

        // Length limit
        return text.length() <= 200;
    }

    /**
     * Refuses once 10 greetings have been sent today; otherwise at least 60 s must have passed
     * since the last one.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 10) return false;

        // 60s interval
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 60_000L;
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;

        // Matches the "official_" prefix or the exact id "8888".
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    protected int getLevelProgress(long exp, long from, long to) {
        if (to <= from) return 100;

        // Multiplies by 100 before dividing so that integer division keeps the percentage: exp 150
        // within 100..300 gives 25, and results outside 0..100 are clamped.
        long p = ((exp - from) * 100) / (to - from);
        return (int) Math.max(0, Math.min(p, 100));

    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int num = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (num > 0) sb.append(" / ");

            sb.append(tag.trim());
            num++;

            // Max 4 tags
            if (num >= 4) break;
        }

        return sb.toString();
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // Convert cent to yuan: 1200 -> 12
    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Same pattern as isValidNickname, but with a maximum of 16 characters.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Past one day, only a yyyy-MM-dd date is shown rather than a relative label.
     */
    private static String formatMessageTime(long ms) {
        long diff = System.currentTimeMillis() - ms;

        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(ms));
    }

    private static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Matches the "official_" prefix or the exact id "10000".
        return sessionId.startsWith("official_") || "10000".equals(sessionId);
    }

}
