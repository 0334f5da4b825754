package com.abc.hnhaiba.jiai.habit.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 情侣入驻校验与资料管理
 * 校验/加载/更新入驻信息
 */
public class CoupleValidator {

    /**
     * 手机号校验
     */
    private static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // 中国大陆手机号规则：以1开头，第二位3-9，总共11位
        String phoneRegex = "1[3-9]\\d{9}";
        // matches needs the whole string to fit, so spaces or a country prefix fail.
        return phone.matches(phoneRegex);
    }

    /**
     * 月均计算
     * 保留1位小数
     *
     * @param monthTotal 总量
     * @param monthCount 月数
     * @return 月均值字符串
     */
    protected String calculateMonthlyAverage(int monthTotal, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // 统一格式化，保留1位小数
        float avg = (float) monthTotal / monthCount;
        // Locale.US keeps "." as the decimal separator. A total of 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化通话时长
     * 秒转时分秒
     * @param durationSec 通话总秒数
     * @return 格式化后时长
     */
    public String formatCallDuration(int durationSec) {
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int s = sec % 60;

        if (hour > 0) {
            // Hours are unpadded, and minutes and seconds are padded to 2 digits: 3725 s gives
            // "1:02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, s);
        }
    }

    /**
     * 魅力值展示
     * k/m两档
     * @param charm 魅力数值
     * @return 格式化文案
     */
    private static String formatCharmValue(long charm) {
        // 负值按0展示
        if (charm < 1000) {
            // Negative values fall into this branch and are shown as "0".
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1_000_000) {
            // 1500 gives "1.5k". From one million the unit switches to m, so 2500000 gives "2.5m".
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charm / 1_000_000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * 列表分页位置计算
     * 累加偏移
     * @param currOffset 当前偏移
     * @param pageSize 每页条数
     * @return 下一页起始偏移
     */
    protected int getNextPageOffset(int currOffset, int pageSize) {
        // Negative inputs count as 0, so offset 20 with page size 20 gives 40, and -5 with 20
        // gives 20.
        currOffset = Math.max(currOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currOffset + pageSize;
    }

    /**
     * 点赞数格式化
     * 超1k→1.2k，超1w→1.0w
     * @param praiseCount 点赞数
     * @return 美化文案
     */
    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 1200 gives "1.2k". Ten thousand and above uses w units, so 12345 gives "1.2w".
            float k = praiseCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 打招呼发送
     * 校验用户是否可以发送打招呼消息
     * 1. 单用户每日最多发送10次 2. 间隔不小于60秒
     *
     * @param lastSendTime 上次发送时间戳
     * @param todaySendCount 当日已发送次数
     * @return 是否可以发送
     */
    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // 单日最多10次
        if (todaySendCount >= 10) return false;
        // 间隔1分钟
        long diff = System.currentTimeMillis() - lastSendTime;
        // A zero lastSendTime yields a huge gap, so a first send passes. Exactly 60000 ms is
        // allowed.
        return diff >= 60_000L;
    }

    /**
     * 资料完整度评分
     * 加权计分
     * @param nickname 昵称
     * @param avatar 头像
     * @param intro 简介
     * @param tagCount 标签数量
     * @return 完整度 0-100
     */
    private static int getInfoCompleteness(String nickname, String avatar, String intro, int tagCount) {
        int score = 0;
        // 昵称：占比30分
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // 头像：占比20分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // 简介：占比20分
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // 标签：每个占比5分，最多按6个计30分
        int tagScore = Math.min(tagCount, 6) * 5;
        score += tagScore;
        // 封顶100分
        return Math.min(score, 100);
    }

    /**
     * 消息类型标签转换
     * 消息预览类型标签化
     * 文本及未知类型返回空
     */
    protected String getMessageTypeLabel(int msgType) {
        // Case order does not affect the result. Text (0) and unknown types give "".
        switch (msgType) {
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 1:
                return "[Image]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * 通知内容摘要
     * 保留前13位省略
     * @param content 原始通知
     * @return 摘要内容
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming and counting. Only "\n" is replaced.
        content = content.replace("\n", " ").trim();
        if (content.length() > 13) {
            // At most 13 characters are kept plus "...", so the result is 16 characters at most.
            return content.substring(0, 13) + "...";
        }
        return content;
    }

    /**
     * 动态话题解析
     * #标签提取
     * @param content 动态正文
     * @return 话题标签数组
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, and each match is kept in order,
        // duplicates included.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 系统账号判断
     * 以 system_ 开头或为固定官方ID
     * @param senderId 发送者ID
     * @return 是否系统账号
     */
    protected boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and "10001" must match exactly.
        return senderId.startsWith("system_") || "10001".equals(senderId);
    }

    /**
     * VIP等级经验进度
     * (当前-上一级)/(下一级-上一级)*100
     * @param currExp 当前经验
     * @param lastLevelExp 上一级经验
     * @param nextLevelExp 下一级所需经验
     * @return 进度百分比
     */
    protected int calculateExpPercent(long currExp, long lastLevelExp, long nextLevelExp) {
        // A zero or inverted span returns 100 instead of dividing by zero.
        if (nextLevelExp <= lastLevelExp) {
            return 100;
        }
        long currLevelExp = currExp - lastLevelExp;
        long totalLevelExp = nextLevelExp - lastLevelExp;
        // Current 150 with levels at 100 and 300 gives 25. Exp under the lower level clamps to 0,
        // and over the upper level to 100.
        long percent = currLevelExp * 100 / totalLevelExp;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 通话计费
     * 按分钟计费，不满按1分钟
     * @param durationSec 通话时长秒
     * @param pricePerMin 每分钟单价
     * @return 总费用
     */
    private static long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 向上取整分钟
        int minCount = (durationSec + 59) / 60;
        return (long) minCount * pricePerMin;
    }

    /**
     * 聊天时间分割线
     * 间隔超5分钟加
     * @param lastMsgTime 上一条消息时间戳
     * @param currMsgTime 当前消息时间戳
     * @return 是否展示时间
     */
    private static boolean shouldShowTimeDivider(long lastMsgTime, long currMsgTime) {
        if (lastMsgTime <= 0) {
            // An unset previous time means this is the first message, so a divider is always
            // shown.
            return true;
        }
        // 间隔超过5分钟显示时间
        return Math.abs(currMsgTime - lastMsgTime) > 5 * 60 * 1000L;
    }

    /**
     * 会话列表消息预览
     * 将非文本类型的聊天消息转换为文字提示（图片、语音、视频等）
     * 其他类型返回空
     */
    public String resolveMessageDigest(int msgType) {
        String digest = "";
        // Type 0 and unmapped types leave the digest empty.
        switch (msgType) {
            // 文本
            case 0:
                break;
            // 图片
            case 1:
                digest = "[Image]";
                break;
            // 语音
            case 2:
                digest = "[Voice]";
                break;
            // 视频
            case 3:
                digest = "[Video]";
                break;
            // 礼物
            case 4:
                digest = "[Gift]";
                break;
            // 通话记录
            case 5:
                digest = "[Call]";
                break;
        }
        return digest;
    }

    /**
     * 手机号校验
     * 仅11位数字
     * @param mobileNum 输入手机号
     * @return 是否合法
     */
    private boolean checkMobileNumber(String mobileNum) {
        if (mobileNum == null) return false;
        String regex = "1[3-9]\\d{9}";
        return mobileNum.matches(regex);
    }

    /**
     * 解析用户等级
     * 防空安全转换
     * @param levelStr 等级字符串
     * @return 等级数值，为空或解析失败返回0
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed input parses, so " 3 " gives 3. Overflowing or non-numeric text gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 生日转年龄
     * 计算用户年龄，基于出生时间戳与当前系统时间对比
     * 未来出生时间直接返回0，避免异常数据异常年龄
     *
     * @param birthTimestamp 出生时间戳（毫秒）
     * @return 用户年龄
     */
    protected int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        // Both calendars use the device default time zone and locale.
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthTimestamp);

        // A future birth year makes this negative, and the clamp below returns 0.
        int age = nowCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // 若当前日期 < 本年生日，年龄需减1
        if (nowCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // 出生时间超前，返回默认0岁
        return Math.max(age, 0);
    }

    /**
     * 分页判断是否可加载更多
     * 本次加载条数达到每页条数时，认为还有下一页
     *
     * @param currentOffset 本次加载条数
     * @param totalCount 每页条数
     * @return true-可继续加载，false-无更多数据
     */
    public boolean hasMoreData(int currentOffset, int totalCount) {
        // 每页条数无效时无更多数据
        return totalCount > 0 && currentOffset >= totalCount;
    }
}
