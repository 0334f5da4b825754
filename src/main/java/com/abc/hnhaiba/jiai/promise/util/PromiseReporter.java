/*
 * Turns raw profile and chat values into display text or small numbers: gender codes, ages from
 * birth millis, shortened counts with k and w suffixes, masked phone numbers, VIP badges, zodiac
 * names and last-seen labels. It also checks nicknames and voice lengths, builds order-independent
 * conversation keys and prices call time by started minute. No method keeps state or calls
 * another, so each can be used alone and in any order. The time-based methods read the current
 * clock and default time zone on every call.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.Calendar;
import java.util.Locale;

public class PromiseReporter {

    public static String getGenderText(String gender) {
        // Case is ignored, so "m" and "M" both give Male; null and any other value give Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int calculateAge(long birthDate) {
        // Zero or negative millis are taken as no birth date and give age 0.
        if (birthDate <= 0) {
            return 0;
        }

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        // Calendar.MONTH is zero-based on both sides, so the month comparison below stays
        // consistent; a birthday in a later month than today's takes one year off this difference.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int todayMonth = today.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int todayDay = today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);

        // One year less when this year's birthday has not come yet, compared by month and day.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }

        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive: 2000 ms and 60000 ms pass, 1999 ms fails.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    protected int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }

        try {
            // Spaces around the text are trimmed first, so " 12 " gives 12; text like "12a", or a
            // value beyond int range, throws NumberFormatException and falls back to 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String buildConversationKey(String firstId, String secondId) {
        if (firstId == null || secondId == null) {
            return "";
        }

        // Ordering the two ids by String.compareTo makes the key independent of argument order:
        // ("b","a") and ("a","b") both give "a-b". Equal ids take the second branch and give
        // "a-a".
        return firstId.compareTo(secondId) < 0
                ? firstId + "-" + secondId
                : secondId + "-" + firstId;
    }

    protected int getImageGridSpan(int photoCount) {
        // Zero or negative counts use 1, exactly 2 or 4 give 2, and 3 or any count from 5 up gives
        // 3.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Example: 999 stays "999", 1234 becomes "1.2k" and 12345 becomes "1.2w"; Locale.US keeps
        // the decimal separator a dot whatever the default locale.
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getIntimacyLevel(int value) {
        int[] thresholds = {10, 67, 211, 520, 1314};
        int level = 0;
        // Counts how many thresholds the value reaches and stops at the first miss, so the result
        // runs from 0 to 5; 250 passes 10, 67 and 211, misses 520 and gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatDisplayPhone(String fullPhone) {
        // Null or shorter input is returned unchanged. From 7 chars up, the first 3 and last 4 are
        // kept around four asterisks: "abcdefghijk" gives "abc****hijk", and a 7-char "abcdefg"
        // gives "abc****defg".
        if (fullPhone == null || fullPhone.length() < 7) {
            return fullPhone;
        }
        return fullPhone.substring(0, 3)
                + "****"
                + fullPhone.substring(fullPhone.length() - 4);
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed value is checked, so outer spaces are allowed, while inner spaces or any
        // char outside ASCII letters, digits and underscore fail; length must be 2 to 12
        // inclusive.
        return trimmed.length() >= 2
                && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // A base that already holds "?" gets "&", otherwise "?" starts the query: "page?a=1" with
        // "X" gives "page?a=1&inviteCode=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Each month's cutoff day starts the next sign: index month-1 names the sign before the
        // cutoff, index month the one after. Month 3, day 25 meets cutoff 21 and gives index 3,
        // Aries; month 12, day 25 gives index 12, which the modulo wraps to 0, Capricorn.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return zodiacNames[index % 12];
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();
        // The length bounds are checked before the regex runs, and a failing length returns at
        // once.
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }

        // Only "\n" is replaced by a space before trimming. Text over 17 chars keeps its first 17
        // and gains "...", so the preview is 20 chars in all.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "..." : trimmed;
    }

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }

        // Rounds up to whole started minutes: 60 s is 1 minute and 61 s is 2. Casting to long
        // before the multiply keeps large charges from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the value is truncated, not rounded: 999.9 gives "999m", while 1500 gives
            // "1.5km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private String getOnlineStatusText(long onlineTime) {
        // Whole minutes since onlineTime; a future time gives a negative value and so "Online".
        // Example: 150 minutes gives 150 / 60 = 2, "Active 2 h ago"; 1440 minutes or more gives
        // "Offline".
        long diffMinutes = (System.currentTimeMillis() - onlineTime) / (1000L * 60L);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long diffHours = diffMinutes / 60;
            return "Active " + diffHours + " h ago";
        } else {
            return "Offline";
        }
    }
}
