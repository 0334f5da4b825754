/*
 * Validates and formats values for chat and profile screens: nicknames, phone numbers, post text,
 * voice lengths, fees, discounts, VIP expiry, distances, badges and link parameters. The class
 * holds no fields, so methods share no state and can be called in any order. Each result comes
 * from the arguments; the VIP checks and the greeting cooldown also read the system clock, and the
 * expiry date uses the default locale and time zone. The two conversation-key methods build the
 * same "smaller:larger" form, so a key from one matches a key from the other.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    protected boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        // Trimming first means surrounding spaces are dropped and not counted, so "  ab_1 "
        // passes, while an inner space or a non-ASCII letter fails the pattern.
        String name = nickName.trim();
        // 长度1-20，仅支持英文、数字和_
        if (name.length() < 1 || name.length() > 20) return false;
        // matches must fit the whole string, so one bad character anywhere rejects the name.
        return name.matches("[A-Za-z0-9_]+");
    }

    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Blank or missing input falls back to level 1. Text that fails to parse also gives 1,
            // including numbers beyond the int range.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        // A non-positive previous time means there is no earlier message, so the time is shown.
        // Otherwise the absolute gap is used, so the order of the two stamps does not matter, and
        // a gap of exactly 300000 ms does not show the time.
        if (lastMessageTime <= 0) return true;
        // 相隔超过5分钟显示时间
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * 私聊会话 ID，两个用户 ID 按字典序拼接
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo makes the key independent of argument order: ("bob","amy") and
        // ("amy","bob") both give "amy:bob".
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计
     */
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Adding 59 before the integer division rounds partial minutes up: 61 s gives 120/60 = 2
        // minutes. The minute count is cast to long before it is multiplied by the price.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        if (discountPercent < 0) discountPercent = 0;
        if (discountPercent > 100) discountPercent = 100;
        // The percent is clamped to 0..100 and the result is that share of the price, truncated:
        // 199 at 50 gives 99.
        return originalPrice * discountPercent / 100;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The same clamp is done inline with max and min: 200 at 120 is clamped to 100 and gives
        // 200.
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        // 提前7天提示
        long left = vipExpireTime - System.currentTimeMillis();
        // True only when expiry falls within the next 7 days (604800000 ms). An expiry already
        // passed gives a non-positive gap and false.
        return left > 0 && left <= 7 * 24 * 3600 * 1000L;
    }

    /**
     * 帖子内容长度校验
     */
    public static boolean checkPostContent(String content, int imageCount) {
        if (content == null) content = "";
        content = content.trim();
        // Null was already turned into an empty string, so a post without text passes only with at
        // least one image. The 140 limit counts UTF-16 chars of the trimmed text.
        if (content.isEmpty()) return imageCount > 0; // 纯图片允许
        return content.length() <= 140;
    }

    /**
     * 打招呼次数与冷却限制
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked before the clock, so 20 greetings block no matter how much
        // time has passed. A lastGreetTime of 0 makes the elapsed time huge, so the cooldown
        // counts as finished.
        if (greetCount >= 20) return false; // 最多20次
        // 60s 冷却
        return (System.currentTimeMillis() - lastGreetTime) >= 60 * 1000L;
    }

    /**
     * 手机号正则验证
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // 中国大陆11位手机校验
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 聊天会话唯一 ID 生成
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + ":" + userB;
        }
        return userB + ":" + userA;
    }

    private static String getDistanceText(double metres) {
        if (metres < 0) {
            return "";
        }
        if (metres < 1000) {
            // Values below 1000 are truncated, not rounded, so 999.9 gives "999m". From 1000 up,
            // one decimal in km with a dot from Locale.US: 2500 gives "2.5km".
            return (int) metres + "m";
        }
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    /**
     * VIP 即将到期检查
     */
    public static boolean shouldShowRenewTip(long vipExpireAt) {
        long remainMs = vipExpireAt - System.currentTimeMillis();
        if (remainMs <= 0) return false;
        // 距离到期小于等于7天需要显示续费提示
        return remainMs <= 7 * 24 * 3600 * 1000L;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses the default locale and the JVM time zone, so the same timestamp can print
        // a different day in another zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireTime));
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            // A maxLength of 0 or less turns truncation off. When a name is cut, the result is
            // maxLength chars plus "...", three longer than the limit.
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 亲密度等级：每达到一个门槛值升一级
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 52, 242, 520, 1314};
        int level = 0;
        // Counts thresholds reached in ascending order and stops at the first one missed. 300
        // passes 10, 52 and 242 but not 520, giving level 3; the top level is 5, from 1314 up.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // 语音消息时长约束
    private static boolean isVoiceDurationValid(long durationMs) {
        // 最短2秒
        return durationMs >= 2000L && durationMs <= 60000L;
    }

    public String buildShareLink(String shareUrl, String code) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return shareUrl;
        }
        // A "?" anywhere in the URL switches the separator to "&": "a?x=1" with code "c" gives
        // "a?x=1&code=c".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "code=" + code;
    }

    private String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+"; zero or negative counts give an empty string so no
        // badge text shows.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }
}
