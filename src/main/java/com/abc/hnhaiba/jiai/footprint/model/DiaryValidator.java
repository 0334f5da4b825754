/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for profiles,
 * messages, VIP status and prices. The class has no fields, so each method depends only on its
 * arguments. The time-based methods read System.currentTimeMillis each time they are called.
 * Numbers use Locale.US so the decimal mark is a dot, while dates use the device locale.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /**
     * 限制昵称长度，超长部分截断并追加省略号。
     */
    private String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // Null becomes an empty string and a non-positive maxLength turns truncation off. Example:
        // "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "...";
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // A future lastActiveTime yields negative minutes and reads "Online". Hours are floored,
        // so 90 minutes ago reads "Active 1 h ago".
        long minutes = diff / (60 * 1000);

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算点赞/取消点赞后的数量，结果不小于0。
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isFavorited) {
        if (isFavorited) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength <= 0 || name.length() <= maxLength) return name;
        return name.substring(0, maxLength) + "...";
    }

    private static String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        // Uses "&" when a query already exists, so "a?x=1" with code "k" gives
        // "a?x=1&inviteCode=k".
        return inviteUrl + (inviteUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * 根据点赞状态更新计数，结果不小于0。
     */
    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private static boolean canRecallMessage(long localMessageTime) {
        if (localMessageTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - localMessageTime;
        // Recall is allowed up to two minutes, inclusive, and a non-positive time is refused.
        return timeDiff <= 2 * 60 * 1000;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Each bucket floors, so 59 seconds reads "just now" and 119 minutes reads "1 h ago". From
        // one day on, the date is shown.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 计算月均值。
     */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction before rounding, so 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 24 hours away.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    public int calculateExpPercent(long currentExp, long levelStartExp, long levelMaxExp) {
        if (levelMaxExp <= levelStartExp) return 100;
        // Gives the clamped percentage within the current level. Example: start 100, max 300 and
        // current 150 give 50 * 100 / 200 = 25. An empty or inverted range reads 100.
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (levelMaxExp - levelStartExp)));
    }

    private int calculateDiscountPrice(int originPrice, int discount) {
        discount = Math.max(0, Math.min(100, discount));
        // discount is the percent paid, clamped to 0–100. Integer division floors, so 99 at 50
        // gives 49.
        return originPrice * discount / 100;
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        // The single decimal is rounded, so 1234 gives "1.2k", 9999 gives "10.0k" and 12345 gives
        // "1.2w".
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The 2–16 length is checked on the trimmed text. Inner spaces then fail the pattern of
        // ASCII letters, digits and underscore.
        if (nickname.length() < 2 || nickname.length() > 16) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Metres below 1000 are truncated, so 999.9 shows "999m", while 1500 shows "1.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String formatPriceText(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        // A zero fraction is dropped, so 1500 gives "15" while 1550 keeps "15.50".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // The text is trimmed before parsing. Non-numeric text, or text out of int range,
            // gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images form a 2-wide grid, and any other count above one uses three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
