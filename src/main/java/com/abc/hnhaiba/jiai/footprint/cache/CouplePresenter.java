/*
 * Presentation helpers that format counts, distances, durations, tags and preview text and make
 * small timing decisions for list and chat screens. The class has no fields, so each method works
 * only on its arguments and the current clock, and they may be called in any order. Several
 * methods follow the same rules as helpers in the sibling classes but with their own limits, such
 * as a five-minute time-header gap and recall window.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Distances under 1000 are cut to whole meters, so 999.9 shows as "999m".
        if (distance < 1000) return (int) distance + "m";
        // Larger values are shown in kilometers with one decimal; 1550 gives "1.6km".
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String getPraiseText(int count) {
        // Zero or negative counts give an empty string, so no number is drawn.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Thousands are shown with one decimal and a "k" suffix: 1500 gives "1.5k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // From 10000 on the count is divided by 10000 and suffixed "w": 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        long diff = 5 * 60 * 1000;
        // Unlike the parser's ten-minute rule, the header gap here is five minutes and must be
        // strictly exceeded.
        return Math.abs(currentTime - previousTime) > diff;
    }

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Orders the two ids lexicographically so both participants get the same key; ("b", "a")
        // and ("a", "b") both give "a:b".
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    private String formatCallDuration(int seconds) {
        // Negative durations are clamped to zero and shown as "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;
        // The hours field appears only when non-zero: 3725 seconds gives "1:02:05", while 125
        // seconds gives "02:05".
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    protected long getGiftCoinCost(int giftPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so a single gift is always
        // charged; the cast to long precedes the multiplication.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag: tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            // Stops after four non-blank tags, so later tags are dropped.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive; height 170 with weight 0 gives "170cm".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String resolveSexLabel(String sex) {
        // Comparison ignores case and handles null, so "m" maps to "Male" and null to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line.
        String trimmed = text.replace("\n", " ").trim();
        // Text longer than 22 characters is cut to its first 22 and followed by "...".
        if (trimmed.length() > 22) return trimmed.substring(0, 22) + "...";
        return trimmed;
    }

    private boolean isMessageRecallable(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        long maxRecallMs = 5 * 60 * 1000;
        // The recall window is five minutes, inclusive at the limit.
        return System.currentTimeMillis() - sendTimeMs <= maxRecallMs;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int attemptCount) {
        int limit = 20;
        // After 20 attempts greeting stays blocked regardless of elapsed time; before that a
        // ten-second wait is required.
        if (attemptCount >= limit) return false;
        long cooldownMs = 10 * 1000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the word after each "#" using only ASCII letters, digits and underscore; "#a
        // #b_1 #" yields ["a", "b_1"] and duplicates are kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static boolean shouldShowRenewTip(long vipEndTimeMillis) {
        long remain = vipEndTimeMillis - System.currentTimeMillis();
        // True only while the membership is still active and ends within the next three days; an
        // already expired end time gives false.
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use a two-column grid, five or more, or three, use three columns.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
