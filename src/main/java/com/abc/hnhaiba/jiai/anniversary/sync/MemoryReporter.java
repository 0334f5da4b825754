/*
 * Stateless helpers that label, validate and format profile, message, membership and post values
 * for display. No fields are kept and no method calls another; time checks read
 * System.currentTimeMillis, and date text follows the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Unknown types give an empty digest.
     */
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, while an expiry equal to now is not yet
        // expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        // Keeps 25 characters plus "..." after newlines have become spaces.
        if (normalized.length() > 25) return normalized.substring(0, 25) + "...";
        return normalized;
    }

    /**
     * Blank text passes only with at least one image; other text must trim to 500 characters or
     * fewer.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private String formatVisitorCount(int count) {
        // Non-positive counts show an empty string.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatMomentPublishTime(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // Compares day of year within one calendar year, so the previous day shows "yesterday" and
        // earlier days show MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public long calculateGiftTotal(int unitPrice, int quantity) {
        // The long cast comes first, and a quantity below 1 counts as 1.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    protected String appendInviteCode(String base, String inviteCode) {
        if (base == null || base.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return base;
        // Adds & when a query already exists, and ? otherwise.
        return base + (base.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String formatDisplayPhone(String account) {
        if (account == null) return account;
        int len = account.length();
        if (len < 7) return account;
        // Keeps the three leading and four trailing characters, e.g. "138****5678".
        return account.substring(0, 3) + "****" + account.substring(len - 4);
    }

    /**
     * The thresholds are ascending, so the loop stops at the first one missed; a score of 300
     * reaches 10, 60 and 226, giving level 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 60, 226, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public int parseSafeInt(String value) {
        // Trims first; text outside the int range throws NumberFormatException and yields 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String buildNotificationContent(String body) {
        if (body == null) return "";
        String clean = body.replace("\n", " ").trim();
        // Cut at 23 characters.
        if (clean.length() > 23) return clean.substring(0, 23) + "...";
        return clean;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long passed = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes come from integer division: 150000 ms is 2 minutes, "Online"; 45 minutes
        // is "Active 45 min ago"; a day or more is "Offline".
        long minutes = passed / 60000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected int getInfoCompleteness(String nickname, String signature, String province, int photoCount) {
        int score = 0;
        // The nickname adds 30 and is not trimmed, so spaces count; signature and province add 20
        // each, and photos add 5 each up to six. A nickname with three photos scores 45.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (province != null && !province.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The discount is the percent paid, clamped to 0..100.
        return originPrice * safeDiscount / 100;
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        if (pageSize <= 0) return false;
        // A full page suggests more: 20 of 20 returns true, while 13 of 20 returns false.
        return currentCount >= pageSize;
    }

    public int getImageGridSpan(int photoCount) {
        if (photoCount <= 1) return 1;
        // Two or four photos use two columns.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
