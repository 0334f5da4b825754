/*
 * Standalone display and validation helpers for a social profile and chat screen. Each method
 * takes raw values such as timestamps, cent amounts, codes or tag arrays and returns a label, a
 * number or a yes/no answer. The class has no fields and no method calls another, so the methods
 * share no state and can be called in any order. Several compare against
 * System.currentTimeMillis(), so their results depend on when they are called. The calendar and
 * date methods use the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日记本处理类
 */
public class DiaryReporter {

    /**
     * Counts how many thresholds the value reaches, giving a level from 0 to 5. Every threshold is
     * checked rather than stopping at the first miss, so 300 passes 10, 52 and 279 and yields 3.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] levelPoints = {10, 52, 279, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (intimacy >= levelPoints[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * String.matches anchors the pattern at both ends, so the whole string must be 11 digits: a 1,
     * then a digit from 3 to 9. Null yields false instead of throwing.
     */
    public boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Formats with Locale.US so the separator is always a dot, then drops a trailing ".00". So
     * 1250 gives "12.50" and 1200 gives "12".
     */
    public String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (price.endsWith(".00")) {
            price = price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Under 10 minutes reads "Online", under an hour shows minutes, and under 24 hours shows whole
     * hours, so 150 minutes gives "Active 2 h ago". Anything older is "Offline". A future
     * timestamp makes the difference negative and so also reads as "Online".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * Non-positive input gives 0, and the final clamp keeps a birthday in the future from
     * producing a negative age.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Take off a year when this year's birthday has not come yet.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age = age - 1;
        }
        return Math.max(age, 0);
    }

    /**
     * A time is shown for the first message, when there is no previous time, or when two messages
     * are more than five minutes apart in either order. A gap of exactly five minutes does not
     * qualify.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * The avatar is worth 30, and a non-blank intro and interests 20 each; photos add 5 apiece up
     * to six, and the total is capped at 100. For example, an avatar plus 3 photos gives 30 + 15 =
     * 45. The photo count is only capped from above, so a negative count subtracts.
     */
    public static int calculateProfileCompletion(String avatar, String intro, String interests, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Joins up to four trimmed, non-blank tags with " | ". Null or blank entries are skipped and
     * do not count toward the limit, so {" a ", null, "b"} gives "a | b".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Accepts exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    protected boolean checkSmsCode(String code) {
        if (code == null) {
            return false;
        }
        if (code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Bills per started minute: (second + 59) / 60 rounds up, so 61 seconds at 10 per minute costs
     * 2 × 10 = 20. The long cast keeps the product from wrapping in int.
     */
    protected long getMinuteCharge(int second, int minutePrice) {
        if (second <= 0 || minutePrice <= 0) {
            return 0;
        }
        int minutes = (second + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Newlines become spaces and the text is trimmed before it is measured. A cut keeps 31
     * characters plus "...", so the result is at most 34 characters.
     */
    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() > 31) {
            return content.substring(0, 31) + "...";
        }
        return content;
    }

    /**
     * Height and weight each appear only when positive, with the comma only when both are present.
     * (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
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
     * Refused once 10 greetings have been sent today; otherwise at least 30 seconds must have
     * passed since the last one.
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    /**
     * A negative offset or page size is treated as 0, so (-5, 20) gives 20.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        int next = Math.max(currentOffset, 0);
        next = next + Math.max(pageSize, 0);
        return next;
    }

    /**
     * Zero or less shows nothing, and anything above 99 collapses to "99+".
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Matching ignores case; null and any other code give "Unknown".
     */
    private String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(genderCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Collects each run of ASCII letters, digits and underscores that follows a #, in order and
     * with repeats kept. A tag stops at the first character outside that set, so "#a #b-c" yields
     * a and b.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A non-positive time gives an empty string; otherwise the date is printed in the default time
     * zone.
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * Days before boundaries[month-1] keep the sign at index month-1; later days move to index
     * month. The % 12 wraps late December back to index 0. March 25 is past 21 and gives names[3],
     * "Aries"; December 25 gives index 12, which wraps to "Capricorn".
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < boundaries[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Both ends are inclusive: 2000 to 30000.
     */
    private boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 30000;
    }
}
