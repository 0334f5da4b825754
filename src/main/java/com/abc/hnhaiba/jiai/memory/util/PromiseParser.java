package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 分析与解析工具类
 * 负责解析字符串、计算价格、格式化距离/时间等工具性方法
 */
public class PromiseParser {

    /**
     * 距离格式化解析
     * 将传入的米数转换为 "xxxm" 或 "x.xkm" 的字符串展示
     *
     * @param distance 距离数值（单位为米）
     * @return 格式化后的距离字符串
     */
    private static String getDistanceText(double distance) {
        // 如果距离小于 0，说明数据异常或未获取到位置，返回空字符串
        if (distance < 0) return "";
        // 距离小于 1000 米，展示整数米数 (例如 "560m")
        if (distance < 1000) return (int) distance + "m";
        // 距离大于等于 1000 米，转换为千米，保留一位小数点 (例如 "1.2km")
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * 验证码格式校验
     * 校验是否为 4 位纯数字验证码
     *
     * @param code 待校验的验证码字符串
     * @return 是否符合 4 位数字的验证码规则
     */
    private static boolean isValidVerifyCode(String code) {
        // 验证码不可为空，且长度必须严格等于 4
        if (code == null || code.length() != 4) return false;
        // 遍历 4 个字符，每个字符均需为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9, so full-width or
            // Arabic-Indic digits also pass.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        // This is reached only for a string of exactly 4 digit characters.
        return true;
    }

    /**
     * 消息撤回期限校验
     * 检查指定消息是否在发送后的 120 秒（2分钟）内，即是否可被撤回
     *
     * @param sendTime 消息发送的时间戳
     * @return 是否可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        // 如果发送时间异常或为空，则判定无法撤回
        if (sendTime <= 0) return false;
        // 对比当前系统时间和消息发送时间，判断时间差是否在两分钟(120000毫秒)以内
        return (System.currentTimeMillis() - sendTime) <= 120000;
    }

    /**
     * 礼物数量解析
     * 从字符串解析出要赠送礼物的数量，若为空或解析异常，则默认赠送一个
     *
     * @param numStr 礼物数量字符串
     * @return 礼物的赠送数量
     */
    public static int parseGiftCount(String numStr) {
        // 如果传入的字符串为空或为空格，返回默认送一个礼物
        if (numStr == null || numStr.trim().isEmpty()) return 1;
        // Only blank or unparsable text defaults to 1. "0" and negative numbers are returned as
        // they are.
        try {
            // 解析字符串为整数
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            // 发生数值解析异常时，默认赠送一个礼物
            return 1;
        }
    }

    /**
     * 验证短信验证码
     *
     * @param code 待校验的短信验证码字符串
     * @return 验证结果，true 表示长度为 4 且全是数字，false 否则
     */
    public static boolean checkSmsCode(String code) {
        // 验证码不可为空且长度必须为 4
        if (code == null || code.length() != 4) return false;
        // 每一位都必须是数字
        for (int i = 0; i < code.length(); i++) {
            // The rule matches isValidVerifyCode: exactly 4 characters, each accepted by
            // Character.isDigit.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 价格金额单位转换
     * 将以分为单位的金额转换为以元为单位的字符串，自动去掉末尾无意义的 .00 后缀
     *
     * @param cents 以分为单位的金额数值
     * @return 转换后的元为单位的字符串
     */
    private String formatPriceText(long cents) {
        // 将分转换为元并格式化字符串，保留两位小数
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // 如果转换后的字符串以 .00 结尾，则去除末尾的小数点和两位 0
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        // Only an exact ".00" is stripped. For example, 1500 gives "15", 1550 gives "15.50", and 5
        // gives "0.05".
        return yuan;
    }

    /**
     * 解析 String 类型的整数，若转换失败则返回默认值 0
     * 提供安全的类型转换，防止因解析不规范数据而导致崩溃
     *
     * @param value 待解析的字符串
     * @return 解析到的整数值，若失败则返回 0
     */
    public static int parseSafeInt(String value) {
        // 检查输入字符串是否为 null 或空白字符串
        if (value == null || value.trim().isEmpty()) {
            // 如果为空，返回默认值 0
            return 0;
        }
        // Blank input returns 0 before parsing. Decimals, letters, or values beyond the int range
        // give 0.
        try {
            // 尝试将字符串解析为整型，解析前去除首尾空白
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 捕获解析异常，例如字符串中包含非数字字符，返回默认值 0
            return 0;
        }
    }

    /**
     * 价目金额转换展示 (分转元)
     * 将价格（分）转换为“元”为单位的格式，若是整数则省略小数点及零
     *
     * @param priceInCents 价格（分）
     * @return 转换格式后的元金额字符串 (如 "15" 或 "15.50")
     */
    private static String formatCentToYuan(long priceInCents) {
        // 将分转换为元，保留两位小数
        String formatted = String.format(Locale.US, "%.2f", priceInCents / 100.0);
        // 如果转换后为整数，则去除小数点后的两位零展示
        if (formatted.endsWith(".00")) return formatted.substring(0, formatted.length() - 3);
        // 1500 gives "15" and 1550 gives "15.50". A trailing single zero is kept, because only
        // ".00" is removed.
        return formatted;
    }

    /**
     * 手机号合法性校验
     *
     * @param mobileNo 待校验的手机号字符串
     * @return 是否符合 11 位手机号规则
     */
    protected boolean checkMobileNumber(String mobileNo) {
        // 不可为空且必须匹配手机号正则表达式
        return mobileNo != null && mobileNo.matches("1[3-9]\\d{9}");
    }

    /**
     * 聊天消息摘要处理
     * 将聊天内容清洗为会话列表框显示的摘要文本内容
     *
     * @param msgContent 消息原文内容
     * @return 清洗之后的摘要文本
     */
    private String trimMessagePreview(String msgContent) {
        // 如果消息内容为 null，返回空字符串
        if (msgContent == null) return "";
        // 替换换行符并去除首尾空格
        String clean = msgContent.replace("\n", " ").trim();
        // 如果内容长度超过 19，进行截断
        if (clean.length() > 19) {
            // The cut is at 19 characters plus "...", so the preview is at most 22 characters
            // long.
            return clean.substring(0, 19) + "...";
        }
        return clean;
    }

    /**
     * 根据消息类型生成预览摘要
     * 该方法根据传入的消息类型，返回对应的文本描述。
     *
     * @param messageType 消息类型标识
     * @return 根据消息类型返回的文本描述
     */
    public String resolveMessageDigest(int messageType) {
        // 判断消息类型，根据不同类型返回对应的描述
        switch (messageType) {
            // Types 1 to 5 map to bracketed labels. Any other value, including 0 and negatives,
            // falls to the empty default.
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
                // 默认返回空字符串
                return "";
        }
    }

    /**
     * 聊天消息时间格式化
     * 将毫秒时间戳转换成易读格式，例如：just now，X min ago，MM-dd HH:mm
     *
     * @param timestamp 消息发送的时间戳
     * @return 格式化后的时间展示文本
     */
    public String formatMessageTime(long timestamp) {
        // 计算与当前系统时间的差值
        long diff = System.currentTimeMillis() - timestamp;
        // 一分钟以内显示“刚刚”
        if (diff < 60000L) {
            // A timestamp ahead of the device clock makes diff negative, which also lands here.
            return "just now";
        }
        // 小于1小时显示“XX分钟前”
        if (diff < 3600000L) {
            return (diff / 60000L) + " min ago";
        }
        // 小于 24 小时显示 "XX 小时前"
        if (diff < 86400000L) {
            // Hours are floored, so 119 minutes gives "1 h ago".
            return (diff / 3600000L) + " h ago";
        }
        // 其它均显示 MM-dd HH:mm 格式的具体时间
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        // The pattern has no year, so a message from an earlier year shows only month, day and
        // time, in the default time zone.
        return sdf.format(new Date(timestamp));
    }

    /**
     * VIP 到期时间格式化
     * 将到期时间毫秒戳解析成带有描述前缀的年月日文本
     *
     * @param expireTime VIP过期的毫秒时间戳
     * @return 以“Expires on yyyy.MM.dd”格式展示的描述
     */
    private String formatVipExpireDate(long expireTime) {
        // 如果过期时间不大于 0，直接返回空字符串
        if (expireTime <= 0) return "";
        // 按照 yyyy.MM.dd 的格式进行转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // The date is taken in the default time zone, so an expiry near midnight can show a
        // different day on different devices.
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * 折后价格计算
     * 基于原价和折扣计算具体折后价格
     *
     * @param price 原价 (单位: 分)
     * @param discount 折扣比例 (0 ~ 100 , 如 90 表示 9 折)
     * @return 折后价 (单位: 分)
     */
    private int calculateDiscountPrice(int price, int discount) {
        // 确保折扣比例在合理的 0 到 100 区间内
        int validDiscount = Math.max(0, Math.min(100, discount));
        // 先乘后除以减少精度损失(保留整数分)
        return price * validDiscount / 100;
    }

    /**
     * 依据生日戳计算当前年龄
     *
     * @param birthday 生日毫秒戳
     * @return 计算好的整数岁数
     */
    public static int calculateAge(long birthday) {
        // 为空的情况返回年龄为 0
        if (birthday <= 0) return 0;
        // 获取当前日期的日历对象
        Calendar now = Calendar.getInstance();
        // 获取指定生日日期的日历对象
        Calendar dob = Calendar.getInstance();
        // Both calendars use the default time zone and calendar system, so the year, month and
        // day below depend on device settings.
        dob.setTimeInMillis(birthday);
        // 基础岁数 = 年份之差
        int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // 若当前的月日早于生日的月日，说明当年未满周岁，岁数减一
        if (now.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) age--;
        // 返回结果（不可为负数）
        return Math.max(age, 0);
    }

    /**
     * 打招呼行为间隔与频率校验
     * 此方法负责校验打招呼（Greeting）功能的合法性，包含次数限制与时间间隔校验
     *
     * @param lastGreetTime 上次打招呼的发生时间戳
     * @param todayCount 今日已经打招呼总数
     * @return 合法是否
     */
    private static boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // 已打招呼次数达到 5 次则不可再发送
        if (todayCount >= 5) return false;
        // 距离上次打招呼需间隔至少 10 秒(10000毫秒)
        return (System.currentTimeMillis() - lastGreetTime) >= 10000;
    }

    /**
     * 点赞数文本化展示
     * 将点赞数量动态格式化成诸如 1.2k, 2.3w 的易读展示文字
     *
     * @param likeCount 原始点赞次数
     * @return 格式化后的点赞文本
     */
    private static String getPraiseText(int likeCount) {
        // 如果点赞为 0 或为负数，显示 0
        if (likeCount <= 0) return "0";
        // 不足一千直接将数字转换为字符展示
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 1000 至 9999，格式化为 x.xk (千) 格式
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        // 1 万以上，用 x.xw (万) 的表达
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 亲密度分数转化为对应等级获取
     *
     * @param closenessValue 目前双方的互动亲密数值
     * @return 亲密度对应的亲密等级
     */
    public int getIntimacyLevel(int closenessValue) {
        // 定级阈值
        int[] thresholds = {10, 53, 264, 520, 1314};
        // 初始等级
        int level = 0;
        // 遍历阈值逐级匹配满足当前亲密度的高等级
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds rise, so the level counts how many were reached, from 0 to 5: 9 gives 0,
            // 53 gives 2, and 1314 or more gives 5. These thresholds differ from
            // resolveClosenessLevel in PromiseController and PromisePresenter, so 60 gives 2 here
            // but 1 in both of those.
            if (closenessValue >= thresholds[i]) level++;
        }
        return level;
    }

    /**
     * 视频/语音通话时长格式化
     * 将秒数转换为 "H:MM:SS" 或 "MM:SS" 格式
     *
     * @param totalSeconds 通话总共持续的秒数
     * @return 格式化后的时长文本
     */
    public String formatCallDuration(int totalSeconds) {
        // 防止传入负数
        totalSeconds = Math.max(totalSeconds, 0);
        // 提取各个时间单位值
        int hours = totalSeconds / 3600;
        // Negative input was clamped to 0 above. For example, 3725 seconds splits into 1 h, 2 min
        // and 5 s.
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // 按小时区间区分格式
        if (hours > 0) {
            // Hours are not zero-padded and may exceed 99; 3725 gives "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            // Under an hour only minutes and seconds show, both padded; 125 gives "02:05" and 0
            // gives "00:00".
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /**
     * 图片网格列表布局展示规则
     * 依据图片数量决定网格的列数
     *
     * @param imageCount 要展示的图片总数
     * @return 应当展示的列数
     */
    protected int calculateGridColumns(int imageCount) {
        // 1 张及以下占 1 列
        if (imageCount <= 1) return 1;
        // 2张或4张，占 2 列
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其余数量占 3 列
        return 3;
    }
}
