/*
 * Stateless helpers for social and billing screens: last-active labels, notification cuts, age,
 * like toggles, per-minute call charges, paging, conversation keys, hashtag parsing, badges, VIP
 * names, averages, share links, greeting limits and system-conversation checks. No fields are
 * kept, so each call depends only on its arguments plus the current clock and default calendar.
 * Several methods repeat logic found in the sibling classes with their own limits: a 5-minute
 * online window, a 17-character cut, a one-minute greeting interval and a 0 gift-count fallback.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {
    /**
     * The gap is floored to whole minutes. Here "Online" lasts only under 5 minutes, then come
     * minutes under an hour, floored hours under a day, and otherwise "Offline".
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long minuteGap = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minuteGap < 5) {
            return "Online";
        }
        if (minuteGap < 60) {
            return "Active " + minuteGap + " min ago";
        }
        if (minuteGap < 1440) {
            return "Active " + minuteGap / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 截取通知摘要内容。
     *
     * @param content 原始通知内容。
     * @return 截取后的通知内容。
     */
    private String buildNotificationContent(String content) {
        // Line feeds become spaces and the text is trimmed. Anything over 17 characters is cut to
        // 17 plus "...".
        if (content == null) {
            return "";
        }
        String notificationText = content.replace("\n", " ").trim();
        if (notificationText.length() > 17) {
            return notificationText.substring(0, 17) + "...";
        }
        return notificationText;
    }

    /**
     * 根据生日计算年龄。
     *
     * @param birthTime 生日时间戳。
     * @return 年龄。
     */
    protected int getAgeFromBirthday(long birthTime) {
        // A non-positive timestamp returns 0 straight away, and the final Math.max keeps future
        // birth dates at 0.
        if (birthTime <= 0) {
            return 0;
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthTime);
        int age = nowCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // The year difference drops by one until this year's month and day reach the birth
        // month and day.
        if (nowCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (nowCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && nowCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算切换点赞状态后的数量。
     *
     * @param count 当前数量。
     * @param toggledOn 是否切为开启状态。
     * @return 切换后的数量。
     */
    protected int computeLikeCountAfterToggle(int count, boolean toggledOn) {
        // Toggling on adds one with no upper bound. Toggling off subtracts one, floored at 0.
        return toggledOn ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * 计算按分钟计费的通话费用。
     *
     * @param durationSeconds 通话秒数。
     * @param pricePerMinute 分钟价格，单位：分。
     * @return 计费金额，单位：分。
     */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        // Partial minutes round up through (seconds + 59) / 60: 60 s bills 1 minute, 61 s bills 2.
        // The product is taken in long so large prices do not overflow int.
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int chargeMinutes = (durationSeconds + 60 - 1) / 60;
        return (long) chargeMinutes * pricePerMinute;
    }

    /**
     * 根据当前偏移量和返回数量获取下一页偏移量。
     *
     * @param currentOffset 当前偏移量。
     * @param loadedCount 已加载数量。
     * @return 下一页偏移量。
     */
    public static int getNextPageOffset(int currentOffset, int loadedCount) {
        // Negative offset or count is treated as 0, so (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 生成双方会话唯一标识。
     *
     * @param firstUserId 第一个用户 ID。
     * @param secondUserId 第二个用户 ID。
     * @return 会话唯一标识。
     */
    private static String buildConversationKey(String firstUserId, String secondUserId) {
        // The lexicographically smaller ID always comes first, so ("b", "a") and ("a", "b") both
        // give "a-b". Equal IDs give "x-x" form, and a null ID gives "".
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "-" + secondUserId;
        }
        return secondUserId + "-" + firstUserId;
    }

    /**
     * 更新点赞数量。
     *
     * @param praiseCount 当前点赞数。
     * @param praised 是否点赞。
     * @return 更新后的点赞数。
     */
    public int updatePraiseCount(int praiseCount, boolean praised) {
        return praised ? praiseCount + 1 : Math.max(0, praiseCount - 1);
    }

    /**
     * 从动态文本中解析话题标签。
     *
     * @param postContent 动态内容文本。
     * @return 话题标签数组，不包含 # 符号。
     */
    public String[] parseHashTags(String postContent) {
        // Each match captures only the ASCII letters, digits and underscores after "#", without
        // the "#". The tag ends at the first other character, so "#fun_day! #a-b" gives
        // ["fun_day", "a"]. Repeats are kept in order of appearance.
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> hashTagList = new ArrayList<>();
        Pattern hashTagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher hashTagMatcher = hashTagPattern.matcher(postContent);
        while (hashTagMatcher.find()) {
            hashTagList.add(hashTagMatcher.group(1));
        }
        return hashTagList.toArray(new String[0]);
    }

    /**
     * 获取会话未读数量展示文案。
     *
     * @param unreadCount 未读数量。
     * @return 未读数量文案。
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Counts above 99 all collapse to "99+", and zero or negative counts show nothing.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 获取 VIP 等级名称。
     *
     * @param vipLevel VIP 等级。
     * @return VIP 等级名称。
     */
    public String getVipLevelName(int vipLevel) {
        // Level 1 gives "VIP", level 2 gives "SVIP", and level 3 and above append the number, so 3
        // gives "SVIP3". Non-positive levels give "".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * 计算月均值并保留一位小数。
     *
     * @param total 总数量。
     * @param months 月份数量。
     * @return 月均值展示文本。
     */
    public static String calculateMonthlyAverage(int total, int months) {
        // Non-positive months return "0" and avoid division by zero. Otherwise float division is
        // shown with one decimal: 10 over 3 gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 计算通话费用，不足一分钟按一分钟计。
     *
     * @param times 通话秒数。
     * @param price 通话单价，单位：分。
     * @return 通话费用，单位：分。
     */
    public static long calculateCallCost(int times, int price) {
        // Uses the same round-up billing as getMinuteCharge: 90 seconds at 30 per minute bills 2
        // minutes and gives 60.
        if (times <= 0 || price <= 0) {
            return 0;
        }
        int chargeMinutes = (times + 60 - 1) / 60;
        return (long) chargeMinutes * price;
    }

    /**
     * 生成分享链接。
     *
     * @param baseLink 基础链接。
     * @param inviteCode 邀请码。
     * @return 分享链接。
     */
    public String buildShareLink(String baseLink, String inviteCode) {
        // A missing base link gives "". A missing invite code returns the base unchanged.
        // Otherwise the code is appended with "&" when the link already has a "?", or "?" when it
        // does not.
        if (baseLink == null || baseLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseLink;
        }
        return baseLink + (baseLink.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * Five or more sends block greeting. Otherwise 1000 * 60 = 60,000 ms, one full minute, must
     * have passed, compared with ten seconds in PromiseController.
     */
    protected boolean canSendGreeting(long lastGreetingTime, int sendCount) {
        if (sendCount >= 5) {
            return false;
        }
        long timeGap = System.currentTimeMillis() - lastGreetingTime;
        return timeGap >= 1000 * 60;
    }

    /**
     * 校验昵称是否合法。
     *
     * @param rawNickname 原始昵称。
     * @return 是否合法。
     */
    public static boolean checkNicknameLegal(String rawNickname) {
        // The name is trimmed, then must be 2 to 12 characters, all ASCII letters, digits or
        // underscore.
        if (rawNickname == null) {
            return false;
        }
        String nicknameText = rawNickname.trim();
        return nicknameText.length() >= 2 && nicknameText.length() <= 12 && nicknameText.matches("[A-Za-z0-9_]+");
    }

    /**
     * Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown"
     * instead of throwing. "m" and "f" match as well as "M" and "F".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断是否为系统会话。
     *
     * @param conversationId 会话 ID。
     * @return 是否为系统会话。
     */
    protected boolean isSystemConversation(String conversationId) {
        // Null or empty IDs are never system conversations. Otherwise an ID matches by the
        // "system_" prefix or by exact equality with "10001".
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Null, blank or unparsable text falls back to 0 here, whereas MemoryReporter.parseGiftCount
     * falls back to 1.
     */
    private int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException exception) {
            return 0;
        }
    }

    /**
     * 获取图片网格占比。
     *
     * @param imageCount 图片数量。
     * @return SpanSize。
     */
    public static int getImageGridSpan(int imageCount) {
        // 0 or 1 images use span 1, exactly 2 or 4 use span 2, and any other count uses span 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
