/*
 * Gathers standalone helpers that turn raw values into display text or yes/no checks: nickname and
 * phone rules, zodiac sign, VIP badge, closeness level, counts, distance, price and time labels,
 * hashtag extraction and link building. The class declares no fields, so the methods share no
 * state and need no call order. Each works only from its arguments; the time checks also read the
 * system clock at the moment of the call.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    /**
     * Trims before checking, so leading and trailing spaces are allowed but inner ones fail. What
     * remains must be 1 to 20 ASCII letters, digits or underscores. Null is rejected.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        boolean valid = true;
        if (trimmed.length() < 1 || trimmed.length() > 20 || !trimmed.matches("[A-Za-z0-9_]+")) {
            valid = false;
        }
        return valid;
    }

    /**
     * Each month's sign lasts until that month's boundary day, and the next sign starts on it. The
     * day itself is not range-checked. Example: March 21 starts at index 2, 21 reaches boundary
     * 21, so index 3 returns Aries.
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        // The modulo wraps late December back to the first entry: December 25 moves to index 12,
        // and 12 % 12 = 0 gives Capricorn.
        return constellations[index % 12];
    }

    /**
     * Level 1 gives VIP, level 2 gives SVIP, and higher levels append the number, so 3 gives
     * SVIP3. Zero or a negative level gives an empty string.
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        return vipLevel != 1 ? vipLevel != 2 ? "SVIP" + vipLevel : "SVIP" : "VIP";
    }

    /**
     * Counts how many of the ascending thresholds the value reaches and stops at the first one it
     * misses, so the result runs from 0 to 5. Example: 300 reaches 10, 50 and 293 but not 520,
     * giving 3; exactly 520 gives 4.
     */
    public int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 50, 293, 520, 1314};
        int length = thresholds.length;
        int i = 0;
        while (i < length) {
            int threshold = thresholds[i];
            if (intimacy < threshold) {
                break;
            }
            level++;
            i++;
        }
        return level;
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * The whole string must be exactly 11 digits, starting with 1, with a second digit from 3 to
     * 9.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A maxLength of zero or less turns truncation off. Otherwise three dots follow the first
     * maxLength chars, so the result can be up to maxLength + 3 long.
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
     * Blank or unparsable input defaults to 1. A value that does parse comes back unchanged, so
     * "0" and "-3" pass through.
     */
    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0.0d) {
            return "";
        }
        // Below a kilometre the cast truncates, so 999.9 gives 999m. From 1000 on it shows one
        // decimal in km, so 1500 gives 1.5km. Locale.US keeps the dot as the decimal separator.
        if (distanceMeters < 1000.0d) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0d);
    }

    /**
     * Divides by 100 to two decimals and drops a trailing .00: 1200 gives 12, while 1250 stays
     * 12.50.
     */
    private String formatPriceText(long cent) {
        String amount = String.format(Locale.US, "%.2f", cent / 100.0d);
        if (amount.endsWith(".00")) {
            return amount.substring(0, amount.length() - 3);
        }
        return amount;
    }

    /**
     * Five or more greetings block further ones outright; below that, at least 10 seconds must
     * have passed since the last one.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    /**
     * Collects, in order and keeping duplicates, each run of letters, digits or underscores that
     * follows a #. "#a #b #a" gives a, b, a.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.length() == 0) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getChatTimeLabel(long millis) {
        // A future time gives a negative interval, which lands in "just now".
        long interval = System.currentTimeMillis() - millis;
        if (interval < TimeUnit.MINUTES.toMillis(1L)) {
            return "just now";
        }
        if (interval < TimeUnit.HOURS.toMillis(1L)) {
            return (interval / TimeUnit.MINUTES.toMillis(1L)) + " min ago";
        }
        if (interval < TimeUnit.DAYS.toMillis(1L)) {
            return (interval / TimeUnit.HOURS.toMillis(1L)) + " h ago";
        }
        // From one day back the label is an absolute month-day and time in the device locale.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.length() == 0) {
            return "";
        }
        if (inviteCode == null || inviteCode.length() == 0) {
            return url;
        }
        // Uses & when the URL already has a query string and ? otherwise.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    /**
     * Below 1000 the number is shown as is. Below 10000 it gets one decimal and k, so 1500 gives
     * 1.5k; above that it gets w, so 25000 gives 2.5w.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * A non-positive previous time means no earlier message, so the time is shown. Otherwise it is
     * shown only when the two times are more than three minutes apart, in either order.
     */
    protected boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > TimeUnit.MINUTES.toMillis(3L);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        // Field 1 is Calendar.YEAR, 2 is MONTH and 5 is DAY_OF_MONTH. The year difference drops by one
        // until this year's birthday is reached, and a future birthday clamps to 0.
        int age = today.get(1) - birthDate.get(1);
        if (today.get(2) < birthDate.get(2)
                || (today.get(2) == birthDate.get(2)
                && today.get(5) < birthDate.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * True only while the end time is still ahead and no more than one day away.
     */
    protected boolean shouldShowRenewTip(long vipEndTime) {
        long remaining = vipEndTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= TimeUnit.DAYS.toMillis(1L);
    }

    /**
     * Allows recall up to five minutes after sending; a non-positive send time is refused.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= TimeUnit.MINUTES.toMillis(5L);
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.length() == 0) {
            return "";
        }
        if (inviteCode == null || inviteCode.length() == 0) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
}
