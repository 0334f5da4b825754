/*
 * Stateless helpers that map message types to labels, shorten counts and distances, compute
 * levels, ages, charges and percentages, and pick time labels and grid spans. No fields exist and
 * no method calls another. Results based on Calendar or System.currentTimeMillis() depend on the
 * moment of the call and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryController {
    /**
     * Null or empty text returns ""; a missing code returns the text as is; otherwise "code=" is
     * joined with "&" when the text already holds "?", else with "?".
     */
    private static String appendInviteCode(String inviteText, String usedCode) {
        if (inviteText == null || inviteText.isEmpty()) return "";
        if (usedCode == null || usedCode.isEmpty()) return inviteText;
        String separator = inviteText.contains("?") ? "&" : "?";
        return inviteText + separator + "code=" + usedCode;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value, including 0, gives "".
     */
    protected String getMessageTypeLabel(int diarySessionMsgType) {
        switch (diarySessionMsgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    protected String getAveragePerMonth(int awardCount, int registerMonth) {
        if (registerMonth <= 0) return "0";
        return String.format(Locale.US, "%.1f", awardCount / (float) registerMonth);
    }

    protected String getVipLevelName(int userDepositLevel) {
        if (userDepositLevel <= 0) return "";
        if (userDepositLevel == 1) return "VIP";
        if (userDepositLevel == 2) return "SVIP";
        return "SVIP" + userDepositLevel;
    }

    /**
     * Exp 250 between 200 and 300 gives 50; results clamp to 0..100, and a zero or negative span
     * reports 100.
     */
    private static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static String getPostTimeText(long postTimeMs) {
        Calendar now = Calendar.getInstance();
        Calendar postedAt = Calendar.getInstance();
        postedAt.setTimeInMillis(postTimeMs);
        if (now.get(Calendar.YEAR) != postedAt.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postedAt.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postedAt.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postedAt.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postedAt.getTime());
    }

    // A time label is shown when more than five minutes passed since the previous message.
    protected boolean needShowMessageTime(long preMsgTime, long msgTime) {
        // A non-positive previous time shows the label; the gap is taken as absolute, so order
        // doesn't matter, and exactly 300000 ms does not show it.
        if (preMsgTime <= 0) return true;
        return Math.abs(msgTime - preMsgTime) > 1000 * 60 * 5;
    }

    /**
     * Zero or less shows "0"; 15000 gives "1.5w".
     */
    private String formatLikeCount(int coupleLikeCount) {
        if (coupleLikeCount <= 0) return "0";
        if (coupleLikeCount < 1000) return String.valueOf(coupleLikeCount);
        if (coupleLikeCount < 10000) return String.format(Locale.US, "%.1fk", coupleLikeCount / 1000f);
        return String.format(Locale.US, "%.1fw", coupleLikeCount / 10000f);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * None or one image uses one column, two or four use two, any other count three, so 4 images
     * lay out as two rows of two.
     */
    private static int getImageGridSpan(int size) {
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    // Charges per started minute.
    public long getMinuteCharge(int durationSeconds, int minutePrice) {
        // 61 seconds at price 10 rounds up to 2 minutes and costs 20; the long cast applies after
        // the int division and before the multiply.
        if (durationSeconds <= 0 || minutePrice <= 0) return 0;
        return (long) ((durationSeconds + 59) / 60) * minutePrice;
    }

    private boolean isOfficialAccount(String coupleNumber) {
        if (coupleNumber == null || coupleNumber.isEmpty()) return false;
        return coupleNumber.startsWith("sys_") || "10000".equals(coupleNumber);
    }

    /**
     * Non-positive counts give an empty string; 1200 gives "1.2k".
     */
    public static String formatCommentCount(int cmtCount) {
        if (cmtCount <= 0) return "";
        if (cmtCount < 1000) return String.valueOf(cmtCount);
        if (cmtCount < 10000) return String.format(Locale.US, "%.1fk", cmtCount / 1000f);
        return String.format(Locale.US, "%.1fw", cmtCount / 10000f);
    }

    /**
     * Below 1000 the value is truncated to whole meters, so 999.9 gives "999m"; 1500 gives
     * "1.5km"; negatives give "".
     */
    private String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Level is the count of thresholds reached, 0 to 5: 300 points reaches 10, 59 and 255, giving
     * 3.
     */
    public int resolveClosenessLevel(int diaryClosePoints) {
        int[] intimacyPointArrays = {10, 59, 255, 520, 1314};
        int lv = 0;
        for (int point : intimacyPointArrays) {
            if (diaryClosePoints >= point) {
                lv++;
            }
        }
        return lv;
    }

    /**
     * Non-positive birthdays give 0. Someone born on the 10th of May, checked on May 9 twenty-four
     * years later, has the same month and an earlier day, so 24 drops to 23.
     */
    private int getAgeFromBirthday(long diaryAuthorBirthday) {
        if (diaryAuthorBirthday <= 0) return 0;
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(diaryAuthorBirthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is subtracted while this year's birthday is not yet reached.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * False whenever totalCount is zero or negative.
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Accepts 1000 to 60000 ms inclusive.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000;
    }
}
