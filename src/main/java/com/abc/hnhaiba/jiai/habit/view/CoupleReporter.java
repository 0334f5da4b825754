package com.abc.hnhaiba.jiai.habit.view;

import java.util.Locale;

/**
 * 情侣相关数据统计
 * 上报行为与计数
 */
public class CoupleReporter {

    /**
     * Negative input is clamped to 0, giving "00:00". 3725 s gives "1:02:05".
     */
    private static String formatCallDuration(int durationSec) {
        int sec = Math.max(durationSec, 0);
        int hour = sec / 3600;
        int min = sec % 3600 / 60;
        int s = sec % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", min, s);
        }
    }

    /**
     * 解析消息摘要
     * 非文本类型消息转为文字摘要
     */
    protected String resolveMessageDigest(int msgType) {
        String digest = "";
        switch (msgType) {
            case 0: // text
                break;
            case 1:
                digest = "[Image]";
                break;
            case 2:
                digest = "[Voice]";
                break;
            case 3:
                digest = "[Video]";
                break;
            case 4:
                digest = "[Gift]";
                break;
            case 5:
                digest = "[Call]";
                break;
        }
        return digest;
    }

    /**
     * 安全解析用户等级
     * 为空或解析失败返回0
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Empty or unparsable input gives 0 here, whereas the parser class defaults to 1.
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 手机号合法性校验
     * 仅支持11位手机号，支持号段校验
     * @param phone 输入手机号
     * @return 是否合法
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        String reg = "1[3-9]\\d{9}";
        // The match must span the whole string: 11 digits, starting with 1 and then 3 to 9.
        return phone.matches(reg);
    }

    /**
     * VIP到期弹窗（1天内）
     * 会员到期提醒逻辑
     * VIP 到期前 1 天内弹窗提醒
     * @param vipExpireTime 会员到期时间戳
     * @return true-需要弹窗，false-不需要
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        // Expired or unset times give remainTime of zero or below, so no dialog is shown. Exactly
        // 86400000 ms still shows it.
        long remainTime = vipExpireTime - System.currentTimeMillis();
        // 1天内到期才弹窗 (24*3600*1000)
        return remainTime > 0 && remainTime <= 86400000L;
    }

    /**
     * 邀请链接拼接
     * 空校验、参数拼接
     * @param baseUrl 基础地址
     * @param inviteCode 邀请码
     * @return 完整带码链接
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // Without a code the base URL is returned unchanged. An empty base gives "".
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // 参数拼接，兼容已有?参数
        String split = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + split + "code=" + inviteCode;
    }

    /**
     * VIP到期判断
     * 时间戳与当前时间比对
     * @param vipExpireTime VIP到期时间戳
     * @return true-已到期，false-未到期
     */
    private boolean isVipExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 打招呼频控
     * 校验打招呼频率，防骚扰
     * 冷却 30 秒，单日最多发送 5 次
     *
     * @param lastGreetTime 上次打招呼时间戳
     * @param todayCount 当日已打招呼次数
     * @return true-可发送，false-禁止发送
     */
    protected boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // 单日最多5次打招呼
        if (todayCount >= 5) {
            return false;
        }
        // 最小间隔30秒(30*1000)
        long cha = System.currentTimeMillis() - lastGreetTime;
        return cha >= 30000L;
    }

    /**
     * 安全转换整型
     * 非法值返回默认0
     * @param intStr 整数字符串
     * @return 解析后int值
     */
    protected int parseSafeInt(String intStr) {
        if (intStr == null || intStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(intStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 获取消息类型标签
     * 将图片、语音、视频等非文本类别的消息转为文字类型标签
     * 其他类别返回空
     */
    private String getMessageTypeLabel(int msgType) {
        String digest = "";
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
     * 按分钟计费计算
     * 不满1分钟按1分钟计
     * @param durationSec 通话时长秒
     * @param coinPerMin 每分钟单价
     * @return 总费用
     */
    private long getMinuteCharge(int durationSec, int coinPerMin) {
        if (durationSec <= 0 || coinPerMin <= 0) {
            return 0;
        }
        // 向上取整分钟
        int minCount = (durationSec + 59) / 60;
        return (long) minCount * coinPerMin;
    }

    /**
     * 私聊会话ID生成
     * 排序用户ID拼接
     * @param uid 当前用户ID
     * @param targetUid 对方用户ID
     * @return 规范会话ID
     */
    protected String getPrivateChatId(String uid, String targetUid) {
        if (uid == null || targetUid == null) {
            return "";
        }
        // 排序规则：字典序小的在前
        if (uid.compareTo(targetUid) < 0) {
            // The separator ":" differs from the "-" and "_" used by other id builders.
            return uid + ":" + targetUid;
        } else {
            return targetUid + ":" + uid;
        }
    }

    /**
     * 手机号脱敏展示
     * 前3后4保留中间脱敏，空值或长度不足7位原样返回
     * @param phone 原始手机号
     * @return 脱敏后文本
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null) {
            return phone;
        }
        int len = phone.length();
        // 保留前3后4，中间脱敏
        if (len >= 7) {
            String head = phone.substring(0, 3);
            String tail = phone.substring(len - 4);
            return head + "****" + tail;
        }
        return phone;
    }

    /**
     * 礼物总金额计算
     * 单价*数量
     * @param giftPrice 单价金币
     * @param count 赠送数量
     * @return 总消耗金币
     */
    private static long calculateGiftTotal(int giftPrice, int count) {
        giftPrice = Math.max(giftPrice, 0);
        // A count below 1 bills one gift, and the long cast avoids int overflow on the product.
        int num = Math.max(count, 1);
        return (long) giftPrice * num;
    }

    /**
     * 距离展示
     * 小于1000米显示m，否则km
     * @param distanceM 距离米
     * @return 格式化距离文案
     */
    protected String getDistanceText(double distanceM) {
        if (distanceM < 0) {
            return "";
        }
        if (distanceM < 1000) {
            // The cast truncates, so 999.9 shows "999m". From 1000 up, 1500 shows "1.5km".
            return (int) distanceM + "m";
        }
        double km = distanceM / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * VIP 到期校验
     * 未开通或到期时间早于当前时间视为过期
     */
    public static boolean isMemberExpired(long vipExpireTime) {
        // 未开通VIP/时间无效，视为过期
        if (vipExpireTime <= 0) {
            return true;
        }
        // 当前时间 > 到期时间 → 已过期
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 月均计算
     * 保留1位小数
     * @param monthTotal 总量
     * @param monthCount 月数
     * @return 月均值字符串
     */
    public String calculateMonthlyAverage(int monthTotal, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // 总量/月数，保留1位小数
        float avg = (float) monthTotal / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 经验值进度百分比计算
     * 边界校验，结果限制在0-100
     * @param exp 当前经验
     * @param minExp 本级最小经验
     * @param maxExp 本级最大经验
     * @return 进度0-100
     */
    protected int calculateExpPercent(long exp, long minExp, long maxExp) {
        // A zero or inverted span returns 100 rather than dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }
        long curr = exp - minExp;
        long total = maxExp - minExp;
        // Exp 150 on a 100 to 300 span gives 25. Exp below minExp goes negative and is clamped to
        // 0.
        long percent = curr * 100 / total;
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 在线状态展示
     * 根据最后活跃时间显示在线状态：在线、xx分钟前、xx小时前、离线
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        // Despite its name, diffSec holds whole minutes. The bounds are 3, 60 and 1440 minutes,
        // and future stamps show "Online".
        long diffSec = diffMs / (60 * 1000);

        if (diffSec < 3) {
            return "Online";
        } else if (diffSec < 60) {
            return "Active " + diffSec + " min ago";
        } else if (diffSec < 24 * 60) {
            return "Active " + diffSec / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 九宫格布局参数计算
     * 按图片数自适应
     * @param imgCount 图片数量
     * @return 网格布局参数
     */
    public static int getImageGridSpan(int imgCount) {
        // Zero, negative or one image uses a single column.
        if (imgCount <= 1) {
            return 1;
        } else if (imgCount == 2 || imgCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

}
