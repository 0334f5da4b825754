/*
 * Formats VIP badges, prices, phone numbers, body info, message previews and conversation times
 * for display, and checks SMS codes, nicknames and voice durations. No fields exist, so the
 * methods are independent of one another. The time-based ones read the clock and the default time
 * zone at each call.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {
    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Adds "thumb=" after & when a query exists, else after ?. Null, empty or a width of 0 or
        // less returns the URL unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 and above append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder matchInfo = new StringBuilder();
        if (heightCm > 0) matchInfo.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The comma goes in only after a height, so weight alone gives "60kg".
            if (matchInfo.length() > 0) matchInfo.append(", ");
            matchInfo.append(weightKg).append("kg");
        }
        return matchInfo.toString();
    }

    private String getAveragePerMonth(int total, int months) {
        // Months of zero or less give "0" instead of dividing; 7 over 2 gives "3.5".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String formatDisplayPhone(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    protected int updatePraiseCount(int count, boolean isLiked) {
        if (isLiked) return count + 1;
        // Unliking keeps the count at 0 or above.
        return Math.max(0, count - 1);
    }

    private static boolean isMomentContentValid(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;
        return content.length() <= 140;
    }

    public String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
        return "Valid until " + date;
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly 4 chars, each passing Character.isDigit, which also accepts
        // Unicode digits besides 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        // Newlines become spaces before the cut, so text over 12 chars keeps its first 12 plus
        // "...".
        if (text.length() > 12) return text.substring(0, 12) + "...";
        return text;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            // Non-numeric text maps to 0, as blank text does, instead of throwing.
            return 0;
        }
    }

    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // 250 cents gives "2.50" and 300 gives "3".
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // The trimmed length must be 1 to 20, from ASCII letters, digits and underscore.
        return name.length() >= 1 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }

    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        // Same trimming as trimMessagePreview, but 13 chars are kept.
        if (text.length() > 13) return text.substring(0, 13) + "...";
        return text;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        // Same charset as isValidNickname, but with at most 12 chars.
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    public String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff and shows "just now"; 90_000 ms gives "1 min ago".
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 10 minutes shows no
        // time, while a missing last time always does.
        return Math.abs(currentTime - lastTime) > 10 * 60_000;
    }

    public boolean isVoiceDurationValid(long ms) {
        // Both bounds are inclusive: 1 to 15 seconds.
        return ms >= 1_000 && ms <= 15_000;
    }
}
