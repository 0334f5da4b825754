package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付、VIP 和礼物业务控制类。
 * 主要用于计算 VIP 权益、礼物总价和充值折扣。
 */
public class TraceController {

    /**
     * 计算折扣后的价格（单位：分）
     * @param originalAmount 原价
     * @param discountPercent 折扣百分比 (0-100)
     * @return 折扣后的价格
     */
    private int calculateDiscountPrice(int originalAmount, int discountPercent) {
        // Clamps the percent to 0-100, then integer division drops any fraction of a fen: 1999 at
        // 80 gives 1599.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalAmount * percent / 100;
    }

    /**
     * 根据性别代码获取文本
     * @param sex 性别代码 'M' 或 'F'
     * @return 性别文本
     */
    protected String getGenderText(String sex) {
        // The literal is the receiver, so a null sex falls through to "Unknown"; lower-case "m"
        // and "f" also match.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 计算礼物总价
     * @param quantity 数量
     * @param price 单价
     * @return 总价
     */
    protected long calculateGiftTotal(int quantity, int price) {
        // Widened to long before multiplying; quantity floors at 0 and price at 1, so 3 gifts
        // priced 0 total 3.
        return (long) Math.max(quantity, 0) * Math.max(price, 1);
    }

    /**
     * 格式化价格（分转元）
     * @param amountFen 金额（分）
     * @return 格式化后的金额字符串
     */
    private String formatPriceText(long amountFen) {
        // Locale.US keeps a dot as decimal separator; 1990 gives "19.90", and 2000 gives "20" once
        // ".00" is stripped.
        String text = String.format(Locale.US, "%.2f", amountFen / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 根据日期 M/d 解析星座
     * @param month 月份 (1-12)
     * @param day 日期 (1-31)
     * @return 星座名称
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= boundaries[index]) {
            // month % 12 wraps December to index 0: December 22 gives Capricorn, January 20 gives
            // Aquarius. The day itself is not range-checked.
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 获取 VIP 等级名称
     * @param vipLevel VIP 等级
     * @return 等级名称
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 计算经验百分比
     * @param exp 当前经验
     * @param minExp 最小经验
     * @param maxExp 最大经验
     * @return 经验百分比 (0-100)
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range returns 100 before the division, so maxExp - minExp is never
        // zero.
        if (maxExp <= minExp) return 100;
        // exp 150 within 100-300 gives 25; values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * 昵称省略
     * @param nickname 昵称
     * @param maxLength 最大长度
     * @return 昵称
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; a truncated result is maxLength plus three
        // characters.
        return (maxLength > 0 && nickname.length() > maxLength)
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    /**
     * 格式化财富值显示
     * @param wealth 财富值
     * @return 格式化后的文字
     */
    public static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values show as "0"; 1500 gives "1.5k", 2500000 gives "2.5m".
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
        }
    }

    /**
     * 解析话题标签
     * @param text 原始文字
     * @return 解析后的标签数组
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag; the '#' is dropped, order and
        // duplicates are kept: "#a #b #a" gives a, b, a.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞数计算
     * @param currentCount 当前点赞数
     * @param isLiked 是否点赞
     * @return 点赞数计算结果
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 手机号脱敏处理
     * @param mobile 手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String mobile) {
        // Null and values shorter than 7 characters come back unchanged; "13812345678" gives
        // "138****5678".
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 更新点赞数
     * @param likeCount 点赞数
     * @param isLiked 是否点赞
     * @return 更新后的点赞数
     */
    public static int updatePraiseCount(int likeCount, boolean isLiked) {
        return isLiked ? likeCount + 1 : Math.max(0, likeCount - 1);
    }

    /**
     * 判断打招呼冷却是否结束
     * @param lastTimeMs 上次打招呼时间
     * @param greetCount 打招呼次数
     * @return 是否冷却结束
     */
    protected boolean isGreetCooldownFinished(long lastTimeMs, int greetCount) {
        // Five greetings block further ones regardless of elapsed time.
        if (greetCount >= 5) {
            return false;
        }

        // 冷却检测（30秒）
        return System.currentTimeMillis() - lastTimeMs >= 30000;
    }

    /**
     * 获取私聊 ID
     * @param uid1 用户 ID 1
     * @param uid2 用户 ID 2
     * @return 私聊 ID
     */
    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Sorting the ids makes the result the same for either argument order.
        return uid1.compareTo(uid2) < 0
                ? uid1 + ":" + uid2
                : uid2 + ":" + uid1;
    }

    /**
     * 评论数格式化
     * @param count 评论数
     * @return 格式化后的评论数
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k"; from 10000 the unit is ten thousand with suffix "w": 12345 gives
        // "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 检查是否可以发送问候
     * @param lastTimeMs 上次问候时间
     * @param todayCount 当日问候次数
     * @return 是否可以发送问候
     */
    public boolean canSendGreeting(long lastTimeMs, int todayCount) {
        // The daily cap of 20 is checked before the 30-second gap.
        if (todayCount >= 20) return false;
        return System.currentTimeMillis() - lastTimeMs >= 30000;
    }

    /**
     * 聊天时间标签
     * @param timestampMs 时间戳（毫秒）
     * @return 聊天时间标签
     */
    public String getChatTimeLabel(long timestampMs) {
        long diff = System.currentTimeMillis() - timestampMs;
        // A future timestamp gives a negative diff and shows as "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Beyond 24 hours the label has no year and uses the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestampMs));
    }

    /**
     * VIP 详情剩余有效天数
     * @param vipEnd VIP 结束时间
     * @return 剩余有效天数
     */
    protected int calculateVipLeftDays(long vipEnd) {
        long left = vipEnd - System.currentTimeMillis();
        if (left <= 0) return 0;
        // 向上取整
        return (int) ((left + 86400000 - 1) / 86400000);
    }

    /**
     * 语音录制（1-60秒）
     * @param durationMs 录制时长（毫秒）
     * @return 是否在 1-60 秒范围内
     */
    protected boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 and 60000 pass.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
