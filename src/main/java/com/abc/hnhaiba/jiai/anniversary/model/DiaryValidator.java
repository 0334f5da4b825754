/*
 * Stateless checks and formatters for profile, chat and pricing data: nickname and content
 * validation, zodiac sign lookup, call and discount pricing, and turning counts, distances, prices
 * and durations into short text. No fields exist, so the methods share no state, none calls
 * another and they may be called in any order. Invalid or empty input mostly yields a neutral
 * result such as "", 0 or false instead of an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

public class DiaryValidator {

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // Bounds apply to the trimmed text: 2 to 12 letters, digits or underscores, with inner
        // spaces rejected by the pattern.
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the cutoff moves back to the previous month's sign. The modulo makes both
        // December 25 (month=12) and January 5 (month=0) Capricorn.
        if (day < days[month - 1]) month--;
        return signs[month % 12];
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Any started minute is billed in full: 1 second and 60 seconds cost one minute, 61
        // seconds costs two.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    protected boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Allows at most 10 sends, spaced at least 10000 ms after lastSendTime.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 10000;
    }

    private String buildBodyInfo(int height, int weight) {
        // Each part is added only when positive, with ", " only between two parts: 170 and 60 give
        // "170cm, 60kg", 0 and 60 give "60kg", and both zero give "".
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height);
            stringBuilder.append("cm");
        }
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(", ");
            stringBuilder.append(weight);
            stringBuilder.append("kg");
        }
        return stringBuilder.toString();
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        // The "..." is added after maxLength characters, so the result can be maxLength+3 long.
        return nickname.substring(0, maxLength) + "...";
    }

    public static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        // Runs after hours and minutes are taken, so 3725 becomes 1 h, 2 min, 5 s and the text
        // "1:02:05"; under an hour, 125 gives "02:05".
        seconds %= 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds));
        }
        return String.format(java.util.Locale.US, "%02d:%02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and integer division truncates: 999 at 85 gives
        // 84915/100 = 849.
        return (originalPrice * Math.max(0, Math.min(100, discountPercent))) / 100;
    }

    protected int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score;
        int photoScore = 0;
        // The avatar is tested untrimmed for 30 points, while nickname and signature are trimmed
        // and add 20 each; photos add 5 each, capped at six, for a top of 100.
        if (avatar != null && !avatar.isEmpty()) score = 0 + 30;
        else score = 0;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (photoCount > 6) photoCount = 6;
        photoScore = photoCount * 5;
        return Math.min(score + photoScore, 100);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; longer text keeps 27 characters plus "...", at
        // most 30.
        if (content.length() <= 27) return content;
        return content.substring(0, 27) + "...";
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCharmValue(long value) {
        // Negative values show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", with Locale.US
        // fixing the decimal point.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", Double.valueOf(((double) value) / 1000.0d));
        return String.format(java.util.Locale.US, "%.1fm", Double.valueOf(((double) value) / 1000000.0d));
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            // Blank or non-numeric input, including numbers outside int range, gives 0.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+", and zero or negative gives an empty string.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0.0d) return "";
        // Below 1000 the meters are truncated, so 850.7 gives "850m"; from 1000 on it shows one
        // decimal of km, so 1234 gives "1.2km".
        if (meters < 1000.0d) return ((int) meters) + "m";
        return String.format(java.util.Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    public String formatPriceText(long cent) {
        // cent is in hundredths. 1999 gives "19.99", 2000 gives "20" and 1990 stays "19.90".
        String result = String.format(java.util.Locale.US, "%.2f", Double.valueOf(((double) cent) / 100.0d));
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }

        // This check allows 140 characters. Blank text passes only when imageCount is positive.
        if (trimmed.length() > 140) {
            return false;
        }

        return true;
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Null and blank tags are skipped without using a slot; kept ones are trimmed,
                // joined with ", " and capped at five.
                if (count > 0) stringBuilder.append(", ");
                stringBuilder.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return stringBuilder.toString();
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 and 30000 ms pass, while 999 and 30001 fail.
        if (durationMs < 1000 || durationMs > 30000) return false;
        return true;
    }
}
