/*
 * Stateless helpers that turn raw numbers and strings into display text or yes/no checks for chat,
 * greetings, gifts, voice recording, sharing and membership. The class holds no fields and no
 * method calls another, so each can be used alone and in any order. Results of the methods that
 * read System.currentTimeMillis depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    protected boolean needShowMessageTime(long lastTimeMs, long currentTimeMs) {
        // A non-positive lastTimeMs means there is no earlier message, so the time is shown.
        // Otherwise the gap is taken as an absolute value, so the order of the two times does not
        // matter.
        if (lastTimeMs <= 0) return true;
        return Math.abs(currentTimeMs - lastTimeMs) > 5 * 60 * 1000;
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Once five greetings have been sent, no more are allowed however long ago the last one
        // was.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }

    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Sorting the two ids gives the same id for either argument order, e.g. ("b","a") and
        // ("a","b") both give "a-b".
        return uidA.compareTo(uidB) < 0 ? uidA + "-" + uidB : uidB + "-" + uidA;
    }

    private String formatCharmValue(long value) {
        // Negative values are clamped to "0". For example, 1500 gives "1.5k" and 2,340,000 gives
        // "2.3m", and Locale.US keeps the dot as the decimal mark.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming. Text longer than 31 characters keeps its first
        // 31 and gains "...".
        return text.length() > 31 ? text.substring(0, 31) + "..." : text;
    }

    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // "&" is used when the URL already has a query string, so "a?x=1" becomes
        // "a?x=1&inviteCode=..." rather than getting a second "?".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // From 10,000 up the count is shown in units of ten thousand with a "w" suffix. For
        // example, 2500 gives "2.5k" and 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected boolean isMemberExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        return balance >= (long) giftPrice * giftCount;
    }

    public String calculateMonthlyAverage(int totalAmount, int recordDays) {
        if (recordDays <= 0) return "0";
        // The daily rate is scaled to 30 days, so 120 over 12 days gives "300.0". The float cast
        // keeps the division from truncating.
        float avg = (float) totalAmount * 30 / recordDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "inviteCode=" + inviteCode;
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    protected int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(countStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    public boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000;
    }

    public int resolveClosenessLevel(int totalGiftValue) {
        // The level is the number of ascending thresholds the value reaches, stopping at the first
        // miss. For example, 300 passes 10, 52 and 261 but not 520, giving level 3.
        int[] levelThreshold = {10, 52, 261, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (totalGiftValue >= levelThreshold[i]) level++;
            else break;
        }
        return level;
    }

    public String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop ".00", so 1200 cents gives "12" while 1250 gives "12.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // Under a day, hours are truncated. Older timestamps fall back to a date in the default
        // locale.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

}
