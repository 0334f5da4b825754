/*
 * Stand-alone helpers for chat, gifts, membership, phone and code checks, and feed labels. Each
 * turns its arguments, plus the system clock for the time-based ones, into a label, a number or a
 * yes/no answer. The class keeps no fields and no method calls another. Relative-time methods
 * bucket the elapsed milliseconds into minutes, hours and days. Absolute dates are formatted with
 * a new SimpleDateFormat on each call, in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 功能：交友与会话原子方法集合。
 * 工作流程：每个方法都封装一个独立的聊天、礼物、会员或校验相关处理逻辑。
 */
public class TravelManager {
    /**
     * Rounds the remaining milliseconds up to whole days. 1 ms left gives 1, and an expiry at or
     * before now gives 0.
     */
    private static int getVipRemainDays(long vipEndTime) {

        long left = vipEndTime - System.currentTimeMillis();

        if (left <= 0) {
            return 0;
        }

        return (int) ((left + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }
    /**
     * Counts the ascending thresholds the score reaches and stops at the first miss, giving 0 to
     * 5. A score of 250 passes 10, 99 and 207, giving 3.
     */
    protected int getIntimacyLevel(int score) {

        int level = 0;
        int[] fibonacci = {10, 99, 207, 520, 1314};
        int fibonaccisize = fibonacci.length;
        for (int i = 0; i < fibonaccisize; i++) {
            if (score >= fibonacci[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }
    private int calculateVipLeftDays(long vipExpireTime) {

        long diff = vipExpireTime - System.currentTimeMillis();

        /*
         * 已经过期
         *
         */
        if (diff <= 0) {
            return 0;
        }

        /*
         * 向上取整
         *
         * 例如：
         * 剩余5小时
         * 显示1天
         */
        int day = (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000));

        return day;
    }
    /**
     * Under Locale.US the separator is always a dot. Only an exact ".00" ending is stripped, so
     * 1950 stays "19.50".
     */
    private static String formatCentToYuan(long cent) {

        /*
         * long 分
         * =======================
         * 1999 -> 19.99
         * 2000 -> 20
         */
        double yuan = cent / 100.0;

        String text =
                String.format(Locale.US, "%.2f", yuan);

        /*
         * 去掉多余 .00
         */
        if (text.endsWith(".00")) {

            return text.substring(
                    0,
                    text.length() - 3
            );
        }

        return text;
    }
    private static boolean checkMobileNumber(String phone) {

        if (phone == null) {
            return false;
        }

        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Needs exactly 6 characters, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts.
     */
    private boolean checkSmsCode(String code) {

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
     * The match ignores case. Null or any other value gives "Unknown".
     */
    public static String getGenderText(String sex) {

        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
    private static String getOnlineStatusText(long lastActiveTime) {

        long now = System.currentTimeMillis();

        // Elapsed time is truncated to whole minutes, and the minutes choose the bucket. 150
        // minutes gives "Active 2 h ago". A future lastActiveTime gives negative minutes and reads
        // "Online".
        long minutes = (now - lastActiveTime) / (1000 * 60);

        if (minutes < 5) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        long hours = minutes / 60;

        if (hours < 24) {
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }
    /**
     * Recall is allowed up to and including 2 minutes after sending. A zero or negative send time
     * is treated as unset and refused.
     */
    private static boolean isMessageRecallable(
            long sendTime
    ) {

        if (sendTime <= 0) {

            return false;
        }

        long existTime =
                System.currentTimeMillis()
                        - sendTime;

        return existTime
                <= 2 * 60 * 1000;
    }
    private boolean isOfficialAccount(String userCode){

        if(userCode==null||userCode.isEmpty())return false;

        // A code counts as official if it has the "sys_" prefix or equals the fixed code "10001".
        return userCode.startsWith("sys_")||"10001".equals(userCode);
    }
    /**
     * Negative counts become 0 and unit prices below 1 become 1. The long multiplication keeps
     * large totals from wrapping around int.
     */
    public static long getGiftCoinCost(
            int giftCount,
            int singleGiftCoin
    ) {

        giftCount =
                Math.max(giftCount, 0);

        singleGiftCoin =
                Math.max(singleGiftCoin, 1);

        return (long) giftCount
                * (long) singleGiftCoin;
    }
    /**
     * The discount is clamped into 0..100 and the result is truncated by integer division, so 999
     * at 50 gives 499.
     */
    public int calculateDiscountPrice(
            int price,
            int discount
    ) {

        discount =
                Math.max(0,
                        Math.min(
                                100,
                                discount
                        )
                );

        return price
                * discount
                / 100;
    }
    /**
     * Orders the two codes lexicographically so both participants build the same id: "b" with "a"
     * and "a" with "b" both give "a:b". A null on either side gives an empty string.
     */
    private static String getPrivateChatId(
            String selfCode,
            String otherCode
    ) {

        if (selfCode == null
                || otherCode == null) {

            return "";
        }

        if (selfCode.compareTo(otherCode) < 0) {

            return selfCode + ":" + otherCode;
        }

        return otherCode + ":" + selfCode;
    }
    public static String getChatTimeLabel(
            long messageTime
    ) {

        long diff =
                System.currentTimeMillis()
                        - messageTime;

        // A negative difference, from a time later than now, also lands here as "just now".
        if (diff < 60 * 1000) {

            return "just now";
        }

        if (diff < 60 * 60 * 1000) {

            return diff / (60 * 1000)
                    + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {

            return diff / (60 * 60 * 1000)
                    + " h ago";
        }

        // Anything a day or older shows month, day and time, formatted in the default time zone.
        return new SimpleDateFormat(
                "MM/dd HH:mm",
                Locale.getDefault()
        ).format(
                new Date(messageTime)
        );
    }
    /**
     * Keeps the first 3 and last 4 characters and puts exactly four asterisks between them, so
     * "12345678901" gives "123****8901". Null or strings shorter than 7 are returned unchanged.
     */
    protected String formatDisplayPhone(String phone) {

        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    /**
     * Negative values show "0". Below a million the value is shown in thousands and above that in
     * millions, so 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatWealthValue(long value) {

        if (value < 1000) {

            return String.valueOf(
                    Math.max(value, 0)
            );
        }

        if (value < 1000000) {

            double result =
                    value / 1000.0;

            return String.format(
                    Locale.US,
                    "%.1fk",
                    result
            );
        }

        double result =
                value / 1000000.0;

        return String.format(
                Locale.US,
                "%.1fm",
                result
        );
    }
    /**
     * Uses the same buckets as getChatTimeLabel, but older messages use a dash between month and
     * day.
     */
    public String formatConversationTime(long messageTime) {

        long diff =
                System.currentTimeMillis()
                        - messageTime;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {

            return diff / (60 * 1000)
                    + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {

            return diff / (60 * 60 * 1000)
                    + " h ago";
        }

        SimpleDateFormat format =
                new SimpleDateFormat(
                        "MM-dd HH:mm",
                        Locale.getDefault()
                );

        return format.format(
                new Date(messageTime)
        );
    }
    /**
     * Zero or negative counts give "0". Larger counts use the k and w buckets, so 1234 gives
     * "1.2k".
     */
    private static String formatCommentCount(int count) {

        if (count <= 0) {
            return "0";
        }

        if (count < 1000) {

            return String.valueOf(count);
        }

        if (count < 10000) {

            return String.format(Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    /**
     * Compares calendar fields in the default time zone. A different year shows the full date, the
     * same day of the year shows the time, the previous day shows "yesterday", and any other day
     * that year shows month and day.
     */
    private static String getPostTimeText(long createTime) {

        Calendar now = Calendar.getInstance();

        Calendar target = Calendar.getInstance();

        target.setTimeInMillis(createTime);

        /*
         * 1.跨年显示
         */
        if (now.get(Calendar.YEAR)
                != target.get(Calendar.YEAR)) {

            SimpleDateFormat format =
                    new SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                    );

            return format.format(target.getTime());
        }

        /*
         * 2.天数差
         */
        int diffDay =
                now.get(Calendar.DAY_OF_YEAR)
                        - target.get(Calendar.DAY_OF_YEAR);

        /*
         * 3.今天
         */
        if (diffDay == 0) {

            SimpleDateFormat format =
                    new SimpleDateFormat(
                            "HH:mm",
                            Locale.getDefault()
                    );

            return format.format(target.getTime());
        }

        /*
         * 4.昨天
         */
        if (diffDay == 1) {

            return "yesterday";
        }

        /*
         * 5.当年其他日期
         */
        SimpleDateFormat format =
                new SimpleDateFormat(
                        "MM-dd",
                        Locale.getDefault()
                );

        return format.format(target.getTime());
    }
    /**
     * Same buckets as formatCommentCount: 9500 gives "9.5k" and 25000 gives "2.5w".
     */
    public String formatLikeCount(int count) {

        if (count <= 0) {

            return "0";
        }

        if (count < 1000) {

            return String.valueOf(count);
        }

        if (count < 10000) {

            return String.format(
                    Locale.US,
                    "%.1fk",
                    count / 1000f
            );
        }

        return String.format(
                Locale.US,
                "%.1fw",
                count / 10000f
        );
    }

}
