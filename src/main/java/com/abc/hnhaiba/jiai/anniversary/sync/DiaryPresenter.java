/*
 * Stateless helpers that turn raw counts, timestamps, ids and text into display strings or yes/no
 * checks for chat, profile, membership and posting screens. Every method reads only its arguments,
 * plus the system clock or default locale where time is involved. No method calls another and no
 * field is shared, so they can be called in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first one it misses,
     * so the result runs from 0 to 5. For example, 300 passes 10, 82 and 296, then fails 520,
     * which gives 3. Any value below 10, including negatives, gives 0.
     */
    public static int resolveClosenessLevel(int value) {
        int[] thresholds = new int[]{10, 82, 296, 520, 1314};
        int level = 0;
        for (int r = 0; r < thresholds.length; r++) {
            if (value >= thresholds[r]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String formatVipExpireDate(long expireAt) {
        // A zero or negative timestamp gives an empty string instead of a formatted epoch date.
        if (expireAt <= 0) return "";
        // The formatter is built per call and uses the default locale and time zone, so the same
        // instant can print as different days on different devices.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireAt));
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal point a dot. For example, 1234 becomes 1.234 and prints as
        // "1.2k", while 9999 rounds up to "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10000 upward the unit is ten thousand, so 25000 prints as "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveMessageDigest(int msgType) {
        // Any type without a case, including 0 and negatives, maps to an empty string.
        switch (msgType) {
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

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window is inclusive at 120000 ms. A sendTime in the future makes diff negative, and
        // that also returns true.
        return diff <= 2 * 60 * 1000;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String formatCallDuration(int seconds) {
        int s = Math.max(seconds, 0);
        // Splits the clamped total into parts. For example, 3725 gives h=1, m=2, sec=5 and prints
        // "1:02:05", while 125 prints "02:05". Negative input prints "00:00".
        int h = s / 3600, m = (s % 3600) / 60, sec = s % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    protected int getInfoCompleteness(String nickname, String signature, String avatar,
            int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike signature and avatar, so a whitespace-only nickname
        // still earns its 30 points.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 5 points up to 6 photos, for at most 30. A negative photoCount lowers
        // the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static long calculateCallCost(int billSeconds, int pricePerMin) {
        if (billSeconds <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes, so 61 s bills as 2 minutes. The long cast before multiplying
        // keeps the product in long range.
        int billedMinutes = (billSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMin;
    }

    public boolean isMemberExpired(long expireAt) {
        // A zero or negative timestamp is treated as already expired.
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }

    private String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses "&" when the URL already has a query. For example, "a.jpg?x=1" with width 200 gives
        // "a.jpg?x=1&x-oss-process=image/resize,w_200". A null or empty URL, or a non-positive
        // width, returns the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" +
                width;
    }

    protected String formatWealthValue(long coin) {
        // Values below 1000 print as they are, with negatives shown as "0". Because of rounding,
        // 999999 prints as "1000.0k" rather than switching to "m".
        if (coin < 1000) return String.valueOf(Math.max(coin, 0));
        if (coin < 1000000) {
            double k = coin / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = coin / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text longer than 30 characters is cut to its
        // first 30 plus "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 30 ? clean.substring(0, 30) + "..." : clean;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A post with no text, after trimming, is valid only if it has at least one image.
        // Otherwise the text may be at most 200 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    protected boolean checkPostContent(String content, int picCount) {
        String text = content == null ? "" : content.trim();
        // Same rule as isMomentContentValid, but text may be up to 500 characters.
        if (text.isEmpty()) return picCount > 0;
        return text.length() <= 500;
    }

    private String formatCharmValue(long heartValue) {
        if (heartValue < 1000) return String.valueOf(Math.max(heartValue, 0));
        if (heartValue < 1000000) {
            double k = heartValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = heartValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 15000 ms pass.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
