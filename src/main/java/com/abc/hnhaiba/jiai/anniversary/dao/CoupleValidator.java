/*
 * Stateless checks and formatters for chat and social screens: message time labels, online status,
 * previews, prices, call cost, distances, share links, paging and balance checks. No method calls
 * another and there are no fields, so each stands alone. Several read System.currentTimeMillis or
 * use the default locale and time zone, so their output depends on the current time and device
 * settings.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * 是否需要显示消息时间（时间间隔超过 3 分钟时显示）
     */
    protected boolean needShowMessageTime(long lastMessageTime, long currentTime) {
        // With no earlier message, the time is always shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant; exactly 180000 ms apart still
        // hides the time.
        long diffMillis = Math.abs(lastMessageTime - currentTime);
        return diffMillis > 3 * 60 * 1000; // 默认间隔3分钟
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // value and reads as "Online".
        long diffMin = (now - lastActiveTime) / (60 * 1000);
        if (diffMin < 3) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            // Hours are truncated, e.g. 125 minutes → "Active 2 h ago".
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    public static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String flat = message.replace("\n", " ").trim();
        // Cuts to 23 characters plus "...", after turning newlines into spaces and trimming.
        if (flat.length() > 23) {
            return flat.substring(0, 23) + "...";
        }
        return flat;
    }

    /**
     * VIP到期日期文本（yyyy.MM.dd），无效时间返回空字符串
     */
    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Formatted in the default time zone, so the shown day can differ between devices for the
        // same instant.
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 下一次请求偏移（负值按 0 计）
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, e.g. (20, 10) → 30 and (-5, 10) → 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 是否可以投递招呼（防骚扰限频：连续打招呼最多 10 次，两次间隔至少 10 秒）
     */
    private boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        // The count limit is checked before the time gap; the gap is inclusive, so exactly 10 s
        // after the last greeting is allowed.
        if (greetingCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 10 * 1000;
    }

    /**
     * 格式化礼物/充值价格（分 → 元，保留两位小数，整数则省略 .00）
     */
    private String formatPriceText(long cents) {
        String price = String.format(Locale.US, "%.2f", cents / 100.0);
        // Drops a trailing ".00": 990 → "9.90", 1000 → "10".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * 检查广场动态内容合法性（无文字时需有其他内容，文字不超过 140 字）
     */
    private static boolean checkPostContent(String content, int imageCount) {
        if (content == null) {
            // Null is treated as empty text.
            content = "";
        }
        content = content.trim();
        if (content.isEmpty()) {
            // Empty text is accepted only when imageCount is positive; the 140-char limit applies to the
            // trimmed text.
            return imageCount > 0;
        }
        // Length counts UTF-16 chars, so a character outside the BMP uses two.
        return content.length() <= 140;
    }

    /**
     * 昵称过长时截断并加 "..."
     */
    private static String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        // A non-positive maxLen disables truncation; otherwise ("abcdef", 4) gives "abcd...".
        if (maxLen <= 0 || nick.length() <= maxLen) {
            return nick;
        }
        return nick.substring(0, maxLen) + "...";
    }

    /**
     * 判断 VIP 会员是否已过期
     */
    public boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 格式化点赞数（少于1000显示原数、1k~9.9k显示"x.xk"、1w开始显示"x.xw"）
     */
    private static String getPraiseText(int count) {
        // Zero and negatives give "" here rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // 12345 → 1.2345 → "1.2w".
            float w = count / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 计算信息完整度（0-100分）
     * nickname: 30分，bio: 20分，city: 20分，tags每项5分（最多6项），上限100
     */
    private int calculateProfileCompletion(String nickname, String bio, String city, int tagCount) {
        int score = 0;
        // The nickname is checked without trimming, while bio and city are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 聊天费用计算（按60秒进位取整，不满1分钟按1分钟计费）
     */
    public static long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 1 s → 1 minute, 60 s → 1, 61 s → 2. The
        // long cast keeps the product from overflowing int.
        long minutes = (seconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * 距离格式化（小于1000显示"xxxm"，大于等于1000显示"x.xkm"），负值返回空字符串
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000.0) {
            // The cast truncates, so 999.9 m shows "999m"; 1234 m shows "1.2km".
            return (int) meters + "m";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    /**
     * 格式化消息发送时间，聊天列表风格
     */
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        // A future timestamp makes diff negative and falls into "just now".
        long diff = now - timestamp;

        if (diff < 60 * 1000) { // 1分钟内
            return "just now";
        }
        if (diff < 60 * 60 * 1000) { // 1小时内
            long min = diff / (60 * 1000);
            return min + " min ago";
        }
        // 86,400,000 ms fits in int, so these constants do not overflow.
        if (diff < 24 * 60 * 60 * 1000) { // 24小时内
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 其余情况直接显示日期
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 生成最近消息类型标签
     * 1=[Image], 2=[Voice], 3=[Video], 4=[Gift], 5=[Call], 其余为空
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
     * 点赞/取消点赞后更新赞数，取消时防止负数
     */
    public int updatePraiseCount(int currentCount, boolean isPraise) {
        // Un-praising at 0 stays at 0.
        return isPraise ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    /**
     * 构建分享链接：baseUrl 后追加 code 参数，邀请码为空时返回 baseUrl
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        // Without a base there is no link; without a code the base is returned unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds with "&" when the base already has a query, e.g. "/invite" + "AB12" →
        // "/invite?code=AB12".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 列表分页：判断是否可以继续加载更多（total > 0 且 loadedSize < total）
     */
    public boolean canLoadMore(int loadedSize, int total) {
        if (total <= 0) {
            return false;
        }
        // Paging stops at the total, and an unknown or zero total stops it at once.
        return loadedSize < total;
    }

    /**
     * 礼物/消费发送前检查余额是否足够：(balance >= unitPrice × count)
     */
    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The long cast happens before multiplying, so 100000 × 50000 is computed as 5,000,000,000
        // instead of wrapping in int.
        return balance >= unitPrice * (long) count;
    }

}
