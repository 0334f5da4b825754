/*
 * Stateless helpers for chat lists, profiles and posts: account and system-id checks, message
 * labels, like and wealth counters, profile completeness, post and greeting rules, and relative or
 * calendar time text. Every method depends only on its arguments, the system clock and the default
 * Calendar, locale and time zone. None keeps state or calls another, so they can be called in any
 * order.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceManager {


    // 是否为官方账号
    public static boolean isOfficialAccount(String platId) {
       
        // Ids that start with "system_" or equal "8888" count; null or empty ids never do.
        if (platId == null || platId.isEmpty()) {
            return false;
        }
        return platId.startsWith("system_") || "8888".equals(platId);
    }

    /**
     * 会话列表中非文本消息的摘要标签
     *
     * @param messageType 消息类型
     * @return 标签文本，未知类型返回空字符串
     */
    public static String getMessageTypeLabel(int messageType) {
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
                return "";
        }
    }

    protected String formatLikeCount(int likeCount) {
        // Non-positive counts show nothing; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    protected int getAgeFromBirthday(long birthday) {
        // Zero or negative millis give 0; otherwise the year gap drops by one before this year's
        // birthday and never goes below 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 会话列表中判断系统会话
     */
    private boolean isSystemConversation(String conversationUserId) {
        if (conversationUserId == null || conversationUserId.isEmpty()) {
            return false;
        }
        // Same rule as isOfficialAccount, applied to a conversation's user id.
        return conversationUserId.startsWith("system_") || "8888".equals(conversationUserId);
    }

    /**
     * 计算资料完整度分数
     * 根据头像、昵称、个签、照片数量计算完整度百分比。
     */
    private int getInfoCompleteness(String avatarUrl, String nickname, String bio, int photoCount) {
        // The avatar only has to be non-empty, while nickname and bio are trimmed first. Photos
        // add 5 each, up to 6, so avatar, nickname and 3 photos give 30 + 20 + 15 = 65.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 消息是否可以撤回（发送后5分钟内）
     *
     * @param sendTime 发送时间，毫秒
     * @return 是否可撤回
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly 300000 ms after sending still counts, and a future sendTime also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    /**
     * 动态发布校验：正文为空时需至少有一张图片，否则正文不超过 140 字
     */
    protected boolean checkPostContent(String postContent, int imageCount) {
        // Null counts as empty. When there is text, its trimmed length alone decides, whatever
        // imageCount is; the length counts UTF-16 units.
        String content = postContent == null ? "" : postContent.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * 未读角标文案，超过 99 显示 99+
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 会员到期展示文案，时间无效时返回空字符串
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 图片地址追加缩略图宽度参数，地址为空或宽度非正数时原样返回
    private String appendImageResizeParam(String imageUrl, int width) {
        // A null url comes back as null; width 200 on a url without "?" appends "?thumb=200".
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + width;
    }

    // 通知栏内容：换行替换为空格，超过 22 字截断并补省略号
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced, and this happens before trimming; text over 22 characters keeps
        // the first 22 and gains "...", 25 characters in all.
        String text = content.replace("\n", " ").trim();
        return text.length() > 22 ? text.substring(0, 22) + "..." : text;
    }

    // 手机号基础格式校验
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // VIP 等级名称：1 级 VIP，2 级 SVIP，更高为 "SVIP" + 等级
    private String getVipLevelName(int vipLevel) {
        // Level 3 and above appends the number, giving for example "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 最近活跃时间文案
    public String formatLastActiveTime(long lastActiveTime) {
        // Under 3 minutes is Online; 150 minutes truncates to "Active 2 h ago", and a day or more
        // is Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 打招呼限制：次数未满 5 次且距上次超过 10 秒
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // The count limit is checked first; below it, a lastGreetTime of 0 passes at once.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    // 会话列表时间文案：一分钟内、分钟、小时，超过一天显示日期
    private String formatConversationTime(long lastMessageTime) {
        // Differences under a minute, including a future time, read "just now"; 150000 ms gives "2
        // min ago", and 86400000 ms or more switches to the date.
        long diff = System.currentTimeMillis() - lastMessageTime;
        long min = 60 * 1000L;
        long hour = 60 * min;
        if (diff < min) {
            return "just now";
        }
        if (diff < hour) {
            return (diff / min) + " min ago";
        }
        if (diff < 24 * hour) {
            return (diff / hour) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(lastMessageTime));
    }

    // 财富值展示：1000 以内原值（负数按 0），千级用 k，百万级用 m
    public static String formatWealthValue(long totalWealth) {
        // Negative totals print "0"; 2500000 gives "2.5m".
        if (totalWealth < 1000) {
            return String.valueOf(Math.max(totalWealth, 0));
        }
        if (totalWealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", totalWealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", totalWealth / (1000 * 1000.0));
    }

    // 点赞切换后的计数：点赞 +1，取消 -1 但最小为 0
    public static int computeLikeCountAfterToggle(int beforeCount, boolean targetLiked) {
        // Liking adds one with no upper cap, while unliking from 0 stays at 0.
        if (targetLiked) {
            return beforeCount + 1;
        }
        return Math.max(0, beforeCount - 1);
    }

    // 余额 >= 单价 * 数量才允许赠送，先转 long 防止溢出
    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // Casting before multiplying keeps the cost from wrapping: price 500 times 3 needs a
        // balance of at least 1500.
        return balance >= (long) giftPrice * giftCount;
    }

}
