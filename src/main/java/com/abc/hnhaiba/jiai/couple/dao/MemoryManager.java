/*
 * Standalone rules for membership, messaging, gifts and posts: VIP dialog timing and remaining
 * days, money formatting and discounts, message recall and greeting limits, nickname checks,
 * profile completeness, topic extraction, call and gift cost, and image grid width. There are no
 * fields; each method uses only its arguments and, where needed, the current system time.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {
    /**
     * True only in the last seven days before a future expiry.
     */
    public boolean needShowVipDialog(long vipExpireAt) {
        long diff = vipExpireAt - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Formats cents with two decimals and drops a ".00" tail: 1500 gives "15", 1550 gives "15.50",
     * and -100 gives "-1".
     */
    public static String formatCentToYuan(long fen) {
        String str = String.format(Locale.US, "%.2f", fen / 100.0);
        if (str.endsWith(".00")) {
            return str.substring(0, str.length() - 3);
        }
        return str;
    }

    private int getVipRemainDays(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }

        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Recall is allowed up to and including three minutes after sending; a non-positive send time
     * is refused.
     */
    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 3 * 60 * 1000;
    }

    private String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }

        // Lexicographic ordering gives both sides the same key, e.g. ("u2", "u1") gives "u1-u2".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "-" + targetUserId;
        }

        return targetUserId + "-" + userId;
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }

        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * The nickname adds 30, each other filled text field 20 and each photo 5, counting up to 6
     * photos. The nickname is not trimmed, so whitespace still counts. Example: nickname, bio and
     * 4 photos give 70.
     */
    private int getInfoCompleteness(String nickname, String bio, String avaterUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avaterUrl != null && !avaterUrl.trim().isEmpty()) {
            score += 20;
        }
        // A negative photoCount passes through Math.min unchanged and lowers the score; otherwise
        // the parts add up to at most 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topicList = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * Under a minute, including future times, reads "just now"; under an hour and under a day use
     * whole minutes and hours; older shows the date.
     */
    private static String formatConversationTime(long time) {
        long offset = System.currentTimeMillis() - time;
        if (offset < 60 * 1000) {
            return "just now";
        }
        if (offset < 60 * 60 * 1000) {
            return offset / (60 * 1000) + " min ago";
        }
        if (offset < 24 * 60 * 60 * 1000) {
            return offset / (60 * 60 * 1000) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    protected int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }

        long oneDay = 24 * 60 * 60 * 1000;
        return (int) ((left + oneDay - 1) / oneDay);
    }

    /**
     * Allows up to twenty greetings a day, at least thirty seconds apart.
     */
    private boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public static int getNextPageOffset(int offset, int size) {
        if (offset < 0) {
            offset = 0;
        }

        if (size < 0) {
            size = 0;
        }

        return offset + size;
    }

    private long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Any started minute is billed in full, so 61 seconds bills 2 minutes; the multiplication
        // is done in long.
        int billingMinutes = (seconds + 59) / 60;
        return (long) billingMinutes * pricePerMin;
    }

    /**
     * Blank text is accepted only with at least one image; otherwise the trimmed text may be up to
     * 200 characters.
     */
    private boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();

        if (text.isEmpty()) {
            return imageCount > 0;
        }

        return text.length() <= 200;
    }

    /**
     * The percent is clamped to 0 to 100 and integer division drops the remainder, e.g. 999 at 85
     * gives 849.
     */
    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * Surrounding whitespace is ignored; the rest must be 1 to 20 ASCII letters, digits or
     * underscores.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    private static String resolveVipBadge(int vipLevel) {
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
     * Blank or non-numeric text falls back to 1, but a parsed zero or negative number is returned
     * as is.
     */
    protected int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Negative counts cost nothing and prices below 1 are raised to 1, so (3, 0) costs 3; the
     * product is computed in long.
     */
    protected long getGiftCoinCost(int giftCount, int pricePerGift) {
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    /**
     * One image uses one column, two or four use two so four form a 2 by 2 block, and any other
     * count uses three.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
