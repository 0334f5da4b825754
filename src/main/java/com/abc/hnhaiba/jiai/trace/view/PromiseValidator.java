/*
 * Stateless checks and formatters for profile, chat, level, gift and sharing views: completion
 * scores, level progress, hashtag extraction, expiry and cooldown checks, and count, distance and
 * time labels. Each method works only from its arguments plus, for time-relative results, the
 * system clock or a default-time-zone Calendar, so no call order is needed. The two string-to-int
 * parsers fall back to 1 on blank or malformed input. Number formats use Locale.US; date patterns
 * use the default locale.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    /**
     * 用户资料完整度评分(0-100分, 不同字段加权).
     */
    private static int calculateProfileCompletion(String nickname, String headImage,
                                                  String personalTag, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        // Avatar and tag must contain non-space text, while the nickname only needs to be
        // non-empty.
        if (headImage != null && !headImage.trim().isEmpty()) {
            score += 20;
        }

        if (personalTag != null && !personalTag.trim().isEmpty()) {
            score += 20;
        }

        // Up to six photos at 5 points each; the final Math.min keeps the total at most 100.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }

    /**
     * 昵称长度截断展示(避免列表/弹窗撑开, 统一处理昵称过长场景).
     */
    private static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }

        // A non-positive maxLen disables truncation; otherwise "abcdefgh" with 5 gives "abcde...".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }

        return nickname;
    }

    /**
     * 计算卡片上等级经验进度(结果限定在0-100).
     */
    protected int calculateExpPercent(long userExp, long minExp, long maxExp) {
        // A zero-width or inverted range reports full progress and avoids dividing by zero.
        if (maxExp <= minExp) {
            return 100;
        }

        long levelExp = maxExp - minExp;
        long validExp = userExp - minExp;

        // With min 100, max 300 and exp 250: 150 * 100 / 200 = 75; exp below min clamps to 0 and
        // above max to 100.
        return (int) Math.max(0L, Math.min(100L, validExp * 100 / levelExp));
    }

    /**
     * 聊天列表时间差友好展示(分钟内/小时内/日期展示).
     */
    public String getChatTimeLabel(long time) {
        long divide = System.currentTimeMillis() - time;

        if (divide < 60 * 1000) {
            return "just now";
        }

        if (divide < 60 * 60 * 1000) {
            return (divide / (60 * 1000)) + " min ago";
        }

        if (divide < 24 * 60 * 60 * 1000) {
            return (divide / (60 * 60 * 1000)) + " h ago";
        }

        // After 24 hours the label switches to an absolute "MM/dd HH:mm" in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 距离展示(米转千米, 精度1位小数).
     */
    public String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }

        if (meter < 1000) {
            // Below 1000 m the cast truncates, so 999.9 prints "999m"; 1500 m prints "1.5km".
            return (int) meter + "m";
        }

        return String.format(Locale.US, "%.1fkm", meter / 1000.0d);
    }

    /**
     * 话题标签解析(提取#后的字母/数字/下划线, 转成数组).
     */
    protected String[] parseHashTags(String rawTag) {
        if (rawTag == null || rawTag.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();

        // Captures ASCII letters, digits and underscores after each "#", e.g. "#a b #c_1 #" gives
        // ["a", "c_1"]; a bare "#" matches nothing, and duplicates stay in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTag);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }

    /**
     * VIP过期校验(时间戳毫秒级, 小于当前时间即为过期).
     */
    public static boolean isMemberExpired(long expireTime) {
        // A missing or non-positive expiry counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 聊天消息类型映射(图片/语音/视频/礼物/通话).
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
                return "";
        }
    }

    /**
     * 礼物总价计算(数量不小于0, 单价不小于1).
     */
    private long getGiftCoinCost(int count, int price) {
        // Negative counts become 0 and prices below 1 become 1; the long product keeps large
        // totals from wrapping.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * 打招呼冷却时间校验(10秒, 次数达到10次不可再打招呼).
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further ones however much time has passed.
        if (greetCount >= 10) {
            return false;
        }

        long cooldown = 10 * 1000;
        // Ten seconds, inclusive: exactly 10000 ms after the last greeting passes.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    /**
     * 消息撤回时间校验(发送超过3分钟不可撤回).
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Three minutes, 180000 ms inclusive; non-positive send times are never recallable.
        long limitTime = 3 * 60 * 1000;
        return System.currentTimeMillis() - sendTime <= limitTime;
    }

    /**
     * 魅力值格式化展示.
     */
    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values print "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }

        if (charmValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0d);
        }

        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0d);
    }

    /**
     * 生成私聊会话ID(userid排序拼接, 保证两人对话固定唯一ID).
     */
    public String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // compareTo ordering gives the same id whichever user is passed first.
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        } else {
            return toUserId + "-" + fromUserId;
        }
    }

    /**
     * 用户等级解析(等级转数字, 异常兜底).
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Blank, non-numeric or out-of-range text all fall back to level 1.
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 聊天列表未读数字展示(超过99显示99+)
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // 100 or more collapse to "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 发布时间友好文案(今天时间/昨天/日期)
     */
    private static String getPostTimeText(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(time);

        int year = nowCal.get(Calendar.YEAR);

        int targetYear = targetCal.get(Calendar.YEAR);

        if (year != targetYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }

        // Day-of-year difference within one year; a later date gives a negative value and falls
        // through to "MM-dd".
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    /**
     * 分享邀请链接拼接(用户ID追加from参数)
     */
    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        // "s?a=1" with user "7" gives "s?a=1&from=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    /**
     * 聊天消息时间友好展示(分钟内/小时内/日期).
     */
    private String formatMessageTime(long time) {
        long gap = System.currentTimeMillis() - time;

        if (gap < 60 * 1000) {
            return "just now";
        }

        if (gap < 60 * 60 * 1000) {
            return (gap / (60 * 1000)) + " min ago";
        }

        if (gap < 24 * 60 * 60 * 1000) {
            return (gap / (60 * 60 * 1000)) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * 字符串转安全数字(接口数据字段解析兜底).
     */
    protected int parseSafeInt(String numStr) {
        if (numStr == null || numStr.trim().isEmpty()) {
            // Falls back to 1 on blank, non-numeric or out-of-range input.
            return 1;
        }

        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 分页加载判断(是否可以加载更多).
     */
    public boolean canLoadMore(int currentPage, int totalPage) {
        // A non-positive total means no pages; otherwise more remain while currentPage is below
        // totalPage.
        if (totalPage <= 0) {
            return false;
        }
        return currentPage < totalPage;
    }

}
