/*
 * Builds display text for profiles, chats and links, and validates short user input, each method
 * depending only on its arguments. There are no fields, so calls share no state and need no order.
 * The age and expiry-date helpers read the clock and the default time zone. Numeric text uses
 * Locale.US so decimals keep a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelController {
    /**
     * Month and day are packed into one number, month times 100 plus day, so one comparison orders
     * them. With zero-based months, 5 March is 205, and days never reach 100. A future date gives
     * 0.
     */
    public int getAgeFromBirthday(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int todayDay = today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        if (todayDay < birthDay) age--;
        return Math.max(age, 0);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * With bounds 100 and 300, exp 250 gives 150 * 100 / 200 = 75. Exp below the lower bound
     * clamps to 0 and above the upper bound to 100, and an empty or inverted range reports 100.
     */
    public static int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        long current = exp - levelMinExp;
        long total = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /**
     * Newlines are flattened to spaces and the text is cut to 23 characters plus "...".
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 23) {
            return clean.substring(0, 23) + "...";
        }
        return clean;
    }

    /**
     * "&" is used when the URL already has a query, otherwise "?": "a.jpg?x=1" with 200 gives
     * "a.jpg?x=1&thumb=200". Null, empty input or a non-positive size returns the input unchanged.
     */
    private String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + size;
    }

    /**
     * Float division to one decimal: 10 over 3 months gives "3.3". Zero or negative months give
     * "0".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimeMs));
    }

    /**
     * A missing base gives "", a missing code gives the base alone, and the code is appended as
     * given.
     */
    public static String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + code;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * (3, 20) stays Pisces and (3, 21) becomes Aries. From 22 December the index wraps through the
     * modulo back to Capricorn.
     */
    protected String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        if (month < 1 || month > 12) {
            return "";
        }
        // first day of the next sign within each month
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int baseIndex = month - 1;
        if (day >= endDays[baseIndex]) {
            baseIndex += 1;
        }
        int index = baseIndex % 12;
        return signs[index];
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float kCount = count / 1000f;
            return String.format(Locale.US, "%.1fk", kCount);
        } else {
            float wCount = count / 10000f;
            return String.format(Locale.US, "%.1fw", wCount);
        }
    }

    /**
     * Values above 99 show "99+", and zero or negative show "".
     */
    private String buildBadgeLabel(int rawCount) {
        if (rawCount <= 0) {
            return "";
        } else if (rawCount > 99) {
            return "99+";
        } else {
            return String.valueOf(rawCount);
        }
    }

    /**
     * Null or whitespace-only text passes only with at least one image. Non-blank text must be at
     * most 200 characters after trimming, whatever the image count.
     */
    public boolean isMomentContentValid(String text, int imageCount) {
        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 200;
    }

    /**
     * The ids are sorted so both users get the same key: ("b", "a") and ("a", "b") both give
     * "a_b". Either null gives "".
     */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    /**
     * Same ordering as getPrivateChatId, joined with ":" instead.
     */
    private static String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        return userId1.compareTo(userId2) < 0 ? userId1 + ":" + userId2 : userId2 + ":" + userId1;
    }

    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * Keeps the first three and last four characters around "****", so "1234567" gives
     * "123****4567". Null or shorter input comes back unchanged, so null stays null.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * A full page means more may follow. A short page or a non-positive page size ends paging.
     */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
