/*
 * Stateless display and rule helpers for message times, prices, closeness levels, gift costs, VIP
 * reminders, badges, body info, topic tags, conversation keys and masked phone numbers. There are
 * no fields and no method calls another. Time-based checks read System.currentTimeMillis on each
 * call, so their results move with the clock.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {
    /** 格式化消息发送时间(友好显示) */
    public static String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        // Beyond one day the label switches to a yyyy-MM-dd date in the default time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 格式化价格(分转元) */
    public static String formatPriceText(long totalCents) {
        String price = String.format(Locale.US, "%.2f", totalCents / 100.0);
        // A trailing ".00" is removed: 500 cents shows "5" and 510 shows "5.10".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /** 判断用户亲密关系等级 */
    public int resolveClosenessLevel(int loveValue) {
        int[] thresholds = {10, 86, 244, 520, 1314};
        int level = 0;
        // Counts the leading thresholds reached: 85 gives 1, 86 gives 2, and 1314 and above give
        // the top level 5.
        for (int i = 0; i < thresholds.length && loveValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 礼物金额计算 */
    private static long calculateGiftTotal(int coinNum, int giftCount) {
        int safeCoinNum = Math.max(coinNum, 0);
        // A gift count below 1 is charged as one gift and a negative price as 0, so (-5, 3) costs
        // 0 and (10, 0) costs 10.
        int count = Math.max(giftCount, 1);
        return (long) safeCoinNum * count;
    }

    /** VIP即将到期(3天内)提醒弹窗判断 */
    public static boolean needShowVipDialog(long vipExpiredAt) {
        long remaining = vipExpiredAt - System.currentTimeMillis();
        // Only a future expiry within 3 days (259,200,000 ms) shows the dialog.
        return remaining > 0 && remaining <= 3 * 86400_000L;
    }

    /** 语音时长格式化(列表) */
    private static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        // Hours appear only from 3600 s up: 3600 gives "1:00:00" and 59 gives "00:59".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /** 提醒续费弹窗策略 */
    private static boolean shouldShowRenewTip(long vipExpiredAt) {
        long remaining = vipExpiredAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 86_400_000L;
    }

    /** 红点标签(超过999显示999+) */
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts of 1000 and above collapse to "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /** 构建为展示用的身高体重信息 */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive and the separator only when both do: (170, 0) gives
        // "170cm" and (170, 60) gives "170cm | 60kg".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /** 动态内容话题提取(正则) */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII word characters after # are captured, and the # itself is dropped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 会话key(两个用户ID按字典序拼接) */
    private static String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) return "";
        // Ordering by compareTo gives the same key whichever user is passed first: ("b", "a") and
        // ("a", "b") both give "a_b".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + "_" + targetUserId;
        }
        return targetUserId + "_" + userId;
    }

    /** VIP等级展示文本 */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 3 and up get a numeric suffix, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** CoinNum消耗计算(礼物) */
    private long getGiftCoinCost(int coinNum, int giftCount) {
        int safeCoinNum = Math.max(coinNum, 0);
        int count = Math.max(giftCount, 1);
        return (long) safeCoinNum * count;
    }

    /** 分转元 */
    private String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 评论数格式化展示(k/w方式) */
    public static String formatCommentCount(int count) {
        // Zero or negative gives an empty string here rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 手机号脱敏展示(不展示完整手机号) */
    public static String formatDisplayPhone(String encryptedPhone) {
        if (encryptedPhone == null || encryptedPhone.length() < 7) return encryptedPhone;
        // Keeps the first 3 and last 4 characters around four asterisks, so "12345678901" gives
        // "123****8901"; null or fewer than 7 characters comes back unchanged.
        return encryptedPhone.substring(0, 3) + "****" +
                encryptedPhone.substring(encryptedPhone.length() - 4);
    }

    /** VIP是否过期校验 */
    private boolean isVipExpired(long vipExpiredAt) {
        if (vipExpiredAt <= 0) return true;
        // A zero or negative expiry counts as expired.
        return vipExpiredAt < System.currentTimeMillis();
    }

    /** 格式化多图布局列数 */
    public static int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        // Three images, and five or more, use three columns.
        return 3;
    }

    /** 语音长度合法性(2s-15s) */
    private boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive milliseconds: 2000 and 15000 pass, while 1999 and 15001 fail.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    /** 余额是否足够 */
    protected boolean isBalanceEnough(long balance, int coinCost, int count) {
        // The cast to long happens before multiplying, so the cost cannot overflow int.
        return balance >= (long) coinCost * count;
    }


}
