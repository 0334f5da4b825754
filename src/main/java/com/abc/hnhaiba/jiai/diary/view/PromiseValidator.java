/*
 * Checks and formatters for display text: nicknames, VIP names, balances, topic tags, closeness
 * levels, discounts, badges, counts, money in cents, notification previews and paging. No method
 * calls another and the class has no fields, so each result depends only on its arguments, except
 * getVipRemainDays, which reads the system clock.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseValidator {

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        // Must be 2 to 20 characters after trimming, using only ASCII letters, digits and
        // underscore.
        return name.length() >= 2 && name.length() <= 20 && name.matches("[A-Za-z0-9_]+");
    }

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
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private boolean isBalanceEnough(long currentBalance, int unitPrice, int count) {
        // Both factors are widened to long before multiplying, so large prices and counts cannot
        // overflow int.
        long totalCharge = (long) unitPrice * (long) count;
        return currentBalance >= totalCharge;
    }

    private static String[] extractTopicTags(String topicRaw) {
        if (topicRaw == null || topicRaw.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicRaw);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int resolveClosenessLevel(int gap) {
        int level = 0;
        int[] values = new int[]{10, 66, 256, 520, 1314};
        for (int value : values) {
            // Counts how many ascending thresholds the gap reaches: a gap of 300 passes 10, 66 and
            // 256, giving 3. Anything from 1314 up gives 5, and anything below 10 gives 0.
            if (gap >= value) {
                level++;
            }
        }
        return level;
    }

    public int getVipPackagePrice(int unitPrice, int discountPercent) {
        // discountPercent is clamped to 0..100 and applied as a percentage: unitPrice 2000 with 30
        // gives 600.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return unitPrice * safePercent / 100;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Non-positive counts show "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100d);
        // Only a ".00" ending is dropped: 1999 gives "19.99", 2000 gives "20", and 1050 keeps
        // "10.50".
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        if (a.compareTo(b) < 0) {
            return a + ":" + b;
        }
        return b + ":" + a;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming. Past 20 characters, the first 20 are kept and
        // "..." is appended, so the output is at most 23 characters.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 20) {
            return text.substring(0, 20) + "...";
        }
        return text;
    }

    private static String calculateMonthlyAverage(int money, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", money / (float) months);
    }

    private int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        // Unliking never drops the count below zero.
        return Math.max(0, likeCount - 1);
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000d);
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    /**
     * Remaining VIP days, rounded up to whole days.
     */
    private int getVipRemainDays(long vipExpireMs) {
        long diff = vipExpireMs - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60_000L;
        // Ceiling division: 1 ms left counts as 1 day, exactly one day counts as 1, and one day
        // plus 1 ms counts as 2.
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written: 170 and 60 give "170cm /
            // 60kg", while 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of zero or less always returns false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
