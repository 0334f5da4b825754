/*
 * Stateless helpers for a chat and dating client: profile completeness scores, gift affordability,
 * nickname and post checks, message time labels and recall windows, membership expiry and
 * remaining days, yuan text from cents, zodiac lookup and private chat IDs. There are no fields
 * and no method calls another, so each can be used alone and in any order. The time-based methods
 * read System.currentTimeMillis on every call and take epoch milliseconds, so the same input can
 * give a different result later.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /** 资料完整度评分 (昵称 30 分, 签名 / 头像各 20 分, 标签每个 5 分, 上限 100) */
    public int getInfoCompleteness(String nickname, String signature, String avatar, int interestCount) {
        int score = 0;
        // The nickname counts when it is non-empty even if it is only whitespace, while avatar and
        // signature must be non-blank after trimming.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Tags add at most 6 × 5 = 30, so the top score is 70 + 30 = 100; a negative count lowers
        // the score.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 余额是否够送礼物 */
    public static boolean canAffordGift(long balance, int price, int count) {
        // The cast widens to long before multiplying, so for example 100000 × 50000 compares as
        // 5,000,000,000 instead of wrapping; a negative product makes any non-negative balance
        // enough.
        return balance >= (long) price * count;
    }

    /** 校验昵称合法性 (2-16 位字母、数字或下划线) */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        int min = 2;
        int max = 16;
        if (trimmed.length() < min || trimmed.length() > max) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /** 判断聊天时间分隔栏是否要插入 (间隔超过 10 分钟) */
    protected boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // A non-positive previous time, as before the first message, always shows the divider;
        // Math.abs makes the order of the two times irrelevant.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 600000L;
    }

    /** 格式化消息时间 */
    public String formatMessageTime(long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        // A future sentAt gives a negative diff and lands in just now; diff 150000 gives 2 min
        // ago, 7200000 gives 2 h ago, and a day or more falls through to a date in the default
        // time zone.
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentAt));
    }

    /** 星座推断 (基于生日 月日) */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] keys = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] sign = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each keys entry is the first day that belongs to the month's later sign: before it the
        // index stays month-1, on or after it moves to month % 12, so December wraps to 0. March
        // 25: 25 ≥ keys[2]=21 gives index 3, Aries; January 5 gives index 0, Capricorn.
        return sign[day < keys[month - 1] ? month - 1 : month % 12];
    }

    /** 动态正文校验 (140 字 / 至少图片或文字) */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // Without text a post passes only with at least one image; with text, only the trimmed
        // length of at most 140 decides.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    /** 金额文案 (单位: 分 → 元) */
    public static String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        // Locale.US keeps a dot separator so the .00 check works in any default locale; 1250 gives
        // 12.50, 1200 gives 12.00 and then 12.
        String raw = String.format(Locale.US, "%.2f", yuan);
        if (raw.endsWith(".00")) {
            return raw.substring(0, raw.length() - 3);
        }
        return raw;
    }

    /** 是否在 3 分钟内, 允许撤回 */
    public static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        // The window includes exactly 180000 ms; a future sentTime gives a negative difference and
        // also passes.
        return (System.currentTimeMillis() - sentTime) <= 180000L;
    }

    /** 计算月均数 */
    public static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division rounded to one decimal, so 10 over 3 gives 3.3.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 消息类型摘要文案 */
    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 会员剩余天数 (不足一天按一天算) */
    public static int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one millisecond short of a day rounds up: 1 ms left gives 1 day, exactly 86400000
        // gives 1, one more ms gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }

    /** 是否会员过期 */
    public static boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired, while an expiry equal to the current
        // millisecond does not yet.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /** 是否能在 2 分钟内撤回 */
    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        return (System.currentTimeMillis() - sentTime) <= 120000L;
    }

    /** 是否需要弹会员到期提示 (7 天内到期) */
    private static boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only when expiry is in the future and at most seven days away; an already expired
        // membership gives false.
        return diff > 0 && diff <= 7L * 86400000L;
    }

    /** 资料完整度计算 */
    private static int calculateProfileCompletion(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 会员等级角标文案 */
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 下一页偏移量 */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 是否会员过期 */
    protected boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /** 私聊会话 ID (两个用户 ID 按字典序拼接) */
    private static String getPrivateChatId(String userId, String peerId) {
        if (userId == null || peerId == null) return "";
        // Ordering with String.compareTo gives the same ID whichever side calls, so (b, a) and (a,
        // b) both give a-b.
        if (userId.compareTo(peerId) < 0) return userId + "-" + peerId;
        return peerId + "-" + userId;
    }
}
