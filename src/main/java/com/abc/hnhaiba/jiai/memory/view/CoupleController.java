/*
 * Stateless helpers that build user-facing text (remaining days, post times, badges, counts,
 * links) and small yes/no checks for greetings, paging and recordings. There are no fields and no
 * method calls another, so any call order works. Clock-based methods read the current time at each
 * call, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 文案与提示
 */
public class CoupleController {
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: adding a day minus one millisecond before dividing means 1 ms
        // left counts as 1 day and 24 h plus 1 ms as 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Calendar days are compared within one year: same day shows "HH:mm", previous day
        // "yesterday", other days "MM-dd"; a different year, even one day back, shows the full
        // date.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public int parseUserLevel(String levelValue) {
        // Blank or unparsable text, including values beyond int range, gives level 0.
        if (levelValue == null || levelValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches the "official_" prefix or one exact ID; isOfficialAccount applies the same test.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    private boolean canSendGreeting(long lastSendTime, int todayGreetingCount) {
        // Allows at most ten greetings per day, as counted by the caller, and needs at least 30
        // seconds since lastSendTime.
        if (todayGreetingCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks '&' when the URL already has a query string, so the parameter is appended instead
        // of starting a second one.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    private String formatFansCount(int fans) {
        // Zero or less shows "0" rather than an empty string; 25000 gives "2.5w", divided by
        // 10,000.
        if (fans <= 0) return "0";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public long calculateGiftTotal(int giftCount, int unitPrice) {
        // The long cast widens before multiplying, so large int counts and prices do not overflow;
        // price is at least 1, so (3, 0) gives 3, and negative counts give 0.
        return Math.max(giftCount, 0) * (long) Math.max(unitPrice, 1);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    protected String getMemberExpireText(long expireTime) {
        // Zero or below means no expiry and no text; otherwise the date is year.month.day in the
        // default time zone.
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String resolveVipBadge(int vipLevel) {
        // 1 gives "VIP", 2 "SVIP", and higher levels append the number, e.g. 5 gives "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String calculateMonthlyAverage(int totalPoints, int registeredMonths) {
        if (registeredMonths <= 0) return "0";
        // Float division keeps the fraction: 10 points over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", totalPoints / (float) registeredMonths);
    }

    public static int calculateGridColumns(int imageCount) {
        // One image or fewer uses one column, 2 or 4 use two, and 3 or 5 and up use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }

    protected boolean hasMoreData(int currentOffset, int total) {
        // A total of zero or below never reports more data.
        return total > 0 && currentOffset < total;
    }
}
