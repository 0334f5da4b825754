/*
 * Computes gift costs and balance checks, count and duration text, praise-count updates, tag and
 * preview text, profile scores, experience percentages, membership expiry text and
 * system-conversation checks. There are no fields and no calls between methods. The time-based
 * methods read the system clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * budget coins for gift action.
     */
    protected long getGiftCoinCost(int giftPrice, int count) {

        // Negative prices count as 0 and counts below 1 as 1, so (50, 0) costs 50 and (-5, 3)
        // costs 0. The multiplication is done in long.
        return (long) Math.max(giftPrice,0) *Math.max(count,1);

    }

    /**
     * Compute gift total.
     */
    private long calculateGiftTotal(int giftPrice, int count) {
        // Clamps the same way as getGiftCoinCost, so both always return the same value.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Whether balance covers price multiplied by count.
     */
    public static boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Unlike getGiftCoinCost, nothing is clamped here. A count of 0 gives a cost of 0, which
        // any non-negative balance covers.
        return balance >= (long) giftPrice * count;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // Makes the same comparison as isBalanceEnough, with the price widened to long before
        // multiplying.
        return balance >= (long) giftPrice * count;
    }

    /**
     * Parse input count text into integer with safe fallback.
     */
    public int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Trimmed text is parsed as is. Empty, non-numeric or out-of-range input returns 1.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 粉丝数展示文本。
     */
    public String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            // 2500 gives "2.5k", 12000 gives "1.2w", and 9999 rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * 点赞计数更新。
     */
    protected int updatePraiseCount(int oldCount, boolean nowPraised) {
        if (nowPraised) {
            return oldCount + 1;
        }
        // Removing a praise never goes below 0; adding one has no upper cap.
        return Math.max(0, oldCount - 1);
    }

    /**
     * 评论数展示文本。
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Uses the same thresholds as formatFansCount: zero or negative prints nothing, and
            // below 1000 prints the raw number.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 时间差展示文本。
     */
    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) {
            return "just now";
        }
        if (diff < 60L * 60L * 1000L) {
            return (diff / (60L * 1000L)) + " min ago";
        }
        if (diff < 24L * 60L * 60L * 1000L) {
            return (diff / (60L * 60L * 1000L)) + " h ago";
        }
        // Unlike the other time-label helpers, ages of a day or more show only the date, with no
        // time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 根据完整标签生成展示文案，这里只返回前 3 个标签。
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int size = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // " | " goes between kept tags. Null and blank tags are skipped and don't count toward
            // the limit of three.
            if (size > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            size++;
            if (size >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 资料完成度：昵称/头像/简介/标签各占比分。
     */
    private static int getInfoCompleteness(String nickname, String avatar, String bio, int tagCount) {
        int score = 0;
        // The nickname check does not trim, while the avatar and bio checks do. A full profile
        // with 6 or more tags reaches 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 生成私聊会话唯一键，与双方顺序无关。
     */
    private String getPrivateChatId(String idA, String idB) {
        if (idA == null || idB == null) {
            return "";
        }
        // Uses ":" as the separator, with the smaller ID by String.compareTo first, so (b, a)
        // gives "a:b".
        return idA.compareTo(idB) < 0 ? (idA + ":" + idB) : (idB + ":" + idA);
    }

    /**
     * 消息预览，换行转空格，超过 23 字截断。
     */
    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // Only "\n" becomes a space. A 30-char message shows its first 23 chars followed by "...".
        return text.length() > 23 ? text.substring(0, 23) + "..." : text;
    }

    /**
     * 通话记录展示文本。
     */
    private String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Hours come from the total minutes. 3725 seconds gives 62 min and 5 s, then 1 h and 2
        // min, printing "1:02:05".
        int min = seconds / 60;
        int sec = seconds % 60;
        int hour = min / 60;
        min = min % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * 身高体重展示。
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. (170, 0) gives "170cm", (0, 60) gives "60kg", both
        // give "170cm / 60kg", and neither gives "".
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
     * 当前经验在等级区间内的百分比，限制在 0-100。
     */
    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // With start 0 and end 400, a current value of 100 gives 25. Values outside the range
        // clamp to 0 or 100.
        return (int) Math.max(0L, Math.min(100L, (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp)));
    }

    /**
     * 会员到期日期展示。
     */
    public String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        // Dots separate the date parts, in the default time zone. Non-positive timestamps give an
        // empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(timestamp));
    }

    /**
     * VIP 等级角标文本。
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, as in "SVIP4".
        return "SVIP" + vipLevel;
    }

    /**
     * 会员到期前 3 天内显示续费提示。
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only when the expiry is in the future and no more than 259200000 ms away.
        return remain > 0
                && remain <= 3L * 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断系统会话。
     */
    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null and empty IDs are rejected before the prefix or exact-match test.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
}
