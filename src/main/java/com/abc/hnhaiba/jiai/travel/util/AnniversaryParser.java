/*
 * Parsing and formatting helpers for profiles, calls, gifts, posts and notifications, written as
 * independent methods with no fields. Some methods repeat each other's logic. calculateCallCost
 * and getMinuteCharge compute the same charge, and getInfoCompleteness and
 * calculateProfileCompletion the same score, so they agree only while their bodies stay equal.
 * Clock-based checks read the current time on each call.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {
    protected int parseSafeInt(String value) {
        // Null or blank text and anything Integer.parseInt rejects, such as "12a" or a value
        // beyond int range, all yield 0.
        if (value == null || value.trim().isEmpty())
            return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    protected String formatFansCount(int total) {
        if (total <= 0) return "0";
        if (total < 1000) return String.valueOf(total);
        if (total < 10000) return String.format(Locale.US, "%.1fk", total / 1000f);
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    protected long calculateCallCost(int seconds, int perMinuteCoin) {
        if (seconds <= 0 || perMinuteCoin <= 0) return 0;
        // Partial minutes round up: 61 seconds at 3 coins per minute is 2 minutes, 6 coins.
        return ((seconds + 59) / 60) * (long) perMinuteCoin;
    }

    protected long getMinuteCharge(int seconds, int perMinuteCoin) {
        if (seconds <= 0 || perMinuteCoin <= 0) return 0;
        return ((seconds + 59) / 60) * (long) perMinuteCoin;
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // Price is floored at 0 and count raised to at least 1, so a price of 50 with count 0
        // still gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) return "";
        StringBuilder joined = new StringBuilder();
        int visibleCount = 0;
        for (String tag : tagList) {
            // Null and whitespace-only tags are skipped and don't count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (visibleCount > 0)
                joined.append(" | ");
            joined.append(tag.trim());
            visibleCount++;
            // Stops after four visible tags, so {"a", " ", "b", "c", "d", "e"} gives "a | b | c |
            // d".
            if (visibleCount >= 4) break;
        }
        return joined.toString();
    }

    private String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1000 the value is truncated to whole metres: 850.7 gives "850m", and 1530 gives
        // "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#", without the "#"; a
        // lone "#" or "#-" yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find())
            tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // 1500 shows "1.5k" and 12345 shows "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday is still ahead; the month is compared first,
        // and the day only within the same month.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is floored at 0.
        if (age < 0) {
            age = 0;
        }
        return age;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Three days in milliseconds; expired memberships give a negative remainder and never
        // qualify.
        return remain > 0L && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static int getInfoCompleteness(String nickname, String intro,
                                          String picUrl, int tagsCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        if (picUrl != null && !picUrl.trim().isEmpty()) completeness += 20;
        // Tags count 5 each up to six, so a nickname, an intro, a picture and six tags give 30 +
        // 20 + 20 + 30 = 100.
        completeness += Math.min(tagsCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Uses a five-minute gap in either order.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the constant accepts "m" or "M", and a null sex falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(sex))
            return "Male";
        if ("F".equalsIgnoreCase(sex))
            return "Female";
        return "Unknown";
    }

    private String getOnlineStatusText(long lastTime) {
        long elapsed = System.currentTimeMillis() - lastTime;
        long minutes = elapsed / (60 * 1000L);
        // Up to ten minutes of silence still counts as online; a future time gives negative
        // minutes and also reads as online.
        if (minutes < 10)
            return "Online";
        if (minutes < 60)
            return "Active " + minutes + " min ago";
        if (minutes < 60 * 24)
            return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private int calculateProfileCompletion(String nickname, String intro,
                                           String picUrl, int tagsCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        if (picUrl != null && !picUrl.trim().isEmpty()) completeness += 20;
        completeness += Math.min(tagsCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Cuts at 22 characters, after turning newlines into spaces and trimming.
        return cleaned.length() > 22 ? cleaned.substring(0, 22) + "..." : cleaned;
    }

    private boolean checkMobileNumber(String mobile) {
        // Exactly eleven digits: a 1, a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0)
            return "0";
        // Float division keeps one decimal: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private static String getConstellation(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the sign that begins within each month
        int[] divide = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        // On or after the cutoff the next sign applies; month % 12 wraps December to index 0,
        // "Capricorn".
        if (day >= divide[index])
            index = month % 12;
        return signs[index];
    }
}
