/*
 * Stateless formatters and checks for profile and chat screens. They cover durations, cent
 * amounts, experience and discount math, share links, age, body info, compact counts and
 * recording-length limits. The class has no fields, so methods are independent and order-free.
 * Time-based methods read the clock or the default calendar, and date text uses the default
 * locale.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintPresenter {

    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            // Example: 3661 seconds gives "1:01:01", and 59 gives "00:59".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        // Stops at 10 sends a day, otherwise requires at least 10000 ms since the last send.
        if (sendCountToday >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 10_000L;
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCentToYuan(long cent) {
        // Divides cents by 100, formats two decimals with a dot, and drops only an exact ".00".
        // For example, 1500 gives "15", 1550 gives "15.50", and -1500 gives "-15".
        double yuan = (double) cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps whole-percent precision, then the result is
        // clamped. For example, exp 50 in 0..200 gives 25, and exp below the minimum gives 0.
        long percent = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share paid, and integer division floors the result.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // An empty code returns the base unchanged. Otherwise the code is appended as given, using
        // "&" if a query string already exists.
        if (shareCode == null || shareCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    protected String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatCharmValue(long charmValue) {
        // Values under 1000, including negatives, print as an integer floored at 0. For example,
        // 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000_000.0);
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Formats the date as dot-separated year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String dateStr = sdf.format(new Date(vipExpireTime));
        return "Valid until " + dateStr;
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // The preview cut-off here is 29 characters plus "...".
        if (text.length() <= 29) {
            return text;
        }
        return text.substring(0, 29) + "...";
    }

    public boolean isValidVerifyCode(String code) {
        // Codes here must be exactly four digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns 0 for a non-positive birth time. Years and dates are read in the default time zone.
     */
    private static int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        int currentDay = now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.DAY_OF_MONTH);
        // Subtracts a year while this year's birthday (by month and day) is still ahead. A birth
        // time in the future gives 0.
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // Each part appears only when positive, with " | " only between two parts. For
            // example, (170, 60) gives "170cm | 60kg" and (0, 60) gives "60kg".
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String getPraiseText(int praiseCount) {
        // Non-positive counts show "0" rather than nothing.
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive: from 2000 to 30000.
        return duration >= 2000 && duration <= 30000;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, with a tighter upper limit of 15000.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
