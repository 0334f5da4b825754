/*
 * Turns raw values into display text and validates input for messages, levels, VIP expiry, links
 * and phone numbers. The methods are independent and share no state. Several read the current
 * clock or the default locale and time zone, so their results change with when and where they run.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    private static int getLevelProgress(long current, long level, long next) {
        // When the next threshold is not above the current one the bar shows full, which also
        // avoids dividing by zero. Otherwise 150 within 100..300 gives 50 * 100 / 200 = 25,
        // clamped to 0..100.
        if (next <= level) return 100;
        long progress = (current - level) * 100L / (next - level);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unknown type codes give an empty digest.
            default: return "";
        }
    }

    protected boolean isValidPhone(String phone) {
        // The pattern must cover the whole string: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String formatLikeCount(int count) {
        // Zero and negative counts show nothing here; larger counts use "k" and "w" with one
        // decimal.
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

    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 78, 288, 520, 1314};
        int level = 0;
        // The level is the number of thresholds the score reaches, from 0 to 5. For example, 300
        // reaches 10, 78 and 288, giving 3.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            }
        }
        return level;
    }

    public static String getDistanceText(double meter) {
        if (meter < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 gives "999m", while 1540 gives
        // "1.5km".
        if (meter < 1000) return (int) meter + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000d);
    }

    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is formatted in the default time zone.
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable text falls back to 1 rather than 0.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String clean = message.replace("\n", " ").trim();
        // Text longer than 24 characters keeps 24 and adds "...", so the output is at most 27
        // characters.
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...";
        }
        return clean;
    }

    public static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        // A link that already has a query gets "&", otherwise "?". For example, "/share" with
        // "AB12" becomes "/share?from=AB12", and "/share?id=7" becomes "/share?id=7&from=AB12".
        char joinChar = link.contains("?") ? '&' : '?';
        return link + joinChar + "from=" + code;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            // A null or empty url, or a non-positive width, returns the url unchanged, null
            // included.
            return url;
        }
        char joinChar = url.contains("?") ? '&' : '?';
        return url + joinChar + "thumb=" + width;
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds the remaining time up to whole days: 1 ms left counts as 1 day, and one day plus
        // 1 ms counts as 2.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" gives "138****5678".
        // Input shorter than 7 characters is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private String getPostTimeText(long timeMillis) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A later day within the same year gives a negative difference and falls through to month
        // and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected boolean checkRecordDuration(long durationMillis) {
        // Accepts 1 to 30 seconds inclusive.
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
