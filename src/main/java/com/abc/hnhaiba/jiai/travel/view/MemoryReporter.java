/*
 * Stateless helpers for profile, membership and messaging views, such as activity and expiry
 * labels, age from a birthday, level progress, wealth and call-cost figures, and nickname and code
 * checks. Time-based methods compare against System.currentTimeMillis() or Calendar.getInstance()
 * at call time, with the default time zone and locale for calendar fields and dates. No fields are
 * shared, and each method works on its arguments alone.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {
    public static String formatLastActiveTime(long timestamp) {
        // Uses truncated minutes since the timestamp: 4 minutes reads as online, 75 minutes reads
        // "Active 1 h ago", and a day or more reads as offline.
        long diffMinutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean isVipExpired(long vipExpire) {
        // A zero or negative expiry is treated as no membership, and so as expired.
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    private String limitNicknameLength(String rawText, int maxLength) {
        if (rawText == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. Otherwise over-long text keeps maxLength
        // characters and gains "...".
        if (maxLength <= 0 || rawText.length() <= maxLength) {
            return rawText;
        }
        return rawText.substring(0, maxLength) + "...";
    }

    public int calculateProfileCompletion(String bio, String career, String education, int photoCount) {
        int completion = 0;
        // Uses the same weights as getInfoCompleteness in MemoryPresenter: 30 for a non-empty bio,
        // 20 each for non-blank career and education, and 5 per photo up to six, capped at 100.
        if (bio != null && !bio.isEmpty()) {
            completion += 30;
        }
        if (career != null && !career.trim().isEmpty()) {
            completion += 20;
        }
        if (education != null && !education.trim().isEmpty()) {
            completion += 20;
        }
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Appends the code as the from parameter, after & if the base URL already has a query. An
        // empty base gives "" and a missing code leaves the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    private static String resolveMessageDigest(int messageType) {
        // Type codes 1 to 5 get bracketed placeholders; other codes return "".
        switch (messageType) {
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

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the time is shown only when the gap in either direction exceeds five minutes
        // (300000 ms).
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    public boolean isMessageRecallable(long sendTime) {
        // Recall is allowed for five minutes after a positive send time, with the boundary
        // included.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        // Non-positive input is taken as unset and gives 0.
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Year difference, minus one when today's month and day have not reached the birthday's.
        // Future birthdays clamp to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static String formatDisplayPhone(String rawPhone) {
        // Leaves null or input shorter than 7 characters unchanged, and masks the middle of longer
        // input with four asterisks.
        if (rawPhone == null || rawPhone.length() < 7) {
            return rawPhone;
        }
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        // Takes an integer percentage of the price with the rate clamped to 0..100, so 199 at 50
        // gives 99.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return (originalPrice * safeRate) / 100;
    }

    public static String getMemberExpireText(long vipExpire) {
        // An unset expiry gives no text. Otherwise the date is shown as year.month.day in the
        // default time zone.
        if (vipExpire <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpire));
    }

    /**
     * Returns the progress from the current level start to the next level start, clamped to 0..100.
     */
    protected int getLevelProgress(long currentLevel, long currentLevelStart, long nextLevelStart) {
        // A zero or inverted span returns full progress instead of dividing by zero. For example,
        // 150 between 100 and 300 gives 50 * 100 / 200 = 25.
        if (nextLevelStart <= currentLevelStart) {
            return 100;
        }
        return (int) Math.max(
                0,
                Math.min(100, (currentLevel - currentLevelStart) * 100 / (nextLevelStart - currentLevelStart))
        );
    }

    /**
     * Shows the renew tip when the membership expires within the next three days.
     */
    private boolean shouldShowRenewTip(long vipExpire) {
        // A membership that has already expired, with no time remaining, gives false. The
        // three-day window includes its end.
        long remainTime = vipExpire - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 3 * 24 * 60 * 60 * 1000;
    }

    private static String formatWealthValue(long value) {
        // Values below 1000 are shown as they are, with negatives raised to 0. Thousands get k and
        // millions get m with one decimal, so 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0d);
    }

    /**
     * Bills each started minute at the given price per minute.
     */
    private static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up, so 61 seconds bills 2 minutes and 60
        // seconds bills 1. The multiplication is done in long because billedMinutes is long.
        long billedMinutes = (seconds + 59) / 60;
        return billedMinutes * pricePerMinute;
    }

    public static String getGenderText(String sex) {
        // Case-insensitive M or F; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Accepts trimmed nicknames of 1 to 16 letters, digits or underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming happens before the length check, so surrounding spaces neither count toward the
        // 16 nor fail the pattern.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Checks that the code consists of exactly six digits.
     */
    private boolean isValidVerifyCode(String code) {
        // Null fails first, then a wrong length, then any character that is not a digit as
        // Character.isDigit defines it.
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

    public int parseGiftCount(String rawCount) {
        // Falls back to 1 for null, blank or unparsable input, like the FootprintValidator parser
        // and unlike the MemoryPresenter one, which returns 0.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException exception) {
            return 1;
        }
    }
}
