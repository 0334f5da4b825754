package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stateless formatting and validation helpers. Every method reads only its arguments, the clock,
 * or the default locale and time zone.
 */
public class DiaryPresenter {

    /**
     * 拼接个人资料标签文本
     * 将个人资料中的标签取前 4 个拼接成用逗号分隔的字符串
     *
     * @param tags 标签数组
     * @return 拼接后的标签文本，最多包含 4 个标签
     */
    public String joinProfileTags(String[] tags) {
        // Null and blank entries are skipped and not counted. The result holds the first four
        // non-blank trimmed tags, e.g. {" a", null, "", "b"} gives "a, b". All-blank input gives
        // "".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            // 最多只拼接 4 个标签
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算点赞切换后的数量
     * 点赞时数量加 1，取消点赞时数量减 1（最低为 0）
     *
     * @param currentCount 当前点赞数
     * @param liked        是否点赞
     * @return 切换后的点赞数
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking at 0 stays 0 instead of going negative. Liking adds 1 with no upper clamp.
        return Math.max(0, currentCount - 1);
    }

    /**
     * 解析动态文案中的话题标签
     * 使用正则表达式匹配 #标签 格式的话题
     *
     * @param text 动态文本内容
     * @return 提取出的话题标签数组
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<String>();
        // The leading '#' is not captured, and a tag stops at the first character outside ASCII
        // letters, digits and '_'. E.g. "#love_2u! #x" gives {"love_2u", "x"}. Repeated tags are
        // kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // 逐个提取文案中的话题，保持原顺序
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 判断两条聊天消息之间是否需要显示时间标签
     * 当两条消息间隔超过 3 分钟时显示时间标签
     *
     * @param lastShowTime     上一次显示时间
     * @param currentTimeStamp 当前消息时间
     * @return true 需要显示时间标签
     */
    public boolean needShowMessageTime(long lastShowTime, long currentTimeStamp) {
        // A non-positive last time means no label has been shown yet.
        if (lastShowTime <= 0) {
            return true;
        }
        // Abs makes the order of the two times irrelevant. Times exactly 180,000 ms apart do not
        // show a label.
        long interval = Math.abs(currentTimeStamp - lastShowTime);
        return interval > 3 * 60 * 1000;
    }

