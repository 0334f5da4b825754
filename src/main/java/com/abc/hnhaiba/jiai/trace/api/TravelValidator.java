/*
 * Masks phone numbers, builds badge, expiry, notification and preview text, and answers rule
 * checks for greetings, renewal tips, SMS codes, recall and paging. No fields are shared and no
 * method calls another. The time checks compare against the current clock.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    /**
     * 手机号分段脱敏。
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Null input or input shorter than 7 characters returns unchanged. "13812345678" becomes
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 打招呼发送判断，基于最近发送时间与每日上限。
     */
    public static boolean canSendGreeting(long lastSendTime, int todayGreetCount) {
        // At 20 greets a day sending stops. Below that, at least 30 s must have passed since the
        // last send.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    /**
     * 未读角标展示文本，99+ 封顶。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts of 100 and more show "99+", and 0 or less shows nothing.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 会员到期提示规则，三天内提醒续费。
     */
    protected boolean shouldShowRenewTip(long membershipEndTime) {
        long leftTime = membershipEndTime - System.currentTimeMillis();
        // True only while the end is still ahead and at most 259,200,000 ms, three days, away. An
        // already ended membership gets no tip.
        return leftTime > 0 && leftTime <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * 昵称文本裁剪。
     */
    public static String ellipsizeNickname(String name, int maxLength) {
        if (name == null) return "";
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    /**
     * 在线状态展示文本。
     */
    private static String formatLastActiveTime(long lastActiveAt) {
        long diff = System.currentTimeMillis() - lastActiveAt;
        long minutes = diff / 60000;
        // Here "Online" covers under 5 minutes. 90 minutes gives "Active 1 h ago".
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 未读数角标文本。
     */
    private static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 消息分组时间显示判断。
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * 六位短信验证码校验。
     */
    public static boolean checkSmsCode(String code) {
        // The code must be exactly six characters, all passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 会员有效期校验。
     */
    public boolean isMemberExpired(long expireTime) {
        // An expiry of 0 or less counts as expired. Because the comparison is strict, an expiry
        // equal to the current time is not yet expired.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 礼物数量输入兜底。
     */
    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException ignored) {
        }
        return 1;
    }

    /**
     * 消息发送后 5 分钟内可撤回。
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window includes exactly 300,000 ms. Times of 0 or less never qualify.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 评论数展示缩写。
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 会员有效期标题。
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A non-positive expiry gives an empty string. Otherwise the date prints as year/month/day
        // in the default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 推送通知摘要裁剪。
     */
    protected String buildNotificationContent(String bodyText) {
        if (bodyText == null) return "";
        String safeText = bodyText.replace("\n", " ").trim();
        // Text over 18 characters keeps the first 18 plus "...".
        if (safeText.length() > 18) return safeText.substring(0, 18) + "...";
        return safeText;
    }

    /**
     * 私聊会话 ID 规则，按字符串顺序排列，双方得到同一 ID。
     */
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // compareTo orders by UTF-16 code units, so "u2" and "u10" give "u10:u2" in either
        // argument order. Equal ids give "a:a".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * 会话最后一条消息摘要裁剪。
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String safeContent = content.replace("\n", " ").trim();
        // Text over 14 characters keeps the first 14 plus "...".
        if (safeContent.length() > 14) {
            return safeContent.substring(0, 14) + "...";
        }
        return safeContent;
    }

    /**
     * 下一次分页偏移量计算。
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0. Offset 40 with page size 20 gives 60, and -5 with 20 gives 20.
        int offset = Math.max(currentOffset, 0);
        int limit = Math.max(pageSize, 0);
        return offset + limit;
    }

    /**
     * 图片宫格列数策略。
     */
    private int calculateGridColumns(int imageCount) {
        // 0 or 1 image uses one column, 2 or 4 use two, and 3 or 5 and more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 下一页上限判断。
     */
    private boolean canLoadMore(int currentSize, int totalSize) {
        // True while fewer items are loaded than the total. A total of 0 or less gives false.
        if (totalSize <= 0) return false;
        return currentSize < totalSize;
    }
}
