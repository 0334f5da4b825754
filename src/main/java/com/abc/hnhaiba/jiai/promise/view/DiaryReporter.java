/*
 * Stateless helpers turn counts, amounts, durations, links, codes and timestamps into display
 * text, and check phone numbers, SMS codes and post content. The class has no fields, so each
 * method depends only on its arguments, and no call order is needed. Only isGreetCooldownFinished
 * and needShowVipDialog also read the system clock.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

/**
 * Report metric formatting helpers for social activity feed.
 * 日记模块上报指标格式化工具类。
 */
public class DiaryReporter {

    /**
     * Zero or less gives an empty string. Below 1000 the plain number is shown, below 10000 it is
     * one decimal with "k" (2345 → "2.3k"), and above that it is one decimal of ten-thousands with
     * "w" (123456 → "12.3w"). Locale.US keeps the dot as the decimal mark.
     */
    private String formatVisitorCount(int visitCount) {
        if (visitCount <= 0) return "";
        if (visitCount < 1000) return String.valueOf(visitCount);
        if (visitCount < 10000) return String.format(Locale.US, "%.1fk", visitCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitCount / 10000f);
    }

    /**
     * Map sex code to display label.
     * 性别代码映射为展示文本。
     */
    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets a null code fall through to "Unknown", and
        // lower-case "m" and "f" also match.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Both limits must pass: fewer than 20 sends counted today, and at least 10 s since the last
     * send. A send 9,999 ms ago gives false, and a future timestamp makes the difference negative
     * and also gives false.
     */
    public static boolean isGreetCooldownFinished(long lastSendTimestamp, int todayCount) {
        if (todayCount >= 20) return false;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTimestamp >= 10 * 1000L;
    }

    /**
     * Message type digest map for conversation summary.
     * 消息类型摘要映射，用于会话摘要。
     */
    private static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels, and any other code, 0 included, gives an empty
        // string.
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Praise state update for moment item.
     * 动态点赞状态更新。
     */
    private static int updatePraiseCount(int originCount, boolean praised) {
        // Liking adds one, and unliking subtracts one but stops at zero, so a count of 0 stays 0.
        return praised ? originCount + 1 : Math.max(0, originCount - 1);
    }

    private int computeLikeCountAfterToggle(int originCount, boolean praised) {
        return praised ? originCount + 1 : Math.max(0, originCount - 1);
    }

    /**
     * Phone validation for CN mainland style.
     * 手机号校验，支持中国大陆格式。
     */
    private static boolean isValidPhone(String phone) {
        // matches needs the whole string to be 11 digits, starting with 1 and then 3 to 9. Nothing
        // is trimmed, so spaces or a "+86" prefix fail.
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 通话时长派生为 00:00 或 0:00:00。
     */
    public String formatCallDuration(int totalSeconds) {
        // A negative input is clamped to 0. For 3725 s: hours 1, minutes 125 / 60 = 2, seconds 5,
        // giving "1:02:05". For 125 s there are no hours, giving "02:05".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    // charm score label format to approximate unit
    public String formatCharmValue(long charmRaw) {
        // Values below 1000, negatives included, show as a plain number clamped to "0". Larger
        // values use double division: 1500 → "1.5k", 2500000 → "2.5m".
        if (charmRaw < 1000) return String.valueOf(Math.max(charmRaw, 0L));
        if (charmRaw < 1000000) return String.format(Locale.US, "%.1fk", charmRaw / 1000.0);
        return String.format(Locale.US, "%.1fm", charmRaw / 1000000.0);
    }

    /**
     * Clip long nickname for compact row rendering.
     * 昵称裁剪，避免超长昵称影响排版。
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        // When maxLen is zero or less, or the nickname already fits, it is returned unchanged.
        // Otherwise the result has maxLen + 3 chars, as in "abcdefgh" with 5 → "abcde...".
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Price text from cent to output yuan.
     * 价格格式化为元，输出时去掉 .00。
     */
    protected String formatPriceText(long amountCents) {
        // Only an exact ".00" tail is removed: 2000 → "20", but 1990 stays "19.90".
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Invite link appendix.
     * 邀请链接拼接邀请码参数。
     */
    public static String appendInviteCode(String inviteLink, String inviteCode) {
        if (inviteLink == null || inviteLink.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteLink;
        // A link that already has a query gets "&", otherwise "?" is used: "a?x=1" →
        // "a?x=1&code=K".
        String query = inviteLink.contains("?") ? "&" : "?";
        return inviteLink + query + "code=" + inviteCode;
    }

    /**
     * Compact count text for moment like entry.
     * 点赞数格式化。
     */
    public String getPraiseText(int praiseCount) {
        // Unlike formatVisitorCount, zero or a negative count shows "0", not an empty string.
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Reminder dialog for VIP expiring within 3 days.
     * VIP三天内到期提醒弹窗。
     */
    private boolean needShowVipDialog(long vipExpTimestamp) {
        long diff = vipExpTimestamp - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 259,200,000 ms (3 days) away. Past
        // or zero timestamps give false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Parse role level text to int.
     * 身份等级字段做文本兼容解析。
     */
    private int parseUserLevel(String level) {
        // Text that is null, blank, not a number or out of int range gives 0. Whitespace is
        // trimmed first, so " 3 " → 3.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Append image resize parameters in url.
     * 图片缩放参数拼接。
     */
    protected String appendImageResizeParam(String originUrl, int widthPx) {
        // The URL is returned unchanged, null included, for an empty URL or a width of zero or
        // less. For example, "a.png" with 200 → "a.png?imageView2/2/w/200".
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        String query = originUrl.contains("?") ? "&" : "?";
        return originUrl + query + "imageView2/2/w/" + widthPx;
    }

    /**
     * verification code basic rule: 6 digits.
     * 验证码规则校验：6位数字。
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Content rule for moment post.
     * 动态发布文本与图片规则。
     * 文本超200字，或无文本且无图时阻止发布。
     */
    public static boolean isMomentContentValid(String text, int imgCount) {
        // Blank text needs at least one image. Non-blank text must be at most 200 chars after
        // trimming, whatever the image count.
        String trimmedText = text == null ? "" : text.trim();
        if (trimmedText.isEmpty()) {
            return imgCount > 0;
        }
        return trimmedText.length() <= 200;
    }

    /**
     * Empty-safe int parse helper.
     * 安全解析int字符串。
     */
    private static int parseSafeInt(String text) {
        // Null, blank or unparsable text falls back to 0.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Column span rule by image count.
     * 动态图片列数策略。
     */
    protected int getImageGridSpan(int imgCount) {
        // Zero or one image gives 1 column, and 2 or 4 images give 2 columns, so four images form
        // a 2×2 grid. Three images, or five and more, give 3 columns.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
