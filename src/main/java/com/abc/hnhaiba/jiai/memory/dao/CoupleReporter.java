/*
 * Formats and checks display values for the app: cent amounts, unread badges, height and weight,
 * distances, nicknames, message digests and link query strings. Each method takes its inputs,
 * reads no fields and keeps no state, so calls can come in any order. Several methods read
 * System.currentTimeMillis, so recall windows, last-active text and VIP days depend on when they
 * are called. The link builders pick "?" or "&" depending on whether the URL already has a query.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.util.Locale;

/**
 * CoupleReporter类
 * 
 * 负责资料解析、时间格式化、校验与状态判断
 * 
 */
public class CoupleReporter {

    /**
     * 根据分转元
     */
    private static String formatCentToYuan(long cent) {
        // 保留两位小数
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        // A whole amount drops its ".00": 1500 gives "15.00" and then "15", while 1550 stays
        // "15.50".
        if (formatted.endsWith(".00")) {
            // 去掉".00"
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 判断未读徽标数文本
     * 
     * @param unreadCount 未读数
     * @return 数字文本
     */
    protected String buildBadgeLabel(int unreadCount) {
        // Zero or negative counts give an empty string, so no badge is shown.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 are capped: 99 gives "99" and 100 gives "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 判断消息是否可撤回
     * 
     * @param sendTime 发送时间戳(毫秒)
     * @return 是否可撤回
     */
    protected boolean isMessageRecallable(long sendTime) {
        // A non-positive send time means there is no usable timestamp, so recall is refused.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        // 2分钟有效期
        long validTime = 120 * 1000;
        // The limit is inclusive: exactly 120000 ms elapsed still counts, and 120001 does not. A
        // send time in the future gives a negative elapsed value, which passes.
        return elapsed <= validTime;
    }

    /**
     * 格式化金额显示
     * 
     * @param cent 金额(分)
     * @return 格式化后的金额文本
     */
    private String formatPriceText(long cent) {
        // 根据分转元
        String formatted = String.format(Locale.US, "%.2f", cent / 100.0);
        // 去掉多余的零
        if (formatted.endsWith(".00")) {
            // Same trimming as formatCentToYuan: 5 gives "0.05" and 200 gives "2".
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 格式化未读数
     * 
     * @param unreadCount 未读数
     * @return 格式化后的文本
     */
    protected String formatUnreadCount(int unreadCount) {
        // Same rules as buildBadgeLabel: empty for 0 or less, "99+" above 99.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化身高体重显示
     * 
     * @param height 身高(cm)
     * @param weight 体重(kg)
     * @return 格式化后的文本
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm");
        }

        // A non-positive value is left out, and the separator is added only when height was
        // written: (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    /**
     * 判断验证码是否合法
     * 
     * <p>
     * 验证码规则：4位数字
     * 
     * @param code 验证码
     * @return 验证码是否合法
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }

        // 校验是否全部为数字
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, such as full-width digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 格式化最后活跃时间
     * 
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 格式化后的文本
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastActiveTime;
        // Integer division rounds down, so 9 min 59 s gives 9 and still counts as "Online". A
        // future timestamp gives a negative value and also counts as online.
        long minutes = diff / (60 * 1000);

        if (minutes < 10) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        // 1440 is the number of minutes in a day; 150 minutes gives "Active 2 h ago".
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * 拼接缩放参数
     * 
     * @param imageUrl 图片地址
     * @param size 缩放尺寸
     * @return 带缩放参数的图片地址
     */
    private static String appendImageResizeParam(String imageUrl, int size) {
        // The input comes back unchanged, null included, when there is nothing to append.
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String token = "imageView2/2/w/";
        // "a.jpg" with size 200 gives "a.jpg?imageView2/2/w/200"; a URL that already has a query
        // gets "&" instead.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + token + size;
    }

    /**
     * 获取距离显示文本
     * 
     * @param distanceMeter 距离(米)
     * @return 格式化后的文本
     */
    protected String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        // The cast truncates toward zero: 999.9 gives "999m", and 1500 gives "1.5km".
        if (distanceMeter < 1000) {
            // 单位米
            return (int) distanceMeter + "m";
        }
        // 单位公里
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * 检查验证码格式
     * 
     * @param code 验证码
     * @return 验证码是否合法
     */
    protected boolean checkSmsCode(String code) {
        // Here the code must be exactly six characters, unlike the four required by
        // isValidVerifyCode.
        if (code == null || code.length() != 6) {
            // 6位验证码
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取消息类型说明
     * 
     * @param type 消息类型
     * @return 类型说明文本
     */
    private static String getMessageTypeLabel(int type) {
        // Type 0 and any type outside 1 to 5 both give an empty label.
        if (type == 0) {
            return "";
        } else if (type == 1) {
            return "[Image]";
        } else if (type == 2) {
            return "[Voice]";
        } else if (type == 3) {
            return "[Video]";
        } else if (type == 4) {
            return "[Gift]";
        } else if (type == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    /**
     * 获取最后一条消息摘要
     * 
     * @param lastMessage 最后一条消息内容
     * @return 摘要文本
     */
    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // 把换行符替换成空格，并去除首尾空格
        String digest = lastMessage.replace("\n", " ").trim();
        // 如果超过27个字符，截取前27个并加上省略号
        if (digest.length() > 27) {
            // A 30-character text keeps its first 27 characters plus "...", so the result is 30
            // characters long.
            return digest.substring(0, 27) + "...";
        }
        return digest;
    }

    /**
     * 验证昵称合法性
     * 
     * @param nickname 昵称
     * @return 昵称是否合法
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are checked on the trimmed text, so "  ab  " passes, but inner spaces
        // fail the pattern.
        String trimmed = nickname.trim();
        // 昵称长度范围：1-16位
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // 只允许字母、数字、下划线
        if (!trimmed.matches("[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    /**
     * 截取昵称显示文本
     * 
     * @param nickname 昵称
     * @param maxChar 最大字符数
     * @return 截取后的昵称文本
     */
    public String ellipsizeNickname(String nickname, int maxChar) {
        if (nickname == null) {
            return "";
        }
        // A maxChar of 0 or less turns truncation off; ("abcdef", 3) gives "abc...".
        if (maxChar > 0 && nickname.length() > maxChar) {
            return nickname.substring(0, maxChar) + "...";
        }
        return nickname;
    }

    /**
     * 获取VIP剩余天数
     * 
     * @param vipExpireTime VIP到期时间戳(毫秒)
     * @return 剩余天数(向上取整)
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        long diff = vipExpireTime - currentTime;
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        long days = (diff + 86400000L - 1) / 86400000L;
        return (int) days;
    }

    /**
     * 安全地将String转换为int
     * 
     * @param value 字符串值
     * @return 转换后的int值，如果转换失败返回1
     */
    public static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        // Blank, non-numeric and out-of-range text such as "3000000000" all give 1, which is the
        // same as a real "1".
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 拼接邀请码
     * 
     * @param baseUrl 基础URL
     * @param inviteCode 邀请码
     * @return 拼接后的邀请链接
     */
    private String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // "a.com/i" with code "x" gives "a.com/i?from=x"; "a.com/i?t=1" gives
        // "a.com/i?t=1&from=x".
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "from=" + inviteCode;
    }

    /**
     * 更新点赞数
     * 
     * @param currentCount 当前点赞数
     * @param isPraised 是否点赞
     * @return 更新后的点赞数
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            // Removing a like never goes below 0, so a count of 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * 计算点赞数更新
     * 
     * @param currentCount 当前点赞数
     * @param praised 是否点赞
     * @return 更新后的点赞数
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Same rule as updatePraiseCount: add one when liked, otherwise subtract one with a floor
        // of 0.
        return Math.max(0, currentCount - 1);
    }
}
