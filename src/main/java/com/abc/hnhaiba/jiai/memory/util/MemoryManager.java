/*
 * Formatting and parsing helpers for user profiles, chat lists and posts: masked phones,
 * experience percentages, activity and message times, hashtags, prices, tags and intimacy levels.
 * Nothing is stored on the instance or the class, so each method depends only on its arguments
 * and, for the time-based ones, the current clock. Parsing methods fall back to a fixed default
 * instead of throwing on bad text. No method calls another, so they can be used independently in
 * any order.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忆模块工具类
 * 提供格式化、手机号脱敏、时间计算等工具函数
 */
public class MemoryManager {

    /**
     * 处理掩码手机号
     */
    public String formatDisplayPhone(String phone) {
        // Null and inputs under 7 characters pass through untouched. Otherwise the middle is
        // replaced by four asterisks, keeping 3 leading and 4 trailing characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /*
     * 计算经验值进度
     */
    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) { //如果上限经验小于等于下限经验
            return 100;//当前等级经验满
        }
        // The arithmetic is in long, so large experience values do not overflow before the clamp.
        // With min 100, max 300 and current 150, the result is 50*100/200 = 25. Values below min
        // clamp to 0 and values above max clamp to 100.
        long progressPercent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, progressPercent));
    }

    /*
     * 解析用户等级
     */
    public int parseUserLevel(String levelStr) {
        try {
            // The null and blank check sits inside the try, so null, blank and non-numeric text
            // all give level 0. " 7 " parses to 7.
            return levelStr == null || levelStr.trim().isEmpty() ? 0 : Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Maps message type codes 1 to 5 to bracketed labels, and returns an empty string for any
     * other code.
     */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
            default:
                return "";
        }
    }

    /*
     * 验证昵称是否合法
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // After trimming, the nickname must be 1 to 20 characters made only of ASCII letters,
        // digits and underscores.
        return nickname.length() >= 1 && nickname.length() <= 20
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /*
     * 计算距离
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        // Short distances are truncated to whole metres. Longer ones are shown in kilometres with
        // one decimal, using Locale.US so the decimal mark is a dot.
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm",
                distanceMeters / 1000.0);
    }

    /*
     * 判断是否需要显示续费提示
     */
    private boolean shouldShowRenewTip(long validEndTime) {
        // An already expired time gives a non-positive remainder and so no tip.
        long remaining = validEndTime - System.currentTimeMillis();
        //剩余24小时以内 显示续费提示
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }

    /*
     * 生成私聊会话ID(按字典序拼接双方用户ID)
     */
    public String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        // Sorting by compareTo makes both users derive the same ID. This variant joins with ":":
        // ("u2", "u1") gives "u1:u2".
        if (userId.compareTo(targetUserId) < 0) {
            return userId + ":" + targetUserId;
        }
        return targetUserId + ":" + userId;
    }

    /*
     * 获取最新消息摘要
     */
    private String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Newlines are flattened to spaces before trimming. Text over 21 characters is cut to 21
        // and gets "...".
        lastMsg = lastMsg.replace("\n", " ").trim();
        return lastMsg.length() > 21 ? lastMsg.substring(0, 21) + "..." : lastMsg;
    }

    /**
     * 解析话题标签
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Each match captures the letters, digits and underscores that follow a '#'. A '#'
        // followed by anything else is skipped. "#a1 hi #b_2#c" gives ["a1", "b_2", "c"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /*
     * 格式化价格文本(去掉末尾的.00)
     */
    private static String formatPriceText(long price) {
        // The price is in hundredths, so 1990 gives "19.90" and 2000 gives "20.00", which is
        // trimmed to "20". Only an exact ".00" ending is removed, so "19.90" keeps its zero.
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    /*
     * 解析礼物数量
     */
    private static int parseGiftCount(String giftCount) {
        // Blank or unparseable text defaults to 1. Other integers, including zero and negatives,
        // are returned as parsed.
        if (giftCount == null || giftCount.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /*
     * 格式化访问量
     */
    public String formatVisitorCount(int count) {
        // This matches the visitor formatting elsewhere, except that zero or negative gives an
        // empty string here instead of "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /*
     * 解析用户最后活跃时间
     */
    public String formatLastActiveTime(long lastActiveTimestamp) {
        // Here "Online" covers under 10 minutes. A future timestamp gives negative minutes and
        // also reads "Online".
        long minutesAgo = (System.currentTimeMillis() - lastActiveTimestamp) / (60 * 1000);
        if (minutesAgo < 10) return "Online";
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        if (minutesAgo < 60 * 24) return "Active " + minutesAgo / 60 + " h ago";
        return "Offline";
    }

    /*
     * 获取活跃标签展示文本
     */
    public static String getOnlineStatusText(long lastActiveTimestamp) {
        // This uses the same 10-minute, 1-hour and 1-day bands as the last-active text above.
        long minutesAgo = (System.currentTimeMillis() - lastActiveTimestamp) / (60 * 1000);
        if (minutesAgo < 10) {
            return "Online";
        }
        if (minutesAgo < 60) {
            return "Active " + minutesAgo + " min ago";
        }
        if (minutesAgo < 60 * 24) {
            return "Active " + minutesAgo / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Null, blank and non-integer text all give 0, and surrounding spaces are ignored: " 42 "
     * gives 42.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 格式化消息时间
     * 展示友好本地时间
     */
    public String formatMessageTime(long timestamp) {
        // Elapsed times under a minute, including future timestamps, read "just now". 90 minutes
        // gives "1 h ago". A day or more shows the date in the default time zone.
        long mills = System.currentTimeMillis() - timestamp;
        if (mills < 60 * 1000) return "just now";
        if (mills < 60 * 60 * 1000) return mills / (60 * 1000) + " min ago";
        if (mills < 24 * 60 * 60 * 1000) return mills / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /*
     * 拼接用户标签(最多4个)
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed, joined with " | ", and stopped
        // after the fourth kept tag.
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /*
     * 根据亲密度计算亲密等级
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levelList = new int[]{10, 61, 269, 520, 1314};
        int level = 0;
        // The thresholds ascend and the loop stops at the first one not reached, so the level is
        // the count of thresholds met: intimacy 300 passes 10, 61 and 269 but not 520, giving 3.
        for (int i = 0; i < levelList.length; i++) {
            if (intimacy >= levelList[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /*
     * 判断是否可以加载更多
     */
    private static boolean canLoadMore(int currentCount, int pageSize) {
        // A page that came back full is taken to mean more may follow: 20 items with page size 20
        // gives true, and 15 gives false. A page size of 0 or less always gives false.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
