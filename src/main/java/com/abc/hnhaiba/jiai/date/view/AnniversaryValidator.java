/*
 * Stateless checks and formatters for chat previews, moment posts, counters, gift purchases and
 * VIP timing. Each method reads only its arguments and, in the time-based ones, the system clock.
 * None calls another, so no call order is required. All thresholds are fixed in code, and decimals
 * are formatted with Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // The preview is flattened to one line and trimmed; text over 30 characters keeps its
        // first 30 plus "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    public static boolean isOfficialAccount(String peerId) {
        if (peerId == null || peerId.isEmpty()) return false;
        // Case-sensitive match on the "system_" prefix or the exact id "8888".
        return peerId.startsWith("system_") || "8888".equals(peerId);
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by letters, digits or underscores, and group 1 drops the "#". So
        // "hi #fun_1 #2x!" gives ["fun_1", "2x"], with duplicates kept in order. The pattern is
        // compiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatFansCount(int totalFans) {
        if (totalFans <= 0) return "0";
        if (totalFans < 1000) return String.valueOf(totalFans);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; 9999 rounds to "10.0k".
        if (totalFans < 10000) return String.format(Locale.US, "%.1fk", totalFans / 1000f);
        return String.format(Locale.US, "%.1fw", totalFans / 10000f);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // Empty or null text needs at least one image; otherwise the trimmed text may be at most
        // 140 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    private static boolean isGreetCooldownFinished(long lastClickTime, int currentCount) {
        // Once currentCount reaches 10 the greet stays blocked whatever the time; below that, 30
        // seconds must have passed since lastClickTime.
        if (currentCount >= 10) return false;
        return System.currentTimeMillis() - lastClickTime >= 30L * 1000L;
    }

    public static int updatePraiseCount(int currentCount, boolean isLiked) {
        // Unliking never goes below 0, while liking adds 1 with no upper bound.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private boolean checkSmsCode(String code) {
        // Exactly four characters, each passing Character.isDigit, which also accepts Unicode
        // digits outside ASCII.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String calculateMonthlyAverage(int totalFans, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division shown with one decimal, so 7 over 2 months gives "3.5". Non-positive
        // months give "0" before any division.
        return String.format(Locale.US, "%.1f", (float) totalFans / totalMonths);
    }

    private static int parseGiftCount(String text) {
        // Null, blank or unparsable text defaults to 1. Any parsed value, including 0 or a
        // negative number, is returned as is.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive prevTime always shows a divider; otherwise the gap must exceed 5 minutes
        // in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 5L * 60 * 1000;
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is clamped to a 0–100 percentage and the result is truncated: 999 at 85
        // gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((diff + 24L * 60 * 60 * 1000L - 1L) / (24L * 60 * 60 * 1000L));
    }

    private static String getMessageTypeLabel(int contentType) {
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 60, 266, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order and stops at the first one missed: 300 gives 3, 9
        // gives 0, and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 55, 254, 520, 1314};
        int level = 0;
        // Same counting against its own thresholds, so 254 gives 3 and 253 gives 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public String buildUserTagText(String[] interests) {
        if (interests == null || interests.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String interest : interests) {
            // Null or blank entries are skipped without counting toward the limit; at most three
            // trimmed entries are joined with " / ".
            if (interest == null || interest.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(interest.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    protected boolean canAffordGift(long currentBalance, int giftCost, int giftCount) {
        // The cost is multiplied in long, so a large cost times count is not cut to int before the
        // comparison.
        return currentBalance >= (long) giftCost * giftCount;
    }
}
