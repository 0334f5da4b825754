/*
 * Stateless helpers for a couple-chat app: a phone-format check, profile-completeness and
 * closeness scoring, display text for durations, message times, unread badges, masked phones and
 * VIP dates, and coin arithmetic for gifts and calls. The class has no fields, so the methods
 * share no state and can be called in any order. Several methods read the system clock or the
 * default locale and time zone, so the same input can give different text at different moments or
 * on different devices.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    // 手机号码格式校验
    public boolean isValidPhone(String phone) {
        // matches() must cover the whole string, so only 11 digits pass: a leading 1, a second
        // digit from 3 to 9, then nine more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 资料完善度百分比
    protected int getInfoCompleteness(String nickname, String avatarUrl, String signature, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores 30, unlike the
        // avatar and signature checks.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Each photo adds 5, counting at most six, so photos add at most 30. The nickname adds 30
        // and each other text field 20. Example: nickname, avatar and 3 photos give 65.
        score += Math.min(photoCount, 6) * 5;
        // The four parts add up to exactly 100 at most. A negative photoCount passes through
        // Math.min and lowers the score.
        return Math.min(score, 100);
    }

    // 关系等级计算
    private int resolveClosenessLevel(int score) {
        // The thresholds ascend, so the loop ends on the highest one reached, giving a level from
        // 0 to 5. Example: score 300 reaches 10, 91 and 206, so the level is 3.
        int[] thresholds = {10, 91, 206, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    // 通话时长格式化
    private static String formatCallDuration(int seconds) {
        // Negative input clamps to zero. The hour field appears only when it is nonzero: 3725
        // gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    // 语音条时长格式
    public String formatVoiceDuration(int seconds) {
        // Uses the same arithmetic as formatCallDuration, so the two always produce identical text
        // for the same input.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    // 消息时间智能显示
    private static String getChatTimeLabel(long timestamp) {
        // Buckets by elapsed time: under a minute, whole minutes, whole hours below a day, then
        // month-day and time. A future timestamp gives a negative diff, so it shows "just now".
        // Example: 90 minutes ago gives "1 h ago".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 未读消息角标文案
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // 电话号码脱敏
    public static String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first three and
        // last four characters remain, so an 11-character number hides the middle four.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 会话时间分割展示
    public static boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown. The abs() makes the 3-minute gap rule work in either order.
        if (prevTimestamp <= 0) return true;
        long gap = Math.abs(currentTimestamp - prevTimestamp);
        return gap > 3 * 60 * 1000;
    }

    // 礼物消耗计算
    private long getGiftCoinCost(int giftCount, int perGiftCoinCost) {
        // A negative count becomes 0 and a price below 1 becomes 1. The long cast comes before the
        // multiply, so the product cannot wrap. Example: 3 gifts priced 0 cost 3.
        return (long) Math.max(giftCount, 0) * Math.max(perGiftCoinCost, 1);
    }

    // 分享邀请链接生成
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string: "x?a=1" with code "k" gives
        // "x?a=1&inviteCode=k".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    // 星座计算
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cutoff keeps the sign at index month-1, otherwise the next sign
        // is used. Example: March 20 gives Pisces and March 21 gives Aries. December 22 or later
        // wraps to index 0.
        int idx = day < cutoffs[month - 1] ? month - 1 : month;
        if (idx >= 12) idx = 0;
        return names[idx];
    }

    // 语音通话费用计算（不足一分钟按一分钟计）
    private long calculateCallCost(int durationSeconds, int perMinuteCost) {
        if (durationSeconds <= 0 || perMinuteCost <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up: 61 seconds bills as 2 minutes.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCost;
    }

    // 消息是否可撤回
    public static boolean isMessageRecallable(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        long diff = System.currentTimeMillis() - sendTimestamp;
        // True within two minutes of sending. A future timestamp gives a negative diff and also
        // passes.
        return diff <= 2 * 60 * 1000;
    }

    // 身高体重分享文案
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only if it is positive, and the separator only when both are present:
        // (170, 60) gives "170cm | 60kg" and (0, 60) gives "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 聊天室唯一标识
    protected String getPrivateChatId(String chatId, String contactId) {
        if (chatId == null || contactId == null) return "";
        // Lexicographic ordering makes the id independent of argument order, so ("b","a") and
        // ("a","b") both give "a-b".
        return chatId.compareTo(contactId) < 0 ? (chatId + "-" + contactId) : (contactId + "-" + chatId);
    }

    // VIP 到期文案
    public static String formatVipExpireDate(long timestamp) {
        if (timestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(timestamp));
    }

    // 昵称过长截断
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. The appended "..." makes a truncated
        // result three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 消息类型摘要文案
    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any code outside 1 to 5 gets an empty digest.
            default: return "";
        }
    }

    // 余额是否足够
    private static boolean isBalanceEnough(long balance, int requiredAmount, int minBalanceLeft) {
        // The two ints are multiplied in long, so large values cannot wrap before the comparison.
        return balance >= (long) requiredAmount * minBalanceLeft;
    }
}
