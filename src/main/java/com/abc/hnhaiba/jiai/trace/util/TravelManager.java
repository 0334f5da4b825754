/*
 * Formats names, wealth and charm values, comment counts, distances, dates, call durations and
 * share links for display. It also derives closeness levels, ages and gift costs, and builds a
 * private-chat id that comes out the same whichever side calls it. The class keeps no fields, and
 * no method calls another. Date methods read the system clock, the default time zone and the
 * default locale.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /** 格式化昵称长度 */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength leaves the name unchanged; otherwise "..." follows the first
        // maxLength characters, so ("abcdef", 3) gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // ===================== 财富值本地展示格式 =====================
    protected String formatWealthValue(long value) {
        // Negatives fall into the first branch and print as "0"; 1500 gives "1.5k" and 2500000
        // gives "2.5m" through double division and a one-decimal format.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private int resolveClosenessLevel(int score) {
        int[] needScore = new int[]{10, 86, 299, 520, 1314};
        int level = 0;
        // Thresholds are checked in ascending order, and counting stops at the first one not
        // reached. Score 300 passes 10, 86 and 299 and gets level 3, while any score below 10 gets
        // 0.
        for (int score2 : needScore) {
            if (score >= score2) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected long getGiftCoinCost(int quantity, int coinAmount) {
        int safeQuantity = Math.max(quantity, 0);
        int safeCoin = Math.max(coinAmount, 1);
        // Quantity clamps to 0 and price to at least 1, so 3 gifts at price 0 cost 3 coins.
        return (long) safeQuantity * safeCoin;
    }

    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type other than 1 to 5, including 0, gives an empty label.
            default: return "";
        }
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default time zone, so the same stamp can show a different day on
        // devices in other zones.
        String date = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
        return "Expires on " + date;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    protected String buildShareLink(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseShareUrl;

        // Picks "&" when the base already has a query, so "/s?a=1" becomes "/s?a=1&code=K" and
        // "/s" becomes "/s?code=K"; a missing code returns the base unchanged.
        String separator = baseShareUrl.contains("?") ? "&" : "?";
        return baseShareUrl + separator + "code=" + inviteCode;
    }

    // ===================== 星座转换（day2 为各月星座分界日） =====================
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] day2 = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 1, day 19 is before the boundary 20 and gives signs[0], Capricorn, while day 20
        // gives signs[1], Aquarius.
        return signs[(day < day2[index] ? index : month) % 12];
    }

    // ===================== 评论数格式化 =====================
    protected String formatCommentCount(int count) {
        // Zero and negatives print "0"; 1234 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Strings of 7 or more characters keep the first 3 and last 4 around "****"; null and
        // shorter strings are returned as given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String formatCallDuration(int seconds) {
        // 格式化
        int totalSecond = Math.max(seconds, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Only ASCII letters, digits and underscores count as tag characters, so "#go_2 #été"
            // yields just ["go_2"].
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getPrivateChatId(String myMobile, String friendMobile) {
        if (myMobile == null || friendMobile == null) return "";
        // Ordering the two numbers with compareTo makes the id symmetric: ("b", "a") and ("a",
        // "b") both give "a-b".
        return myMobile.compareTo(friendMobile) < 0
                ? myMobile + "-" + friendMobile
                : friendMobile + "-" + myMobile;
    }

    public String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        if (distanceM < 1000) {
            return (int) distanceM + "m";
        }
        // Below 1000 m whole metres are shown by truncation; from 1000 on, one decimal of a
        // kilometre, so 1500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) stringBuilder.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg".
            if (stringBuilder.length() > 0) stringBuilder.append(" / ");
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }

    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // The day-of-year difference is taken only within the same year: 1 prints "yesterday", 0
        // prints the time, and anything else the month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected int calculateAge(long userBirth) {
        if (userBirth <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(userBirth);
        int ageY = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year comes off while today's month and day are still before the birth month and day.
        // Future birth times clamp to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            ageY--;
        }
        return Math.max(ageY, 0);
    }

    private boolean canLoadMore(int currentCount, int totalCount) {
        // A non-positive total means nothing more to load, even when currentCount is 0.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

    private boolean checkRecordDuration(long duration) {
        // Milliseconds, inclusive: 2000 through 30000 pass.
        return duration >= 2 * 1000L && duration <= 30 * 1000L;
    }
}
