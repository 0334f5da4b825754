/*
 * Stateless helpers for a chat-and-social client: each method takes plain values and returns a
 * flag, a number or a display string. Methods that check a time window also read
 * System.currentTimeMillis, so their answers change as the clock moves. No method reads fields or
 * calls another, so no call order is needed. Text helpers return an empty string for zero,
 * negative or null input so callers can hide the related view.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Locale;

/**
 * 用户交互工具：
 * 负责处理会员到期判断、验证码的本地校验、打招呼频率限制，以及未读角标、时间、昵称等展示文案整理。
 */
public class DiaryManager {

    /** 校验短信验证码是否为 6 位数字。 */
    public static boolean checkSmsCode(String smsCode) {
        // Null or any length other than six is rejected before the loop; Character.isDigit also
        // accepts non-ASCII digits such as full-width ones.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 计算资料完整度分数。 */
    private int getInfoCompleteness(String nickName, String avatar, String bio, int photoCount) {
        // Scoring gives 30 for a non-empty nickname, 20 each for an avatar and a bio that are not
        // blank after trimming, and 5 per photo up to six; a nickname, an avatar and 4 photos give
        // 30+20+20=70. A negative photoCount subtracts, and the final cap keeps the total at most
        // 100.
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 校验 6 位验证码。 */
    private boolean isValidVerifyCode(String verifyCode) {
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

    /** 判断当前是否允许继续发送打招呼消息。 */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap of 20 is checked first; below it, at least 30 seconds must have passed
        // since lastSendTime, so a lastSendTime of 0 passes the interval test.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30000L;
    }

    /** 将未读数量转成气泡展示文本。 */
    public static String formatUnreadCount(int count) {
        // Zero and negatives give an empty string so the bubble can be hidden; 1000 and above
        // collapse to "999+".
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /** 解析礼物数量输入框文本，为空或无法解析时返回 1。 */
    public static int parseGiftCount(String input) {
        // Blank input falls back to 1. Parsed text is returned as is, so "0" or "-3" come back
        // unchanged, while non-numeric text or a value outside the int range throws
        // NumberFormatException and also yields 1.
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 计算通话计费金额。按每分钟金额计费，不足一分钟按一分钟计算。 */
    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before integer division rounds up to whole minutes: 61 seconds gives
        // (61+59)/60 = 2 minutes, so a price of 10 per minute costs 20.
        long minutes = (long) ((durationSeconds + 59) / 60);
        return minutes * pricePerMinute;
    }

    /** 将性别编码转成展示文案。 */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal tolerates a null argument, and it also matches
        // lower case, so null, "m" and "f" are handled without a separate check.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 给分享链接拼接邀请来源参数。 */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether a query string already exists: "a/b" becomes
        // "a/b?from=X", while "a/b?x=1" becomes "a/b?x=1&from=X".
        String prefix = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + prefix + "from=" + inviteCode;
    }

    /** 将红点数量转换成入口角标文案。 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** 将未读数转换成徽章文字。 */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /** 根据会员到期时间计算页面展示文案。 */
    public String getMemberExpireText(long expireTime) {
        // A non-positive time means no expiry is set and produces an empty string; otherwise the
        // date is formatted in the default time zone and locale.
        if (expireTime <= 0L) {
            return "";
        }
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Valid until " + format.format(new java.util.Date(expireTime));
    }

    /** 根据双方用户 id 生成稳定的私聊会话 key。 */
    protected String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering the two ids with compareTo makes the key independent of argument order, so
        // ("b","a") and ("a","b") both give "a-b". The comparison is lexicographic, so "10" sorts
        // before "9".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "-" + userIdB : userIdB + "-" + userIdA;
    }

    /** 格式化聊天消息时间。 */
    public String formatMessageTime(long time) {
        // A time in the future makes diff negative and falls into "just now". The divisions
        // truncate, so 90 minutes gives 5400000/3600000 = 1 and shows "1 h ago"; a day or more
        // switches to an absolute date.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(time));
        }
    }

    /** 维护点赞数增减。 */
    private int updatePraiseCount(int currentCount, boolean praised) {
        // Unliking never drops the count below zero; liking has no upper bound.
        return praised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 根据生日月日计算星座名称。 */
    private static String resolveZodiacSign(int month, int day) {
        // signs and dayLimits are both indexed by month-1; dayLimits holds, for each month, the
        // first day that belongs to the next sign.
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // Before the cut-off day the month's own sign at month-1 is used, otherwise the following
        // one, with month % 12 wrapping December to index 0. March 25 gives 25 >= 21, index 3,
        // Aries; December 25 gives index 0, Capricorn.
        if (day < dayLimits[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return signs[index % 12];
    }

    /** 限制昵称展示长度，超出时补省略号。 */
    public static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        // Truncation keeps the first maxLength chars and then adds three dots, so the result is
        // maxLength+3 long; a non-positive maxLength disables truncation.
        return nickName.substring(0, maxLength) + "...";
    }

    /** 格式化评论数量，超过 1000 后压缩展示。 */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // From 1000 to 9999 the count is shown in thousands with one decimal, so 1500 gives
            // "1.5k", and Locale.US keeps the decimal point a dot. From 10000 the unit becomes
            // ten-thousands, so 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 将 VIP 等级映射为标签文案。 */
    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names; higher levels append the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /** 判断会员是否已经到达到期时间。 */
    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry means no membership and counts as expired; the member stays valid
        // up to and including the exact expiry millisecond.
        if (expireTime <= 0L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }
}
