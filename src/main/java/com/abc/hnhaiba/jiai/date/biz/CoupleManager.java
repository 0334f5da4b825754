/*
 * Stateless checks and formatters for membership, gifts, mobile numbers, nicknames and social
 * counters. Each method depends only on its arguments and, for expiry checks, the current clock.
 * No state is kept, so calls are independent of one another.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.util.Locale;

public class CoupleManager {

    public boolean shouldShowRenewTip(long expireMs) {
        long remainMs = expireMs - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 24 hours away; a membership that has
        // already expired gets no tip.
        return remainMs > 0 && remainMs <= 86_400_000L;
    }

    protected boolean checkMobileNumber(String mobile) {
        // String.matches must cover the whole string: 11 digits starting with 1, then a digit from
        // 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    private long getGiftCoinCost(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Casting to long before
        // multiplying keeps the product in long.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static String limitNicknameLength(String nickName, int maxLen) {
        if (nickName == null) return "";
        if (maxLen <= 0 || nickName.length() <= maxLen) return nickName;
        return nickName.substring(0, maxLen) + "...";
    }

    public int getLevelProgress(long current, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long progress = (current - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 1 is VIP and 2 is SVIP; from 3 on the number is appended, giving "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "inviteCode=" + code;
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; a zero or negative count gives an empty
        // string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    public boolean isMemberExpired(long expireMs) {
        return expireMs <= 0 || expireMs < System.currentTimeMillis();
    }

    public static String formatLikeCount(int count) {
        // Same scaling as the fans count, but zero or less shows "0" instead of an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        // Text is limited to 200 characters here; whitespace-only text needs at least one image.
        return content.length() <= 200;
    }

    public static boolean canAffordGift(long userBalance, int unitPrice, int count) {
        // Price times count is computed in long with no clamping, then compared with the balance.
        long total = (long) unitPrice * count;
        return userBalance >= total;
    }

    private static boolean canLoadMore(int receivedCount, int pageSize) {
        return pageSize > 0 && receivedCount >= pageSize;
    }

    public int getImageGridSpan(int imageCount) {
        // One image or fewer uses one column, two or four use a 2-wide grid, and every other count
        // uses three columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
