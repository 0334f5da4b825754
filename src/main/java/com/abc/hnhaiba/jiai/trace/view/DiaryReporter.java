/*
 * Stateless helpers for call and voice durations, visitor counts, levels and progress, VIP days
 * and renewal, greeting and recall windows, paging, input checks and message labels. No method
 * keeps state or calls another method here. Those that take a time compare it with
 * System.currentTimeMillis, so their results depend on when they run. Number text is formatted
 * with Locale.US.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

public class DiaryReporter {

    /** 格式化通话时长 */
    public static String formatCallDuration(int seconds) {
        int normalized = Math.max(seconds, 0);
        int h = normalized / 3600;
        int m = (normalized % 3600) / 60;
        int s = normalized % 60;
        // 3725 s prints "1:02:05", while 125 s prints "02:05". Negative input is treated as 0.
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 15 seconds, both ends included.
        return durationMillis >= 2 * 1000L && durationMillis <= 15 * 1000L;
    }

    protected int updatePraiseCount(int count, boolean isPraised) {
        // Unpraising floors at 0, and praising has no cap.
        return isPraised ? (count + 1) : Math.max(0, count - 1);
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k". 9999 gives "10.0k" because %.1f rounds 9.999 up. 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** Level is the number of thresholds reached. */
    public static int getIntimacyLevel(int totalIntimacy) {
        // 100 passes 10 and 80 but not 266, so the level is 2. Counting stops at the first miss.
        int[] levels = {10, 80, 266, 520, 1314};
        int current = 0;
        for (int threshold : levels) {
            if (totalIntimacy >= threshold) current++;
            else break;
        }
        return current;
    }

    /** Progress in percent between the current and the next level's start values. */
    private int getLevelProgress(long value, long currentLevelStart, long nextLevelStart) {
        // A zero or reversed span counts as complete. Otherwise value 150 between 100 and 300
        // gives 50 * 100 / 200 = 25, clamped to the range 0 to 100.
        if (nextLevelStart <= currentLevelStart) return 100;
        return (int) Math.max(0L, Math.min(100L, (value - currentLevelStart) * 100L / (nextLevelStart - currentLevelStart)));
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int sentCount) {
        // Ten or more sent blocks greeting whatever the time. Below that, 30 s must have passed
        // since the last greeting.
        if (sentCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /** Remaining days, rounded up. */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day and
        // exactly 2 days stays 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed for 120 s after sending. A non-positive time means no recall.
        return System.currentTimeMillis() - messageTime <= 120 * 1000L;
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly 4 chars, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // A total of zero or less means nothing more to load, whatever has been loaded.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    private String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to bracketed tags. Type 0 and any unknown type give "".
        switch (msgType) {
            case 0:
                return "";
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

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is in the future and at most 604,800,000 ms (7 days) away.
        return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000;
    }

    public boolean shouldShowTimeDivider(long previousTimestamp, long nextTimestamp) {
        // With no previous timestamp a divider always shows. After that, only a gap of more than 3
        // minutes in either direction shows one.
        if (previousTimestamp <= 0) return true;
        return Math.abs(nextTimestamp - previousTimestamp) > 3 * 60 * 1000L;
    }

    private int calculateGridColumns(int imageCount) {
        // 2 or 4 images give 2 columns, 3 or 5 and up give 3, and 0 or 1 gives 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /** Chat id that is the same for both users: the smaller id comes first. */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders by compareTo so both users get the same id, joined with "-".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private static String limitNicknameLength(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A non-positive maxChars disables cutting. ("abcdef", 4) gives "abcd...".
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Requires 2 to 12 chars after trimming, and the whole trimmed string must be ASCII
        // letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // 999.9 truncates to "999m", and 1530 gives "1.5km".
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** Zodiac sign by birth month and day; a day before the boundary belongs to the previous sign. */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 3 day 25 meets boundary 21, so the index becomes 3 % 12 = 3, Aries. Month 12 day
        // 25 wraps to 12 % 12 = 0, Capricorn.
        if (day >= boundaries[index]) {
            index = month % 12;
        }
        return signs[index];
    }
}
