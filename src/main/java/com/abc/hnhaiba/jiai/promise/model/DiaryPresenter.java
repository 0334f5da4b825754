package com.abc.hnhaiba.jiai.promise.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Presenter helper with diary display methods.
 */
public class DiaryPresenter {

    /**
     * Get intimacy level from intimacy value.
     * @param intimacyValue intimacy value
     * @return level, number of thresholds reached
     */
    public static int getIntimacyLevel(int intimacyValue) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level runs 0..5; 300 gives 3.
        int[] thresholds = {10, 57, 284, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Check whether VIP renew tip should show.
     * @param vipExpireTime expire timestamp
     * @return true when expiring within 3 days
     */
    private boolean shouldShowRenewTip(long vipExpireTime) {
        // Shows only while 0 < remaining <= 259200000 ms (3 days). Already expired gives false.
        long d = vipExpireTime - System.currentTimeMillis();
        return d > 0 && d <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Check whether user id belongs to an official account.
     * @param userId user id
     * @return true if official
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive. Otherwise only an exact match of the literal id
        // counts.
        return userId.startsWith("sys_")
                || "10000".equals(userId);
    }

    /**
     * Parse hashtag tokens from text.
     * @param momentContent moment content
     * @return token array
     */
    private static String[] parseHashTags(
            String momentContent) {
        if (momentContent == null
                || momentContent.isEmpty()) {
            return new String[0];
        }
        Pattern pattern = Pattern.compile(
                "#([A-Za-z0-9_]+)");
        Matcher matcher = pattern
                .matcher(momentContent);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // Null or empty input gives an empty array, never null.
        return tags.toArray(new String[0]);
    }

    /**
     * Format title text by VIP level.
     * @param vipLevel vip level
     * @return badge text
     */
    public String resolveVipBadge(int vipLevel) {
        // Non-positive gives "". 1 gives "VIP", 2 gives "SVIP", and 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Get closeness level from intimacy value.
     * @param intimacyValue intimacy value
     * @return level, number of thresholds reached
     */
    public static int resolveClosenessLevel(
            int intimacyValue) {
        // Same counting rule as getIntimacyLevel, with different cut points: 300 gives 3 here (10,
        // 51, 297).
        int[] thresholds = {10, 51, 297, 520,
                1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Append invite code to share link.
     * @param link base link
     * @param inviteCode invite code
     * @return share link with code
     */
    public String appendInviteCode(String link,
            String inviteCode) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        String sep = link.contains("?") ? "&" : "?";
        // The query key is "code", while DiaryController uses "from".
        return link + sep + "code=" + inviteCode;
    }

    /**
     * Get page offset for next load.
     * @param currentOffset current offset
     * @param pageSize page size
     * @return next offset
     */
    protected int getNextPageOffset(int currentOffset,
            int pageSize) {
        // Negative inputs count as 0, so the offset never moves backward.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /**
     * Resolve zodiac label from month and day.
     * @param month month number
     * @param day day number
     * @return zodiac name
     */
    private static String resolveZodiacSign(
            int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {"Capricorn", "Aquarius",
                "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23,
                23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDay[index]) {
            index = month;
        }
        return zodiac[index % 12];
    }

    /**
     * Format conversation list time text.
     * @param timestamp message time millis
     * @return display text
     */
    private static String formatConversationTime(
            long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp shows as "just now". Minutes and hours are floored.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Past 24 hours only the date is shown, without time.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Get absolute moment text.
     * @param postTime post timestamp
     * @return display text
     */
    private static String getPostTimeText(
            long postTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(postTime);
        // A different calendar year gets the full date, so Dec 31 seen on Jan 1 is not
        // "yesterday".
        if (nowCal.get(Calendar.YEAR) != targetCal
                .get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // A future time in the same year gives a negative value and falls to "MM-dd".
        int dayDiff = nowCal
                .get(Calendar.DAY_OF_YEAR)
                - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM-dd",
                Locale.getDefault());
        return sdf.format(targetCal.getTime());
    }

    /**
     * Format like count text for moments.
     * @param likeCount like count
     * @return display text
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // 1500 gives "1.5k", and 12345 gives "1.2w" below.
            return String.format(Locale.US, "%.1fk",
                    likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw",
                likeCount / 10000.0f);
    }

    /**
     * Check if message need show time divider.
     * @param previousTime previous message millis
     * @param currentTime current message millis
     * @return true when time gap is larger than 5 minutes
     */
    private boolean needShowMessageTime(
            long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Gap order does not matter. Exactly 300000 ms shows no divider.
        long diff = Math.abs(
                currentTime - previousTime);
        return diff > 5 * 60 * 1000L;
    }

    /**
     * Format time for moment publish list.
     * @param timestamp post time
     * @return publish time text
     */
    public String formatMomentPublishTime(
            long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Same rules as getPostTimeText.
        if (now.get(Calendar.YEAR) != post
                .get(Calendar.YEAR)) {
            SimpleDateFormat year = new SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.getDefault());
            return year.format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR)
                - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            SimpleDateFormat today = new SimpleDateFormat(
                    "HH:mm",
                    Locale.getDefault());
            return today.format(post.getTime());
        }
        if (day == 1) {
            return "yesterday";
        }
        SimpleDateFormat md = new SimpleDateFormat(
                "MM-dd",
                Locale.getDefault());
        return md.format(post.getTime());
    }

    /**
     * Calculate gift cost total.
     * @param giftPrice price
     * @param giftCount count
     * @return total cost
     */
    private long getGiftCoinCost(int giftPrice,
            int giftCount) {
        // The cast happens before multiplying, so the product is a long. Negative price becomes 0
        // and count below 1 becomes 1.
        return (long) Math.max(giftPrice, 0)
                * Math.max(giftCount, 1);
    }

    /**
     * Parse hashtag tokens from text.
     * @param momentContent moment content
     * @return token array
     */
    private String[] extractTopicTags(
            String momentContent) {
        // Null or empty input gives an empty array, never null.
        if (momentContent == null
                || momentContent.isEmpty()) {
            return new String[0];
        }
        Pattern pattern = Pattern
                .compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern
                .matcher(momentContent);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Get user age from birthday.
     * @param birthday birthday millis
     * @return age years
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        int monthToday = today
                .get(Calendar.MONTH);
        int monthBirth = birth
                .get(Calendar.MONTH);
        int dayToday = today
                .get(Calendar.DAY_OF_MONTH);
        int dayBirth = birth
                .get(Calendar.DAY_OF_MONTH);
        if (monthToday < monthBirth || (monthToday == monthBirth && dayToday < dayBirth)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Get praise count display text.
     * @param praiseCount praise count
     * @return display text
     */
    public static String getPraiseText(int praiseCount) {
        // 1500 gives "1.5k", and 9999 rounds to "10.0k".
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk",
                    praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw",
                praiseCount / 10000.0f);
    }

    /**
     * Check voice message duration validity.
     * @param durationInMillis voice duration in ms
     * @return true when duration in [1s, 60s]
     */
    private static boolean isVoiceDurationValid(
            long durationInMillis) {
        // Both ends are inclusive: 1000 and 60000 ms are valid.
        return durationInMillis >= 1000
                && durationInMillis <= 60000;
    }

    /**
     * Check if balance can cover amount.
     * @param balance current balance
     * @param price gift price
     * @param count gift count
     * @return true when enough
     */
    protected boolean isBalanceEnough(long balance,
            int price, int count) {
        // price is widened before multiplying, so large price * count does not wrap in int.
        long cost = (long) price * count;
        return balance >= cost;
    }
}
