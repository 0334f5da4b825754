/*
 * Stateless helpers for chat and profile display. They produce relative chat times, call cost,
 * closeness level, unread and count badges, and charm and price text. Others build body and tag
 * text, count VIP days left, and decide message recall and time dividers. No field is shared and
 * no method calls another. Methods that read the system clock give results that change with the
 * current time.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Bands by elapsed time: under a minute gives "just now", under an hour whole minutes, and
     * under a day whole hours. Anything older gives month-day and time; e.g. 7200000 ms gives "2 h
     * ago".
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Months of 0 or less give "0". Float division keeps the fraction, so 10 over 3 gives 3.3.
     */
    private static String calculateMonthlyAverage(int totalValue, int months) {
        if (months <= 0) return "0";
        float value = (float) totalValue / months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * Started minutes are rounded up, e.g. 61 seconds at 5 per minute gives 2 × 5 = 10, and the
     * long cast keeps the product from wrapping around.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        return ((long) ((durationSeconds + 59) / 60)) * pricePerMinute;
    }

    /**
     * Counts thresholds reached from the lowest up and stops at the first one missed. For example,
     * 100 reaches 10 and 78 but not 266, which gives 2. The highest result is 5.
     */
    private static int resolveClosenessLevel(int intimacyScore) {
        int[] thresholds = new int[]{10, 78, 266, 520, 1314};
        int level = 0;
        for (int score : thresholds) {
            if (intimacyScore >= score) level++;
            else break;
        }
        return level;
    }

    /**
     * Empty for 0 or less, and capped at "999+" from 1000 up.
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Zero or negative counts show "0". Larger counts scale as 2500 to 2.5k and 25000 to 2.5w.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Types outside 1 to 5 give an empty string.
     */
    public static String resolveMessageDigest(int elemType) {
        switch (elemType) {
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

    /**
     * Negative values are clamped to 0. For example, 1500 gives 1.5k and 2500000 gives 2.5m.
     */
    private String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * Same arithmetic as calculateMonthlyAverage, e.g. 10 over 4 gives 2.5.
     */
    public String getAveragePerMonth(int charmTotal, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = (float) charmTotal / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Each part is added only when positive, and " | " only when both are present.
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) info.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /**
     * A timestamp of 0 or less is never recallable. Otherwise the message must be at most 3
     * minutes old, with the bound inclusive.
     */
    private static boolean isMessageRecallable(long messageTimestamp) {
        if (messageTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - messageTimestamp;
        return diff <= 3 * 60 * 1000L;
    }

    /**
     * With no earlier message the time is shown. Otherwise it is shown only when the two times are
     * more than 3 minutes apart, in either order.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * Zero or negative counts show "0". Larger counts scale as 2500 to 2.5k and 25000 to 2.5w.
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Null and blank tags are skipped without using a slot, and at most four trimmed tags are
     * joined with " / ".
     */
    private static String buildUserTagText(String[] tags) {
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

    /**
     * Rounds partial days up by adding one day minus 1 ms before dividing. For example, 25 hours
     * left gives 2 and 1 ms left gives 1, while an end time now or past gives 0.
     */
    protected int getVipRemainDays(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Same bands as getChatTimeLabel, with month-day and time for anything older than a day.
     */
    private static String formatConversationTime(long ts) {
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(ts));
    }

    /**
     * Drops only an exact ".00", so 990 gives "9.90" and 1000 gives "10".
     */
    public static String formatPriceText(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Negative input gives an empty string. Below 1000 the value is cut to whole meters; above
     * that it is kilometers to one decimal.
     */
    protected String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000.0);
    }

    /**
     * Like needShowMessageTime, but with a gap of more than 10 minutes.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000L;
    }

    /**
     * Needs exactly six characters that Character.isDigit accepts.
     */
    private boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }
}
