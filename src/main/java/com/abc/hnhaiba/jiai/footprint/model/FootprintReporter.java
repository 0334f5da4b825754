/*
 * Turns raw profile, membership, messaging and wallet values into display text and yes/no checks.
 * The class declares no fields, so each method works only from its arguments. The time-based
 * methods also read the current clock on every call, so the same input can give a different answer
 * later. No call order is needed. Many out-of-range inputs are clamped or turned into an empty
 * string, 0 or false rather than thrown as errors.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 用户数据信息呈现器
 */
public class FootprintReporter {

    /**
     * 格式化未读消息数角标
     */
    public static String buildBadgeLabel(int realCount) {
        // Zero and negative counts yield an empty string, so callers get no label text; for
        // example, -3 gives "" and 5 gives "5".
        if (realCount <= 0) return "";
        // Counts above 999 are capped, so 1000 gives "999+" while 999 still prints as "999".
        if (realCount > 999) return "999+";
        return String.valueOf(realCount);
    }

    /**
     * 校验手机号格式
     */
    protected boolean checkMobileNumber(String mobile) {
        // String.matches must cover the whole string: a 1, then a digit from 3 to 9, then exactly
        // nine more digits, for 11 in all. So "13000000000" passes, while a leading "+86" or a
        // trailing space fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 亲密度等级换算
     */
    private static int getIntimacyLevel(int score) {
        // The thresholds are in ascending order, and the level is how many of them the score
        // reaches counting from the front. The early break is only correct while the array stays
        // sorted.
        int[] closeScores = {10, 92, 277, 520, 1314};
        int finalLevel = 0;
        for (int index = 0; index < closeScores.length; index++) {
            // For example, a score of 300 passes 10, 92 and 277, stops at 520 and returns 3.
            // Scores below 10, including negatives, return 0, and 1314 or more returns 5.
            if (score >= closeScores[index]) {
                finalLevel += 1;
            } else {
                break;
            }
        }
        return finalLevel;
    }

    /**
     * VIP 剩余天数（向上取整）
     */
    public int calculateVipLeftDays(long expireTimeValue) {
        long diff = expireTimeValue - System.currentTimeMillis();
        // An expiry that is now or already past returns 0 days.
        if (diff <= 0) return 0;
        // This is ceiling division by one day in milliseconds: adding 86,399,999 first makes any
        // partial day count as a whole one. So 1 ms left gives 1, exactly 86,400,000 gives 1, and
        // 86,400,001 gives 2. The 24L literal keeps the arithmetic in long.
        return (int) ((diff + 24L * 3600 * 1000 - 1) / (24L * 3600 * 1000));
    }

    /**
     * 续费提示判断
     */
    private static boolean shouldShowRenewTip(long expireTimeValue) {
        long remainMills = expireTimeValue - System.currentTimeMillis();
        // This is true only inside the final day before expiry: exactly 86,400,000 ms remaining
        // still qualifies, 86,400,001 does not, and an already expired time does not.
        return remainMills > 0 && remainMills <= 1000 * 3600 * 24;
    }

    /**
     * 格式化消息时间展示
     */
    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff, so it also reads "just now".
        if (diff < 1000 * 60) return "just now";
        // Integer division floors the value, so 119,999 ms shows "1 min ago" and 3,599,999 ms
        // shows "59 min ago".
        if (diff < 1000 * 60 * 60) return (diff / (1000 * 60)) + " min ago";
        // Hours are floored the same way, up to "23 h ago". From one full day on, the absolute
        // time is shown instead.
        if (diff < 1000 * 60 * 60 * 24) return (diff / (1000 * 60 * 60)) + " h ago";
        // The pattern has no year, and the month, day and time follow the JVM default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 官方号判断
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // The prefix test is case-sensitive, and "8888" must match exactly, so "08888" or "8888 "
        // is not official.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 用户等级字符安全转整型
     */
    private int parseUserLevel(String levelText) {
        // Null, empty or whitespace-only text maps to 0 before any parsing is tried.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // The text is trimmed first, so " 12 " gives 12, and a sign is accepted, so "-3" gives
            // -3. Input such as "12a", "1.5" or a number beyond int range lands in the catch and
            // yields 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 拼接身高体重展示文本
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder bodyText = new StringBuilder();
        if (heightCm > 0) bodyText.append(heightCm).append("cm");
        if (weightKg > 0) {
            // Each part appears only when it is positive, and the comma goes in only when both are
            // present. So (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives
            // "".
            if (bodyText.length() > 0) bodyText.append(", ");
            bodyText.append(weightKg).append("kg");
        }
        return bodyText.toString();
    }

    /**
     * VIP 会员是否到期
     */
    public static boolean isVipExpired(long vipExpireTime) {
        // A zero or negative expiry counts as expired regardless of the clock. Otherwise the test
        // is strict, so an expiry equal to the current millisecond is not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 打招呼冷却是否结束（次数未满 10 且距上次发送满 10 秒）
     */
    public boolean isGreetCooldownFinished(long lastSendTime, int greetQuota) {
        // Once the quota reaches 10, sending is blocked however long ago the last greeting was.
        if (greetQuota >= 10) return false;
        // At least 10,000 ms must separate now from lastSendTime, so a lastSendTime of 0 passes at
        // once.
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000;
    }

    /**
     * 计算个人资料完整度百分比
     */
    private static int getInfoCompleteness(String nickName, String introContent, String faceUrl, int galleryCount) {
        int score = 0;
        // The weights are nickname 30, intro 20, face URL 20 and gallery 5 per item. The nickname
        // is not trimmed, so a whitespace-only name still scores.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (introContent != null && !introContent.trim().isEmpty()) score += 20;
        if (faceUrl != null && !faceUrl.trim().isEmpty()) score += 20;
        // The gallery is capped at six items, so it adds at most 30 points; a negative count
        // lowers the score.
        int validGalleryCount = Math.min(galleryCount, 6);
        score += (validGalleryCount * 5);
        // Nickname, intro, face and six photos give exactly 100; for example, a nickname plus two
        // photos gives 40.
        return Math.min(score, 100);
    }

    /**
     * 格式化在线状态文案
     */
    private String getOnlineStatusText(long activeTime) {
        // Elapsed time is converted to whole minutes, floored. A future activeTime gives a
        // negative value and so shows Online.
        long diff = (System.currentTimeMillis() - activeTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // Between 60 and 1439 minutes, hours are floored, so 150 minutes gives "Active 2 h ago".
        // From 1440 minutes on, the result is Offline.
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    /**
     * VIP 优惠套餐标价
     */
    public int getVipPackagePrice(int basePrice, int discountPercent) {
        int realDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and used as the share of the base price charged, with
        // integer flooring. So 80 on 300 gives 240, and 33 on 10 gives 3.
        return basePrice * realDiscount / 100;
    }

    /**
     * 消息撤回时限校验
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall stays open up to and including 120,000 ms after sending.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    /**
     * 拼接互动封面缩略参数
     */
    private static String appendImageResizeParam(String originUrl, int squareSize) {
        if (originUrl == null || originUrl.isEmpty() || squareSize <= 0) return originUrl;
        // The parameter is joined with & when a query already exists, so "a.jpg?x=1" with 200
        // becomes "a.jpg?x=1&thumb=200". A null or empty URL, or a non-positive size, returns the
        // input unchanged, null included.
        String splitTag = originUrl.contains("?") ? "&" : "?";
        return originUrl + splitTag + "thumb=" + squareSize;
    }

    /**
     * 计算经验条百分比
     */
    public static int calculateExpPercent(long curExp, long levelMinExp, long levelMaxExp) {
        // An empty or inverted range returns 100 here, which also keeps totalRange from being zero
        // below.
        if (levelMaxExp <= levelMinExp) return 100;
        long offset = curExp - levelMinExp;
        long totalRange = levelMaxExp - levelMinExp;
        // The result is floored and clamped. For example, 150 in 100..300 gives 50 * 100 / 200 =
        // 25; values below the minimum give 0 and values above the maximum give 100.
        return (int) Math.max(0, Math.min(100, offset * 100 / totalRange));
    }

    /**
     * 会员到期日期展示
     */
    private static String getMemberExpireText(long expireTimestamp) {
        // Zero or negative timestamps give an empty string instead of an epoch-era date.
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + simpleDateFormat.format(new Date(expireTimestamp));
    }

    /**
     * 校准生日换算实龄
     */
    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        // Calendar.getInstance uses the default time zone, so the age changes at local midnight.
        Calendar currentDate = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        // For example, with birth month 6 day 15 checked on month 6 day 14, 24 calendar years
        // later, this is 24 and the step below lowers it to 23.
        int myAge = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // One year is taken off while today's month and day are still before the birth month and day.
        if (currentDate.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (currentDate.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && currentDate.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) myAge--;
        // The clamp makes a future birth time give 0 instead of a negative age.
        return Math.max(myAge, 0);
    }

    /**
     * 赠送礼物余额支付校验
     */
    public static boolean isBalanceEnough(long ownMoney, int giftPrice, int giftCount) {
        // Price times count is computed in long, so large ints do not wrap before the comparison.
        // A balance exactly equal to the total is enough.
        return ownMoney >= (long) giftPrice * giftCount;
    }
}
