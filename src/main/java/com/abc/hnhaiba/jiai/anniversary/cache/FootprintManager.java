/*
 * Formats chat, gift and feed values into display text and answers checks on conversations, codes,
 * VIP expiry and balance. The class has no fields, and no method calls another, so each can be
 * used alone. getPostTimeText, needShowVipDialog and getVipRemainDays depend on the current clock,
 * and the date formatters depend on the default locale and time zone. Prices are handled in cents,
 * and charm and wealth values use k and m suffixes.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {

    /**
     * 动作：截取最后一条消息摘要。
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming. Text over 31 characters keeps its first 31
        // plus an ellipsis, at most 34 characters in all.
        String compact = content.replace("\n", " ").trim();
        if (compact.length() <= 31) {
            return compact;
        }
        return compact.substring(0, 31) + "...";
    }

    /**
     * 动作：格式化礼物价格展示文本（分转元，保留两位小数）。
     */
    private String formatPriceText(long priceCent) {
        // Cents are divided by 100 and shown with two decimals, and an exact whole amount drops
        // its .00: 1250 gives 12.50 and 1200 gives 12.
        String text = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * 获取时间文本
     */
    public static String getPostTimeText(long postTime) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(postTime);

        // Fields are compared in the default time zone. A different calendar year shows the full
        // date, even for Dec 31 viewed on Jan 1.
        boolean sameYear = nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
        }

        // Within the same year, a day-of-year difference of 0 shows the time and 1 shows
        // yesterday. Any other difference, including the negative one from a future time, shows
        // month and day.
        int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCalendar.getTime());
    }

    /**
     * 点赞数
     */
    protected String getPraiseText(int praiseCount) {
        // Non-positive counts show an empty string here; 1500 gives 1.5k and 25000 gives 2.5w.
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 动作：格式化语音时长展示文本。
     */
    protected String formatVoiceDuration(int seconds) {
        // Negative seconds clamp to 0, and hours appear only when nonzero: 125 s gives 02:05 and
        // 3725 s gives 1:02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 动作：解析消息摘要文本。
     */
    public static String resolveMessageDigest(int msgType) {
        if (msgType == 1) {
            return "[Image]";
        }
        if (msgType == 2) {
            return "[Voice]";
        }
        if (msgType == 3) {
            return "[Video]";
        }
        if (msgType == 4) {
            return "[Gift]";
        }
        if (msgType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * 动作：格式化通话时长展示文本。
     */
    private static String formatCallDuration(int second) {
        // Same layout as formatVoiceDuration, so 59 s gives 00:59 and 3600 s gives 1:00:00.
        int safeSeconds = Math.max(second, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /**
     * 入参校验：检查验证码是否为4位数字
     */
    public boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each passing Character.isDigit; null and other lengths
        // fail.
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
     * 获取礼物数量。
     */
    protected int parseGiftCount(String giftNum) {
        if (giftNum == null || giftNum.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is tolerated. Non-numeric or out-of-range text yields 0,
            // while negative numbers pass through unchanged.
            return Integer.parseInt(giftNum.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 动作：判断是否系统会话。
     * 逻辑：ID以system_开头或为8888时视为系统会话。
     */
    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A null or empty ID never counts as a system conversation; otherwise the prefix system_
        // or the exact ID 8888 qualifies.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * 动作：计算VIP到期时间并判断是否需要弹窗提醒。
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most 24 hours away.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * 格式化距离展示文本。
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the meters are truncated to an int; from 1000 up, one decimal of km is
            // shown, so 1500 gives 1.5km.
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    /**
     * 动作：生成下一页分页偏移量。
     */
    protected int getNextPageOffset(int pageIndex, int pageSize) {
        // Negatives clamp to 0 and the two values are multiplied, so 3 and 20 give 60.
        return Math.max(pageIndex, 0) * Math.max(pageSize, 0);
    }

    /**
     * 解析资料标签文本。
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            // Null and blank tags are skipped before counting, and up to five trimmed tags are
            // joined with a comma and space.
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 动作：计算礼物总价。
     */
    public long calculateGiftTotal(int price, int count) {
        int safePrice = Math.max(price, 0);
        // Count is raised to at least 1 and price to at least 0, so count 0 with price 30 gives
        // 30. The long cast keeps the product from overflowing int.
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * 动作：计算VIP剩余天数。
     */
    private static int getVipRemainDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds, so any partial day counts as a whole one.
        return (int) ((leftTime + (24L * 60L * 60L * 1000L) - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 格式化魅力值。
     */
    public String formatCharmValue(long giveCharm) {
        if (giveCharm < 1000L) {
            // Negatives show 0, 1500 gives 1.5k and 2500000 gives 2.5m.
            return String.valueOf(Math.max(giveCharm, 0L));
        }
        if (giveCharm < 1000000L) {
            return String.format(Locale.US, "%.1fk", giveCharm / 1000d);
        }
        return String.format(Locale.US, "%.1fm", giveCharm / 1000000d);
    }

    /**
     * 动作：映射VIP等级名称。
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    /**
     * 动作：按k/m规则格式化财富值。
     */
    private String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 动作：校验礼物余额是否充足。
     */
    protected boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long cast comes before the multiply, so the total cannot overflow int. A balance
        // exactly equal to the total is enough.
        long totalPrice = (long) giftPrice * giftCount;
        return balance >= totalPrice;
    }
}
