/*
 * Stand-alone display, validation and pricing helpers for profiles, chats, membership and posts.
 * Each reads only its arguments and, where time matters, the system clock. The class holds no
 * fields and no method calls another, so they can be used separately. Text outputs are trimmed,
 * capped or masked for display, and numeric ones are clamped so negative or zero inputs fall back
 * to 0, 1, an empty string or false.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：交友与会话辅助业务逻辑方法集合。
 * 工作流程：每个方法封装一个独立的格式化、解析、校验或计算逻辑。
 */
public class TravelPresenter {
    /**
     * Uses a 10-minute online window, then whole minutes, then whole hours. 90 minutes gives
     * "Active 1 h ago".
     */
    private static String formatLastActiveTime(long lastActiveTime) {

        long diff =
                System.currentTimeMillis()
                        - lastActiveTime;

        long minute =
                60 * 1000;

        /*
         * 在线
         */
        if (diff < 10 * minute) {
            return "Online";
        }

        /*
         * 60分钟内
         */
        if (diff < 60 * minute) {

            return "Active "
                    + (diff / minute)
                    + " min ago";
        }

        /*
         * 24小时内
         */
        if (diff < 24 * 60 * minute) {

            return "Active "
                    + (diff / (60 * minute))
                    + " h ago";
        }

        /*
         * 离线
         */
        return "Offline";
    }
    /**
     * A month out of 1..12 gives an empty string. day is not range-checked: any value below the
     * month's cutoff counts as before the change.
     */
    protected String resolveZodiacSign(int month, int day) {

        if (month < 1 || month > 12) {
            return "";
        }

        /*
         * 每月星座切换日期
         */
        int[] daysArr =
                {
                        20, // 1月 摩羯
                        19, // 2月 水瓶
                        21, // 3月 双鱼
                        20, // 4月 白羊
                        21, // 5月 金牛
                        22, // 6月 双子
                        23, // 7月 巨蟹
                        23, // 8月 狮子
                        23, // 9月 处女
                        24, // 10月 天秤
                        23, // 11月 天蝎
                        22  // 12月 射手
                };

        String[] signs =
                {
                        "Capricorn",
                        "Aquarius",
                        "Pisces",
                        "Aries",
                        "Taurus",
                        "Gemini",
                        "Cancer",
                        "Leo",
                        "Virgo",
                        "Libra",
                        "Scorpio",
                        "Sagittarius"
                };

        int index;

        /*
         * 当前日期在本月切换前
         */
        if (day < daysArr[month - 1]) {

            index = month - 1;

        } else {

            index = month;

        }

        // Month 12 on or after day 22 gives index 12, which the modulo wraps back to Capricorn.
        return signs[index % 12];
    }
    /**
     * Partial days round up, so 1 ms left gives 1. An expiry at or before now gives 0.
     */
    public int calculateVipLeftDays(long expireTime) {

        long diff =
                expireTime - System.currentTimeMillis();

        /*
         * 已过期
         */
        if (diff <= 0) {
            return 0;
        }

        /*
         * 向上取整
         *
         * 例如：
         * 剩余12小时
         * = 1天
         */
        int day =
                (int) (
                        (
                                diff
                                        + 24 * 60 * 60 * 1000L
                                        - 1
                        )
                                / (
                                24 * 60 * 60 * 1000L
                        )
                );

        return day;
    }
    /**
     * Keeps the first 3 and last 4 characters around four asterisks, so "12345678901" gives
     * "123****8901". Null or strings shorter than 7 come back unchanged.
     */
    public static String formatDisplayPhone(String phone) {

        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isVipExpired(long expireTime) {

        /*
         * 1. 从未开通
         */
        if (expireTime <= 0) {
            return true;
        }

        /*
         * 2. 已过期
         */
        if (expireTime < System.currentTimeMillis()) {
            return true;
        }

        /*
         * 3. 仍在有效期
         */
        return false;
    }

    /**
     * A null on either side gives an empty string. Otherwise lexicographic order decides which
     * code comes first.
     */
    public static String getPrivateChatId(String myUserCode, String otherUserCode) {

        if (myUserCode == null || otherUserCode == null) {

            return "";
        }

        /*
         * 保证A-B 和B-A生成同一个chatId
         */
        if (myUserCode.compareTo(otherUserCode) < 0) {

            return myUserCode + ":" + otherUserCode;
        }

        return otherUserCode + ":" + myUserCode;
    }
    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 999, such as
     * 1000, shows "999+".
     */
    protected String getUnreadBadgeText(int unreadCount) {

        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 999) {
            return "999+";
        }

        return String.valueOf(unreadCount);
    }
    /**
     * Joins up to 4 trimmed tags with " / ". Null or blank entries are skipped and do not count
     * toward the limit, so {" a ", null, "b"} gives "a / b".
     */
    public String joinProfileTags(String[] tagArray) {

        if (tagArray == null || tagArray.length == 0) {
            return "";
        }

        StringBuilder builder;
        int showCount;
        int maxShowCount;

        builder = new StringBuilder();
        showCount = 0;
        maxShowCount = 4;

        for (String tag : tagArray) {

            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (showCount > 0) {

                builder.append(" / ");
            }

            builder.append(tag.trim());

            showCount++;

            if (showCount >= maxShowCount) {
                break;
            }
        }

        return builder.toString();
    }
    /**
     * The trimmed name must be 2 to 12 ASCII letters, digits or underscores. Inner spaces or other
     * characters fail the whole-string match.
     */
    protected boolean isValidNickname(String nickname) {

        if (nickname == null) {
            return false;
        }

        String text = nickname.trim();

        if (text.length() < 2 || text.length() > 12) {
            return false;
        }

        return text.matches("[A-Za-z0-9_]+");
    }
    public String buildNotificationContent(String messageText) {

        if (messageText == null) {
            return "";
        }

        // Newlines become spaces before trimming. Text over 29 characters is cut to 29 and gets
        // "...".
        String content = messageText.replace("\n", " ").trim();

        int maxLength = 29;

        if (content.length() > maxLength) {

            return content.substring(0, maxLength) + "...";
        }

        return content;
    }
    private static long getMinuteCharge(int useSecond, int minuteCharge) {

        if (useSecond <= 0 || minuteCharge <= 0)
                return 0;

        // Rounds up to whole minutes, so 119 seconds bills 2 minutes. Zero or negative time or
        // price gives 0.
        long useMinute = (useSecond + 59) / 60;

        return useMinute * (long) minuteCharge;
    }
    protected long getGiftCoinCost(int count, int unitPrice) {

        // The count is clamped to at least 0 and the unit price to at least 1, and the long cast
        // on the count keeps the product in long.
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }
    /**
     * Needs exactly 6 characters, each passing Character.isDigit.
     */
    protected boolean isValidVerifyCode(String code) {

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
     * A zero or negative expiry gives an empty string. Otherwise the date is formatted in the
     * default locale and time zone.
     */
    public static String getMemberExpireText(long expireTime) {

        if (expireTime <= 0) {
            return "";
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

        return "Valid until " + format.format(new Date(expireTime));
    }
    protected boolean checkMobileNumber(String phone) {

        if (phone == null) {
            return false;
        }

        // The whole string must be 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return phone.matches("1[3-9]\\d{9}");
    }
    /**
     * 12345 gives "1.2w" and 9500 gives "9.5k".
     */
    public static String formatLikeCount(int likeCount){

        /*
         * 非正数
         */
        if(likeCount<=0){
            return "0";
        }

        /*
         * 1-999
         */
        if(likeCount<1000){

            return String.valueOf(likeCount);
        }

        /*
         * k单位
         */
        if(likeCount<10000){

            return String.format(
                    Locale.US,
                    "%.1fk",
                    likeCount/1000f
            );
        }

        /*
         * w单位
         */
        return String.format(
                Locale.US,
                "%.1fw",
                likeCount/10000f
        );
    }
    /**
     * The discount is clamped into 0..100 and integer division drops the remainder, so 999 at 80
     * gives 799.
     */
    public int getVipPackagePrice(
            int originPrice,
            int discount
    ) {

        discount = Math.max(0, Math.min(100, discount));

        return originPrice * discount / 100;
    }
    /**
     * Both values are clamped to at least zero, so a negative page size leaves the offset at the
     * current count.
     */
    private int calculateNextOffset(int currentCount,int pageSize){

        return Math.max(currentCount,0)+Math.max(pageSize,0);
    }
    /**
     * Collects the ASCII word after each '#' in order, keeping duplicates. "#a #a #b-c" gives
     * ["a", "a", "b"], and null or empty content gives an empty array.
     */
    private String[] extractTopicTags(
            String momentContent
    ) {

        if (momentContent == null
                || momentContent.isEmpty()) {

            return new String[0];
        }

        List<String> tagList = new ArrayList<>();

        Pattern pattern =
                Pattern.compile("#([A-Za-z0-9_]+)");

        Matcher matcher =
                pattern.matcher(momentContent);

        while (matcher.find()) {

            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }
    /**
     * Gives the same answers as isVipExpired: true when the expiry is unset (zero or negative) or
     * strictly before now.
     */
    public static boolean isMemberExpired(long expireTime){

        if(expireTime<=0){
            return true;
        }

        return expireTime<System.currentTimeMillis();
    }
}
