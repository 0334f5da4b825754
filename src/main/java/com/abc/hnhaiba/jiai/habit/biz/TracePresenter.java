/*
 * Stateless presentation helpers that turn message types, birthdays, counts, levels, timestamps
 * and user ids into UI labels and keys. Paging helpers decide the next offset and whether to load
 * more. There are no fields, so the methods are independent and can be called in any order. Only
 * the time-based methods read the clock, the default time zone and the locale. Out-of-range input
 * gives an empty string, zero or a clamped value instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives "".
     */
    private String resolveMessageDigest(int type) {
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * Signs are listed in calendar order starting with Capricorn. Before the month's split day the
     * index is month - 1, otherwise month, and % 12 wraps December back to 0. March 25 reaches
     * split day 21, so index 3 gives Aries. December 25 gives index 12 % 12 = 0, Capricorn. The
     * day is not range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign, per month.
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < splitDay[month - 1] ? month - 1 : month;
        return zodiac[index % 12];
    }

    /**
     * Returns the ASCII word characters after each '#', without the '#', in order and with repeats
     * kept. Null or empty content gives an empty array.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses the same rules: ASCII word characters after '#', in order, with repeats kept.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Level 1 is "VIP", 2 is "SVIP", and 3 and up append the number, for example "SVIP3". Levels
     * of 0 or less give "".
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Sorting the ids with compareTo makes the key the same whichever user calls it. The parts are
     * joined with "_", so ("b", "a") gives "a_b".
     */
    public String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "_" + uidB;
        }
        return uidB + "_" + uidA;
    }

    /**
     * Counts of 0 or less show "0" rather than nothing. For example 1500 gives "1.5k" and 25000
     * gives "2.5w".
     */
    private String formatVisitorCount(int count) {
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

    /**
     * Builds the same order-independent key joined with "-", so ("b", "a") and ("a", "b") both
     * give "a-b".
     */
    public static String buildConversationKey(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    /**
     * A different calendar year gives the full date. The same day gives HH:mm, one day earlier
     * gives "yesterday", and other days of this year give MM-dd.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Widening count to long before the multiply keeps the product from wrapping as int. A balance
     * equal to the total is enough.
     */
    private boolean isBalanceEnough(long balance, int unitPrice, int count) {
        long total = unitPrice * (long) count;
        return balance >= total;
    }

    protected String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    /**
     * Keeps at most the first three non-blank tags, each trimmed and joined with ", ". Null and
     * blank entries are skipped and don't count toward the limit.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Rounds the time left up to whole days, so 1 ms left gives 1. It returns 0 once expired.
     */
    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Exp 150 in a level from 100 to 300 gives 50 * 100 / 200 = 25. The result is clamped to
     * 0..100, so exp below the level minimum gives 0. An empty or inverted range returns 100.
     */
    protected int calculateExpPercent(long exp, long levelMinExp, long nextLevelExp) {
        if (nextLevelExp <= levelMinExp) {
            return 100;
        }
        long percent = (exp - levelMinExp) * 100L / (nextLevelExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * Counts above 999 collapse to "999+".
     */
    protected String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Newlines become spaces, and text over 28 characters is cut to 28 plus "...".
     */
    public static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 28 ? trimmed.substring(0, 28) + "..." : trimmed;
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, so the result is
     * 0..5. A score of 9 gives 0, 300 gives 3 and 1314 gives 5.
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 71, 214, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A full page, meaning at least pageSize items, suggests more data. A short page or a page
     * size of 0 or less stops paging.
     */
    protected boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

    /**
     * Appends "code=" after "&" if the base already has a "?", and after "?" otherwise. An empty
     * base gives "".
     */
    public static String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }
}
