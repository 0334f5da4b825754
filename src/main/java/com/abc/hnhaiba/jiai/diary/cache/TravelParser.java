/*
 * Stateless helpers that turn raw numbers, epoch-millisecond timestamps and strings into display
 * text or yes/no decisions: intimacy and VIP levels, abbreviated counts, ages, fees, query strings
 * and input checks. The class has no fields, and no method calls another, so each one can be
 * changed on its own. Methods that read System.currentTimeMillis, the default locale or the
 * default time zone give results that depend on when and where they run, so tests of them must
 * control or compute against the clock.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    /**
     * 根据亲密度值计算亲密度等级（0-5级）
     */
    public static int getIntimacyLevel(int value) {
        // 亲密度阈值数组
        int[] thresholds = {10, 59, 228, 520, 1314};
        // Each threshold the value reaches adds one level, and the loop stops at the first
        // threshold it misses, which only works while the array stays ascending; for example 300
        // passes 10, 59 and 228, fails 520 and gives 3, while 1314 or more gives 5 and anything
        // below 10 gives 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 会员到期时间文本，时间无效返回空串
     */
    protected String getMemberExpireText(long l) {
        // A zero or negative timestamp gives the empty string instead of a 1970 date; otherwise
        // the date is formatted in the device's default time zone.
        if (l <= 0) return "";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + f.format(new Date(l));
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    private int calculateVipLeftDays(long l) {
        long now = System.currentTimeMillis();
        long diff = l - now;

        // l is an epoch-millisecond expiry, so diff is the time still left and an expired or
        // current value gives 0; adding one day minus one millisecond before dividing rounds a
        // partial day up: 1 ms gives 1, exactly 86400000 ms gives 1, and 86400001 ms gives 2.
        if (diff <= 0) return 0;

        // 向上取整：(剩余毫秒数 + 一天毫秒数 - 1) / 一天毫秒数
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 访客数字格式化
     */
    public static String formatVisitorCount(int count) {
        // 数量非正返回空
        if (count <= 0) return "";

        // 千以内直接返回数字字符串
        if (count < 1000) return String.valueOf(count);

        // 千位以上格式化为 k
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);

        // 万位以上格式化为 w
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 魅力值格式化：负数算0，<1000直转，<1百万取k，否则取m
     */
    public String formatCharmValue(long value) {
        // Negative values also take this branch and Math.max turns them into "0"; larger values
        // divide as double, so 2500 gives "2.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 打招呼冷却是否结束：次数未达上限且距上次超过30秒
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // 次数达到上限禁止继续发送
        if (greetCount >= 10) return false;
        // The 10-send cap is checked before the clock. The cooldown is 30000 ms, i.e. 30 s,
        // measured from lastGreetTime.
        long current = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the elapsed time huge, so a user who has never greeted passes
        // as long as the count is under 10.
        return (current - lastGreetTime) >= 30000L;
    }

    /**
     * 拼接带邀请码的分享链接
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        // 链接为空直接返回空串
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // 无邀请码直接返回原始链接
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        // 判断已有参数则拼接&，否则拼接?
        String separator = baseUrl.contains("?") ? "&" : "?";
        // The separator depends only on whether baseUrl already contains "?": "/p" becomes
        // "/p?inviteCode=X" and "/p?x=1" becomes "/p?x=1&inviteCode=X".
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 非负偏移量相加，得到下一页偏移
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to zero on its own before adding, so (-5, 20) gives 20 and (40,
        // -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 会员到期判断：到期时间-当前时间，在0到7天内才提示
     */
    public boolean needShowVipDialog(long l) {
        long remain = l - System.currentTimeMillis();
        // 7 * 24 * 60 * 60 * 1000L is 604800000 ms, and the trailing L makes the last
        // multiplication long; exactly seven days left still shows the dialog, while an expired
        // time does not.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 按分钟计费：时长向上取整为分钟数后乘以费率
     */
    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // 参数无效返回0
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;

        // 向上取整：秒数转成分钟（不足1分钟按1分钟计算）
        int minute = (durationSeconds + 59) / 60;
        // Casting the rate to long makes the product long, so the result cannot overflow int; 61
        // seconds at 5 per minute rounds up to 2 minutes and costs 10.
        return minute * (long) pricePerMinute;
    }

    /**
     * 计算年龄：根据出生时间戳计算周岁年龄
     */
    protected int calculateAge(long birthday) {
        // 出生时间无效直接返回0
        if (birthday <= 0) {
            // A zero or negative timestamp is treated as unset rather than as a date before 1970.
            return 0;
        }

        // Both calendars use the default time zone, so the year, month and day values depend on
        // the device setting.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();

        // 设置出生时间戳
        birth.setTimeInMillis(birthday);

        // 初步计算年份差
        int diffYear = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // 补算周岁：若当前时间的月日早于生日的月日，说明今年还没过生日
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            // Born on 15 March 2000 and checked on 10 March 2024, the months match and 10 < 15, so
            // 24 drops to 23; on 15 March it stays 24.
            diffYear--;
        }

        // 防护：年龄计算结果防止出现负数
        return Math.max(diffYear, 0);
    }

    /**
     * 格式化评论数为数字/k/w形式
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            // Non-positive counts give "0" here, while the visitor count formatter above gives the
            // empty string.
            return "0";
        }

        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // The division is in float and prints one decimal with a dot under Locale.US whatever
            // the device locale: 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    /**
     * 格式化粉丝数
     */
    public String formatFansCount(int count) {
        // Same thresholds, units and "0" fallback as formatCommentCount.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * 截取昵称至规定长度，超出部分补充省略号
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        // 昵称为空直接返回空字符串
        if (nickname == null) {
            return "";
        }

        // 最大显示长度无效或昵称长度不超过限制，直接返回原始昵称
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            // A non-positive maxLength turns truncation off; otherwise the result is maxLength
            // chars plus three dots, so "abcdefgh" with 5 gives "abcde...".
            return nickname;
        }

        // 超出长度则截取昵称，末尾补充省略号
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 判断用户ID是否为官方账号（系统账号/固定官方ID）
     */
    public boolean isOfficialAccount(String userId) {
        // 用户ID为空直接返回非官方账号
        if (userId == null || userId.isEmpty()) {
            // Both checks compare the raw string with case and spaces kept, so " 10000" or
            // "System_1" count as not official.
            return false;
        }

        // 规则1：用户ID以system_开头 → 系统内置官方账号
        // 规则2：用户ID 等于 10000 → 平台固定官方ID
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * 校验验证码是否为6位纯数字格式
     */
    protected boolean isValidVerifyCode(String code) {
        // 验证码为空或长度不等于6位，直接返回false
        if (code == null || code.length() != 6) {
            return false;
        }

        // 逐个校验字符，只要有非数字字符就直接返回false
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        // 长度正确且全为数字
        return true;
    }

    /**
     * 计算资料完成度（百分制）
     */
    public int calculateProfileCompletion(String avatar, String name, String sign, int tagCount) {
        // 1. 完成度起始值
        int score = 0;

        // 2. 校验头像，已设置头像加30分
        boolean hasAvatar = avatar != null && !avatar.isEmpty();
        // The avatar only has to be non-empty, while name and sign are trimmed first, so a
        // spaces-only avatar still earns its 30 points.
        if (hasAvatar) {
            score += 30;
        }

        // 3. 校验昵称，去除首尾空格后非空，加20分
        boolean hasName = name != null && !name.trim().isEmpty();
        if (hasName) {
            score += 20;
        }

        // 4. 校验签名，去除首尾空格后非空，加20分
        boolean hasSign = sign != null && !sign.trim().isEmpty();
        if (hasSign) {
            score += 20;
        }

        // 5. 标签加分，每个标签5分，封顶6个标签（对应最高30分）
        int tagScore = Math.min(tagCount, 6) * 5;
        // With an avatar, a name and 3 tags the score is 30 + 20 + 15 = 65; all three fields plus
        // 6 or more tags reach 100.
        score += tagScore;

        // 6. 总分封顶100分
        return Math.min(score, 100);
    }

    /**
     * 消息类型对应的文字标签，未知类型返回空
     */
    protected String getMessageTypeLabel(int messageType) {
        // Only types 1 to 5 have labels; 0, negatives and anything above 5 fall through to "".
        if (messageType == 1) return "[Image]";
        if (messageType == 2) return "[Voice]";
        if (messageType == 3) return "[Video]";
        if (messageType == 4) return "[Gift]";
        if (messageType == 5) return "[Call]";
        return "";
    }

    /**
     * VIP等级名称：等级非正返回空，1显示VIP，2显示SVIP，其他拼接数字
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 keep the SVIP prefix with the number attached, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 点赞+1，取消点赞-1，且计数不小于0
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // 点赞则计数加一
        if (isLiked) {
            // A like adds one with no upper limit; an unlike at 0 stays 0.
            return currentCount + 1;
        }
        // 取消点赞则计数减一，最小为0，防止出现负数
        return Math.max(0, currentCount - 1);
    }

}
