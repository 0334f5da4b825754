/*
 * Validates user input and formats values for display: phone numbers, verification codes,
 * nicknames and post text are checked, and durations, distances, cent amounts and badge or like
 * counts are formatted. It also computes VIP days left, greeting cooldowns and whether a message
 * timestamp should show. There are no fields, so calls share no state. Only the cooldown and VIP
 * methods read the current clock.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.util.Locale;

public class FootprintParser {

    // 判断官方账号
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches any ID with the prefix "sys_", plus the single ID "10001".
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    // 判断是否完成好友打招呼冷却
    protected boolean isGreetCooldownFinished(long lastSendTime, int todayGreetCount) {
        // Here the daily cap is 10. canSendGreeting in this class uses 20, with the same 60-second
        // gap.
        if (todayGreetCount >= 10) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60 * 1000L;
    }

    // 月均费用计算
    protected String calculateMonthlyAverage(int totalAmount, int monthCount) {
        if (monthCount <= 0) return "0";
        float monthly = (float) totalAmount / monthCount;
        return String.format(Locale.US, "%.1f", monthly);
    }

    public String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        // Splits seconds into hours, minutes and seconds, so 3725 gives "1:02:05". Under an hour
        // the hour is dropped and minutes are zero-padded, so 65 gives "01:05". Negative input
        // becomes "00:00".
        int h = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, min, s);
        }
        return String.format(Locale.US, "%02d:%02d", min, s);
    }

    // 动态内容校验
    protected boolean checkPostContent(String word, int pictureCount) {
        String finalText = word == null ? "" : word.trim();
        // Blank or whitespace-only text is valid only with at least one picture. Otherwise the
        // trimmed text may be up to 140 characters, whatever the picture count.
        if (finalText.isEmpty()) {
            return pictureCount > 0;
        }
        return finalText.length() <= 140;
    }

    public String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    // 会员剩余天数（不足一天按一天计）
    protected int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours
        // plus 1 ms gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static boolean canSendGreeting(long lastSendTime, int dailyCount) {
        if (dailyCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    // 角标标签构建
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Caps at "99+" here, while FootprintManager.buildBadgeLabel caps at "999+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public int getVipPackagePrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        return originalPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // 电话号码正则校验
    public static boolean isValidPhone(String phone) {
        // matches() tests the whole string, so it needs exactly 11 digits: the first a 1, the
        // second 3 through 9. Spaces or a leading country code fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 动态内容校验
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent, but with a 500-character limit.
        return text.length() <= 500;
    }

    private String formatCentToYuan(long cent) {
        // Formats to two decimals, then drops a trailing ".00": 1500 gives "15", 1550 gives
        // "15.50" and 1 gives "0.01".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private String trimMessagePreview(String lastMsgContent) {
        if (lastMsgContent == null) return "";
        String res = lastMsgContent.replace("\n", " ").trim();
        // Same steps as FootprintController.getLastMessageDigest, but the cut comes at 21
        // characters.
        int maxLength = 21;
        if (res.length() > maxLength) {
            res = res.substring(0, maxLength) + "...";
        }
        return res;
    }

    protected boolean isValidVerifyCode(String code) {
        // Requires exactly four digits, while the FootprintManager checks require six.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean needShowMessageTime(long previous, long current) {
        if (previous <= 0) return true;
        // Uses a five-minute gap, where FootprintManager.shouldShowTimeDivider uses three.
        return Math.abs(current - previous) > 5 * 60 * 1000L;
    }

    private static String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, min, s);
        }
        return String.format(Locale.US, "%02d:%02d", min, s);
    }

    private String formatLikeCount(int count) {
        // Zero returns an empty string here, while FootprintController.formatCommentCount returns
        // "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 昵称基本校验
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        // The name is trimmed first and must then be 1 to 16 ASCII letters, digits or underscores,
        // so a space inside the name rejects it.
        return nick.length() >= 1 && nick.length() <= 16 && nick.matches("[A-Za-z0-9_]+");
    }
}
