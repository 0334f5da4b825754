/*
 * Stateless display and validation helpers for profile, chat, call and payment screens. The class
 * keeps no fields and no method calls another, so callers can use any of them alone in any order.
 * Time-dependent checks read the system clock on each call. Some methods give the same output for
 * every input, such as formatDistance and getDistanceText.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    private static String formatDistance(double distanceMeters) {
        // Negative distances give an empty string.
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Casting truncates, so 999.9 m shows "999m"; 1,234 m takes the else branch and shows
            // "1.2km".
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    private static int getAgeFromBirthday(long birthdayMillis) {
        // Zero or negative input means no birthday and gives 0; ages are computed in the default
        // time zone and clamped at 0.
        if (birthdayMillis <= 0) return 0;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMillis);
        Calendar nowCal = Calendar.getInstance();

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        // Birthday not reached yet this year
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String getDistanceText(double distanceMeters) {
        // Same output as formatDistance for every input.
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase accepts "m" or "M"; null and other codes fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height came first, so (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly six characters, each of which Character.isDigit must accept.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getPrivateChatId(String myPhone, String otherPhone) {
        if (myPhone == null || otherPhone == null) return "";

        // Ordering the two phones makes the id the same for both sides; ("b","a") gives "a-b".
        if (myPhone.compareTo(otherPhone) < 0) {
            return myPhone + "-" + otherPhone;
        }
        return otherPhone + "-" + myPhone;
    }

    public boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        long currentTime = System.currentTimeMillis();
        long intervalMillis = 10 * 1000L;

        // Both limits must pass: fewer than 20 greetings today and at least 10 seconds since the
        // last one; a lastGreetTime of 0 passes the interval check.
        if (todayGreetCount >= 20) return false;
        if ((currentTime - lastGreetTime) < intervalMillis) return false;
        return true;
    }

    private String appendImageResizeParam(String url, int width) {
        // Null or empty URLs and non-positive widths return the input unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // "a.jpg" with width 200 becomes "a.jpg?imageView2/2/w/200"; a URL that already has a
        // query gets "&" instead.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Started minutes are billed in full: 61 s counts as 2 minutes, so at 5 per minute the
        // cost is 10; the long product below keeps large totals from wrapping.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String maskPhoneNumber(String phone) {
        // Keeps the first three and last four characters; null and inputs under seven characters
        // come back unchanged.
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }


    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1 to 5 gives an empty digest.
            default: return "";
        }
    }

    private String[] parseHashTags(String content) {
        List<String> tags = new ArrayList<>();
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return tags.toArray(new String[0]);

        // Captures letters, digits and underscores after each "#", so "#a_b-c #x" gives ["a_b",
        // "x"]; duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public String formatCallDuration(int durationSeconds) {
        // Negative durations display as "00:00".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        // 3,725 s gives "1:02:05"; under an hour the hour field is dropped, so 125 s gives
        // "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static boolean shouldShowRenewTip(long vipExpireTimestamp) {
        long remainingMs = vipExpireTimestamp - System.currentTimeMillis();
        long sevenDaysMs = 7L * 24L * 60L * 60L * 1000L;

        // True only while the membership is still active and ends within seven days, exactly seven
        // days included; already expired gives false.
        return remainingMs > 0 && remainingMs <= sevenDaysMs;
    }

    public String formatPriceText(long amountInFen) {
        double amountInYuan = amountInFen / 100.0;
        // 1,990 fen gives "19.90" and 2,000 fen gives "20" after the ".00" trim below.
        String formatted = String.format(Locale.US, "%.2f", amountInYuan);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    protected boolean isOfficialAccount(String phone) {
        if (phone == null || phone.isEmpty()) return false;
        // Matches an "official_" prefix or the exact id "10000".
        return phone.startsWith("official_") || "10000".equals(phone);
    }

    public static int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) return 1;
        // Two or four images use two columns, three or five and more use three, zero or negative
        // use one.
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

}
