/*
 * Stateless helpers for chat, gift and profile screens. They shorten nicknames, label VIP levels,
 * total gift and package prices, score profile completeness, format praise counts and dates, and
 * validate nicknames, phone numbers and voice lengths. Methods hold no fields and never call one
 * another, so each can be used alone. Several of them read System.currentTimeMillis() or format in
 * the default locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

/**
 * 聊天、礼物及用户互动相关工具集合。
 */
public class TravelValidator {

    /**
     * Keeps the first maxLength characters and appends "...", so the result can be up to three
     * characters longer than maxLength; for example "abcdefgh" with 5 gives "abcde...". A
     * maxLength of zero or less turns truncation off.
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    /**
     * A lastTimeMs of zero or less counts as having no previous message, so the time is shown.
     * Otherwise the gap must be strictly over 180000 ms in either direction: a gap of exactly 3
     * minutes returns false.
     */
    private static boolean needShowMessageTime(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) {
            return true;
        }
        return Math.abs(currentTimeMs - lastTimeMs) > 3 * 60 * 1000;
    }

    /**
     * Levels 1 and 2 have fixed labels, and any higher level appends its number, so 3 gives
     * "SVIP3". Zero or negative gives "".
     */
    public String getVipLevelName(int vipLevel) {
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
     * Discount is a percentage clamped to 0..100, and int division truncates: a price of 199 at 85
     * gives 16915 / 100 = 169.
     */
    private int getVipPackagePrice(int originalPrice, int discount) {
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * The receiver count is checked before the clock, so 10 or more receivers fails at any
     * interval. A lastSendTimeMs of 0 makes the interval huge, so a first send passes.
     */
    public static boolean canSendGreeting(long lastSendTimeMs, int receiverCount) {
        // 基础防骚扰：达到10人不能批量，或者短时间内大量发送
        if (receiverCount >= 10) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTimeMs;
        return interval >= 60 * 1000; // 至少间隔1分钟
    }

    /**
     * A nickname, an avatar and two photos score 30 + 20 + 10 = 60.
     */
    public int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // The nickname is not trimmed, unlike the other two fields, so a blank nickname still
        // scores. The top reachable score is 30 + 2×20 + 6×5 = 100, and a negative photoCount
        // lowers the score.
        score = score + Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Both calendars use the default time zone. The year is compared first, so 1 January after 31
     * December prints a full date, not "yesterday". A later day in the same year gives a negative
     * dayDiff and falls to the MM-dd branch.
     */
    public String getPostTimeText(long lastReplyTime) {
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postDate = java.util.Calendar.getInstance();
        postDate.setTimeInMillis(lastReplyTime);

        // 如果不是同一年
        if (today.get(java.util.Calendar.YEAR) != postDate.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postDate.getTime());
        }

        // 如果是今天/昨天
        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postDate.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postDate.getTime());
        }
    }

    /**
     * Same truncation as ellipsizeNickname: "abcdef" with limit 4 gives "abcd...".
     */
    private String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        return limit > 0 && nickname.length() > limit ? nickname.substring(0, limit) + "..." : nickname;
    }

    /**
     * The window is inclusive at 180000 ms. A send time in the future gives a negative difference
     * and still counts as recallable.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 3 * 60 * 1000;
    }

    /**
     * There is no upper cap, and the floor of zero only applies when un-praising.
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        // 点赞则+1，取消点赞则-1且最小为0
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Price is widened to long before the multiply, so large totals do not wrap. A negative price
     * counts as 0 and a count below 1 counts as 1: price 520 with count 0 costs 520.
     */
    public static long getGiftCoinCost(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w". Locale.US keeps the decimal point a dot.
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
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
     * Formats in the default locale and time zone. A non-positive time means no expiry to show.
     */
    protected String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        return "Expire: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireTimeMs));
    }

    /**
     * The name is trimmed before checking, so " abc " passes. It must then be 1 to 16 ASCII
     * letters, digits or underscores, so spaces inside or any other script fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A blank id is never a system conversation. Otherwise the id needs the "system_" prefix or
     * must equal "10001".
     */
    private static boolean isSystemConversation(String otherUserId) {
        if (otherUserId == null || otherUserId.isEmpty()) {
            return false;
        }
        return otherUserId.startsWith("system_") || "10001".equals(otherUserId);
    }

    /**
     * Float division rounded to one decimal: 7 over 2 months gives "3.5".
     */
    private String calculateMonthlyAverage(int totalUsed, int monthsActive) {
        if (monthsActive <= 0) {
            return "0";
        }
        float average = (float) totalUsed / monthsActive;
        return String.format(java.util.Locale.US, "%.1f", average);
    }

    /**
     * Same rule as needShowMessageTime but with a 600000 ms threshold.
     */
    protected boolean shouldShowTimeDivider(long lastConversationTime, long currentTime) {
        if (lastConversationTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastConversationTime) > 10 * 60 * 1000; // 大于10分钟显示时间分割线
    }

    /**
     * matches() covers the whole string: eleven digits, the first is 1 and the second is 3 to 9.
     * Spaces or a leading "+" fail.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Two and four images use two columns (four makes a 2×2 grid). Three, or five and more, use
     * three. Zero or fewer still returns 1.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Both bounds are inclusive: 2000 and 30000 ms pass, 30001 fails.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2000 && durationMs <= 30000; // 2s到30s
    }
}
