package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 核心业务管理器
 * 包含与时间、文本格式化及特定规则校验相关的具体逻辑实现类
 */
public class PromiseManager {

    /**
     * 格式化聊天消息的相对时间
     * 根据时间差返回如 "just now"、"5 min ago" 或具体的日期串
     *
     * @param timestamp 消息的发送时间戳
     * @return 格式化后的相对时间文本字符串
     */
    public String getChatTimeLabel(long timestamp) {
        // 计算当前时间与消息发送时间的毫秒差值
        long diff = System.currentTimeMillis() - timestamp;
        // 如果差值小于 1 分钟，则显示“刚刚”
        if (diff < 60000) return "just now";
        // 如果差值小于 1 小时，则显示“XX 分钟前”
        if (diff < 3600000) return (diff / 60000) + " min ago";
        // 如果差值小于 1 天，则显示“XX 小时前”
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // 如果超过 1 天，则显示具体的年月日
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // This is reached only when the gap is at least 86,400,000 ms. A timestamp later than the
        // device clock gives a negative gap and shows "just now" instead. The date uses the
        // default locale and time zone, and a new SimpleDateFormat per call keeps formatter state
        // out of shared use across threads.
        return sdf.format(new Date(timestamp));
    }

    /**
     * 解析文本中的话题标签
     * 从文本中提取所有以 # 开头的标签
     *
     * @param content 待解析的文本内容
     * @return 提取到的标签数组
     */
    public String[] parseHashTags(String content) {
        // 如果内容为空，直接返回空数组
        if (content == null || content.isEmpty()) return new String[]{};
        // 创建一个列表用于存储解析到的标签
        List<String> tags = new ArrayList<>();
        // 编译正则表达式，匹配 # 后面的字母、数字和下划线
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        // Group 1 excludes the '#'. A tag stops at the first character outside [A-Za-z0-9_], so
        // "#tag-2" yields "tag" and "##a" yields "a". Non-ASCII letters end a tag. Repeated tags
        // are kept in order of appearance.
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // 循环查找匹配的标签
        while (matcher.find()) {
            // 将匹配到的标签内容（不包含 # 号）添加到列表中
            tags.add(matcher.group(1));
        }
        // 将列表转换为数组并返回
        return tags.toArray(new String[0]);
    }

    /**
     * 构建用户之间的会话标识 Key
     * 将两个用户的 userId 通过字典序排序拼接，确保同一个会话的 Key 始终唯一
     *
     * @param userId1 第一个用户 ID
     * @param userId2 第二个用户 ID
     * @return 拼接后的会话 Key
     */
    protected String buildConversationKey(String userId1, String userId2) {
        // 如果任意一个 ID 为空，返回空字符串
        if (userId1 == null || userId2 == null) return "";
        // 比较两个 userId 的字典序，将较小的 userId 放在前面，生成唯一的会话Key
        if (userId1.compareTo(userId2) < 0) {
            // Putting the smaller id first makes ("b", "a") and ("a", "b") both give "a_b", so
            // either side builds the same key.
            return userId1 + "_" + userId2;
        } else {
            // Equal ids also fall here, giving "a_a".
            return userId2 + "_" + userId1;
        }
    }

    /**
     * 生成带有邀请码的分享链接
     * 根据基础分享 URL 和邀请码，构造带参数的完整链接
     *
     * @param baseUrl 基础分享页面地址
     * @param inviteCode 用户的邀请码
     * @return 生成的完整分享链接字符串
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        // 如果基础地址为空，返回空字符串
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // 如果邀请码为空，则直接返回基础地址
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // 根据基础地址是否已有问号，决定追加参数时使用 ? 还是 &
        String separator = baseUrl.contains("?") ? "&" : "?";
        // 拼接链接并返回
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 将手机号处理为安全展示格式
     * 保留前 3 位和后 4 位，中间使用星号代替
     *
     * @param rawPhone 原始手机号码
     * @return 脱敏处理后的手机号字符串
     */
    private static String formatDisplayPhone(String rawPhone) {
        // 如果手机号为空或长度不足 7 位，直接返回原始号码
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        // 截取前 3 位和后 4 位，中间用 ****代替
        return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
    }

    /**
     * 获取生日所对应的星座
     *
     * @param month 出生月份 (1-12)
     * @param day 出生日 (1-31)
     * @return 对应的星座名称
     */
    private static String resolveZodiacSign(int month, int day) {
        // 校验月份是否合法，不合法返回空字符串
        if (month < 1 || month > 12) return "";
        // 星座名称数组
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // 每个月份对应的星座分界日
        int[] cuttingDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 获取当前月份索引 (0-11)
        int index = month - 1;
        // 若日期不小于当月分界日，则使用下一个星座索引
        if (day >= cuttingDays[index]) index = month;
        // 返回对应的星座名称
        return signs[index % 12];
    }

