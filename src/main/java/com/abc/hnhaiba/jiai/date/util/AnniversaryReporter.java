/*
 * Turns raw values into display text and small yes/no decisions: badge and count labels, relative
 * time strings, age and zodiac lookups, hashtag extraction, share-link query building, paging, and
 * balance checks. The class has no fields, so the methods share no state and can be called in any
 * order. Each method works only from its arguments. The time-based ones also read
 * System.currentTimeMillis, and where a Calendar or SimpleDateFormat is used, the default time
 * zone and locale.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    private String resolveVipBadge(int isVip) {
        // Non-positive levels give no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels
        // append the number, so 3 becomes "SVIP3".
        return isVip <= 0 ? "" : isVip == 1 ? "VIP" : isVip == 2 ? "SVIP" : "SVIP" + isVip;
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, so (-5, 20) yields 20 and (40, -1)
        // yields 40.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed only within two minutes (120000 ms) of sending, boundary included; a
        // non-positive send time is refused above.
        return (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000L;
    }

    private static String formatConversationTime(long timeMs) {
        // A future timestamp gives a negative diff and reads "just now"; minutes and hours are
        // truncated, so 119 minutes reads "1 h ago".
        long diff = System.currentTimeMillis() - timeMs;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // Anything a day or older shows its calendar date in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code becomes a new query parameter, so "x?a=1" becomes "x?a=1&code=C" and "x"
        // becomes "x?code=C"; a blank code leaves the link unchanged.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // days[m-1] is the first day of month m that belongs to the next sign, and signs[i] is the
        // sign that begins in month i. Month 1 day 20 gives index 1 (Aquarius), month 1 day 5
        // gives 0 (Capricorn), and month 12 day 22 gives 12, which wraps to 0.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day >= days[month - 1] ? month : month - 1;
        return signs[index % 12];
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, kept tags are trimmed, and joining
            // stops after five, so {"a", " ", " b "} gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking never drops below zero; liking adds one with no upper limit.
        return Math.max(0, currentCount - 1);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 excludes the '#', so "#fun and #run_2!" yields ["fun", "run_2"]; repeats are
        // kept in order of appearance.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatCommentCount(int rawCount) {
        if (rawCount <= 0) {
            return "0";
        }
        if (rawCount < 1000) {
            return String.valueOf(rawCount);
        }
        if (rawCount < 10000) {
            // Thousands get one decimal and "k", 1500 giving "1.5k"; from 10000 the value is in
            // ten-thousands with "w", 25000 giving "2.5w". String.format rounds, so 9999 gives
            // "10.0k".
            return String.format(Locale.US, "%.1fk", rawCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", rawCount / 10000f);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Returns bare tag names (no '#') made of letters, digits or underscores, in the order
        // found.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below a kilometre the meters are truncated, so 999.9 shows "999m"; otherwise one
            // decimal of kilometres, 1500 showing "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // =====================================================================
    // Days left until VIP expiry, rounded up
    // =====================================================================
    public int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long left = vipExpireTime - now;
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds: 1 ms left counts as 1 day and 86400001 ms
        // as 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    // =====================================================================
    // Rate limit for greeting messages
    // =====================================================================
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count limit is checked first, so five or more sends block greeting regardless of
        // time; a lastSendTime of 0 always passes the cooldown.
        if (sendCount >= 5) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 10 * 1000L;  // 10-second cooldown between greetings
    }

    // =====================================================================
    // Calculate user age from birthdate timestamp
    // =====================================================================
    public static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // The year difference drops by one when this year's birthday, compared by month then day
        // of month, has not come yet; the floor at 0 covers future birth dates.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Update praise count with toggle.
     * @param currentCount Current praise count
     * @param praise Whether praised or unpraised
     * @return Updated praise count
     */
    public static int updatePraiseCount(int currentCount, boolean praise) {
        // Unpraising stops at zero, so the count never goes negative.
        if (praise) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Format moment praise count for display.
     */
    private String getPraiseText(int praiseCount) {
        // 0 or less shows "0", 999 shows "999", 1500 "1.5k", and 25000 "2.5w", with Locale.US
        // keeping a dot as the decimal mark.
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String formatLastActiveTime(long lastActiveMs) {
        // Elapsed time is truncated to whole minutes; under 5 is "Online", 90 minutes reads
        // "Active 1 h ago", and 1440 or more is "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveMs) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // Casting the price to long before multiplying keeps a large total, such as 100000 *
        // 50000, from overflowing int.
        return balance >= (long) giftPrice * count;
    }

    public boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total returns false even when nothing has been loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
