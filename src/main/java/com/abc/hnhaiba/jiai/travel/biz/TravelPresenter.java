/*
 * Computes display text and simple rule checks for member profiles, calls, chat previews and VIP
 * status. These cover zodiac signs, distances, counts, prices, ages, call durations and costs,
 * phone checks and days left. The class has no fields and its methods never call one another.
 * Time-based results read System.currentTimeMillis or a default-time-zone calendar when called,
 * and the expiry date text also uses the default locale.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    /**
     * Each entry in days is the first day of the next sign in that month. A day before it keeps
     * index month - 1, otherwise the index moves to month. March 25 (cutoff 21) gives index 3,
     * "Aries". December 25 gives index 12, which % 12 wraps to "Capricorn". The day itself is not
     * range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * 999.9 gives "999m" by truncation and 2300 gives "2.3km". Negative input gives an empty
     * string.
     */
    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Values above 2 are appended to the label, so 5 gives "SVIP5".
     */
    public String resolveVipBadge(int memberType) {
        if (memberType <= 0) {
            return "";
        }
        if (memberType == 1) {
            return "VIP";
        }
        if (memberType == 2) {
            return "SVIP";
        }
        return "SVIP" + memberType;
    }

    /**
     * Example: 1500 gives "1.5k" and 25000 gives "2.5w". Zero or negative counts give "0".
     */
    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化手机号（脱敏）
     */
    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 characters are returned as they are. At exactly 7
        // characters the kept prefix and suffix cover the whole string, so no character is hidden.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Non-positive expiry gives an empty string. Otherwise the expiry day is printed as
     * year.month.day in the default time zone.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    /**
     * A non-positive maxLength disables cutting. Otherwise the first maxLength characters are kept
     * and "..." is appended.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Example: 1990 gives "19.90" and 500 gives "5", because an exact ".00" is dropped.
     */
    protected String formatPriceText(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * An expiry equal to the current millisecond is not yet expired. Zero or negative values
     * always count as expired.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Levels run 0 to 5 and counting stops at the first threshold missed: 269 gives level 2 and
     * 270 gives level 3.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 70, 270, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * With these thresholds, 76 gives level 2, 210 gives level 3, and 1314 or more gives level 5.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 76, 210, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * False when the total is unknown (0 or less) or once the loaded count reaches it.
     */
    private boolean canLoadMore(int totalLoaded, int totalCount) {
        return totalCount > 0 && totalLoaded < totalCount;
    }

    /**
     * Negative durations show as "00:00". Under an hour the format is "mm:ss", so 125 gives
     * "02:05". From an hour up it is "h:mm:ss", so 3725 gives "1:02:05".
     */
    protected String formatCallDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 计算年龄
     * @param birthDate 出生日期（时间戳）
     * @return 年龄
     *
     */
    private int calculateAge(long birthDate) {
        // Subtracts one year if this year's birthday, in the default time zone, has not come yet.
        // Timestamps at or before the epoch give 0.
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算通话费用
     * @param seconds 通话时长（秒）
     * @param pricePerMinuteCent 每分钟价格（分/分钟）
     * @return 费用（分）
     *
     */
    private long calculateCallCost(int seconds, int pricePerMinuteCent) {
        if (seconds <= 0 || pricePerMinuteCent <= 0) {
            return 0;
        }
        // 不足1分钟按1分钟计费
        int minutes = (seconds + 59) / 60;
        // The cast makes the multiplication use long, so large products do not wrap as int.
        return (long) minutes * pricePerMinuteCent;
    }

    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        // True only within the three days (259200000 ms) before expiry. Past expiry returns false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 校验手机号格式
     * @param phone 手机号
     * @return 是否有效
     *
     */
    private static boolean checkMobileNumber(String phone) {
        // String.matches must cover the whole string: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        // Previews are cut at 20 characters plus "...".
        return trimmed.length() > 20 ? trimmed.substring(0, 20) + "..." : trimmed;
    }

    public static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Any started day counts as a full day
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 校验语音时长
     * @param durationMs 语音时长（毫秒）
     * @return 是否有效（最少1秒，最多30秒）
     *
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive.
        return durationMs >= 1 * 1000 && durationMs <= 30 * 1000L;
    }

}
