/*
 * Stateless helpers for profile, chat and membership screens. They check moment content and
 * nicknames, format wealth values, body stats, chat times and VIP dates, and apply rules for
 * message recall, greeting limits and profile completeness. Every method depends only on its
 * arguments and, where time matters, on System.currentTimeMillis, so calls can come in any order.
 * The two nickname validators share one character pattern but accept different lengths, 2-12
 * versus 1-20 characters.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    // 发布瞬间内容校验
    public boolean isMomentContentValid(String content, int imageCount) {
        // Null counts as empty text. A post with no text needs at least one image, and text is
        // limited to 300 trimmed characters whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    // 昵称是否为合法格式（支持 2-12位字母数字下划线）
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 昵称是否为合法格式（支持 1-20位字母数字下划线）
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 财富值格式化(1000 -> "1.0k")
    protected String formatWealthValue(long wealth) {
        // Below 1000 the raw value is shown, with negatives clamped to 0. Larger values get one
        // decimal with a k or m suffix, e.g. 1250 -> "1.3k" and 2500000 -> "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    // 图片缩略图URL后缀拼接
    private static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty()) return originUrl;
        if (width <= 0) return originUrl;
        // Uses '&' if the URL already has a query and '?' otherwise, so "a.jpg" with width 200 ->
        // "a.jpg?thumb=200".
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "thumb=" + width;
    }

    // 会员是否即将到期（7天内）
    public boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // Remaining time must be positive and at most seven days, with the limit computed in long
        // arithmetic.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    // 性别文本（"M"/"F"/其他 -> "Male"/"Female"/"Unknown"）
    private static String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the constant accepts lower case and lets null fall through
        // to "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 月均值
    protected String getAveragePerMonth(int totalDays, int monthDiff) {
        if (monthDiff <= 0) return "0";
        // Uses float division and then one decimal, so 45 days over 2 months -> "22.5".
        // Non-positive months return "0" before any division.
        return String.format(Locale.US, "%.1f", (float) totalDays / monthDiff);
    }

    // VIP剩余天数
    private static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division, so any partial day still counts as a whole remaining day.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    // 消息是否可撤回（2分钟内）
    public boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        // The send time is recallable for two minutes, inclusive. A non-positive timestamp is
        // never recallable.
        return System.currentTimeMillis() - timestamp <= 2 * 60 * 1000;
    }

    // 问候是否可发送（最多5次，两次间隔10秒）
    public static boolean canSendGreeting(long lastSendTime, int todaySendCount) {
        // The daily cap is checked first, so five sends block regardless of timing. Otherwise at
        // least ten seconds must have passed since lastSendTime.
        if (todaySendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    // 官方通知/系统会话判断
    private static boolean isSystemConversation(String wxid) {
        if (wxid == null || wxid.isEmpty()) return false;
        // Either an "official_" prefix or the exact id "10000" marks a system conversation.
        return wxid.startsWith("official_") || "10000".equals(wxid);
    }

    // 体重身高格式化
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 时间格式化(即时->分钟->小时->日期)
    private String getChatTimeLabel(long timestamp) {
        // Same buckets as elsewhere: under a minute, minutes, hours, then a month-day date past 24
        // hours.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 等级解析（起始0，无效返回0）
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            // Trims before parsing, so " 7 " -> 7. Non-numeric or out-of-range text falls into the
            // catch and returns 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 是否可撤回消息（2分钟内）
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    // 资料完整度计算
    public int getInfoCompleteness(String nickname, String smallImg, String sign, int photoListCount) {
        int score = 0;
        // Weights are nickname 30, avatar 20, signature 20 and 5 per photo for up to six photos,
        // so a full profile scores 30+20+20+30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (smallImg != null && !smallImg.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(photoListCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 身高体重展示
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // This variant joins height and weight with a comma, e.g. "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // VIP有效期描述
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Only non-positive expiry times give an empty string; otherwise the date is formatted in
        // the default locale and zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    // 语音录制时长合法性（2-15秒）
    protected boolean isVoiceDurationValid(long durationMs) {
        // Accepts from 2000 to 15000 ms, both ends inclusive.
        return durationMs >= 2000 && durationMs <= 15000;
    }
}
