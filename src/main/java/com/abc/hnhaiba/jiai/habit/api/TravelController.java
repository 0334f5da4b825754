/*
 * Builds chat and feed display text: conversation keys, time labels, badges, previews,
 * notification text, prices, constellation names and VIP or recall checks. The class keeps no
 * state and no method calls another, so any call order works. Time-based methods depend on the
 * system clock and the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    /**
     * 拼接邀请码到URL
     */
    protected String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL becomes "" rather than null. A missing invite code leaves the URL as
        // is.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "inviteCode=" + inviteCode;
    }

    /**
     * 计算下一页的 offset
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 计算折扣后的价格
     */
    private int calculateDiscountPrice(int originalPrice, int discountRate) {
        int discount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * discount / 100;
    }

    /**
     * 格式化动态发布时间
     */
    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
        // Same-year posts compare day of year. Today shows the time, one day back shows
        // "yesterday", and any other difference shows month and day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    /**
     * 构建会话标识Key（按用户ID排序确保双方一致）
     */
    public static String buildConversationKey(String senderId, String receiverId) {
        if (senderId == null || receiverId == null) return "";
        // Ordering the two ids by String.compareTo makes ("u2", "u1") and ("u1", "u2") give the
        // same "u1:u2". The comparison is by character, so "10" sorts before "9".
        String a = senderId.compareTo(receiverId) < 0 ? senderId : receiverId;
        String b = senderId.compareTo(receiverId) < 0 ? receiverId : senderId;
        return a + ":" + b;
    }

    /**
     * 限制昵称长度（超过 maxLength 截断）
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables cutting. When cut, the "..." makes the result
        // maxLength + 3 characters long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 判断是否需要显示时间分隔线（间隔>3分钟）
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Math.abs makes the argument order irrelevant. A gap must exceed 180000 ms, and a
        // lastTime of zero or less always shows a divider.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * 格式化点赞数显示
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected int computeLikeCountAfterToggle(int praiseCount, boolean isPraised) {
        if (isPraised) {
            return praiseCount + 1;
        } else {
            return Math.max(0, praiseCount - 1);
        }
    }

    /**
     * 获取性别显示名
     */
    private static String resolveSexLabel(String senderSex) {
        // The comparison ignores case, so "m" and "M" both give "Male". Null and any other value
        // give "Unknown".
        if ("M".equalsIgnoreCase(senderSex)) return "Male";
        if ("F".equalsIgnoreCase(senderSex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化未读红点文本
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 格式化价格显示（分转元）
     */
    private String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (text.endsWith(".00")) return text.substring(0, text.length() - 3);
        return text;
    }

    /**
     * 获取消息内容摘要（根据消息类型）
     */
    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // The preview keeps 17 characters before adding "...".
        if (clean.length() > 17) return clean.substring(0, 17) + "...";
        return clean;
    }

    /**
     * 判断VIP是否已过期
     */
    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. An expiry exactly equal to the current time
        // still counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 根据月日计算星座名称
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] lastDayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                         "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // The day is compared to the month's boundary day: January 19 stays Capricorn and January
        // 20 becomes Aquarius.
        return signs[day < lastDayArr[month - 1] ? month - 1 : month % 12];
    }

    /**
     * 计算打赏总金额（单价 × 数量）
     */
    public long calculateGiftTotal(int price, int quantity) {
        // A quantity below 1 is billed as 1, and the product is computed in long.
        return (long) Math.max(price, 0) * Math.max(quantity, 1);
    }

    /**
     * 判断消息是否可撤回（发出后120秒内）
     */
    protected boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        // The window is 120000 ms inclusive, shorter than the reporter's 180000 ms.
        return (System.currentTimeMillis() - msgTime) <= 2 * 60 * 1000;
    }

    /**
     * 计算月均数量（总量 / 月数）
     */
    private String getAveragePerMonth(int total, int monthSpan) {
        if (monthSpan <= 0) return "0";
        float avg = (float) total / monthSpan;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 构建通知内容文本（超过27字符截断 + 省略号）
     */
    public static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        // Newlines are replaced before trimming and measuring. A 30-character message keeps its
        // first 27 characters plus "...".
        String clean = rawContent.replace("\n", " ").trim();
        if (clean.length() > 27) return clean.substring(0, 27) + "...";
        return clean;
    }
}
