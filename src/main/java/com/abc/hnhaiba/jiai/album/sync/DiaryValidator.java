/*
 * Stateless rules for conversations, membership and profiles: system conversation ids, a shared
 * private chat id, relative message times, nickname truncation, closeness levels, VIP windows and
 * days left, level and gift parsing, affordability and paging checks. No fields exist, so each
 * result comes from the arguments and, for the time checks, from System.currentTimeMillis.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {
    private static boolean isSystemConversation(String conversationId) {
        // 边界校验：空或null直接返回false
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 规则1：包含"sys_"前缀的系统会话
        // 规则2：固定值"10001"的系统消息ID
        return conversationId.startsWith("sys_") || "10001".equals(conversationId);
    }

    // 消息时间格式化
    public static String formatMessageTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long delta = now - timeMillis;
        // 150000 ms gives "2 min ago". Messages older than a day show MM-dd HH:mm, without a year,
        // in the default locale and zone.
        if (delta < 60 * 1000L) return "just now";
        if (delta < 60 * 60 * 1000L) return delta / (60 * 1000L) + " min ago";
        if (delta < 24 * 60 * 60 * 1000L) return delta / (60 * 60 * 1000L) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // 超过最大长度：截断并追加省略号，否则返回原昵称
        if (maxLen > 0 && nickName.length() > maxLen) {
            String cut = nickName.substring(0, maxLen);
            return cut + "...";
        } else {
            return nickName;
        }
    }


    // 会员到期提示判断（24小时内到期）
    private boolean needShowVipDialog(long vipEndTime) {
        long currentTime = System.currentTimeMillis();
        long timeDiff = vipEndTime - currentTime;
        long twentyFourHoursMs = 24L * 60 * 60 * 1000;
        // The window is inclusive: exactly 86400000 ms left returns true, one ms more returns
        // false, and a past expiry returns false.
        return timeDiff > 0 && timeDiff <= twentyFourHoursMs;
    }


    public static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // Ordering by compareTo gives both participants the same id: ("u2","u1") and ("u1","u2")
        // both give "u1:u2". The order is lexicographic, so "10" sorts before "9".
        if (myId.compareTo(targetId) < 0) {
            return myId + ":" + targetId;
        } else {
            return targetId + ":" + myId;
        }
    }

    private int resolveClosenessLevel(int closeness) {
        // 227 reaches 10, 75 and 227, giving level 3, while 226 gives 2.
        final int[] closennessThresholds = {10, 75, 227, 520, 1314};
        int level = 0;
        for (int i = 0; i < closennessThresholds.length; i++) {
            if (closeness >= closennessThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder splicedStr = new StringBuilder();

        // 处理身高
        if (height > 0) {
            // Non-positive values are skipped, so (170, 0) → "170cm" and (0, 0) → "".
            splicedStr.append(height).append("cm");
        }

        // 处理体重（匹配两种格式：仅显示体重 / 与身高组合）
        if (weight > 0) {
            // 情况1：身高+体重如 "165cm, 50kg"；无身高仅体重如 "50kg"
            if (splicedStr.length() > 0) {
                splicedStr.append(", ");
            }
            splicedStr.append(weight).append("kg");
        }

        return splicedStr.toString();
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The int cast truncates, so 999.9 → "999m". From 1000 the text switches to km, for
            // example 1250 → "1.3km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    private int parseGiftCount(String countStr) {
        // " 3 " → 3 after trimming. Null, blank, non-numeric or out-of-range text falls back to 1.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 邀请码拼接（区分有无参数）
    public String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) return "";
        if (code == null || code.isEmpty()) return link;
        // The code is appended as given: "a?p=1" with "K9" → "a?p=1&code=K9".
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "code=" + code;
    }

    // 亲密度等级映射
    public static int getIntimacyLevel(int score) {
        // A score of 80 gives 2, anything at or above 1314 gives 5, and below 10 gives 0.
        int[] thresholds = {10, 79, 265, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long leftMs = expireTime - currentTime;
        // 已过期返回0天，避免负数
        if (leftMs <= 0) return 0;
        // 向上取整（如剩余999毫秒算1天），确保用户感知“至少有1天”
        int oneDayMs = 24 * 60 * 60 * 1000;
        // Ceiling division in long arithmetic: 25 h left → (90000000 + 86399999) / 86400000 = 2
        // days, while exactly one day left gives 1.
        int leftDays = (int) ((leftMs + oneDayMs - 1) / oneDayMs);
        return leftDays;
    }

    private static String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        // 过滤换行避免预览错乱
        String clean = rawContent.replace("\n", " ").trim();
        // 截断规则：超21字显示前21字+"..."
        if (clean.length() > 21) {
            // The preview is at most 24 chars: the first 21 plus "...".
            clean = clean.substring(0, 21) + "...";
        }
        return clean;
    }


    // 信息完整度计算（性别/微信/头像/用户等级）
    public int getInfoCompleteness(String gender, String weixin, String avatar, int lv) {
        // Gender is not trimmed, unlike weixin and avatar. Example: all three fields filled and lv
        // 4 → 70 + 20 = 90.
        int score = 0;
        if (gender != null && !gender.isEmpty()) score += 30;
        if (weixin != null && !weixin.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // A negative level lowers the score. The most reachable is 100.
        score += Math.min(lv, 6) * 5;
        return Math.min(score, 100);
    }

    public String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        // 超过最大长度：截断并追加省略号，否则返回原昵称
        if (maxLen > 0 && nickName.length() > maxLen) {
            String cut = nickName.substring(0, maxLen);
            return cut + "...";
        } else {
            return nickName;
        }
    }

    protected boolean canRecallMessage(long messageTime) {
        // The bound is inclusive: a message exactly 120000 ms old is still recallable. Timestamps
        // of zero or less never are.
        if (messageTime <= 0) return false;
        // 计算消息已存在时长（毫秒）
        long delta = System.currentTimeMillis() - messageTime;
        // 2分钟 = 120000毫秒，超过则不可撤回
        return delta <= 2 * 60 * 1000;
    }

    // 用户等级解析（空/非法值默认0）
    public static int parseUserLevel(String levelStr) {
        // Surrounding spaces are trimmed first, and negatives such as "-2" are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean canAffordGift(long wealth, int unitPrice, int giftCount) {
        // Casting giftCount to long makes the multiplication long, so 1000000 × 3000 does not
        // overflow int. Wealth equal to the total is enough.
        return wealth >= unitPrice * (long) giftCount;
    }

    public static boolean hasMoreData(int currentOffset, int count) {
        // True only when count is positive and the offset is still below it. canLoadMore uses the
        // same rule.
        return count > 0 && currentOffset < count;
    }

    public boolean canLoadMore(int currentOffset, int count) {
        return count > 0 && currentOffset < count;
    }

}
