package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示文本解析、格式化与输入校验工具类
 */
public class MemoryParser {

    /**
     * 解析礼物数量字符串，解析失败或格式异常时返回零
     *
     * @param countText 一个字符串，解析规则仍然是解析为十进制的整数
     * @return 解析后的数量，解析失败或为空返回0
     */
    public int parseGiftCount(String countText) {
        // Whitespace-only input is treated like empty and gives 0.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Parses a trimmed decimal with an optional sign, so "-3" returns -3. Non-digits or
            // values outside the int range throw and give 0.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 根据帖子时间戳返回对应的展示文本
     *
     * @return 帖子发布时间文本
     */
    private String getPostTimeText(long postTime) {
        // postCal stays at the current time, and nowCal is set to postTime. A different year shows
        // the full date.
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(postTime);

        if (postCal.get(Calendar.YEAR) != nowCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(nowCal.getTime());
        } else {
            // Same-year only: 1 shows "yesterday". Later days give a negative value and show
            // "MM-dd".
            int dayDiff = postCal.get(Calendar.DAY_OF_YEAR) - nowCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(nowCal.getTime());
            } else if (dayDiff == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(nowCal.getTime());
            }
        }
    }

    /**
     * 登录/注册用手机号验证
     * 校验手机号是否为合法的11位中国大陆手机号
     *
     * @param phone 手机号字符串
     * @return true表示手机号格式合法
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // A whole-string match: exactly 11 digits, a leading 1, then 3-9.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 每隔5分钟的聊天间隔在对话中显示一个时间分隔线
     *
     * @param prevTime 上一条消息的发送时间戳
     * @param currTime 当前消息的发送时间戳
     * @return true表示应在列表中插入时间分隔
     */
    public static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        // A previous time of 0 or below is treated as having no earlier message, so a divider is
        // always shown.
        if (prevTime <= 0) {
            return true;
        }
        // 如果消息间隔超过5分钟，显示时间分隔出来
        long interval = Math.abs(currTime - prevTime);
        // abs() makes argument order irrelevant. Exactly 300 000 ms shows no divider.
        return interval > 5 * 60 * 1000;
    }

    /**
     * 检查帖子内容，帖子内容长度于1-500个字符之间
     *
     * @param text       帖子内容
     * @param picCount 图片数量
     * @return true表示发布内容合法
     */
    private static boolean checkPostContent(String text, int picCount) {
        // The text is trimmed. Empty or whitespace-only text passes only with at least one
        // picture.
        String postContent = text == null ? "" : text.trim();
        if (postContent.isEmpty()) {
            return picCount > 0;
        }
        // The upper limit of 500 applies to the trimmed length.
        return postContent.length() <= 500;
    }

    /**
     * 判断当前消息是也是可以撤回的消息
     *
     * @param timestamp 消息发送时的时间戳（毫秒）
     * @return true表示可以撤回
     */
    private static boolean canRecallMessage(long timestamp) {
        if (timestamp <= 0) return false;
        // 判断是否在5分钟内
        return (System.currentTimeMillis() - timestamp) <= 5 * 60 * 1000;
    }

    /**
     * 将原始价格按百分比折扣转换为折后价格
     *
     * @param originalPrice   原始价格
     * @param discountPercent 折扣百分比（0-100）
     * @return 折后价格（向下取整）
     */
    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100. The result is truncated: 199 at 80 gives 159.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 展示用，保护用户手机号信息的安全性
     *
     * @param phone 明文手机号
     * @return 脱敏后的手机号
     */
    public static String maskPhoneNumber(String phone) {
        // Null or fewer than 7 characters is returned unchanged. The first 3 and last 4 are kept.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 判断字符串里面的内容超过长度就是超过21个字符，根据需要使用省略号来处理
     *
     * @param text  要检查的原始内容
     * @return 处理后的内容
     */
    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String cleaned = text.replace("\n", " ").trim();
        // The result is at most 24 characters: 21 plus "...".
        if (cleaned.length() > 21) {
            return cleaned.substring(0, 21) + "...";
        }
        return cleaned;
    }

    /**
     * 将原始金币数量转换为2位小数的展示文本，自动去掉多余小数点后面的0
     *
     * @param coins 金币数量（分）
     * @return 展示文本，如"19.90"、"19"
     */
    protected String formatPriceText(long coins) {
        // The value is in hundredths: 1990 gives "19.90", and 1900 gives "19". Only an exact ".00"
        // is removed, so 1950 stays "19.50".
        String formatted = String.format(Locale.US, "%.2f", coins / 100.0);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 当用户名字太长时自动截取并添加省略号，用法和约束都规范化
     *
     * @param nickname 原用户昵称
     * @param maxLength    最大展示长度，超过则截断
     * @return 适合展示的昵称
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or below disables truncation. The result can be maxLength + 3 long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 拼接身高体重字符串，身高体重有一项为0或空时也能正常展示
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 格式化后的身高体重字符串
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator appears only when a height was written first.
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * 提取帖子正文中的话题标签（#话题名格式）
     *
     * @param text 帖子正文
     * @return 话题标签文本数组（不含#号），无话题时返回空数组
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // ASCII letters, digits and underscore only. Duplicates are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成用户资料表的用户标签文本
     * 将用户标签列表转换为" | "隔开的展示文本，最多5个
     *
     * @param tags 标签列表
     * @return 格式化标签文本，如"喜欢运动 | 喜欢旅行 | 独立"
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and do not count toward the limit of five.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so later valid tags are dropped.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 用于底部导航栏消息列表和标签右上角展示，数量大于99显示99+
     *
     * @param unreadCount 消息数量
     * @return 处理后的文本
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Above 99 the text is capped, so 100 and 5000 both show "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 音频消息会话列表的预览处理
     * 语音时长用于语音消息气泡和会话列表预览以及通话记录中展示
     *
     * @param duration 语音时长
     * @return 格式化时长（MM:SS 或 H:MM:SS）
     */
    private static String formatVoiceDuration(int duration) {
        // A negative duration shows "00:00". Under an hour the format is MM:SS: 65 gives "01:05".
        // From an hour on it is H:MM:SS: 3725 gives "1:02:05".
        int seconds = Math.max(duration, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * 计算多个礼物共需要的金币
     * 数量为负时按0计算，单价最小按1计算
     *
     * @param giftNum 礼物数量
     * @param price   每个礼物的金币
     * @return 总金币
     */
    private static long getGiftCoinCost(int giftNum, int price) {
        // The long cast prevents overflow. A negative count costs 0, and a price below 1 counts as
        // 1.
        return (long) Math.max(giftNum, 0) * Math.max(price, 1);
    }

    /**
     * 用户在线状态获取
     *
     * @param lastOnlineTime 最近一次活跃时间戳（毫秒）
     * @return 文本描述，如"Online"、"Active 10 min ago"
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long currentTime = System.currentTimeMillis();
        // Whole minutes, truncated. A future time gives a negative value and shows "Online".
        long diffMinutes = (currentTime - lastOnlineTime) / (60 * 1000);

        // Under 5 minutes counts as online. From a full day on, only "Offline" is shown.
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 格式化展示电话号码，隐藏敏感信息
     *
     * @param phone 原始手机号
     * @return 已处理的手机号
     */
    protected String formatDisplayPhone(String phone) {
        // Null or fewer than 7 characters is returned unchanged.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 对于分页加载的数据，判断是否还有更多数据可以加载
     *
     * @param currentCount 当前已展示的数量
     * @param total 总数
     * @return true表示还有更多数据可以加载
     */
    public static boolean hasMoreData(int currentCount, int total) {
        // A total of 0 or below always gives false. Otherwise the result is true while currentCount
        // is below total.
        if (total <= 0) return false;
        return currentCount < total;
    }

}
