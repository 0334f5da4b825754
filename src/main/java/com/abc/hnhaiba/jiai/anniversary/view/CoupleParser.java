/*
 * Formats conversation, profile, price and time values into display text and answers small checks
 * such as greeting limits, paging, phone-number shape and experience progress. The class keeps no
 * state; each method depends only on its arguments. Time-based methods also read the current clock
 * and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {
    /**
     * Elapsed time is bucketed with truncating division: 150 seconds gives "2 min ago" and 5.5
     * hours gives "5 h ago". Future timestamps give a negative diff and so show "just now".
     */
    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Negative values show "0"; 1500 gives "1.5k" and 1,500,000 gives "1.5m".
     */
    public static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    private boolean isValidPhone(String mobile) {
        // matches() needs the whole string to fit: 11 digits, with a leading 1 and a second digit
        // from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Only an exact ".00" is dropped, so 990 gives "9.90" while 1000 gives "10".
     */
    private static String formatPriceText(long price) {
        String result = String.format(java.util.Locale.US, "%.2f", price / 100.0);
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }


    /**
     * Unliking never goes below 0, while liking has no upper bound.
     */
    public static int computeLikeCountAfterToggle(int current, boolean isLike) {
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * Blocks after 5 sends or within 60 seconds of the last send.
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        final int maxSendCount = 5;
        if (sendCount >= maxSendCount) {
            return false;
        }
        final long cooldown = 60 * 1000L;
        return System.currentTimeMillis() - lastSendTime >= cooldown;
    }

    /**
     * A full page means more may follow; a page size of 0 or less always gives false.
     */
    public boolean hasMoreData(int size, int maxPageSize) {
        return maxPageSize > 0 && size >= maxPageSize;
    }

    /**
     * Keeps the run of ASCII letters, digits and underscores after each '#', without the '#'. For
     * example, "#love on #day_1!" gives love and day_1.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> symbolList = new java.util.ArrayList<>();
        java.util.regex.Matcher symbolMatch = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (symbolMatch.find()) symbolList.add(symbolMatch.group(1));
        return symbolList.toArray(new String[0]);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }


    /**
     * Whole percent within the range, clamped to 0..100. For example, 150 in 100..300 gives 25. An
     * empty or inverted range gives 100.
     */
    public static int calculateExpPercent(long levelExp, long minExp, long maxExp) {
        if (maxExp <= minExp) return 100;
        long ratio = (levelExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, ratio));
    }

    /**
     * Needs fewer than 20 sends today and at least 60 seconds since the last one.
     */
    protected boolean isGreetCooldownFinished(long lastSendTime, int dailyTotal) {
        if (dailyTotal >= 20) return false;
        if (System.currentTimeMillis() - lastSendTime < 60 * 1000L) return false;
        return true;
    }

    public static String formatMomentPublishTime(long timestamp) {
        Calendar current = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (current.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Valid only because the years matched above; a future date this year gives a negative
        // value and falls through to MM-dd.
        int daysPast = current.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysPast == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        else if (daysPast == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Float division, one decimal; a count of zero or less gives "0".
     */
    private static String getAveragePerMonth(int revenue, int count) {
        if (count <= 0) return "0";
        float avg = (float) revenue / count;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) result.append(height).append("cm");
        if (weight > 0) {
            if (result.length() > 0) result.append(" | ");
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    private static String buildShareLink(String prefix, String sender) {
        if (prefix == null || prefix.isEmpty()) return "";
        if (sender == null || sender.isEmpty()) return prefix;
        // A prefix that already has a query gets "&": "a?x=1" with "u" gives "a?x=1&from=u".
        String joint = prefix.contains("?") ? "&" : "?";
        return prefix + joint + "from=" + sender;
    }

    private static boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Levels 3 and up append the number, as in "SVIP3".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private int getVipPackagePrice(int origin, int off) {
        // off is clamped to 0..100 percent of the price; the result is truncated, so 199 at 80
        // gives 159.
        int safeOff = Math.max(0, Math.min(100, off));
        return origin * safeOff / 100;
    }

    /**
     * Counts the stages reached until the first one missed; 100 passes 10 and 99 and gives 2.
     */
    private static int resolveClosenessLevel(int interactionScore) {
        int[] stageValues = {10, 99, 270, 520, 1314};
        int levelCount = 0;
        for (int stage : stageValues) {
            if (interactionScore >= stage) levelCount++;
            else break;
        }
        return levelCount;
    }

    private static boolean isBalanceEnough(long balance, int price, int qty) {
        // The cost is widened to long before multiplying, so large prices times quantities do not
        // wrap in int.
        return balance >= (long) price * qty;
    }
}
