/*
 * Turns VIP levels, body measurements, scores, timestamps, prices and user ids into labels, grid
 * sizes and yes/no checks. There are no fields; results depend on the arguments plus the system
 * clock, default locale and default time zone where time is read. resolveVipBadge and
 * getVipLevelName, and extractTopicTags and parseHashTags, have the same bodies, so a rule change
 * has to be made in both. calculateNextOffset and getConstellation repeat rules from
 * FootprintValidator.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    /**
     * Levels 1 and 2 have fixed names and higher levels append the number, so 3 gives "SVIP3";
     * zero or less gives "".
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
     * Each part is added only when positive, and the " | " separator only when both are present:
     * (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg", (0, 0) gives "".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String getVipLevelName(int vipLevel) {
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
     * Highest threshold first; the middle steps here are 258 and 84, so 100 gives 2 and 300 gives
     * 3.
     */
    public int resolveClosenessLevel(int score) {
        if (score >= 1314) {
            return 5;
        }
        if (score >= 520) {
            return 4;
        }
        if (score >= 258) {
            return 3;
        }
        if (score >= 84) {
            return 2;
        }
        if (score >= 10) {
            return 1;
        }
        return 0;
    }

    /**
     * Shows hours only when there are any: 3725 seconds gives "1:02:05", 65 gives "01:05"; a
     * negative total counts as zero.
     */
    private static String formatVoiceDuration(int totalSeconds) {
        int second = Math.max(totalSeconds, 0);
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int sec = second % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * A time label shows for the first message and wherever neighbouring messages are more than
     * three minutes apart either way.
     */
    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * One image gets one column, two or four get two columns, and other counts three.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts exactly four characters, each a digit by Character.isDigit.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The discount is a percentage clamped to 0..100: (3000, 80) gives 2400, and integer division
     * rounds down.
     */
    public static int getVipPackagePrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * Compares calendar fields in the default time zone. A different year prints the full date,
     * even a post from the day before across new year. The same day prints the time, the previous
     * day "yesterday", and any other day of the year month and day, including a later day, whose
     * difference is negative.
     */
    public String getPostTimeText(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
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

    /**
     * Zero or less shows "0"; 1500 gives "1.5k" and 12000 gives "1.2w", "w" counting ten
     * thousands.
     */
    private String formatLikeCount(int likeCount) {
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

    /**
     * Turns cents into two-decimal text and drops ".00" on whole amounts: 1999 gives "19.99", 2000
     * gives "20". Locale.US keeps the dot that the suffix check looks for.
     */
    protected String formatPriceText(long priceCent) {
        String value = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Matches ignore case; null or any other value gives "Unknown", since equalsIgnoreCase on a
     * literal returns false for null.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Ten sends block further greetings; below that, 10 seconds must have passed since lastTime.
     */
    public static boolean isGreetCooldownFinished(long lastTime, int sendCount) {
        final int MAX_GREET_COUNT = 10;
        final long COOL_DOWN_TIME = 10 * 1000;
        if (sendCount >= MAX_GREET_COUNT) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= COOL_DOWN_TIME;
    }

    /**
     * A day on or after the month's limit moves to the next sign, and December wraps through month
     * % 12: (12, 25) gives index 0, Capricorn.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return constellations[day < dayLimit[index] ? index : month % 12];
    }

    /**
     * Negative inputs are clamped to zero before adding, so (-5, 20) gives 20.
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null or empty ids are not official; otherwise a "sys_" prefix or the one fixed id qualifies.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /**
     * Future timestamps give a negative diff and read "just now"; past a day the default-locale
     * "MM/dd HH:mm" form is used.
     */
    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
