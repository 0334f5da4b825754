/*
 * Input checks and small helpers for sign-up, messaging and sharing: nickname, code and phone
 * checks, lenient integer parsing, per-minute charging, greeting and recall limits, and URL
 * parameters. Nothing is stored between calls. The time rules compare their arguments with
 * System.currentTimeMillis(), so answers can change as time passes. The helpers stand alone and
 * can be called in any order.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.util.Locale;

public class AnniversaryParser {

    /**
     * 昵称校验：1-20位字母数字下划线
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmedNickname = nickname.trim();
        // The length after trimming must be 1 to 20. matches needs the whole string to fit, so "a
        // b" fails.
        return trimmedNickname.length() >= 1 && trimmedNickname.length() <= 20
                && trimmedNickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 验证码校验：6位数字
     */
    public static boolean isValidVerifyCode(String verifyCode) {
        // Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 短信验证码校验：4位数字
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 礼物数量解析：空值或解析失败返回0
     */
    private static int parseGiftCount(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 整数解析：空值或解析失败返回1
    public static int parseSafeInt(String value) {
        // Blank or unparsable input gives 1 here, where parseGiftCount gives 0.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isValidPhone(String phone) {
        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        // Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 按分钟计费，不足1分钟按1分钟计
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmedContent = content == null ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0; // 无文字但有图片，允许发布
        }
        // Text of any length up to 500 is accepted, whatever the image count.
        return trimmedContent.length() <= 500;
    }

    // 用户昵称截断
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of 0 or below turns truncation off. "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // 本次加载条数达到页大小时，认为可能还有更多数据
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * The daily count is checked first. With lastSendTime 0 the elapsed time is huge, so a first
     * greeting passes; exactly 30000 ms later is allowed.
     */
    private boolean canSendGreeting(long lastSendTime, int sendDailyCount) {
        // 最多发送5条打招呼消息
        if (sendDailyCount >= 5) {
            return false;
        }
        // 30秒内不能重复发送打招呼消息
        if (System.currentTimeMillis() - lastSendTime < 30 * 1000) {
            return false;
        }
        return true;
    }

    // 消息发送5分钟内可撤回
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The bound is inclusive, so exactly 300000 ms after sending is still recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    // 与上一条消息间隔超过5分钟时显示时间分隔
    private boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 5 * 60 * 1000;
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code is appended as given, with no encoding. "page?a=1" with "AB" gives
        // "page?a=1&inviteCode=AB".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", meters / 1000);
        }
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        // Adding 86399999 (one day minus 1 ms) before dividing by 86400000 rounds up. 1 ms left
        // gives 1 day, and exactly two days give 2.
        long diffMs = vipExpireTime - System.currentTimeMillis();
        if (diffMs <= 0) {
            return 0;
        }
        // 向上取整，不足1天按1天计算
        return (int) ((diffMs + 86399999L) / 86400000L);
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static boolean isMemberExpired(long expireTime) {
        // Zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (width <= 0) {
            return url;
        }
        // The "&" keeps any existing query; "p.png?v=2" with 100 gets
        // "&x-oss-process=image/resize,w_100".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // 超出长度时，截取前maxLength位，拼接...
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }
}
