/*
 * Stateless helpers turn profile, chat, billing and media values into display text, counts and
 * yes/no checks. Each method reads only its arguments, except the expiry, recall and cooldown
 * checks, which also read System.currentTimeMillis and so change their answers with the clock. No
 * method calls another and there are no fields, so calls need no set order. Input outside the
 * expected range is mostly clamped or mapped to zero, false or an empty string rather than
 * rejected with an exception.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    /**
     * Negative counts cost nothing and prices below 1 count as 1. The long cast keeps a product
     * such as 100000 gifts at 50000 each from overflowing int.
     */
    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected long getMinuteCharge(int durationSeconds, int perMinute) {
        if (durationSeconds <= 0 || perMinute <= 0) return 0;
        // Any started minute is billed in full: 61 seconds gives (61 + 59) / 60 = 2 minutes, while
        // exactly 60 seconds gives 1.
        return (long) ((durationSeconds + 59) / 60) * perMinute;
    }

    private static boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so only exactly eleven digits pass: a
        // leading 1, then a digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String trimMessagePreview(String messageContent) {
        if (messageContent == null) return "";
        // Only "\n" is replaced, so any "\r" stays in the text; after trimming, text longer than
        // 23 characters is cut to 23 plus "...", giving 26 characters in all.
        String oneLine = messageContent.replace("\n", " ").trim();
        return oneLine.length() > 23 ? oneLine.substring(0, 23) + "..." : oneLine;
    }

    protected boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus a millisecond rounds up, so 1 ms left counts as 1 day and exactly
        // 86400000 ms stays at 1.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    public String getDistanceText(double distanceMetre) {
        if (distanceMetre < 0) return "";
        // Metres are truncated, not rounded, so 999.9 shows "999m"; 1234 gives "1.2km", with
        // Locale.US keeping the dot as the separator.
        if (distanceMetre < 1000) return (int) distanceMetre + "m";
        return String.format(Locale.US, "%.1fkm", distanceMetre / 1000.0);
    }

    public int getLevelProgress(long currentExp, long levelMinExp, long nextLevelExp) {
        // A span of zero or less would divide by zero, so it reports full progress.
        if (nextLevelExp <= levelMinExp) return 100;
        // For example, 150 exp in a level running from 100 to 300 gives 50 * 100 / 200 = 25; exp
        // below the level floor clamps to 0.
        long progress = (currentExp - levelMinExp) * 100 / (nextLevelExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        long diff = System.currentTimeMillis() - messageTime;
        // A messageTime in the future gives a negative diff and so counts as recallable; the
        // five-minute bound is inclusive.
        return diff <= 5 * 60 * 1000;
    }

    private boolean isGreetCooldownFinished(long lastSendTime, int todayCount) {
        // Ten sends in a day block any further send regardless of time; below that, at least 10 s
        // must have passed since lastSendTime.
        if (todayCount >= 10) return false;
        long interval = 10 * 1000;
        return System.currentTimeMillis() - lastSendTime >= interval;
    }

    private int calculateVipLeftDays(long memberExpire) {
        long left = memberExpire - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Round partial days up
        return (int) ((left + 86399999L) / 86400000L);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static int calculateProfileCompletion(String avatarUrl, String nickname,
                                                    String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Avatar, nickname and signature add 30, 20 and 20, and each tag adds 5 up to six tags.
        // All fields filled with six tags reach exactly 100, and avatar plus nickname with 3 tags
        // gives 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getVipPackagePrice(int basePrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // Integer division drops the fraction: a base of 199 at rate 85 gives 16915 / 100 = 169.
        return basePrice * rate / 100;
    }

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12 and "-3" comes back as -3; text
            // that is not an int, including values beyond int range, gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateGridColumns(int photoCount) {
        // Zero or one photo uses one column, two or four photos use two, and three or five or more
        // use three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public boolean hasMoreData(int fetchedCount, int pageSize) {
        // A full page means more data may follow; a pageSize of zero or less always yields false.
        return pageSize > 0 && fetchedCount >= pageSize;
    }
}
