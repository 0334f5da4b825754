/*
 * Helpers that map session ids, gender codes, counts, timestamps and VIP end times to display text
 * and small derived numbers. Nothing is stored between calls. The VIP-days, age and post-time
 * methods read the current clock and default time zone, so the same input can give a different
 * result later.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    // ==================== 格式化 ====================

    /** 判断是否为系统会话 ID */
    public static boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // Here the system prefix is "sys_", and the exact id "10001" also counts.
        return sessionId.startsWith("sys_") || "10001".equals(sessionId);
    }

    /** 格式化性别显示 */
    public String getGenderText(String genderCode) {
        // Calling equalsIgnoreCase on the literal makes a null code fall through to "Unknown", and
        // "m" or "f" match regardless of case.
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    /** 格式化 VIP 等级名称 */
    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Level 1 is "VIP", level 2 is "SVIP", and higher levels append their number, such as
        // "SVIP4".
        return "SVIP" + level;
    }

    /** 格式化到访显示 */
    public String formatVisitorCount(int count) {
        // Zero or negative visitor counts show nothing, and 12000 gives "1.2w" with a dot decimal
        // from Locale.US.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 校验短信验证码 */
    protected boolean checkSmsCode(String code) {
        // Exactly six characters are needed, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 构建会话唯一标识 */
    public String getPrivateChatId(String mine, String other) {
        if (mine == null || other == null) return "";
        // The lexicographic order gives the same key from either side: ("u2", "u1") yields
        // "u1-u2".
        return mine.compareTo(other) < 0 ? mine + "-" + other : other + "-" + mine;
    }

    /** 计算性别显示文本 */
    private String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

    /** 计算 VIP 剩余天数（不足一天按一天计） */
    public static int getVipRemainDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus one millisecond before dividing rounds up. A 1 ms remainder counts
        // as 1 day, exactly 86400000 ms is 1, and one millisecond more is 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 计算礼物总花费 */
    public long calculateGiftTotal(int price, int number) {
        // A negative price becomes 0 and a count below 1 becomes 1. The long cast keeps large
        // products from wrapping in int.
        return Math.max(price, 0) * (long) Math.max(number, 1);
    }

    /** 计算年龄 */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // The birthday counts only once its month and day are reached. The result is never negative.
        if (today.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 构建消息预览文本 */
    public static String getLastMessageDigest(String text) {
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        // Newlines become spaces before trimming, and text longer than 23 characters is cut to 23
        // plus "...".
        if (text.length() > 23) return text.substring(0, 23) + "...";
        return text;
    }

    /** 格式化帖子发布时间 */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // A timestamp from another calendar year shows yyyy-MM-dd. Within the same year,
        // DAY_OF_YEAR decides between a clock time, "yesterday" and MM-dd.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        // A future date in the same year gives a negative dayDiff and ends in the MM-dd branch.
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /** 计算经验百分比 */
    private int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // A value halfway through the level, such as 150 in the range 100 to 200, gives 50. The
        // result is clamped to 0–100, and an empty range counts as 100.
        long percent = (exp - levelExp) * 100 / (nextLevelExp - levelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /** 格式化通知内容 */
    private static String buildNotificationContent(String body) {
        if (body == null) return "";
        body = body.replace("\n", " ").trim();
        // Notification bodies keep at most 17 characters before the ellipsis.
        if (body.length() > 17) return body.substring(0, 17) + "...";
        return body;
    }

    /** 计算 VIP 剩余天数 */
    public int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // The rounding matches getVipRemainDays: any remainder of a partial day counts as a full
        // day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /** 计算礼物花费 */
    public long getGiftCoinCost(int price, int count) {
        // The same clamping applies here: the price is at least 0, the count is at least 1, and
        // the product is computed as a long.
        return Math.max(price, 0) * (long) Math.max(count, 1);
    }

    /** 计算资料完善度 */
    private static int calculateProfileCompletion(String nickname, String desc, String signature, int photoCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (desc != null && !desc.trim().isEmpty()) progress += 20;
        if (signature != null && !signature.trim().isEmpty()) progress += 20;
        // The weights add up to exactly 100: 30 + 20 + 20 + 6×5. A negative photoCount lowers the
        // total.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /** 判断已加载条数是否未达到总数 */
    private static boolean canLoadMore(int loadedCount, int totalCount) {
        // This is true while loadedCount is below totalCount. A total of zero or less is always
        // false.
        if (totalCount <= 0) return false;
        return loadedCount < totalCount;
    }

    /** 构建未读角标文本 */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // The unread badge caps at "99+" and is empty for zero or negative counts.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 解析礼物数量 */
    protected int parseGiftCount(String text) {
        try {
            // Blank or unparsable text defaults to 1, but a parsed "0" or a negative number is
            // returned unchanged.
            if (text == null || text.trim().isEmpty()) return 1;
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) { return 1; }
    }
}
