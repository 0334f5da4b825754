/*
 * Stateless checks and formatters for membership expiry, profile and post content, call and gift
 * billing, badges, grid layout and image URLs. There are no fields. Each method uses its arguments
 * and, for the expiry and last-active methods, the current system time. No method calls another.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.util.Calendar;
import java.util.Locale;

/**
 * 用户交互与统计展示相关的校验工具
 */
public class TravelValidator {

    /**
     * 判断是否需要弹出 VIP 续费弹窗
     */
    public boolean needShowVipDialog(long memberExpireTime) {
        long leftTime = memberExpireTime - System.currentTimeMillis();
        // 小于3天弹出续费提醒
        return leftTime > 0 && leftTime <= 3L * 24 * 60 * 60 * 1000;
    }

    /**
     * 获取 VIP 剩余天数：
     * 计算过期时间与当前时间的差值，并向上取整为天数
     */
    public int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before the integer division rounds a partial day
        // up; 1.5 days left gives 2, and exactly 1 day gives 1.
        return (int) ((diff + 86399999) / 86400000);
    }

    /**
     * 距离文本格式化
     */
    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        return distance < 1000 ? (int) distance + "m" : String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * 会员状态校验：
     * 过期时间未设置或小于当前时间则视为过期
     */
    private boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative means no expiry was ever set. A time exactly equal to now still counts
        // as valid.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * 拼接 OSS 动态采样规格参数：
     * 根据传入的宽度，向原 URL 追加动态图像处理参数
     */
    private static String appendImageResizeParam(String url, int widthSize) {
        // A null or empty URL, or a width that is not positive, returns the URL unchanged.
        if (url == null || url.isEmpty() || widthSize <= 0) return url;

        // 判断原链接中是否已经有 ? 号，采用 ? 或 & 拼接
        String spiltChar = url.contains("?") ? "&" : "?";
        return url + spiltChar + "x-oss-process=image/resize,w_" + widthSize;
    }

    /**
     * 拼接最多 5 个用户标签：
     * 使用 " / " 作为分隔符
     */
    protected String joinProfileTags(String[] tagList) {
        if (tagList == null || tagList.length == 0) {
            return "";
        }

        StringBuilder joiner = new StringBuilder();
        int activeCount = 0;

        for (String tag : tagList) {
            // Blank and null tags are skipped without counting, so ["a", " ", "b"] gives "a / b".
            // The loop stops right after the fifth kept tag.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (activeCount > 0) {
                joiner.append(" / ");
            }
            joiner.append(tag.trim());
            activeCount++;
            if (activeCount >= 5) {
                break;
            }
        }
        return joiner.toString();
    }

    /**
     * 解析用户性别：
     * 转换脏数据为明确性别
     */
    private static String resolveSexLabel(String genderRaw) {
        // The constant is the receiver, so null falls through both checks to "Unknown".
        if ("M".equalsIgnoreCase(genderRaw)) return "Male";
        if ("F".equalsIgnoreCase(genderRaw)) return "Female";
        return "Unknown";
    }

    /**
     * 判断是否为官方账号：
     * 根据规则校验账号 ID
     */
    public boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Both checks are exact and case-sensitive: the ID must start with "system_" or equal
        // "10001" in full.
        return accountId.startsWith("system_") || "10001".equals(accountId);
    }

    /**
     * 计算用户资料完整度：
     * 基于用户不同的特征指标 (姓名，头像，个人签名，兴趣标签) 来计算
     */
    private static int getInfoCompleteness(String name, String avatar, String sign, int tagsCount) {
        // Name, avatar, sign and six or more tags give 30 + 20 + 20 + 30 = 100. A negative tag
        // count lowers the score.
        int infoCompleteness = 0;
        // 昵称占 30 分
        if (name != null && !name.isEmpty()) infoCompleteness += 30;

        // 头像占 20 分
        if (avatar != null && !avatar.trim().isEmpty()) infoCompleteness += 20;

        // 个人签名占 20 分
        if (sign != null && !sign.trim().isEmpty()) infoCompleteness += 20;

        // 每个标签 5 分，最多计 6 个
        infoCompleteness += Math.min(tagsCount, 6) * 5;

        // 总分不超过 100
        return Math.min(infoCompleteness, 100);
    }

    /**
     * 礼物支付支出长整型累加
     */
    private long calculateGiftTotal(int singlePrice, int buyCount) {
        // 转为 long 防止数值溢出
        return (long) Math.max(singlePrice, 0) * Math.max(buyCount, 1);
    }

    /**
     * 判断会员是否过期：
     * 根据过期毫秒时间以及当前系统时间进行校验
     */
    public static boolean isVipExpired(long expireTime) {
        // Gives the same answer as isMemberExpired: a non-positive time counts as expired, and a
        // time equal to now does not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 格式化最后在线时间：
     * 将毫秒时差转换为直观的状态描述
     */
    public static String formatLastActiveTime(long activeTime) {
        long diffMs = System.currentTimeMillis() - activeTime;
        // Minutes are truncated: 9 min 59 s gives "Online", 90 min gives "Active 1 h ago", and a
        // day or more gives "Offline". A future activeTime makes the difference negative and also
        // gives "Online".
        long diffMin = diffMs / 60000;

        if (diffMin < 10) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 60 * 24) {
            return "Active " + (diffMin / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 校验发送的文字与图片是否均不为空：
     * 如果文本与图片数量同时为空则校验失败
     */
    public boolean checkPostContent(String text, int image) {
        // Null text counts as empty. When text is present, only its trimmed length decides and the
        // image count is not consulted.
        String content = text == null ? "" : text.trim();
        boolean isTextEmpty = content.isEmpty();
        if (isTextEmpty) {
            return image > 0;
        }
        // 发圈字数不能大于 200 字
        return content.length() <= 200;
    }

    /**
     * 计算精确年龄：
     * 今年生日未到则年龄减 1
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        // The year difference is lowered by one until the birthday's month and day are reached;
        // born on 15 June, a person is still one year younger on 14 June. A birthday in the future
        // is clamped to 0.
        int yearDiff = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // 如果当前日期还没到生日，减去一岁
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            yearDiff--;
        }
        return Math.max(yearDiff, 0);
    }

    /**
     * 计算语音通话分钟费用：
     * 不足一分钟按一分钟计费
     */
    protected long getMinuteCharge(int second, int pricePerMinute) {
        // A zero or negative duration or price costs nothing.
        if (second <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to started minutes. For example, 61 s with pricePerMinute 5 gives 2 * 5 = 10.
        int minuteCount = (second + 60 - 1) / 60;
        // The long cast keeps the product of minutes and price from overflowing int.
        return (long) minuteCount * pricePerMinute;
    }

    /**
     * 判断是否为系统消息会话：
     * 基于会话 ID 前缀或者特殊标识判定
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation counts as system when it starts with "sys_" or equals "8888" exactly.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 格式化未读消息数量：
     * 大于 99 显示 "99+"，小于等于 0 返回空
     */
    public static String getUnreadBadgeText(int unreadCount) {
        // The cap is 99 here, while TravelReporter's badge text caps at 999.
        return unreadCount <= 0 ? "" : (unreadCount > 99) ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 格式化金额：
     * 把分转换成元
     */
    protected String formatCentToYuan(long cent) {
        // 3050 cents gives "30.50", and 3000 gives "30" after the trailing ".00" is removed.
        String result = String.format(Locale.US, "%.2f", cent/100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 聊天图片网格自适应布局
     */
    private static int calculateGridColumns(int imageCount) {
        // Zero and negative counts also give one column. For example, 3 images give three columns.
        if (imageCount <= 1) return 1;
        //只有两张或四张才为两列（2*2,1*2）,不然为3列（3*3,2*3,1*3)
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    /**
     * 余额充足校验
     */
    public boolean isBalanceEnough(long balance, int condition, int quantity) {
        // Casting quantity to long keeps condition * quantity from overflowing int.
        return balance >= condition * (long) quantity;
    }
}
