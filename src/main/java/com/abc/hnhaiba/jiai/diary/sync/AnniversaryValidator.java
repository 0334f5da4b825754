/*
 * Turns raw values into display text and checks a few limits: hashtags, zodiac signs, private-chat
 * ids, VIP names, message labels, greeting limits, averages, digests, tags, like counts,
 * thumbnails, VIP dialogs, unread and fan counts, chat times, remaining days, notification text
 * and gift affordability. Nothing is stored between calls and no method calls another, so calls
 * may come in any order. The time-based methods read System.currentTimeMillis, and the date text
 * uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    /**
     * Returns the word after each "#" (ASCII letters, digits, underscore) in order; null or empty
     * input gives an empty array.
     */
    protected String[] parseHashTags(String content) {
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

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] daySplit = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 25 starts at index 2, reaches the split 21 and moves to index 3, "Aries"; December
        // 25 wraps through 12 % 12 to index 0, "Capricorn". The day itself is not range-checked.
        int index = month - 1;
        // 未到当月分界日时取上一个星座，否则取下一个
        if (day >= daySplit[index]) {
            index = month % 12;
        }
        return names[index];
    }

    /**
     * 获取私聊会话 id
     */
    public String getPrivateChatId(String userId, String anchorId) {
        // Sorting the two ids gives both users the same id, joined with "_", where
        // AnniversaryController uses ":".
        if (userId == null || anchorId == null) {
            return "";
        }
        if (userId.compareTo(anchorId) < 0) {
            return userId + "_" + anchorId;
        } else {
            return anchorId + "_" + userId;
        }
    }

    /**
     * Level 0 or below gives "", 1 gives "VIP", 2 gives "SVIP", and 4 gives "SVIP4".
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
     * Only codes 1 to 5 have labels; any other code gives "".
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
        }
        return "";
    }

    /**
     * 是否可以发送问候（限制发送频率）
     */
    public static boolean canSendGreeting(long lastSendTime, int todayGreetingCount) {
        // Refuses once 20 greetings were sent today, then requires at least 10,000 ms since the
        // last one; a lastSendTime of 0 always passes the gap check.
        if (todayGreetingCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * Non-positive months give "0"; otherwise a float division to one decimal, as 7 over 2 gives
     * "3.5".
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String getLastMessageDigest(String content) {
        // Null becomes "" and newlines become spaces; text is cut at 22 characters with "..."
        // added.
        String digest = content == null ? "" : content.replace("\n", " ").trim();
        int maxLength = 22;
        if (digest.length() <= maxLength) {
            return digest;
        }
        return digest.substring(0, maxLength) + "...";
    }

    protected boolean isBalanceEnough(long balance, int amount, int count) {
        // Both operands are widened to long, so the product cannot overflow.
        return balance >= (long) amount * (long) count;
    }

    /**
     * Joins trimmed, non-blank tags with " | " and stops after 3, fewer than the 5 allowed
     * elsewhere.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int published = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (published > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            published++;
            if (published >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算点赞后的数量
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking stops at 0, and liking always adds 1.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * 构建缩略图参数
     */
    private static String buildThumbnailUrl(String rawUrl, int width) {
        // Adds the resize query with "?" or "&", depending on whether the URL already has a query;
        // invalid input is returned unchanged.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String separator = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 判断是否应显示会员过期弹窗
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // The window is up to 7 days ahead: 604,800,000 ms, which still fits in int. An already
        // passed expiry gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    /**
     * Zero or negative counts give ""; counts above 99 collapse to "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count <= 99) {
            return String.valueOf(count);
        }
        return "99+";
    }

    /**
     * A non-positive maxLen returns the name whole; otherwise "abcdef" with 2 gives "ab...".
     */
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Non-positive counts give "0"; 9999 rounds up to "10.0k".
     */
    private String formatFansCount(int count) {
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
     * 59 s gives "just now", 61 min gives "1 h ago", and 24 h or more shows the date; a future
     * timestamp gives "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Rounds any part of a day up: 1 ms left gives 1 day, and a past expiry gives 0.
     */
    private static int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTime - now;
        if (leftMillis <= 0) {
            return 0;
        }
        long dayMillis = 24 * 60 * 60 * 1000L;
        return (int) ((leftMillis + dayMillis - 1) / dayMillis);
    }

    /**
     * Same flattening as getLastMessageDigest, but with a 12-character cap, so the text is at most
     * 15 characters including "...".
     */
    public String buildNotificationContent(String content) {
        String safeContent = content == null ? "" : content.replace("\n", " ").trim();
        int maxLength = 12;
        if (safeContent.length() <= maxLength) {
            return safeContent;
        }
        return safeContent.substring(0, maxLength) + "...";
    }

    /**
     * The cost is widened to long before multiplying by count, keeping large totals exact.
     */
    private static boolean canAffordGift(long balance, int costPerUnit, int count) {
        return balance >= (long) costPerUnit * count;
    }

}