    /**
     * 安全解析用户等级，默认返回 1
     *
     * @param levelStr 等级字符串
     * @return 解析后的等级数字
     */
    private static int parseUserLevel(String levelStr) {
        // 校验等级字符串是否为空或空白，不合法返回默认等级 1
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        // Blank input returns 1 before parsing, and trim() lets " 3 " parse as 3. "3.5", letters,
        // or values outside the int range throw NumberFormatException and give 1. "0" and
        // negatives are returned unchanged.
        try {
            // 将字符串解析为整数并返回
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // 解析失败时捕获异常，并返回默认等级 1
            return 1;
        }
    }

    /**
     * 获取 VIP 套餐折扣后价格，根据折扣率计算实际待支付的金额
     *
     * @param originalPrice 套餐原价
     * @param discountRate 折扣比例 (如 80 代表 8 折)
     * @return 计算后的实际待支付价格
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        // 校验折扣范围，确保在 [0, 100] 以内
        int effectiveDiscount = Math.max(0, Math.min(100, discountRate));
        // 套餐价格根据折扣率计算
        return originalPrice * effectiveDiscount / 100;
    }

    /**
     * 格式化用户最后活跃时间，用于展示在线状态文案
     * @param lastOnlineTime 最后在线时间戳
     * @return 格式化后的状态文本
     */
    public String formatLastActiveTime(long lastOnlineTime) {
        // The count is floored to whole minutes. A timestamp ahead of the clock gives a negative
        // value and shows "Online".
        long minutesAgo = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        // 如果少于 3 分钟，视为当前在线
        if (minutesAgo < 3) return "Online";
        // 如果少于 1 小时，显示“分钟前”
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        // 如果少于 24 小时，显示“小时前”
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        // 超过 24 小时视为离线
        return "Offline";
    }

    /**
     * 格式化粉丝数量文本
     * 对数量较大的数值进行缩写，如 1.2k, 1.5w
     *
     * @param fanCount 粉丝数量
     * @return 格式化后的粉丝数量文本
     */
    protected String formatFansCount(int fanCount) {
        // 如果粉丝数量小于或等于 0，返回空字符串
        if (fanCount <= 0) return "";
        // 如果粉丝数量小于 1000，直接显示原数字
        if (fanCount < 1000) return String.valueOf(fanCount);
        // 如果粉丝数量小于 10000，缩写为 k（千），保留一位小数
        if (fanCount < 10000) return String.format(Locale.US, "%.1fk", fanCount / 1000f);
        // 如果粉丝数量大于等于 10000，缩写为 w（万），保留一位小数
        return String.format(Locale.US, "%.1fw", fanCount / 10000f);
    }

    /**
     * 截取并返回消息摘要
     * @param content 消息内容
     * @return 消息摘要文本
     */
    protected String trimMessagePreview(String content) {
        // 如果内容为空，返回空字符串
        if (content == null) return "";
        // 替换换行符，去除首尾空格
        String clean = content.replace("\n", " ").trim();
        // 如果清理后字符串长度超过 27，则截取前 27 个字符并加上省略号
        if (clean.length() > 27) {
            // The cut is at 27 characters plus "...", so the result is at most 30 characters;
            // exactly 27 is returned whole.
            return clean.substring(0, 27) + "...";
        }
        // 返回清理后的完整内容
        return clean;
    }

    /**
     * 点赞/取消点赞后的计数变更计算
     * @param currentCount 当前点赞数
     * @param liked 是否点赞
     * @return 计算后的点赞数
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // 如果现在是点赞状态，则数量加 1，否则减 1（不低于 0）
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 构建通知/消息的摘要文本
     * 截取通知消息文本的前一段并加上省略号
     *
     * @param rawContent 原始通知消息文本
     * @return 摘要后的文本
     */
    public static String buildNotificationContent(String rawContent) {
        // 如果内容为空，返回空字符串
        if (rawContent == null) return "";
        // 替换换行符，去除首尾空格
        String clean = rawContent.replace("\n", " ").trim();
        // 如果清理后的长度大于 19，截取前 19 个字符并加上省略号
        if (clean.length() > 19) {
            // The cut is at 19 characters plus "...", so the result is at most 22 characters.
            return clean.substring(0, 19) + "...";
        }
        // 返回清理并可能截取后的字符串
        return clean;
    }

