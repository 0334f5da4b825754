/*
 * Turns raw values from a chat and social profile domain into display strings or yes/no checks:
 * message type tags, VIP names, chat ids, notification previews, profile scores, counts, star
 * signs, call cost and duration, intimacy levels, age, distance, topic tags and package prices.
 * The class has no instance state, and only getIntimacyLevel reads the shared INTIMACY_LEVELS
 * table, so the methods can be called in any order. The checks based on time read
 * System.currentTimeMillis or Calendar.getInstance at call time, so their results depend on the
 * device clock and default time zone.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    /**
     * Must stay in ascending order, because getIntimacyLevel counts how many leading entries a
     * value reaches and stops at the first one it misses. That gives levels from 0 to 5.
     */
    private static final int[] INTIMACY_LEVELS = {10, 69, 217, 520, 1314};

    /**
     * Resolve message digest by message type.
     */
    public static String resolveMessageDigest(int messageType) {
        // Any code other than 1 to 5, including 0 or a negative code, maps to an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 5 gives
        // "SVIP5". Zero or a negative level gives an empty string.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Ordering the two ids with String.compareTo makes the result the same whichever argument
        // comes first, so ("b","a") and ("a","b") both give "a-b".
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and the 22-character cut is taken afterwards. A
        // 30-character one-line text gives its first 22 characters plus "...", 25 characters in
        // all.
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() > 22) {
            return oneLine.substring(0, 22) + "...";
        }
        return oneLine;
    }

    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // Scoring works like this: an avatar gives 30, a nickname 20 and a signature 20, and each
        // photo gives 5 for at most 6 photos, with the total capped at 100. For example, an
        // avatar, a nickname and 2 photos give 30+20+10 = 60. A nickname or signature made only of
        // whitespace scores nothing, but the avatar only has to be non-empty.
        int score = avatar != null && !avatar.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    public String formatCharmValue(long charmValue) {
        // Negative values show as "0". Values from 1000 to 999,999 are shown in thousands with one
        // decimal and a "k" suffix, so 1500 gives "1.5k". Larger values are shown in millions with
        // "m", so 2,500,000 gives "2.5m".
        if (charmValue < 1000L) return String.valueOf(Math.max(charmValue, 0L));
        if (charmValue < 1_000_000L) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public String formatVisitorCount(int visitorCount) {
        // Zero and negative counts show "0", and counts below 1000 are shown as they are. Counts
        // from 1000 to 9999 use "k" with one decimal, so 2500 gives "2.5k". Counts of 10,000 and
        // up are divided by 10,000 and get a "w" suffix, so 35,000 gives "3.5w".
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10_000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10_000f);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the following sign within each month
        int[] thresholds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's threshold keeps the sign at index month-1, and otherwise the
        // next sign is used. January 15 gives 15 < 20, so index 0 and Capricorn. December 25 gives
        // 25 ≥ 22, so index 12, which % 12 wraps back to 0 and Capricorn.
        int idx = day < thresholds[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    public boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: exactly 11 digits, where the first is 1
        // and the second is 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Null content is treated as empty. Empty text passes only when there is at least one
        // image, while non-empty trimmed text passes when it is at most 200 characters, whatever
        // the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so durations from 1 to 60 seconds pass.
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // This is true only when expiry is still ahead and at most 3 days (259,200,000 ms) away. A
        // time already passed gives false.
        return diff > 0L && diff <= 3L * 24L * 60L * 60L * 1000L;
    }

    private boolean canSendGreeting(long lastSendTime, int dailyGreetCount) {
        // The daily cap of 20 is checked first, and then at least 30 seconds must have passed
        // since the last send. A lastSendTime of 0 passes the interval check.
        if (dailyGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30_000L;
    }

    // Every started minute is billed as a full minute
    protected long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0L;
        // Adding 59 before dividing rounds up: 61 s gives 120/60 = 2 minutes, and 60 s gives 1
        // minute. The long cast comes before the multiply, so the product is computed in long.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // 300 passes 10, 69 and 217, then stops at 520, so it gets level 3. Any value below 10
        // gets level 0.
        for (int threshold : INTIMACY_LEVELS) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int getAgeFromBirthday(long birthdayTime) {
        // A non-positive time, including 0, gives age 0 without reading the calendars.
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference drops by one until this year's month and day reach the birth
        // month and day. A birth time in the future is clamped to 0.
        boolean beforeBirthday = now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH));
        if (beforeBirthday) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatCallDuration(int seconds) {
        // A negative value is clamped to 0. The hours field appears only for an hour or more: 3725
        // gives "1:02:05", and 125 gives "02:05".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1 km the cast cuts off the fraction, so 999.9 gives "999m". From 1000 m up the
            // value is shown in km with one decimal, so 2500 gives "2.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // A tag is '#' followed by ASCII letters, digits or underscores, and group 1 leaves out
        // the '#'. So "#abc-def" gives "abc", a lone "#" gives nothing, and repeated tags are kept
        // in the order they appear.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * VIP package price. Price = sales price * discount percent.
     */
    protected int getVipPackagePrice(int salesPrice, int discount) {
        // The discount is clamped to 0..100 and then applied with integer division, which cuts off
        // the fraction. A price of 199 at 85 gives 16915/100 = 169.
        return salesPrice * Math.max(0, Math.min(100, discount)) / 100;
    }
}
