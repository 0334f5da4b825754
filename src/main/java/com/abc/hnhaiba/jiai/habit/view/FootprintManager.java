/*
 * Stateless formatting and validation helpers for profiles, messages, posts and VIP display. Each
 * method takes plain values and returns a display string, an array or a flag, and no fields are
 * shared, so calls can be made in any order. The time checks read the system clock on every call,
 * and the age method also uses the default time zone, so their results shift as time passes.
 * Several rules appear twice under different names and visibility, for example topic tag parsing
 * and message type labels.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Diary Surface > Module Manager
 * Formatting and validation helpers for profiles, messages and posts
 */
public class FootprintManager {

    /**
     * Returns whether VIP expires within the next three days
     */
    private boolean needShowVipDialog(long vipExpireAt) {
        // A past or current expiry gives a negative or zero difference, so no dialog is shown once
        // VIP has already lapsed.
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return false;
        }
        // The window is 259,200,000 ms, so an expiry 2 days ahead returns true and one 4 days
        // ahead returns false.
        return diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Resolves the VIP badge text by level
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    public String formatWealthValue(long amount) {
        // Negative amounts fall into this branch and print as "0"; for example, 1500 gives "1.5k"
        // and 2,500,000 gives "2.5m".
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk", amount / 1000d);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000d);
    }

    public String joinProfileTags(String[] profileTags) {
        if (profileTags == null || profileTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int valid = 0;
        for (String item : profileTags) {
            // Null and blank tags are skipped without counting, so ["a", " ", "b"] joins to "a |
            // b".
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (valid > 0) {
                builder.append(" | ");
            }
            builder.append(item.trim());
            valid++;
            // The loop stops after four non-blank tags, and any later entries are ignored.
            if (valid >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one when this year's month and day have not yet been
        // reached; a birthday in the future clamps to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isVipExpired(long vipExpireAt) {
        // Zero or negative means no expiry was ever set, and that counts as expired.
        if (vipExpireAt <= 0) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    public String formatCommentCount(int count) {
        // Zero and negative counts give an empty string rather than "0"; 1234 gives "1.2k" and
        // 15000 gives "1.5w".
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

    private String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "a?x=1" with code C
        // becomes "a?x=1&inviteCode=C".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + code;
    }

    public String[] parseHashTags(String rawTopic) {
        if (rawTopic == null || rawTopic.isEmpty()) {
            return new String[0];
        }
        List<String> ordered = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTopic);
        // Matches are collected in the order they appear, and duplicates are kept, so "#run and
        // #gym_2!" yields ["run", "gym_2"].
        while (matcher.find()) {
            ordered.add(matcher.group(1));
        }
        return ordered.toArray(new String[0]);
    }

    protected String getMessageTypeLabel(int msgType) {
        if (msgType == 1) {
            return "[Image]";
        } else if (msgType == 2) {
            return "[Voice]";
        } else if (msgType == 3) {
            return "[Video]";
        } else if (msgType == 4) {
            return "[Gift]";
        } else if (msgType == 5) {
            return "[Call]";
        }
        return "";
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int usedCount) {
        // Reaching 20 uses blocks greeting whatever the elapsed time; below that, at least 10,000
        // ms must have passed since the last greet.
        if (usedCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Any signed integer is accepted as it is, so "-3" returns -3; only blank or
            // unparsable input falls back to 1.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        } else if (messageType == 2) {
            return "[Voice]";
        } else if (messageType == 3) {
            return "[Video]";
        } else if (messageType == 4) {
            return "[Gift]";
        } else if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    public static String[] extractTopicTags(String rawTopic) {
        if (rawTopic == null || rawTopic.isEmpty()) {
            return new String[0];
        }
        List<String> ordered = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTopic);
        while (matcher.find()) {
            ordered.add(matcher.group(1));
        }
        return ordered.toArray(new String[0]);
    }

    private String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] start = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // A day before the month's start date keeps the sign at index month-1, otherwise the next
        // sign is used: month 1, day 25 gives Aquarius, and month 12, day 25 wraps through 12 % 12
        // to Capricorn.
        int zodiacIndex = day < start[index] ? index : month;
        return signs[zodiacIndex % 12];
    }

    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts Unicode digits outside ASCII, not only 0-9.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Official means either the "sys_" prefix or the exact id "10000".
        return userId.startsWith("sys_")
                || "10000".equals(userId);
    }

    public static String formatPriceText(long fen) {
        // Fen are divided by 100 with two decimals, and a whole amount drops ".00": 1500 gives
        // "15" while 1550 gives "15.50".
        String value = String.format(Locale.US, "%.2f", fen / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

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

    protected int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column; 2 or 4 images get two, and any other
        // count, such as 3, 5 or 9, gets three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
