package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视图展示辅助类，处理用户资料、会员及消息相关的格式化与校验。
 */
public class DiaryPresenter {

    /**
     * 格式化会员等级徽章。
     *
     * @param level 会员级别
     * @return "VIP", "SVIP" 或是 "SVIPX" 图标文本
     */
    private static String resolveVipBadge(int level) {
        // Levels of zero or less give empty text.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 根据公历月份及日期返回对应的星座。
     *
     * @param month 月份
     * @param day 日期
     * @return 星座名称
     */
    protected String resolveZodiacSign(int month, int day) {
        // 根据出生月日匹配 12 个西方星座
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // cutoff[m - 1] is the first day of month m that belongs to the next sign.
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // (1, 19) gives Capricorn and (1, 20) gives Aquarius. (12, 22) gives 12 % 12 = 0, which
        // wraps to Capricorn.
        int index = ((day < cutoff[month - 1]) ? (month - 1) : month) % 12;
        return signs[index];
    }

    /**
     * 昵称长度剪切显示控制。
     *
     * @param nickName 用户昵称
     * @param maxLength 最大长度
     * @return 显示的缩短昵称
     */
    public static String limitNicknameLength(String nickName, int maxLength) {
        // Null gives empty text.
        if (nickName == null) {
            return "";
        }
        // 超过最大长度时截取并拼接省略号
        if (maxLength > 0 && nickName.length() > maxLength) {
            // A maxLength of zero or less turns truncation off. A cut result is maxLength + 3
            // chars long, so ("abcdefgh", 5) gives "abcde...".
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    /**
     * 格式化过长昵称。
     *
     * @param nickName 用户昵称
     * @param maxLen 最大长度
     * @return 格式化后的昵称
     */
    protected String ellipsizeNickname(String nickName, int maxLen) {
        // 限制用户昵称显示的最大字符数
        if (nickName == null) {
            return "";
        }
        // This follows the same rule as limitNicknameLength.
        if (maxLen > 0 && nickName.length() > maxLen) {
            return nickName.substring(0, maxLen) + "...";
        }
        return nickName;
    }

    /**
     * 校验 6 位验证码。
     *
     * @param code 验证码
     * @return 是否合法
     */
    public boolean isValidVerifyCode(String code) {
        // 验证码须为 6 位数字
        if (code == null || code.length() != 6) {
            // The code must be exactly six characters long, and null fails without throwing.
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化距离显示。
     *
     * @param distanceMeters 距离 (米)
     * @return 距离文字
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 m reads "999m", while 1234 m gives "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 计算用户基础资料完成度百分比。
     *
     * @param nickname 昵称
     * @param desc 自我介绍描述
     * @param avatar 头像 URL
     * @param publicPhotoCount 已传图片数
     * @return 百分比
     */
    public static int getInfoCompleteness(String nickname, String desc, String avatar, int publicPhotoCount) {
        // 基于昵称、介绍、头像及图片数加权计算
        int value = 0;
        // The weights add up to 30 + 20 + 20 + 6 * 5 = 100. The nickname is not trimmed, so
        // whitespace alone still scores.
        if (nickname != null && !nickname.isEmpty()) {
            value += 30;
        }
        if (desc != null && !desc.trim().isEmpty()) {
            value += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            value += 20;
        }
        // Photos beyond six add nothing.
        value += Math.min(publicPhotoCount, 6) * 5;
        return Math.min(value, 100);
    }

    /**
     * 格式化身高体重信息。
     *
     * @param height 身高
     * @param weight 体重
     * @return 排版文字
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // The separator here is ", ", and it appears only when both height and weight are
                // present.
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 单条聊天消息简要预览。
     *
     * @param message 会话原始消息
     * @return 前 15 个字符并附加省略号
     */
    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // 换行替换为空格，过长内容截断
        String content = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming. A 20-char message gives its first 15 chars plus
        // "...".
        int maxLen = 15;
        if (content.length() > maxLen) {
            return content.substring(0, maxLen) + "...";
        }
        return content;
    }

    /**
     * 计算月平均值。
     *
     * @param totalCoin 总金额
     * @param month 月数
     * @return 均值
     */
    public static String calculateMonthlyAverage(int totalCoin, int month) {
        if (month <= 0) {
            return "0";
        }
        // Casting only the divisor is enough to make the division float, so 10 over 4 gives "2.5".
        float avg = totalCoin / (float) month;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 估算单次通话耗费的币数。
     *
     * @param callDuration 通话时长 (秒)
     * @param coinsPerMin 每分钟币数
     * @return 总币
     */
    private long getMinuteCharge(int callDuration, int coinsPerMin) {
        // 按分钟向上取整计费
        if (callDuration <= 0 || coinsPerMin <= 0) {
            // Any started minute is charged: 61 s costs two minutes.
            return 0;
        }
        return (long) ((callDuration + 59) / 60) * coinsPerMin;
    }

    /**
     * 校验昵称合法性。
     *
     * @param nickName 昵称文字
     * @return 是否合法
     */
    public static boolean isValidNickname(String nickName) {
        if (nickName == null) {
            return false;
        }
        // Surrounding whitespace is ignored, so "  bob  " is checked as "bob".
        String realNick = nickName.trim();
        if (realNick.length() < 1 || realNick.length() > 12) {
            return false;
        }
        // The whole trimmed string must consist of ASCII letters, digits or underscore.
        return realNick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化会员到期日期。
     *
     * @param vipEnd 到期时间戳
     * @return 文本
     */
    private static String formatVipExpireDate(long vipEnd) {
        // An end time of zero or less gives empty text. The date uses the default locale and time
        // zone.
        if (vipEnd <= 0) {
            return "";
        }
        return "Expires on " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipEnd));
    }

    /**
     * 计算切换点赞状态之后的点赞数。
     *
     * @param count 当前
     * @param isLike 是否点赞
     * @return 新数值
     */
    protected int computeLikeCountAfterToggle(int count, boolean isLike) {
        // 点赞加一，取消点赞减一且不小于 0
        if (isLike) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 获取在线状态文本。
     *
     * @param lastContact 最后活跃时间戳
     * @return 文字
     */
    public String getOnlineStatusText(long lastContact) {
        // 根据用户最后活跃时间计算时间差，并格式化为在线/离线状态文本
        long now = System.currentTimeMillis();
        long diff = now - lastContact;
        // These int products fit in an int (a day is 86,400,000) and widen to long in the
        // comparison. Under ten minutes counts as online.
        if (diff < 10 * 60 * 1000) return "Online";
        if (diff < 60 * 60 * 1000) return "Active " + (diff / 60 / 1000) + " min ago";
        // Hours round down, so 5 h 59 min reads "Active 5 h ago".
        if (diff < 24 * 60 * 60 * 1000) return "Active " + (diff / 60 / 60 / 1000) + " h ago";
        return "Offline";
    }

    /**
     * 获取礼物总花销。
     *
     * @param count 数量
     * @param price 单价
     * @return 总额
     */
    protected long getGiftCoinCost(int count, int price) {
        // 数量至少为 0，单价至少为 1
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    /**
     * 频控打招呼行为。
     *
     * @param lastTime 最后发起时间
     * @param greetCount 发出总次数
     * @return 是否允许打招呼
     */
    public boolean canSendGreeting(long lastTime, int greetCount) {
        // 次数未达上限且距上次至少 10 秒
        if (greetCount >= 10) {
            // Ten or more greetings are blocked no matter how much time has passed.
            return false;
        }
        // The 10 s gap is inclusive. A last time in the future blocks.
        return System.currentTimeMillis() - lastTime >= 10 * 1000;
    }

    /**
     * 生成带邀请码的分享链接。
     *
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 分享地址
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        // 邀请码为空时直接返回基础链接
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A null or empty base gives empty text, even when an invite code is present.
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "/share" with "AB12" gives "/share?inviteCode=AB12", while "/share?a=1" gets
        // "&inviteCode=AB12" appended.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + inviteCode;
    }

    /**
     * 计算 VIP 剩余天数。
     *
     * @param vipEnd 到期时间戳
     * @return 剩余日
     */
    protected int getVipRemainDays(long vipEnd) {
        long diff = vipEnd - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long day = 24 * 60 * 60 * 1000L;
        // Days round up: 1 ms left gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + day - 1) / day);
    }

    /**
     * 判定是否需要拉取下一页。
     *
     * @param size 获取条数
     * @param pageSize 预设条数
     * @return 是否可加载更多
     */
    protected boolean canLoadMore(int size, int pageSize) {
        // A full page means more may follow. A page size of zero or less never loads more.
        return pageSize > 0 && size >= pageSize;
    }
}