    /**
     * 生成聊天气泡的相对时间标签
     * 根据时间差返回"just now"、"X min ago"、"X h ago"或具体日期时间
     *
     * @param timestamp 消息时间戳
     * @return 相对时间标签字符串
     */
    private String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp gives a negative diff and so "just now". Division truncates, so
        // 150,000 ms gives "2 min ago".
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Past 24 hours, month, day and time are formatted with the device locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new java.util.Date(timestamp));
    }

    /**
     * 校验昵称合法性
     * 昵称需 2~16 字，仅支持字母、数字和下划线
     *
     * @param nickname 待校验的昵称
     * @return true 表示昵称合法
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, and matches() must cover the whole trimmed string, so
        // inner spaces are rejected.
        String temp = nickname.trim();
        if (temp.length() < 2 || temp.length() > 16) {
            return false;
        }
        return temp.matches("[A-Za-z0-9_]+");
    }

    /**
     * 将分为单位格式化为金额字符串
     * 保留两位小数，去掉尾部的 .00
     *
     * @param priceInCent 金额，单位（分）
     * @return 格式化后的金额字符串，如"12.50"
     */
    private String formatCentToYuan(long priceInCent) {
        // Locale.US keeps '.' as the separator, so the ".00" check works under any device locale.
        // E.g. 1250 gives "12.50", 1200 gives "12", -1200 gives "-12".
        String yuanPrice = String.format(Locale.US, "%.2f", ((double) priceInCent / 100d));
        if (yuanPrice.endsWith(".00")) {
            yuanPrice = yuanPrice.substring(0, yuanPrice.length() - 3);
        }
        return yuanPrice;
    }

    /**
     * 校验验证码是否为 6 位数字
     *
     * @param verifyCode 待校验的验证码
     * @return true 表示验证码格式正确
     */
    protected boolean isValidVerifyCode(String verifyCode) {
        // 约定验证码长度固定为 6 位，并同时限制为纯数字输入
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int index = 0; index < verifyCode.length(); index++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(verifyCode.charAt(index))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取动态发布时间的文本描述
     * 今天只显示时分，昨天显示"yesterday"，今年范围内只显示月日，跨年显示完整日期
     *
     * @param timestamp 动态发布时间戳
     * @return 格式化后的时间文本
     */
    private String getPostTimeText(long timestamp) {
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        // 年份不同说明已经跨年，直接展示完整日期
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
        // 今天、昨天和更早时间的展示粒度不同
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return format.format(postCal.getTime());
        }
    }

    /**
     * 计算按分钟计费（向上取整到分钟）
     * 不足 1 分钟按 1 分钟计算
     *
     * @param callSeconds    通话时长（秒）
     * @param pricePerMinute 每分钟价格
     * @return 费用
     */
    private long getMinuteCharge(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // 通话计费不足一分钟按一分钟收
        long minutes = (callSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /**
     * 格式化消息时间为相对时间字符串
     * 根据时间差返回"just now"、"X min ago"、"X h ago"或具体日期时间
     *
     * @param timestamp 消息时间戳
     * @return 相对时间字符串
     */
    public static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 格式化会话列表中的消息时间
     * 根据时间差返回"just now"、"X min ago"、"X h ago"或具体日期时间
     *
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new java.util.Date(timestamp));
        }
    }

    /**
     * 根据消息类型解析可读摘要
     *
     * @param messageType 消息类型
     * @return 摘要文本
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
                // Unknown types, including 0, give an empty digest.
                return "";
        }
    }

    /**
     * 构建红点文字显示，超过 99 显示 "99+"
     *
     * @param unreadCount 未读数
     * @return 红点显示文字
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 100 and above show "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 生成私聊 会话ID：按字典序拼接，保证双方得到同一个 ID
     * 会话 ID 为双方 UID 按字典序排列后用 _ 拼接
     *
     * @param myUid     当前用户 UID
     * @param targetUid 对方用户 UID
     * @return 私聊会话 ID
     */
    public static String getPrivateChatId(String myUid, String targetUid) {
        if (myUid == null || targetUid == null) {
            return "";
        }

        // Ordering by compareTo gives the same ID whichever side calls. The comparison is by
        // UTF-16 code units, so "10" sorts before "9". Equal IDs give "a_a".
        if (myUid.compareTo(targetUid) < 0) {
            return myUid + "_" + targetUid;
        } else {
            return targetUid + "_" + myUid;
        }
    }

    /**
     * 获取VIP到期文案
     * 将 VIP 到期时间戳转换为可读文本
     *
     * @param vipExpireTs VIP 到期时间戳，0 表示未开通
     * @return 到期日文案，如"Expires on 2024.12.31"，未开通返回空字符串
     */
    private static String formatVipExpireDate(long vipExpireTs) {
        if (vipExpireTs <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new java.util.Date(vipExpireTs));
    }

    /**
     * 校验手机号格式
     * 使用正则表达式校验中国大陆手机号规则
     *
     * @param phone 待校验的手机号
     * @return true 表示手机号格式正确
     */
    private boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() must cover the whole string: 11 digits, a leading 1, and a second digit from 3
        // to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 根据原价和折扣百分比计算折后价
     * 结果为整数（分为单位），折扣百分比限制在 0~100 之间
     *
     * @param price           原价（分）
     * @param discountPercent 折扣百分比，0~100
     * @return 折后价（分）
     */
    public static int calculateDiscountPrice(int price, int discountPercent) {
        // Percent is clamped to 0..100, so for a non-negative price the result never exceeds it.
        // Integer division truncates: 999 at 85% gives 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    /**
     * 根据分享基础地址和推广码拼接最终分享链接
     * 地址中已有参数时用 & 连接，否则用 ? 连接
     *
     * @param baseUrl 分享基础地址
     * @param code    推广码
     * @return 拼接后的完整分享链接
     */
    protected String buildShareLink(String baseUrl, String code) {
        // 基础地址缺失时直接返回空字符串
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // A '?' anywhere in the base decides the connector. The code is appended as given.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + code;
    }

    /**
     * 检查余额是否足够支付
     * 比较用户余额与购买总价（单价 × 数量）
     *
     * @param balance  用户当前余额
     * @param price    购买单价
     * @param quantity 购买数量
     * @return true 表示余额足够
     */
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        // Widening price before multiplying keeps the product in long.
        long totalCost = (long) price * quantity;
        return balance >= totalCost;
    }
}
