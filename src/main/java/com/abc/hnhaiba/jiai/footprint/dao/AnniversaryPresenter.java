/*
 * Stateless helpers that format counts, durations and message times for display, build invite
 * links, and decide small chat rules such as time dividers, recall windows, renewal tips, voice
 * length and post validity. No method calls another and the class has no fields, so they can be
 * called alone in any order. Those that read System.currentTimeMillis change their answer with the
 * moment of the call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * 检查手机号格式是否有效
     */
    private boolean checkMobileNumber(String number) {
        // Needs exactly 11 digits, with a leading 1 and a second digit of 3 to 9, because matches
        // tests the whole string.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 构建分享邀请链接
     */
    public String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // A base that already holds a query gets "&", so "/s?a=1" becomes "/s?a=1&inviteCode=X".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + code;
    }

    /**
     * 计算分页请求下一页的起始索引
     */
    private int calculateNextOffset(int offset, int pageSize) {
        // Negatives count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 根据未读消息数返回红点显示的文本，超过999显示为"999+"
     */
    private String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        if (unread > 999) return "999+";
        return String.valueOf(unread);
    }

    /**
     * 将礼物数量字符串解析为数字，空或非法时返回0
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化动态中的访客数
     */
    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w", while 9999 rounds up to "10.0k".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 格式化动态中的评论数
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 判断是否需要在两条聊天消息之间显示时间分隔
     */
    protected boolean shouldShowTimeDivider(long preTime, long curTime) {
        // A missing previous time always shows a divider; otherwise the gap, in either order, must
        // exceed five minutes (300000 ms).
        if (preTime <= 0) return true;
        return Math.abs(curTime - preTime) > 5 * 60 * 1000;
    }

    /**
     * 判断指定账号是否为官方账号
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * 计算礼物消费金额
     */
    private long calculateGiftTotal(int price, int count) {
        // Count is raised to at least 1 and price to at least 0, and the long cast comes before
        // the multiply so large totals don't wrap. For example, price 100 with count 0 gives 100.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 判断VIP是否在一天内到期需要续费提示
     */
    protected boolean shouldShowRenewTip(long vipExpire) {
        long leftDays = vipExpire - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 24 * 3600 * 1000L;
    }

    /**
     * 格式化通话时长
     */
    private static String formatCallDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        // 65 s gives "01:05" and 3725 s gives "1:02:05"; hours show only when they are non-zero.
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    /**
     * 计算距离VIP到期剩余的天数
     */
    private int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((diff + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * 计算通话费用（每分钟收费）
     */
    public long getMinuteCharge(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Each started minute is charged in full, so 61 s counts as 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 验证动态发布内容是否合法
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when there is an image; otherwise it may hold up to 500 chars
        // after trimming.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * 判断消息是否可以撤回
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // A send time later than now gives a negative diff, so it also passes.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * 判断是否需要展示VIP续费提示弹窗
     */
    private boolean needShowVipDialog(long vipExpire) {
        long leftDays = vipExpire - System.currentTimeMillis();
        return leftDays > 0 && leftDays <= 24 * 3600 * 1000L;
    }

    /**
     * 将消息时间戳格式化为易读的字符串
     */
    protected String formatMessageTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

        // A future time gives a negative diff and reads "just now"; 150000 ms gives "2 min ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            // From 24 hours on, the month-day and time are shown in the default locale and time
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * 格式化点赞数的显示，大数字进行缩写
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 验证语音录制时长是否在允许范围内
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive, so 1000 ms and 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }
}
