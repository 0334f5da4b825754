/*
 * Stateless display and check helpers: counters, relative times, phone masking, thumbnail links,
 * zodiac lookup, age, body stats and a profile score. The class has no fields, and no method calls
 * another, so each call stands alone and the order of calls does not matter. Methods that read
 * System.currentTimeMillis or Calendar.getInstance depend on the device clock and on the default
 * time zone and locale. Numeric formats pin Locale.US, so the decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Unpraising never drops the count below zero, so 0 stays 0 while 5 becomes 4.
     */
    public static int updatePraiseCount(int current, boolean isPraise) {
        if (isPraise) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * True only inside the window (0, 7 days] before expiry; an expiry already past gives a
     * negative diff and false. The 1000L forces the product into long arithmetic.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 3600 * 1000L;
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // the 23-character cut counts characters after trimming.
        content = content.replace("\n", " ").trim();
        return content.length() > 23 ? content.substring(0, 23) + "..." : content;
    }

    private String formatWealthValue(long gold) {
        // Negative amounts print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (gold < 1000) return String.valueOf(Math.max(gold, 0));
        if (gold < 1000000) return String.format(Locale.US, "%.1fk", gold / 1000.0);
        return String.format(Locale.US, "%.1fm", gold / 1000000.0);
    }

    /**
     * 格式化时间 (Format time)
     */
    private static String formatConversationTime(long timeMillis) {
        // A timestamp in the future gives a negative diff and falls into "just now"; 90 minutes
        // ago gives "1 h ago" by integer division.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // Once the gap reaches a day, the date uses the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A non-positive previous time always shows the time.
        if (lastTime <= 0) return true;
        // If exceeds 5 minutes, need to show (Display) time
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static String buildThumbnailUrl(String originalUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged.
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // "a.jpg" with width 200 gives "a.jpg?thumb=200", while "a.jpg?x=1" gives
        // "a.jpg?x=1&thumb=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    private boolean isValidPhone(String phone) {
        // matches requires the whole string to fit: 11 digits, a leading 1 and a second digit from
        // 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // null or shorter input is returned as is.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division: a total of 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // day of each month on which the next sign begins
        int[] offsets = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day on or after the month's start day moves to the next sign. Month 1, day 25 gives
        // index 1, Aquarius; month 12, day 22 gives index 12, which % 12 wraps to Capricorn.
        int idx = month - 1;
        if (day >= offsets[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    protected int getAgeFromBirthday(long birthay) {
        if (birthay <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthay);
        // The year difference drops by one when this year's birthday, compared by month and then
        // by day, has not come yet; a future birth date clamps to 0.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // Same rule as needShowMessageTime, but with a 10-minute gap.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public static String formatVoiceDuration(int seconds) {
        // Negative input counts as zero; 3725 seconds gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private static int parseSafeInt(String value) {
        // Null, blank or unparsable text yields 1, not 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Leaves out any non-positive part: 170 and 0 give "170cm", while 170 and 60 give "170cm,
     * 60kg".
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Same as buildBodyInfo, but joins the parts with " | ".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int getInfoCompleteness(String avatarUrl, String nickname, String bio, int photoCount) {
        // Scores 30 for an avatar, 20 each for a non-blank nickname and bio, and 5 per photo for
        // up to six photos; the final cap bounds the sum at 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean checkPostContent(String text, int imgCount) {
        // Blank text passes only with at least one image; otherwise the trimmed text may hold up
        // to 200 characters.
        String t = text == null ? "" : text.trim();
        if (t.isEmpty()) {
            return imgCount > 0;
        }
        return t.length() <= 200;
    }

    private String formatDisplayPhone(String phoneStr) {
        // Masks the same way as maskPhoneNumber.
        if (phoneStr != null && phoneStr.length() >= 7) {
            return phoneStr.substring(0, 3) + "****" + phoneStr.substring(phoneStr.length() - 4);
        }
        return phoneStr;
    }
}
