/*
 * Stateless helpers for prices, averages, phone masking, tags, ages, zodiac signs and VIP labels.
 * There are no fields, so there is no shared state or call order. calculateAge reads the current
 * date through Calendar, and formatVipExpireDate formats with the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {
    /**
     * Below 1000 the value is truncated, so 999.9 gives "999m". 1530 gives "1.5km", and a negative
     * distance gives "".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * The discount is the percentage of the price kept, clamped to 0 through 100. Integer division
     * rounds down, so (199, 85) gives 169 and a rate of 150 acts as 100.
     */
    public int getVipPackagePrice(int currentPrice, int discount) {
        int rate = Math.min(100, Math.max(0, discount));
        return currentPrice * rate / 100;
    }

    /**
     * Newlines are flattened to spaces and the text is trimmed before measuring, so only text
     * still too long gets cut and suffixed with "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // 消息摘要 26 字符
        if (text.length() > 26) {
            return text.substring(0, 26) + "...";
        }
        return text;
    }

    /**
     * Non-positive months give "0". Otherwise float division is shown to one decimal, so (10, 3)
     * gives "3.3".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 手机号脱敏显示
    private static String formatDisplayPhone(String phone) {
        // A null string or one shorter than 7 chars comes back unchanged. Otherwise the first 3
        // and last 4 chars surround "****", so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses the same clamp and rounding as getVipPackagePrice: a rate of 0 gives 0, and a rate
     * above 100 acts as 100.
     */
    public int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.min(100, Math.max(0, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * The text is trimmed first, so " 42 " gives 42. Null, blank or unparsable text gives 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 按月日判断星座
    private String resolveZodiacSign(int month, int day) {
        // boundaryDays holds each month's first day of the next sign. August 23 moves index 7 to
        // 8, Virgo, and % 12 wraps late December to Capricorn.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= boundaryDays[signIndex]) {
            signIndex = month;
        }
        signIndex = signIndex % 12;
        return signs[signIndex];
    }

    /**
     * Each part appears only when positive, and ", " joins them only when both appear.
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * A URL that already has "?" gets "&". An empty base gives "", and an empty code returns the
     * base as is. "a?x=1" with "Z" gives "a?x=1&code=Z".
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Collects each run of ASCII letters, digits and underscores after a '#', without the '#', in
     * order and with duplicates kept. "#a #b! #a" gives {"a","b","a"}.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int calculateAge(long birthdayMillis) {
        // A non-positive time, including the epoch itself, gives 0 before any calendar is read.
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday is still ahead by month and day. A birth date
        // in the future clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Newlines are flattened and the text is trimmed before measuring, so only text still over the
     * limit gets "...".
     */
    public String trimMessagePreview(String lastMessage) {
        if (lastMessage == null) return "";
        String text = lastMessage.replace("\n", " ").trim();
        // 最后消息摘要 29 字符
        if (text.length() > 29) {
            return text.substring(0, 29) + "...";
        }
        return text;
    }

    // 亲密度等级（6 档）
    private int resolveClosenessLevel(int score) {
        // Counts thresholds reached in order and stops at the first miss, giving 0 to 5. 100
        // reaches 10 and 87, which gives 2.
        int[] thresholds = {10, 87, 277, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * Null and blank tags are skipped. At most 5 trimmed tags are joined by ", ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 0 or below gives "", 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number.
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A non-positive time gives "". Otherwise "Expire: " is followed by year.month.day in the
     * default time zone.
     */
    private static String formatVipExpireDate(long expireMillis) {
        if (expireMillis <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * A non-positive maxLength leaves the name whole. A longer name keeps maxLength chars plus
     * "...".
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Casting to long before multiplying keeps large totals exact. 100000 × 100000 would overflow
     * an int.
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
