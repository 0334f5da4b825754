/*
 * Offers stateless parsing and formatting helpers: lenient integer parsing with a default of 1,
 * compact counts, VIP remaining days, level progress, tag text, prices, distances, nickname rules,
 * share links, hashtag extraction, greeting rate limits, online status, badges, like counts, grid
 * columns and voice-length limits. The class keeps no fields, so no call depends on another.
 * Time-based methods compare against System.currentTimeMillis when called.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {
    /**
     * " 7 " gives 7; "abc" or a number beyond int range throws NumberFormatException and gives 1;
     * zero and negatives pass through, so "-3" returns -3.
     */
    protected int parseSafeInt(String pageStr) {
        // 边界防护：为空、非数字，默认返回1
        if (pageStr == null || pageStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(pageStr.trim());
            // 异常保护：解析失败统一返回1
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or negative returns "0" rather than an empty string; 1234 gives "1.2k" and 25000 gives
     * "2.5w".
     */
    public static String formatCommentCount(int commentCount) {
        if (commentCount <= 0) return "0";
        if (commentCount < 1000) return String.valueOf(commentCount);
        if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        // 1. 剩余毫秒数 = VIP到期时间 - 当前系统时间
        // 2. 剩余毫秒数 ≤ 0 → VIP已过期，直接返回0天，无负数
        // 3. 向上取整，最后剩余1毫秒也显示1天，不显示0天
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Rounds up by adding one day minus 1 ms: 1 ms left gives 1 day, one day plus 1 ms gives
        // 2.
        return (int) ((remainMillis + 86399999) / (24 * 60 * 60 * 1000));
    }

    public int calculateExpPercent(long currentExp, long levelNeedExp, long nextLevelNeedExp) {
        // 边界防护：下一等级经验 ≤ 当前等级时经验进度固定100%，避免除零
        if (nextLevelNeedExp <= levelNeedExp) return 100;
        // 计算本级经验进度，防止负数和超过100%
        long exp = currentExp - levelNeedExp, total = nextLevelNeedExp - levelNeedExp;
        // levelNeedExp 100, next 300 and current 150 give 50*100/200 = 25, clamped to 0–100.
        return (int) Math.max(0, Math.min(100, exp * 100 / total));
    }

    /**
     * Joins up to five non-blank trimmed tags with ", " instead of " / ".
     */
    public static String buildUserTagText(String[] tags) {
        // 判空防护：标签为空时返回空字符串
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // 单个标签非空校验
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) break; // 最多展示5个标签
        }
        return sb.toString();
    }

    protected String formatPriceText(long priceCent) {
        // 分转元，保留两位小数，整数金额去掉".00"
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // 150 cents gives "1.50"; 200 gives "2".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private String formatDistance(double meter) {
        // 边界防护：距离为负数返回空字符串
        if (meter < 0) return "";
        // Below 1000 metres the value is truncated to whole metres.
        return meter < 1000 ? (int) meter + "m" : String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    public static boolean checkNicknameLegal(String nick) {
        // 边界防护：空指针防护
        if (nick == null) return false;
        // 去除首尾空格
        String name = nick.trim();
        // 长度校验：1~16位字符
        if (name.length() < 1 || name.length() > 16) return false;
        // 仅允许字母/数字/下划线
        return name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative amounts print "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatWealthValue(long amount) {
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000 * 1000) return String.format(Locale.US, "%.1fk", amount / 1000.0d);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0d);
    }

    private String buildShareLink(String url, String code) {
        // 边界防护：原始链接为空返回空字符串，邀请码为空返回原链接
        if (url == null || url.isEmpty()) return "";
        if (code == null || code.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        // Appends the code under the inviteCode parameter, joined by "&" if url already has "?".
        return url + separator + "inviteCode=" + code;
    }

    private static String[] extractTopicTags(String content) {
        // 边界防护：内容为空、无标签，返回空数组，防止空指针
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // 标签正则：#后跟字母/数字/下划线
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Collects each #-tag's text without the "#", in order, keeping duplicates.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public boolean canSendGreeting(long lastMsgTime, int greetCount) {
        // 边界防护：打招呼次数≥5条限流
        if (greetCount >= 5) return false;
        // 距上次打招呼至少10秒
        return System.currentTimeMillis() - lastMsgTime >= 10 * 1000;
    }

    public int getVipRemainDays(long expireMill) {
        // 剩余毫秒数 = 到期时间 - 当前系统时间
        long remainTime = expireMill - System.currentTimeMillis();
        // 边界超限防护：已过期剩余天数直接给0
        if (remainTime <= 0) return 0;
        // 向上取整，最低保留1天显示
        return (int) ((remainTime + 86_399_999) / (24 * 60 * 60 * 1000));
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Integer division floors to whole minutes: 4 minutes gives "Online", 120 gives "Active 2
        // h ago", and 1440 or more gives "Offline".
        long gap = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        if (gap < 5) return "Online";
        if (gap < 60) return "Active " + gap + " min ago";
        if (gap < 1440) return "Active " + gap / 60 + " h ago";
        return "Offline";
    }

    private static int parseUserLevel(String levelText) {
        // Blank, null or unparsable text defaults to level 1; negative numbers parse through
        // unchanged.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String getUnreadBadgeText(int unreadNum) {
        // 100 or more shows "99+"; 0 or less hides the badge.
        if (unreadNum <= 0) return "";
        if (unreadNum > 99) return "99+";
        return String.valueOf(unreadNum);
    }

    public static int updatePraiseCount(int praiseCount, boolean isPraised) {
        // isPraised is the new state: true adds one, false subtracts one but not below 0.
        if (isPraised) return praiseCount + 1;
        // 取消点赞不能负数
        return Math.max(0, praiseCount - 1);
    }

    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts still get one column; 2 or 4 give two, and other counts give
        // three.
        if (imageCount <= 0) return 1;
        if (imageCount == 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // 其余数量3列
        return 3;
    }

    private int getImageGridSpan(int imageCount) {
        // 边界防护：图片数量≤1，单列显示
        if (imageCount <= 1) return 1;
        // 2/4张图片两列，其余三列
        if (imageCount == 2 || imageCount == 4) return 2;
        // Gives the same column rules as calculateGridColumns.
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMill) {
        // 语音时长需在2~60秒之间
        return durationMill >= 2000 && durationMill <= 60 * 1000;
    }

}
