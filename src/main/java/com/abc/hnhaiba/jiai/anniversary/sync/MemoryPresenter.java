/*
 * Stateless display helpers for profiles, chats, calls, gifts and memberships: durations, masked
 * phones, badge text, share links and level lookups. No fields are kept and no method calls
 * another, so they can be used in any order; clock-based checks read System.currentTimeMillis at
 * call time.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    public String buildShareLink(String basePath, String inviteCode) {
        if (basePath == null || basePath.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return basePath;
        // Uses & when the path already has a query, e.g. "/share?id=7" becomes
        // "/share?id=7&inviteCode=X".
        return basePath + (basePath.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String resolveSexLabel(String sexCode) {
        // The match is case-insensitive; null and any other code give "Unknown".
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * liked is the new state, and unliking never drops the count below zero.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 3725 seconds splits into 1 h, 2 min and 5 s, giving "1:02:05"; 65 gives "01:05", and
     * negatives show "00:00".
     */
    protected String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are ASCII letters, digits and underscores that follow #.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Splits seconds into hours, minutes and seconds the same way as formatVoiceDuration.
     */
    public String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private long calculateGiftTotal(int unitPrice, int quantity) {
        // The long cast comes first, so the product is computed in long.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when the expiry is ahead by at most 24 hours.
        return remain > 0 && remain <= 24 * 3600 * 1000L;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit leaves the name whole; otherwise the result can be up to three
        // characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 and above show "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Counts thresholds reached from the lowest and stops at the first one missed, giving 0 to 5;
     * 300 passes 10, 53 and 221 but not 520, so it is level 3.
     */
    public static int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 53, 221, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static String formatCentToYuan(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only an exact ".00" is dropped.
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    public int parseUserLevel(String levelText) {
        // Blank or unparsable text defaults to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String buildConversationKey(String mid, String fid) {
        if (mid == null || fid == null) return "";
        // The key is the same whichever order the two ids come in.
        return mid.compareTo(fid) < 0 ? (mid + "-" + fid) : (fid + "-" + mid);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null and strings under seven characters return unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of each month that belongs to the next sign
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day on or after days[month-1] moves to the next sign, wrapping with % 12.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    protected boolean needShowVipDialog(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True when the expiry is ahead by at most seven days.
        return remain > 0 && remain <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * The recall window is three minutes, and non-positive timestamps are refused.
     */
    private boolean canRecallMessage(long msgTimestamp) {
        if (msgTimestamp <= 0) return false;
        return System.currentTimeMillis() - msgTimestamp <= 3 * 60 * 1000L;
    }

    private static int calculateGridColumns(int imageCount) {
        // Two or four images use two columns; three, and five or more, use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
