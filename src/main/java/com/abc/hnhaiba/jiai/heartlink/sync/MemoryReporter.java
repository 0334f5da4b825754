/*
 * Stateless helpers for money text, paging, age, unread badges, membership expiry, durations, gift
 * cost, zodiac signs, private chat IDs, message digests, phone masking, recall windows and
 * closeness levels. There are no fields, and each method reads only its arguments, Calendar, or
 * the current time. isVipExpired and isMemberExpired apply the same rule, and so do
 * buildBadgeLabel and formatUnreadCount. getUnreadBadgeText caps at 999 instead of 99.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

    private String formatCentToYuan(long cent) {
        // A trailing ".00" is dropped: 12345 gives "123.45" and 200 gives "2".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private int getNextPageOffset(int offset, int limit) {
        // A negative offset or page size is clamped to 0, so offset -1 with limit 20 gives 20.
        int current = Math.max(offset, 0);
        int pageSize = Math.max(limit, 0);
        return current + pageSize;
    }

    /** 计算年龄（周岁） */
    private int calculateAge(long birthTimestamp) {
        // A non-positive timestamp gives 0 before any calendar work.
        if (birthTimestamp <= 0) return 0;
        // Both calendars use the default time zone, so the year, month and day boundaries follow
        // that zone.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are still before the birth month and day. A
        // future birth date gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 角标文本：<=0 返回空串，>99 返回 99+ */
    public String buildBadgeLabel(int unreadCount) {
        // Badge text is capped at 99, so 100 gives "99+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is dash-separated with an "Expires on" prefix.
        return "Expires on " + fmt.format(new Date(expireTimestamp));
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive time counts as expired, and a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long expireTime) {
        // This applies the same rule as isVipExpired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatUnreadCount(int unread) {
        if (unread <= 0) return "";
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /** 格式化语音时长为 mm:ss 或 h:mm:ss */
    protected String formatVoiceDuration(int seconds) {
        // For example, 59 gives "00:59" and 3600 gives "1:00:00". Negative input is clamped to 0.
        int safeSeconds = Math.max(seconds, 0);
        int h = safeSeconds / 3600;
        int m = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, sec);
        return String.format(Locale.US, "%02d:%02d", m, sec);
    }

    /** VIP 剩余天数，不足一天按一天计 */
    public static int calculateVipLeftDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // This is ceiling division by one day in milliseconds, so any part of a day left counts as
        // a whole day.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected long getGiftCoinCost(int giftGold, int giftNum) {
        // A gift count below 1 counts as 1, so 0 gifts at 50 gold cost 50. Negative gold counts as
        // 0.
        return (long) Math.max(giftGold, 0) * Math.max(giftNum, 1);
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // This is the same boundary lookup as elsewhere: January 19 gives idx 0 (Capricorn), and
        // January 20 gives idx 1 (Aquarius).
        int idx = (day < boundaries[month - 1]) ? month - 1 : month;
        return constellations[idx % 12];
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Badge text is capped at 999, so 1000 gives "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /** 两个用户 ID 按字典序拼接成私聊会话 ID */
    protected String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering with compareTo gives the same ID whichever user comes first: ("b", "a") gives
        // "a_b".
        return userId1.compareTo(userId2) < 0
                ? userId1 + "_" + userId2
                : userId2 + "_" + userId1;
    }

    private int calculateDiscountPrice(int basicPrice, int discountPercent) {
        // The percent is clamped to 0–100, and the result is truncated by integer division.
        return basicPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public static String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to labels. Any other code gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String maskPhoneNumber(String phone) {
        // The first 3 and last 4 characters are kept around "****": "1234567" gives "123****4567".
        // Null input, or input shorter than 7 characters, is returned unchanged.
        return (phone != null && phone.length() >= 7)
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window here is 5 minutes, inclusive, and any non-positive send time is
        // refused.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    public int resolveClosenessLevel(int closeness) {
        // closeness: 亲密度值
        int[] levelExp = {10, 78, 244, 520, 1314};
        int level = 0;
        // The loop counts thresholds reached in order and stops at the first one missed. For
        // example, 300 passes 10, 78 and 244 but not 520, giving 3; below 10 gives 0, and 1314 or
        // more gives 5.
        for (int i = 0; i < levelExp.length; i++) {
            if (closeness >= levelExp[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private boolean isGreetCooldownFinished(long lastGreetAt, int todayGreetCount) {
        // At 10 greetings or more this always refuses. Otherwise 60000 ms must have passed since
        // the last one.
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetAt >= 60 * 1000L;
    }
}
