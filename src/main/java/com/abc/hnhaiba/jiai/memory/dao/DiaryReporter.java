/*
 * Static and instance helpers for member expiry, zodiac and closeness levels, profile scoring,
 * money, counts, distance and input checks. The class has no fields, so each method depends only
 * on its arguments. The expiry checks also read the system clock.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    private boolean needShowVipDialog(long memberExpire) {
        long now = System.currentTimeMillis();
        // True only when the expiry is still ahead and no more than 24 hours away.
        long diff = memberExpire - now;

        // 仅到期前24小时内显示
        return diff > 0 && diff <= 24 * 3600 * 1000L;
    }

    // 根据月日计算星座(日期早于当月分界日则取上一个星座)
    protected String resolveZodiacSign(int month, int day) {
        // Index i of signs pairs with startDayOfMonth[i] as the first day of the sign at index i+1
        // in month i+1. Days before that boundary keep the sign at month-1. Month 3 day 10: 10 <
        // 21 → idx 2 → "Pisces"; day 25 → idx 3 → "Aries"; month 12 day 25 → idx 12 → 12 % 12 = 0
        // → "Capricorn". Months outside 1–12 give empty text. The day is not range-checked.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] startDayOfMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        if (month < 1 || month > 12) return "";
        int idx = day < startDayOfMonth[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    private static String formatVipExpireDate(long expireTime) {
        // Non-positive timestamps give empty text.
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    // 亲密度等级：每达到一个阈值升一级
    private int resolveClosenessLevel(int totalInteractCount) {
        int level = 0;
        // The level equals the number of thresholds reached, counted in order, and the loop stops
        // at the first one not met. 9 → 0, 300 → 3, 1314 → 5.
        int[] thresholds = {10, 70, 286, 520, 1314};
        for (int i = 0; i < thresholds.length && totalInteractCount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * The header only has to be non-empty, while sign and bodyInfo must be non-blank after trim to
     * score.
     */
    public static int getInfoCompleteness(String header, String sign, String bodyInfo, int picCount) {
        // The header is worth 30, each other text field 20 and images 5 each up to 6, so the
        // highest reachable score is 100.
        int score = 0;
        if (header != null && !header.isEmpty()) {
            score += 30;
        }
        if (sign != null && !sign.trim().isEmpty()) {
            score += 20;
        }
        if (bodyInfo != null && !bodyInfo.trim().isEmpty()) {
            score += 20;
        }
        int photoScore = Math.min(picCount, 6) * 5;
        score += photoScore;
        return Math.min(score, 100);
    }

    private static String[] parseHashTags(String postContent) {
        // Returns tag bodies without the '#', in order of appearance, with duplicates kept.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 分转元,整数金额去掉 ".00"
    public static String formatPriceText(long price) {
        // Divides cents by 100.0 and rounds to two decimals. ".00" is dropped only for whole
        // amounts, so 1200 → "12", 1250 → "12.50", 5 → "0.05".
        String priceStr = String.format(Locale.US, "%.2f", price / 100.0);
        return priceStr.endsWith(".00") ? priceStr.substring(0, priceStr.length() - 3) : priceStr;
    }

    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 分转元,整数金额去掉 ".00"
    public static String formatCentToYuan(long cent) {
        String yuanStr = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuanStr.endsWith(".00") ? yuanStr.substring(0, yuanStr.length() - 3) : yuanStr;
    }

    // 消息类型摘要：1图片 2语音 3视频 4礼物 5通话
    private static String resolveMessageDigest(int messageType) {
        // Codes 1–5 map to bracketed labels. Any other type gives empty text.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected boolean isOfficialAccount(String userId) {
        // Null or empty ids are never official. Otherwise it matches the "system_" prefix or the
        // exact id "10000".
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int len = trimmed.length();
        if (len < 2 || len > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Zero or negative gives empty text. The thresholds then follow the k and w scheme, e.g. 1530
     * → "1.5k" and 25000 → "2.5w".
     */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // Non-positive values count as expired. An expiry equal to now does not.
        return memberExpireTime <= 0L || memberExpireTime < System.currentTimeMillis();
    }

    public static String formatDisplayPhone(String phone) {
        // Returns the input unchanged when it is null or shorter than 7. Otherwise it gives 3
        // chars + "****" + the last 4.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) topics.add(matcher.group(1));
        return topics.toArray(new String[0]);
    }

    public static int parseSafeInt(String value) {
        // Null, blank or unparseable text gives 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public String formatDistance(double distanceMeter) {
        // Negatives give empty text. Below 1000 the distance is truncated to whole metres, e.g.
        // 999.9 → "999m". Otherwise it shows one decimal of km, e.g. 1500 → "1.5km".
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both values are floored at 0 and then added, so the next offset is never below the page
        // size or the current offset.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }
}
