/*
 * Stateless helpers for calls, payments, chat lists and profiles. They bill calls by the started
 * minute, format cents, counts, durations and dates as text, score how complete a profile is, mask
 * phone numbers and add query parameters to URLs. The class has no fields, so the methods are
 * independent and no call order matters. formatConversationTime, canRecallMessage,
 * calculateVipLeftDays and formatLastActiveTime measure against System.currentTimeMillis, so their
 * results shift with the clock. Unlike some similar helpers, the count formatters here show "0"
 * rather than empty text for non-positive input.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * 分钟计费
     */
    protected long calculateCallCost(int callDurationSeconds, int ratePerMinute) {
        if (callDurationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full; 61 s gives (61 + 59) / 60 = 2 minutes. Widening to
        // long before the multiply keeps the product in long arithmetic.
        int minutes = (callDurationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 金额格式化
     */
    private String formatPriceText(long amountInCents) {
        // Cents become two decimals with a dot, and ".00" is dropped; 1500 gives "15", while 1550
        // gives "15.50".
        String price = String.format(java.util.Locale.US, "%.2f", amountInCents / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 昵称截断
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise the result keeps maxLength
        // characters plus "...", so it can be three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 评论数量格式化
     */
    public static String formatCommentCount(int commentCount) {
        // Non-positive counts show "0"; 1234 gives "1.2k" and 12345 gives "1.2w".
        if (commentCount <= 0) {
            return "0";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 点赞数本地更新
     */
    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // Liking adds one; unliking subtracts one but never goes below 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 会话时间文本
     */
    public static String formatConversationTime(long conversationTime) {
        long now = System.currentTimeMillis();
        long diff = now - conversationTime;
        // Under a minute reads "just now", which also covers future times. Under an hour gives
        // whole minutes (150000 ms gives "2 min ago"), and under a day gives whole hours; older
        // times show a yyyy-MM-dd date.
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(conversationTime));
        }
    }

    /**
     * 消息撤回时间窗口
     */
    public boolean canRecallMessage(long messageTime) {
        // Recall is allowed up to and including 120000 ms after sending; a non-positive time never
        // allows it.
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - messageTime <= 2 * 60 * 1000;
    }

    /**
     * 会员到期文案
     */
    public static String getMemberExpireText(long expiredAt) {
        if (expiredAt <= 0) {
            return "";
        }
        // Uses a slash-separated date in the default time zone; a non-positive timestamp gives
        // empty text.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expiredAt));
    }

    /**
     * 资料完整度计算
     */
    private int calculateProfileCompletion(String nickname, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a nickname of only spaces still scores 30, while a blank
        // avatar or bio scores nothing.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos add 5 each, up to six. For example, all three fields and 4 photos give 70 + 20 =
        // 90.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 点赞数字格式化
     */
    private String getPraiseText(int praiseCount) {
        // Non-positive counts show "0" here rather than empty text.
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 手机号脱敏
     */
    protected String formatDisplayPhone(String phone) {
        // Null or shorter than 7 characters is returned unchanged; otherwise the first 3 and last
        // 4 stay, e.g. "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 图片URL拼接缩略图参数
     */
    private String buildThumbnailUrl(String url, int width) {
        // A null or empty URL or a non-positive width returns the URL as given; otherwise the
        // thumbnail parameter follows "?" or "&".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * 上拉加载offset增长
     */
    private int getNextPageOffset(int offset, int step) {
        // Negative offset or step counts as 0 before adding.
        return Math.max(offset, 0) + Math.max(step, 0);
    }

    /**
     * 会员到期天数
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Rounds the remaining time up to whole days of 86400000 ms, so 1 ms left gives 1 day, and
        // exactly two days give 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 语音时长格式化
     */
    public static String formatVoiceDuration(int totalSeconds) {
        // Negatives count as 0, and hours appear only from one hour up; 3725 gives "1:02:05" and
        // 125 gives "02:05".
        int safe = Math.max(totalSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 会员等级文案映射
     */
    public String getVipLevelName(int vipLevel) {
        // Non-positive levels give empty text, 1 gives "VIP", 2 gives "SVIP", and higher levels
        // add the number, e.g. 3 gives "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * 生成邀请分享链接
     */
    private String buildShareLink(String baseUrl, String inviteFrom) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteFrom == null || inviteFrom.isEmpty()) {
            return baseUrl;
        }
        // Adds inviteFrom as a "from" parameter; a null or empty inviteFrom returns baseUrl
        // unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteFrom;
    }

    /**
     * 用户资料完成度
     */
    private static int getInfoCompleteness(String nickname, String avatar, String bio, int photoCount) {
        // Weights are 30, 20 and 20, plus 5 per photoCount up to six. With all filled and 6, the
        // total is exactly 100.
        int score = 0;
        // As in calculateProfileCompletion, the nickname is checked without trimming, but the
        // avatar and bio are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化最后活跃时间
     */
    public String formatLastActiveTime(long activeAt) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - activeAt) / 60000;
        // The "Online" window is under 3 minutes here; after that come whole minutes, then whole
        // hours under 1440 minutes, then "Offline".
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 是否可继续加载数据
     */
    protected boolean canLoadMore(int returnedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        // A full page means more may follow, and a short one ends loading; a non-positive page
        // size never loads more.
        return returnedCount >= pageSize;
    }
}
