/*
 * Formats chat and profile values for display and validates input. These cover unread badges,
 * gender labels, call durations, the recall window, SMS codes, nicknames, gift costs, membership
 * names and days, grid spans, masked phones, message and post times, like updates, distances,
 * visitor counts and balance checks. There are no fields and the methods are independent. Those
 * tied to time read System.currentTimeMillis or a default Calendar, along with the default locale
 * and time zone.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryPresenter {

    /**
     * 未读消息角标文本
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+"; 0 or less gives empty text.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 性别文本
     */
    public String getGenderText(String sex) {
        // The match is case-insensitive; null or any other value falls to "Unknown" because
        // equalsIgnoreCase(null) is false.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDuration(int seconds) {
        // Negative seconds count as 0.
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05" and 125 gives "02:05".
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 消息是否还能撤回
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 120,000 ms inclusive; a send time of 0 or less is never recallable.
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * 验证验证码
     */
    public boolean checkSmsCode(String code) {
        // Needs exactly four chars, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 礼物消耗金币
     */
    protected long getGiftCoinCost(int giftPrice, int count) {
        // Price is floored at 0 and count at 1, then multiplied as long: price 100 with count 0
        // bills 100.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 校验昵称
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the nickname must be 1 to 16 chars of ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 未读数格式化
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Same rule as getUnreadBadgeText: empty for 0 or less, "99+" above 99.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * VIP等级名称
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 会员剩余天数（不足一天按一天计）
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling by whole days: 1.5 days left gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // 0 or 1 image gives 1, 2 or 4 give 2, and any other count gives 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected String maskPhoneNumber(String phone) {
        // Null or fewer than 7 chars is returned unchanged; otherwise the result is the first 3
        // chars + "****" + the last 4.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Beyond one day only the date yyyy-MM-dd is shown, without the time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(time));
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // In the same year, a day-of-year difference of 0 gives clock time, 1 gives "yesterday",
        // and anything else gives month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 点赞/取消点赞后的点赞数
     */
    private static int updatePraiseCount(int oldCount, boolean isLiked) {
        // Unliking floors at 0, so a count already at 0 stays 0.
        if (isLiked) return oldCount + 1;
        return Math.max(0, oldCount - 1);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        // Metres are truncated below 1000; at 1000 and above the value is shown in kilometres with
        // one decimal.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String formatVisitorCount(int visitorCount) {
        // Counts of 0 or less give empty text here.
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only for an expiry within the coming 24 hours.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public boolean isBalanceEnough(long balanceFen, int price, int count) {
        // The product is computed in long; a balance equal to it is enough.
        return balanceFen >= (long) price * count;
    }


}
