/*
 * Stateless helpers for chat timestamps, profile and VIP display text, and input checks such as
 * phone numbers, SMS codes and recording length. The class has no fields, so each method stands
 * alone; the time-based methods read the current clock on every call. Most out-of-range input
 * falls back to a default value, such as empty text, 0, 100 or "Unknown", instead of throwing.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previous time of 0 or less means there is no earlier message, so the divider is shown;
        // otherwise a gap of more than 5 minutes in either direction shows one.
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 300000L;
    }

    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Same rule as the divider check, but with a 10-minute gap.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division drops partial minutes, so 119 minutes shows "Active 1 h ago"; a time in
        // the future gives a negative value and reads as "Online".
        long diffMin = (now - lastActiveTime) / 60000;
        if (diffMin < 3) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // matches requires the whole string to fit: 11 digits, beginning with 1 and a second digit
        // from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        // These int products stay in range, since a day is 86,400,000 ms; from one day on, the
        // default-locale month, day and time are shown instead.
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Example: exp 150 in a range of 100 to 300 gives 50 * 100 / 200 = 25; values outside the
        // range clamp to 0 or 100.
        long percent = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown"
        // without an exception.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or less turns truncation off; a cut result is maxLength characters plus
        // the three-dot suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // The parts add to at most 30 + 20 + 20 + 30 = 100, so the cap of 100 is never exceeded.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank or non-numeric text falls back to 1, but a parsable 0 or negative value is
            // returned as it is.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = new int[]{10, 92, 221, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5; a value of 300 reaches the
        // first three and gives level 3.
        for (int threshold : thresholds) {
            if (closenessValue >= threshold) {
                level++;
            }
        }
        return level;
    }

    private static String calculateMonthlyAverage(int monthlyCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Uses float division with one decimal, so 7 over 3 months gives "2.3".
        return String.format(Locale.US, "%.1f", (float) monthlyCount / months);
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        long oneDay = 24L * 60L * 60L * 1000L;
        // True only during the last day before expiry; an expiry already passed gives false.
        return diff > 0 && diff <= oneDay;
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private int getVipPackagePrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // day of each month on which the next sign begins
        final int[] cutoffs = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int signIndex = month - 1;
        // Days before the month's cutoff keep that month's sign; from the cutoff on, month % 12
        // picks the next sign. So March 25 gives Aries, and December 22 wraps to index 0,
        // Capricorn.
        if (day < cutoffs[signIndex]) {
            signIndex = month - 1;
        } else {
            signIndex = month % 12;
        }
        return signs[signIndex];
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCharmValue(long value) {
        // Negative values show as 0; 1500 gives "1.5k", 2500000 gives "2.5m", and 999999 rounds to
        // "1000.0k".
        long safeValue = Math.max(value, 0L);
        if (safeValue < 1000L) {
            return String.valueOf(safeValue);
        }
        if (safeValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", safeValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", safeValue / 1000000d);
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive, so the allowed length runs from 2 to 15 seconds.
        return durationMs >= 2000L && durationMs <= 15000L;
    }
}
