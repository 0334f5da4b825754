/*
 * Collects small, separate helpers that turn raw numbers, timestamps and strings into short
 * display text or yes/no checks: message previews, phone checks and masking, level and percent
 * math, counts, distances, hashtags and grid sizes. No method keeps state or calls another, so
 * they can be called in any order. The recall window, greeting cooldown, VIP expiry and
 * publish-time label read the clock, so their answers depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
    /**
     * Counts how many thresholds the count has reached, so the result runs from 0 to 5. For
     * example, 300 meets 10, 52 and 297 but not 520, which gives 3. The loop stops at the first
     * threshold not met, so the array must stay ascending.
     */
    protected int getIntimacyLevel(int count) {
        int level = 0;
        int[] thresholds = {10, 52, 297, 520, 1314};
        for (int i = 0; i < thresholds.length && count >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Newlines become spaces before trimming so the digest stays on one line. Text longer than 24
     * characters is cut to its first 24 plus "...", and null gives an empty string.
     */
    public String getLastMessageDigest(String messageText) {
        if (messageText == null) return "";
        String trimmed = messageText.replace("\n", " ").trim();
        if (trimmed.length() > 24) {
            return trimmed.substring(0, 24) + "...";
        }
        return trimmed;
    }

    /**
     * A message can be recalled for up to and including two minutes (120000 ms) after sending.
     * Zero or negative send times are refused, and a send time in the future gives a negative gap,
     * which passes.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= (2 * 60 * 1000);
    }

    /**
     * Chooses the format by calendar position, not elapsed time: another year gives yyyy-MM-dd,
     * the same day gives HH:mm, the previous day gives "yesterday", and anything else gives MM-dd.
     * A post at 23:59 yesterday and one at 00:01 today are minutes apart but take different
     * branches.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        // Comparing DAY_OF_YEAR is meaningful only within one year, which the year check above
        // ensures. A later date in the current year makes dayDiff negative, and it falls through
        // to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Null, blank and non-numeric input all map to 0 instead of throwing, so callers cannot tell a
     * missing level from a real level 0.
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Ten or more greetings block further greeting whatever the time. Below that, at least one
     * full minute must have passed since the last greeting.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 60 * 1000;
    }

    /**
     * Types 1 to 5 map to a bracketed placeholder; 0, negative and any other type give an empty
     * string.
     */
    private static String resolveMessageDigest(int msgType) {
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
     * Flattens and trims like getLastMessageDigest, but caps the text at 23 characters before
     * adding "...".
     */
    private static String trimMessagePreview(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 23) {
            return trimmed.substring(0, 23) + "...";
        }
        return trimmed;
    }

    /**
     * String.matches must cover the whole string, so only 11 digits that start with 1 and have a
     * second digit from 3 to 9 pass. "13800138000" passes, while "12800138000" and any 12-digit
     * string fail.
     */
    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Joins at most three trimmed tags with " / ". Null and blank entries are skipped and do not
     * count toward the limit, so {" a ", null, "b", "c", "d"} gives "a / b / c".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first three and last four characters around a fixed "****", whatever the real
     * middle length, so "13812345678" becomes "138****5678". Null and strings shorter than 7
     * characters come back unchanged.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A zero or negative expiry counts as having no VIP, so it reports expired.
     */
    public boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Places currentExp within the min..max band as a truncated whole percent, clamped to 0..100.
     * With min 100, max 300 and current 250, it gives 150*100/200 = 75. An empty or inverted band
     * returns 100 before any division by zero.
     */
    public int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Negative values show as "0". Values from 1000 to 999999 get one decimal and a k suffix
     * (12345 gives "12.3k"), and larger values get an m suffix. Locale.US keeps the decimal
     * separator a dot.
     */
    public static String formatWealthValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0));
        } else if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", coins / 1000000.0);
        }
    }

    /**
     * Meters below 1000 drop their fraction (999.9 gives "999m"); larger values show one-decimal
     * kilometers (2345 gives "2.3km"). Negative input gives an empty string.
     */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Counts below 10000 use one decimal of thousands (2500 gives "2.5k"). From 10000 up, one
     * decimal of ten-thousands with a w suffix (25000 gives "2.5w"). Zero and negatives show "0".
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Returns each match without its "#", in order and keeping repeats. A match ends at the first
     * character that is not an ASCII letter, digit or underscore, so "#trip_1! #sun" gives
     * ["trip_1", "sun"], and a lone "#" adds nothing.
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Two and four images get two columns, which makes one row or a 2x2 square. Zero or one image
     * gets one column, and every other count gets three.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Recording length must be 2 to 15 seconds, both ends inclusive.
     */
    protected boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
