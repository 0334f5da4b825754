/*
 * Validation and display helpers for a chat and profile screen: nicknames, likes, voice and call
 * lengths, time dividers, zodiac signs, phone masking, prices and VIP days. The class has no
 * fields, so no call depends on another or on call order. Time-based checks read the current
 * clock; the others use only their arguments. Compared with the sibling classes, this one allows
 * nicknames of 2 to 16 characters, cuts previews at 22 characters and warns about VIP expiry one
 * day ahead.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class CouplePresenter {
    private boolean isValidNickname(String nick) {
        if (nick == null) return false;
        String clean = nick.trim();
        // Trimmed length 2 to 16, then ASCII letters, digits and underscores only.
        if (clean.length() < 2 || clean.length() > 16) return false;
        return clean.matches("[A-Za-z0-9_]+");
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Inclusive bounds: 2 to 60 seconds.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    private String getGenderText(String gender) {
        // Case-insensitive; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes are billed in full: 61 seconds gives 2 minutes, and 60 seconds gives 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private boolean shouldShowTimeDivider(long previousTs, long currentTs) {
        // A non-positive previous time, as for the first message, always shows a divider; abs()
        // makes the order of the two times irrelevant.
        if (previousTs <= 0) return true;
        long diff = Math.abs(currentTs - previousTs);
        return diff > 10 * 60 * 1000L; // 超过 10 分钟显示分隔
    }

    private String buildConversationKey(String selfId, String targetId) {
        if (selfId == null || targetId == null) return "";
        return selfId.compareTo(targetId) < 0 ? selfId + "_" + targetId : targetId + "_" + selfId; //保证双方 conversationKey 一致
    }

    public int computeLikeCountAfterToggle(int current, boolean like) {
        if (like) return current + 1;
        return Math.max(0, current - 1);
    }

    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // One-day window, compared with three days in the controller version.
        return diff > 0 && diff <= 24 * 60 * 60 *1000;
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        // The index is the sign that begins the previous month, so index month - 1 is the sign
        // still in effect early in that month.
        String[] starts = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // When day reaches the month's cutoff, index moves to month. The % 12 wraps 12 back to 0.
        if (day >= days[index]) index = month;
        return starts[index % 12];
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    private String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // 1990 cents gives "19.90"; 2000 gives "20" once ".00" is stripped.
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        // Same as the manager's preview but cut at 22 characters.
        return normalized.length() <= 22 ? normalized : normalized.substring(0, 22) + "...";
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getDistanceText(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) return ((int) distanceM) + "m";
        return String.format(Locale.US, "%.1fkm", distanceM / 1000);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDayMs = 24L * 60 * 60 * 1000;
        // Rounds up to whole days, so any part of a day left counts as one.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    public int parseSafeInt(String raw) {
        // Blank or non-numeric input falls back to 1, not 0.
        if (raw == null || raw.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
