/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, and check
 * simple input rules such as post length, code format and greeting limits. No method reads a field
 * or calls another method, so each can be called on its own and in any order. The time-based
 * methods read the system clock, and the date formatters use the default time zone and locale on
 * every call, so the same input can give different text depending on when and where it runs.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {

    /**
     * A negative distance gives an empty string. Below 1000 the value is truncated, not rounded,
     * to whole metres, so 999.9 gives "999m". From 1000 on it is shown in kilometres with one
     * decimal, so 1540 gives "1.5km". Locale.US keeps the decimal separator a dot whatever the
     * device locale.
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Null gives an empty string, and a non-positive maxLength turns truncation off. Otherwise the
     * first maxLength chars are kept and "..." is appended, so "abcdefgh" with 5 gives "abcde...".
     */
    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, the
     * same day of year gives HH:mm, and exactly one day earlier gives "yesterday". Anything else
     * in the same year, including later days, gives MM-dd. A post from the last day of one year
     * seen on the first day of the next takes the year branch, not "yesterday".
     */
    private String getPostTimeText(long createTime) {
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime);

        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Remaining milliseconds are rounded up to whole days by adding one day minus 1 before
     * dividing. So 1 ms left gives 1, exactly 86,400,000 ms gives 1, and one more ms gives 2. An
     * end time at or before now gives 0.
     */
    public static int calculateVipLeftDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long left = vipEndTime - now;
        if (left <= 0) {
            return 0;
        }
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /**
     * Non-positive counts give an empty string. From 1000 to 9999 the count is shown in thousands
     * with one decimal, so 1500 gives "1.5k" and 9999 rounds to "10.0k". From 10000 up it is
     * divided by 10000 with a "w" suffix, so 25000 gives "2.5w".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and with
     * duplicates kept. So "#a_1 x #b-c" gives ["a_1", "b"]. Null or empty text gives an empty
     * array, never null.
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Trimming first makes whitespace-only text count as empty, which passes only if at least one
     * image is attached. Non-empty text passes up to 500 chars after trimming, whatever the image
     * count.
     */
    public boolean checkPostContent(String text, int imageCount) {
        String content = (text == null ? "" : text.trim());
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 500;
    }

    /**
     * Needs exactly four chars, each accepted by Character.isDigit. That method also accepts
     * non-ASCII Unicode digits.
     */
    private boolean checkSmsCode(String code) {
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
     * Elapsed time is floored to whole minutes. Under 3 gives "Online", under 60 gives minutes,
     * and under 1440 gives whole hours, so 150 minutes gives "Active 2 h ago". Anything older
     * gives "Offline". A timestamp in the future makes diff negative and so gives "Online".
     */
    public String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / (60 * 1000);
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Thresholds are in milliseconds. Under one minute, including future times, gives "just now".
     * Under an hour gives floored minutes and under a day gives floored hours. Older messages get
     * an absolute MM-dd HH:mm stamp.
     */
    public String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Type codes 1 to 5 map to a bracketed placeholder; every other code gives an empty string.
     */
    public String resolveMessageDigest(int msgType) {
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
     * Thresholds ascend, and the level is the number of leading thresholds reached; the loop stops
     * at the first one not met. So 300 reaches 10, 55 and 289 for level 3, 9 gives 0, and 1314 or
     * more gives 5.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] levelScores = {10, 55, 289, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelScores.length; i++) {
            if (intimacyValue >= levelScores[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Both limits must hold: fewer than 10 sends today, and at least 10 seconds since the last
     * send. A gap of exactly 10,000 ms passes.
     */
    public boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        final int MAX_DAILY_SEND = 10;
        final long MIN_INTERVAL = 10 * 1000L;
        long currentTime = System.currentTimeMillis();
        if (dailySendCount >= MAX_DAILY_SEND) {
            return false;
        }
        if ((currentTime - lastSendTime) < MIN_INTERVAL) {
            return false;
        }
        return true;
    }

    /**
     * Only positive values are shown, joined by " | ". So (170, 60) gives "170cm | 60kg", (0, 60)
     * gives "60kg", and two non-positive values give an empty string.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * The literal is the receiver, so a null code reaches "Unknown" without an exception. Matching
     * ignores case.
     */
    public String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative values are clamped to "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m". Values
     * just under a million can round up, so 999,950 gives "1000.0k".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000.0);
        }
    }

    /**
     * Accepts exactly four chars, each passing Character.isDigit.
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
     * The names start at Capricorn, so index month-1 is the sign that runs into that month.
     * dayOfMonth holds the day the next sign begins. Before that day the method keeps month-1; on
     * or after it, it uses month mod 12, which wraps December to 0. So March 25 gives Aries and
     * December 25 gives Capricorn. The day is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"
        };
        int[] dayOfMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < dayOfMonth[index]) {
            index = index % 12;
        } else {
            index = month % 12;
        }
        return constellations[index];
    }

    /**
     * Same pattern as parseHashTags: word chars after each '#', in order and with duplicates kept.
     * Null or empty input gives an empty array.
     */
    public static String[] extractTopicTags(String topicArticle) {
        if (topicArticle == null || topicArticle.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        String pattern = "#([A-Za-z0-9_]+)";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(topicArticle);
        while (m.find()) {
            String tag = m.group(1);
            tagList.add(tag);
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Non-positive send times are rejected. Otherwise the result is true while at most two
     * minutes, inclusive, have passed. It is also true for send times in the future, since the
     * difference is then negative.
     */
    private boolean canRecallMessage(long msgSendTime) {
        if (msgSendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long limit = 2 * 60 * 1000;
        return (now - msgSendTime) <= limit;
    }

}
