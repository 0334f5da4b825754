/*
 * Stateless checks and formatters cover membership expiry, prices, badges, chat ids, verification
 * codes and feed layout. No fields are shared and no method calls another, so each can be changed
 * on its own. Time-based methods read System.currentTimeMillis() on each call, so the same input
 * can give a different result later. Out-of-range input is clamped or answered with a fallback
 * value instead of an exception.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日记验证器
 * 负责处理辅助校验与逻辑处理。
 */
public class DiaryValidator {

    private static String formatWealthValue(long amount) {
        // Negative amounts print as "0"; 1500 reads "1.5k", 2,500,000 reads "2.5m", and 999,999
        // rounds to "1000.0k" because the switch to millions happens only at 1,000,000.
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    private String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) {
            return "";
        }
        // Ordering the two ids lexicographically gives both users the same key: ("b", "a") and
        // ("a", "b") both yield "a:b"; a null id gives an empty string.
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + ":" + targetUserId
                : targetUserId + ":" + myUserId;
    }

    // 1. 计算VIP剩余天数
    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds up, so 1 ms left counts as 1
        // day and 36 hours as 2; a membership that has expired or expires right now gives 0.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    // 2. 计算礼物总价
    private static long getGiftCoinCost(int unitPriceCent, int count) {
        // A count below 1 is charged as 1 and a negative price as 0; the long cast comes before
        // the multiply, so the product does not wrap.
        return (long) Math.max(unitPriceCent, 0) * Math.max(count, 1);
    }

    // 3. 判断VIP是否需要续费提示
    public static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and within 7 days (604,800,000 ms).
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 4. 格式化金额分转元
    private String formatPriceText(long cents) {
        // 1500 cents gives "15.00", which is trimmed to "15"; 1505 stays "15.05".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 5. 获取VIP等级角标文案
    private String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, higher levels append the number ("SVIP3"), and zero or
        // a negative level shows nothing.
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 6. 判断是否可以撤回消息
    public boolean canRecallMessage(long sendTime) {
        // Unset send times are rejected; otherwise the 5-minute window is inclusive, and future
        // send times also pass.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    // 7. 计算消息未读角标
    public static String getUnreadBadgeText(int count) {
        // Counts above 999 collapse to "999+", and non-positive counts give an empty badge.
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Instance form of the same 999+ badge rule that getUnreadBadgeText applies.
     */
    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    // 9. 格式化会话时间
    public static String getChatTimeLabel(long timeMillis) {
        // Negative deltas from future timestamps read "just now"; buckets truncate, so 119 minutes
        // reads "1 h ago".
        long delta = System.currentTimeMillis() - timeMillis;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        // A message a day or older shows month, day and time without the year, in the default time
        // zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    // 10. 计算语音消息计费
    protected long getMinuteCharge(int seconds, int minutePriceCent) {
        if (seconds <= 0 || minutePriceCent <= 0) {
            return 0;
        }
        // Partial minutes round up, so 61 seconds bill as 2 minutes and a price of 50 cents gives
        // 100.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * minutePriceCent;
    }

    // 11. 检查验证码是否合法
    protected boolean isValidVerifyCode(String code) {
        // The code must be exactly 4 characters, each passing Character.isDigit, which also
        // accepts digits from other Unicode scripts.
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

    // 12. 格式化动态发布时间
    protected String getPostTimeText(long timeMillis) {
        java.util.Calendar nowCalendar = java.util.Calendar.getInstance();
        java.util.Calendar timeCalendar = java.util.Calendar.getInstance();
        timeCalendar.setTimeInMillis(timeMillis);
        // A timestamp from a different calendar year in the default time zone always shows the
        // full date.
        if (nowCalendar.get(java.util.Calendar.YEAR) != timeCalendar.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
        }
        // A difference of 0 shows the time, 1 shows "yesterday", and any other difference,
        // including negative ones for future times, shows month and day.
        int dayDiff = nowCalendar.get(java.util.Calendar.DAY_OF_YEAR)
                - timeCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCalendar.getTime());
    }

    // 13. 计算月均值
    private String calculateMonthlyAverage(int totalIncome, int months) {
        if (months <= 0) {
            return "0";
        }
        // Divides as a float to one decimal, so 1000 over 3 gives "333.3"; zero or negative months
        // give "0".
        return String.format(Locale.US, "%.1f", (float) totalIncome / months);
    }

    // 14. 判断是否可发送打招呼：当日次数未满 20 且距上次发送满 10 秒
    public boolean canSendGreeting(long lastSendTime, int sentCount) {
        // The count limit is checked first; a lastSendTime of 0 passes the 10-second interval,
        // because the gap is then the whole current time.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    // 15. 处理手机号脱敏
    private static String formatDisplayPhone(String phone) {
        // Input of seven or more characters keeps its first 3 and last 4 characters around "****";
        // shorter or null input is returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 16. 获取性别文本
    private static String getGenderText(String sex) {
        // The match is case-insensitive with the literal as receiver, so null falls through to
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 17. 格式化金额分转元
    private static String formatCentToYuan(long cents) {
        // Negative amounts keep the sign: -250 gives "-2.50" and -300 gives "-3".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 18. 计算图片网格列数
    protected int getImageGridSpan(int imageCount) {
        // One image or none uses one column, 2 or 4 images use a two-column grid, and every other
        // count uses three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
