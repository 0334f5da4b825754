/*
 * Stateless helpers that turn timestamps, counts, prices and user fields into display text or
 * yes/no checks for chat, gift, membership, profile and post screens. There are no fields and no
 * method calls another, so each can be used alone in any order. The time-based checks read
 * System.currentTimeMillis() on every call, so their answers change as the clock moves.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示文本格式化与输入校验工具类
 * 处理时间、数量、昵称、话题标签等文本内容
 */
public class FootprintValidator {

    /**
     * 根据时间戳返回对应的时间聊天标签
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return 聊天时间展示文本
     */
    private String formatMessageTime(long timestamp) {
        // A timestamp in the future gives a negative diff and lands in "just now". Each branch
        // uses integer division: 90,000 ms gives "1 min ago" and 5,400,000 ms gives "1 h ago".
        // Anything a day or older switches to a yyyy-MM-dd date in the default locale.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * 用于按礼物数量和金币单价计算礼物总金币消耗，防止负数值影响金币计算
     *
     * @param giftCount     赠送的礼物数量
     * @param perGiftAmount 单个礼物的金币价格
     * @return 总消耗金币
     */
    private long getGiftCoinCost(int giftCount, int perGiftAmount) {
        // Negative counts become 0 and prices below 1 become 1, so the result is never negative.
        // Casting to long before multiplying keeps 100,000 gifts at 50,000 coins at 5,000,000,000
        // instead of wrapping.
        return (long) Math.max(giftCount, 0) * Math.max(perGiftAmount, 1);
    }

    /**
     * 会员是否已到期
     *
     * @param vipExpireTime VIP过期时间戳
     * @return true表示已到期
     */
    private static boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算等级经验百分比
     *
     * @param exp      当前经验值
     * @param levelExp 当前等级所需经验值
     * @param nextExp  下一等级所需经验值
     * @return 百分比：0-100
     */
    private static int calculateExpPercent(long exp, long levelExp, long nextExp) {
        // A next threshold not above the current one shows the bar full, which also avoids
        // dividing by zero. Otherwise exp 150 between 100 and 300 gives 50*100/200 = 25. Exp below
        // levelExp gives a negative ratio that is clamped to 0.
        if (nextExp <= levelExp) return 100;
        return (int) Math.max(0, Math.min(100, (exp - levelExp) * 100 / (nextExp - levelExp)));
    }

    /**
     * 用于登录页手机号输入实时校验，返回是否为有效的手机号格式
     *
     * @param phone 手机号
     * @return true表示手机号格式正确
     */
    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // String.matches needs the whole string to fit: exactly 11 digits, starting with 1, with a
        // second digit from 3 to 9. Surrounding spaces make it fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 用于聊天列表、会话列表等场景，将消息类型转换为用户可读的提示文字
     *
     * @param messageType 消息类型：1-图片，2-语音，3-视频，4-礼物，5-通话
     * @return 该消息类型的提示文字
     */
    protected String getMessageTypeLabel(int messageType) {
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
                return "";  // 其他类型返回空
        }
    }

