/*
 * Provides independent helpers for member, level, chat and profile display. Cent amounts become
 * price text, experience becomes a progress percentage, timestamps become relative labels, and
 * names, counts and phone numbers are shortened or checked. The class keeps no fields, so calls
 * share no state and need no order. Time-based methods read System.currentTimeMillis or
 * Calendar.getInstance on each call, so output depends on the clock and default time zone.
 */
package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {
    /**
     * Two decimals, with only an exact .00 dropped: 1250 gives 12.50, 1200 gives 12.
     */
    public static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    protected boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    /**
     * Clamped to 0..100; e.g. 450 between 400 and 600 gives 50*100/200 = 25, and a non-increasing
     * range returns 100 instead of dividing.
     */
    public int getLevelProgress(long currentExp, long currentMinExp, long nextMinExp) {
        if (nextMinExp <= currentMinExp) return 100;
        long numerator = (currentExp - currentMinExp) * 100L;
        long denominator = nextMinExp - currentMinExp;
        return (int) Math.max(0L, Math.min(100L, numerator / denominator));
    }

    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long percentNum = (currentExp - levelMinExp) * 100L;
        long percentDen = levelMaxExp - levelMinExp;
        return (int) Math.max(0L, Math.min(100L, percentNum / percentDen));
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    /**
     * Under 10 minutes, including a future time with a negative difference, reads Online; 90
     * minutes gives Active 1 h ago; a day or more, Offline.
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);

        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    /**
     * Discount percent clamps to 0..100, and integer division truncates the result.
     */
    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Accepts the system_ prefix or one fixed id; null or empty ids never match.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Gives 1 for at most one image, 2 for exactly 2 or 4, and 3 for every other count such as 3
     * or 5.
     */
    public int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        // A non-positive limit disables truncation; longer names keep limit characters plus ...
        return limit > 0 && nickname.length() > limit ? nickname.substring(0, limit) + "..." : nickname;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 1 * 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (1 * 60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }

    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // The separator is written only after a height, so (0, 60) gives 60kg.
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthTimestamp);

        // Year difference, less one until this year's birth month and day arrive; non-positive
        // timestamps return 0 earlier.
        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isBalanceEnough(long balanceCent, int chatCredit, int creditCostCent) {
        // The long cast before multiplying keeps the cost from overflowing int.
        return balanceCent >= (long) chatCredit * creditCostCent;
    }

    public static String resolveSexLabel(String gender) {
        // Null-safe because equalsIgnoreCase is called on the literal.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    public int getInfoCompleteness(String avatarUrl, String nickname, String job, int selectionCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (job != null && !job.trim().isEmpty()) score += 20;
        // The highest reachable score is 100: 30 for the avatar, 20 for each other text field plus
        // 30 from six selections.
        score += Math.min(selectionCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getAveragePerMonth(int credit, int registerMonth) {
        if (registerMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) credit / registerMonth);
    }

    private boolean checkMobileNumber(String phone) {
        // Whole-string match: 11 digits, starting with 1, second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getMessageTypeLabel(int messageType) {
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
}
