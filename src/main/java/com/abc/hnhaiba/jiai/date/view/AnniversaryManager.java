package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * 校验手机号是否合法
     */
    public static boolean checkMobileNumber(String phone) {
        // Exactly 11 digits, first 1, second 3-9. matches() anchors the whole string, so spaces or
        // a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断消息是否允许撤回
     * 规则：5分钟内允许撤回，超过不可撤回
     * @param sendTime 消息发送时间戳
     * @return true可撤回
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        long maxInterval = 5 * 60 * 1000L;
        long interval = currentTime - sendTime;
        // A future send time gives a negative interval and counts as recallable; exactly 5 minutes
        // still counts.
        return interval <= maxInterval;
    }

    /**
     * 分页拉取→计算下一页分页偏移量
     * @param lastOffset 上一页游标偏移
     * @param pageSize 每页条数
     * @return 下一页offset
     */
    protected int calculateNextOffset(int lastOffset, int pageSize) {
        // Negative inputs count as 0.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 格式化两地距离显示
     * 规则：
     * < 1000米显示米
     * ≥ 1000米显示千米
     * @param distance 距离米
     * @return 格式化文字
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distance + "m";
        }
        double km = distance / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * 格式化消息发送时间
     * 规则：
     * 1分钟内 → 刚刚
     * 1小时内 → x分钟前
     * 24小时内 → x小时前
     * 超过24小时 → 日期 yyyy-MM-dd
     * @param time 消息时间戳(毫秒)
     */
    private String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // A future time gives a negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Minutes are truncated, so 119 s shows "1 min ago".
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * 访客列表 count 格式化
     * 0→显示空，<1000 原始数字，≥1000 走 k / w 格式
     * @param visitCount 访客总条数
     */
    private String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) return "";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    /**
     * 按月统计专用：计算平均值（保留1位小数）
     * @param total 总额/总次数
     * @param monthCount 月份数
     * @return 月均值字符串
     */
    public static String getAveragePerMonth(int total, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 gives "3.3". A month count of 0 or less
        // returns "0" before dividing.
        float avg = total / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化金额 分 → 元
     * 示例：1250 → 12.5 ，10000 → 100 ，999 → 9.99
     */
    public String formatCentToYuan(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only whole amounts lose their decimals; any nonzero cents keep both digits.
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 校验手机号格式是否正确
     * 规则：中国大陆手机号，1开头，第二位3-9，共11位
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 用户昵称合法性校验
     * 规则：1~12位、允许英文、数字、下划线，过滤中文、特殊符号、空格
     *
     * @param nickname 用户输入昵称
     * @return true=合法，false=非法
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Length counts the trimmed name, and inner spaces fail the pattern.
        if (name.length() < 1 || name.length() > 12) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }

    /**
     * 根据消息类型 Type 封装摘要显示文本
     * 1-图片 2-语音 3-视频 4-礼物 5-通话
     * @param msgType 消息类型 Type
     * @return 最终展示文案
     */
    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * OSS缩略图地址拼接
     * URL 追加固定语法：?x-oss-process=image/resize,w_宽度
     * @param originUrl 原始图片地址
     * @param targetWidth 压缩宽度（比如 100/200）
     * @return 缩略图地址
     */
    private static String buildThumbnailUrl(String originUrl, int targetWidth) {
        // A null or empty URL, or a width of 0 or less, returns the input unchanged, null
        // included.
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        // A URL that already has a query string gets the parameter with & instead of a second ?.
        String join = originUrl.contains("?") ? "&" : "?";
        return originUrl + join + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 财富值展示格式化
     * 规则：<1000 原始数 / ≥1000 千 k / ≥1000000 百万 m
     * @param value 财富值
     * @return 展示文案
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0".
            return String.valueOf(Math.max(0, value));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 全局会话未读数角标文案格式化
     * 0 → 空
     * 1~99 → 具体数字
     * >99 → 99+
     * @param unreadCount 未读总数
     * @return 角标展示文字
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 and above show "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 计算 VIP 剩余天数（向上取整）
     * @param expireTime 过期时间戳(毫秒)
     * @return 剩余天数
     */
    private int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long gap = expireTime - now;
        if (gap <= 0) return 0;
        // Any part of a day counts as a full day.
        return (int) ((gap + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 按分钟计费计算通话费用
     * 规则：通话时长不足1分钟按1分钟收费
     */
    private static long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // 61 s bills 2 minutes.
        int billMinute = (durationSec + 59) / 60;
        return (long) billMinute * pricePerMinute;
    }

    /**
     * 格式化评论数量显示（精简文案）
     * 规则：0 → 0 / <1000 原数字 / ≥1000 →k / ≥1w →w
     */
    public static String formatCommentCount(int count) {
        // Unlike the other counters here, zero or less shows "0" rather than empty.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 用户昵称合法性校验
     * 规则：2-20位、英文+数字+下划线、过滤中文、emoji、空格、特殊符号
     * @param nickname 用户输入昵称
     * @return true=合法，false=非法
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String name = nickname.trim();
        int minLen = 2;
        int maxLen = 20;
        // At least two chars after trimming, so "a" fails.
        if (name.length() < minLen || name.length() > maxLen) {
            return false;
        }
        String regex = "[A-Za-z0-9_]+";
        return name.matches(regex);
    }

    /**
     * 判断用户余额是否足够购买礼物
     * @param userBalance 用户余额
     * @param giftPrice   礼物单价
     * @param sendNum     赠送数量
     * @return true-余额充足，false-余额不足
     */
    private boolean canAffordGift(long userBalance, int giftPrice, int sendNum) {
        // The long multiply keeps price times count from wrapping in int.
        return userBalance >= (long) giftPrice * sendNum;
    }

    /**
     * 语音时长合法判定
     * 规则：
     * 最短消息 < 1 秒不允许发送
     * 规则：时长 ≥1000ms 合法，<1000ms 不合法；
     * 最大消息 > 60 秒不允许发送
     * 规则：时长 ≤60s 合法，>60s 不合法
     * @param durationMs 语音时长（毫秒）
     * @return true=时长合法，false=非法
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // The valid range is 1000 to 60000 ms, both ends inclusive.
        if (durationMs < 1000) {
            return false;
        }
        if (durationMs > 60 * 1000) {
            return false;
        }
        return true;
    }
}
