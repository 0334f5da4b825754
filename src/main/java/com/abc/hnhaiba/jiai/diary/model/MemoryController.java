/*
 * Formats chat, membership and profile values for display and applies simple rules: sex and VIP
 * labels, message previews and unread badges, share links, money and duration text, level
 * progress, remaining VIP days and image grid columns. The class keeps no state and its methods do
 * not call each other. Time-based results read the system clock, and date text uses the default
 * locale and time zone. Several rules match ones in the Footprint classes with other limits: a
 * 5-minute recall window, 27-character previews, five tags joined by " | " and "code=" as the
 * share parameter.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 回忆控制器：消息、会员、资料等展示文本的格式化与校验
 */
public class MemoryController {

    /** 性别标识显示 */
    protected String resolveSexLabel(String sexSign) {
        // Only M or F, in either case, are recognized; null and anything else give "Unknown".
        if ("M".equalsIgnoreCase(sexSign)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexSign)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 限制消息撤回（5分钟内可撤回） */
    private boolean canRecallMessage(long sendTime) {
        // Same as FootprintValidator.canRecallMessage, but the window is 300,000 ms.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /** 消息预览裁剪（去除换行，超过27个字加省略号） */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line; 28
        // or more characters are cut to 27 plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 27) {
            return clean.substring(0, 27) + "...";
        }
        return clean;
    }

    /** 校验手机号格式 */
    public boolean checkMobileNumber(String mobile) {
        // The whole string must match: 11 digits, a leading 1, then 3-9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** VIP 等级文本 */
    public String resolveVipBadge(int vipLevel) {
        // Zero or negative shows nothing, and level 3 and above append the number, so 3 gives
        // "SVIP3".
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

    /** 个人资料标签拼接（最多 5 个，以 | 分隔） */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        // Null or blank entries are skipped without using one of the five slots.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /** 构建分享链接 */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The parameter name here is "code", not "inviteCode" as in
        // FootprintReporter.appendInviteCode.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /** VIP 到期时间文本 */
    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date uses slashes and the default time zone; a non-positive time hides the text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /** 未读消息小红点文本 */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative hides the badge, and counts above 99 collapse to "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /** 音频消息时长文本 */
    public static String formatVoiceDuration(int durationSeconds) {
        // Same layout as FootprintReporter.formatCallDuration: 59 gives "00:59" and 3600 gives
        // "1:00:00".
        durationSeconds = Math.max(durationSeconds, 0);
        int hour = durationSeconds / 3600;
        int min = (durationSeconds % 3600) / 60;
        int sec = durationSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    /** 是否为官方账号（uid 以 sys_ 开头或为 10001） */
    protected boolean isOfficialAccount(String uid) {
        // "sys_" is a case-sensitive prefix test, while "10001" must match the whole uid.
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    /** 金额（分）转元显示文本 */
    public static String formatCentToYuan(long price) {
        // The value is in cents: 100 gives "1", 150 gives "1.50" and -50 gives "-0.50".
        String display = String.format(Locale.US, "%.2f", price / 100.0);
        if (display.endsWith(".00")) {
            display = display.substring(0, display.length() - 3);
        }
        return display;
    }

    /** 朋友圈点赞数显示 */
    private static String formatLikeCount(int count) {
        // Zero or negative gives empty text, and 10000 gives "1.0w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 通话费用计算 */
    private static long getMinuteCharge(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 不足一分钟按一分钟计算
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMin;
    }

    /** 等级进度百分比计算 */
    private int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range reports 100, and the result is clamped as in
        // FootprintValidator.calculateExpPercent.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long current = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, current * 100 / total));
    }

    /** VIP剩余天数计算 */
    private int getVipRemainDays(long expireTime) {
        // Remaining time rounds up to whole days: 1 ms or exactly 86,400,000 ms gives 1, and one
        // more ms gives 2; expired or current time gives 0.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /** 计算月均值 */
    protected String calculateMonthlyAverage(int totalIncome, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        // Same as FootprintValidator.calculateMonthlyAverage: zero or negative months give "0".
        return String.format(Locale.US, "%.1f", (float) totalIncome / totalMonth);
    }

    /** 构建身材信息 */
    private String buildBodyInfo(int height, int weight) {
        // Same as FootprintValidator.formatHeightWeight, but the separator is " / ".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 消息类型文本 */
    public static String getMessageTypeLabel(int contentType) {
        // Codes 1-5 map to bracketed labels; any other code gives an empty string.
        switch (contentType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 瞬间九宫格列数计算 */
    private int calculateGridColumns(int imgCount) {
        // Zero, negative and one image use a single column. Two and four get two columns, so four
        // form two rows of two, and every other count, such as 3 or 5, gets three.
        if (imgCount <= 1) {
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            return 2;
        }
        return 3;
    }
}
