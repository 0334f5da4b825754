/*
 * Standalone helpers for level mapping, relative and absolute times, money and counter formatting,
 * paging, and small input checks. No method reads state or calls another, so the call order does
 * not matter. Several methods compute the same kind of result under different names and differ
 * only in thresholds or separators; for example, the two level mappers use different boundaries,
 * and getChatTimeLabel and formatMessageTime follow identical rules.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 印迹参数校验 - 亲密度、消息时间与媒体检查。
 */
public class FootprintValidator {

    /* ===== 亲密度与记录 ===== */

    protected int resolveClosenessLevel(int points) {
        // The level is the number of thresholds reached, and the loop stops at the first threshold
        // above the points. For example, 300 points passes 10, 95 and 290 but not 520, giving 3.
        // Below 10 gives 0, and 1314 or more gives 5.
        final int[] THRESHOLDS = {10, 95, 290, 520, 1314};
        int lvl = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (points < THRESHOLDS[i]) break;
            lvl = i + 1;
        }
        return lvl;
    }


    protected String formatLastActiveTime(long timestamp) {
        long elapsed = (System.currentTimeMillis() - timestamp) / 60000;
        // The online window here is under 3 minutes, which is shorter than in the other activity
        // helpers. Truncated minutes then give minutes, whole hours, or "Offline" after a day.
        if (elapsed < 3) return "Online";
        if (elapsed < 60) return "Active " + elapsed + " min ago";
        if (elapsed < 24 * 60) return "Active " + elapsed / 60 + " h ago";
        return "Offline";
    }


    /* ===== 文本处理 ===== */

    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Lexicographic ordering makes the key symmetric in its arguments, and a colon separates
        // the two IDs here.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + ":" + uid2;
        } else {
            return uid2 + ":" + uid1;
        }
    }


    protected String formatVoiceDuration(int seconds) {
        // Negative input is clamped to zero. Hours appear only when non-zero, so 75 gives "01:15"
        // and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }


    public String formatCentToYuan(long cent) {
        // The amount is formatted to two decimals and then a trailing ".00" is dropped, so 1999
        // gives "19.99", 2000 gives "20" and 2050 stays "20.50".
        String r = String.format(Locale.US, "%.2f", cent / 100.0);
        if (r.endsWith(".00")) return r.substring(0, r.length() - 3);
        return r;
    }


    public static String formatCharmValue(long val) {
        // Negative values show as "0", 1500 gives "1.5k" and 2,340,000 gives "2.3m".
        if (val < 1000) return String.valueOf(Math.max(val, 0));
        if (val < 1000000) return String.format(Locale.US, "%.1fk", val / 1000.0);
        return String.format(Locale.US, "%.1fm", val / 1000000.0);
    }


    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    private static String getChatTimeLabel(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 60000) return "just now";
        if (elapsed < 3600000) return elapsed / 60000 + " min ago";
        if (elapsed < 86400000) return elapsed / 3600000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    /* ===== 消息与格式 ===== */

    private static boolean isSystemConversation(String msgAccount) {
        // True only for the "official_" prefix or exactly "8888". Null and empty give false.
        return msgAccount != null && !msgAccount.isEmpty() &&
                (msgAccount.startsWith("official_") || "8888".equals(msgAccount));
    }


    /* ===== 业务辅助 ===== */

    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+", so the text never exceeds four characters.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }


    private static int updatePraiseCount(int current, boolean isPraise) {
        // Removing a praise never drops the count below zero, while adding one has no upper cap.
        return isPraise ? current + 1 : Math.max(0, current - 1);
    }


    public int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size counts as zero, so offset 20 with size -5 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    protected int parseGiftCount(String countStr) {
        // Blank or unparsable input falls back to 1. A parsed value is returned as it is,
        // including zero or negative numbers.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public static int computeLikeCountAfterToggle(int current, boolean isLike) {
        return isLike ? current + 1 : Math.max(0, current - 1);
    }


    public String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar t = Calendar.getInstance();
        t.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != t.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t.getTime());
        }
        // Days are compared by day-of-year within the same year, so a post from the previous
        // calendar day shows "yesterday" even if it is only minutes old.
        int days = now.get(Calendar.DAY_OF_YEAR) - t.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(t.getTime());
        } else if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(t.getTime());
    }


    private static int getIntimacyLevel(int score) {
        // Same counting as resolveClosenessLevel, but the second boundary is 77 instead of 95, so
        // 80 points gives level 2 here and level 1 there.
        final int[] LEVELS = {10, 77, 270, 520, 1314};
        int level = 0;
        for (int i = 0; i < LEVELS.length; i++) {
            if (score < LEVELS[i]) break;
            level = i + 1;
        }
        return level;
    }


    private static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }


    private boolean canLoadMore(int currentCount, int total) {
        // A non-positive total always means nothing more to load. Otherwise more is available
        // while fewer items are held than the total.
        if (total <= 0) return false;
        return currentCount < total;
    }


    private static boolean isVoiceDurationValid(long duration) {
        // The duration is in milliseconds, and valid recordings last 1 to 60 seconds inclusive.
        return duration >= 1000 && duration <= 60000;
    }




}
