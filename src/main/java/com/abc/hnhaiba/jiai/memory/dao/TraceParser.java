/*
 * Stateless helpers for chat lists, messages and profiles: greeting throttling, thumbnail URLs,
 * time dividers, relative time labels, count abbreviations, conversation keys and a profile
 * completion score. Methods share no state and do not call each other; the time-based ones read
 * the system clock and the default time zone and locale at each call.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Refused once todayCount reaches 20; otherwise at least ten seconds must have passed
        // since the last send.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // "img.jpg" with size 200 becomes "img.jpg?thumb=200"; a URL with a query gets "&"
        // instead. A null or empty URL or a non-positive size returns the URL unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    private static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // A non-positive previous time marks the first message, which always gets a divider. The
        // absolute value makes order irrelevant, and a gap of exactly three minutes shows none.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    private int calculateAge(long birthTimestamp) {
        // Non-positive timestamps give 0; a future birthday is clamped to 0 by the final max.
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when this year's birthday, by month and day, has not come yet.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static int getIntimacyLevel(int intimacy) {
        int[] intimacyValue = {10, 64, 276, 520, 1314};
        int level = 0;
        for (int i = 0; i < intimacyValue.length; i++) {
            // Counts thresholds reached, 0 to 5: intimacy 300 passes 10, 64 and 276 and gives 3.
            if (intimacy >= intimacyValue[i]) level++;
        }
        return level;
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Rounding can carry: 9999 gives "10.0k", and 12345 gives "1.2w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        // Minutes truncate, so 125 minutes gives "Active 2 h ago"; a future login time yields a
        // negative diff and "Online".
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private long getGiftCoinCost(int giftNum, int giftPrice) {
        return (long) Math.max(giftNum, 0) * Math.max(giftPrice, 1);
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        // Hours truncate: 5,400,000 ms, an hour and a half, gives "1 h ago"; after a day the full
        // date is shown.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return diff / 60000 + " min ago";
        if (diff < 86400000) return diff / 3600000 + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private int parseUserLevel(String levelStr) {
        // Blank or unparsable levels fall back to 1 rather than throwing.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // 100 and above collapse to "99+"; zero or negative shows nothing.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, keeping the digest on one line; a 32-character
        // text keeps its first 31 and gains "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() <= 31) return text;
        return text.substring(0, 31) + "...";
    }

    private String buildConversationKey(String loginUserId, String targetUserId) {
        if (loginUserId == null || targetUserId == null) return "";
        // Ordering the IDs gives the same key whichever user is logged in; the two IDs are joined
        // with "-".
        return loginUserId.compareTo(targetUserId) < 0 ? loginUserId + "-" + targetUserId : targetUserId + "-" + loginUserId;
    }

    /**
     * The nickname gives 30 points, bio and tag 20 each; photos give 5 each, counted up to 6.
     * Example: nickname, bio and 3 photos give 65.
     */
    public int calculateProfileCompletion(String nickName, String bio, String tag, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tag != null && !tag.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatDisplayPhone(String phone) {
        // "12345678901" becomes "123****8901"; anything shorter than seven characters, including
        // null, passes through.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getImageGridSpan(int total) {
        // Exactly 2 or 4 images give 2; three, and five or more, give 3.
        if (total <= 1) return 1;
        if (total == 2 || total == 4) return 2;
        return 3;
    }

    public boolean canLoadMore(int currentCount, int pageSize) {
        // A full page suggests more may follow; a non-positive page size never loads more.
        if (pageSize <= 0) return false;
        return currentCount >= pageSize;
    }
}
