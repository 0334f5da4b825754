/*
 * Stateless helpers that compute ages, count and badge labels, symmetric chat keys and timing
 * decisions for profile and message screens. Each method reads only its arguments and, for the
 * time checks, the system clock or default calendar, and none calls another, so the methods share
 * no state and need no call order. Out-of-range input usually yields an empty string, zero or
 * "Unknown" instead of an exception.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示与统计辅助
 * 输出资料、消息相关的标签与统计摘要文本。
 */
public class TravelController {
    private int calculateAge(long birthday) {
        if (birthday <= 0L) {
            return 0;
        }
        // Both calendars use the default time zone; a birthday whose month and day are still ahead
        // this year lowers the raw year difference by one.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        // 今年生日还没到则减一岁
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday after now gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String formatLikeCount(int likeCount) {
        // Zero or negative counts show "0" here; larger counts use "k" for thousands and "w" for
        // ten-thousands with one decimal, e.g. 12345 gives "1.2w".
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters that Character.isDigit accepts are required, which includes
        // non-ASCII digit characters; null or any other length fails.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts act as 0 and prices below 1 as 1, and widening to long keeps large
        // products from wrapping; 3 gifts at price 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public static int resolveClosenessLevel(int score) {
        // Thresholds are ascending and the loop stops at the first one missed, giving levels 0 to
        // 5; a score of 100 passes 10 and 87 for level 2.
        int[] thresholds = {10, 87, 238, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Ordering the ids with compareTo makes the key the same for both participants, so ("b",
        // "a") and ("a", "b") both give "a_b"; either id null gives "".
        return userId.compareTo(peerId) < 0 ? userId + "_" + peerId : peerId + "_" + userId;
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time forces a divider; otherwise the gap, in either direction,
        // must exceed three minutes.
        if (previousTime <= 0) {
            return true;
        }
        long dividerInterval = 3L * 60 * 1000;
        return Math.abs(currentTime - previousTime) > dividerInterval;
    }

    protected String formatDisplayPhone(String mobile) {
        // Null or under seven characters comes back as given; otherwise the first three and last
        // four characters surround four asterisks.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The cut-off table holds the first day of each month that belongs to the next sign;
        // reaching it advances the index, and the modulo wraps late December to Capricorn.
        int index = day < splitDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 cap at "999+" and zero or less shows nothing.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time counts as no earlier message, so the time is shown.
        if (previousTime <= 0) {
            return true;
        }
        // 超过 10 分钟才补时间分隔
        long dividerInterval = 10L * 60 * 1000;
        return Math.abs(currentTime - previousTime) > dividerInterval;
    }

    public String formatWealthValue(long value) {
        if (value < 1000L) {
            // Negative values print "0"; from 1000 the value shows in thousands and from one
            // million in millions, one decimal each, e.g. 1234 gives "1.2k".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000L * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off; otherwise names longer than maxChars keep
        // maxChars characters plus "...".
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    private static boolean canSendGreeting(long lastGreetTime, int sentCount) {
        long maxTimes = 5L;
        // Five greetings is the cap; below it ten seconds must pass since lastGreetTime, so a
        // lastGreetTime of 0 passes at once.
        if (sentCount >= maxTimes) {
            return false;
        }
        long cooldownMillis = 10L * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMillis;
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // 提取形如 “#标签” 的话题标签
        Pattern topicPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = topicPattern.matcher(text);
        // Each match adds the word after '#' without the '#', in text order with duplicates kept,
        // so "#a #b_1 #a" gives a, b_1, a; any character outside letters, digits and underscore
        // ends a tag.
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    protected String getOnlineStatusText(long lastPingTime) {
        // Minutes are truncated; under 10 reads as online, under an hour as minutes, under a day
        // as whole hours, and longer as offline.
        long diff = (System.currentTimeMillis() - lastPingTime) / 60000L;
        if (diff < 10L) {
            return "Online";
        }
        if (diff < 60L) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60L) {
            return "Active " + (diff / 60L) + " h ago";
        }
        return "Offline";
    }

    /**
     * 根据 VIP 等级返回 VIP 字符串
     * 1 -> VIP
     * 2 -> SVIP
     * 3 -> SVIP3
     * 4 -> SVIP4
     */
    public String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Every level from 3 up appends the number to "SVIP", so level 7 gives "SVIP7".
        return "SVIP" + level;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The " | " separator appears only when both height and weight are positive.
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String resolveSexLabel(String gender) {
        // The literal is the receiver, so null is accepted and falls through to "Unknown";
        // matching ignores case.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }
}
