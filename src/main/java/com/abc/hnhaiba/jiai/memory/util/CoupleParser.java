package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Validators and formatters that depend only on their arguments, the clock and the default locale.
 */
public class CoupleParser {

    /**
     * Checks that the code consists of exactly 6 digits.
     */
    private static boolean isValidVerifyCode(String code) {

        if (code == null || code.length() != 6) {
            return false;
        }

        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }

        return true;
    }

    public boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired; an end time equal to now does not.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    public boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        // A whole-string match, so only exactly 11 digits pass.
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Flattens line breaks and cuts the preview to 19 characters plus an ellipsis.
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced. Trimming happens before the 19-character cut, so leading breaks
        // do not use up the preview.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 19) {
            return normalized.substring(0, 19) + "...";
        }
        return normalized;
    }

    /**
     * Text is valid up to 500 characters; empty text is valid only with pictures attached.
     */
    private boolean checkPostContent(String content, int sendPicSize) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return sendPicSize > 0;
        }
        return safeContent.length() <= 500;
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacSigns = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        /* Day of each month on which the next sign begins. */
        int[] cutpoints = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the cutpoint moves to the next sign, and 22 December wraps to
        // Capricorn through % 12. The day is not range-checked.
        int step = (day < cutpoints[index]) ? index : month;
        return zodiacSigns[step % 12];
    }

    /**
     * Masks the middle of a phone number, keeping the first 3 and last 4 characters.
     */
    private static String formatDisplayPhone(String mobileNumber) {
        // Inputs shorter than seven characters, including null, come back unchanged; "13812345678"
        // becomes "138****5678".
        if (mobileNumber == null || mobileNumber.length() < 7) {
            return mobileNumber;
        }
        return mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4);
    }

    /**
     * Maps an intimacy value to a level from 0 to 5.
     *
     * @param intimacy intimacy value
     * @return level, {@code 0..5}
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] nodes = {10, 97, 273, 520, 1314};
        int level = 0;
        // Every threshold reached is counted without stopping early. With ascending thresholds,
        // 300 gives level 3.
        for (int i = 0; i < nodes.length; i++) {
            if (intimacy >= nodes[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Formats a value as plain below {@code 1000}, with {@code k} below {@code 1000000}, otherwise with {@code m}.
     */
    private static String formatCharmValue(long value) {
        if (value < 1000L) {
            // Negatives print as "0" and 1500 gives "1.5k". 999999 gives "1000.0k" because
            // rounding happens after the branch.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar momentDate = Calendar.getInstance();
        momentDate.setTimeInMillis(time);
        // The year is compared first, so a post from the previous December shows the full date,
        // never "yesterday".
        if (now.get(Calendar.YEAR) != momentDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentDate.getTime());
        }
        int dist_day = now.get(Calendar.DAY_OF_YEAR) - momentDate.get(Calendar.DAY_OF_YEAR);
        if (dist_day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentDate.getTime());
        } else if (dist_day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentDate.getTime());
        }
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        int normalizedDiscount = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 and integer division truncates, so 199 at 85 gives
        // 169.
        return (originalPrice * normalizedDiscount) / 100;
    }

    /**
     * Checks that the code consists of exactly 4 digits.
     *
     * @param strCheckNumber code to check
     * @return {@code false} if it does not match
     */
    public boolean checkSmsCode(String strCheckNumber) {
        if (strCheckNumber == null || strCheckNumber.length() != 4) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit.
        for (int index = 0; index < strCheckNumber.length(); index++) {
            if (!Character.isDigit(strCheckNumber.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    public static int updatePraiseCount(int originalPraise, boolean praised) {
        // true adds one; false subtracts one, floored at zero.
        return praised ? originalPraise + 1 : Math.max(0, originalPraise - 1);
    }

    protected int calculateDiscountPrice(int originalPrice, int discount) {
        int normalizedDiscount = Math.max(0, Math.min(100, discount));
        return (originalPrice * normalizedDiscount) / 100;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Non-positive months return "0" instead of dividing; 10 over 3 gives "3.3".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f", average);
    }

    private String formatFansCount(int money) {
        // Zero or negative gives "0", and 9999 rounds to "10.0k".
        if (money <= 0) {
            return "0";
        }
        if (money < 1000) {
            return String.valueOf(money);
        }
        if (money < 10000) {
            return String.format(Locale.US, "%.1fk", money / 1000F);
        }
        return String.format(Locale.US, "%.1fw", money / 10000F);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The separator appears only when both parts are present, e.g. "170cm, 60kg".
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Formats a price given in cents, dropping a trailing {@code .00}.
     */
    public static String formatPriceText(long price) {
        // 1990 cents gives "19.90" and 2000 gives "20".
        String text = String.format(Locale.US, "%.2f", price / 100D);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * Progress within a level as {@code 100 * (current - levelStart) / (levelEnd - levelStart)},
     * clamped to {@code [0,100]}.
     *
     * @param current    current experience
     * @param levelStart experience at the start of the level
     * @param levelEnd   experience at the end of the level
     * @return progress percentage, 0..100
     */
    public static int calculateExpPercent(long current, long levelStart, long levelEnd) {
        // A zero or inverted span returns 100 rather than dividing by zero; current 150 from 100
        // to 300 gives 25.
        if (levelEnd <= levelStart) {
            return 100;
        }
        long span = levelEnd - levelStart;
        long gained = current - levelStart;
        if (gained < 0) {
            gained = 0;
        }
        if (gained > span) {
            gained = span;
        }
        return (int) ((gained * 100) / span);
    }

    /**
     * An id is treated as official if it starts with {@code system_} or equals {@code 10001}.
     */
    public static boolean isOfficialAccount(String userId) {
        // A null or empty id is never official.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

}
