package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 页面展示相关的格式化与校验工具。
 */
public class PromiseParser {

    /**
     * 为图片追加缩放参数
     * @param url 原始图片URL
     * @param size 目标尺寸（像素）
     * @return 追加缩放参数后的图片URL
     */
    protected String appendImageResizeParam(String url, int size) {
        // A null or empty URL, or a size of 0 or less, is returned unchanged. A null URL therefore
        // comes back as null.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Uses "&" when a query string already exists. For example, "a.jpg?x=1" with size 200
        // becomes "a.jpg?x=1&imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + size;
    }

    /**
     * 校验动态发布内容是否合法
     * @param content 动态内容
     * @param imageCount 已选图片数量
     * @return 内容合法返回true，否则返回false
     */
    private static boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only text count as empty. The 140 limit is measured on the trimmed
        // text.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Empty text is accepted only when at least one image is attached.
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    /**
     * 判断VIP是否即将到期需要续费提醒
     * @param expireTime VIP到期时间戳
     * @return 需要续费提醒返回true，否则返回false
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when the expiry is still in the future and at most 3 days (259,200,000 ms)
        // away. Already expired VIPs get no tip.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 格式化会话时间显示
     * @param timestamp 消息时间戳
     * @return 格式化后的时间文本
     */
    protected String formatConversationTime(long timestamp) {
        // A timestamp in the future gives a negative diff and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            // Each bucket rounds down, so 59 min 59 s shows "59 min ago".
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // A new formatter is created on each call, so the SimpleDateFormat instance, which is not
        // thread-safe, is never shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 判断聊天消息之间是否需要显示时间分割线
     * @param previousTimestamp 上一条消息时间戳
     * @param currentTimestamp 当前消息时间戳
     * @return 需要显示时间分割线返回true，否则返回false
     */
    protected boolean shouldShowTimeDivider(long previousTimestamp, long currentTimestamp) {
        // A previous time of 0 or less is treated as "no previous message", so the first message
        // always gets a divider.
        if (previousTimestamp <= 0) {
            return true;
        }
        // Math.abs makes the result independent of message order. The gap must exceed 5 minutes.
        return Math.abs(currentTimestamp - previousTimestamp) > 5 * 60 * 1000L;
    }

    /**
     * 将未读消息数量转换为红点显示文案
     * @param unreadCount 未读消息数量
     * @return 未读红点文案
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 100 and above show "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 判断VIP是否已经过期
     * @param expireTime VIP到期时间戳
     * @return 已过期返回true，否则返回false
     */
    public boolean isVipExpired(long expireTime) {
        // An expiry of 0 or less counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 拼接带邀请码的分享链接
     * @param baseUrl 基础分享链接
     * @param inviteCode 邀请码
     * @return 追加参数后的分享链接
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        // A missing base URL yields "" rather than null.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Same separator rule as for image URLs. For example, "s?a=1" with code "X7" gives
        // "s?a=1&code=X7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 将评论数格式化为简短展示文案
     * @param commentCount 评论数量
     * @return 简短评论数文案
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        // Rounding to one decimal means 9999 shows "10.0k", while 10000 shows "1.0w".
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 计算VIP到期剩余天数，不足一天按一天计
     * @param expireTime VIP到期时间戳
     * @return 剩余天数
     */
    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division: any part of a day counts as a full day. 1 ms left gives 1, and exactly
        // 24 h also gives 1.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 构造两个用户之间的标准会话ID
     * @param userId 当前用户ID
     * @param friendUserId 好友用户ID
     * @return 标准化后的会话ID
     */
    private String buildConversationKey(String userId, String friendUserId) {
        if (userId == null || friendUserId == null) {
            return "";
        }
        // Ordering the two ids makes the key the same from either side. ("b","a") and ("a","b")
        // both give "a-b".
        return userId.compareTo(friendUserId) < 0
                ? userId + "-" + friendUserId
                : friendUserId + "-" + userId;
    }

    /**
     * 将用户标签列表拼接为展示文案
     * @param tags 用户标签数组
     * @return 拼接后的标签文案
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without using up one of the 4 slots.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after 4 non-blank tags; any further tags are dropped.
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算资料完整度百分比
     * @param nickname 昵称
     * @param bio 个人简介
     * @param avatar 头像地址
     * @param tagCount 标签数量
     * @return 资料完整度百分比
     */
    protected int getInfoCompleteness(String nickname, String bio, String avatar, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Bio and avatar
        // are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Scores 30 for the nickname, 20 per other filled field plus 5 per tag, counting at most 6
        // tags. All fields filled with 6 or more tags gives 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 计算商品折扣后的最终价格
     * @param originalPrice 原价
     * @param discount 折扣百分比
     * @return 折后价格
     */
    public int calculateDiscountPrice(int originalPrice, int discount) {
        // discount is the percentage of the price that is paid, clamped to 0..100. 200 at 80 gives
        // 160. Integer division rounds down, so 199 at 50 gives 99.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 获取消息类型对应的展示文案
     * @param messageType 消息类型编码
     * @return 消息类型对应的展示文案
     */
    public String getMessageTypeLabel(int messageType) {
        // Any code other than 1 to 5 maps to "".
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

    /**
     * 将未读消息数量转换为展示文案
     * @param unreadCount 未读消息数量
     * @return 未读消息数量对应的展示文案
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 根据亲密值映射亲密等级
     * @param intimacy 亲密值
     * @return 亲密等级
     */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 77, 204, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached, from 0 to 5. For example, 77 gives 2.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 根据礼物单价和数量计算总金额
     * @param price 礼物单价
     * @param count 礼物数量
     * @return 礼物总金额
     */
    private static long calculateGiftTotal(int price, int count) {
        // Price is floored at 0 and count at 1, so a zero count still charges one unit. Widening
        // to long before multiplying keeps the product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 判断相亲问候按钮是否已经冷却完成
     * @param lastTapTime 上次点击时间戳
     * @param tapCount 已点击次数
     * @return 冷却完成返回true，否则返回false
     */
    private static boolean isGreetCooldownFinished(long lastTapTime, int tapCount) {
        // From the fifth tap onward this returns false, however much time has passed.
        if (tapCount >= 5) {
            return false;
        }
        // Below 5 taps, at least 10 seconds must have passed since the last tap.
        return System.currentTimeMillis() - lastTapTime >= 10_000L;
    }

    /**
     * 判断当前是否可以再次向目标用户发送相亲问候
     * @param lastGreetTime 上次问候时间戳
     * @param greetCount 已问候次数
     * @return 可以再次问候返回true，否则返回false
     */
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Allows at most 10 greetings, each at least 10 seconds after the previous one.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

}
