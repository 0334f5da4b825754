/*
 * Stateless helpers that turn counts, prices, timestamps and profile fields into display strings
 * or simple yes/no and numeric results. No method calls another and no field is written, so each
 * can be called alone in any order; the only shared value is the five-minute recall constant. Time
 * checks read the system clock on every call, so their answers change as time passes. Zero,
 * negative and null inputs get clamped values or defaults rather than exceptions.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Locale;

public class TraceController {
    /**
     * Five minutes in milliseconds, 300000, read by isMessageRecallable.
     */
    private static final int MESSAGE_RECALL_WINDOW_MS = 5 * 60 * 1000;

    /**
     * Counts how many ascending thresholds the points reach, stopping at the first one missed, so
     * the result is 0 to 5; for example 300 points passes 10, 73 and 256 but not 520, giving 3.
     */
    public int resolveClosenessLevel(int points) {
        int level = 0;
        int[] thresholds = {10, 73, 256, 520, 1314};
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static long getMinuteCharge(int callDuration, int minutePrice) {
        if (callDuration <= 0 || minutePrice <= 0) {
            return 0L;
        }
        // Rounds started minutes up: 61 seconds becomes (61 + 59) / 60 = 2 billable minutes, while
        // 60 seconds stays 1.
        int billableMinutes = (callDuration + 59) / 60;
        // Widening to long before multiplying keeps the product from wrapping around int range.
        return (long) billableMinutes * minutePrice;
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the decimals, so 1200 cents gives "12" while 1250 keeps "12.50".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The absolute difference makes the order of the two times irrelevant; a divider appears
        // only after a gap of more than ten minutes, and always when there is no previous time.
        return Math.abs(currentTime - previousTime) > 1000L * 60 * 10;
    }

    private static String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // Null, empty URLs or a non-positive size come back unchanged; otherwise the size goes in
        // with "&" when a query string exists, or starts one with "?".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    protected String getMessageTypeLabel(int chatType) {
        switch (chatType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // before the start day of the month the previous sign still applies
        int index = day < startDays[month - 1] ? month - 1 : month;
        // Index 12 only happens in December on or after the 22nd and wraps to 0; for example
        // January 19 stays Capricorn while January 20 gives Aquarius.
        return signs[index % 12];
    }

    private static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // Allows recall for two minutes, 120000 ms, after the message time; a zero or negative
        // time never qualifies.
        return System.currentTimeMillis() - messageTime <= 1000L * 120;
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Same check as canRecallMessage but with the five-minute window.
        return System.currentTimeMillis() - messageTime <= MESSAGE_RECALL_WINDOW_MS;
    }

    private static String formatVoiceDuration(int durationSecond) {
        // Negative durations are treated as zero and show as "00:00".
        int totalSecond = Math.max(durationSecond, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        // Hours appear only when present: 3725 seconds gives "1:02:05", while 65 gives "01:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String formatCharmValue(long charm) {
        // Values under 1000 print as they are, with negatives shown as "0"; 1500 gives "1.5k" and
        // 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written first, so 170 and 60 give
            // "170cm, 60kg" and a missing height gives just "60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected int getInfoCompleteness(String avatar, String nickname, String sign, int tagCount) {
        int score = 0;
        // The avatar counts when non-empty without trimming, while nickname and signature need
        // non-blank text.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        // Tags add 5 each up to six, so the parts reach at most exactly 100; an avatar, nickname
        // and three tags score 30 + 20 + 15 = 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of four.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // Negative offset or page size count as zero, so offset 20 with size 10 gives 30.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return balance >= (long) giftPrice * count;
    }

    private static int getImageGridSpan(int imageCount) {
        // One image or none takes one column, two or four take two, and three or five and more
        // take three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Empty URL yields "" and an empty code leaves the URL unchanged; otherwise the code is
        // added as a from parameter, joined with "&" when "?" is already present.
        return url + (url.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds partial days up, so one millisecond left counts as 1 day and a day plus one
        // millisecond counts as 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }
}
