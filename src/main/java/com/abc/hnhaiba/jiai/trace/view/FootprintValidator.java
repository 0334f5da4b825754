package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

/**
 * Calculation and validation helper collection for Footprint.
 */
public class FootprintValidator {
    /**
     * Trims first, so surrounding spaces are accepted, but the trimmed name must be 1 to 16 ASCII
     * letters, digits or underscores. matches() must cover the whole string.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    // Visitor count formatted.
    public String formatVisitorCount(int count) {
        // Zero and negative counts both show "0". Locale.US keeps the decimal point a dot on every
        // device locale.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // One-decimal rounding can carry into the next unit: 9999 gives "10.0k", and 12345 gives
        // "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // Decide whether to show message-list time divider if gap > 3min
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time marks the first message, which always gets a divider.
        if (previousTime <= 0) return true;
        // abs() makes the order of the two arguments irrelevant. 180000 ms is 3 minutes, and a gap
        // of exactly 3 minutes shows no divider.
        return Math.abs(currentTime - previousTime) > 180000;
    }

    // Compute VIP remaining days (ceil).
    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding one day minus 1 ms rounds up: 1 ms left gives 1 day, exactly 86400000 ms gives 1,
        // and 86400001 ms gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    // Age from birthday timestamp.
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar born = java.util.Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - born.get(java.util.Calendar.YEAR);
        // Age drops by one while the current month and day are still before the birth month and
        // day.
        if (now.get(java.util.Calendar.MONTH) < born.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == born.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < born.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    // Truncate long nickname with ellipsis for display.
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation. The "..." is added on top of maxLength
        // characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // Alias of getAgeFromBirthday.
    public static int calculateAge(long birthday) {
        return getAgeFromBirthday(birthday);
    }

    // Per-minute cost rounded up to whole minutes.
    public long getMinuteCharge(int seconds, int coinsPerMinute) {
        if (seconds <= 0 || coinsPerMinute <= 0) return 0;
        // Any started minute is billed as a whole one: 61 s gives 2 minutes.
        int minutes = (seconds + 59) / 60;
        // The long multiply keeps large minute counts times the rate from overflowing int.
        return (long) minutes * coinsPerMinute;
    }

    // Message-list timestamp shown when the gap exceeds 5min.
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 300000;
    }

    // Update praise count by delta of 1.
    private int updatePraiseCount(int current, boolean praised) {
        if (praised) return current + 1;
        // Unpraising never takes the count below 0.
        return Math.max(0, current - 1);
    }

    // "X min ago" / "X h ago" / "Online" relative activity text.
    private String formatLastActiveTime(long lastActiveTime) {
        // Integer division floors to whole minutes. A future timestamp gives a negative delta and
        // so reads "Online".
        long deltaMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (deltaMinutes < 5) return "Online";
        if (deltaMinutes < 60) return "Active " + deltaMinutes + " min ago";
        // 1440 minutes is one day. 150 minutes shows "Active 2 h ago".
        if (deltaMinutes < 1440) return "Active " + (deltaMinutes / 60) + " h ago";
        return "Offline";
    }

    // Human-readable distance formatter (m / km).
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates: 999.9 gives "999m". 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // Map intimacy points to level number 0~5.
    private int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending. The level is the number of thresholds reached: 226 gives
        // 3, anything from 1314 up gives 5, and negatives give 0.
        int[] thresholds = {10, 90, 226, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
        }
        return level;
    }

    // Helper mapping current exp into 0-100 percent of bar.
    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range shows a full bar instead of dividing by zero.
        if (levelEndExp <= levelStartExp) return 100;
        long range = levelEndExp - levelStartExp;
        long progress = currentExp - levelStartExp;
        // Example: start 100, end 300, current 250 gives 150 * 100 / 200 = 75. Values outside the
        // range clamp to 0 or 100.
        long percent = progress * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    // parse #HashTag from moment content
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            // Group 1 leaves out the '#'. Duplicates are kept in order of appearance, and "#a-b"
            // yields "a".
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // format charm value with k/m suffix
    private String formatCharmValue(long charm) {
        // Negative charm shows "0". 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    // compute monthly average
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction: total 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // private chat room deterministic id
    private String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // The ids are put in lexicographic order, so both users get the same id: ("b", "a") gives
        // "a-b".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1 s to 30 s.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private static int getImageGridSpan(int columnCount) {
        // Counts 2 and 4 use two columns. Every other count above 1 uses three.
        if (columnCount <= 1) return 1;
        if (columnCount == 2 || columnCount == 4) return 2;
        return 3;
    }
}
