/*
 * Builds chat and moment display text and simple checks. These cover recall windows, relative
 * times, nickname, phone and voice-length rules, count and price formatting, gift cost, image grid
 * columns and "#" topics pulled from text. The class has no fields and its methods never call one
 * another, so they can be used in any order. Clock-based answers compare with
 * System.currentTimeMillis at call time, and date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * True only for a positive send time no more than two minutes (120000 ms) old. A future send
     * time also passes.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Example: January 19 is before the cutoff days[0] = 20, so the result is "Capricorn".
        // January 20 moves to index 1, "Aquarius".
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Example: 90 minutes ago floors to "1 h ago". A future timestamp gives a negative difference
     * and reads "just now". From a day old, the text is the "MM/dd HH:mm" date.
     */
    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * Spaces around the name are trimmed before checking. The rest must be 1 to 16 ASCII letters,
     * digits or underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Under 3 minutes reads "Online". From a day it reads "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Example: 1200 gives "12" and 1250 gives "12.50".
     */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * True for the first message (lastShowTime 0 or less) or when the two times are more than
     * three minutes apart in either direction. Exactly three minutes apart returns false.
     */
    private static boolean needShowMessageTime(long lastShowTime, long msgTime) {
        if (lastShowTime <= 0) {
            return true;
        }
        return Math.abs(msgTime - lastShowTime) > 3 * 60 * 1000L;
    }

    /**
     * Subtracts a year while this year's birthday, in the default time zone, is still ahead. The
     * result is never below 0.
     */
    public static int getAgeFromBirthday(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True when pageSize is positive and total is at least pageSize: total 20 with page size 20
     * gives true, and 15 gives false.
     */
    public boolean hasMoreData(int total, int pageSize) {
        return pageSize > 0 && total >= pageSize;
    }

    /**
     * Null, blank or non-numeric text gives level 1. Surrounding whitespace is ignored, and a
     * parsed 0 or negative value is returned as it is.
     */
    protected int parseUserLevel(String grade) {
        if (grade == null || grade.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(grade.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1 * 1000 && durationMillis <= 30 * 1000;
    }

    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts act as 0 and prices below 1 act as 1, so 3 gifts priced 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * Parts appear only when positive and are joined with ", " when both are present.
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Four images use 2 columns, giving a 2x2 grid. Any other count above 2 uses 3 columns.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Tags come back in text order and duplicates are kept. "#trip-day" yields "trip", because the
     * hyphen ends the match.
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Matches "#" followed by letters, digits or underscores
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Topic name without the leading "#"
            String topic = matcher.group(1);
            list.add(topic);
        }

        return list.toArray(new String[0]);
    }

    /**
     * Zero or negative gives an empty string. Otherwise 1500 gives "1.5k" and 25000 gives "2.5w".
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    /**
     * 获取会话消息摘要（根据消息类型）
     * @param contentType 消息类型
     * @return 消息摘要文本
     *
     */
    public static String resolveMessageDigest(int contentType) {
        // Any type outside 1 to 5 gives an empty string.
        switch (contentType) {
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

}
