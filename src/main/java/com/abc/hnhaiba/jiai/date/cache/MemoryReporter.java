/*
 * Stateless helpers that turn raw counts, cent amounts, experience values, seconds, tags and dates
 * into display text, or into yes/no checks for moments, gifts, VIP expiry and message recall. The
 * class has no fields, so its methods share no state and can be called in any order. The expiry
 * and recall checks compare against the system clock at the moment of the call. The numeric
 * formatters pin Locale.US so the decimal separator stays a dot whatever the device locale is.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    /**
     * Null or blank text is allowed only when at least one image is attached. Otherwise the
     * trimmed text must be at most 140 characters, so "  hi  " counts as 2.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * Counts below 1000 are shown as they are, and counts below 10000 are shown in thousands with
     * one decimal (1500 gives "1.5k"). Larger counts are shown in units of ten thousand (25000
     * gives "2.5w"), and zero or negative counts give "0".
     */
    private String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // Casting to long before multiplying keeps the total from overflowing int when the price
        // or count is large.
        return balance >= (long) giftPrice * count;
    }

    protected String formatCentToYuan(long cent) {
        // Dividing by 100.0 gives a two-decimal amount, and a trailing ".00" is then removed: 2000
        // becomes "20", while 1050 stays "10.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }

        return text;
    }

    private static String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range reports full progress instead of dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        // Multiplying by 100 before the integer division keeps precision, and the result is then
        // clamped to 0..100. For example, current 150 in the range 100..300 gives 50*100/200 = 25.
        return (int) Math.max(0L, Math.min(100L, (currentExp - minExp) * 100L / (maxExp - minExp)));
    }

    public int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text gives level 0 instead of an exception.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry time counts as already expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatCommentCount(int count) {
        // Unlike the praise text, a zero or negative count gives an empty string, so no label is
        // shown.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    // ══════════════════════════════════════════════════════════
    // 工具方法
    // ══════════════════════════════════════════════════════════

    protected String resolveVipBadge(int vipLevel) {
        // Levels above 2 append the number, so 3 gives "SVIP3". Zero or negative gives no badge.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected String resolveSexLabel(String sex) {
        // equalsIgnoreCase accepts "m" or "f" and returns false for null, so null falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static String formatWealthValue(long value) {
        // Negative values are shown as "0". For example, 1500 gives "1.5k" and 2500000 gives
        // "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached. So 300 passes 10, 96 and 259 and gives level 3.
        int[] levels = {10, 96, 259, 520, 1314};
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
            else break;
        }
        return level;
    }

    protected int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        return (int) Math.max(0L, Math.min(100L, (exp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp)));
    }

    private static int getNextPageOffset(int minOffset, int step) {
        // Negative inputs are treated as zero, so the offset never moves backwards.
        return Math.max(minOffset, 0) + Math.max(step, 0);
    }

    private static String formatVoiceDuration(int seconds) {
        // Hours appear only when non-zero: 125 seconds gives "02:05", and 3725 gives "1:02:05".
        int s = Math.max(seconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        return h > 0
                ? String.format(Locale.US, "%d:%02d:%02d", h, m, sec)
                : String.format(Locale.US, "%02d:%02d", m, sec);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using up one of the three slots.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, never before the first one.
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscores after '#' are captured, so "#fun_1 day"
        // yields "fun_1", and a lone "#" yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        // Reaching the month's cutoff day moves to the next sign: March 21 gives index 3, "Aries",
        // while March 20 stays "Pisces".
        if (day >= cutoffDays[signIndex]) {
            signIndex = month;
        }
        // % 12 wraps index 12, reached when month is 12 and the day is on or after the cutoff,
        // back to 0.
        return signs[signIndex % 12];
    }

    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        // The window is five minutes, which is 300000 ms. A non-positive send time is never
        // recallable.
        return System.currentTimeMillis() - msgTime <= (long) (5 * 60 * 1000);
    }

}
