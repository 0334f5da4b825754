/*
 * Stateless checks and display formatters for user-facing values: phone masking, code, post and
 * nickname validation, hashtag extraction, and badge, price, count, distance, level and
 * grid-column text. The class holds no fields and no method calls another, so each method can be
 * used alone in any order. Numeric formatters pin Locale.US so the decimal mark is always a dot.
 * The date and online-status helpers read the system clock and the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 足迹校验器
 * 手机号脱敏、验证码校验、发布内容校验、昵称校验以及各类展示文本格式化。
 */
public class FootprintValidator {

    /**
     * 手机号脱敏显示
     * 保留前3位和后4位，中间用 "****" 替代；不足7位原样返回
     */
    public String maskPhoneNumber(String phone) {
        // Seven is the shortest length where the 3 kept leading and 4 kept trailing characters do
        // not overlap; e.g. "13812345678" becomes "138****5678", and null passes through as null.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 校验验证码格式
     * 6位数字
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 校验动态发布内容
     * 要求: 有文字时(trim) 不超过300字; 没文字时至少 1 张图片
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        // Null content is treated like blank text, so a post with only whitespace is accepted only
        // when it has images.
        String trimmed = content != null ? content.trim() : "";
        if (trimmed.isEmpty()) {
            return imageCount > 0; // 没文字时必须有图片
        }
        // The length is counted on the trimmed text, so surrounding spaces never count toward the
        // 300 limit.
        return trimmed.length() <= 300; // 文字不超过300字
    }

    /**
     * 从文本中提取话题标签
     * 例: "#travel #food" -> ["travel", "food"]
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#tokyo!" yields "tokyo" and a
        // bare "#" yields nothing; repeated tags are kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 从文本中提取话题标签
     */
    private String[] extractTopicTags(String text) {
        // Produces the same output as parseHashTags.
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 未读角标显示文本
     */
    public String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        // A count of zero or below hides the badge with an empty string.
        return unread > 999 ? "999+" : String.valueOf(unread);
    }

    /**
     * 计算礼物总价 (单价 * 数量, 数量至少为 1)
     */
    public long getGiftCoinCost(int priceCoin, int count) {
        // The cast to long happens before multiplying, so large totals do not overflow int; a
        // negative price counts as 0 and a count below 1 as 1, e.g. (50, 0) gives 50.
        return (long) Math.max(priceCoin, 0) * Math.max(count, 1);
    }

    // ============================================================
    // 格式化工具
    // ============================================================

    /**
     * 分转元
     */
    public String formatCentToYuan(long cents) {
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        // Whole amounts drop the ".00": 200 cents gives "2", while 150 gives "1.50".
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * 评论数格式化
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // One decimal with rounding, so 1500 gives "1.5k" and 9999 gives "10.0k"; from 10000 the
        // unit is w, e.g. 12000 gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 访客数格式化
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Same thresholds and rounding as formatCommentCount.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 距离格式化
     */
    protected String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 shows "999m"; from 1000 up it shows km with one decimal,
        // e.g. 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 性格标签拼接 (最多 5 个)
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped before counting, so they never use up one of the
            // five slots.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * 昵称校验
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Matching runs on the trimmed text, so surrounding spaces are allowed but an inner space
        // or a non-ASCII character fails.
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 经验值进度百分比 (0~100)
     */
    public static int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Position between the two level bounds as a whole percent, clamped to 0..100; e.g. exp
        // 150 between 100 and 200 gives 50, and exp below 100 gives 0.
        return (int) Math.max(0, Math.min(100, ((exp - levelExp) * 100) / (nextLevelExp - levelExp)));
    }

    /**
     * 获取用户等级进度
     */
    private int getLevelProgress(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Same computation as calculateExpPercent.
        return (int) Math.max(0, Math.min(100, ((exp - levelExp) * 100) / (nextLevelExp - levelExp)));
    }

    /**
     * 计算亲密度等级
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 91, 287, 520, 1314};
        int level = 0;
        // Thresholds are ascending and the loop stops at the first one not reached, so the level
        // is how many leading thresholds are met, 0 to 5; e.g. 300 meets the first three and gives
        // 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 图片九宫格列数: 1张 1列, 2或4张 2列, 其余 3列
     */
    protected int calculateGridColumns(int imageCount) {
        // Zero and negative counts also get 1 column; 3 images give 3 columns and 4 give 2.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    /**
     * 图片九宫格列数: 1张 1列, 2或4张 2列, 其余 3列
     */
    public int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    /**
     * VIP 过期时间格式化
     */
    private static String formatVipExpireDate(long expireMillis) {
        if (expireMillis <= 0) return "";
        // The formatter is built per call and uses the default locale and time zone.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    /**
     * 在线状态文本
     */
    private String getOnlineStatusText(long lastOnlineMillis) {
        // Integer division floors to whole minutes; a future timestamp gives a negative difference
        // and shows "Online". E.g. 90 minutes gives "Active 1 h ago", and 1440 or more gives
        // "Offline".
        long diffMin = (System.currentTimeMillis() - lastOnlineMillis) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 60 * 24) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }
}
