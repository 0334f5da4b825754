/*
 * Formats chat, VIP, profile and price values for display, and answers small checks such as
 * whether a conversation is a system one or a VIP reminder is due. The class keeps no state, and
 * its methods do not call one another. Time-based helpers read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {
    protected String resolveMessageDigest(int type) {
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
     * Uses ceiling division on days, so 25 hours left gives 2. An expiry at or before now gives 0.
     */
    protected int calculateVipLeftDays(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Under a day, whole units are truncated, so 150 seconds gives "2 min ago". Older messages
     * show month-day and time.
     */
    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Returns the input unchanged, null included, when there is no URL or the width is not
     * positive. Otherwise it appends thumb, with '&' if a query already exists.
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildBodyInfo(int height, int weight) {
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

    /**
     * True for ids starting with "system_" and for the exact id "10001". Null or empty gives
     * false.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Counts above 99 collapse to "99+", and a non-positive count shows nothing.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Keeps the first three and last four characters with four stars between, so "12345678901"
     * gives "123****8901". Null, or fewer than seven characters, is returned as is.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null, blank or non-numeric text falls back to level 1.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * The price clamps to at least 0 and the count to at least 1, so 20 coins with count 0 costs
     * 20. The long cast keeps the product from overflowing int.
     */
    protected long getGiftCoinCost(int giftCoin, int giftCount) {
        return (long) Math.max(giftCoin, 0) * Math.max(giftCount, 1);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * March 25 is not before 21, so month % 12 picks names[3], Aries; March 10 stays at names[2],
     * Pisces.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[day < days[index] ? index : month % 12];
    }

    /**
     * Converts fen to yuan with two decimals and drops a trailing ".00". So 1500 gives "15" and
     * 1550 gives "15.50".
     */
    protected String formatPriceText(long fen) {
        double yuan = fen / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * True only while the VIP is still active and ends within three days.
     */
    public boolean needShowVipDialog(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Newlines become spaces before trimming. Text over 15 characters keeps the first 15 plus
     * "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String safe = content.replace("\n", " ").trim();
        return safe.length() > 15 ? safe.substring(0, 15) + "..." : safe;
    }

    /**
     * Counts the thresholds reached in order, giving 0 to 5. A value of 300 passes 10, 85 and 298
     * but not 520, so the level is 3.
     */
    public int getIntimacyLevel(int value) {
        int[] thresholds = {10, 85, 298, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A non-positive maxLength means no limit. A cut name ends with "...", making it longer than
     * maxLength.
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static boolean canAffordGift(long coin, int giftCoin, int giftCount) {
        return coin >= (long) giftCoin * giftCount;
    }

}
