/*
 * Parses hashtags, checks nicknames, and computes discounted prices, level progress, paging
 * offsets, level names, expiry and recall windows, per-minute charges, unread badges,
 * order-independent chat ids, time dividers and grid spans. The class has no fields, so each
 * method depends only on its arguments and, for the time checks, on the system clock or default
 * calendar. Some pairs test the same idea with different limits: nickname length 12 or 20, and a
 * time gap of 3 or 5 minutes.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TracePresenter {
    /**
     * Each "#" followed by ASCII letters, digits or underscores yields that word without the "#",
     * in order and with duplicates kept. The match stops at the first other char, so "hi #a_1-b
     * #a" gives ["a_1", "a"].
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The clamped percent is the share that is paid, and integer division truncates: 999 at 85
     * gives 84915 / 100 = 849. A percent of 100 keeps the full price and 0 gives 0.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    /**
     * Length and pattern are checked on the trimmed value, so outer spaces are allowed but inner
     * spaces fail. 1 to 12 ASCII letters, digits or underscores pass.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * An empty or inverted range gives 100. Otherwise the percent is truncated and clamped: 150 in
     * 100..300 gives 25.
     */
    protected int getLevelProgress(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (exp - levelStart) * 100L / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Same trim and char rules as checkNicknameLegal, but allows up to 20 chars.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * True only while the expiry is ahead and at most 604,800,000 ms (7 days) away.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 7L * 24L * 60L * 60L * 1000L;
    }

    /**
     * Partial minutes round up: 61 s at 10 per minute is 2 minutes, so 20, while 60 s is 1 minute.
     * The long cast keeps the product from wrapping.
     */
    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Counts of 0 or less give no badge, and counts from 100 up all show "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Orders the two ids with compareTo so both users get the same key: ("b", "a") and ("a", "b")
     * both give "a:b". Equal ids give "x:x".
     */
    protected String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + currentUserId;
    }

    /**
     * A missing previous time (0 or below) always shows a divider. Otherwise the absolute gap must
     * exceed 3 minutes, so a gap of exactly 180,000 ms gives false.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Same rule as shouldShowTimeDivider, with a 5-minute gap.
     */
    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    /**
     * The 2-minute window is inclusive. A sendTime in the future makes the elapsed time negative,
     * so it also counts as recallable.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Matches ids with the "sys_" prefix or exactly equal to "8888". Null or empty gives false.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Non-positive birthdays give 0. Otherwise it starts from the plain year difference in the
     * default calendar.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // One year is taken off when today's month and day are before the birth month and day. The
        // result is clamped to zero.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Same "?"/"&" joining as the other link builders, but the parameter name is "inviteCode"
     * instead of "from".
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return (url.contains("?") ? url + "&" : url + "?") + "inviteCode=" + inviteCode;
    }

    /**
     * True only while the loaded count is below a positive total.
     */
    private boolean canLoadMore(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * 0 or 1 images give 1, 2 or 4 give 2, and every other count gives 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
