/*
 * Stateless helpers for profile and membership display: code and id checks, VIP pricing, expiry
 * and reminder windows, phone masking, level and progress calculations, share links, and
 * formatting of publish times, body data, zodiac signs and averages. There are no fields. The
 * expiry helpers read the system clock, and the date formatting uses the default time zone and
 * locale.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseController {

    private boolean checkSmsCode(String code) {
        // Accepts exactly six digit characters. Null or any other length fails.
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

    protected int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is a percentage clamped to 0..100 before use, and integer division truncates
        // the result.
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 100) discountRate = 100;
        return originPrice * discountRate / 100;
    }

    /**
     * Each minute costs priceEveryMinute. The long cast keeps the product from overflowing int.
     */
    protected long getMinuteCharge(int minutes, int priceEveryMinute) {
        if (minutes <= 0 || priceEveryMinute <= 0) return 0;
        return (long) minutes * priceEveryMinute;
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes null harmless. Null and anything other
        // than m/M or f/F give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int updatePraiseCount(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String maskPhoneNumber(String phone) {
        // Null, or anything shorter than 7 characters, is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept and the middle becomes exactly four asterisks whatever
        // its length, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired, as does any time already past.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }

        // Rounds up to whole days. 1 ms left gives 1 day, exactly 24 hours gives 1, and 24 hours
        // plus 1 ms gives 2.
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies within the next three days. An expiry already passed gives
        // false.
        return leftMillis > 0 && leftMillis <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static boolean isValidVerifyCode(String code) {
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

    private static int getIntimacyLevel(int miniLoveValue) {
        // Thresholds are ascending, and the level counts those reached before the first miss, 0 to
        // 5. A value of 60 reaches 10 and 53, giving 2.
        int[] levels = new int[]{10, 53, 225, 520, 1314};

        int level = 0;
        for (int requiredValue : levels) {
            if (miniLoveValue >= requiredValue) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    public static int getLevelProgress(long level, long nextLevelNeed, long currentLevelNeed) {
        // Returns 100 unless currentLevelNeed exceeds nextLevelNeed, which also keeps the divisor
        // positive.
        if (currentLevelNeed <= nextLevelNeed) {
            return 100;
        }

        // Measures level across the span from nextLevelNeed up to currentLevelNeed. Level 150 with
        // 100 and 200 gives 50, and the result is clamped to 0..100.
        long progress = (level - nextLevelNeed) * 100 / (currentLevelNeed - nextLevelNeed);

        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }
        // Adds the code as an inviteCode parameter, using "&" if the base already has a query.
        if (!shareBaseUrl.contains("?")) {
            return shareBaseUrl + "?inviteCode=" + inviteCode;
        }
        return shareBaseUrl + "&inviteCode=" + inviteCode;
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        // Ids starting with "sys_", or exactly equal to "10000", count as system conversations.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();

        Calendar pubTime = Calendar.getInstance();
        pubTime.setTimeInMillis(timestamp);

        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference picks the format.
        if (today.get(Calendar.YEAR) != pubTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(pubTime.getTime());
        }

        // A negative offset (a later time in the same year) falls through to the month-day format,
        // as does any gap of two days or more.
        int dayOffset = today.get(Calendar.DAY_OF_YEAR) - pubTime.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(pubTime.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(pubTime.getTime());
    }

    private String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before measuring. Text over 15 characters keeps 15 plus "...".
        String content = rawContent.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    private int resolveClosenessLevel(int miniLoveValue) {
        // Counts like getIntimacyLevel, but the second and third thresholds are 57 and 257. A
        // value of 60 gives 2 and 300 gives 3.
        int[] levels = new int[]{10, 57, 257, 520, 1314};

        int level = 0;
        for (int requiredValue : levels) {
            if (miniLoveValue >= requiredValue) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();

        // Non-positive parts are left out, and the separator appears only when both parts are
        // present. (170, 60) gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) {
            result.append(height).append("cm");
        }

        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }

        return result.toString();
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] zodiacArray = new String[]{
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };

        // First day of the next sign within each month
        int[] dividerDay = new int[]{
                20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22
        };

        // Starts at the sign that ends in this month. Days on or after the divider move to the
        // next sign, and index 12 wraps to 0 through the modulo. So January 5 and December 22 both
        // give Capricorn, while December 10 gives Sagittarius.
        int signIndex = month - 1;

        if (day < dividerDay[signIndex]) {
            signIndex = month - 1;
        } else {
            signIndex = month;
        }

        return zodiacArray[signIndex % 12];
    }

    protected String calculateMonthlyAverage(int totalValue, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        // Float division keeps the fraction, and Locale.US fixes the decimal point: 10 over 4
        // months gives "2.5".
        float avg = totalValue / (float) monthCount;

        return String.format(java.util.Locale.US, "%.1f", avg);
    }
}
