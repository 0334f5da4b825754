/*
 * Independent helpers for chat and membership screens. They classify conversation IDs, build
 * share, invite and thumbnail URLs, truncate nicknames, mask phone numbers, and compute call
 * charges, ages and progress. They also test VIP expiry windows against the current clock in epoch
 * milliseconds. The class keeps no state and its methods do not call one another. The URL builders
 * pick "?" or "&" depending on whether the base already has a query string.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.util.Calendar;
import java.util.Locale;

/**
 * 工具类 MemoryManager
 */
public class MemoryManager {

    protected boolean isSystemConversation(String targetId) {
        // Null or empty IDs are never system conversations; otherwise the "sys_" prefix or the
        // exact ID "10000" marks one.
        if (targetId == null || targetId.isEmpty()) {
            return false;
        }
        return targetId.startsWith("sys_") || "10000".equals(targetId);
    }

    public boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String buildThumbnailUrl(String imageUrl, int width) {
        // Invalid input, including null, returns imageUrl unchanged. Example: "a.jpg" with 200
        // gives "a.jpg?imageView2/2/w/200", while "a.jpg?x=1" gets "&" instead.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "imageView2/2/w/" + width;
    }

    protected String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // Without a code, baseUrl is returned as-is. Note that baseUrl itself is used as the base
        // link.
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + shareCode;
    }


    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns off truncation. Otherwise "abcdef" with 4 gives
        // "abcd...", so the result can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean shouldShowRenewTip(long vipExpireTime) {
        // The difference is in milliseconds; the tip shows only while expiry lies within the next
        // three days and has not passed.
        long leftDays = vipExpireTime - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 3 * 24 * 60 * 60 * 1000;
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the two IDs lexicographically gives the same result for either argument order:
        // ("b", "a") and ("a", "b") both give "a-b".
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        }
        return uid2 + "-" + uid1;
    }

    public static String appendInviteCode(String baseUrl, String inviterCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing inviter code returns the link untouched rather than adding an empty parameter.
        if (inviterCode == null || inviterCode.isEmpty()) return baseUrl;
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "inviteCode=" + inviterCode;
    }

    /**
     * 通话扣费计算（分钟向上取整）
     *
     * @param second        通话时长（秒）
     * @param minutePrice   每分钟单价
     * @return 扣费总金额
     */
    private static long calculateCallCost(int second, int minutePrice) {
        if (second <= 0 || minutePrice <= 0) return 0L;
        // Adding 59 before dividing rounds partial minutes up: 61 seconds bill 2 minutes and 60
        // seconds bill 1. The long cast keeps minute × price from overflowing int.
        int minute = (second + 59) / 60;
        return (long) minute * minutePrice;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while expiry falls within the next 24 hours.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }


    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    //验证码校验
    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each a digit by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 消息类型标签
    protected String getMessageTypeLabel(int messageType) {
        // Unknown types, including 0, map to an empty string.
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

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int parseSafeInt(String text) {
        // Blank or unparsable text, including values outside int range, falls back to 1 instead of
        // throwing.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        // 1500 gives "15" and 1550 keeps "15.50".
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 等级进度百分比
    protected int getLevelProgress(long value, long minVal, long maxVal) {
        if (maxVal <= minVal) return 100;
        // Example: 150 in the range 100–300 gives 25; results are clamped to 0–100.
        long progress = (value - minVal) * 100 / (maxVal - minVal);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the age changes at local midnight on the
        // birthday.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Subtracts a year when this year's month and day have not yet reached the birth month and day.
        // Future birthdays yield 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatDisplayPhone(String phone) {
        // Null or short numbers are returned unchanged. Otherwise the first three and last four
        // characters are kept: "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 礼物余额足够判断
    private boolean canAffordGift(long myCent, int price, int num) {
        // Casting price to long first prevents int overflow in price × num.
        return myCent >= (long) price * num;
    }


}
