/*
 * Formats membership dates, prices, counts, tags and message digests, and parses or checks user
 * input such as gift counts, levels, topic hashtags and recording lengths. All methods are
 * independent: there are no fields and no calls between them. Only isMemberExpired and
 * canSendGreeting read the clock, and getMemberExpireText uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    public static String getMemberExpireText(long memberEndTime) {
        // An end time of zero or less gives an empty string.
        if (memberEndTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(memberEndTime));
    }

    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // Locale.US forces a dot so the ".00" suffix can be removed: 500 cents gives "5" and 505
        // gives "5.05".
        String text = String.format(java.util.Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines are flattened before trimming; the result keeps at most 16 characters plus
        // "...".
        String clean = content.replace("\n", " ").trim();
        int limit = 16;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...";
        }
        return clean;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        // Skips blank tags and joins up to four trimmed tags with " / ".
        int limit = 4;
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= limit) break;
            }
        }
        return sb.toString();
    }

    public static int getLevelProgress(long curExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long range = levelMaxExp - levelMinExp;
        // With 250 experience and a range of 200–400, 50*100/200 gives 25; the result is clamped
        // to 0–100.
        long percent = (curExp - levelMinExp) * 100 / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected int computeLikeCountAfterToggle(int curCount, boolean isLiked) {
        // True adds one; false subtracts one but never goes below 0.
        if (isLiked) {
            return curCount + 1;
        }
        return Math.max(0, curCount - 1);
    }

    public static boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        // Zero or negative gives an empty string; 999 gives "999", 1500 gives "1.5k" and 25000
        // gives "2.5w". Rounding with %.1f makes 9999 show "10.0k".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    public static int parseGiftCount(String giftCount) {
        // Null, blank or unparseable text falls back to 1.
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        int limit = 16;
        if (clean.length() > limit) {
            return clean.substring(0, limit) + "...";
        }
        return clean;
    }

    protected String[] extractTopicTags(String content) {
        // Null or empty content gives an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Captures the run of letters, digits or underscores after each #, keeping duplicates and
        // their order: "#a_b#c d" gives {"a_b", "c"}.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static String calculateMonthlyAverage(int totalCount, int monthCount) {
        // Zero or negative months give "0"; 7 over 2 gives "3.5".
        if (monthCount <= 0) return "0";
        float average = (float) totalCount / monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    private static long calculateGiftTotal(int giftNum, int perPrice) {
        // Negative counts become 0 and the price is at least 1 before the long product.
        return (long) Math.max(giftNum, 0) * Math.max(perPrice, 1);
    }

    public int parseSafeInt(String value) {
        // Null, blank or unparseable text falls back to 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int parseUserLevel(String level) {
        // Falls back to 0, unlike parseSafeInt and parseGiftCount, which use 1.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatVisitorCount(int count) {
        // Zero or negative shows "0", where formatLikeCount returns an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    private static boolean canSendGreeting(long lastClickTime, int clickCount) {
        int maxCount = 10;
        // The cap is 10 clicks here, compared with 5 in DiaryPresenter; below the cap, at least 10
        // s must pass since the last click.
        if (clickCount >= maxCount) return false;
        long now = System.currentTimeMillis();
        long interval = 10 * 1000;
        return now - lastClickTime >= interval;
    }

    private boolean canAffordGift(long balance, int giftNum, int unitPrice) {
        // Neither input is clamped, so a negative count or price gives a negative cost.
        long totalCost = (long) giftNum * unitPrice;
        return balance >= totalCost;
    }

    public static int getImageGridSpan(int imageCount) {
        // One image or fewer gives 1 column, 2 or 4 give 2, and all others give 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkRecordDuration(long durationMs) {
        long minDuration = 1000;    // 最小1秒
        long maxDuration = 60000;   // 最大60秒
        // Both bounds are inclusive, so exactly 1000 ms and exactly 60000 ms pass.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }
}
