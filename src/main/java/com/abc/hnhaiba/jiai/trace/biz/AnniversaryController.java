/*
 * Stateless helpers that turn raw values about users, messages, calls, posts and membership into
 * display strings, levels and yes/no checks. The class has no fields and no method calls another,
 * so each can be used alone and in any order. Methods that compare against the present read
 * System.currentTimeMillis on every call, so the same input can give a different answer later.
 * Number output pins Locale.US, while the date fallback follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {
    /** 续费提醒(7天内到期) */
    public static boolean shouldShowRenewTip(long vipExpiredAt) {
        // The remainder is negative once expiry has passed, so the tip appears only for 0 <
        // remaining <= 7 days; an expiry 3 days ahead leaves 259,200,000 ms and returns true.
        long remaining = vipExpiredAt - System.currentTimeMillis();
        return remaining > 0 && remaining <= 7 * 86_400_000L;
    }

    /** 计算通话费用 */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 rounds partial minutes up: 61 s becomes 120 / 60 = 2 minutes, while exactly 60
        // s stays 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /** 最后一条消息摘要(最多12个字符) */
    public String getLastMessageDigest(String lastContent) {
        if (lastContent == null) return "";
        String content = lastContent.replace("\n", " ").trim();
        // Up to 12 characters pass unchanged; 13 or more keep the first 12 plus "...", so the
        // output never exceeds 15 characters.
        if (content.length() > 12) {
            return content.substring(0, 12) + "...";
        }
        return content;
    }

    /** 联系人资料完善度计算 */
    public int calculateProfileCompletion(String nickName, String avatar,
                                          String signature, int tagCount) {
        int completion = 0;
        if (nickName != null && !nickName.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Tags add 5 points each, up to six tags; a nickname, an avatar and 2 tags give 30 + 20 +
        // 10 = 60.
        completion += Math.min(tagCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /** 消息内容截取为预览(最多12个字符) */
    public String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 12 ? text.substring(0, 12) + "..." : text;
    }

    /** 用户标签转为展示文本 */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting, and the loop stops after four kept
            // tags, so {"a", " ", "b", "c", "d", "e"} gives "a | b | c | d".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /** 校验4位短信验证码 */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 性别展示文案 */
    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 格式化通话时长 */
    public String formatCallDuration(int seconds) {
        // Negative input is clamped to 0 and prints "00:00"; 3725 s splits into 1 h, 2 min, 5 s
        // and prints "1:02:05", while 125 s prints "02:05".
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int s = safeSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 打招呼限流: 间隔至少60秒，次数上限20条 */
    private static boolean canSendGreeting(long lastGreetedAt, int todayGreetCount) {
        // The daily cap is checked first, so at 20 greetings the 60-second gap no longer matters.
        if (todayGreetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetedAt >= 60_000L;
    }

    /** 判断是否为官方/系统账号 */
    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    /** 下一页offset */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 聊天列表相对时间 */
    private String getChatTimeLabel(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "just now";
        if (delta < 3600_000L) return (delta / 60_000L) + " min ago";
        if (delta < 86400_000L) return (delta / 3600_000L) + " h ago";
        // Past 24 hours the label shows month, day and time without the year, in the default
        // locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return fmt.format(new Date(timestamp));
    }

    /** 亲密度成长等级计算（热度/积分到等级的映射） */
    public int resolveClosenessLevel(int loveValue) {
        // 等级门槛: [0,10,77,224,520,1314]
        int[] thresholds = {10, 77, 224, 520, 1314};
        int level = 0;
        // The level is how many leading thresholds loveValue reaches: 9 gives 0, 77 gives 2, 1313
        // gives 4, and anything from 1314 up gives 5.
        for (int i = 0; i < thresholds.length && loveValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** 构建邀请链接(附带邀请码) */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Uses & when the URL already has a query: "/invite?a=1" with code "X" becomes
        // "/invite?a=1&from=X".
        char sep = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + sep + "from=" + inviteCode;
    }

    /** 在线状态展示文案 */
    protected String getOnlineStatusText(long lastOnlineTs) {
        // Elapsed time is floored to whole minutes; under 10 counts as online, under 60 shows
        // minutes, under 1440 (one day) shows hours, and anything longer is offline.
        long minutes = (System.currentTimeMillis() - lastOnlineTs) / 60_000L;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /** 动态内容校验(文字最多300字，无文字时需有图片) */
    protected boolean isMomentContentValid(String content, int imageCount) {
        // Null content counts as empty; a post with no text needs at least one image, while a post
        // with text has only its trimmed length checked.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    /** VIP开通校验(检查会员是否过期) */
    private boolean isVipExpired(long vipExpiredAt) {
        if (vipExpiredAt <= 0) return true;
        return vipExpiredAt < System.currentTimeMillis();
    }

    /** 月平均值(保留一位小数) */
    private String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division, then one decimal in US format, so 10 over 3 gives "3.3"; the months
        // guard above avoids dividing by zero.
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /** 图片宫格列数计算 */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3; // 其余张数
    }
}