    /**
     * 用于礼物排行榜、赠送记录等场景，按月均展示消费能力
     *
     * @param totalCost 累计消费金币数
     * @param months    历史消费月数
     * @return 月均消费文本（保留一位小数）
     */
    public String calculateMonthlyAverage(int totalCost, int months) {
        // Months of zero or less return "0" before any division. Locale.US keeps the separator a
        // dot, so 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        float avg = (float) totalCost / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 用于会员详情页展示剩余天数，让用户清楚了解会员剩余时间
     *
     * @param vipEndTime 会员结束时间戳
     * @return 剩余天数，已过期或无效时返回0
     */
    public int getVipRemainDays(long vipEndTime) {
        long today = System.currentTimeMillis();
        if (vipEndTime - today <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds any partial day up. So 1 ms left gives
        // 1, exactly one day gives 1, and 1.5 days gives 2.
        return (int) ((vipEndTime - today + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 用于聊天列表、好友列表等场景，根据设置的最大长度将过长的昵称截断显示
     *
     * @param userName  用户昵称
     * @param maxLength 最大显示长度，传0或负数则不截断
     * @return 处理后的昵称文本，null返回空字符串
     */
    private String ellipsizeNickname(String userName, int maxLength) {
        if (userName == null) return "";
        // With maxLength 4, "abcdef" becomes "abcd...", seven chars in total. A maxLength of 0 or
        // less leaves the name whole.
        if (maxLength > 0 && userName.length() > maxLength) {
            return userName.substring(0, maxLength) + "...";
        }
        return userName;
    }

    /**
     * 用于用户魅力排行榜展示，将长数值以缩写形式展示，避免布局拉伸
     *
     * @param count 数值，单位为原始金币或魅力值
     * @return 缩写后的数值字符串
     */
    public static String formatCharmValue(long count) {
        // Negative counts print as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m", always with
        // one decimal and a dot.
        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            double value = count / 1000.0;
            return String.format(Locale.US, "%.1fk", value);
        } else {
            double value = count / 1000000.0;
            return String.format(Locale.US, "%.1fm", value);
        }
    }

    /**
     * 用于单聊会话存储和查找，排序保证同一会话ID
     *
     * @param userId1 参与方ID
     * @param userId2 参与方ID
     * @return 排序后的会话ID
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Ordering with compareTo gives both participants the same key, so ("b","a") and ("a","b")
        // both give "a:b". The order is by character, so "10" sorts before "9".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        } else {
            return userId2 + ":" + userId1;
        }
    }

    /**
     * 用于我的足迹页面的访客数量计数器展示，将大数字转换为万级别展示
     *
     * @param count 访客数量
     * @return 展示文本，如"1.2w"；0或负数返回空字符串
     */
    private String formatVisitorCount(int count) {
        // Zero or less shows no counter at all. 1500 gives "1.5k", and 12345, divided by 10,000,
        // gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1fk", value);
        } else {
            float value = count / 10000.0f;
            return String.format(Locale.US, "%.1fw", value);
        }
    }

    /**
     * 用于聊天页消息长按菜单中显示撤回选项，仅在3分钟内可撤回
     *
     * @param sendTime 消息发送时间戳
     * @return true表示可以撤回
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long today = System.currentTimeMillis();
        // The 180,000 ms limit is inclusive. A send time later than now gives a negative diff,
        // which also passes.
        long diff = today - sendTime;
        // 3分钟内可撤回
        return diff <= 180 * 1000;
    }

    /**
     * 将图片 URL 转为缩略图 URL
     *
     * @param originalUrl 原始图片 URL
     * @param width       宽度（像素）；0 表示不缩放
     * @return 缩略图 URL
     */
    private static String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    /**
     * 用于用户详情页展示用户性别，M-男，F-女，其他-未知
     *
     * @param gender 性别码
     * @return 性别文本
     */
    protected String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null code fall through to "Unknown" and
        // accepts "m" or "f" as well.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 用于打招呼功能的按钮禁用时间的计算，从上次打招呼到现在的时间间隔
     *
     * @param lastGreetTime    上次打招呼的时间
     * @param maxGreetCount    当前已打招呼次数
     * @return true表示冷却时间已过
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int maxGreetCount) {
        // Five or more greetings block the button regardless of time. Below that, at least 10,000
        // ms must have passed since lastGreetTime.
        if (maxGreetCount >= 5) return false;
        long now = System.currentTimeMillis();
        long minutesSince = now - lastGreetTime;
        // 距上次打招呼需满10秒
        return minutesSince >= 10 * 1000;
    }

    /**
     * 提取帖子内容中的所有话题标签（#话题名格式）
     *
     * @param postContent 帖子正文
     * @return 话题标签数组（不含#号），无话题返回空数组
     */
    public static String[] extractTopicTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[0];
        // 正则表达式：匹配#后面跟着的字母、数字、下划线
        List<String> hashtags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            // Only group 1 is kept, so the # is dropped. A tag ends at the first char outside
            // ASCII letters, digits and underscore, and repeats stay in order: "#a #b_c #a!" gives
            // ["a","b_c","a"].
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    /**
     * 生成消息预览文本，换行替换为空格，超过19个字符时截断并添加省略号
     *
     * @param text 原始消息内容
     * @return 预览文本，null返回空字符串
     */
    private String trimMessagePreview(String text) {
        if (text == null) return "";
        // Only "\n" is replaced, so a "\r" stays in the text. Text over 19 chars keeps its first
        // 19 plus "...", 22 in all.
        String cleaned = text.replace("\n", " ").trim();
        if (cleaned.length() > 19) {
            return cleaned.substring(0, 19) + "...";
        }
        return cleaned;
    }

    /**
     * 用于语音留言和视频留言的时长校验
     *
     * @param durationMs 留言时长（毫秒）
     * @return true表示时长在2-30秒范围内
     */
    private boolean checkRecordDuration(long durationMs) {
        long minDuration = 2000;
        long maxDuration = 30000;
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    /**
     * 将原始价格金币百分比折扣转换为折后价格
     *
     * @param originalPrice   原始价格（金币）
     * @param discountPercent 折扣百分比（0-100）
     * @return 折后价格（金币，向下取整）
     */
    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and the division truncates: 199 at 85 gives 16,915 /
        // 100 = 169.
        return originalPrice * safeDiscount / 100;
    }
}
