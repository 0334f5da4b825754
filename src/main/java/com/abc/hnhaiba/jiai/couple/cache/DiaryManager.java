/*
 * Holds stateless helpers for VIP badges and expiry, unread badges, call costs, nickname and post
 * checks, greeting and recall timing, paging and image grids. No state is shared, so each method
 * depends only on its arguments and, for time checks, on the clock when it is called. Timestamps
 * are epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.util.Locale;

public class DiaryManager {

    /**
     * 解析用户等级
     * @param levelStr 等级字符串（如 "1" → 1），无法解析时返回1
     */
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        // The input is trimmed and may carry a sign, so "-2" returns -2, while non-numeric text
        // such as "v2" falls back to 1.
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /**
     * 根据等级整数生成VIP徽标文本
     * 1→VIP, 2→SVIP, 其他→SVIP{level}
     */
    protected String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3". Zero or less gives an empty badge.
        return "SVIP" + level;
    }

    /**
     * 将未读消息数转为徽标文本
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 计算通话费用
     * @param durationSec 通话时长（秒）
     * @param pricePerMin 每分钟价格
     * @return 费用（不足1分钟按1分钟算）
     */
    protected long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        // Rounds up to whole minutes: 1 s bills one minute, 120 s bills two and 121 s bills three.
        long minutes = (durationSec + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * 计算月均值
     * @param totalIncome  总数
     * @param months       月数
     * @return 月均值文本（保留1位小数）
     */
    private String calculateMonthlyAverage(int totalIncome, int months) {
        if (months <= 0) return "0";
        // Division is done in float, so 100 over 3 months gives 33.33…, formatted as "33.3".
        float avg = totalIncome / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 计算亲密度等级
     * 0-9→0级, 10-68→1级, 69-260→2级, 261-519→3级, 520-1313→4级, 1314+→5级
     */
    public int getIntimacyLevel(int totalCount) {
        int[] thresholds = {10, 69, 261, 520, 1314};
        int level = 0;
        // Each threshold reached adds one level, so the array must stay ascending. For example, 70
        // passes 10 and 69 and gives 2.
        for (int t : thresholds) {
            if (totalCount >= t) level++;
        }
        return level;
    }

    /**
     * 检查昵称合法性
     * 合法：1-20 个字符，仅允许 英文/数字/下划线
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断是否可以打招呼
     * @param lastGreetTime 上次打招呼时间戳
     * @param greetCount    已打招呼次数
     */
    private static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 5) return false;      // 最多打5次
        // The cap of 5 is checked before the 60 s interval. A lastGreetTime of 0 always passes the
        // interval check.
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000; // 间隔>=60秒
    }

    /**
     * 判断消息是否在可撤回时间内（发送后3分钟内）
     */
    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 判断会员是否已过期
     */
    protected boolean isVipExpired(long expireTime) {
        // An expiry of zero or less counts as expired. An expiry equal to the current time still
        // counts as active.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 计算会员剩余天数（不足一天按一天计），已到期返回0
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day in ms: 1 ms left gives 1 day, and 86400001 ms gives 2.
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 校验用户输入的昵称
     * 仅允许 1-16 个字符，不允许字母+数字+下划线以外的字符
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 判断消息列表是否需要显示发送时间
     * 超过5分钟则显示
     */
    protected boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        // A lastMsgTime of zero or less always shows the time.
        if (lastMsgTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap of exactly 5 minutes does not
        // show the time.
        return Math.abs(currentMsgTime - lastMsgTime) > 5 * 60 * 1000L;
    }

    /**
     * 将性别code转为文本
     * "M" → "Male", "F" → "Female", 其他 → "Unknown"
     */
    public String resolveSexLabel(String sexCode) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown", and "m"
        // matches like "M".
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    /**
     * 校验帖子内容长度
     * 规则：不能为空（除非有图），最长不超过200字
     * @return true 表示合法
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content != null ? content.trim() : "";
        // Text that is only whitespace counts as empty, so it passes only when there is at least
        // one image. The 200 limit applies to the trimmed length.
        if (text.isEmpty() && imageCount > 0) return true;
        if (text.isEmpty() && imageCount <= 0) return false;
        return text.length() <= 200;
    }

    /**
     * 价格（分）→ 元文本（去除.00后缀）
     */
    private static String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 截断昵称显示（超过指定长度加"..."）
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns truncation off. Otherwise the result can reach
        // maxLength + 3 characters, so ("abcdef", 4) gives "abcd...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 判断语音时长是否合法
     * @param durationMs 时长（毫秒）
     * @return true 表示合法（1s ~ 15s）
     */
    private static boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    /**
     * 判断是否可以继续加载更多：本次返回数量达到每页数量时认为还有更多
     * @param loadedCount 本次返回数量
     * @param pageSize    每页数量
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page is taken to mean more may follow. A pageSize of zero or less always stops
        // loading.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 根据图片数量返回网格列数（1张→1列，2/4张→2列，其余→3列）
     */
    public int getImageGridSpan(int imageCount) {
        // Zero and negative counts also get one column. A count of 3, or 5 and above, gets three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
