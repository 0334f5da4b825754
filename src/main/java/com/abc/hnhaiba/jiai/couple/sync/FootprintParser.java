/*
 * Stateless helpers for parsing, formatting and rule checks. They parse numeric text with a
 * fallback, build distance, activity, wealth and preview labels, truncate nicknames, do gift-cost
 * and paging arithmetic, check time windows against the current clock, look up zodiac signs and
 * score profile completion. The class has no fields, so the methods are independent of each other
 * and the order of calls doesn't matter.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected long getGiftCoinCost(int quantity, int packagePrice) {
        int qty = Math.max(quantity, 0);
        // Quantity is floored at 0 and price at 1, and both are widened to long before
        // multiplying: a price of 0 for 3 items is charged as 3 × 1 = 3.
        int price = Math.max(packagePrice, 1);
        return 0L + (long)qty * (long)price;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Elapsed whole minutes pick the label: under 5 gives "Online", 90 gives "Active 1 h ago",
        // and a full day (1440) or more gives "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float)total / (float)months);
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the int cast drops the fraction, so 999.9 shows "999m"; from 1000 the label
        // switches to one-decimal kilometres, so 1530 gives "1.5km".
        if (meters < 1000) return ((int)meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }


    public static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only in the final seven days (604800000 ms) before expiry; an expiry already passed
        // gives false.
        return remaining > 0 && remaining <= 604800000L;
    }


    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block any further ones; below that, one minute must have passed
        // since the last greeting.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 1 * 60 * 1000L;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                           "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day at or past the month's cutoff selects the next sign: month 1 day 25 gives index 1,
        // Aquarius, and month 12 day 25 gives 12, which % 12 wraps to Capricorn.
        int index = day < cutoff[month - 1] ? (month - 1) : month;
        return zodiac[index % 12];
    }


    private static String getPrivateChatId(String myId, String partnerId) {
        if (myId == null || partnerId == null) return "";
        return myId.compareTo(partnerId) < 0 ? myId + "-" + partnerId : partnerId + "-" + myId;
    }

    protected boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTimestamp;
        return elapsed <= 2 * 60 * 1000L;
    }



    public int parseSafeInt(String value) {
        // Null, blank or unparsable text yields 1, the same value the input "1" gives; whitespace
        // around a number is trimmed before parsing.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 999 ? "999+" : String.valueOf(count);
    }


    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text longer than 25 chars is cut to its
        // first 25 plus "...".
        return trimmed.length() > 25 ? trimmed.substring(0, 25) + "..." : trimmed;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    private static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen turns the limit off and returns the name unchanged.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    protected int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = {10, 93, 230, 520, 1314};
        // Score 240 passes 10, 93 and 230 but not 520, giving level 3.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public int calculateProfileCompletion(String nickName, String bio, String avatarUrl, int photoCount) {
        int completionScore = 0;
        if (nickName != null && !nickName.isEmpty()) completionScore += 30;
        if (bio != null && !bio.trim().isEmpty()) completionScore += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completionScore += 20;
        // The maximum is 70 + 6 * 5 = 100, so the cap of 100 is never exceeded, and a negative
        // photoCount lowers the score. A whitespace-only nickname still counts.
        completionScore += Math.min(photoCount, 6) * 5;
        return Math.min(completionScore, 100);
    }


    public static int calculateNextOffset(int currentOffset, int pageLimit) {
        // Negative inputs are floored at 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageLimit, 0);
    }


    public static String formatWealthValue(long value) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }


    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, from 2000 ms to 15000 ms.
        return durationMs >= 2000 && durationMs <= 15000;
    }

}
