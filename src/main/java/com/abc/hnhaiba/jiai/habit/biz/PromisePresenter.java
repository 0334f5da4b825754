/*
 * Turns raw timestamps, distances, cent amounts, counts and strings into short display texts, and
 * checks codes, nicknames, recording lengths and gift affordability. There are no fields, so every
 * method is a standalone function of its arguments. The time-relative methods also read
 * System.currentTimeMillis, so their labels change as the clock moves. Date texts use the default
 * locale and time zone, while numeric texts pin Locale.US so the decimal mark is always a dot.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示文案与输入校验规则：活跃时间、距离、价格、计数、验证码、昵称等。
 */
public class PromisePresenter {

    /**
     * 根据最后活跃毫秒时间差返回展示用文案（在线 / 分钟前 / 小时前 / 离线）。
     */
    public String formatLastActiveTime(long lastActiveTime) {
        // A lastActiveTime later than now makes diffMs negative, which stays under 10 minutes and
        // returns "Online".
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long minutes = diffMs / 60000L;

        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            // Hours floor as well: 119 minutes gives "Active 1 h ago", and from 1440 minutes (one
            // day) on the text is "Offline".
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 距离展示：负数为空、千米以内取整米、千米以上 Locale.US 保留一位小数。
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 m shows "999m".
            return ((int) meters) + "m";
        }
        // Locale.US keeps a dot as the decimal mark: 2340 m becomes "2.3km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 会员到期日文案：无效时为空，否则「Valid until」+ yyyy/MM/dd。
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // A new formatter is built on each call, so no SimpleDateFormat is shared between calls;
        // the date is shown in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * 角标文本策略：非正数为空、超过 999 为「999+」、否则原数字字符串。
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 聊天时间线是否需插入时间分割：上条为 0 或间隔大于 10 分钟（600000ms）。
     */
    public static boolean shouldShowTimeDivider(long lastTimestamp, long currentTimestamp) {
        if (lastTimestamp <= 0) {
            return true;
        }
        // Math.abs gives the same result whichever message is newer; timestamps exactly 600,000 ms
        // apart get no divider because the test is strictly greater.
        long diff = Math.abs(currentTimestamp - lastTimestamp);
        return diff > 10 * 60 * 1000;
    }

    /**
     * 获取聊天时间标签（刚刚 / 分钟前 / 小时前 / 日期）。
     */
    public String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A future timestamp gives a negative diff and shows "just now"; 150,000 ms gives "2 min
        // ago" because the division floors.
        if (diff < 60000) {
            return "just now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min ago";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h ago";
        } else {
            // From 24 hours back the label switches to an absolute date with the year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 计算 VIP 剩余天数（毫秒差向上取整为天）。
     */
    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left is 1 day, exactly
        // 86,400,000 ms is 1 day, and one more ms is 2.
        return (int) ((remain + 86400000 - 1) / 86400000);
    }

    /**
     * 分→元展示：保留两位小数 %.2f，去掉末尾 .00。
     */
    public static String formatPriceText(long amountInCent) {
        double yuan = amountInCent / 100.0;
        // Rounds to two decimals, then drops only a full ".00": 1500 gives "15", 1550 gives
        // "15.50", 1999 gives "19.99".
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 4 位短信验证码。
     */
    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 访客量展示：千以下整数、万以下 .1f 千、否则 .1f 万。
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k", and 9999 gives "10.0k" because %.1f rounds 9.999; in the next
            // branch the "w" unit is ten thousand, so 25,000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * 动态文案里提取 #标签。
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // Group 1 leaves out the '#', and only ASCII letters, digits and underscore continue a
        // tag: "#a-b #a" yields [a, a], with duplicates kept in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 通话费用：通话秒数向上取整为分钟后乘每分钟单价。
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 rounds partial minutes up, so 61 s bills as 2 minutes; the long cast happens
        // before the multiply so the product cannot wrap an int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 经验进度百分比（0~100），nextLevelExp<=currentLevelExp 时满格。
     */
    private int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // This is the floored share of the way from currentLevelExp to nextLevelExp: 150 between
        // 100 and 300 gives 50 × 100 / 200 = 25. Values outside the range are clamped to 0 or 100.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 手机验证码校验，必须为 6 位数字。
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 分页下一页偏移与每页条数相加。
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0: offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 消息列表项时间展示：刚刚 / 分钟前 / 小时前 / 月日时分。
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 昵称：1~16 位且为英文、数字或下划线。
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming first means outer spaces neither count toward 16 nor fail the pattern: " bob_1
        // " passes, but "bob 1" fails.
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 图片网格列数：1 张 1 列、2/4 张 2 列、否则 3 列。
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * 礼物可送性：余额大于等于「单价 × 数量」。
     */
    public static boolean canAffordGift(long balance, int giftPrice, int count) {
        // Widening to long before multiplying keeps 100,000 × 100,000 from overflowing an int.
        return balance >= (long) giftPrice * count;
    }

    /**
     * 录音时长合法区间：[2000ms, 30000ms]。
     */
    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 2000 and 30000 pass, while 1999 and 30001 fail.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
