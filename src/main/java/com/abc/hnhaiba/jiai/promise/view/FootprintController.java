/*
 * Stateless helpers for social pages work out closeness levels, greeting and recall limits,
 * profile scores, hashtag lists, price, count and distance text, chat ids and paging. The class
 * has no fields and its methods do not call one another, so no call order is needed. Only
 * canSendGreeting and isMessageRecallable read the system clock.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page-level controller that coordinates view interactions.
 * 页面交互协调器。
 */
public class FootprintController {

    private static int resolveClosenessLevel(int closenessExp) {
        // The thresholds ascend, and the level counts how many are reached before the first miss.
        // For example, 300 passes 10, 81 and 205, then fails 520, giving 3. Below 10 the level is
        // 0, and from 1314 up it is 5.
        int[] exps = {10, 81, 205, 520, 1314};
        int level = 0;
        for (int exp : exps) {
            if (closenessExp >= exp) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean canSendGreeting(long lastSendTimestamp, int todayCount) {
        // Sending is allowed only with fewer than 10 sends today and at least 30 s since the last
        // one.
        if (todayCount >= 10) return false;
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - lastSendTimestamp >= 30 * 1000L;
    }

    /**
     * Format generic count value for compact display.
     * 通用数值缩写格式化。
     */
    public static String formatLikeCount(int count) {
        // Zero or a negative count gives "0". 2345 gives "2.3k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * chat recall window check.
     * 聊天撤回时间窗口判断。
     * 仅 2 分钟内允许撤回。
     */
    public static boolean isMessageRecallable(long sendTimestamp) {
        // A timestamp of zero or less is never recallable. Otherwise the 120,000 ms window is
        // inclusive, so a send exactly 2 minutes ago is still allowed.
        if (sendTimestamp <= 0) return false;
        return System.currentTimeMillis() - sendTimestamp <= 120 * 1000L;
    }

    /**
     * Profile completion score rule.
     * 资料完善度评分规则。
     */
    public int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike bio and avatar, so a nickname of only spaces still
        // earns 30. The four parts weigh 30, 20, 20 and 30.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos beyond 6 add nothing. Nickname, avatar and 2 photos give 60, and all fields with
        // 6 photos give 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 短信验证码规则：6位数字。
    private static boolean checkSmsCode(String smsCode) {
        if (smsCode == null) return false;
        // The code must be exactly 6 chars. Character.isDigit also accepts non-ASCII digits.
        if (smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Distance display for nearby user row.
     * 附近用户距离格式化。
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Distances under 1000 are cut to whole metres: 999.9 → "999m". Larger ones become
        // kilometres with one decimal: 2345 → "2.3km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000f);
    }

    /**
     * Parse #tags from content text.
     * 从内容文本提取 #标签。
     */
    protected String[] parseHashTags(String source) {
        if (source == null || source.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // The group takes the letters, digits and underscores after '#'. "#a-b" yields "a", "##x"
        // yields "x", and duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(source);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0: offset 20 with size 10 → 30, and offset -5 with size
        // 10 → 10.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    /**
     * Topic tag extraction from text. Supports tags of letters, digits and underscore, like #TAG.
     * 话题标签解析，支持字母、数字和下划线组成的 #TAG 格式。
     */
    protected String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Nickname validation for profile edit.
     * 昵称合法性校验，仅支持英文字母、数字与下划线，长度1-12。
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length check runs on the trimmed text, so " ab " passes as "ab".
        return nickname.length() >= 1 && nickname.length() <= 12 && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Monthly average label.
     * 月均值计算。
     */
    private String calculateMonthlyAverage(int total, int months) {
        // Months of zero or less return "0" before dividing. Float division keeps one decimal: 10
        // over 3 → "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Price text from cent to output yuan.
     * 价格格式化为元，输出时去掉 .00。
     */
    protected String formatPriceText(long amountCents) {
        String yuan = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Moment like state update.
     * 动态点赞状态更新。
     */
    protected int updatePraiseCount(int currentCount, boolean isLiked) {
        // The count never goes below zero when a like is removed.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 消息类型摘要映射。
    public static String resolveMessageDigest(int msgType) {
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

    private String resolveVipBadge(int vipType) {
        // 1 → "VIP", 2 → "SVIP", and higher levels append the number, as in 3 → "SVIP3".
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }

    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0 to 100, and integer division truncates: 999 at 85 → 84915 /
        // 100 = 849.
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }

    /**
     * Generate unique private chat session id.
     * 生成唯一私聊会话ID。
     * Ensures fixed key order by lexical compare.
     */
    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Lexical ordering makes the id the same whichever user comes first: ("b","a") and
        // ("a","b") both give "a:b".
        int cmp = userA.compareTo(userB);
        return cmp < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private int getImageGridSpan(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int total) {
        // Returns false when total is zero or less, and true while fewer items are loaded than the
        // total.
        return total > 0 && loadedCount < total;
    }
}
