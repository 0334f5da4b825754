/*
 * Produces display text and yes/no rules for user activity, messages, membership, prices and
 * social counts. These cover online labels, recall windows, previews, verification codes, greeting
 * limits, like toggles, share links and paging. The class declares no fields, and every input
 * arrives as an argument. Methods that depend on time read System.currentTimeMillis() or
 * Calendar.getInstance() on each call, so answers change as time passes. Missing or invalid input
 * generally yields an empty string, 0 or false.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 记忆情感状态调度中心
 */
public class MemoryManager {

    /**
     * 最近在线状态文本计算
     */
    protected String getOnlineStatusText(long onlineTime) {
        long diff = System.currentTimeMillis() - onlineTime;
        // Elapsed time is in whole minutes, floored, and a future onlineTime gives a negative
        // value that reads as Online.
        long minute = diff / (1000 * 60);
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        // Hours are floored, so 200 minutes gives "Active 3 h ago". From 1440 minutes on, the
        // result is Offline.
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * 消息撤回时限校验（3 分钟内）
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 180,000 ms, inclusive.
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * 拼接图片缩略增强参数
     */
    public static String appendImageResizeParam(String rawUrl, int size) {
        if (rawUrl == null || rawUrl.isEmpty() || size <= 0) return rawUrl;
        // The separator is & when a query already exists and ? otherwise, so "p.png" with 120
        // becomes "p.png?thumb=120". A null or empty URL, or a non-positive size, returns rawUrl
        // unchanged.
        String joinChar = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + joinChar + "thumb=" + size;
    }

    /**
     * 生日转周岁年龄
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar duringCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        // Both calendars start at now in the default zone, and birthCal is then moved so its
        // fields compare as local dates.
        birthCal.setTimeInMillis(birthday);

        int yearGap = duringCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year is taken off while today's month and day are before the birth month and day.
        if (duringCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (duringCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && duringCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            yearGap--;
        }
        // The clamp makes a future birth time give 0 instead of a negative age.
        return Math.max(yearGap, 0);
    }

    /**
     * 评论数量格式化
     */
    public String formatCommentCount(int rawCount) {
        // Zero and negatives give an empty string.
        if (rawCount <= 0) return "";
        if (rawCount < 1000) return String.valueOf(rawCount);
        // Thousands show one decimal with k, so 1,500 gives "1.5k"; from 10,000 up the w unit is
        // used.
        if (rawCount < 10000) return String.format(Locale.US, "%.1fk", rawCount / 1000f);
        return String.format(Locale.US, "%.1fw", rawCount / 10000f);
    }

    /**
     * 会话列表预览文本截取
     */
    private static String trimMessagePreview(String rawContent) {
        if (rawContent == null) return "";
        // Line feeds become spaces before trimming.
        String cleanStr = rawContent.replace("\n", " ").trim();
        // Text over 22 chars is cut to 22 plus "...", giving 25 chars; text of exactly 22 chars
        // stays whole.
        if (cleanStr.length() > 22) {
            return cleanStr.substring(0, 22) + "...";
        }
        return cleanStr;
    }

    /**
     * 消息撤回防呆（2 分钟内）
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long timeDiff = System.currentTimeMillis() - sendTime;
        // The window is inclusive: 120,000 ms after sending is still allowed, and 120,001 ms is
        // not.
        return timeDiff <= 2 * 60 * 1000;
    }

    /**
     * 会员过期日期展示
     */
    private String getMemberExpireText(long expireTimeValue) {
        if (expireTimeValue <= 0) return "";
        // The pattern is dotted yyyy.MM.dd, and the default time zone applies.
        SimpleDateFormat expireFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String result = expireFormat.format(new Date(expireTimeValue));
        return "Expires on " + result;
    }

    /**
     * 消息占位内容转义
     */
    private static String resolveMessageDigest(int type) {
        // Types 1 to 5 map to placeholders; any other value gives "".
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 金额人性化展示
     */
    public String formatPriceText(long amountCents) {
        // Cents are divided by 100 and printed with two decimals and a dot decimal point.
        double convertVal = amountCents / 100.0;
        String formatStr = String.format(Locale.US, "%.2f", convertVal);
        // A trailing ".00" is dropped, so 1500 gives "15" and -100 gives "-1". Other amounts keep
        // both decimals, so 1550 gives "15.50" and 5 gives "0.05".
        if (formatStr.endsWith(".00")) {
            return formatStr.substring(0, formatStr.length() - 3);
        }
        return formatStr;
    }

    /**
     * 验证码校验：纯数字 + 6位长度
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        // The code must be exactly six chars with no trimming, so any space fails.
        // Character.isDigit also accepts non-ASCII decimal digits.
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int itemIdx = 0; itemIdx < verifyCode.length(); itemIdx++) {
            if (!Character.isDigit(verifyCode.charAt(itemIdx))) return false;
        }
        return true;
    }

    /**
     * 点赞次数自适应文本转换
     */
    public String getPraiseText(int rawPraise) {
        // For example, 2,500 gives "2.5k" and 25,000 gives "2.5w"; zero or less gives "".
        if (rawPraise <= 0) return "";
        if (rawPraise < 1000) return String.valueOf(rawPraise);
        if (rawPraise < 10000) return String.format(Locale.US, "%.1fk", rawPraise / 1000f);
        return String.format(Locale.US, "%.1fw", rawPraise / 10000f);
    }

    /**
     * 数字解析安全防护
     */
    public static int parseSafeInt(String numStr) {
        // Blank input returns 0 before parsing is tried. Trimmed text that Integer.parseInt
        // rejects, such as "3.0" or a number beyond int range, also returns 0.
        if (numStr == null || numStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 亲密度阶梯标识计算
     */
    protected int resolveClosenessLevel(int closenessVal) {
        // The level counts the ascending thresholds reached from the front, so 56 gives 2, 519
        // gives 3, and 1314 or more gives 5.
        int[] levelArray = {10, 56, 267, 520, 1314};
        int resultLevel = 0;
        for (int idx = 0; idx < levelArray.length; idx++) {
            if (closenessVal >= levelArray[idx]) {
                resultLevel++;
            } else {
                break;
            }
        }
        return resultLevel;
    }

    /**
     * 打招呼限流检测
     */
    protected boolean canSendGreeting(long lastSendTime, int greetCount) {
        // A count of 10 or more refuses however much time has passed.
        if (greetCount >= 10) return false;
        long distanceTime = System.currentTimeMillis() - lastSendTime;
        // At least 30,000 ms must have passed, so a last send 29,999 ms ago is refused.
        return distanceTime >= 30 * 1000;
    }

    /**
     * 点赞数增减统一算法
     */
    private int computeLikeCountAfterToggle(int oldCount, boolean isAdd) {
        // Adding has no upper cap. Removing never goes below 0, so toggling off from 0 stays at 0.
        if (isAdd) {
            return oldCount + 1;
        } else {
            return Math.max(0, oldCount - 1);
        }
    }

    /**
     * 分享链接标签拼接
     */
    private static String buildShareLink(String targetUrl, String inviteCode) {
        if (targetUrl == null || targetUrl.isEmpty()) return "";
        // A null or empty target gives "", and a missing invite code returns the URL as is.
        if (inviteCode == null || inviteCode.isEmpty()) return targetUrl;
        String splitSign = targetUrl.contains("?") ? "&" : "?";
        // The code is appended as given, with & when a query exists, so "a?x=1" plus "K9" gives
        // "a?x=1&inviteCode=K9".
        return targetUrl + splitSign + "inviteCode=" + inviteCode;
    }

    /**
     * 分页游标偏移计算
     */
    protected int getNextPageOffset(int curPage, int eachCount) {
        int safePage = Math.max(curPage, 0);
        int safeSize = Math.max(eachCount, 0);
        // Both inputs are floored at 0, so page 3 of 15 gives offset 45.
        return safePage * safeSize;
    }

    /**
     * 本次加载条数达到分页大小时可继续加载
     */
    protected boolean canLoadMore(int loadedCount, int pageSize) {
        // A full page means more may follow, while a short page or a non-positive pageSize gives
        // false.
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }

    /**
     * 是否还有更多数据
     */
    public boolean hasMoreData(int loadedCount, int pageSize) {
        // This is the same rule as canLoadMore, so 20 loaded with pageSize 20 gives true and 19
        // gives false.
        if (pageSize <= 0) return false;
        return loadedCount >= pageSize;
    }
}
