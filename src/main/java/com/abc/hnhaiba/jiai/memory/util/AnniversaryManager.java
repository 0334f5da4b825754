/*
 * Stateless helpers for display text and small rules: distances, likes, prices and averages become
 * labels, URLs gain query parameters, and phone numbers, SMS codes, nicknames and membership state
 * are checked. No fields exist, so calls are independent; getAgeFromBirthday and isMemberExpired
 * read the current clock, the first through Calendar in the default time zone.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryManager {


    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates: 850.7 gives "850m", while 1234 gives "1.2km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Cut at 24 characters plus "...", after newlines become spaces and the ends are trimmed.
        return text.length() > 24 ? text.substring(0, 24) + "..." : text;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps three leading and four trailing characters: 13812345678 gives 138****5678.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division rounds down: 999 at 85 gives
        // 84915 / 100 = 849.
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, else "?", so "a?x=1" with 200 gives
        // "a?x=1&imageView2/2/w/200".
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + size;
    }

    protected String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal handles a null gender, which falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes a year off while today's month and day are still before the birth month and day. Future
        // dates clamp to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }


    public static String resolveZodiacSign(int month, int day) {
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDayByMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        if (month < 1 || month > 12) {
            return "";
        }

        // Days before the cutoff keep index month - 1, later ones move up one, and the modulo
        // wraps late December to index 0.
        int signIndex = day < cutoffDayByMonth[month - 1] ? month - 1 : month;
        return signs[signIndex % signs.length];
    }

    private long getGiftCoinCost(int coinPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1; the long cast keeps the
        // product from overflowing int.
        return (long) Math.max(coinPrice, 0) * Math.max(quantity, 1);
    }

    private String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        // An empty baseUrl yields "", a missing userId leaves baseUrl as is; otherwise from= is
        // joined with "&" or "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userId;
    }

    public static boolean isMemberExpired(long expireTimeMillis) {
        // A non-positive time counts as expired, as does any time already past.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    public String formatPriceText(long price) {
        String value = String.format(Locale.US, "%.2f", price / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    protected int calculateNextOffset(int currentSize, int pageSize) {
        return Math.max(currentSize, 0) + Math.max(pageSize, 0);
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One or fewer images give 1, exactly 2 or 4 give 2, and 3 or 5 and up give 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // Zero or less gives "", 1500 gives "1.5k" and 12345 gives "1.2w".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度校验：2-20个字符
        if (nickname.length() < 2 || nickname.length() > 20) {
            return false;
        }

        // 内容校验：只能包含字母、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }
}
