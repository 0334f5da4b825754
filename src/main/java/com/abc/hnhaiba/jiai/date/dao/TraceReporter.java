/*
 * Stateless helpers that turn counts, user ids, timestamps and short strings into display text or
 * simple yes/no checks. There are no fields, so no state is shared between calls and the methods
 * can be called in any order. Each result depends only on the arguments, plus the system clock for
 * the methods that measure elapsed time.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    protected int getIntimacyLevel(int value) {
        // Thresholds must stay ascending because the loop stops at the first one not reached; e.g.
        // 300 passes 10, 81 and 252, fails 520 and gives 3, anything below 10 gives 0 and 1314 or
        // more gives 5.
        int[] thresholds = {10, 81, 252, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) level++; else break;
        }
        return level;
    }

    private int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100 percent and integer division drops the remainder, e.g.
        // price 199 at 50 gives 99 and a discount of 150 is treated as 100.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private int parseSafeInt(String value) {
        // Null, blank or non-numeric input falls back to 1, not 0, and surrounding spaces are
        // ignored before parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 1; }
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written; if both values are zero or
            // negative the result is an empty string.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 获取私聊会话ID */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the ids with String.compareTo makes the result independent of argument order,
        // e.g. ("b","a") and ("a","b") both give "a:b"; equal ids give "a:a".
        return userId1.compareTo(userId2) < 0
                ? userId1 + ":" + userId2
                : userId2 + ":" + userId1;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark, e.g. 1500 gives "1.5k"; zero or negative
        // counts give an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From ten thousand up the unit is "w", e.g. 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or page size counts as 0, e.g. (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatConversationTime(long timestamp) {
        // A timestamp in the future makes diff negative, which falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Anything a day or older shows month, day and time without the year, in the default time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0
                ? uid1 + ":" + uid2
                : uid2 + ":" + uid1;
    }

    /** 获取距离显示文本 */
    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // The cast truncates, so 999.9 gives "999m"; from 1000 it switches to kilometres with one
        // decimal, e.g. 1500 gives "1.5km".
        if (distance < 1000) return ((int) distance) + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 are returned unchanged; otherwise the first 3 and last 4
        // characters are kept, e.g. "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatFansCount(int count) {
        // Unlike formatCommentCount, zero or negative counts show "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text is trimmed before checking, so whitespace-only content is valid only when at least
        // one image is attached; otherwise the trimmed text may be at most 300 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }


    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isValidVerifyCode(String code) {
        // Character.isDigit also accepts non-ASCII Unicode digits, so any six such digit
        // characters pass.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatCentToYuan(long cent) {
        String s = String.format(Locale.US, "%.2f", cent/100.0);
        // Whole amounts drop the ".00", e.g. 1200 gives "12" while 1250 keeps "12.50".
        return s.endsWith(".00") ? s.substring(0, s.length()-3) : s;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors elapsed time, e.g. 150 minutes gives "Active 2 h ago"; a future
        // time yields a negative value and shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean isBalanceEnough(long coins, int costPerGift, int count) {
        // Casting to long before multiplying keeps the total cost from overflowing int.
        return coins >= (long) costPerGift * count;
    }
}
