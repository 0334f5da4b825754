package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseParser {

    /** Get the chat digest shown in the session list. */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Length counts UTF-16 chars after newlines become spaces. Longer text keeps 25 chars plus
        // "...", so the result is at most 28 chars.
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    public boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) return false;
        // Only the exact id "8888" matches without the prefix. Null or empty ids are never system
        // conversations.
        return id.startsWith("system_") || "8888".equals(id);
    }

    /** Messages can be recalled within two minutes. */
    private static boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        // The limit is inclusive: a message exactly 120000 ms old is still recallable. A time in
        // the future gives a negative gap and also passes.
        return System.currentTimeMillis() - msgTime <= 2 * 60 * 1000;
    }

    /** Cut the nickname to the maximum length with an ellipsis. */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or below disables the cut. A cut result is maxLength + 3 chars.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String formatWealthValue(long coins) {
        // Negative values show as "0". From 1000 up one decimal is kept, so 999999 becomes
        // "1000.0k" and 1500000 becomes "1.5m".
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0);
    }

    /** Check whether the VIP has expired, treating an empty expiration time as expired. */
    private static boolean isMemberExpired(long expireTime) {
        if (expireTime <= 0) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    /** Judge whether the recording duration meets the minimum and maximum limits. */
    private static boolean checkRecordDuration(long durationMs) {
        // Both limits are inclusive and in milliseconds: 2000 and 60000 pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    /** Calculate the number of days remaining in VIP, counting a partial day as a full day. */
    public static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        long day = 24 * 60 * 60 * 1000;
        // Ceiling division: 1 ms left gives 1 day, and 25 hours left gives 2.
        return (int) ((diff + day - 1) / day);
    }

    /** Split the moment hashtags. */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        // Only ASCII letters, digits and underscore belong to a tag, so "#fun!day" yields "fun".
        // Repeated tags are kept, in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String calculateMonthlyAverage(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so 10 over 4 months gives "2.5".
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** Safely parse strings and return the default value when the format is incorrect. */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank and unparsable input both fall back to 1, while "0" or "-3" are returned as
            // is.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {// Ignore Exception
            return 1;
        }
    }

    private String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /** Format moment publishing time: time of day today, "yesterday", otherwise the date. */
    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(publishTime);
        // Different calendar years always get the full date, so a post from 31 Dec seen on 1 Jan
        // shows the date, not "yesterday".
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(momentTime.getTime());
        }
        // A future time gives a negative gap and falls through to the month-day format.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return todayFormat.format(momentTime.getTime());
        } else if (dayGap == 1) {
            return "yesterday";
        }
        SimpleDateFormat sameYearFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sameYearFormat.format(momentTime.getTime());
    }

    /** Format the conversation time as a relative time, or the date after one day. */
    private String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // A future time gives a negative diff and reads as "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /** Split the topic tags of a moment. */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** Zodiac sign from the birth month and day. */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the sign that starts in each month
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Before the start day the month's own sign applies, otherwise the next one. Index 12
        // wraps to 0, so 25 Dec is Capricorn. The day is not range-checked.
        return signs[(day < startDays[index] ? index : month) % 12];
    }

    /** Join height and weight into one line. */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone gives "60kg".
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /** Like count after praising or cancelling. */
    private static int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        }
        // Cancelling never takes the count below zero.
        return Math.max(0, currentCount - 1);
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static boolean canLoadMore(int loadedCount, int totalCount) {
        // True only while a positive total is not yet reached; a total of 0 always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
