/*
 * Collects standalone formatting and validation helpers for tags, post text, durations, counts,
 * paging, codes and URLs. The class has no fields, and none of its methods call one another, so
 * each result depends only on the arguments; the greeting check also reads the system clock. Null,
 * empty or non-positive input yields an empty string, zero or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    /**
     * Trims each tag, skips null or blank ones and keeps at most three, so {" a ", null, "b", "c",
     * "d"} gives "a, b, c"; skipped tags do not use up a slot.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Blank text is valid only when an image is attached; otherwise the trimmed text must be at
     * most 140 characters.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero, so 3725 gives "1:02:05"
     * and 65 gives "01:05".
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int restSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, restSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, restSeconds);
    }

    // Progress between two experience thresholds, clamped to 0..100.
    private int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Current 150, start 100 and next 300 give 50 * 100 / 200 = 25, with integer division
        // truncating.
        return (int) Math.max(0L, Math.min(100L, (currentExp - levelStartExp) * 100L / (nextLevelExp - levelStartExp)));
    }

    /**
     * Uses the same trim-and-skip rule as joinProfileTags, but keeps up to four tags joined with "
     * / ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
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
        // A tag is "#" followed by ASCII letters, digits or underscores, returned without the "#"
        // in order of appearance with duplicates kept, so "#a x #b_1 #a" gives {"a", "b_1", "a"}.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        // Negative arguments count as zero, so (-5, 20) gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static boolean hasMoreData(int pageSize, int total) {
        // (20, 50) is true, while (20, 20) and any non-positive total are false.
        return total > 0 && pageSize < total;
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean canSendGreeting(long lastSendAt, int todayCount) {
        // Five or more sends today block the check; otherwise ten seconds must have passed since
        // lastSendAt.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendAt >= 10 * 1000L;
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w", each with one decimal.
     */
    protected String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected long calculateCallCost(int durationSeconds, int callRatePerMinute) {
        if (durationSeconds <= 0 || callRatePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up, so 61 seconds bills two minutes; the long multiply
        // avoids int overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * callRatePerMinute;
    }

    /**
     * Two or four images use two columns, one or fewer use one, and every other count uses three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Picks "&" when the URL already has a "?", so "a?x=1" with code "9" gives "a?x=1&code=9".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + code;
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Above 999 the badge caps at "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Same blank-with-images rule as isMomentContentValid, but allows up to 500 trimmed
     * characters.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for ids starting with "sys_" or exactly "8888".
     */
    private static boolean isOfficialAccount(String accountId) {
        return accountId != null && !accountId.isEmpty()
                && (accountId.startsWith("sys_") || "8888".equals(accountId));
    }
}
