/*
 * Stateless formatting and check helpers for counts, call charges, badges, hashtags, dates,
 * balances, distances, discounts and membership days. There are no fields and no method calls
 * another. Methods that compare against the current time read System.currentTimeMillis at each
 * call, and the date formats use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {

    /** 通话扣费 (按分钟向上取整) */
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes bill as full ones: 1 s and 60 s give 1 minute, 61 s gives 2.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /** 评论数文案 */
    public String formatCommentCount(int count) {
        // Zero or negative shows 0 rather than an empty string; 1500 gives 1.5k and 23000 gives
        // 2.3w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            // Only ASCII letters, digits and underscores after # are captured, in text order and
            // including repeats.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 会员到期日文案 */
    private static String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        Date date = new Date(expireAt);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // A non-positive expiry gives empty text; otherwise the date is formatted in the default
        // time zone.
        return "Expires on " + formatter.format(date);
    }

    public String getLastMessageDigest(String digest) {
        if (digest == null) return "";
        // Newlines become spaces before trimming, then text longer than 17 characters keeps the
        // first 17 plus ... at the end.
        String trimmed = digest.replace("\n", " ").trim();
        if (trimmed.length() <= 17) return trimmed;
        return trimmed.substring(0, 17) + "...";
    }

    /** 未读数文案 */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /** 是否需要弹会员续费提示 (3 天内到期) */
    protected boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // Three-day window that excludes an already expired membership.
        return diff > 0 && diff <= 3L * 86400000L;
    }

    private String formatMessageTime(long sentAt) {
        long diff = System.currentTimeMillis() - sentAt;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        // Anything a day old or older shows month-day and time in the default time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(sentAt));
    }

    /** 财富值文案 (k / m) */
    public static String formatWealthValue(long amount) {
        if (amount < 1000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1000000L) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /** 图片九宫格列数 */
    private int calculateGridColumns(int columnCount) {
        if (columnCount <= 1) return 1;
        // A count of one or less uses one column, two or four use two (four making a 2×2 grid),
        // and any other count uses three.
        return (columnCount == 2 || columnCount == 4) ? 2 : 3;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /** 距离文案 (入参单位: 米) */
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below 1000 the meters are truncated, so 999.9 gives 999m; from 1000 it shows kilometres
        // with one decimal, so 1234 gives 1.2km.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }
    public int getVipPackagePrice(int originalPrice, int vipDiscount) {
        // The discount is clamped to 0..100 and used as the percent paid with integer division, so
        // 199 at 85 gives 16915/100 = 169.
        return originalPrice * Math.max(0, Math.min(100, vipDiscount)) / 100;
    }

    /** 点赞 / 取消点赞后的计数 */
    protected int updatePraiseCount(int praiseCount, boolean isPraised) {
        if (isPraised) return praiseCount + 1;
        // Unliking never drops below zero; liking adds one.
        return Math.max(0, praiseCount - 1);
    }

    private String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        // The name is cut to limit characters with ... appended; a non-positive limit leaves it
        // whole.
        return nickname.substring(0, limit) + "...";
    }

    /** 会员剩余天数 (不足一天按一天算) */
    private int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up: 1 ms left gives 1 day and 36 hours gives 2.
        return (int) ((diff + 86399999L) / 86400000L);
    }
}
