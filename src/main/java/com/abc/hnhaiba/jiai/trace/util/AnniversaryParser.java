/*
 * Stateless helpers for chat and profile display: call billing, account and phone checks, hashtag
 * extraction, conversation keys, relative and calendar time labels, tag joining, paging, ages and
 * closeness levels. The class has no fields, so each method works only on its arguments and, where
 * time matters, on the current clock and the default time zone and locale. Some methods compute
 * the same result under different names, such as getAgeFromBirthday and calculateAge.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * callTime is rounded up to whole minutes, so 125 seconds is charged as 3 minutes;
     * non-positive inputs cost 0.
     */
    private static long calculateCallCost(int callTime, int perMinutePrice) {
        if (callTime <= 0 || perMinutePrice <= 0) return 0;
        int minutes = (callTime + 59) / 60;
        return (long) minutes * perMinutePrice;
    }

    /**
     * Matches accounts that begin with "sys_" or equal "10001" exactly; null or empty gives false.
     */
    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("sys_") || "10001".equals(account);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each "#", without the "#",
     * in order and keeping duplicates. "#a1 #b-c" gives "a1" and "b", because "-" ends the match.
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<String>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static String resolveVipBadge(int memberLevel) {
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "VIP";
        if (memberLevel == 2) return "SVIP";
        return "SVIP" + memberLevel;
    }

    public static boolean isValidPhone(String phone) {
        // String.matches needs the whole string to fit: eleven digits starting with 1, then a
        // digit from 3 to 9. Spaces or a leading "+" fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Shows a time when there is no positive previous time, or when the gap exceeds three minutes
     * in either direction.
     */
    public static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }

    /**
     * Sorting the ids lexically makes the key the same whichever user is self, so "b" and "a" give
     * "a_b".
     */
    public String buildConversationKey(String selfUid, String targetUid) {
        if (selfUid == null || targetUid == null) return "";
        return selfUid.compareTo(targetUid) < 0 ? selfUid + "_" + targetUid : targetUid + "_" + selfUid;
    }

    /**
     * Under a minute gives "just now", and under an hour or a day gives truncated minutes or
     * hours. Older times are formatted as month-day hour:minute in the default locale and zone. A
     * future msgTime gives a negative difference and reads as "just now".
     */
    public String formatConversationTime(long msgTime) {
        long diffMillis = System.currentTimeMillis() - msgTime;
        if (diffMillis < 60 * 1000) return "just now";
        if (diffMillis < 60 * 60 * 1000) return diffMillis / (60 * 1000) + " min ago";
        if (diffMillis < 24 * 60 * 60 * 1000) return diffMillis / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(msgTime));
    }

    /**
     * A different calendar year shows the full date. Within the same year the day-of-year
     * difference decides: 0 shows the time, 1 shows "yesterday", and anything else, including a
     * future day, shows month-day. On 1 January, a post from 31 December takes the different-year
     * branch.
     */
    private static String formatMomentPublishTime(long publishTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar pub = java.util.Calendar.getInstance();
        pub.setTimeInMillis(publishTime);
        if (now.get(java.util.Calendar.YEAR) != pub.get(java.util.Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - pub.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
    }

    /**
     * Null and blank entries are skipped and the rest are trimmed and joined with " / ". Only kept
     * tags count toward the limit of five, so blanks don't use up places.
     */
    protected String joinProfileTags(String[] tagNames) {
        if (tagNames == null || tagNames.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int max = 5;
        int count = 0;
        for (String tag : tagNames) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= max) break;
        }
        return sb.toString();
    }

    /**
     * Negative inputs are clamped to 0 before multiplying.
     */
    public static int getNextPageOffset(int currentPage, int pageSize) {
        // Page 0 gives offset 0, so page 2 with size 20 starts at 40.
        return Math.max(currentPage, 0) * Math.max(pageSize, 0);
    }

    /**
     * Unliking never takes the count below zero.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean nowLiked) {
        if (nowLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * The percent is clamped to 0..100 and then integer division truncates, so 199 at 50 gives 99.
     */
    public static int calculateDiscountPrice(int price, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        return price * discount / 100;
    }

    /**
     * Partial days round up, so 1 ms left still counts as one day.
     */
    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    /**
     * Subtracts the years, then one more if this year's month and day are still ahead in the
     * default zone; the result is never negative.
     */
    public static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Negatives show as "0". Values from 1000 to 999999 are shown in thousands ("1.2k"), and
     * larger ones in millions.
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            double k = value / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = value / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * The level is how many of the ascending thresholds closeValue reaches, stopping at the first
     * miss. So 300 gives 3, 1314 or more gives 5, and anything below 10 gives 0.
     */
    protected int resolveClosenessLevel(int closeValue) {
        int[] thresholds = {10, 80, 206, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closeValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Same calculation as getAgeFromBirthday.
     */
    public static int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A total of zero or less always means there is nothing more to load.
     */
    private boolean hasMoreData(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * Accepts 2000 to 30000 milliseconds, both ends included.
     */
    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 30000;
    }
}
