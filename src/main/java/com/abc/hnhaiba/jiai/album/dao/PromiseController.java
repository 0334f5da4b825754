/*
 * Formats averages, distances, badges, dates and body stats for display, and turns loose text
 * input into numbers with fallback defaults. There are no fields, so each method works alone from
 * its arguments. calculateAge and getAgeFromBirthday use the same calendar-based age rule, and the
 * time-based labels depend on the current clock.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            // A month count of zero or less returns "0" before any division, so a divide by zero
            // can't happen.
            return "0";
        }

        // The cast to float comes before the division so the fraction survives: 7 over 2 months
        // gives "3.5" rather than "3.0".
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }

        // Below 1000 the meters are truncated, so 999.9 gives "999m". From 1000 up the value is
        // shown in km with one decimal, so 1500 gives "1.5km". Negative input gives "".
        if (meters < 1000) {
            int value = (int) meters;
            return value + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static boolean checkMobileNumber(String number) {
        if (number == null) {
            return false;
        }
        // matches needs the whole string to fit: 11 digits, starting with 1, with 3 to 9 second.
        // Spaces or any prefix make it fail.
        return number.matches("1[3-9]\\d{9}");
    }

    private static String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
        switch (type) {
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

    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        // Unliking is floored at 0 so the count never goes negative. Liking has no upper clamp.
        return Math.max(0, count - 1);
    }

    private String appendInviteCode(String originUrl, String friendCode) {
        if (originUrl == null || originUrl.isEmpty()) {
            return "";
        }

        if (friendCode == null || friendCode.isEmpty()) {
            return originUrl;
        }
        // '?' starts a new query string and '&' extends one that already exists. friendCode is
        // appended as it is.
        char joiner;
        if (originUrl.contains("?")) {
            joiner = '&';
        } else {
            joiner = '?';
        }
        return originUrl + joiner + "inviteCode=" + friendCode;
    }

    private static int parseUserLevel(String numberText) {
        // Null, blank and unparsable text all give 0, so a caller can't tell them apart from a
        // real level 0.
        if (numberText == null || numberText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    protected long getGiftCoinCost(int priceCoin, int giftCount) {
        // Widening to long before multiplying keeps large totals from int overflow. A negative
        // price counts as 0 and a count below 1 counts as 1, so 50 coins with 0 gifts costs 50.
        return (long) Math.max(priceCoin, 0) * Math.max(giftCount, 1);
    }

    public String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // This date uses dots as separators, where formatVipExpireDate uses slashes.
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static int calculateAge(long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(timestamp);

        // This starts from the year difference, and the check lowers it by one while today's month
        // and day are still before the birthday's. A future timestamp is clamped to 0.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    public static int getAgeFromBirthday(long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(timestamp);

        // This uses the same rule as calculateAge: a birthday of 10 March 2000 read on 9 March
        // 2024 gives 23.
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        return Math.max(age, 0);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        // The "..." is added after cutting to maxLength, and a maxLength of zero or less turns
        // truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }

        return nickname;
    }

    protected int resolveClosenessLevel(int intimacyValue) {
        int level = 0;
        // The thresholds must stay ascending. The level counts how many are reached before the
        // first miss, so it runs from 0 to 5: 300 reaches 10, 95 and 239 but misses 520, giving 3.
        int[] thresholds = new int[]{10, 95, 239, 520, 1314};

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private int parseGiftCount(String countText) {
        // Null, blank or unparsable text falls back to 1, but a parsed 0 or negative number is
        // returned unchanged.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException error) {
            return 1;
        }
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Newlines become spaces so the preview stays on one line. Previews longer than 25
        // characters are cut there and end in "...".
        String flatten = content.replace("\n", " ").trim();
        int maxLength = 25;
        if (flatten.length() > maxLength) {
            return flatten.substring(0, maxLength) + "...";
        }

        return flatten;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        int minLength = 2;
        int maxLength = 16;
        // After trimming, a nickname must be 2 to 16 characters long and use only ASCII letters,
        // digits and underscore.
        return trimmed.length() >= minLength
                && trimmed.length() <= maxLength
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int updatePraiseCount(int current, boolean liked) {
        if (liked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    public static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / 60000;

        // "Online" covers anything under 10 minutes, including a timestamp in the future. 150
        // minutes gives "Active 2 h ago", and a day or more gives "Offline".
        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();

        // Values of zero or less are left out, and the " / " separator appears only when both
        // parts are present: (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and neither
        // gives "".
        if (heightCm > 0) {
            builder.append(heightCm);
            builder.append("cm");
        }

        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg);
            builder.append("kg");
        }

        return builder.toString();
    }
}
