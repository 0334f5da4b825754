package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

public class PromiseReporter {

    /**
     * Counts below 1000 show as is; 1234 gives "1.2k" and 12345 gives "1.2w". Locale.US keeps '.'
     * as the decimal mark. Rounding can reach the next unit: 9999 gives "10.0k".
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** Get sex label text */
    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** Format badge number */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** Mask phone number */
    protected String maskPhoneNumber(String phone) {
        // Needs at least 7 characters so the 3-character head and 4-character tail do not overlap.
        // "13812345678" becomes "138****5678". Null and shorter values come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** Format the time when a chat message was sent */
    public String getChatTimeLabel(long ts) {
        // A future timestamp gives a negative diff and shows "just now". Integer division
        // truncates, so 119 s shows "1 min ago".
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(ts));
    }

    /** Format charm value text */
    private static String formatCharmValue(long value) {
        // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /** Validate mobile number format */
    public static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit: exactly 11 digits, starting with 1, with the
        // second digit 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** Format fans count with k / w suffix */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** Get member expire text */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    /** Check whether it is system official account */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("sys_") || "8888".equals(uid);
    }

    /** Calculate wealth value text */
    public String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /** Calculate next page offset value */
    protected int calculateNextOffset(int current, int pageSize) {
        int page = Math.max(current, 0);
        int size = Math.max(pageSize, 0);
        return page + size;
    }

    /** Check if user can send gift by balance */
    public static boolean canAffordGift(long balance, int giftCount, int giftPrice) {
        // The cast makes the product long, so a large count times price cannot overflow int before
        // the comparison.
        return balance >= (long) giftCount * giftPrice;
    }

    /** Transform fen amount to yuan */
    private static String formatCentToYuan(long cent) {
        // 150 gives "1.50" and 200 gives "2". Only an exact ".00" is dropped.
        double yuan = cent / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) text = text.substring(0, text.length() - 3);
        return text;
    }

    /** Check if the conversation is a system conversation */
    private static boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("official_") || "10000".equals(convId);
    }

    /** Check whether the message is still in recall allowed time range (within 2 minutes) */
    public boolean isMessageRecallable(long sendTimeMillis) {
        // A non-positive send time is not recallable. A future time gives a negative diff and
        // counts as recallable.
        if (sendTimeMillis <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimeMillis;
        // The bound is inclusive, so exactly 120000 ms still allows recall.
        return diff <= 120 * 1000;
    }

    /** Calculate user growth level progress */
    protected int getLevelProgress(long current, long levelStart, long next) {
        // Guards against division by zero when the range is empty or reversed.
        if (next <= levelStart) return 100;
        // Multiplying before dividing keeps precision. Current 150, start 100, next 300 gives
        // 50*100/200 = 25. The result is clamped to 0..100.
        long progress = Math.max(0, Math.min(100, (current - levelStart) * 100 / (next - levelStart)));
        return (int) progress;
    }

    /** Format user height and weight info text combination */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator is added only when both parts are present. Both missing gives "".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }

        return sb.toString();
    }

    /** Parse an int, falling back to 1 when empty or invalid */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            // The trimmed text is parsed because parseInt rejects surrounding spaces. Values
            // outside the int range also fall back to 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** Format voice duration as mm:ss, or h:mm:ss when at least an hour */
    private String formatVoiceDuration(int seconds) {
        // Negative input shows "00:00". 125 gives "02:05" and 3725 gives "1:02:05".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
