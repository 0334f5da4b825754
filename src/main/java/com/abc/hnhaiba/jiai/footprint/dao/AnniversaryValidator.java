/*
 * Stateless helpers for a feed and chat: relative and calendar time labels, online status, badge
 * and tag text, phone masking, and share and thumbnail URLs. They also cover VIP pricing and
 * renewal, plus small rule checks on SMS codes, post content and greetings. No fields are kept and
 * no method calls another. Methods that read the clock or the default Calendar depend on when and
 * where they run.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryValidator {

    /**
     * 根据用户最后活跃时间格式化在线状态文本
     */
    private String formatLastActiveTime(long lastActiveAt) {
        long now = System.currentTimeMillis();
        // Minutes are whole and rounded down: under 3 is "Online", 90 gives "Active 1 h ago", and
        // a day or more is "Offline". A future time gives a negative count and reads "Online".
        long diffMin = (now - lastActiveAt) / (60 * 1000);
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 检查动态文本内容和图片是否符合发布要求
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when there is an image; otherwise it may hold up to 300 chars
        // after trimming.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /**
     * 将用户等级字符串转换为整数等级值
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trimmed text is parsed; blank, non-integer or out-of-int-range text gives 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 将聊天消息时间戳格式化为易读的时间标签
     */
    public static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative diff and reads "just now"; 150000 ms reads "2 min
        // ago".
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 校验短信验证码是否为合法的6位数字
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so only the length and the
            // digit class are checked.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 根据未读消息数返回红点显示的文本
     */
    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Caps at "99+", unlike the "999+" badges in the other helpers.
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /**
     * 根据用户标签数组构建展示用的标签字符串
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            // Blank tags are skipped without counting, and the loop stops once three are kept, so
            // {"a"," ","b","c","d"} gives "a | b | c".
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    /**
     * 点赞/取消点赞后更新点赞数
     */
    private static int computeLikeCountAfterToggle(int current, boolean isLike) {
        // Unliking never drops the count below 0.
        return isLike ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 格式化手机号的展示，中间四位替换为星号进行隐私保护
     */
    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 计算礼物总价值（单价乘以数量）
     */
    private static long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 根据用户VIP等级生成展示用的徽章文字
     */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化动态发布时间的显示文本，与当前时间比较
     */
    protected String getPostTimeText(long postAt) {
        // Both calendars use the default time zone, and days are compared by DAY_OF_YEAR only
        // within the same year.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postAt);

        // Any other year shows the full date, so on Jan 1 a Dec 31 post gives "yyyy-MM-dd" rather
        // than "yesterday".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(post.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR) == 0) {
            SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeSdf.format(post.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR) == 1) {
            return "yesterday";
        } else {
            // Posts two or more days back, or on a later day this year, show the month-day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    /**
     * 为图片url追加压缩参数
     */
    private String appendImageResizeParam(String imageUrl, int maxSize) {
        // A missing URL or a non-positive size returns the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxSize <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxSize;
    }

    /**
     * 判断指定用户是否为系统官方账号
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * 判断VIP是否在3天内到期需要续费提示
     */
    private static boolean shouldShowRenewTip(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        // True while the expiry is ahead by at most three days (259200000 ms).
        return diff > 0 && diff <= 3 * 24 * 3600 * 1000L;
    }

    /**
     * 判断是否可以向该用户发送新的招呼
     */
    public boolean canSendGreeting(long lastSendAt, int todaySendCount) {
        int maxDailyCount = 5;
        // At most five greetings a day are allowed, each at least 60 s after the last; a
        // lastSendAt of 0 passes the interval test.
        if (todaySendCount >= maxDailyCount) return false;
        long now = System.currentTimeMillis();
        long interval = 60 * 1000;
        return (now - lastSendAt) >= interval;
    }

    /**
     * 获取VIP特权包定价信息，处理促销打折逻辑
     */
    public int getVipPackagePrice(int originPrice, int discount) {
        int discountRate = Math.max(0, Math.min(100, discount));
        // discount is a percentage clamped to 0..100, and the division truncates, so 999 at 85
        // gives 84915 / 100 = 849.
        return originPrice * discountRate / 100;
    }

    /**
     * 限制昵称长度，超过时用省略号截断
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 生成分享邀请链接
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Same as the other share link builder, but the parameter is named "code".
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 根据图片数量决定图片网格布局的列数
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        // One or fewer photos gives 1 column, 2 or 4 give 2, and all other counts give 3.
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
