/*
 * Turns raw profile, chat and membership values into display text and yes/no checks. The class
 * holds no fields, so the methods share no state and need no call order. The checks that use
 * System.currentTimeMillis() give results that depend on when they are called.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.util.Locale;

public class DiaryController {

    /**
     * Keeps the first three and last four characters and puts four asterisks between them. For an
     * 11-character number the middle four are hidden. A 7-character input keeps every character,
     * with the asterisks inserted after the third. Null, or anything shorter than 7, is returned
     * unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty, and surrounding spaces are ignored. Text that is only spaces
        // therefore needs at least one image to be valid. Non-empty text must be at most 200
        // characters, whatever the image count.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes a null gender fall through to Unknown
        // instead of throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Character.isDigit also accepts non-ASCII Unicode digits, so any six such characters pass.
     */
    public boolean checkSmsCode(String code) {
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

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut-off picks the sign at index month - 1; any later day picks
        // the next sign, and month % 12 wraps December to index 0. For month 12, day 25: 25 is not
        // below the cut-off 22, so the index is 0, Capricorn.
        return names[day < days[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Counts the ascending thresholds the score reaches and stops at the first one it misses, so
     * the result runs from 0 to 5. A score of 300 passes 10, 63 and 271 but not 520, giving 3.
     */
    protected int getIntimacyLevel(int score) {
        int[] thresholds = {10, 63, 271, 520, 1314};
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

    /**
     * Five or more sends block further greetings. Otherwise at least 30 000 ms must have passed
     * since lastSendTime.
     */
    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    protected boolean canLoadMore(int offset, int total) {
        return total > 0 && offset < total;
    }

    public String resolveMessageDigest(int type) {
        switch (type) {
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
     * Level 1 gives VIP and level 2 gives SVIP. From level 3 up the number is appended, so 3 gives
     * SVIP3. Zero or below gives an empty string.
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * True only while the expiry is still ahead and no more than 86 400 000 ms (24 hours) away.
     */
    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 86400000L;
    }

    /**
     * Recall needs a positive send time no more than 300 000 ms (5 minutes) old.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 300000L;
    }

    protected boolean hasMoreData(int offset, int total) {
        return total > 0 && offset < total;
    }

    /**
     * Each part is added only when it is positive, and the separator only when both parts are
     * present. (170, 60) gives 170cm / 60kg, and (0, 60) gives 60kg.
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division printed with one decimal; Locale.US keeps a dot as the decimal mark. 7
        // over 2 months gives 3.5.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Below 1000 m the value is truncated to whole metres, so 999.9 gives 999m. From 1000 m up it
     * is shown in kilometres, so 2500 gives 2.5km.
     */
    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * A zero or negative expiry counts as expired. An expiry exactly equal to now does not.
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * The cut text is followed by three dots, so the result can be maxLength + 3 characters long.
     * A non-positive maxLength disables cutting.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Two or four images use two columns; any other count above one uses three.
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Only then is the length checked
        // against 20.
        String clean = message.replace("\n", " ").trim();
        if (clean.length() > 20) {
            return clean.substring(0, 20) + "...";
        }
        return clean;
    }
}
