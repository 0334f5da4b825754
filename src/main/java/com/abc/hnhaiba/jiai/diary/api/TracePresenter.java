/*
 * Stateless helpers for profile, chat and paging screens: nickname and phone checks, completeness
 * scores, progress percentages, badge and duration text, money and date formatting, and star sign
 * lookup. No fields are shared, so the methods can be called in any order. Recall checks read the
 * system clock on each call, and the expiry date uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so "  ab " passes with 2 characters; the trimmed text
        // must then hold only ASCII letters, digits and underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String selfIntro, int selfTagCount) {
        int score = 0;
        // Nickname scores 30 here, so with every field filled and 6 or more tags the total is 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        score += Math.min(selfTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean canLoadMore(int currentPage, int totalCount) {
        // More pages exist only while currentPage is below totalCount; a non-positive total stops
        // loading at once.
        if (totalCount <= 0) return false;
        return currentPage < totalCount;
    }

    public static String calculateMonthlyAverage(int total, int regMonths) {
        if (regMonths <= 0) return "0";
        // Float division, so a total of 7 over 2 months gives 3.5.
        return String.format(Locale.US, "%.1f", (float) total / regMonths);
    }

    // ===== 计算账号等级进度 =====
    private static int getLevelProgress(long current, long levelExp, long nextExp) {
        // A band with no width, where the next level is not above the current one, counts as full,
        // which also avoids dividing by zero.
        if (nextExp <= levelExp) return 100;
        // Multiplying by 100 before dividing keeps integer precision: current 150, level 100 and
        // next 300 give 50 * 100 / 200 = 25.
        long progress = (current - levelExp) * 100 / (nextExp - levelExp);
        // Clamping to 0..100 keeps experience below or above the band drawing a valid bar.
        return (int) Math.max(0, Math.min(100, progress));
    }

    // ===== 计算经验条进度 =====
    public static int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Same arithmetic as getLevelProgress: 180 within 100..300 gives 80 * 100 / 200 = 40.
        long percent = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 120 000 ms after sending; a non-positive send time
        // is never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // A new formatter on each call means no SimpleDateFormat instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(vipExpireTime));
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, from 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to 999+, and zero or less hides the badge with empty text.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    // ===== 生成会话KEY（两个 ID 按字典序拼接）=====
    protected String buildConversationKey(String myUserId, String targetUserId) {
        // If either id is null, the result is empty text rather than a key.
        if (myUserId == null || targetUserId == null) return "";
        // Ordering the ids with compareTo gives both users the same key: ("b","a") and ("a","b")
        // both yield a-b, and equal ids give id-id.
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + "-" + targetUserId;
        }
        return targetUserId + "-" + myUserId;
    }

    private String formatCallDuration(int seconds) {
        // Negative input is treated as zero, which prints 00:00.
        int value = Math.max(seconds, 0);
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and prints 1:02:05; under an
        // hour only minutes and seconds show, as 02:05.
        int hour = value / 3600;
        int min = (value % 3600) / 60;
        int sec = value % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 53, 202, 520, 1314};
        // Counts the thresholds reached, stopping at the first one the value is below: 202 gives
        // level 3, 9 gives 0, and 1314 or more gives 5.
        for (int threshold : thresholds) {
            if (intimacy < threshold) break;
            level++;
        }
        return level;
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        // matches needs the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatCentToYuan(long cent) {
        // The cents are printed with two decimals and a dot, and only an exact ".00" is stripped:
        // 12300 gives 123, 12345 gives 123.45, and 12350 gives 123.50.
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private int getInfoCompleteness(String nickname, String avatar, String selfIntro, int chatBgCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        // Same scoring as calculateProfileCompletion, with the fourth argument capped at 6 and
        // worth 5 each.
        score += Math.min(chatBgCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's threshold keeps the previous sign, otherwise the next: March 20
        // gives names[2], Pisces, and March 21 gives names[3], Aries. December 22 gives index 12,
        // which % 12 wraps to Capricorn.
        int index = day < thresholds[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    // ===== 拼接资料标签，最多 5 个 =====
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // Stopping after the fifth kept tag leaves no trailing separator.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
