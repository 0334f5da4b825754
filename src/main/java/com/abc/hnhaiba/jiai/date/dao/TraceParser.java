/*
 * Stateless helpers for social features: age and level calculation, share links, topic tag
 * extraction, send throttling, VIP badges, and input checks for posts, phone numbers and
 * recordings. Without fields, the methods share nothing and need no call order. Several read
 * System.currentTimeMillis, so their results shift with the clock.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    /**
     * True while the expiry is still ahead and within seven days.
     */
    private static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Counts full years in the default time zone, subtracting one when this year's birth month and
     * day are still ahead; non-positive or future birthdays give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0
                ? userA + "-" + userB
                : userB + "-" + userA;
    }

    /**
     * Uses "&" when the base already has a query and "?" otherwise, so "base/p" gives
     * "base/p?from=u" and "base/p?a=1" gives "base/p?a=1&from=u"; a missing userId returns the
     * base unchanged.
     */
    protected String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    /**
     * Negative values clamp to 0, so (-5, 20) gives 20.
     */
    public int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Ten or more segments block sending outright; otherwise at least 60 seconds must have passed
     * since lastSentTime, which a value of 0 always satisfies.
     */
    private static boolean canSendGreeting(long lastSentTime, int segmentCount) {
        if (segmentCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 60 * 1000L;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Captures the run of ASCII letters, digits and underscores after each "#", keeping duplicates
     * in order, so "#a #b_1 #tag-x #" gives a, b_1, tag.
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Counts the reached thresholds in an ascending table, which gives 0 to 5; 300 points pass 10,
     * 90 and 241 to reach level 3.
     */
    public int resolveClosenessLevel(int totalPoints) {
        int[] levelPoints = {10, 90, 241, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (totalPoints >= levelPoints[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * discountPercent, clamped to 0..100, is the share of the price kept: 80 returns 80% of the
     * price, truncated by integer division.
     */
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * Blank text is allowed only with media; non-blank text must be at most 200 characters after
     * trimming.
     */
    private boolean checkPostContent(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 200;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    private static String resolveMessageDigest(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private static boolean checkMobileNumber(String phone) {
        // matches() needs the whole string: 11 digits, a leading 1 and a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Same counting as resolveClosenessLevel with other thresholds: 300 points pass 10, 72 and 218
     * for level 3.
     */
    private static int getIntimacyLevel(int totalPoints) {
        int[] levelPoints = {10, 72, 218, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelPoints.length; i++) {
            if (totalPoints >= levelPoints[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * A non-positive maxLen never truncates; otherwise the first maxLen characters plus "..." are
     * returned.
     */
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Inclusive range of 1 to 15 seconds.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    public boolean hasMoreData(int loadedSize, int pageSize) {
        return pageSize > 0 && loadedSize >= pageSize;
    }
}
