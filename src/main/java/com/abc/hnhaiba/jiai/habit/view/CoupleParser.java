package com.abc.hnhaiba.jiai.habit.view;

import java.util.Locale;

/**
 * 情侣模块工具解析器类
 */
public class CoupleParser {

    /**
     * 判断会员是否已过期
     * 未开通(时间戳<=0)或到期时间早于当前时间视为过期
     * @param expireTime 会员到期时间戳
     * @return 是否已过期
     */
    protected boolean isMemberExpired(long expireTime) {
        // 未开通VIP或VIP已过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 星座计算
     * 根据月/日返回星座文本
     * @param month 月
     * @param day 日
     * @return 星座名称
     */
    public static String getConstellation(int month, int day) {
        // Months outside 1 to 12 give "". The day is never range-checked, so day 0 simply falls to
        // the earlier sign.
        if(month < 1 || month > 12)return "";
        final String[] cons = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        final int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Each days entry is the first day of the later sign in that month. Month 1 day 19 gives
        // index 0 (Capricorn), while day 20 gives 1 (Aquarius).
        int idx = day < days[month-1] ? month-1 : month;
        // Only December from day 22 reaches index 12, and the modulo wraps it back to Capricorn.
        return cons[idx % 12];
    }

    /**
     * 处理未读数徽标
     * 超过999显示999+，<=0不显示
     * @param count 未读数
     * @return 徽标文本，空表示不显示
     */
    protected String getUnreadBadgeText(int count) {
        // An empty string means no badge, for zero and negative counts alike.
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 聊天消息时间展示
     * 一分钟内、一小时内、一天内显示相对时间，否则显示日期
     */
    public static String getChatTimeLabel(long timestamp) {
        // A timestamp ahead of the clock makes diff negative and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        // Integer division truncates, so 150000 ms shows "2 min ago".
        if (diff < 3_600_000L) return diff / 60_000L + " min ago";
        if (diff < 86_400_000L) return diff / 3_600_000L + " h ago";
        // Past one day the date uses the device default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * 计算折扣价
     * 根据原价和折扣比例计算最终售价
     */
    private int calculateDiscountPrice(int price, int percent) {
        // 折扣比例限制在0-100
        percent = Math.max(0, Math.min(100, percent));
        return price * percent / 100;
    }

    /**
     * 安全解析字符串为整数
     * 为空或解析失败返回1
     */
    public static int parseSafeInt(String value) {
        // 判空
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            // The input is trimmed first, so " 42 " gives 42. Values beyond int range throw and
            // fall back to 1.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 解析异常，返回默认值1
            return 1;
        }
    }

    /**
     * 聊天消息是否可撤回
     * 支持撤回 5 分钟内消息
     * @param timestamp 消息时间戳
     * @return 是否允许撤回
     */
    public boolean canRecallMessage(long timestamp) {
        // 时间合法性校验
        if (timestamp <= 0) {
            // Unset or negative stamps can never be recalled. A future stamp gives a negative diff
            // and passes the 5-minute check.
            return false;
        }
        // 计算与当前时间间隔
        long diff = System.currentTimeMillis() - timestamp;
        // 5分钟内可撤回，超时禁止
        return diff <= 5 * 60 * 1000L;
    }

    /**
     * 在线状态文案
     * 根据最后活跃时间返回在线状态描述
     */
    private static String getOnlineStatusText(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // These are whole minutes, truncated. 90 minutes shows "Active 1 h ago", and 1440 or more
        // shows "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 校验动态内容是否合法
     * 允许纯图片无文字，限制最大字数
     * @param content 动态文字内容
     * @param imageCount 图片数量
     * @return 是否校验通过
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty. The 200 limit applies to the trimmed text.
        String text = content == null ? "" : content.trim();
        boolean emptyText = text.isEmpty();
        // 有图片、无文字 合法
        if (emptyText) {
            return imageCount > 0;
        }
        // 有文字限制最大200字
        return text.length() <= 200;
    }

    /**
     * 解析用户等级
     * 安全解析用户等级字符串
     * 解析失败/为空默认1级
     */
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // 为空默认1级
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            // 解析异常，返回默认1级
            return 1;
        }
    }

    /**
     * 手机号脱敏显示
     * 空值或长度不足7位原样返回
     */
    protected String formatDisplayPhone(String phone) {
        // 空值校验
        if (phone == null) {
            // 原样返回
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
        // Locale.US keeps "." as the decimal separator on every device. A total of 10 over 3
        // months gives "3.3".
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 根据两个用户ID获取单聊会话ID
     * 排序拼接
     * @param uid 当前用户ID
     * @param targetUid 对方用户ID
     * @return 规范单聊会话ID
     */
    public static String getPrivateChatId(String uid, String targetUid) {
        if (uid == null || targetUid == null) {
            return "";
        }
        // 排序规则：字典序小的在前
        if (uid.compareTo(targetUid) < 0) {
            return uid + "-" + targetUid;
        } else {
            return targetUid + "-" + uid;
        }
    }

    /**
     * 校验手机号合法性
     * 仅支持11位手机号，支持号段校验
     * @param phone 输入手机号
     * @return 是否合法
     */
    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        // String.matches must cover the whole input, so spaces or a "+86" prefix fail.
        String reg = "1[3-9]\\d{9}";
        return phone.matches(reg);
    }

    /**
     * 资料完整度评估
     * 满分100，按字段加权
     * @param nickname 昵称
     * @param avatar 头像
     * @param intro 简介
     * @param tagCount 标签数量
     * @return 完整度 0-100
     */
    private int getInfoCompleteness(String nickname, String avatar, String intro, int tagCount) {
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
     * 点赞数格式化
     * 超1k→1.2k，超1w→1.0w
     * @param likeCount 点赞数
     * @return 美化展示文案
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // 1200 gives "1.2k". Past 9999, w marks units of 10000, so 12345 gives "1.2w".
            float k = likeCount / 1000.0f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = likeCount / 10000.0f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 按分钟计费计算
     * 不满1分钟按1分钟计
     * @param durationSec 通话时长秒
     * @param pricePerMin 每分钟单价
     * @return 总费用
     */
    protected long getMinuteCharge(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 向上取整分钟
        int minCount = (durationSec + 59) / 60;
        // Widening to long before multiplying keeps the product out of int range.
        return (long) minCount * pricePerMin;
    }

    /**
     * 语音时长展示
     * 超1小时显示 时:分:秒，否则 分:秒
     * @param durationSec 语音总时长(秒)
     * @return 格式化时长字符串
     */
    private static String formatVoiceDuration(int durationSec) {
        int second = Math.max(durationSec, 0);
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;

        if (hour > 0) {
            // 3725 s gives "1:02:05". Below an hour, 125 s gives "02:05", and negative input gives
            // "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d", minute, sec);
        }
    }

    /**
     * 滚动分页判断是否可加载更多
     * 本次加载条数达到每页条数时，认为还有下一页
     *
     * @param offset 本次加载条数
     * @param total  每页条数
     * @return true-可继续加载，false-无更多数据
     */
    public static boolean canLoadMore(int offset, int total) {
        // 每页条数无效时无更多数据
        return total > 0 && offset >= total;
    }

    /**
     * 语音录制时长合法性校验
     * 限制1~15秒
     * @param durationMs 录制时长(毫秒)
     * @return 是否合法
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // 合法时长：1秒 ~ 15秒
        return durationMs >= 1000 && durationMs <= 15000;
    }

}
