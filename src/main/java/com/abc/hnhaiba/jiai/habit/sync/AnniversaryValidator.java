/*
 * Checks and formats user input, money, messages, levels, profile data and paging. The class has
 * no fields, and each method reads only its arguments, except those that compare with the current
 * clock. Integer arithmetic is chosen so that rounding always goes one stated way: days and call
 * minutes round up, and progress percentages round down.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.Locale;

public class AnniversaryValidator {
    private int getVipPackagePrice(int originalPrice, int pricePercent) {
        // The percent is clamped to 0..100 before the int multiply and divide, so 150 percent
        // charges the full price.
        return originalPrice * Math.max(0, Math.min(100, pricePercent)) / 100;
    }

    /**
     * Below 1,000 the value is shown whole, with negatives shown as "0". Then come thousands and
     * millions with one decimal: 1,234,567 gives "1.2m", and 999,999 gives "1000.0k".
     */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * The trim runs first, so spaces at the ends are neither counted nor rejected, but inner
     * spaces fail. " ab " passes, "a b" fails.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * The window is two minutes inclusive from now. A zero or negative time is never recallable,
     * and a future send time counts as recallable.
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * Returns tag bodies in order, duplicates included, and an empty array for null or empty text.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The pattern must match the whole string: 11 digits, starting with 1, then a digit from 3 to
     * 9.
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateVipLeftDays(long expireTimestamp) {
        long remainMs = expireTimestamp - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Adding 86,399,999 before dividing by a day's milliseconds rounds any part-day up. So 1
        // ms left shows 1 day, and exactly two days shows 2.
        return (int) ((remainMs + 86399999L) / 86400000L);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Only the "official_" prefix or the exact id "8888" count. Null or empty never counts.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Sorts the ids so both sides get one key, joined with ':'. ("b", "a") gives "a:b".
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * An empty or inverted range returns 100, which also keeps the divisor positive. Otherwise the
     * result is floored and clamped to 0..100: (150, 100, 300) gives 50 × 100 / 200 = 25.
     */
    private static int getLevelProgress(long currentValue, long currentLevelMin, long nextLevelMin) {
        if (nextLevelMin <= currentLevelMin) return 100;
        return (int) Math.max(0, Math.min(100, (currentValue - currentLevelMin) * 100
                / (nextLevelMin - currentLevelMin)));
    }

    /**
     * Types 1 to 5 map to bracketed labels. Type 0 and any unknown type give "".
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 0: return "";
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static String formatPriceText(long cents) {
        // Drops a ".00" tail, so 500 gives "5" and 505 gives "5.05".
        double yuan = cents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 30 seconds inclusive.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    /**
     * Only positive values are written, and the separator appears only after a height. So (0, 50)
     * gives "50kg" and (170, 60) gives "170cm / 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) return 0;
        // Adding 59 before dividing bills each started minute, so 61 s bills 2 minutes and 60 s
        // bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * Requires exactly four characters, and Character.isDigit also accepts non-ASCII digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Zero or less hides the badge, and above 99 shows "99+".
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }


    /**
     * The nickname only has to be non-empty, so a blank nickname still scores, while the sign and
     * job must be non-blank after trimming. For example, a nickname, a job and 3 photos score 30 +
     * 20 + 15 = 65.
     */
    protected int getInfoCompleteness(String nickname, String sign, String job, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (job != null && !job.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;  // 照片最多30分
        // With these weights the total tops out at 100. A negative photoCount lowers the score.
        return Math.min(score, 100);
    }

    private static int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs are raised to 0 before adding, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Hours appear only from 3,600 s up: 59 gives "00:59" and 3,725 gives "1:02:05". A negative
     * input shows "00:00".
     */
    private String formatCallDuration(int durationSeconds) {
        int second = Math.max(durationSeconds, 0);
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

}
