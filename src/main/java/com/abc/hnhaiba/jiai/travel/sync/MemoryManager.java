/*
 * Turns raw profile, chat, VIP, gift and timing values into display strings, scores and yes/no
 * checks. The class has no fields, so each method works only from its arguments and, for the
 * relative-time and date helpers, from the system clock and default locale. No method calls
 * another, and they can be used in any order. Most helpers treat null, empty or non-positive input
 * as a neutral case and return the input, an empty string, a default or a clamped number instead
 * of throwing.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    /**
     * Both inputs are floored at 0 before they are added, so offset -5 with page size 20 gives 20.
     */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Requires exactly four characters that Character.isDigit accepts, so digits from other
     * Unicode scripts also pass and "12a4" or "12345" fail.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The nickname counts if it is non-empty, but motto and intro count only if they are non-blank
     * after trimming. For example, a nickname, a blank motto, an intro and 3 photos give 30 + 0 +
     * 20 + 15 = 65.
     */
    protected int getInfoCompleteness(String nickname, String motto, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (motto != null && !motto.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Up to six photos count at 5 points each, so the highest reachable score is 100. A
        // negative photoCount is not clamped and lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Input that is null or shorter than seven characters comes back unchanged. Longer input keeps
     * its first three and last four characters around four asterisks, so "13812345678" becomes
     * "138****5678".
     */
    public String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and
     * keeping repeats. A tag stops at the first other character, so "#go-now #go" yields go, go.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Integer division floors the elapsed minutes, so 150 minutes gives "Active 2 h ago". A future
     * timestamp gives negative minutes and so "Online".
     */
    public String formatLastActiveTime(long lastActiveTimeMs) {
        long minutes = (System.currentTimeMillis() - lastActiveTimeMs) / 60000;
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Uses the same weights as getInfoCompleteness. All three texts plus 8 photos give 70 + 6 × 5
     * = 100, and a negative photoCount lowers the total.
     */
    public int calculateProfileCompletion(String nickname, String signature, String intro, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        if (intro != null && !intro.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * The percent is clamped to 0..100 and applied with integer division, so 199 at 80 gives 15920
     * / 100 = 159.
     */
    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    /**
     * Newlines become spaces before trimming, so a multi-line message reads as one line. Text
     * longer than 27 characters is cut to 27 plus "...", which is 30 characters at most.
     */
    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 27) {
            return normalized.substring(0, 27) + "...";
        }
        return normalized;
    }

    /**
     * A non-positive height or weight is left out, and " | " is added only when both are present.
     * So 170, 65 gives "170cm | 65kg", 0, 65 gives "65kg", and 0, 0 gives "".
     */
    public String buildBodyInfo(int height, int weight) {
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

    /**
     * Calling equalsIgnoreCase on the literal makes null fall through to "Unknown", as does any
     * other value.
     */
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A new SimpleDateFormat is created on each call and formats in the default time zone.
     * Non-positive times give an empty string.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Negative input counts as 0, and hours appear only when non-zero. So 3725 gives "1:02:05" and
     * 65 gives "01:05".
     */
    public String formatVoiceDuration(int seconds) {
        int safeSec = Math.max(seconds, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int secs = safeSec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Null, blank or unparsable input gives 1, but parsed values such as 0 or -2 are returned as
     * they are.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private long calculateGiftTotal(int count, int price) {
        // The count is floored at 0 and the price at 1, then multiplied as long so large products
        // do not wrap. For example, count 3 at price 0 gives 3.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * A non-positive last time always shows a divider. Otherwise the gap must exceed five minutes
     * in either direction, so exactly 300000 ms gives false.
     */
    public static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) return true;
        return Math.abs(currentTimeMs - lastTimeMs) > 5 * 60 * 1000;
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // True only while loadedCount is still below a positive totalCount, so a total of 0 always
        // gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * A non-positive maxLength turns truncation off. "Traveler" with maxLength 4 gives "Trav...".
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * If the day falls before the month's boundary day, the sign at index month-1 is used;
     * otherwise the next sign is used. For example, month 3, day 25 gives index 3, Aries, and
     * month 12, day 25 gives 12 % 12 = 0, Capricorn. The day itself is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

}
