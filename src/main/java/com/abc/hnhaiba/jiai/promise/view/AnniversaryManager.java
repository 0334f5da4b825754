/*
 * Validation and display helpers for SMS codes, posts, voice clips, message recall, VIP expiry,
 * balances, counts and chat times. The limits they check are held in static final constants. The
 * only fields are those constants, so there is no mutable state, and several checks read the
 * system clock at call time. The time labels give relative text for the last day and a calendar
 * date for anything older.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * canRecallMessage uses this two-minute window. isMessageRecallable does not use it and has
     * its own five-minute literal.
     */
    private static final long CALL_RECALL_WINDOW_MS = 2 * 60 * 1000L;
    /**
     * Upper bound on remaining time for shouldShowRenewTip: seven days in milliseconds.
     */
    private static final long VIP_TIP_WINDOW_MS = 7 * 24 * 60 * 60 * 1000L;
    /**
     * The voice range is inclusive at both ends, so clips of exactly 1000 ms and 15000 ms both
     * pass.
     */
    private static final long VOICE_MIN_MS = 1000L;
    private static final long VOICE_MAX_MS = 15000L;
    /**
     * Applied to the trimmed text in checkPostContent.
     */
    private static final int POST_MAX_LENGTH = 300;
    private static final int VERIFY_CODE_LENGTH = 4;

    /**
     * Requires exactly VERIFY_CODE_LENGTH characters, each accepted by Character.isDigit.
     */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != VERIFY_CODE_LENGTH) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Blank or null text is allowed only with at least one image. Non-blank text passes when its
     * trimmed length is at most POST_MAX_LENGTH, whatever the image count.
     */
    private boolean checkPostContent(String text, int imageCount) {
        String safe = text == null ? "" : text.trim();
        if (safe.isEmpty()) return imageCount > 0;
        return safe.length() <= POST_MAX_LENGTH;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= VOICE_MIN_MS && durationMs <= VOICE_MAX_MS;
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= VIP_TIP_WINDOW_MS;
    }

    /**
     * A sendTime of zero or less returns false. A future sendTime gives a negative elapsed time
     * and passes.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * A non-positive expireTime counts as expired. A time exactly equal to now is not yet expired,
     * because the comparison is strict.
     */
    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Multiplies as long, so a large price times count cannot wrap.
     */
    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= CALL_RECALL_WINDOW_MS;
    }

    private static boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    public static String resolveMessageDigest(int msgType) {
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

    /**
     * Same ordering as the other conversation keys, but joined with "-". For the same pair it
     * gives "a-b", not "a_b".
     */
    private static String buildConversationKey(String leftUserId, String rightUserId) {
        if (leftUserId == null || rightUserId == null) return "";
        return leftUserId.compareTo(rightUserId) < 0
                ? leftUserId + "-" + rightUserId
                : rightUserId + "-" + leftUserId;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Thresholds: under 1 minute gives "just now", under 1 hour gives minutes, and under 1 day
     * gives hours (90 minutes -> "1 h ago"). Older times get yyyy-MM-dd in the default locale and
     * time zone. A future timestamp gives "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }

        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // callers.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String buildThumbnailUrl(String originUrl, int widthPx) {
        // Null, empty or non-positive-width input returns originUrl unchanged, which can be null.
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + widthPx;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Position of currentValue between levelMin and levelMax as a percentage clamped to 0..100:
     * 150 in 100..300 gives 50 * 100 / 200 = 25. An empty or inverted range counts as 100.
     */
    protected int getLevelProgress(long currentValue, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, (currentValue - levelMin) * 100 / (levelMax - levelMin)));
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up, so 1 ms left still gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    /**
     * One image or fewer gives 1 column, 2 or 4 images give 2 columns (1x2 or 2x2), and any other
     * count gives 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
