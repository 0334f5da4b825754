/*
 * Turns raw values into display text and numbers for posts, messages, calls, gifts and membership.
 * It extracts hashtags, labels message types, bills call minutes, masks phone numbers, clamps
 * prices and maps closeness scores to levels. There are no fields and no method calls another.
 * Time-based checks read System.currentTimeMillis when called.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after each "#", so "#go-now #x_1"
        // gives "go" and "x_1"; duplicates stay, in order of appearance.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed labels; any other type gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    private static long calculateCallCost(int duration, int coinsPerMinute) {
        if (duration <= 0 || coinsPerMinute <= 0) return 0;
        // 90 seconds rounds up to 2 minutes, so at 10 coins a minute the cost is 20. Non-positive
        // duration or rate costs 0.
        int minutes = (duration + 59) / 60;
        return (long) minutes * coinsPerMinute;
    }

    private boolean isVipExpired(long expireTime) {
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    public String calculateMonthlyAverage(int totalAmount, int months) {
        if (months <= 0) return "0";
        // Float division printed with one decimal under Locale.US: 10 over 3 months gives "3.3".
        // Zero or negative months give "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) totalAmount / months);
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Line breaks become spaces before trimming. Text longer than 21 characters is then cut to
        // 21 plus "...", at most 24 characters in all.
        String msg = content.replace("\n", " ").trim();
        if (msg.length() > 21) {
            return msg.substring(0, 21) + "...";
        }
        return msg;
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal keeps a null gender from throwing; null falls
        // through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static long getMinuteCharge(int duration, int coinsPerMinute) {
        if (duration <= 0 || coinsPerMinute <= 0) return 0;
        int minutes = (duration + 59) / 60;
        return (long) minutes * coinsPerMinute;
    }

    /**
     * 判断消息是否可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed up to and including five minutes after sending.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 会员剩余天数，不足一天按一天计
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Divides by one day as a double and rounds up, so 1.2 days left gives 2; an expiry now or
        // in the past gives 0.
        return (int) Math.ceil(diff / (24.0 * 60 * 60 * 1000));
    }

    private static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to fit: 11 digits, a leading 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int updatePraiseCount(int praiseCount, boolean isPraised) {
        // Liking adds one; unliking subtracts one but never goes below 0.
        return isPraised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around four asterisks, so "abcdefghijk"
        // gives "abc****hijk"; null or shorter than 7 is returned as is.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 解析星座：日期未到分界日取本月索引，否则取下一个
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] starts = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        // Days on or after the month's boundary take the next sign, and % 12 wraps December 22
        // onward back to Capricorn.
        int sign = day < starts[idx] ? idx : month;
        return signs[sign % 12];
    }

    private String appendImageResizeParam(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        String param = url.contains("?") ? "&" : "?";
        // Chooses "&" or "?" so the resize path joins any existing query: "p.png" with 300 gives
        // "p.png?imageView2/2/w/300".
        return url + param + "imageView2/2/w/" + size;
    }

    public int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 before multiplying, and integer division truncates, so
        // 999 at 15 gives 149.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 as 1; the long cast happens before
        // multiplying.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 按亲密度阈值逐级计算等级
     */
    protected int resolveClosenessLevel(int closenessScore) {
        // Thresholds ascend and the loop stops at the first one not reached, so a score of 300
        // passes 10, 52 and 214 and gives level 3; results run from 0 to 5.
        int[] thresholds = {10, 52, 214, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (closenessScore >= t) level++;
            else break;
        }
        return level;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        // Hidden for zero or negative counts, and capped at "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
}
