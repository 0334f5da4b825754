/*
 * Stateless helpers that turn raw profile, VIP, messaging and media values into display text or
 * yes/no decisions for views. The methods share no fields and need no call order. Each one works
 * only on its arguments, and the time-based ones also read System.currentTimeMillis or a
 * default-zone Calendar. Bad input such as null, blank or non-positive values maps to a fallback
 * result ("", 0, 100, false or the input itself) instead of an exception.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

/**
 * Helper collection.
 */
public class MemoryManager {
    // Per-level exp progress percentage 0-100.
    private int calculateExpPercent(long currentExp, long levelExp, long nextLevelExp) {
        // An empty or inverted level span counts as a full bar, which also avoids dividing by
        // zero. Example: current 150, level 100, next 300 gives 50 * 100 / 200 = 25.
        if (nextLevelExp <= levelExp) return 100;
        long span = nextLevelExp - levelExp;
        long progress = currentExp - levelExp;
        // Long division truncates. Exp below the level start gives a negative value and exp above
        // the end goes past 100; both are clamped on the next line.
        long percent = progress * 100 / span;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        // Matches an exact id of "10001" or the "official_" prefix; null and empty ids both give
        // false.
        return senderId.startsWith("official_") || "10001".equals(senderId);
    }

    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatMomentPublishTime(long timestamp) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // The year check must come first because a DAY_OF_YEAR difference only means something
        // within the same calendar year.
        if (now.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
        // Example: posted on day 40 and viewed on day 41 gives 1, so "yesterday". A post on a
        // later day this year gives a negative difference and falls through to the "MM-dd" form.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - post.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
    }

    // Should render a date divider only if 3 minutes gap
    private static boolean shouldShowTimeDivider(long prevTime, long curTime) {
        // With no previous message time (0 or negative) the divider always shows. Otherwise it
        // shows only for gaps strictly over 180000 ms, in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(curTime - prevTime) > 180000;
    }

    // Age from birthday timestamp using Calendar diff.
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        int monthDiff = now.get(java.util.Calendar.MONTH) - born.get(java.util.Calendar.MONTH);
        // Age drops by one until the birth month and day are reached. A future birthday clamps to
        // 0.
        if (monthDiff < 0 || (monthDiff == 0
                && now.get(java.util.Calendar.DAY_OF_MONTH) < born.get(java.util.Calendar.DAY_OF_MONTH))) age -= 1;
        return Math.max(age, 0);
    }

    // format elapsed time since last user activity (offline hint).
    private String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors the elapsed milliseconds to whole minutes. A lastActiveTime in
        // the future gives a negative delta, which reads as "Online".
        long delta = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (delta < 5) return "Online";
        if (delta < 60) return "Active " + delta + " min ago";
        // Example: 150 minutes gives "Active 2 h ago"; 1440 minutes or more gives "Offline".
        if (delta < 1440) return "Active " + (delta / 60) + " h ago";
        return "Offline";
    }

    // Truncate nickname with ellipsis beyond maxLength.
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. The ellipsis is added after the cut, so
        // the result can be maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // Build thumbnail URL with width param.
    public static String buildThumbnailUrl(String originUrl, int width) {
        // Null or empty URLs and non-positive widths return the input unchanged, which may be
        // null.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Example: "a.jpg" with width 200 gives "a.jpg?thumb=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&thumb=200".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "thumb=" + width;
    }

    // format charm value with k/m suffix
    private static String formatCharmValue(long charm) {
        // Negative values show as "0". Example: 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    // VIP renew tip threshold (within 7 days)
    public static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while the expiry has not passed and is at most 604800000 ms away. The L suffix
        // keeps the multiplication in long.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    // body info text "cm | kg" joined with divider
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The divider is added only when a height was written, so weight alone gives just
            // "60kg".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // format duration in mm:ss style, or h:mm:ss when at least one hour
    private static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Example: 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05". 125 s gives "02:05".
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int secs = safe % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // join visible profile tags into compact string
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder joined = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Null or blank tags are skipped and not counted. Because count is raised after each
            // append, the loop stops once three tags are joined.
            if (count > 0) joined.append(" | ");
            joined.append(tag.trim());
            if (++count >= 3) break;
        }
        return joined.toString();
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 86400000 ms gives 1, and 86400001 ms
        // gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Five sends today blocks further greetings. Otherwise the last send must be at least
        // 10000 ms ago, and a lastSendTime of 0 always passes.
        if (todaySendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10000L;
    }

    // Paginated list view: true while loaded count is below total.
    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // A zero or negative total means there is nothing to load.
        return totalCount > 0 && loadedCount < totalCount;
    }

    // Paginated list view: true while loaded count is below total.
    protected boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    // Voice duration validation: 1~30s allowed.
    public boolean isVoiceDurationValid(long durationMs) {
        // The range is inclusive at both ends, 1000 to 30000 ms.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
