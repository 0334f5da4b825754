/*
 * Stateless helpers for user profiles, messages and likes. They turn raw values into display text
 * and check user input: counts become short strings, codes, phone numbers and nicknames are
 * matched against fixed patterns, URLs get query parameters, and prices are derived from cents and
 * percent discounts. The class has no fields, so the methods share no state and may be called in
 * any order. Only canRecallMessage reads the clock, and getMemberExpireText depends on the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    /** 解析礼物赠送数量 */
    protected int parseGiftCount(String input) {
        // Null or blank input yields 0, as does any text Integer.parseInt rejects, such as "3x" or
        // a value beyond int range; " 12 " parses to 12 after trimming.
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 格式化性别展示 */
    public String resolveSexLabel(String sex) {
        // Matching ignores case, and null falls through to "Unknown" because equalsIgnoreCase
        // returns false for null.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 点赞切换后计算点赞数 */
    protected int computeLikeCountAfterToggle(int count, boolean follow) {
        // Unfollowing never drops the count below zero: 0 stays 0, while 5 becomes 4.
        return follow ? count + 1 : Math.max(0, count - 1);
    }

    /** 根据生日计算星座 */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dividers = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each month's divider is the first day of the next sign, and days before it keep the sign
        // at index month-1. For example, March 25 is not below 21, so index 3 gives "Aries".
        // December 25 gives index 12, which wraps to 0, "Capricorn".
        int index = (day < dividers[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    /** 给图片链接拼接缩放参数 */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A URL that already holds "?" gets "&", otherwise "?". So "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    /** 根据消息类型返回可读摘要 */
    private String resolveMessageDigest(int msgType) {
        // Type values outside 1 to 5 produce an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 消息撤回时间是否在允许范围内 */
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 180 seconds inclusive, and a send time in the future gives a negative
        // difference, so it still counts as recallable.
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 180 * 1000L;
    }

    /** 格式化点赞量展示 */
    public static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Values from 1000 to 9999 are shown in thousands with one decimal, so 1234 gives "1.2k".
        // From 10000 up they are shown in units of ten thousand, so 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化性别展示 */
    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 格式化VIP过期时间展示 */
    public static String getMemberExpireText(long time) {
        if (time <= 0) return "";
        // A new SimpleDateFormat is built on each call and formats in the default time zone.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    /** 格式化评论数 */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 给邀请链接追加邀请码 */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing base URL gives "", while a missing code leaves the base unchanged; the code is
        // appended as given.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    /** 是否展示消息时间分割 */
    public boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // The absolute gap makes argument order irrelevant. A divider appears only when messages
        // are more than 10 minutes apart, and always when lastMessageTime is 0 or less.
        long gap = Math.abs(currentMessageTime - lastMessageTime);
        return gap > 10 * 60 * 1000L;
    }

    /** 校验用户昵称 */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // The trimmed value is checked, so " ab_1 " passes; it must be 1 to 16 ASCII letters,
        // digits or underscores.
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 16
                && value.matches("[A-Za-z0-9_]+");
    }

    /** 校验手机号码 */
    protected boolean checkMobileNumber(String mobile) {
        // matches() requires the whole string to fit: 11 digits, a leading 1 and a second digit
        // from 3 to 9, with no trimming.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 格式化未读消息数展示 */
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 校验验证码 */
    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 计算月均值 */
    protected String calculateMonthlyAverage(int count, int months) {
        // A non-positive month count returns "0"; otherwise 7 over 2 months gives "3.5".
        if (months <= 0) return "0";
        float avg = (float) count / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 分转元 */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" suffix is removed, so 1000 cents gives "10" while 1050 gives
        // "10.50".
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** 根据折扣计算会员套餐实付 */
    public int getVipPackagePrice(int price, int discount) {
        if (discount < 0) discount = 0;
        if (discount > 100) discount = 100;
        // The discount is a percent clamped to 0..100, and integer division truncates the result:
        // price 1999 at 80 gives 159920 / 100 = 1599.
        return price * discount / 100;
    }
}
