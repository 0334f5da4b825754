/*
 * Layout, masking, level and counter helpers for a social feed, chat and profile: image grid
 * columns, masked phone text, experience and closeness levels, compact counts, time labels,
 * hashtags and call pricing. The class holds no state. getChatTimeLabel is the only method that
 * also reads the clock, the default locale and the default time zone. Each method returns a value
 * for the caller to show or check, and they can be called in any order.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    /**
     * 多图宫格排列列数
     */
    protected int calculateGridColumns(int imageCount) {
        // No image or one image gives 1 column, 2 and 4 images give 2 columns (4 becomes 2×2), and
        // every other count, including 3, gives 3.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * 获取展示用脱敏手机号
     */
    public static String maskPhoneNumber(String phone) {
        // Null and strings under 7 chars come back unchanged. Otherwise the first 3 and last 4
        // chars are kept around exactly four asterisks, so "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据生日计算星座
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dateList = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // December days from 22 make index 12, which wraps to 0, Capricorn.
        if (day >= dateList[index]) index = month;
        return constellations[index % 12];
    }

    /**
     * 当前等级经验进度百分比（0-100）
     */
    private static int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        // An empty or inverted range returns 100, which avoids dividing by zero. With min 100 and
        // max 200, current 150 gives 50 × 100 / 100 = 50, and current 250 gives 150, which is
        // clamped to 100.
        if (levelExpMax <= levelExpMin) return 100;
        long percent = (currentExp - levelExpMin) * 100 / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 亲密度等级：依次达到各阈值时等级+1
     */
    public int resolveClosenessLevel(int closeness) {
        int[] levelThresholds = {10, 75, 279, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached, so the level is 0 to 5. Closeness 300
        // passes 10, 75 and 279, stops at 520 and gives 3.
        for (int i = 0; i < levelThresholds.length && closeness >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String singleLine = content.replace("\n", " ").trim();
        // Text over 18 chars keeps the first 18 plus "...", at most 21 chars in all.
        return singleLine.length() > 18 ? singleLine.substring(0, 18) + "..." : singleLine;
    }

    public static String getChatTimeLabel(long timestamp) {
        // A negative diff, meaning a future timestamp, shows "just now". 90 minutes truncates to
        // "1 h ago". From one day on the device's default time zone decides the month-day text.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounding happens after the range check, so 9999 gives "10.0k". The "w" suffix divides by
        // 10000, so 12345 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // The "&" is used when the URL already has a query string; "a.jpg" with width 200 gets
        // "?x-oss-process=image/resize,w_200" appended.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    private static String resolveSexLabel(String sex) {
        // Calling on the literal makes the check null-safe and case-insensitive. Anything else,
        // including null, is "Unknown".
        if ("F".equalsIgnoreCase(sex)) return "Female";
        if ("M".equalsIgnoreCase(sex)) return "Male";
        return "Unknown";
    }

    /**
     * 魅力值格式化
     */
    private static String formatCharmValue(long charm) {
        // Negatives fall into the first branch and show "0"; 2500000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * 按折扣百分比（0-100）计算价格
     */
    protected int calculateDiscountPrice(int price, int discount) {
        // The price is multiplied before the integer division, so the result truncates: 199 at 85
        // gives 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 通话费用：不足1分钟按1分钟计
     */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds up to whole minutes, so 61 s bills as 2. The long product avoids int
        // overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. Text-free posts are valid only with an image. Any non-empty text
        // is judged on its trimmed length alone, up to 200.
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) return imageCount > 0;
        return trimmedContent.length() <= 200;
    }

    public String formatCommentCount(int count) {
        // Zero and negatives give "" here, where formatLikeCount gives "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String singleLine = message.replace("\n", " ").trim();
        // A message over 23 chars keeps the first 23 plus "...".
        return singleLine.length() > 23 ? singleLine.substring(0, 23) + "..." : singleLine;
    }

    /**
     * 余额是否足够赠送礼物
     */
    private static boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }
}
