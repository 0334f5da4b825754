/*
 * Stateless formatting and checks for messaging screens: unread badges, durations, level progress,
 * last-active and message times, gift cost, official accounts, profile completeness, phone
 * masking, prices, tags, post content, distance and VIP names. The class has no fields and its
 * methods do not call one another. The time and online-status methods read
 * System.currentTimeMillis.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 通讯模块业务控制器
 */
public class TravelManager {

    /**
     * 显示逻辑：未读消息数显示格式化
     */
    private String formatUnreadCount(int count) {
        // Caps at "99+" and shows nothing for zero or fewer.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 显示逻辑：格式化语音时长显示
     */
    public String formatVoiceDuration(int seconds) {
        // Negative input counts as 0. So 59 gives "00:59" and 3600 gives "1:00:00".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }


    /**
     * 等级进度百分比
     */
    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // Uses the same clamped 0 to 100 percentage as TraceParser.getLevelProgress.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = ((exp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 显示逻辑：格式化时间
     */
    protected String formatCallDuration(int seconds) {
        // Produces the same output as formatVoiceDuration.
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }

    /**
     * 显示逻辑：最后活跃时间显示格式化
     */
    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Truncating to minutes makes 179999 ms still "Online". A future time gives a negative
        // value and also shows "Online".
        long diffMinutes = (now - lastActiveTime) / 60000;

        // For example, 150 minutes gives "Active 2 h ago". From 1440 minutes on, the status is
        // "Offline".
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 计算礼物消费总额
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price becomes 0, and a count below 1 becomes 1. So (50, 0) costs 50 and (-5,
        // 3) costs 0. The product is computed in long.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 显示逻辑：是否为官方会话
     */
    protected boolean isOfficialAccount(String targetUid) {
        // Only IDs starting with "official_" or equal to "10000" count as official.
        if (targetUid == null || targetUid.isEmpty()) {
            return false;
        }
        return targetUid.startsWith("official_") || "10000".equals(targetUid);
    }

    /**
     * 显示逻辑：消息时间格式化
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Recent times show relative text. Beyond a day the pattern is "MM-dd HH:mm" in the
        // default locale and time zone.
        long diff = now - timestamp;

        if (diff < 60000) { // 1分钟内
            return "just now";
        } else if (diff < 3600000) { // 1小时内
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) { // 24小时内
            return (diff / 3600000) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 会话时间格式化
     */
    private static String formatConversationTime(long timestamp) {
        // Uses the same relative ranges as formatMessageTime. Past a day it shows only the date
        // with the year.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min ago";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h ago";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 资料完整度计算
     */
    public static int getInfoCompleteness(String nickname, String description, String avatar, int tagCount) {
        // Nickname is worth 30 here, so the maximum is 30+20+20+30 = 100.
        int score = 0;

        // 昵称占30分
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname only needs to be non-empty, while the description and avatar need
            // non-whitespace content. A nickname of spaces still earns 30.
            score += 30;
        }

        // 描述占20分
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }

        // 头像占20分
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        // 每个标签5分但最多30分
        int tagScore = Math.min(tagCount, 6) * 5;
        score += tagScore;

        return Math.min(score, 100);
    }

    /**
     * 显示逻辑：展示用手机号格式化
     */
    protected String formatDisplayPhone(String phone) {
        // Null and inputs shorter than 7 characters come back as they are. Longer ones keep 3
        // leading and 4 trailing characters.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // 格式：前3位 + **** + 后4位
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * 显示逻辑：价格文本格式化
     */
    public static String formatPriceText(long priceInCents) {
        // For example, 990 gives "9.90" and 100 gives "1". Only a ".00" ending is removed.
        double yuan = priceInCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // 去除多余的0，例如X.00转化为X
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return  formatted;
    }

    /**
     * 显示逻辑：资料标签显示
     */
    public String joinProfileTags(String[] tags) {
        // Keeps at most 3 non-blank trimmed tags joined by " | ". TraceParser.joinProfileTags
        // keeps 4 joined by ", ".
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder result = new StringBuilder();
        int displayCount = 0;
        int maxDisplay = 3;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                result.append(" | ");
            }
            result.append(tag.trim());
            displayCount++;

            if (displayCount >= maxDisplay) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * 结果校验
     */
    private static boolean checkPostContent(String text, int imageCount) {
        // Null text counts as empty. A post without text is valid only if it has an image. With
        // text, the trimmed length must be at most 140 UTF-16 units, whatever the image count.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * 显示逻辑：用户在线状态描述
     */
    public static String getOnlineStatusText(long lastOnlineTime) {
        // Applies the same thresholds as formatLastActiveTime: under 3 minutes, under 60 minutes,
        // and under 1440 minutes.
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / 60000;

        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 显示逻辑：距离显示
     */
    protected String formatDistance(double distanceInMeters) {
        // Negative input gives "". 500.7 gives "500m" and 1250 gives "1.3km".
        if (distanceInMeters < 0) {
            return "";
        }
        if (distanceInMeters < 1000) {
            return (int) distanceInMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceInMeters / 1000);
    }

    /**
     * 距离格式化
     */
    protected String getDistanceText(double meters) {
        // Produces the same output as formatDistance.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 校验用户手机号
     */
    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // The whole string must be 11 digits, start with "1", and have a second digit from 3 to 9.
        return mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 显示逻辑：月均工作经历计算
     */
    public static String calculateMonthlyAverage(int totalMonths, int positionCount) {
        // A position count of zero or below returns "0". So 30 months over 4 positions gives
        // "7.5".
        if (positionCount <= 0) {
            return "0";
        }
        float avg = (float) totalMonths / positionCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 显示逻辑：VIP等级显示
     */
    public String getVipLevelName(int vipLevel) {
        // Level 1 gives "VIP" and level 2 gives "SVIP". Higher levels append the number, as in
        // "SVIP4".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }
}
