/*
 * Stateless helpers format chat, profile and billing values for display and answer small yes/no
 * checks. Each method reads only its arguments, plus the system clock for relative times and VIP
 * expiry, so no call depends on another and there are no fields. Counts pass through thresholds
 * that switch between plain numbers and scaled forms with a suffix. Bad or empty input mostly
 * becomes 0, false or an empty string.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // Values truncate rather than round, so a gap of 90 minutes reads "1 h ago".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // After 24 hours the absolute date is printed without a year, using the default locale and
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // 1500 gives "1.5k" and 2500000 gives "2.5m"; negative values take the first branch and
        // print as "0".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static long calculateCallCost(int durationSeconds, int perMinute) {
        if (durationSeconds <= 0 || perMinute <= 0) return 0;
        // Partial minutes are billed as whole ones: 61 s at 10 per minute costs 2 * 10 = 20.
        return (long) ((durationSeconds + 59) / 60) * perMinute;
    }

    public int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 63, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // The thresholds ascend, so the level is the number reached, from 0 to 5; a value of
            // 300 passes the first three and gives 3.
            if (intimacy >= thresholds[i]) level++;
        }
        return level;
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A URL that already has a query gets "&", so "a?x=1" with code "c" becomes
        // "a?x=1&from=c".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    protected String formatDistance(double distanceMetre) {
        if (distanceMetre < 0) return "";
        if (distanceMetre < 1000) return (int) distanceMetre + "m";
        return String.format(Locale.US, "%.1fkm", distanceMetre / 1000.0);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma is added only when a height was written: (170, 60) gives "170cm, 60kg",
            // (0, 60) gives "60kg", and (0, 0) gives "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean isOfficialAccount(String fromUid) {
        if (fromUid == null || fromUid.isEmpty()) return false;
        // An id matches if it has the "official_" prefix or is exactly "10000".
        return fromUid.startsWith("official_") || "10000".equals(fromUid);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static int getLevelProgress(long currentExp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        long progress = (currentExp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected boolean shouldShowTimeDivider(long prevTime, long nowTime) {
        // A non-positive prevTime means there is no earlier message, so a divider is shown.
        if (prevTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; only gaps over 600000 ms count.
        return Math.abs(nowTime - prevTime) > 600000L;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The window is open at now and closed at seven days, so an already expired VIP returns
        // false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less turns truncation off; a truncated name ends up maxLen + 3
        // characters long.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private static boolean isValidVerifyCode(String code) {
        // The code must be exactly four characters, and each one must pass Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 to 60000 ms.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    protected boolean hasMoreData(int fetchedCount, int pageSize) {
        return pageSize > 0 && fetchedCount >= pageSize;
    }

    public boolean isBalanceEnough(long userBalance, int itemPrice, int quantity) {
        // Widening to long before multiplying keeps a large price times quantity from wrapping in
        // int.
        return userBalance >= (long) itemPrice * quantity;
    }
}
