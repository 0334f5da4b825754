/*
 * Stateless helpers for greeting cooldowns, intimacy levels, image URL sizing, VIP expiry and
 * remaining days, star signs, body info and publish-time text. No fields are declared;
 * isGreetCooldownFinished, getVipRemainDays, isVipExpired and formatMomentPublishTime read the
 * current time, and date text follows the default locale and time zone. Thresholds such as the
 * 200-character post limit, the intimacy table and the 1 to 30 second voice range differ from
 * similar helpers elsewhere in the package.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * A count of 20 or more blocks greeting whatever the time; below that, at least 30000 ms must
     * have passed, so 30000 passes and 29999 does not.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Null or empty ids fail; otherwise the "sys_" prefix or one literal id matches.
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * Stops at the first threshold not reached: 300 meets 10, 53 and 261, giving 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 53, 261, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++; else break;
        }
        return level;
    }

    /**
     * Null, empty or non-positive width returns the url unchanged; "&" is used when a query
     * exists, so "a.jpg?t=1" at 200 gives "a.jpg?t=1&x-oss-process=image/resize,w_200".
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String split = url.contains("?") ? "&" : "?";
        return url + split + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Partial days round up; 36 hours left gives 2, and expiry at or before now gives 0.
     */
    public int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // 剩余天数向上取整
        long days = (remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000);
        return (int) days;
    }

    /**
     * A non-positive expiry gives an empty string; otherwise the date is formatted in the default
     * time zone.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new java.util.Date(expireTime));
    }

    /**
     * Blank text needs an image; other trimmed text may be at most 200 characters.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * Empty for zero or less, "999+" above 999.
     */
    private static String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * Null on either side gives ""; the smaller id by compareTo comes first, so both argument
     * orders yield the same key.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * January 19 gives Capricorn and January 20 gives Aquarius; December 22 wraps through index 12
     * back to Capricorn.
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 早于当月分界日则仍属上一个星座
        int index = day < cutoffDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    protected boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Each part appears only when positive and the comma only when both do: (170, 0) gives
     * "170cm", (170, 60) gives "170cm, 60kg", neither gives "".
     */
    private String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 0 or less gives ""; 4 gives "SVIP4".
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Float division with one decimal: 7 gifts over 2 months gives "3.5"; non-positive months give
     * "0".
     */
    private static String getAveragePerMonth(int totalGifts, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalGifts / months);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The year is compared first, so a post from the previous year's last day shows a full date,
     * not "yesterday". A later time in the same year makes dayDiff negative and falls to
     * month-day.
     */
    private String formatMomentPublishTime(long publishTime) {
        Calendar cal = Calendar.getInstance();
        Calendar pub = Calendar.getInstance();
        pub.setTimeInMillis(publishTime);

        if (cal.get(Calendar.YEAR) != pub.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pub.getTime());
        }
        int dayDiff = cal.get(Calendar.DAY_OF_YEAR) - pub.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pub.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pub.getTime());
        }
    }

    /**
     * Percent clamped to 0..100 before the integer multiply.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int p = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * p / 100;
    }

    /**
     * Non-positive expiry gives ""; otherwise the date follows "Expire: ".
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Null, blank or unparsable text gives level 1.
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Inclusive range in milliseconds: 1000 to 30000.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
