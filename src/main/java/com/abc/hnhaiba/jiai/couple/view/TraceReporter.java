/*
 * Standalone helpers for feed and chat views: presence and post times, message digests and type
 * labels, phone masking, hashtag extraction, closeness levels, and charm and distance text. Also
 * zodiac lookup, image grid spans and a balance check. No fields are kept. Only
 * needShowMessageTime calls another method, shouldShowTimeDivider. Results depend on the
 * arguments, the system clock and, for dates, the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    private static String formatLastActiveTime(long lastActiveTime) {
        // Minutes are truncated. Under 5 is Online, under 60 shows minutes, under a day shows
        // whole hours (150 gives 2 h ago), and a day or more is Offline. A future time gives
        // negative minutes and so Online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String text = lastMessage.replace("\n", " ").trim();
        // The digest is cut at 28 characters here, plus three dots.
        return text.length() > 28 ? text.substring(0, 28) + "..." : text;
    }

    private boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        long showTimeDividerInterval = 5 * 60 * 1000;
        // Strictly more than 300000 ms apart; this is the body behind needShowMessageTime.
        return Math.abs(currentMessageTime - lastMessageTime) > showTimeDividerInterval;
    }

    public String formatDisplayPhone(String phone) {
        // Null or shorter than 7 is returned unchanged. Otherwise the first 3 and last 4
        // characters go around four asterisks, whatever the length: "1234567" gives 123****4567.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private String getPostTimeText(long postTime) {
        // Compares calendar fields in the default time zone. Another year gives the full date, the
        // same day gives HH:mm, the day before gives yesterday, and other days give MM-dd. So 31
        // Dec seen on 1 Jan shows the full date, not yesterday.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the word characters after each hash, so "#a #a" gives a, a.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveMessageDigest(int type) {
        // Codes 1 to 5 have labels; every other code gives empty text.
        if (type == 1) {
            return "[Image]";
        }
        if (type == 2) {
            return "[Voice]";
        }
        if (type == 3) {
            return "[Video]";
        }
        if (type == 4) {
            return "[Gift]";
        }
        if (type == 5) {
            return "[Call]";
        }
        return "";
    }

    // number of thresholds reached, stopping at the first one missed
    private static int resolveClosenessLevel(int score) {
        // The thresholds rise, so the level is how many of them are met: 9 gives 0, 60 gives 2 and
        // 2000 gives 5.
        int[] levelScores = {10, 54, 278, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelScores.length; i++) {
            if (score >= levelScores[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String formatCharmValue(long value) {
        // Values under 1000 print as they are, with negatives shown as 0. Larger ones get one
        // decimal and a k or m suffix: 1500 gives 1.5k and 2300000 gives 2.3m.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static long calculateGiftTotal(int diamondPrice, int quantity) {
        // Multiplies in long; a price below 0 counts as 0 and a quantity below 1 counts as 1.
        return (long) Math.max(diamondPrice, 0) * Math.max(quantity, 1);
    }

    private String maskPhoneNumber(String phone) {
        int phoneMaskStartIndex = 3;
        int phoneMaskEndSuffixLength = 4;
        int minimumPhoneLength = 7;
        // Same masking as formatDisplayPhone: 3 leading and 4 trailing characters around ****.
        if (phone == null || phone.length() < minimumPhoneLength) {
            return phone;
        }
        String start = phone.substring(0, phoneMaskStartIndex);
        String end = phone.substring(phone.length() - phoneMaskEndSuffixLength);
        return start + "****" + end;
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A nonpositive time counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] lastDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Reaching the month's cutoff moves to the next sign; index 12 wraps to Capricorn.
        if (day >= lastDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        return shouldShowTimeDivider(lastMessageTime, currentMessageTime);
    }

    private static String calculateMonthlyAverage(int incomeValue, int spendValue) {
        if (spendValue <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", incomeValue / (float) spendValue);
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four images use two columns, and any other
        // count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean isBalanceEnough(long diamond, int callPrice, int durationMinutes) {
        // Multiplies price and minutes in long; a balance equal to the cost is enough.
        return diamond >= (long) callPrice * durationMinutes;
    }

}
