/*
 * Computes gift costs, profile completion, chat ids, discount prices and level progress, and
 * validates nicknames and posts. It also checks greeting, recall and expiry times against the
 * current clock. No fields exist, so the methods share no state and need no call order. Several
 * checks treat a non-positive time as missing.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    public String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    protected long getGiftCoinCost(int giftCoin, int count) {
        int safeCoin = Math.max(giftCoin, 0);
        int safeCount = Math.max(count, 1);
        // Prices below 0 become 0 and counts below 1 become 1; the long cast keeps the product
        // from wrapping in int.
        return (long) safeCoin * safeCount;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        // Only \n is replaced before trimming, and text over 18 characters becomes its first 18
        // plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 18) return clean.substring(0, 18) + "...";
        return clean;
    }

    private int calculateProfileCompletion(String nickname, String signature, String city, int tagCount) {
        int score = 0;
        // A nickname scores 30, signature and city 20 each, and each tag 5 up to 6 tags. A
        // nickname with 4 tags scores 50, and everything filled reaches exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming, so 2 to 16 ASCII letters, digits or underscores pass.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    protected boolean canSendGreeting(long lastGreetTime, int dailyCount) {
        // Five greetings a day block further ones outright; otherwise at least a minute must have
        // passed.
        if (dailyCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // A message sent exactly 120 seconds ago still counts as recallable.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    public static int calculateDiscountPrice(int price, int discount) {
        int stable = Math.max(0, Math.min(100, discount));
        return (price * stable) / 100;
    }

    public String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    public String getPrivateChatId(String myId, String partnerId) {
        if (myId == null || partnerId == null) return "";
        // Ordering the ids lexicographically lets both users derive the same id: ("b","a") and
        // ("a","b") both give "a_b".
        if (myId.compareTo(partnerId) < 0) return myId + "_" + partnerId;
        return partnerId + "_" + myId;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only between two parts, so (170,
        // 0) gives "170cm".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the word after each #, in order and with duplicates, so "#a #b_1 #a"
        // gives a, b_1, a.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; other text is trimmed and limited to 500
        // characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    protected String getPraiseText(int praise) {
        if (praise <= 0) return "";
        if (praise < 1000) return String.valueOf(praise);
        if (praise < 10000) return String.format(Locale.US, "%.1fk", praise / 1000f);
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    protected int calculateExpPercent(long expValue, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) return 100;
        // The result is floored and clamped to 0..100, so 150 in 100..300 gives 25; an empty or
        // inverted range gives 100.
        long percent = ((expValue - levelExpStart) * 100L) / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // An expiry equal to the current time is not yet expired.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) return true;
        return memberExpireTime < System.currentTimeMillis();
    }

    private String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    public static boolean canAffordGift(long balanceCoin, int giftCoin, int count) {
        // The inputs are not clamped here, unlike getGiftCoinCost; the multiply runs in long, so
        // it cannot overflow.
        long cost = (long) giftCoin * count;
        return balanceCoin >= cost;
    }
}
