/*
 * Stateless helpers that turn raw profile, membership, message and counter values into display
 * text or yes/no checks. No fields are shared, so results depend only on the arguments, plus
 * System.currentTimeMillis for the time-based methods, whose answers can change between calls.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Locale;

public class CoupleManager {

    /**
     * isLiked is the state after the toggle; unliking floors at zero, so 0 stays 0.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * Keeps at most four non-blank tags, trimmed, in input order: {" a ", null, "b"} gives "a, b".
     * Skipped blanks use no slot.
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only when expiry is between 0 and 3 days (259,200,000 ms) ahead; an already expired
        // time gives a negative remainder and returns false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        // Percent clamps to 0..100 and division truncates: 199 at 85 gives 16915 / 100 = 169.
        return originalPrice * clamped / 100;
    }

    private static String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 60 * 60_000L) return (delta / 60_000L) + " min ago";
        // A future timestamp shows "just now"; 90 minutes (5,400,000 ms) gives "1 h ago"; a day or
        // older uses the device's default locale and time zone.
        if (delta < 24 * 60 * 60_000L) return (delta / (60 * 60_000L)) + " h ago";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired, so an unset 0 never reads as active.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            // Null, blank, non-numeric and out-of-int-range text all yield 0, which looks the same
            // as a real "0".
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    private int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 54, 268, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Stops at the first threshold not reached, so the array must stay ascending; 300
            // passes 10, 54 and 268, fails 520, and gives level 3.
            if (intimacyValue >= t) level++; else break;
        }
        return level;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so both values give "170cm /
            // 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = (day < days[month - 1]) ? month - 1 : month;
        return names[index % 12];
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    private static long calculateGiftTotal(int pricePerGift, int giftCount) {
        // The long cast before multiplying avoids int overflow; a count below one counts as one,
        // and a negative price counts as zero.
        return (long) Math.max(pricePerGift, 0) * Math.max(giftCount, 1);
    }

    public boolean canSendGreeting(long lastSendTime, int sentCountToday) {
        if (sentCountToday >= 10) return false;
        // A lastSendTime of 0 gives a huge delta, so a first-ever send passes the interval check.
        long delta = System.currentTimeMillis() - lastSendTime;
        return delta >= 10_000L;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatVoiceDuration(int seconds) {
        int s = Math.max(seconds, 0);
        int hour = s / 3600;
        int min = (s % 3600) / 60;
        int sec = s % 60;
        // 3725 s prints "1:02:05"; under an hour only minutes and seconds show, so 65 prints
        // "01:05".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int getLevelProgress(long currentExp, long levelStart, long nextLevelStart) {
        // A zero-width or inverted range returns 100 instead of dividing by zero.
        if (nextLevelStart <= levelStart) return 100;
        long percent = (currentExp - levelStart) * 100L / (nextLevelStart - levelStart);
        // Exp 150 in a 100..200 range gives 50; exp outside the range clamps to 0 or 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public String getPraiseText(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // Rounded to one decimal: 1234 gives "1.2k", 9999 gives "10.0k", 12345 gives "1.2w"; zero
        // or less gives "".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

}
