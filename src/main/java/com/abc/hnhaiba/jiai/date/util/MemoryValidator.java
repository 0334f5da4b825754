/*
 * Validates and formats membership, chat and profile values: VIP expiry dates and remaining days,
 * relative chat and online-status labels, private chat ids, share links, experience percentages,
 * badge and count text, greeting limits and verification codes. Each method stands alone, with no
 * fields and no calls between methods. Methods that measure elapsed or remaining time compare
 * against System.currentTimeMillis at call time, and date output follows the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 会员、聊天与资料相关的校验和格式化工具。
 */
public class MemoryValidator {

    protected String formatVipExpireDate(long expireMillis) {
        // Non-positive timestamps yield "". Otherwise the date is printed as yyyy/MM/dd after an
        // "Expires on " prefix.
        if (expireMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireMillis));
    }

    protected String getChatTimeLabel(long messageTimeMillis) {
        long diff = System.currentTimeMillis() - messageTimeMillis;
        // The thresholds are cumulative: under 1 minute reads "just now", under 1 hour shows whole
        // minutes, under 24 hours shows whole hours, and older messages get a yyyy-MM-dd date.
        // Integer division truncates, so 125000 ms gives "2 min ago". A future timestamp makes
        // diff negative and also reads "just now".
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(messageTimeMillis));
    }

    protected String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) return "";
        // Joins the ids in sorted order with ":", so either argument order gives the same id.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        } else {
            return uidB + ":" + uidA;
        }
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        // Appends code= with & when the URL already has a query, otherwise with ?.
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // A zero or inverted range counts as full (100). Otherwise progress is scaled to 0–100 and
        // clamped: current 150 in a 100–200 range gives 50, and current 250 gives 100.
        if (maxExp <= minExp) return 100;
        long percent = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int parseUserLevel(String levelText) {
        // Blank or non-numeric input falls back to level 1, not 0.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Works in whole minutes since the last activity. Under 3 minutes reads Online, under 60
        // shows minutes, and under 1440 (one day) shows truncated hours, so 130 minutes reads
        // "Active 2 h ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static boolean canSendGreeting(long lastSentTime, int sentCountToday) {
        // There are two gates: at most 5 sends per day, then at least 60 seconds since the last
        // send.
        if (sentCountToday >= 5) return false;
        return (System.currentTimeMillis() - lastSentTime) >= 60000;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts over 999 collapse to "999+", and zero or negative counts show nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 计算资料完整度评分（0-100）。
     * 昵称 +30，简介 +20，头像 +20，每张照片 +5（最多 6 张）。
     */
    private int calculateProfileCompletion(String nickName, String bio, String avatar, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score = Math.min(score + Math.min(photoCount, 6) * 5, 100);
        return score;
    }

    private static String getVipLevelName(int vipLevel) {
        // Level 1 is VIP and 2 is SVIP; higher levels append the number, so 3 gives "SVIP3". A
        // level of 0 or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int parseGiftCount(String countStr) {
        // Blank or unparseable input defaults to a count of 1, while zero and negative numbers
        // parse as-is.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatWealthValue(long value) {
        // Negative values print "0". 1500 gives "1.5k" and 2500000 gives "2.5m", with Locale.US
        // keeping the dot separator.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    public int computeLikeCountAfterToggle(int currentLikeCount, boolean newLikedState) {
        if (newLikedState) {
            return currentLikeCount + 1;
        } else {
            return Math.max(0, currentLikeCount - 1);
        }
    }

    protected int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // 不足一天按一天计算
        return (int) ((diff + 86399999) / 86400000);
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        // Below 10000 the unit is thousands (1500 → "1.5k"). From 10000 the unit is ten thousand
        // (15000 → "1.5w"). Zero or less gives "".
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000.0f);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        float avg = (float) totalCount / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly six characters, each a digit per Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing to load. Otherwise more exists while
        // fewer items are loaded than the total.
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }

}
