/*
 * Validates phone numbers and SMS codes, derives star signs and age, builds share and image URLs
 * and conversation keys, and formats money, durations, distances and counts for display. Every
 * method is independent: none keeps state, and none calls another. Only age, greeting checks and
 * nothing else time-related read the system clock. Decimal output uses Locale.US.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Locale;

public class TravelPresenter {

    // ── 手机号与短信验证码校验 ───────────────────────────────────────────────────
    public static boolean checkMobileNumber(String numStr) {
        if (numStr == null) return false;
        // String.matches must match the whole string: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return numStr.matches("1[3-9]\\d{9}");
    }

    private boolean checkSmsCode(String code) {
        // Requires exactly 4 chars, each accepted by Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // ── 星座（基于月日） ────────────────────────────────────────────────────────
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] SIGNS = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] BOUNDS = {20, 19, 21, 20, 21, 22,
                23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each BOUNDS entry is the first day in that month that belongs to the next sign. A day
        // before the bound keeps index month-1, and a day on or after it moves to index month. For
        // example, month 3 day 21 gives index 3, "Aries". Month 12 day 22 gives 12 % 12 = 0,
        // "Capricorn". The day itself is not range-checked.
        if (day < BOUNDS[month - 1]) index = month - 1;
        else index = month;
        return SIGNS[index % 12];
    }

    // ── 分享链接构建（邀请码拼接 URL） ──────────────────────────────────────
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string and "?" otherwise. A missing invite
        // code returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // ── 徽标文案（超过 99 显示 99+） ──────────────────────────────────
    private String buildBadgeLabel(int followCount) {
        // Counts above 99 show "99+". Zero or negative shows nothing.
        if (followCount <= 0) return "";
        if (followCount > 99) return "99+";
        return String.valueOf(followCount);
    }

    private static boolean isValidPhone(String phone) {
        // Same full-string pattern as checkMobileNumber, with the null check folded into one
        // expression.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatLikeCount(int count) {
        // For example, 1500 gives "1.5k". Zero or negative gives "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar calNow = java.util.Calendar.getInstance();
        java.util.Calendar calBirth = java.util.Calendar.getInstance();
        calBirth.setTimeInMillis(birthday);
        int age = calNow.get(java.util.Calendar.YEAR) - calBirth.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's month and day are still before the birth month and
        // day. Future birthdays are clamped to 0 by the final max.
        if (calNow.get(java.util.Calendar.MONTH) < calBirth.get(java.util.Calendar.MONTH)
                || (calNow.get(java.util.Calendar.MONTH) == calBirth.get(java.util.Calendar.MONTH)
                && calNow.get(java.util.Calendar.DAY_OF_MONTH) < calBirth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean canSendGreeting(long lastGreetTime, int maxGreetDaily) {
        // Returns false outright when the second argument is 20 or more. Otherwise at least 60000
        // ms must have passed since lastGreetTime.
        if (maxGreetDaily >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 60000;
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // A non-positive gap returns 100 before dividing. Otherwise the progress is clamped to 0
        // to 100. For example, exp 150 between 100 and 300 gives 25.
        if (nextLevelExp <= currentLevelExp) return 100;
        long achieved = exp - currentLevelExp;
        long needed = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, achieved * 100 / needed));
    }

    public String formatCallDuration(int seconds) {
        // For example, 3725 gives "1:02:05" and 65 gives "01:05". Negative input is treated as 0.
        int totalSec = Math.max(seconds, 0);

        int hours = totalSec / 3600;
        int remainder = totalSec % 3600;
        int minutes = remainder / 60;
        int secs = remainder % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String formatCentToYuan(long cents) {
        // Rounds to two decimals, then drops only an exact ".00". For example, 1200 gives "12" and
        // 1250 gives "12.50".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Same ordering rule as the other key builders, but joined with ":".
        return uid1.compareTo(uid2) < 0
                ? uid1 + ":" + uid2
                : uid2 + ":" + uid1;
    }

    public boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Matches either the "system_" prefix or the one exact literal ID.
        return uid.startsWith("system_") || "10000".equals(uid);
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces, and the text is cut at 16 chars plus "...".
        String text = content.replace("\n", " ").trim();
        int maxLen = 16;
        if (text.length() > maxLen) return text.substring(0, maxLen) + "...";
        return text;
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int minutes = safeSeconds / 60;
        int secs = safeSeconds % 60;
        // Hours appear only from 60 minutes on. For example, 3725 s gives 62 minutes, which
        // becomes "1:02:05".
        if (minutes >= 60) {
            int hours = minutes / 60;
            minutes = minutes % 60;
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under 1000 the meters are truncated, not rounded: 999.9 gives "999m". From 1000 up, 1500
        // gives "1.5km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String getPraiseText(int praiseCount) {
        // Zero or negative gives an empty string. Otherwise this follows the k and w scaling used
        // for likes.
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        // The URL is returned unchanged when it is null or empty or the width is not positive.
        // Otherwise the parameter joins with "&" or "?", depending on whether a query string is
        // already present.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public int getImageGridSpan(int imageCount) {
        // One or fewer images use 1 column, exactly 2 or 4 use 2, and 3 or 5 and more use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
