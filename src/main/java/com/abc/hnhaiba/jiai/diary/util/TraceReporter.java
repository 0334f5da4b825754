/*
 * Stateless helpers that format times, distances and VIP labels and check rules for messages,
 * posts, gifts and phone numbers. There are no fields, so the methods share nothing and may be
 * called in any order. Time-based results compare the argument with System.currentTimeMillis() at
 * call time, so the same input can give a different answer later.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceReporter {

    /** 会员等级名称 */
    public static String getVipLevelName(int level) {
        // Level 1 is "VIP", 2 is "SVIP", and higher levels append the number, so 3 gives "SVIP3".
        // Zero or below gives an empty string.
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /** 会话时间展示 */
    protected String formatConversationTime(long timestamp) {
        // A timestamp in the future makes diff negative, which falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000L) return "just now";
        // Integer division floors, so 119 seconds shows "1 min ago" and 90 minutes shows "1 h
        // ago".
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        // From 24 hours back, month, day and time are printed in the default locale and time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatMessageTime(long time) {
        // Uses the same tiers as formatConversationTime, but beyond a day it shows the full
        // year-month-day date without the time.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) return (diff / 60000L) + " min ago";
        if (diff < 86400000L) return (diff / 3600000L) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /** 计算点赞后的数量 */
    @SuppressWarnings("UnusedDeclaration")
    private static int computeLikeCountAfterToggle(int currentCount, boolean nextLiked) {
        // Unliking never drops the count below 0.
        return nextLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /** 计算礼物总价 */
    @SuppressWarnings("UnusedDeclaration")
    private long calculateGiftTotal(int unitPrice, int giftNum) {
        // A negative price counts as 0 and the quantity as at least 1, multiplied in long: price
        // 50 with giftNum 0 gives 50.
        return (long) Math.max(unitPrice, 0) * Math.max(giftNum, 1);
    }

    public static boolean needShowMessageTime(long prevTime, long currTime) {
        // A non-positive previous time always shows the time. Otherwise the gap must exceed 300000
        // ms (5 minutes) in either direction.
        return prevTime <= 0 || Math.abs(currTime - prevTime) > 300000L;
    }

    /** 本月平均 */
    @SuppressWarnings("UnusedDeclaration")
    private static String calculateMonthlyAverage(int thisMonth, int days) {
        // Float division: 45 over 30 days gives "1.5"; days of 0 or less give "0".
        return days <= 0 ? "0" : String.format(Locale.US, "%.1f", thisMonth / (float) days);
    }

    /** VIP是否过期 */
    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to the current millisecond is
        // not yet expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /** 距离文本 */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // The cast truncates rather than rounds, so 999.9 shows "999m". 1500 shows "1.5km", with a
        // dot decimal whatever the locale.
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /** 标签解析 */
    private String[] parseHashTags(String bio) {
        if (bio == null || bio.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are collected in order of appearance with duplicates kept; the pattern is
        // recompiled on each call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(bio);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 判断 VIP 是否需要弹窗提示 */
    protected boolean needShowVipDialog(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        // True only when expiry lies in the future by at most 86400000 ms (24 hours).
        return delta > 0 && delta <= 86400000L;
    }

    /** 校验手机号 */
    public boolean checkMobileNumber(String phone) {
        // matches() requires the whole string to fit: 11 digits, a leading 1, then a digit from 3
        // to 9. Spaces or a country prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** VIP 套餐价 */
    @SuppressWarnings("UnusedDeclaration")
    private static int getVipPackagePrice(int price, int discount) {
        // The discount percentage is clamped to 0..100 and the result truncated: 199 at 85 gives
        // 169.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    /** 年龄计算 */
    @SuppressWarnings("UnusedDeclaration")
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // A year comes off until this year's birthday has passed; a birth date in the future ends
        // at 0 through the clamp.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) years--;
        return Math.max(years, 0);
    }

    /** 问候冷却 */
    private boolean isGreetCooldownFinished(long lastTime, int count) {
        // At 10 or more greetings the result is false regardless of time; otherwise one minute
        // must have passed.
        if (count >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60000L;
    }

    /** 消息撤回 2 分钟 */
    public boolean canRecallMessage(long sendTime) {
        // A non-positive send time can never be recalled. Otherwise recall is allowed up to and
        // including 120000 ms after sending.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000L;
    }

    /** VIP 剩余天数 */
    public static int getVipRemainDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        if (delta <= 0) return 0;
        // Adding one day minus a millisecond turns the division into a ceiling: 1 ms left gives 1
        // day, and 24 hours plus 1 ms gives 2.
        return (int) ((delta + 86399999L) / 86400000L);
    }

    /** 资料完整度 */
    protected int calculateProfileCompletion(String nickname, String avatar, String signature, int interestCount) {
        int value = 0;
        // The maximum is 30+20+20+30 = 100. Avatar and signature are trimmed before the empty
        // check; the nickname is not.
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (avatar != null && !avatar.trim().isEmpty()) value += 20;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        value += Math.min(interestCount, 6) * 5;
        return Math.min(value, 100);
    }

    /** 校验发布内容 */
    private boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Blank text is valid only with at least one image. Otherwise the trimmed text must be at
        // most 140 characters, and the image count is not checked.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 140;
    }

    /** 校验礼物余额 */
    protected boolean canAffordGift(long balance, int needCoins, int giftNum) {
        // Casting to long before multiplying keeps price times quantity from overflowing int; 100
        // coins times 5 needs a balance of at least 500.
        return balance >= (long) needCoins * giftNum;
    }
}
