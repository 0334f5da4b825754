/*
 * Stateless display and rule helpers for a chat and profile view. They build body and VIP text,
 * format money, counts and message times, and shorten previews. They also check greeting, recall
 * and renewal windows against the current clock. There are no fields, so methods share no state
 * and need no call order. Several rules read System.currentTimeMillis, so their results change
 * over time for the same input.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    /**
     * Each part appears only when positive, and the two are joined by " | " when both exist. So
     * 170 and 0 gives "170cm", and both zero give empty text.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    protected String formatCentToYuan(long cent) {
        // Formats with two decimals, then drops a trailing ".00". So 1250 gives "12.50" and 1200
        // gives "12".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Older than a day, the text becomes a full yyyy-MM-dd date.
        if (diff < 60000) return "just now";
        else if (diff < 3600000) return (diff / 60000) + " min ago";
        else if (diff < 86400000) return (diff / 3600000) + " h ago";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private static boolean needShowMessageTime(long lastTime, long time) {
        if (lastTime <= 0) return true;
        // Shows a time stamp for the first message, or when the gap to the previous one exceeds
        // ten minutes in either direction.
        return Math.abs(time - lastTime) > 10 * 60 * 1000;
    }

    public int getInfoCompleteness(String avatarUrl, String nickname, String signature, int tagCount) {
        int result = 0;
        // The weights here add up to at most 30+20+20+30 = 100.
        if (avatarUrl != null && !avatarUrl.isEmpty()) result += 30;
        if (nickname != null && !nickname.trim().isEmpty()) result += 20;
        if (signature != null && !signature.trim().isEmpty()) result += 20;
        result += Math.min(tagCount, 6) * 5;
        return Math.min(100, result);
    }

    public static boolean isValidPhone(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String trimMessagePreview(String source) {
        if (source == null) return "";
        // Only \n is replaced before trimming. Text longer than 24 characters is cut to 24 and
        // gets "...".
        String text = source.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }

    private static boolean canSendGreeting(long lastGreetTime, int sendCount) {
        // Ten sends block further greetings. Otherwise at least a minute must pass since the last
        // one.
        if (sendCount >= 10) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= 60 * 1000L;
    }

    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // Recall is allowed up to and including two minutes after sending. A non-positive send
        // time is never recallable.
        return diff <= 2 * 60 * 1000L;
    }

    public static String formatCharmValue(long value) {
        // Negative values show as 0, and values under 1000 are shown as they are.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        else return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        String value = digest.replace("\n", " ").trim();
        // Same cleanup as trimMessagePreview, but with a 28-character limit.
        if (value.length() > 28) {
            return value.substring(0, 28) + "...";
        }
        return value;
    }

    protected String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 100 over 3 months gives "33.3". Zero or negative
        // months give "0".
        float avg = totalAmount / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public int calculateDiscountPrice(int origin, int discountRate) {
        int rate = Math.min(100, Math.max(0, discountRate));
        // The rate is clamped to 0..100 and integer division truncates, so 199 at 85 gives 169.
        return origin * rate / 100;
    }

    public static String formatLikeCount(int like) {
        if (like <= 0) return "";
        // Zero or negative gives empty text, 1500 gives "1.5k" and 12345 gives "1.2w".
        if (like < 1000) return String.valueOf(like);
        else if (like < 10000) return String.format(Locale.US, "%.1fk", like / 1000f);
        else return String.format(Locale.US, "%.1fw", like / 10000f);
    }

    protected int calculateNextOffset(int current, int limit) {
        // Negative inputs count as zero, so current -5 with limit 20 gives 20.
        return Math.max(current, 0) + Math.max(limit, 0);
    }

    public String getPraiseText(int praiseCount) {
        // Unlike formatLikeCount, zero or negative gives "0" rather than empty text.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        else if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        else return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholder labels, and any other type gives empty text.
        switch (messageType) {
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

    private static boolean shouldShowRenewTip(long durationTime) {
        long diff = durationTime - System.currentTimeMillis();
        // True only when the expiry is in the future and at most seven days away.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
