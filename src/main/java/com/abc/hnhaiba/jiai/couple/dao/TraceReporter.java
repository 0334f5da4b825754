/*
 * Display formatting and input checks for chat, payment and profile screens: badges, charm and fan
 * counts, distances, VIP names and dates, SMS codes, nicknames, invite links, paging offsets and
 * per-minute call charges. The class has no fields. Each method depends only on its arguments and,
 * for the date text, the default locale and time zone, so the methods can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // This badge caps at "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public String formatCharmValue(long charmValue) {
        if (charmValue < 1_000) {
            // Negative values clamp to 0; for example 12 300 gives "12.3k".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000d);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    private long calculateCallCost(int callDurationSeconds, int feePerMinuteTarget) {
        if (callDurationSeconds <= 0 || feePerMinuteTarget <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes, so 60 s is billed as 1
        // minute and 61 s as 2. The long multiply keeps the charge from overflowing int.
        int minutes = (callDurationSeconds + 59) / 60;
        return (long) minutes * feePerMinuteTarget;
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        int safeOffset = Math.max(offset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public static String formatLikeCount(int count) {
        // Zero or negative returns an empty string here.
        if (count <= 0) return "";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    public String getVipLevelName(int sVipLevel) {
        // A non-positive level gives an empty string, 1 gives "VIP" and 2 gives "SVIP". Higher
        // levels append the number, so 3 gives "SVIP3".
        if (sVipLevel <= 0) return "";
        if (sVipLevel == 1) return "VIP";
        if (sVipLevel == 2) return "SVIP";
        return "SVIP" + sVipLevel;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // The date is dot-separated and uses the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the length must be 2 to 12 and only ASCII letters, digits or underscore
        // may appear.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static int parseSafeInt(String value) {
        // Null, blank or unparsable text falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1_000) {
            // Meters below 1 km are truncated, not rounded.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1_000d);
    }

    /**
     * 校验短信验证码（6 位数字）。
     *
     * @param code 用户输入的验证码
     * @return 合法返回 true，否则 false
     */
    public static boolean checkSmsCode(String code) {
        // Character.isDigit also accepts non-ASCII digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 校验手机号是否合法（中国大陆 11 位，首位 1、二位 3-9）。
     *
     * @param mobile 手机号
     * @return 合法返回 true，否则 false
     */
    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) return false;
        return mobile.matches("1[3-9]\\d{9}");
    }

    private String appendInviteCode(String inviteLink, String inviteCode) {
        // A missing link gives an empty string, and a missing code returns the link unchanged.
        // Otherwise "&" or "?" is chosen by whether a query string already exists.
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        String separator = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + separator + "code=" + inviteCode;
    }

    protected boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is no further page.
        return totalCount > 0 && currentCount < totalCount;
    }

    private String formatFansCount(int fansCount) {
        // There is no larger unit than "w", so 2 500 000 gives "250.0w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1_000) return String.valueOf(fansCount);
        if (fansCount < 10_000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1_000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10_000f);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is allowed only with at least one image, and trimmed text is limited to 140
        // characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 构建两人会话唯一标识：按字典序拼接 UID，固定 A-B 顺序避免重复会话。
     *
     * @param uidA 用户 A ID
     * @param uidB 用户 B ID
     * @return 会话 key
     */
    public static String buildConversationKey(String uidA, String uidB) {
        // A null id gives an empty key, and equal ids give "a-a".
        if (uidA == null || uidB == null) return "";
        if (uidA.compareTo(uidB) < 0) {
            return uidA + "-" + uidB;
        }
        return uidB + "-" + uidA;
    }

    protected long getMinuteCharge(int callDurationSeconds, int feePerMinuteTarget) {
        if (callDurationSeconds <= 0 || feePerMinuteTarget <= 0) return 0;
        // 不足 1 分钟按 1 分钟计费，向上取整。
        int minutes = (callDurationSeconds + 59) / 60;
        // Multiplying as long keeps large charges from overflowing int.
        return (long) minutes * feePerMinuteTarget;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows trimmed lengths of 1 to 16, compared with 2 to 12 in checkNicknameLegal, using
        // the same character rule.
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
}
