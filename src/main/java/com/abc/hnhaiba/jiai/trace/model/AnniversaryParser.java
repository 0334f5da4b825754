/*
 * Standalone text parsing and validation helpers: SMS-code and nickname checks with different
 * length limits, zodiac lookup from month and day, tag and height/weight joining, greeting
 * cooldown and recall windows, message-type placeholders, URL parameter building, badge text,
 * hashtag extraction and a balance check. There are no fields, so each result comes from the
 * arguments and, for the time checks, the current clock.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念相关解析器，提供文本解析、提取与校验逻辑
 */
public class AnniversaryParser {

    // 校验短信验证码（必须为4位数字）
    private boolean checkSmsCode(String code) {
        // The length test runs first, so the loop always checks exactly four chars, each of which
        // must be a decimal digit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 根据生日月日映射星座名称
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut-off belongs to the previous sign, and names[month % 12] is
        // the sign that begins in that month. March 25 reaches the cut-off of 21, so index 3 gives
        // "Aries". December 25 gives index 12, which % 12 wraps to 0, "Capricorn". January 5 gives
        // index 0 directly. The day itself is not range-checked.
        int mon = day < days[month - 1] ? month - 1 : month;
        return names[mon % 12];
    }

    // 拼接用户标签文本，限制最大4个
    protected String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            // Joins with " | " and stops after four non-blank labels. Blank entries are skipped
            // without counting.
            if (added > 0) builder.append(" | ");
            builder.append(label.trim());
            added++;
            if (added >= 4) break;
        }
        return builder.toString();
    }

    // 组合身高体重文案
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so (0, 50) gives "50kg" and
            // (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    // 判断是否可发送打招呼（10次上限，30秒冷却）
    protected boolean canSendGreeting(long lastGreetTimeMillis, int sentCount) {
        // The count cap is checked before the clock, and at least 30000 ms must then have passed
        // since the last greeting.
        if (sentCount >= 10) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastGreetTimeMillis;
        return diff >= (30 * 1000L);
    }

    // 校验短信验证码（必须为4位数字）
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // 根据消息类型返回占位摘要
    private String resolveMessageDigest(int msgType) {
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
                // Unknown types, including 0 and negatives, give an empty string.
                return "";
        }
    }

    // 校验昵称合法性（仅字母数字下划线，长度1-12）
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 判断消息是否仍可撤回（5分钟窗口）
    private static boolean isMessageRecallable(long createTimeMillis) {
        if (createTimeMillis <= 0) {
            return false;
        }
        // The window here is 300000 ms and inclusive, while canRecallMessage below allows 120000
        // ms.
        return System.currentTimeMillis() - createTimeMillis <= 5 * 60 * 1000L;
    }

    // 将昵称裁剪为指定长度并追加省略号
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A zero or negative maxLength disables cutting. Otherwise "abcdefgh" with 5 gives
        // "abcde...", which is three chars longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    // 计算礼物消耗金币总额
    private static long getGiftCoinCost(int giftCount, int coinPrice) {
        // Clamps before a long multiplication: a count of 0 gives 0, and a price of 0 counts as 1.
        return (long) Math.max(giftCount, 0) * Math.max(coinPrice, 1);
    }

    // 判断消息是否可撤回（2分钟窗口）
    public static boolean canRecallMessage(long createTimeMillis) {
        if (createTimeMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTimeMillis <= 2 * 60 * 1000L;
    }

    // 拼接分享链接，附带来源参数
    private String buildShareLink(String baseUrl, String inviterId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing inviter returns the base URL untouched. "page?a=1" with inviter "u9" gives
        // "page?a=1&from=u9".
        if (inviterId == null || inviterId.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "from=" + inviterId;
    }

    // 将未读数量转换为展示文案（超过99显示99+）
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The cap is 99, so 100 shows "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 生成OSS缩略图链接，例如w_120
    public String buildThumbnailUrl(String originalUrl, int targetWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || targetWidth <= 0) {
            return originalUrl;
        }
        String connector = originalUrl.contains("?") ? "&" : "?";
        // Picks '?' or '&' depending on whether a query already exists, so "p.png" with 120 gives
        // "p.png?x-oss-process=image/resize,w_120".
        return originalUrl + connector + "x-oss-process=image/resize,w_" + targetWidth;
    }

    // 月均值（保留1位小数）
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Uses float division with one decimal, so 7 over 2 gives "3.5". Non-positive months
        // return "0" before any division.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // 校验昵称长度与合法字符（英文数字下划线，限20字）
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Accepts 1 to 20 trimmed chars, a wider limit than the 12 used by checkNicknameLegal.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 格式化未读数量展示文案（超过999展示999+）
    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap here is 999, compared with 99 in getUnreadBadgeText.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    // 从文本中提取话题标签（#号开头）
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Group 1 is the name without '#'. "#a#b" yields {"a", "b"} because the second '#' ends
        // the first match.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    // 检查余额是否足够购买指定数量
    protected boolean isBalanceEnough(long userBalance, int price, int buyCount) {
        // The product is widened to long before comparing, so large price and count values do not
        // wrap in int arithmetic.
        return userBalance >= (long) price * buyCount;
    }
}
