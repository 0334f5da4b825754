/*
 * Display and validation helpers for chat, calls, profiles and posts. They cover relative time
 * labels, intimacy levels, per-minute charges, prices, star signs, masked phone numbers, age and
 * profile completeness. There are no fields, and no method calls another, so there is no shared
 * state and no call order. The clock-based methods read System.currentTimeMillis on each call.
 * Limits are fixed inside each method, such as a 300-char post limit, a 13-char preview and a
 * ten-minute divider gap.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    private static String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // Future times give a negative diff and read "just now". 150 s gives "2 min ago" through
        // integer division.
        if (diff < 60_000L) return "just now";
        if (diff < 60 * 60_000L) return diff / (60_000L) + " min ago";
        if (diff < 24 * 60 * 60_000L) return diff / (60 * 60_000L) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static int getIntimacyLevel(int intimacyValue) {
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // 100 passes 10 and 78 but not 211, giving level 2. Values below 10 give 0, and 1314 or
        // more gives 5.
        int[] levels = {10, 78, 211, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacyValue >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Timestamps exactly ten minutes apart show no divider. A non-positive previous time
        // always shows one.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    protected long getMinuteCharge(int callDuration, int callFeePerMinute) {
        if (callDuration <= 0 || callFeePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full: 60 s bills 1 minute and 61 s bills 2. The multiply
        // then runs in long.
        int billMinutes = (callDuration + 59) / 60;
        return (long) billMinutes * callFeePerMinute;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Future activity times give a negative count and read "Online". 150 minutes gives "Active
        // 2 h ago", and a full day or more reads "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMinutes < 3) {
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

    public static String formatPriceText(long priceFen) {
        // The price is divided by 100 and shown with two decimals, and whole amounts drop ".00".
        // So 1990 gives "19.90" and 2000 gives "20".
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including two minutes after sending. A non-positive send
        // time is never recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60_000L;
    }

    private static String getGenderText(String code) {
        if ("M".equalsIgnoreCase(code)) return "Male";
        if ("F".equalsIgnoreCase(code)) return "Female";
        return "Unknown";
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        // Text is trimmed before the 300-char check. Blank text passes only when at least one
        // image is attached.
        return clean.length() <= 300;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // A day below days[month - 1] keeps the sign at index month - 1, and any later day moves
        // to the next index. Month 1 day 19 gives "Capricorn" and day 20 gives "Aquarius". Month
        // 12 day 22 gives index 12, which % 12 wraps back to "Capricorn".
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < days[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 chars, so "13812345678" gives "138****5678". Null or
        // anything shorter than 7 chars comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            // Spaces are trimmed first, so " 5 " gives 5. Blank or unparsable text gives 1, but
            // "0" or "-3" is returned as parsed.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean isMemberExpired(long expiredTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond does
        // not.
        return expiredTime <= 0 || expiredTime < System.currentTimeMillis();
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces. Anything past 13 chars is cut and "..." is appended.
        return preview.length() <= 13 ? preview : preview.substring(0, 13) + "...";
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the birthday's year, month and day are read
        // in local time.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year counts only once the birthday has been reached. A future birthday
        // clamps to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private int getInfoCompleteness(String nickname, String avatar, String city, int labelCount) {
        int score = 0;
        // The name is not trimmed, so a whitespace-only name still scores. The most this version
        // can reach is 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(labelCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean checkMobileNumber(String phone) {
        // Whole-string match: 11 digits starting with 1, with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative counts give an empty
            // string.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 10 over 4 months gives "2.5". Non-positive months
        // return "0".
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    public boolean hasMoreData(int currentCount, int totalCount) {
        // True only while a positive total has not yet been reached. A zero or negative total always gives
        // false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