    /**
     * 根据 VIP 等级获取名称
     * 将数字类型的 VIP 等级转换为字符串展示类型
     *
     * @param vipLevel VIP 等级
     * @return 对应 VIP 等级的信息
     */
    private static String getVipLevelName(int vipLevel) {
        // 如果 VIP 等级小于或等于 0，说明未开通 VIP
        if (vipLevel <= 0) return "";
        // 如果 VIP 等级为 1，返回普通 VIP标识
        if (vipLevel == 1) return "VIP";
        // 如果 VIP 等级为 2，返回 SVIP标识
        if (vipLevel == 2) return "SVIP";
        // 其余等级统称为 SVIPn
        return "SVIP" + vipLevel;
    }

    /**
     * 构建会话列表最后一条消息的文本摘要
     * 截取消息的前 30 个字符，超出部分用省略号代替
     *
     * @param msgText 消息内容文本
     * @return 构建的消息摘要文本
     */
    protected String getLastMessageDigest(String msgText) {
        // 如果消息内容为空，返回空字符串
        if (msgText == null) return "";
        // 清理文本中的换行符，并去除首尾空格
        String clean = msgText.replace("\n", " ").trim();
        // 如果清理后的文本长度超过 30 个字符，则截取前 30 个并增加省略号
        if (clean.length() > 30) return clean.substring(0, 30) + "...";
        // 否则直接返回清理后的文本
        return clean;
    }

    /**
     * 构建身体信息 (身高 | 体重)
     * 将身高和体重拼接成易读的字符串，例如 "170cm | 65kg"
     *
     * @param height 身高 (cm)
     * @param weight 体重 (kg)
     * @return 格式化后的身体信息字符串
     */
    private static String buildBodyInfo(int height, int weight) {
        // 实例化 StringBuilder 用于高效地拼接字符串
        StringBuilder sb = new StringBuilder();
        // 如果身高大于 0，向 StringBuilder 中追加身高和单位 "cm"
        if (height > 0) {
            sb.append(height).append("cm");
        }
        // 如果体重大于 0，向 StringBuilder 中追加体重和单位 "kg"
        if (weight > 0) {
            // 如果 StringBuilder 长度大于 0（表示前面追加了身高），则用 " | " 分隔
            if (sb.length() > 0) {
                // Only weight was positive when the builder is empty, so (0, 65) gives "65kg" with
                // no leading separator.
                sb.append(" | ");
            }
            // 追加体重和单位 "kg"
            sb.append(weight).append("kg");
        }
        // 返回拼接完成的字符串
        return sb.toString();
    }

    /**
     * 解析 String 类型的整数，若转换失败则返回默认值 0
     * 提供安全的类型转换，防止因解析不规范数据而导致崩溃
     *
     * @param value 待解析的字符串
     * @return 解析到的整数值，若失败则返回 0
     */
    public int parseSafeInt(String value) {
        // 检查输入字符串是否为 null 或空白字符串
        if (value == null || value.trim().isEmpty()) {
            // 如果为空，返回默认值 0
            return 0;
        }
        // Blank input has already returned 0. Integer.parseInt accepts a leading sign, so "+5"
        // gives 5, while "12a" or "99999999999" (beyond int) give 0.
        try {
            // 尝试将字符串解析为整型，解析前去除首尾空白
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 捕获解析异常，例如字符串中包含非数字字符，返回默认值 0
            return 0;
        }
    }

    /**
     * 计算图片网格跨列数
     * 根据图片数量决定网格的列数 (1张及以下为1列，2张或4张为2列，其他为3列)
     *
     * @param pictureCount 图片数量
     * @return 需要的网格列数
     */
    private int getImageGridSpan(int pictureCount) {
        // 如果图片数量小于等于 1，占 1 列
        if (pictureCount <= 1) return 1;
        // 如果有 2 张或 4 张图片，占 2 列
        if (pictureCount == 2 || pictureCount == 4) return 2;
        // 其他数量的图片 (如 3 张、5+张) 占 3 列
        return 3;
    }

    /**
     * 检查账户余额是否满足执行操作所需的费用
     *
     * @param balance 用户当前的账户余额
     * @param actionCost 执行当前操作所需的费用
     * @param actionTimes 当前操作的执行次数或时长等系数
     * @return 余额足够则返回 true，否则返回 false
     */
    public static boolean isBalanceEnough(long balance, int actionCost, int actionTimes) {
        // 判断账户余额是否大于或等于单次消费额乘以执行次数
        return balance >= (long) actionCost * actionTimes;
    }

    /**
     * 校验语音消息时长是否符合规范
     * 有效的语音时长必须在 1 秒（1000毫秒）到 60 秒（60000毫秒）之间
     *
     * @param audioDurationMillis 音频时长（毫秒）
     * @return true 表示时长合法，false 表示不合法
     */
    public boolean isVoiceDurationValid(long audioDurationMillis) {
        // 检查音频时长是否大于等于 1000 毫秒且小于等于 60000 毫秒
        return audioDurationMillis >= 1000 && audioDurationMillis <= 60000;
    }
}
