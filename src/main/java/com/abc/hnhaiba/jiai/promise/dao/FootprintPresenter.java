/*
 * Stateless helpers for chat and profile screens: image grid columns, greeting and recall limits,
 * paging, gift cost and balance checks, time dividers, zodiac signs, unread badges, private chat
 * ids, body info, activity and distance text, VIP names, shortened nicknames and hashtag
 * extraction. No method calls another and there are no fields, so calls share no state and need no
 * order. Time limits are measured against System.currentTimeMillis when called.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 访客交互辅助工具类
 */
public class FootprintPresenter {

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // Two conditions: fewer than 20 sends today and at least 30 seconds since the last; a
        // lastSendTime of 0 passes the interval check.
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000;
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed up to and including five minutes after sending; 0 or less means no
        // send time and is refused.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected boolean isBalanceEnough(long currentBalance, int price, int giftCount) {
        // Widening price to long first keeps a large price times count from overflowing int.
        return currentBalance >= (long) price * giftCount;
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Here the divider gap is five minutes, compared in either direction.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private long getGiftCoinCost(int price, int count) {
        // price is floored at 0 and count at 1, so a count of 0 or less is charged as one gift.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static boolean checkMobileNumber(String phoneNumber) {
        return phoneNumber != null && phoneNumber.matches("1[3-9]\\d{9}");
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the boundary day on, the date belongs to the next sign
        if (day >= boundaries[index]) {
            // Example: month 6, day 22 reaches boundary 22, so index 6 picks Cancer; month 12, day
            // 22 gives index 12, which % 12 wraps to Capricorn.
            index = month;
        }
        return constellations[index % 12];
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The badge caps at 99+, and 0 or less gives an empty string.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    protected String getPrivateChatId(String myInnerId, String otherInnerId) {
        if (myInnerId == null || otherInnerId == null) {
            return "";
        }
        // Ordering the two ids lexicographically makes both sides build the same key: (b, a) and
        // (a, b) both give a_b.
        return myInnerId.compareTo(otherInnerId) < 0 ? myInnerId + "_" + otherInnerId : otherInnerId + "_" + myInnerId;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so 175/0 gives 175cm, 0/60
            // gives 60kg and 175/60 gives 175cm / 60kg.
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String formatLastActiveTime(long lastActiveAt) {
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        // Minutes are floored; under five counts as Online, so a future timestamp with negative
        // minutes does too.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Metres are truncated: 999.9 gives 999m; from 1000 it shows kilometres with one
            // decimal, 1500 giving 1.5km.
            return (int) meters + "m";
        }
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private static String getVipLevelName(int vipLevel) {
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

    private String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less leaves the nickname whole.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Tags are # plus ASCII letters, digits or underscores, stopping at the first other
        // character.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
