/*
 * Turns raw profile, chat, membership and media values into display text, scores and yes-or-no
 * checks. The class has no fields, so no state is shared. Each method works only from its
 * arguments, and callers can use the methods in any order. Several methods read the system clock
 * or the default calendar, so the same arguments can give different answers at different moments.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        // Captures the run of letters, digits and underscores after each '#'. For example,
        // "#trip_2 and #sea!" yields trip_2 and sea. A '#' followed directly by punctuation or a
        // space yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int getInfoCompleteness(String nickname, String headImg, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headImg != null && !headImg.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most six photos, so photos give 30 at most. A filled
        // nickname, avatar and signature with 9 photos scores 30+20+20+30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Values from 1000 to 9999 are shown in thousands with one decimal, so 2300 gives 2.3k.
        // Rounding can carry, so 9999 gives 10.0k. From 10000 up the divisor is 10000 with a w
        // suffix, so 25000 gives 2.5w.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured on the trimmed text, so surrounding spaces don't count. Inner spaces
        // still fail the character pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        if (sendCountToday >= 10) return false;
        long now = System.currentTimeMillis();
        // Both limits must hold: fewer than 10 sends today, and at least 60 seconds since
        // lastSendTime. A lastSendTime of 0 always passes the time check.
        return now - lastSendTime >= 60 * 1000;
    }

    public int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 before multiplying, and integer division truncates.
        // For example, 999 at 85 gives 84915/100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null and empty ids are rejected first, so startsWith never runs on null.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The three-minute window includes its end point. A sendTime in the future gives a
        // negative difference, which also passes.
        return now - sendTime <= 3 * 60 * 1000;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only within the last seven days before expiry. The L suffix keeps the product in
        // long arithmetic. A time already passed gives left <= 0 and therefore false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until the birth month and day are reached in the current year.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time later than now gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 21
        // characters is cut to its first 21 plus "...", 24 characters in all.
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The formatter is created per call, so it is never shared between threads. The default
        // locale and time zone decide the printed date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    private boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry times count as expired, as do times already passed.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        // Removing a praise never goes below zero, so 0 stays 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Uses & when the URL already has a query. For example, a?x=1 with size 200 becomes
        // a?x=1&thumb=200. Null, empty or non-positive input is returned unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    public static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction and %.1f rounds half-up. For example, 25 over 4 months
        // gives 6.25, shown as 6.3.
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use two columns. Three, and five or more, use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        // An unknown or zero total means there is nothing more to load, whatever currentCount is.
        return currentCount < totalCount;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 30 seconds, both ends included.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
