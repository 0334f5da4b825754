/*
 * Stateless helpers that format distances, like counts and publish times, trim nicknames and join
 * tags, parse integers leniently, check membership expiry, greeting cooldowns and 4-digit codes,
 * and compute per-minute charges, discounted prices, balance checks and order-independent
 * conversation keys. The class has no fields and no method calls another, so calls share no state
 * and need no order. Methods that read System.currentTimeMillis() or Calendar.getInstance() give
 * answers that depend on the moment of the call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用格式化与校验工具
 */
public class DiaryController {

    /**
     * 会员是否过期 *
     */
    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry always counts as expired; a positive one expires only once it is
        // strictly before now, so an expiry equal to the current millisecond is still active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 距离格式化文本 *
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The cast truncates rather than rounds: 999.9 gives "999m".
            return (int) distance + "m";
        }
        // Locale.US keeps the decimal point a dot and rounds half-up to one place: 1549 gives
        // "1.5km".
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 是否系统会话 *
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Case-sensitive: only the "official_" prefix or the exact id "8888" match.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /** 手机号脱敏展示 */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters and inserts four asterisks: "13812345678"
        // becomes "138****5678". At length 7 nothing is hidden, since the two kept parts cover the
        // whole string.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 是否可以发送打招呼 *
     */
    private boolean canSendGreeting(long lastSendTime, int greetCount) {
        // Twenty or more greetings block sending before the time check is reached.
        if (greetCount >= 20) {
            return false;
        }
        // Otherwise at least 30 seconds must have passed; a lastSendTime of 0 passes.
        return System.currentTimeMillis() - lastSendTime >= 30000;
    }

    /** 点赞数格式化 */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal, half-up: 1250 gives "1.3k", and 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        // From 10000 up the unit is ten thousand: 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 格式化动态发布时间 */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        int year = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Only the calendar year is compared, not elapsed time, so any timestamp in another year,
        // past or future, gets the full date.
        if (year != 0) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within the same year a future timestamp gives a negative difference and falls through to
        // the month-day format.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 根据互动值计算亲密度等级 */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 78, 258, 520, 1314};
        int level = 0;
        // Counts thresholds in order and stops at the first one not reached, so the level is 0 to
        // 5: 300 passes 10, 78 and 258 but not 520, giving 3.
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 安全解析用户等级 */
    public int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 12 " parse as 12; non-digits or int overflow land in the catch, so 0
            // is also the result of a failure.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 按分钟计费（不足一分钟按一分钟计） */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Ceiling division rounds a partial minute up: 61 seconds gives (61 + 59) / 60 = 2
        // minutes.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /** 是否需要显示时间分割线(间隔>10分钟) */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The absolute value makes argument order irrelevant; exactly 600000 ms does not show a
        // divider.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    /** 验证码是否合法 */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** 提取话题标签 */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#', keeping
        // duplicates in order: "#a-b #c" yields "a" and "c".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 限制昵称长度，超出部分以省略号代替 */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        // The ellipsis is added after maxLength characters, so the result is maxLength + 3 long.
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 拼接资料标签（最多5个） *
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(" / ");
            }
            result.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so later valid tags are dropped.
            if (count >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /** 是否会员过期 */
    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 安全解析整数，非法值返回 0 */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 按折扣百分比计算套餐价格 */
    public int getVipPackagePrice(int monthPrice, int discount) {
        // Clamps the discount to 0..100 percent: 150 acts as 100 and -5 as 0.
        int percent = Math.max(0, Math.min(100, discount));
        // Integer division truncates: 999 at 85 gives 84915 / 100 = 849.
        return monthPrice * percent / 100;
    }

    /** 生成会话唯一键（双方ID排序拼接，保证一致性） */
    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Ordering by String.compareTo makes the key independent of argument order: ("b", "a") and
        // ("a", "b") both give "a_b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    /** 余额是否足够 */
    protected boolean isBalanceEnough(long balance, int perCharge, int requiredCount) {
        // The long cast keeps perCharge * requiredCount from overflowing int.
        return balance >= (long) perCharge * requiredCount;
    }
}
