/*
 * Stateless display and validation helpers. Each method turns a raw profile, chat, post or price
 * value into text, a number or a yes/no answer, using only its arguments. No fields are shared and
 * no method calls another, so call order does not matter. Methods that compare a value with the
 * present read the system clock, default time zone and locale at call time, so the same input
 * gives different results as time passes.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    private boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 86400000;
    }

    /**
     * Picks a label from the local calendar: another year gives the full date, the same day of
     * year gives the clock time, the previous day gives "yesterday", and other days give month and
     * day. Across a year change the year test wins, so the last evening of the previous year shows
     * a full date. A future date in the same year makes days negative and also gets month and day.
     */
    private String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Negative inputs count as 0, so offset -5 with count 20 gives 20 and offset 40 with count -1
     * gives 40.
     */
    protected int calculateNextOffset(int offset, int count) {
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * A non-positive last time means there is no earlier message, so the time is shown. Otherwise
     * it is shown when the two times are more than 600000 ms (10 minutes) apart in either
     * direction: 9 minutes gives false and 11 gives true.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 600000;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Trims before parsing, so " 7 " gives 7. Null, blank, non-numeric or out-of-int-range text
     * falls back to level 1, and a leading sign is accepted, so "-2" gives -2.
     */
    protected int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 格式化身高/体重文本，如 "170cm / 60kg" */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 校验动态内容：无文字时需至少一张图片，有文字时长度不超过 300 */
    public static boolean checkPostContent(String text, int imageCount) {
        // Whitespace-only text counts as no text and then needs at least one image. Once text
        // exists the image count is not checked, and the length limit applies to the trimmed text.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 300;
    }

    /**
     * Integer division buckets the gap: 125000 ms ago gives "2 min ago" and 7300000 ms gives "2 h
     * ago". A day or more gives the full date in the default time zone. A future time makes left
     * negative and reads "just now".
     */
    private static String formatMessageTime(long time) {
        long left = System.currentTimeMillis() - time;
        if (left < 60000) {
            return "just now";
        }
        if (left < 3600000) {
            return (left / 60000) + " min ago";
        }
        if (left < 86400000) {
            return (left / 3600000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Non-positive birth gives 0. The year difference drops by one while today's month and day are
     * still before the birth month and day, and it never goes below 0.
     */
    public int calculateAge(long birth) {
        if (birth <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birth);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getChatTimeLabel(long time) {
        long left = System.currentTimeMillis() - time;
        if (left < 60000) {
            return "just now";
        }
        if (left < 3600000) {
            return (left / 60000) + " min ago";
        }
        if (left < 86400000) {
            return (left / 3600000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Formats with a dot whatever the device locale, then strips an exact ".00": 1250 gives
     * "12.50", 1200 gives "12", and -1200 gives "-12".
     */
    protected String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Null or blank entries are skipped and do not count toward the cap of three, so {" a ", null,
     * "b", "c", "d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] start = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before start[month-1] the date still belongs to the sign that began in the previous
        // month (index month-1). On or after that day it belongs to the sign that begins this
        // month (index month). Example: month 3, day 25 is at least 21, giving index 3, "Aries";
        // month 12, day 25 gives index 12, which % 12 wraps to "Capricorn". The day is not
        // range-checked.
        int idx = day < start[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    /**
     * A tag is the run of ASCII letters, digits or underscores after "#", so "#fun #go_2 #" gives
     * ["fun", "go_2"] and skips the lone "#". Null or empty text gives an empty array, not null.
     */
    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public boolean canLoadMore(int currentSize, int total) {
        // True only when total is positive and currentSize is still below it. A total of 0
        // or less always gives false.
        return total > 0 && currentSize < total;
    }
}
