/*
 * Builds display text and small rule checks for chat lists, profiles, membership, greetings, likes
 * and paged lists. The class has no fields, so its methods share nothing and can be called in any
 * order. Time-dependent methods read the current clock, and the age and date logic uses Calendar
 * in the default time zone. Missing input is mostly returned as an empty string, 0 or the input
 * itself rather than an exception.
 */
package com.abc.hnhaiba.jiai.trace.api;

public class TravelController {

    /**
     * 获取用户消息列表最后消息展示文本
     * @param content 最后一条消息
     * @return 截断后的展示文本
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // Newlines are flattened before measuring, and text over 15 characters is cut to 15 with
        // "..." added after.
        if (content.length() > 15) {
            return content.substring(0, 15) + "...";
        }
        return content;
    }

    /**
     * 计算每月平均值
     */
    public static String getAveragePerMonth(int total, int month) {
        if (month <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", (float) total / month);
    }

    /**
     * 是否显示VIP过期提示
     */
    public static boolean needShowVipDialog(long expireTime) {
        // 86400000 fits in an int, so the int product does not overflow before it is widened to
        // long.
        long day = 24 * 60 * 60 * 1000;
        long diff = expireTime - System.currentTimeMillis();
        // True only during the last day before expiry: already expired (diff ≤ 0) or more than a
        // day away both give false.
        return diff > 0 && diff <= day; // 过期前1天弹窗
    }

    /**
     * 是否可以发送打招呼消息
     * @param lastGreetTime 上一次打招呼时间
     * @param totalGreetCount 今日打招呼总次数
     * @return true=可以发送
     */
    public static boolean canSendGreeting(long lastGreetTime, int totalGreetCount) {
        // From 5 greetings on, sending is blocked. Below that, at least 10000 ms must have passed
        // since the last greeting.
        if (totalGreetCount >= 5) return false; // 每日限制
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000; // 10秒内不能重复发送
    }

    /**
     * 计算VIP会员折扣价格
     */
    public int getVipPackagePrice(int originPrice, int vipDiscount) {
        // 折扣范围0-100，比如80表示8折
        vipDiscount = Math.max(0, Math.min(100, vipDiscount));
        // The discount is clamped to 0..100, then integer division floors the result: 199 at 80
        // gives 15920 / 100 = 159.
        return originPrice * vipDiscount / 100;
    }

    /**
     * 计算用户资料完整度百分比
     */
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30. The highest
        // possible total is 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // 相册照片最多30分，每张5分
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化财富值显示
     */
    private static String formatWealthValue(long wealth) {
        // A negative value shows "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000 * 1000) return String.format(java.util.Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", wealth / (1000.0 * 1000));
    }

    /**
     * 是否显示时间分割线
     */
    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // The gap must exceed 3 minutes, so exactly 180000 ms does not show a divider.
        if (lastMessageTime <= 0) return true;
        long interval = 3 * 60 * 1000; // 3分钟间隔显示
        return Math.abs(currentMessageTime - lastMessageTime) > interval;
    }

    /**
     * 生成私聊会话ID
     */
    private static String getPrivateChatId(String userId1, String userId2) {
        // If either ID is null, the result is an empty string rather than a partial ID.
        if (userId1 == null || userId2 == null) return "";
        // 固定顺序 小ID_大ID
        return userId1.compareTo(userId2) < 0 ? userId1 + "_" + userId2 : userId2 + "_" + userId1;
    }

    /**
     * 计算切换点赞状态后的点赞数量
     */
    public int computeLikeCountAfterToggle(int originCount, boolean isLiked) {
        // isLiked is the state after the toggle: liking adds one, and unliking subtracts one but
        // never goes below 0.
        if (isLiked) return originCount + 1;
        return Math.max(0, originCount - 1);
    }

    /**
     * 获取用户在线状态描述文本
     * @param lastActiveTime 上次活跃时间戳
     * @return 格式化的在线状态
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / 60000;
        // Anyone active in the last 10 minutes counts as online. That is wider than the 5-minute
        // window in the other online-status formatters.
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 获取未读消息角标文本
     * @param unreadCount 未读数量
     * @return 展示文本，超过99显示99+
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 获取用户身体数据描述
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Height and weight are joined with " | " here, unlike the " / " used by
            // formatHeightWeight.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 根据生日时间戳计算当前年龄
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄数值
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        int nowMonth = now.get(java.util.Calendar.MONTH);
        int birthMonth = birth.get(java.util.Calendar.MONTH);
        int nowDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(java.util.Calendar.DAY_OF_MONTH);

        // If this year's birthday is still ahead by month or day, the plain year difference is one
        // too high.
        if (nowMonth < birthMonth || (nowMonth == birthMonth && nowDay < birthDay)) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 截断展示手机号用于页面显示
     * @param phone 完整手机号
     * @return 中间隐藏的手机号，例如139****1234
     */
    protected String maskPhoneNumber(String phone) {
        // Null or shorter than 7 characters is returned unchanged. Otherwise the first 3 and last
        // 4 characters are kept: "13912341234" gives "139****1234", and "1234567" gives
        // "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取用户消息列表最后消息展示文本
     * @param lastMessage 最后一条消息
     * @return 截断后的展示文本
     */
    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        lastMessage = lastMessage.replace("\n", " ").trim();
        if (lastMessage.length() > 22) {
            // The limit here is 22 characters after flattening newlines, with "..." added after
            // the cut.
            return lastMessage.substring(0, 22) + "...";
        }
        return lastMessage;
    }

    /**
     * 根据礼物单价和数量计算金币花费
     */
    protected long getGiftCoinCost(int giftCount, int singlePrice) {
        // A negative count is clamped to 0 and the price is raised to at least 1, with the product
        // computed as a long.
        return (long) Math.max(giftCount, 0) * Math.max(singlePrice, 1);
    }

    /**
     * 添加图片尺寸调整参数
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // Null, empty or a non-positive width returns the URL unchanged. Otherwise a width-based
        // resize parameter is appended after "?" or "&".
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 计算列表分页偏移量
     * @param pageIndex 当前页码
     * @param pageSize 每页数量
     * @return 请求offset
     */
    public static int getNextPageOffset(int pageIndex, int pageSize) {
        // Negative inputs are clamped to 0, so page 3 with 10 per page gives offset 30 and page -1
        // gives 0.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * 计算每月平均收益
     * @param total 总收益金额
     * @param months 月份数
     * @return 格式化后的平均值
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // The float division keeps one decimal: 100 over 3 gives "33.3".
        return String.format(java.util.Locale.US, "%.1f", (float) total / months);
    }
}
