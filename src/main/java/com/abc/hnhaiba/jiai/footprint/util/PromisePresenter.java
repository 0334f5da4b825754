/*
 * Stateless display helpers for the page-rendering stage: each method takes plain values and
 * returns a string, number or flag, and the class holds no fields, so calls need no set order.
 * Several results read the system clock or the default Calendar, so the same input can give a
 * different answer later. Out-of-range input is mostly clamped or mapped to an empty string or
 * false rather than thrown.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 页面契约展示器。
 *
 * 统一页面渲染阶段的文本、图片、数量角标与格式化输出。
 */
public class PromisePresenter {

    /**
     * 为头像、缩略图等展示场景拼接缩放参数。
     */
    public String buildThumbnailUrl(String url, int size) {
        // A null URL comes back as null, not as an empty string, and a non-positive size leaves
        // the URL unchanged.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // Uses '&' when a query string is already present, so "a.jpg?x=1" with size 80 becomes
        // "a.jpg?x=1&thumb=80".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + size;
    }

    /**
     * 生成消息列表或消息中心使用的角标文案。
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 1 to 99 show as digits, and 100 or more collapse to "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * 将昵称长度裁剪成 UI 可展示的版本。
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the cut is by UTF-16 units, so
        // "abcdef" with 4 gives "abcd...", which is longer than maxLen.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * 将 VIP 等级映射为页面徽标文案。
     */
    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 upward append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 判断是否为官方账号。
     */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or that single exact id. The comparison is case-sensitive.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 判断 VIP 是否已经过期。
     */
    private boolean isVipExpired(long endTime) {
        // A non-positive end time counts as expired. An end time equal to the current millisecond
        // does not.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /**
     * 计算礼物消息对应的币消耗。
     */
    protected long getGiftCoinCost(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 cost 3. The
        // long cast comes before the multiply, so large products do not wrap in int.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    /**
     * 计算 VIP 还剩多少天。
     */
    private static int calculateVipLeftDays(long endTime) {
        long remain = endTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 校验昵称是否满足展示规则。
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The check runs on the trimmed text, so surrounding spaces are allowed. The pattern must
        // match the whole string and admits ASCII letters, digits and underscore only.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算下一页拉取的 offset 或起始位置。
     */
    public int getNextPageOffset(int currentIndex, int pageSize) {
        // Negative inputs clamp to 0, so index 20 with page size 20 gives 40, and -5 with 20 gives
        // 20.
        return Math.max(currentIndex, 0) + Math.max(pageSize, 0);
    }

    /**
     * 构造两个用户之间的会话键。
     */
    private static String buildConversationKey(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        // Orders the two ids lexicographically, so both participants build the same key: "b","a"
        // and "a","b" both give "a_b".
        return currentUserId.compareTo(targetUserId) < 0
                ? currentUserId + "_" + targetUserId
                : targetUserId + "_" + currentUserId;
    }

    /**
     * 校验短信验证码格式。
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so only the length is held
            // to exactly 6.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断聊天列表中的两条消息之间是否应显示时间分隔。
     */
    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        // A non-positive previous time means there is no earlier message, and the divider is
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // Math.abs makes the argument order irrelevant. The gap must be strictly over 3 minutes,
        // so exactly 180000 ms shows no divider.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    /**
     * 根据出生时间计算当前年龄。
     */
    public static int calculateAge(long birthMillis) {
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday has not yet been reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // A birth time in the future gives a negative year difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 将通话秒数格式化为页面展示时长。
     */
    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remain = safeSeconds % 60;
        if (hours > 0) {
            // 3725 s gives "1:02:05". Without hours the minutes are zero-padded, so 125 s gives
            // "02:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    /**
     * 构造推送通知列表中的预览文案。
     */
    protected String buildNotificationContent(String text) {
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() <= 23) {
            return trimmed;
        }
        // Keeps the first 23 characters and adds "...", so the preview can reach 26 characters.
        return trimmed.substring(0, 23) + "...";
    }

    /**
     * 将消息页的原始未读数格式化为角标文案。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 判断 VIP 是否将在3天内到期，需要弹窗提示。
     */
    private boolean needShowVipDialog(long vipEndTime) {
        long remain = vipEndTime - System.currentTimeMillis();
        // The window is strictly future and at most 72 hours away, so an already expired VIP shows
        // no dialog.
        return remain > 0 && remain <= 72 * 60 * 60 * 1000L;
    }

    /**
     * 判断录音时长是否在允许发送的范围内。
     */
    private static boolean checkRecordDuration(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 30000;
    }

    /**
     * 判断礼物面板在当前余额下是否允许送出。
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // The long cast on the price makes the product long, so a large price times count does not
        // wrap in int.
        return coinBalance >= (long) giftPrice * giftCount;
    }
}
