/*
 * Converts raw profile, chat and paging values into display strings, and runs a few yes/no checks.
 * The class has no fields, so most methods depend only on their arguments. isVipExpired,
 * getOnlineStatusText and formatConversationTime also compare against System.currentTimeMillis(),
 * so their results change as the clock moves. Null or out-of-range inputs get a neutral result
 * such as an empty string, zero or "Unknown", and no exception is thrown.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    /**
     * Cuts the name to maxLen characters and adds "...". A maxLen of zero or less turns the limit
     * off. Example: ("Alexander", 4) gives "Alex...". A null name gives "".
     */
    private static String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }


    public boolean isVipExpired(long expireTimestamp) {
        // A timestamp of zero or less counts as expired whatever the clock says. Any other value
        // is expired once it lies in the past.
        return expireTimestamp <= 0 || expireTimestamp < System.currentTimeMillis();
    }


    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }


    private static int getNextPageOffset(int nowOffset, int pageSize) {
        // Each argument is clamped to zero before the sum, so (-5, 20) gives 20 and (10, -3) gives
        // 10.
        return Math.max(nowOffset, 0) + Math.max(pageSize, 0);
    }


    public int calculateNextOffset(int currentOffset, int loadedCount) {
        // Advances by the number of items actually loaded, with negatives clamped to zero.
        // Example: offset 40 with 13 loaded gives 53.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }


    private boolean checkSmsCode(String verifyCode) {
        if (verifyCode == null) return false;
        // The code must be exactly six characters, and each must pass Character.isDigit.
        if (verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }


    private static String getOnlineStatusText(long lastTimestamp) {
        long diff = System.currentTimeMillis() - lastTimestamp;
        // Integer division truncates, so 179 seconds counts as 2 minutes and still shows "Online".
        // A future timestamp gives a negative difference and also shows "Online".
        long diffMinutes = diff / (60 * 1000);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // Hours are truncated, so 150 minutes gives "Active 2 h ago". From 1440 minutes on, the
        // result is "Offline".
        if (diffMinutes < 24 * 60) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each entry of days is the first day of that month that belongs to the next sign. Earlier
        // days keep index month-1, and later ones use month % 12, which wraps December to
        // Capricorn. Example: (3, 25) has 25 >= 21, so index 3 gives "Aries". (12, 25) gives index
        // 0, "Capricorn". The day itself is not range-checked.
        return signs[day < days[month - 1] ? (month - 1) : month % 12];
    }


    /**
     * The " | " separator goes in only when both values are positive. (170, 0) gives "170cm" and
     * (0, 0) gives "".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) info.append(" | ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }


    private String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Uses "&" when the URL already has a query string. Example: "a.jpg?x=1" with width 200
        // gives "a.jpg?x=1&imageView2/2/w/200". A null or empty URL, or a width of zero or less,
        // comes back unchanged.
        String connector = originUrl.contains("?") ? "&" : "?";
        return originUrl + connector + "imageView2/2/w/" + width;
    }


    private String resolveVipBadge(int vipLevel) {
        // Levels above 2 carry their number, so 5 gives "SVIP5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    private static int calculateProfileCompletion(String avatarUrl, String nickName, String profileText, int photoCount) {
        int totalScore = 0;
        // The avatar is worth 30 points, and the nickname and profile text 20 each.
        // Whitespace-only text earns nothing. Example: avatar, nickname and two photos give 30 +
        // 20 + 10 = 60.
        if (avatarUrl != null && !avatarUrl.isEmpty()) totalScore += 30;
        if (nickName != null && !nickName.trim().isEmpty()) totalScore += 20;
        if (profileText != null && !profileText.trim().isEmpty()) totalScore += 20;
        // Photos count up to six at 5 points each, so the highest reachable score is 100.
        totalScore += Math.min(photoCount, 6) * 5;
        return Math.min(totalScore, 100);
    }


    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Differences are in milliseconds, and units are truncated, so 90 minutes gives "1 h ago".
        // A future timestamp gives "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        // Anything a day old or more shows the month, day and time with no year, in the default
        // locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }


    public static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // The rules match ellipsizeNickname: a null name gives "", and a maxLen of zero or less
        // means no limit.
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }


    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        // Counts of zero or less give "". The formatting uses Locale.US, so the decimal mark is
        // always '.'. Example: 1530 gives "1.5k" and 25000 gives "2.5w". Rounding can reach the
        // next unit, so 9999 gives "10.0k".
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }


    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }


    private static String getAveragePerMonth(int total, int activeDays) {
        if (activeDays <= 0) return "0";
        // Scales to a 30-day month. Example: 12 over 45 active days gives 12 * 30 / 45 = 8, shown
        // as "8.0".
        float avg = total * 30f / activeDays;
        return String.format(Locale.US, "%.1f", avg);
    }


    private static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four images use two, and every other count
        // uses three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }


    public static boolean hasMoreData(int offset, int total) {
        // A total of zero or less always reports no more data.
        return total > 0 && offset < total;
    }


    public boolean canAffordGift(long balance, int price, int quantity) {
        // Casting to long before multiplying avoids int overflow. Example: 50000 * 50000 =
        // 2,500,000,000 still compares correctly.
        return balance >= ((long) price * quantity);
    }
}
