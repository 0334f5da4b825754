/*
 * Provides standalone checks and formatters for greeting cooldown, visitor and like counts,
 * profile completeness, gift affordability, publish and message times, paging, discounts,
 * membership expiry and names, SMS codes, phone numbers, notification text and message recall.
 * There are no fields and no method calls another. Clock-based methods compare against
 * System.currentTimeMillis, and date formatting uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * 打招呼冷却是否结束
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // From 20 greetings on, the cooldown never ends; below that it ends 30,000 ms after the
        // last greeting.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    /**
     * 格式化访客数
     */
    private static String formatVisitorCount(int visitorCount) {
        // Counts of 0 or less show "0"; 1500 gives "1.5k" and 12,000 gives "1.2w".
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * 资料完整度
     */
    protected int getInfoCompleteness(String nickname, String headUrl, String intro, int tagCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. The maximum
        // reachable is 70 + 6 × 5 = 100. A negative tagCount lowers the score.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Example: a nickname, no avatar, an intro and 3 tags give 30 + 20 + 15 = 65.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int calculateProfileCompletion(String nickname, String headUrl, String intro, int tagCount) {
        int score = 0;
        // Same scoring as getInfoCompleteness: 30 for a non-empty untrimmed nickname, 20 each for
        // avatar URL and intro, and 5 per tag up to 6, capped at 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (headUrl != null && !headUrl.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 余额是否足够购买礼物
     */
    public static boolean canAffordGift(long balanceFen, int giftPrice, int count) {
        // Price times count is computed in long; a balance equal to the cost passes.
        return balanceFen >= (long) giftPrice * count;
    }

    /**
     * 动态发布时间格式化
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different year shows the full date. In the same year the day-of-year difference
        // decides: 0 gives HH:mm, 1 gives "yesterday", and anything else gives MM-dd.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * 是否还能加载更多
     */
    private boolean canLoadMore(int lastCount, int totalType) {
        // True only once lastCount has reached or passed a positive totalType; a totalType of 0 or
        // less gives false.
        return totalType > 0 && lastCount >= totalType;
    }

    /**
     * 计算折扣价（折扣为百分比）
     */
    public static int calculateDiscountPrice(int price, int discount) {
        // Discount is clamped to 0..100 and integer division truncates: price 199 at 85 gives
        // 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    private String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Future times fall into "just now"; beyond a day the result is MM-dd HH:mm without the
        // year.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(time));
    }

    /**
     * VIP等级名称
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels of 3 and above get the number appended, e.g. "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 会员一天内到期时提醒续费
     */
    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry lies within the next 24 hours, including exactly one day; an
        // already expired membership gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    /**
     * 分页加载下一页偏移量
     */
    protected int getNextPageOffset(int currentOffset, int limit) {
        // A negative offset or limit counts as 0.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 验证验证码
     */
    private boolean checkSmsCode(String code) {
        // Needs exactly six chars, each passing Character.isDigit, which also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        // Newlines become spaces, then the text is trimmed; beyond 31 chars it keeps 31 plus
        // "...".
        if (trimmed.length() > 31) {
            return trimmed.substring(0, 31) + "...";
        }
        return trimmed;
    }

    private int calculateNextOffset(int currentOffset, int limit) {
        // Same clamping as getNextPageOffset: 20 and 10 give 30.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * 格式化点赞数
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        // 0 or less gives empty text; thousands show as "k" with one decimal, and from 10,000 as
        // "w".
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private boolean isMessageRecallable(long sendTime) {
        // A send time of 0 or less can't be recalled. Otherwise the window is 120,000 ms
        // inclusive, and a future send time also qualifies.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * 校验手机号
     */
    public static boolean isValidPhone(String phone) {
        // Full-string match of 11 digits: a leading 1, then 3–9, then nine more, e.g.
        // "13812345678".
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // An expiry of 0 or less counts as expired; at the exact expiry millisecond it is not yet
        // expired.
        if (expireTime <= 0) return true;
        return System.currentTimeMillis() > expireTime;
    }

    /**
     * 会员剩余天数（不足一天按一天计）
     */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day: 1 ms left gives 1, and 25 hours gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }


}
