/*
 * Formats and checks values for visitor, comment, chat, membership and post summaries. It shortens
 * counts, parses numeric text with fallbacks, computes per-minute call charges and level
 * percentages, builds an order-independent private chat id, and extracts #tags from text. There
 * are no fields and no method calls another, so each result depends only on its arguments and, for
 * the expiry, greeting and recall checks, on the current clock.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹、聊天与社区统计文案的格式化辅助规则集合。
 *
 * 当前代码属于与用户表达、互动摘要和阶段提示相关的辅助逻辑集合，
 * 统一承接文本拼装、状态描述和格式化计算。
 */
public class FootprintReporter {

    protected String formatVisitorCount(int count) {
        // Zero or less shows as "0" rather than empty; 1500 shows "1.5k" and 23000 shows "2.3w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    protected boolean isOfficialAccount(String userId) {
        // The sys_ prefix or one fixed id marks an official account; a null or empty id does not.
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("sys_") || "10000".equals(userId));
    }


    public static int parseGiftCount(String giftCountText) {
        // Surrounding spaces are trimmed first; blank or unparsable text, including values outside
        // the int range, yields 0 instead of an exception.
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canLoadMore(int currentCount, int pageSize) {
        // A full last page means more may be loadable; a non-positive page size never loads.
        return pageSize > 0 && currentCount >= pageSize;
    }

    private long getMinuteCharge(int totalSecond, int pricePerMin) {
        if (totalSecond <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes: 59 s and 60 s are 1 minute, 61 s is 2.
        int minute = (totalSecond + 59) / 60;
        return (long) minute * pricePerMin;
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private boolean isMemberExpired(long expireTiime) {
        // A non-positive expiry always counts as expired, while an expiry equal to now does not.
        return expireTiime <= 0 || expireTiime < System.currentTimeMillis();
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further ones regardless of time; below that, at least 60000
        // ms must have passed since the last one.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    protected boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String name = nickName.trim();
        // The trimmed name must be 2 to 16 ASCII letters, digits or underscores.
        return name.length() >= 2 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    public static String formatCentToYuan(long totalCent) {
        // Two decimals with a dot; whole amounts drop .00, so 1999 gives "19.99" and 500 gives
        // "5".
        String text = String.format(Locale.US, "%.2f", totalCent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when both parts are present, so 0 and 60 give just
            // "60kg".
            if (info.length() > 0) info.append(" / ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    public static int calculateVipLeftDays(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        if (remainTime <= 0) return 0;
        long dayMillis = 24 * 60 * 60 * 1000L;
        // Ceiling division, so 1 ms left reports 1 day.
        return (int) ((remainTime + dayMillis - 1) / dayMillis);
    }

    private static int getLevelProgress(long currentValue, long startValue, long endValue) {
        if (endValue <= startValue) return 100;
        // Scales by 100 before dividing, so 150 between 100 and 300 gives 5000 / 200 = 25, then
        // clamps to 0–100.
        long score = (currentValue - startValue) * 100;
        long total = endValue - startValue;
        return (int) Math.max(0, Math.min(100, score / total));
    }

    private int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        // Equal or inverted bounds return 100, which also avoids division by zero.
        if (levelMaxExp <= levelMinExp) return 100;
        long currentStep = exp - levelMinExp;
        long levelWidth = levelMaxExp - levelMinExp;
        return (int) Math.max(0, Math.min(100, currentStep * 100 / levelWidth));
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Orders the two ids lexicographically so both participants get the same id: ("b", "a")
        // and ("a", "b") both give "a-b"; if either id is null, the result is an empty string.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // A tag is # followed by ASCII letters, digits or underscores, so "#fun #day_1!" gives
        // ["fun", "day_1"] without the #, in text order, with repeats kept.
        Pattern tagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = tagPattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public long calculateCallCost(int second, int pricePerMin) {
        if (second <= 0 || pricePerMin <= 0) return 0;
        // Any started minute is billed in full, and the long cast avoids int overflow.
        int callMinute = (second + 59) / 60;
        return (long) callMinute * pricePerMin;
    }

    protected boolean hasMoreData(int pageNum, int pageSize) {
        return pageSize > 0 && pageNum >= pageSize;
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        // The recall window is 180000 ms from sending, inclusive; non-positive send times are
        // rejected.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

}
