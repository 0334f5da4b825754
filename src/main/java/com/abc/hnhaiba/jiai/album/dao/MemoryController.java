/*
 * Stateless helpers that turn counts, timestamps, IDs and profile fields into display strings or
 * small numeric results, such as membership labels, relative activity text, zodiac names, ages and
 * grid column counts. No fields are kept, so each method depends only on its arguments, except
 * that the time-based ones also read the system clock and default time zone or locale, which makes
 * their output change from call to call. The methods never call each other, and no call order is
 * required.
 */
package com.abc.hnhaiba.jiai.album.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    /**
     * VIP 等级标签
     * Level 1 -> VIP
     * Level 2 -> SVIP
     * @param level VIP 等级
     * @return 等级标签文本，空等级返回空字符串
     */
    public String getVipLevelName(int level) {
        // Zero and negative levels both mean no label; levels above 2 append the number, so level
        // 5 gives "SVIP5".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 本地赞数更新逻辑
     * @param currentCount 当前赞数
     * @param isPositive true 增加，false 减少
     * @return 更新后的数字，下限为 0
     */
    protected int updatePraiseCount(int currentCount, boolean isPositive) {
        // Decrementing from 0 stays at 0 instead of reaching -1; incrementing has no upper clamp.
        return isPositive ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // 昵称超长时截取前 max 个字符并追加省略号
    protected String limitNicknameLength(String name, int max) {
        if (name == null) return "";
        // A max of 0 or less turns truncation off; with max 3, "abcdef" becomes "abc...", so a cut
        // result is max plus three characters long.
        return (max > 0 && name.length() > max) ? name.substring(0, max) + "..." : name;
    }

    // 定义获取私信ID的方法
    // 逻辑：将两个用户的ID按照字典序排序并拼接，确保 A->B 和 B->A 生成的 ID 是一样的
    public static String getPrivateChatId(String id1, String id2) {
        if (id1 == null || id2 == null) return "";
        // Ordering by compareTo makes the pair symmetric, so ("b","a") and ("a","b") both give
        // "a-b"; equal IDs give "x-x".
        return id1.compareTo(id2) < 0 ? id1 + "-" + id2 : id2 + "-" + id1;
    }

    // 礼物总价：单价下限为 0，数量下限为 1
    private long calculateGiftTotal(int price, int count) {
        // The price is widened to long before multiplying, so the product is computed in 64 bits;
        // price -5 with count 0 becomes 0 * 1 = 0.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 将毫秒时间戳转换为 "Online" 等状态的逻辑
    protected String formatLastActiveTime(long lastActiveTimestamp) {
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        // Integer division truncates, so 299,999 ms gives 4 minutes and "Online"; a timestamp in
        // the future gives a negative count that also maps to "Online".
        long minutes = diff / (1000 * 60);

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // 1440 minutes is one day; 130 minutes shows as "Active 2 h ago" because the hours are
        // truncated.
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String ellipsizeNickname(String nickName, int max) {
        if (nickName == null) return "";
        if (max > 0 && nickName.length() > max) {
            return nickName.substring(0, max) + "...";
        }
        return nickName;
    }

    private String formatVipExpireDate(long expireTime) {
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared; the
        // date is rendered in the default time zone.
        return expireTime <= 0 ? "" : "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // 月均值计算
    protected String calculateMonthlyAverage(int totalGrowth, int monthsUsed) {
        if (monthsUsed <= 0) return "0";
        float average = (float) totalGrowth / monthsUsed;
        // 保留一位小数，方便 UI 展示。例如 "12.5"
        return String.format(Locale.US, "%.1f", average);
    }

    protected boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // The window is open just after now and closed at exactly three days ahead; an expiry
        // already passed gives a non-positive diff and false. The L suffix makes the product a
        // long.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 魅力值格式化：1000 以下显示真实数字，1000 以上显示 k 缩写，百万以上显示 m 缩写
    public static String formatCharmValue(long charm) {
        if (charm < 1000) {
            // Negative values are shown as "0".
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000) {
            // Locale.US fixes the decimal point, so 1500 gives "1.5k" and 2,500,000 gives "2.5m"
            // on any device.
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        // 1,240 gives "1.2k" and 12,345 gives "1.2w"; zero and negative counts give an empty
        // string.
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    //平均数计算
    public String getAveragePerMonth(int totalCount, int monthCount) {
        // A month count of 0 or less returns "0" before dividing; 7 over 3 gives "2.3".
        if (monthCount <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    // 通用缩略图 URL 构建：在原 URL 基础上追加缩略图参数
    private String buildThumbnailUrl(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        // Checking for "?" keeps a single query string: "a.jpg" becomes "a.jpg?thumb=200" and
        // "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200"; null, empty or width 0 returns the input
        // unchanged.
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "thumb=" + widthPx;
    }

    // 根据出生月日推算星座名称
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                          "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the first day of the month that belongs to the next sign: month 1 day 19
        // stays Capricorn, day 20 becomes Aquarius, and month 12 day 22 wraps through (11 + 1) %
        // 12 back to Capricorn. The day itself is not range-checked.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[day < boundaries[index] ? index : (index + 1) % 12];
    }

    // 判断是否为官方系统会话
    public boolean isSystemConversation(String convId) {
        // Matches either the "system_" prefix or that one exact ID; the null test runs first so
        // isEmpty is never called on null.
        return convId != null && !convId.isEmpty() && (convId.startsWith("system_") || "10001".equals(convId));
    }

    // 根据出生时间戳计算当前实际年龄
    private int getAgeFromBirthday(long birthDay) {
        if (birthDay <= 0) return 0;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDay);
        // With a year difference of 30, a birthday later in the year than today gives 29; Calendar
        // fields use the default time zone for both dates.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth month and day. Future
        // births clamp to 0.
        if (today.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 安全解析用户等级字符串为整数，空值或非法值返回默认等级 1
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        // Trimming lets " 3 " parse as 3; text that does not fit an int throws
        // NumberFormatException and falls back to 1.
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    // 判断当前用户余额是否足够支付指定数量的礼物
    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast applies to giftPrice before the multiply, so price times count is computed as a
        // long; neither price nor count is clamped.
        return balance >= (long) giftPrice * count;
    }

    // 九宫格列数计算：1 张图 1 列，2 或 4 张图 2 列，其余 3 列
    protected int calculateGridColumns(int count) {
        // Zero and negative counts also give 1 column; 3, 5 and 9 images give 3.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
