/*
 * Stateless helpers for relationship and profile screens: closeness levels, age from a birth
 * timestamp, online status, count and price formatting, and profile completeness. They also build
 * tag and badge text and work out call cost and gift balance checks. No fields are kept and no
 * method calls another. Thresholds, separators and defaults differ from the look-alike methods in
 * the other helper classes.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    /**
     * 检查手机号格式是否有效
     */
    public static boolean isValidPhone(String number) {
        // Whole-string match on 11 digits that start with 1 and have a second digit of 3 to 9.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算通话费用（按分钟收费，不足一分钟按一分钟计）
     */
    private static long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0;
        // Each started minute is charged in full, so 61 s at 10 per minute costs 20.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMin;
    }

    /**
     * 根据亲密度计算亲密等级
     */
    protected int resolveClosenessLevel(int closeness) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {10, 58, 256, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else break;
        }
        // Closeness 300 passes 10, 58 and 256 but not 520, giving level 3; 1314 or more gives the
        // top level, 5.
        return level;
    }

    /**
     * 判断VIP会员是否已过期
     */
    public boolean isVipExpired(long expireAt) {
        // A non-positive expiry counts as expired; isMemberExpired applies the same rule.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 判断会员是否已过期
     */
    public boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * 根据出生时间戳计算年龄
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bornCal = Calendar.getInstance();
        bornCal.setTimeInMillis(birthday);
        // Fields come from Calendar.getInstance, so the default time zone decides the birth year,
        // month and day.
        int age = now.get(Calendar.YEAR) - bornCal.get(Calendar.YEAR);
        // Subtracts a year when today's month and day have not yet reached the birth month and day. A
        // birth time in the future clamps to 0.
        if (now.get(Calendar.MONTH) < bornCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bornCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bornCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 获取用户当前在线状态的显示文本
     */
    public String getOnlineStatusText(long lastActiveAt) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveAt) / (60 * 1000);
        // Under 5 minutes counts as "Online" here, not 3; 90 minutes gives "Active 1 h ago".
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算分页请求下一页的起始索引
     */
    public static int calculateNextOffset(int offset, int pageSize) {
        // Negatives count as 0, so offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 更新点赞数并返回最新值
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        // Removing a praise never takes the count below 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * 格式化粉丝数的显示，大数字进行缩写
     */
    protected String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or less shows "0".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 计算用户资料完整度百分比
     */
    private static int calculateProfileCompletion(String nickname, String avatarUrl,
                                                           String bio, int photoCount) {
        int score = 0;
        // Scoring gives 30 for the nickname, 20 for the bio, 20 for the avatar, and 5 per photo up
        // to six, for at most 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将礼物数量字符串解析为数字，空或非法时返回0
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Blank or non-integer text gives 0 here, while AnniversaryReporter's version gives 1.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 格式化用户累计魅力值的显示，大数字进行缩写
     */
    public String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // 1500 gives "1.5k" and 2500000 gives "2.5m"; negatives show "0".
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    /**
     * 格式化价格显示（分转元）
     */
    protected String formatPriceText(long cents) {
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        // 1050 gives "10.50" and 1000 gives "10", because a trailing ".00" is cut.
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 构建用户的展示标签文本
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            // Keeps up to five non-blank trimmed tags joined by ", "; blank tags don't count
            // toward the five.
            if (++count >= 5) break;
        }
        return builder.toString();
    }

    /**
     * 生成消息未读数小红点显示文字
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or less gives no text, and anything above 99 shows "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * 获取用户的信息完整度百分比
     */
    private int getInfoCompleteness(String nickname, String avatarUrl,
                                           String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // The highest reachable score here is 100 (30+20+20+30), so the cap of 100 never applies.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化点赞数的显示，大数字进行缩写
     */
    public String getPraiseText(int count) {
        // Empty for zero or less; otherwise the same k/w shortening as formatFansCount.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 根据图片数量决定图片网格布局的列数
     */
    public static int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        // One or fewer images gives 1 column, 2 or 4 give 2, and all other counts give 3.
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    /**
     * 验证用户余额是否足够支付礼物费用
     */
    public boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // The product is taken in long, with price and count left unclamped.
        return balance >= (long) giftPrice * count;
    }
}
