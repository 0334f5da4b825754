/*
 * Holds independent helpers that turn raw profile, chat and membership values into display text or
 * small numbers. Epoch-millisecond timestamps become relative or dated labels, counts become
 * compact or capped strings, and scores, percentages and prices come from integer arithmetic. The
 * class has no fields, so calls share no state and may come in any order. Methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the clock and default time zone, so
 * the same input can give different text later.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    /**
     * Calling equalsIgnoreCase on the literal lets a null gender fall through to Unknown instead
     * of throwing.
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Scores up to 100: 30 for a non-empty avatar, 20 each for a nickname and bio that are not
     * blank after trimming, and 5 per photo capped at six; e.g. avatar, nickname and 3 photos give
     * 30+20+15 = 65.
     */
    protected int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts give 0, counts below 1000 print as is, larger ones get one decimal and a
     * suffix: 1500 gives 1.5k and 12345 gives 1.2w.
     */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Multiplying by 100 before dividing keeps integer precision; e.g. 150 between 100 and 300
     * gives 50*100/200 = 25. The clamp handles exp outside the range, and the first guard returns
     * 100 instead of dividing by a zero or negative span.
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long nextLevelMinExp) {
        if (nextLevelMinExp <= levelMinExp) return 100;
        long percentNum = (currentExp - levelMinExp) * 100L;
        long percentDen = nextLevelMinExp - levelMinExp;
        return (int) Math.max(0L, Math.min(100L, percentNum / percentDen));
    }

    /**
     * A future timestamp makes diff negative and lands in just now; minute and hour counts
     * truncate, so 119 seconds reads 1 min ago.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday hasn't come yet.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative difference, clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Negative input counts as 0, and hours show only when present: 125 gives 02:05, 3725 gives
     * 1:02:05.
     */
    public String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public int updatePraiseCount(int current, boolean isPraised) {
        return isPraised ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * The comma appears only after a written height, so (0, 55) gives 55kg and (170, 60) gives
     * 170cm, 60kg.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Returns the input unchanged, null included, when there is nothing to resize; otherwise the
     * parameter joins with & if a query string exists, else ?.
     */
    private static String buildThumbnailUrl(String original, int width) {
        if (original == null || original.isEmpty() || width <= 0) return original;
        return original + (original.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * discount is a percentage clamped to 0..100; integer division truncates, so 1999 at 85 gives
     * 169915/100 = 1699.
     */
    public static int getVipPackagePrice(int original, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return original * safeDiscount / 100;
    }

    public boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Newlines become spaces so a multi-line message previews on one line; text over 13 characters
     * is cut to 13 plus ...
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 13 ? clean.substring(0, 13) + "..." : clean;
    }

    /**
     * The long cast before multiplying keeps count times price from overflowing int.
     */
    protected boolean isBalanceEnough(long balanceCent, int appleCount, int unitPriceCent) {
        return balanceCent >= (long) appleCount * unitPriceCent;
    }
}
