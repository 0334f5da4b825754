/*
 * Stateless helpers for chat, feed and payment screens. They round call costs and format prices,
 * add invite or resize parameters to URLs, derive a shared private-chat id, extract "#" topic
 * tags, and format counts and times. They also check time windows for message recall and VIP
 * prompts. The class has no fields, and time checks read the current system clock at each call.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {
    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds partial minutes up: 61 s gives 2 minutes and 60 s gives 1. The product is taken
        // in long, and non-positive inputs cost 0.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the url already has a query and "?" otherwise, and a missing invite code
        // leaves the url unchanged.
        String spliter = url.contains("?") ? "&" : "?";
        return url + spliter + "inviteCode=" + inviteCode;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long delta = expireTime - System.currentTimeMillis();
        // True only for an expiry in the future and within seven days, inclusive.
        return delta > 0 && delta <= 7L * 24 * 60 * 60 * 1000;
    }

    protected String buildUserTagText(String[] tags) {
        // Keeps up to five trimmed non-blank tags joined by ", ", skipping null and blank entries.
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        // For example, 250 exp in 200..400 gives 50*100/200 = 25, and results are clamped to
        // 0..100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        // The window is five minutes inclusive from sentTime. A non-positive sentTime is never
        // recallable, and a future sentTime gives a negative difference, which passes.
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000;
    }

    private static String formatPriceText(long priceCents) {
        // Formats cents with two decimals and drops only an exact ".00". So 1500 gives "15", 1550
        // gives "15.50" and 1505 gives "15.05".
        String value = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (value.endsWith(".00")) return value.substring(0, value.length() - 3);
        return value;
    }

    private static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering the pair lexicographically gives both users the same id: ("b", "a") and ("a",
        // "b") both give "a_b".
        if (uid1.compareTo(uid2) < 0) return uid1 + "_" + uid2;
        return uid2 + "_" + uid1;
    }

    protected boolean needShowVipDialog(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        // Same window idea as shouldShowRenewTip but three days: the expiry must be in the future
        // and at most 3 days ahead.
        return delta > 0 && delta <= 3L * 24 * 60 * 60 * 1000;
    }

    private static int calculateNextOffset(int currentOffset, int limit) {
        // Negative offset or limit counts as 0, so (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Truncated buckets: under a minute gives "just now", 125 s gives "2 min ago" and 5.5 h
        // gives "5 h ago". A future timestamp also gives "just now".
        long delta = now - timestamp;
        if (delta < 60 * 1000) return "just now";
        if (delta < 60 * 60 * 1000) return delta / (60 * 1000) + " min ago";
        if (delta < 24 * 60 * 60 * 1000) return delta / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatLikeCount(int likeCount) {
        // Zero gives "" here, while getPraiseText below gives "0". Otherwise both use the same "k"
        // and "w" scaling.
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less returns the nickname untouched, and a longer name is cut to
        // maxLen characters followed by "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private static String formatUnreadCount(int count) {
        // Zero or negative gives no badge text, and values above 99 are capped as "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public int calculateDiscountPrice(int originalCents, int discountPercent) {
        // The percent is clamped to 0..100 before scaling, so 150 returns the full price.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalCents * safeDiscount / 100;
    }

    protected String[] extractTopicTags(String content) {
        // Collects every "#word" match in order, without the "#" and with duplicates kept. A word
        // ends at the first character outside ASCII letters, digits and underscore. So "hi #a_1
        // #b! #a_1" gives {"a_1", "b", "a_1"}, and a lone "#" yields nothing.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildThumbnailUrl(String url, int size) {
        // A null or empty url, or a non-positive size, returns the url as passed. Otherwise a
        // resize parameter is appended: ("p.jpg", 200) gives
        // "p.jpg?x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || size <= 0) return url;
        String spliter = url.contains("?") ? "&" : "?";
        return url + spliter + "x-oss-process=image/resize,w_" + size;
    }

    public static boolean canAffordGift(long walletBalance, int giftPriceCents, int count) {
        // The price is widened to long before the multiply, so price times count does not wrap as
        // an int.
        return walletBalance >= (long) giftPriceCents * count;
    }
}
