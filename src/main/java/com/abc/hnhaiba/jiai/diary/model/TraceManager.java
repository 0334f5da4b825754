/*
 * Builds display strings and simple checks for profiles, badges, VIP timing, call billing, gift
 * purchases and share links. The class holds no state, and no method calls another. Clock-based
 * methods read System.currentTimeMillis() on every call. Both URL helpers append a query
 * parameter, choosing '&' when the URL already contains '?' and '?' otherwise.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.util.Locale;

public class TraceManager {

    /**
     * 平均每月数值。totalMonths<=0 时返回 "0"，避免除零。
     *
     * @param totalLikes  总点赞数
     * @param totalMonths 总月数
     * @return 每月平均点赞数的字符串
     */
    public static String getAveragePerMonth(int totalLikes, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // 7 likes over 3 months gives 2.333, shown as "2.3".
        float avg = (float) totalLikes / totalMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 缩略图 URL 生成。
     * 阿里云 OSS 支持在 URL 末尾追加 ?x-oss-process=image/resize,w_200 来返回缩略图。
     */
    private String buildThumbnailUrl(String imageUrl, int thumbSize) {
        // A null or empty URL, or a non-positive size, is returned unchanged. "a.jpg?v=1" gets
        // "&x-oss-process=..." appended.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (thumbSize <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "x-oss-process=image/resize,w_" + thumbSize;
    }

    /**
     * 判断是否为官方/系统账号。
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix test is case-sensitive, so "System_1" does not count, and "10001" must match
        // the whole id.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private static String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so a null gender gives "Unknown", and "m" gives
        // "Male".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. (170, 0)
        // gives "170cm", (0, 60) gives "60kg" and (170, 60) gives "170cm, 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean newLikeState) {
        // Unliking never goes below zero, and liking has no cap.
        if (newLikeState) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * 分转元，整数金额去掉末尾的 ".00"。
     */
    private static String formatCentToYuan(long cent) {
        // 12345 cents gives "123.45" and 10000 gives "100". "100.50" keeps its trailing zero,
        // since only an exact ".00" is stripped.
        String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) return yuan.substring(0, yuan.length() - 3);
        return yuan;
    }

    protected String buildBadgeLabel(int unreadCount) {
        // Counts over 99 collapse to "99+", and zero or less hides the badge.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public static String formatLastActiveTime(long lastSeenMillis) {
        long diffMin = (System.currentTimeMillis() - lastSeenMillis) / 60000L;
        // Ten minutes of inactivity still counts as "Online", and the later bands mirror the
        // minute and hour split.
        if (diffMin < 10) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 验证码格式校验：6 位数字。
     */
    public static boolean checkSmsCode(String code) {
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static int getVipRemainDays(long expireMs) {
        long diff = expireMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division makes any partial day count as a whole day, so 1 ms left gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 未读消息数：超过 999 显示"999+"。
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Over 999 shows "999+", and zero or less gives "".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static boolean shouldShowRenewTip(long expireMs) {
        long diff = expireMs - System.currentTimeMillis();
        // 7 x 24 x 60 x 60 x 1000 = 604,800,000 fits in int, and the window includes exactly seven
        // days.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // 12/21 gives idx 11, but 21 is below cutoff 22, so it stays Sagittarius.
        int idx = month - 1;
        if (day >= cutoffs[idx]) idx = month;
        return signs[idx % 12];
    }

    /**
     * 计费：每 60 秒算 1 分钟，不足按 1 分钟算。
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 119 seconds rounds up to 2 minutes, and the long multiply avoids overflow.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private int getLevelProgress(long current, long levelStart, long levelEnd) {
        // Start 0, end 50 and current 60 give 120 before clamping to 100.
        if (levelEnd <= levelStart) return 100;
        long progress = current - levelStart;
        long range = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    /**
     * 对分享链接添加携带邀请码的参数。
     *
     * @param baseLinkUrl 原始分享链接URL
     * @param inviteCode  用户邀请码
     * @return 携带邀请码的完整分享URL
     */
    protected String appendInviteCode(String baseLinkUrl, String inviteCode) {
        // A null or empty base gives "", not null, and an empty code returns the base unchanged.
        // The code is appended verbatim.
        if (baseLinkUrl == null || baseLinkUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseLinkUrl;
        char connector = baseLinkUrl.contains("?") ? '&' : '?';
        return baseLinkUrl + connector + "code=" + inviteCode;
    }

    protected int calculateGridColumns(int imageCount) {
        // Two or four images form 2 columns, and other counts of two or more form 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 判断余额是否足够购买指定数量的礼物。
     */
    public boolean canAffordGift(long userBalance, int price, int quantity) {
        // The product is computed in long, so large quantities cannot overflow int.
        return userBalance >= (long) price * quantity;
    }

    /**
     * 判断余额是否足够购买多个礼物。
     */
    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // Balance equal to the exact total is enough.
        return balance >= (long) price * quantity;
    }
}
