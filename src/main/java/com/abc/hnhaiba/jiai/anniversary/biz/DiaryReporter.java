/*
 * Another set of stateless display and rule helpers for ages, tags, counters, VIP names,
 * durations, share links and chat ids. Each method works only from its arguments and, for the age,
 * recall and renewal checks, the current clock. There are no fields and no required order of
 * calls. Numbers are formatted with Locale.US, and the calendar work uses the default time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    /**
     * Age drops by one when today's month and day are before the birth month and day, both in the
     * default time zone. A future birth is clamped to 0.
     */
    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // For a birth on 15 August 2000 checked on 10 August 2024, this gives 24, and the
        // month-day test below lowers it to 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Extracts '#'-prefixed ASCII word tags in order, without the '#' and keeping duplicates. Null
     * or empty text gives an empty array.
     */
    public static String[] extractTopicTags(String sourceText) {
        if (sourceText == null || sourceText.isEmpty()) {
            return new String[0];
        }
        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(sourceText);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    /**
     * Caps the badge text at "999+". Zero and negatives give an empty string.
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Levels above 2 are numbered: 3 gives "SVIP3". Zero and below give "".
     */
    private String getVipLevelName(int level) {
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
     * Uses '&' when a '?' appears anywhere in the URL, otherwise '?'. referCode is appended as
     * given. An empty code returns the URL unchanged.
     */
    public static String appendInviteCode(String shareUrl, String referCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (referCode == null || referCode.isEmpty()) {
            return shareUrl;
        }
        String divider = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + divider + "inviteCode=" + referCode;
    }

    /**
     * Negatives are treated as 0. Hours are shown only when present: 3725 gives "1:02:05" and 65
     * gives "01:05".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Only types 1 to 5 have a label. Every other value, including 0, gives "".
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise the first maxLength characters
     * are kept and "..." is added after them.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * A day below the month's boundary keeps the sign at index month-1, otherwise month is used.
     * The % 12 folds late December back to Capricorn. March 20 is below 21 and gives Pisces, March
     * 21 gives Aries, and December 22 gives index 12, which becomes Capricorn. Day is not
     * range-checked.
     */
    public static String resolveZodiacSign(int month, int day) {
        // 每月交界日之前仍属于上一个星座
        int[] SIGN_BOUNDARY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] SIGN_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        if (month < 1 || month > 12) {
            return "";
        }
        int index = (day < SIGN_BOUNDARY[month - 1]) ? month - 1 : month;
        return SIGN_NAMES[index % 12];
    }

    /**
     * Two-minute window, end included. A future send time also passes.
     */
    public static boolean isMessageRecallable(long sentAtMillis) {
        if (sentAtMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 2 * 60 * 1000L;
    }

    /**
     * Equal ids give "a:a". A null on either side gives "".
     */
    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // 按字典序拼接，保证双方得到同一会话 ID
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Divides by 100 and prints two decimals, then drops only an exact ".00": 2000 gives "20" and
     * 1990 gives "19.90".
     */
    private String formatPriceText(long priceFen) {
        double priceYuan = priceFen / 100d;
        String formatted = String.format(Locale.US, "%.2f", priceYuan);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    /**
     * Same layout as formatCallDuration: 59 gives "00:59".
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * True only while the VIP is still active and has at most three days left. An expiry already
     * past gives false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Same mapping as getVipLevelName.
     */
    public static String resolveVipBadge(int vipLevel) {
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
     * Divides as floats and prints one decimal: (100, 3) gives "33.3". A non-positive monthCount
     * gives "0".
     */
    public static String getAveragePerMonth(int totalCost, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float averageValue = (float) totalCost / monthCount;
        return String.format(Locale.US, "%.1f", averageValue);
    }

    /**
     * True when a full page was returned.
     */
    private static boolean canLoadMore(int totalCount, int pageSize) {
        return pageSize > 0 && totalCount >= pageSize;
    }

    /**
     * 0 or 1 gives 1 column, exactly 2 or 4 gives 2, and any other count gives 3.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Both bounds are inclusive.
     */
    protected boolean checkRecordDuration(long duration) {
        return duration >= 2000 && duration <= 60000;
    }

    protected boolean hasMoreData(int currentCount, int totalCount) {
        // True while currentCount is below totalCount. A total of 0 always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
