/*
 * Static and instance helpers that turn profile data, timestamps, prices and links into display
 * text, numbers or yes/no checks. No fields are kept and no method calls another. The time-based
 * methods read the clock and the default time zone on each call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceReporter {
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayThreshold = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 3 day 25 is past the threshold 21, so the index is 3, "Aries". Month 12 day 25
        // gives 12, which % 12 wraps to "Capricorn".
        int idx = (day < dayThreshold[month - 1]) ? (month - 1) : month;
        return constellations[idx % 12];
    }

    /**
     * "?" starts the query unless the URL already has one, in which case "&" is used. The id is
     * appended as given under inviteCode.
     */
    private static String appendInviteCode(String inviteUrl, String inviterId) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviterId == null || inviterId.isEmpty()) return inviteUrl;
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "inviteCode=" + inviterId;
    }

    /**
     * Null, blank or non-numeric text falls back to 1, and surrounding spaces are trimmed, so " 3
     * " gives 3. A parsed "0" or "-2" is returned as it is.
     */
    public static int parseGiftCount(String rawCount) {
        if (rawCount == null || rawCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A non-positive maxLen means no limit. A cut name is maxLen characters plus "...", so it is
     * three characters longer than maxLen.
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Progress is the share of the level span already earned: exp 150 with a span of 100 to 300
     * gives 50 * 100 / 200 = 25. Values outside the span clamp to 0 or 100, and an empty span
     * reports 100.
     */
    public static int calculateExpPercent(long exp, long levelStart, long nextLevelExp) {
        if (nextLevelExp <= levelStart) return 100;
        long totalNeeded = nextLevelExp - levelStart;
        long earned = exp - levelStart;
        return (int) Math.max(0, Math.min(100, earned * 100 / totalNeeded));
    }

    /**
     * Shows a divider for a gap over ten minutes in either order, or whenever the previous time is
     * non-positive.
     */
    protected boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    /**
     * A nickname gives 30 points, a non-blank avatar and bio 20 each, and each tag 5 up to six
     * tags; a nickname with four tags scores 50. Only the avatar and bio are trimmed before the
     * blank check.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5; // 最多30分
        return Math.min(score, 100);
    }

    /**
     * 消息撤回可行性判断
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000; // 5分钟内可撤回
    }

    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Adding 86,399,999 before dividing rounds up, so any part of a day counts as a whole day.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * Different calendar years always show the full date, even one day apart across New Year.
     * Within a year, a day-of-year difference of 0 shows the clock time, 1 shows "yesterday", and
     * any other shows month and day.
     */
    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * levelDiscount is the percentage paid, clamped to 0 through 100, and the integer divide
     * truncates, so 999 at 85 gives 849.
     */
    private static int getVipPackagePrice(int basePrice, int levelDiscount) {
        int safeDiscount = Math.max(0, Math.min(100, levelDiscount));
        return basePrice * safeDiscount / 100;
    }

    protected String buildShareLink(String baseUrl, String referrerId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (referrerId == null || referrerId.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + referrerId;
    }

    /**
     * Only "\n" is replaced. Text longer than 31 characters keeps the first 31 and gets "..."
     * added.
     */
    protected String getLastMessageDigest(String rawContent) {
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 31) {
            return cleaned.substring(0, 31) + "...";
        }
        return cleaned;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(0, years);
    }

    /**
     * Liking adds one, and unliking never goes below zero.
     */
    private int updatePraiseCount(int currentCount, boolean isLiked) {
        if(isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * A "system_" prefix or the single id "10001" marks a system conversation; null or empty is
     * not one.
     */
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // System conversations use special IDs
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    public String getPraiseText(int count) {
        if(count<=0) return "";
        if(count<1000) return String.valueOf(count);
        if(count<10000) return String.format(Locale.US,"%.1fk",count/1000f);
        return String.format(Locale.US,"%.1fw",count/10000f);
    }

    /**
     * Meters below 1000 are truncated to whole meters, and from 1000 one decimal of kilometers is
     * shown.
     */
    public static String formatDistance(double meters) {
        if(meters<0) return "";
        if(meters<1000) return (int)meters+"m";
        return String.format(Locale.US,"%.1fkm",meters/1000);
    }

    protected boolean canLoadMore(int currentCount, int pageSize) {
        // Allow loading more when current count is at least one full page
        // Also verify pageSize is positive
        if (pageSize <= 0) return false;
        return currentCount >= pageSize;
    }
}
