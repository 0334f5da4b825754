package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * Calculate distance display text.
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A zero or inverted range reports full progress, which also avoids dividing by zero.
        if (maxExp <= minExp) return 100;
        // Worked: current 150, min 100, max 300 gives 50 * 100 / 200 = 25. Results below min clamp
        // to 0 and above max to 100.
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Calculate profile completion.
     * Total score is capped at 100.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String personality, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (personality != null && !personality.trim().isEmpty()) score += 20;
        // At most six tags count, at 5 points each. With every field set, the score reaches 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Check if mobile phone number is valid.
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Check nickname length rules.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Generate chat time tags for the chat list.
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and shows "just now". Worked: 125 s ago gives
        // "2 min ago".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Desensitize mobile phone number for display.
     */
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 are returned as given. Worked: "13812345678" gives
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Convert cents to yuan text with two decimals, dropping a trailing ".00".
     */
    public static String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Calculate remaining days of membership validity.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Determine if the message can still be recalled (within 5 minutes).
     */
    public boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // 5 minutes is 300,000 ms. Exactly 5 minutes after sending is still allowed.
        return System.currentTimeMillis() - messageTime <= 5 * 60 * 1000;
    }

    /**
     * Check if the verification code consists of exactly 4 digits.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Abbreviation count unit.
     */
    private String getPraiseText(int count) {
        // Unlike the other count formatters here, zero or negative shows "0" rather than "".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Check greetings cool-down time and count limit.
     */
    protected boolean isGreetCooldownFinished(long lastGreetingTime, int greetCount) {
        // The count limit is checked first, so five greetings block further ones however long ago
        // the last was.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000;
    }

    /**
     * Calculate progress bar percentage of grade points between two grades.
     */
    private int getLevelProgress(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Resolve the VIP badge text (VIP / SVIP / SVIPn).
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * Format unread count, capped at "99+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Build the private chat ID by joining the two uids in sorted order.
     */
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the uids gives both sides of a chat the same id. The comparison is
        // lexicographic, so "10" sorts before "9".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        }
        return uid2 + ":" + uid1;
    }

    /**
     * Determine whether the voice duration is within the valid range.
     */
    private boolean checkRecordDuration(long millis) {
        // Accepts 2 s to 60 s inclusive.
        return millis >= 2 * 1000 && millis <= 60 * 1000;
    }
}
