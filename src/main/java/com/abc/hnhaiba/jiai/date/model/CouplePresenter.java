/*
 * Holds display and rule helpers for chat, profile and gift screens: conversation keys, badges,
 * counters, masked phone numbers, cost and affordability checks, and greeting limits. The class
 * keeps no state, and none of its methods call one another. The VIP-day and greeting checks read
 * the current clock, and the expiry text uses the default locale and time zone. The count
 * formatters fix Locale.US.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    /**
     * 会话uniqueId 格式：双方uniqueId按字符串顺序排序取冒号拼接
     */
    private String buildConversationKey(String userId1, String userId2) {
        // Either id being null gives an empty key rather than a partial one.
        if (userId1 == null || userId2 == null) return "";
        String key;
        // Ordering by String.compareTo makes the key the same whichever user comes first:
        // ("b","a") and ("a","b") both give "a:b". Equal ids take the else branch.
        if (userId1.compareTo(userId2) < 0) {
            key = userId1 + ":" + userId2;
        } else {
            key = userId2 + ":" + userId1;
        }
        return key;
    }

    /** 判断是否为系统会话 */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Uses the "sys_" prefix, or exactly the id "8888".
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 拼接图片缩放参数。为原始 URL 追加 OSS 缩放处理参数。
     */
    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // "&" is used when the URL already carries a query, so existing parameters survive.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * VIP剩余天数，不足一天按一天计。
     */
    private static int getVipRemainDays(long expireTime) {
        // An expiry at or before now gives 0 days.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Adding 86,399,999 before integer division rounds up. 1 ms left gives 1, exactly
        // 86,400,000 gives 1, and 86,400,001 gives 2.
        return (int) ((remain + 86399999L) / 86400000L);
    }

    /**
     * 将身高体重拼接为展示文本。
     */
    public static String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: (170, 0)
        // gives "170cm" and (0, 0) gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 从消息内容中解析话题标签。
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures letters, digits and underscores after "#", in order, with repeats kept. "#a_b
        // #c-d" yields ["a_b", "c"]. The pattern is compiled on every call.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 消息预览文本，超过14个字符时截断。
     */
    public String trimMessagePreview(String text) {
        if (text == null) return "";
        String trimmed = text.replace("\n", " ").trim();
        // A 20-character text becomes its first 14 characters plus "...".
        return trimmed.length() > 14 ? trimmed.substring(0, 14) + "..." : trimmed;
    }

    /**
     * 格式化会员到期时间
     */
    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 格式化未读消息徽标数字，超过阈值时显示99+
     */
    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts from 100 upward collapse to "99+", and zero or below shows nothing.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化评论数显示
     */
    private String formatCommentCount(int commentCount) {
        // Zero or below gives an empty string. Otherwise the k/w rules apply: 1500 gives "1.5k"
        // and 25000 gives "2.5w".
        if (commentCount <= 0) return "";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 解析礼物数量，无法解析时返回0
     */
    private int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Whitespace around the number is trimmed, so " 12 " gives 12. Non-numeric text or
            // values outside int range fall into the catch and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // costs 50. The long cast prevents int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    /**
     * 判断余额是否足够支付礼物
     */
    public boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The count is not clamped here, so a count of 0 makes the cost 0 and any non-negative
        // balance passes.
        return balance >= (long) giftPrice * giftCount;
    }

    public static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    /**
     * 格式化访客数显示
     */
    private String formatVisitorCount(int visitorCount) {
        // Same thresholds as the comment count: empty for zero or below, "1.5k" for 1500.
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 打招呼次数未达上限且距上次超过一分钟
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block regardless of time. Otherwise at least 60,000 ms must have
        // passed, so a lastGreetTime of 0 always passes.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal: 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * 手机号脱敏展示
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Input shorter than 7 characters is returned as is, and null stays null.
            return phone;
        }
        String mask = "****";
        // Keeps the first 3 and last 4 characters with exactly four asterisks between, whatever
        // the length: "12345678901" gives "123****8901".
        return phone.substring(0, 3) + mask + phone.substring(phone.length() - 4);
    }

    /**
     * 点赞/取消点赞后的点赞数，不小于0。
     */
    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        // Un-praising never drops below 0, so a count of 0 stays 0.
        return Math.max(0, currentCount - 1);
    }

}
