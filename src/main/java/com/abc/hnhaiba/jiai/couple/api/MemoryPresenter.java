/*
 * Display and check helpers for SMS codes, intimacy levels, system chats, VIP names, voice length,
 * discounts, greetings, level progress, topic tags, body info, message times, notification text,
 * renewal tips, fan counts, gift totals and paging. The class has no fields; each method depends
 * only on its arguments and, for time checks, on System.currentTimeMillis at the call. Many
 * helpers match ones in MemoryManager, MemoryParser or MemoryReporter but with their own
 * constants, such as 6-digit SMS codes, the official_ ID prefix, an 18-char digest and a 7-day
 * renewal window, so each copy must be changed on its own.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    // 校验短信验证码格式 - 固定六位数字
    public boolean checkSmsCode(String code) {
        // Six digits here, while MemoryParser.checkSmsCode requires four. Character.isDigit also
        // accepts non-ASCII decimal digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 根据积分换算亲密度等级
    public static int getIntimacyLevel(int score) {
        // Counts the thresholds reached in order, stopping at the first one missed. A score of 100
        // passes 10 and 82, giving 2; 1314 or more gives 5. The steps differ from
        // MemoryParser.resolveClosenessLevel.
        int[] thresholds = {10, 82, 229, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 判断会话是否为官方系统消息通道
    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Uses the official_ prefix, where MemoryManager.isOfficialAccount uses sys_, but the same
        // exact numeric ID.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    // 获取 VIP 等级对应的展示名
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

    // 格式化语音消息时长，秒转 mm:ss，超过 1 小时显示 h:mm:ss
    private static String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to 0, which prints 00:00.
        int safeSeconds = Math.max(durationSeconds, 0);
        // 3725 s splits into 1 h, 2 min and 5 s and prints 1:02:05, with the hour not zero-padded.
        // 125 s prints 02:05.
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 根据优惠折扣计算会员实付金额
    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100, and the product is computed in int before the
        // truncating division. An original price of 999 at 85 gives 84915 / 100 = 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    // 判断打招呼是否可发送 - 距上次 10 秒内不可重复，单日上限 20 条
    private static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // Cap of 20 per day and a 10000 ms interval. isGreetCooldownFinished below keeps the same
        // cap but needs 30000 ms.
        if (todaySendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10_000;
    }

    // 根据经验百分比获取等级进度值
    public int getLevelProgress(long totalExp, long currentLevelExp, long nextLevelExp) {
        // A zero or negative span returns 100 before the division. Otherwise the percent is
        // clamped to 0..100, as in MemoryParser.calculateExpPercent.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (totalExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 提取动态内容中的话题标签
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Only ASCII letters, digits and underscores after "#" are captured, and repeats are kept
        // in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    // 判断打招呼冷却是否结束 - 距上次 30 秒内不可重复，单日上限 20 条
    private boolean isGreetCooldownFinished(long lastSendTime, int todaySendCount) {
        if (todaySendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    // 构建体型描述文案，如 170cm / 65kg
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            // " / " is written only when a height is already there. (170, 65) gives 170cm / 65kg,
            // and (0, 65) gives 65kg.
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // 格式化消息时间戳展示文案 - 一天内显示相对时间，否则显示月日时分
    public static String formatMessageTime(long timestamp) {
        // Same thresholds as MemoryParser.formatConversationTime. Times a day or more old use
        // MM/dd instead of MM-dd.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    // 生成聊天推送通知摘要，单条上限 25 字
    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String safe = content.replace("\n", " ").trim();
        // The cut is at 25 chars after newlines are flattened, so a 30-char text gives 25 chars
        // plus "...".
        if (safe.length() > 25) {
            return safe.substring(0, 25) + "...";
        }
        return safe;
    }

    // 格式化会话列表最后一条消息的摘要展示
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String safe = content.replace("\n", " ").trim();
        // Cut at 18 chars, while MemoryManager.getLastMessageDigest cuts at 21.
        if (safe.length() > 18) {
            return safe.substring(0, 18) + "...";
        }
        return safe;
    }

    // 判断会员到期前是否需要展示续费提醒（7 天内提醒）
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True for an active membership with at most 604800000 ms (7 days) left.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    // 格式化粉丝数量展示，超过 1000 转 k，超过 1 万转 w
    public static String formatFansCount(int fansCount) {
        // Zero or less gives an empty string. 1500 gives 1.5k, and 15000 gives 1.5w.
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    // 计算礼物流水合计金额（金币）
    public static long calculateGiftTotal(int unitPrice, int count) {
        // The price is widened to long before multiplying, so a large price times count does not
        // wrap in int. A negative price counts as 0 and a count below 1 as 1, so (50, 0) gives 50.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    // 判断列表是否未加载至末尾，需继续分页
    public static boolean canLoadMore(int loadedSize, int totalSize) {
        // A total of 0 or less never allows loading more.
        return totalSize > 0 && loadedSize < totalSize;
    }

    // 语音时长合法性校验（1-30 秒）
    private boolean checkRecordDuration(long durationMs) {
        // Range is 1000-30000 ms inclusive.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    // 计算动态配图网格展示列数 - 1 图 1 列，2 或 4 图 2 列，其余 3 列
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
