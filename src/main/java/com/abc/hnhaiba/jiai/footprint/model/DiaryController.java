/*
 * Stateless helpers for posts and profiles: checking post text and codes, joining tags, parsing
 * numbers and hashtags, relative post times, age, zodiac and intimacy levels, and display
 * formatting. No fields are shared, and no method calls another. Calendar-based methods use the
 * default time zone and read the current time when called.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {
    /**
     * Trimmed text longer than 140 characters fails. Empty or whitespace-only text passes only
     * with at least one image.
     */
    private boolean isMomentContentValid(String content, int imgNum) {
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imgNum > 0;
        }
        return clean.length() <= 140;
    }

    /**
     * Keeps up to five trimmed, non-blank tags joined by " | ". Skipped blanks do not count toward
     * the five.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Blank, null or unparsable input, including values out of int range, falls back to 1. Spaces
     * are trimmed first, so " 7 " gives 7.
     */
    protected int parseSafeInt(String valueStr) {
        if (valueStr == null || valueStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(valueStr.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * A post from a different calendar year shows the full date. Because this check comes first, a
     * post from the last day of one year seen on the first day of the next shows the full date
     * rather than "yesterday".
     */
    public static String getPostTimeText(long postTimeStamp) {
        Calendar curDate = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTimeStamp);
        if (curDate.get(Calendar.YEAR)!= postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postDate.getTime());
        }
        // Within the same year, a difference of 0 shows the time and 1 shows "yesterday". Any
        // other value, including a negative one for a future post, shows month-day.
        int diffDay = curDate.get(Calendar.DAY_OF_YEAR)- postDate.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postDate.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(postDate.getTime());
    }

    /**
     * Null and any code other than "M" or "F", regardless of case, give "Unknown".
     */
    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] astrologyList = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // month % 12 wraps December days past the cutoff of 22 to Capricorn at index 0.
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the month's cutoff still belong to the previous sign.
        return astrologyList[day < cutoffDays[index] ? index % 12 : month % 12];
    }

    /**
     * Joins up to four trimmed, non-blank tags with ", ".
     */
    protected String joinProfileTags(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder tagBuilder = new StringBuilder();
        int validCount = 0;
        for (String tag : rawTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validCount > 0) {
                    tagBuilder.append(", ");
                }
                tagBuilder.append(tag.trim());
                validCount++;
                if (validCount >= 4) {
                    break;
                }
            }
        }
        return tagBuilder.toString();
    }

    /**
     * Two or four images use two columns. Any other count above one uses three, and one or fewer
     * uses one.
     */
    public int getImageGridSpan(int imgTotal) {
        if (imgTotal <= 1) {
            return 1;
        }
        if (imgTotal == 2 || imgTotal == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Gives the percentage through the level band, clamped to 0..100. A band of zero or negative
     * width returns 100.
     */
    private static int getLevelProgress(long curExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long cur = curExp - minExp;
        return (int) Math.max(0, Math.min(100, cur * 100 / (maxExp - minExp)));
    }

    protected int getIntimacyLevel(int intimacyValue) {
        // Counts how many thresholds the value reaches, so 300 meets 10, 93 and 286 and gives
        // level 3. Values below 10 give 0.
        int[] starThreshold = {10, 93, 286, 520, 1314};
        int level = 0;
        for (int i = 0; i < starThreshold.length; i++) {
            if (intimacyValue >= starThreshold[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Unlike parseSafeInt, blank or unparsable input gives 0 here.
     */
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static int getAgeFromBirthday(long birthTimeStamp) {
        if (birthTimeStamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeStamp);

        // Age drops by one when today's month and day are before the birth's. Non-positive timestamps
        // and future births give 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // For a birth 24 years back, a check one day before the birthday gives 23, and a check on
        // the birthday gives 24.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 2000 cents gives "20" and -150 gives "-1.50".
     */
    private static String formatPriceText(long priceCent) {
        String amount = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * Collects the word after each #, made of letters, digits and underscores only, in order and
     * with duplicates kept. "#a #b-c #a" gives a, b, a, and null or empty text gives an empty
     * array.
     */
    private String[] parseHashTags(String rawText) {
        if (rawText == null || rawText.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = p.matcher(rawText);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Types 1 to 5 map to labels, and any other type gives an empty string.
     */
    protected String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    /**
     * Under 1000 the value is truncated to whole metres. From 1000 up it shows kilometres to one
     * decimal, and negative values give "".
     */
    private String formatDistance(double meterDiff) {
        if (meterDiff < 0) {
            return "";
        }
        if (meterDiff < 1000) {
            return (int) meterDiff + "m";
        }
        double km = meterDiff / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input. Otherwise thumb=width is
     * appended, joined with & when a ? is already present.
     */
    protected String appendImageResizeParam(String imgUrl, int pixelWidth) {
        if (imgUrl == null || imgUrl.isEmpty()) {
            return imgUrl;
        }
        if (pixelWidth <= 0) {
            return imgUrl;
        }
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "thumb=" + pixelWidth;
    }

    /**
     * Allows recall up to 120,000 ms after sending, with the limit itself included.
     */
    protected boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        long two = 2 * 60 * 1000;
        return System.currentTimeMillis() - msgTime <= two;
    }

    /**
     * Requires exactly four characters that all pass Character.isDigit.
     */
    protected boolean isValidVerifyCode(String code) {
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

    /**
     * Caps at "999+" and gives no text for zero or less.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
}
