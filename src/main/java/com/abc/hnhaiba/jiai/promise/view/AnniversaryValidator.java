/*
 * Stateless checks and display formatters for user and chat values: post and nickname rules, phone
 * and code formats, message time gaps, per-minute charges, closeness levels, ages, charm and
 * distance text, and image URL parameters. No fields are kept, and each method reads only its
 * arguments plus, in a few cases, the current clock or the default locale and time zone, so calls
 * need no order.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {
    /**
     * Null or blank text is accepted only when at least one image comes with it; otherwise the
     * trimmed text may be at most 140 chars, so 141 trimmed chars fail even with images.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 140;
    }

    /**
     * The name is trimmed first, so "  bob_1 " passes; the trimmed value must be 1 to 16 ASCII
     * letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * matches tests the whole string: 11 digits starting with 1 and then 3 to 9, with no spaces or
     * prefix.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Exactly four chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
     * digits.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive previous time means there is no earlier message, so the time is shown;
     * otherwise the gap in either direction must exceed five minutes, and exactly 300000 ms gives
     * false.
     */
    protected boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        long interval = Math.abs(currentTimestamp - previousTimestamp);
        return interval > 5 * 60 * 1000L;
    }

    protected long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s gives 2 minutes, which at 3 per minute is a charge of
        // 6; the long cast forms the product without int overflow.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Null, blank or non-integer text all give 0; surrounding spaces are trimmed before parsing.
     */
    protected int parseUserLevel(String levelName) {
        if (levelName == null || levelName.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelName.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Counts the ascending thresholds the day count reaches and stops at the first miss: 300 days
     * passes 10, 52 and 242 but not 520, giving level 3; the result ranges from 0 to 5.
     */
    private int resolveClosenessLevel(int daysTogether) {
        int level = 0;
        int[] thresholds = {10, 52, 242, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (daysTogether >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negatives give "0"; 1500 gives "1.5k" and 2500000 gives "2.5m", and Locale.US keeps the dot
     * as the decimal sign.
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            double m = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm", m);
        }
    }

    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        // Both calendars take the default time zone, so the birth date is read in local time.
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        Calendar now = Calendar.getInstance();

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's month and day are still before the birth
        // month and day. The result is floored at 0, so future birth times give 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Non-positive parts are dropped and the separator is added only when both appear: 170 and 60
     * give "170cm | 60kg", 0 and 60 give "60kg", and both zero give an empty string.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" | ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    public String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        // The formatter is created per call and prints the date in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTimestamp));
    }

    /**
     * Null, empty or non-positive width returns the input unchanged; otherwise the parameter is
     * joined with & when a query already exists: "a.jpg" and 200 give "a.jpg?thumb=200".
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    /**
     * Inclusive bounds of 2 to 60 seconds.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * The message can be recalled within two minutes of its time; a future time gives a negative
     * gap and also passes.
     */
    public static boolean isMessageRecallable(long messageTimeMillis) {
        if (messageTimeMillis <= 0) {
            return false;
        }
        long nowMillis = System.currentTimeMillis();
        return nowMillis - messageTimeMillis <= 2 * 60 * 1000L;
    }

    /**
     * Matches the system_ prefix or the exact id 10000.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Below 1000 the value is truncated to whole meters (999.9 gives "999m"); from 1000 up it is
     * kilometers to one decimal with half-up rounding, so 1250 gives "1.3km".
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
     * Inclusive 1 to 60 seconds, one second lower at the bottom than checkRecordDuration.
     */
    private static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

}
