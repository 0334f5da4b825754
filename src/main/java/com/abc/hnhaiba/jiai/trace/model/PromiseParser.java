/*
 * Text formatting and parsing helpers: prices in cents, durations, large counts, relative times,
 * user levels, membership expiry, paging offsets and code and phone checks. Methods depend only on
 * their arguments. The time-based ones also read the clock and the default locale and zone.
 * Instances hold no state. Several methods match ones in the other model classes, sometimes with
 * different limits, such as the three-minute online window here.
 */
package com.abc.hnhaiba.jiai.trace.model;

import java.util.Locale;

public class PromiseParser {
    public static String formatPriceText(long priceCents) {
        // Formats cents with two decimals, then drops a ".00" ending. So 1999 gives "19.99", 2000
        // gives "20", and 2050 stays "20.50". Locale.US keeps the decimal point a dot.
        String result = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** 动态发布时间 */
    private String formatMomentPublishTime(long createTime) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar itemCal = java.util.Calendar.getInstance();
        itemCal.setTimeInMillis(createTime);
        if (now.get(java.util.Calendar.YEAR) != itemCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - itemCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(itemCal.getTime());
        }
    }

    /** 月均值 */
    private String getAveragePerMonth(int totalPeople, int months) {
        // Averages with one decimal, so 10 people over 4 months gives "2.5". A non-positive month
        // count returns "0" instead of dividing.
        if (months <= 0) return "0";
        float avg = (float) totalPeople / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    /** 解析 #话题 标签 */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 判断会员是否已过期 */
    public boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. Otherwise only a time already past counts, so
        // an expiry equal to now is not expired yet.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 解析用户等级，无效时为 1 */
    public static int parseUserLevel(String levelStr) {
        // Trims and parses as a base-10 int. Null, blank, non-numeric or out-of-range text gives
        // 1, while "0" and negative numbers parse as given.
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    /** 点赞数增减 */
    private int updatePraiseCount(int praiseCount, boolean increase) {
        // Increasing adds one. Decreasing stops at zero.
        if (increase) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /** 等级进度百分比（0~100） */
    private int getLevelProgress(long exp, long curLevelExp, long nextLevelExp) {
        if (nextLevelExp <= curLevelExp) return 100;
        // Computes clamped progress: exp 450 between 400 and 600 gives 50*100/200 = 25.
        long progress = (exp - curLevelExp) * 100 / (nextLevelExp - curLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /** 粉丝数字 */
    public String formatFansCount(int count) {
        // Formats with k/w like PromiseController.getPraiseText, so 12345 gives "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /** 语音时间格式化 */
    public static String formatVoiceDuration(int seconds) {
        // Negative seconds become 0. Under an hour the format is mm:ss (75 gives "01:15").
        // Otherwise it is h:mm:ss with unpadded hours (3725 gives "1:02:05").
        int value = Math.max(seconds, 0);
        int hours = value / 3600;
        int remainder = value % 3600;
        int minutes = remainder / 60;
        int secs = remainder % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /** 官方账号 */
    protected boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Ids starting with "system_", or equal to "8888", are official. Null or empty is not.
        return accountId.startsWith("system_") || "8888".equals(accountId);
    }

    /** 下一页偏移 */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is treated as 0, so (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(pageSize, 0);
        return safeOffset + safeLimit;
    }

    /** 昵称截断 */
    private String limitNicknameLength(String name, int maxUnit) {
        // Cuts to maxUnit chars plus "...". A non-positive maxUnit keeps the name.
        if (name == null) return "";
        if (maxUnit > 0 && name.length() > maxUnit) {
            return name.substring(0, maxUnit) + "...";
        }
        return name;
    }

    /** 手机号 */
    public static boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // Requires 11 digits, the first 1 and the second from 3 to 9, matched against the whole
        // string.
        return phone.matches("1[3-9]\\d{9}");
    }

    /** 消息显示 */
    protected String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to placeholders. Other values give "".
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 最后一次活跃时间 */
    public static String formatLastActiveTime(long lastActiveTime) {
        // Works like the other online-status methods, but "Online" holds only under 3 minutes. 150
        // minutes gives "Active 2 h ago".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 3) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 1440) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    /** 升级进度百分比 */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // Computes the same clamped percentage, and equal bounds give 100.
        if (maxExp <= minExp) return 100;
        long per = (currentExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, per));
    }

    /** 验证码校验（4位数字） */
    private static boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String getPraiseText(int praise) {
        // Gives a compact k/w count, such as 9500 becoming "9.5k". Zero or negative gives "".
        if (praise <= 0) return "";
        if (praise < 1000) return String.valueOf(praise);
        if (praise < 10000) return String.format(Locale.US, "%.1fk", praise / 1000f);
        return String.format(Locale.US, "%.1fw", praise / 10000f);
    }

    /** 礼物总价 */
    private static long calculateGiftTotal(int buyNum, int unitPrice) {
        // Negative quantities count as 0 and prices below 1 count as 1. Multiplying in long lets
        // 100000 items at 100000 give 10,000,000,000 without int overflow.
        int safeNum = Math.max(buyNum, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeNum * safePrice;
    }
}
