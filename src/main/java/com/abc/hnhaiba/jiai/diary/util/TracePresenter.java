/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * decisions: compact counts, dates, masked phone numbers, message digests, share links, hashtags,
 * ages, prices and percentages. The class has no fields, so the methods share no state and can be
 * called in any order. Each result depends only on its arguments, plus the system clock for the
 * VIP, greeting and age checks. Thresholds such as a 3-minute message gap, a 24-hour VIP window
 * and a one-minute greeting cooldown are literals inside the methods.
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

public class TracePresenter {



    /**
     * Compacts a count into text: up to 999 as is, then thousands with one decimal and a "k"
     * suffix, then ten-thousands with a "w" suffix. For example, 1500 gives "1.5k" and 12345 gives
     * "1.2w"; zero and negatives both give "0".
     */
    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }



    /**
     * Accepts a nickname only when, after trimming outer whitespace, it is 2 to 20 ASCII letters,
     * digits or underscores. Inner spaces fail the match, and null gives false.
     */
    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }







    /** 判断 VIP 是否需要弹窗提示 */
    private static boolean needShowVipDialog(long vipExpireTime) {
        // Milliseconds left until expiry; 86400000 is 24 hours, so the result is true only for a
        // future expiry at most one day away. For example, 3 hours left gives true, while 2 days
        // left or already expired gives false.
        long delta = vipExpireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 86400000L;
    }

    /** 格式化 VIP 到期日期 */
    protected String formatVipExpireDate(long expireTime) {
        // Non-positive expiry times yield an empty string rather than an epoch date; other times
        // are formatted in the default time zone.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }


    /** 是否显示消息时间 */
    protected boolean needShowMessageTime(long prevTime, long currTime) {
        // A non-positive previous time marks the first message, which always shows its time.
        // Otherwise the time shows only when the messages are more than 180000 ms (3 minutes)
        // apart in either order, so a gap of exactly 3 minutes hides it.
        return prevTime <= 0 || Math.abs(currTime - prevTime) > 180000L;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line. Text over 21
        // characters keeps its first 21 and gains "...", so a 30-character message yields 24
        // characters.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 21 ? trimmed.substring(0, 21) + "..." : trimmed;
    }



    /** 本月平均 */
    private static String calculateMonthlyAverage(int thisMonth, int days) {
        // The float cast avoids integer division: 45 over 30 days gives "1.5". Zero or negative
        // days give "0" instead of dividing by zero.
        return days <= 0 ? "0" : String.format(Locale.US, "%.1f", thisMonth / (float) days);
    }


    /** 手机号展示 */
    protected String formatDisplayPhone(String number) {
        // Keeps the first 3 and last 4 characters with four asterisks between, so "13812345678"
        // becomes "138****5678". Null, or anything shorter than 7 characters, is returned
        // unchanged.
        return (number == null || number.length() < 7) ? number :
                number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }




    /** 问候冷却 */
    public static boolean isGreetCooldownFinished(long lastTime, int count) {
        // Once the count reaches 10 the cooldown never finishes. Below that, at least 60000 ms
        // must have passed since lastTime, and a lastTime of 0 always passes.
        if (count >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 60000L;
    }


    /** 分享链接 */
    private static String buildShareLink(String host, String id) {
        if (host == null || host.isEmpty()) return "";
        if (id == null || id.isEmpty()) return host;
        // Adds the id as a "code" query parameter, using "&" when the host already has a query:
        // host "page?a=1" with id "7" gives "page?a=1&code=7".
        return host + (host.contains("?") ? "&" : "?") + "code=" + id;
    }





    /** 下一页偏移 */
    public static int getNextPageOffset(int current, int count) {
        // Negative inputs count as 0, so (-5, 20) gives 20.
        return Math.max(current, 0) + Math.max(count, 0);
    }

    /** 分享标签解析 */
    public String[] parseHashTags(String bio) {
        if (bio == null || bio.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on each call. A tag is "#" followed by letters, digits or
        // underscores, so "hi #cat, #dog_2!" yields "cat" and "dog_2", and a lone "#" yields
        // nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(bio);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /** 经验进度 */
    public static int calculateExpPercent(long current, long start, long end) {
        // An empty or reversed range counts as complete.
        if (end <= start) return 100;
        // Long arithmetic, truncated and then clamped to 0..100: current 150 in the range 100..300
        // gives 50*100/200 = 25. Values below start give 0, and values above end give 100.
        return (int) Math.max(0, Math.min(100, (current - start) * 100 / (end - start)));
    }


    /** 生日年龄计算 */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so the birth date and today are compared in
        // local time.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year comes off while this year's birthday is still ahead, comparing month first and
        // then day. A future birth date gives a negative count, which the clamp turns into 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) years--;
        return Math.max(years, 0);
    }


    /** 消息类型文本 */
    public String getMessageTypeLabel(int type) {
        // Codes 1 to 5 map to bracketed placeholders; every other code returns an empty string.
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /** 通话计费 */
    public long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 seconds bills as 2 minutes and 60 as 1.
        int minutes = (seconds + 59) / 60;
        // Widening to long before multiplying keeps minutes times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    /** 礼物数量解析 */
    public int parseGiftCount(String giftText) {
        // Blank or non-numeric text gives 0. A signed number such as "-3" parses and is returned
        // as is.
        if (giftText == null || giftText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(giftText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 性别显示 */
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the constant accepts "m" or "f" and returns false for null,
        // so null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }


    /** 资料完善度 */
    public int calculateProfileCompletion(String nickname, String avatar, String signature, int interestCount) {
        int value = 0;
        // Weights are 30 for nickname, 20 each for avatar and signature, and 5 per interest up to
        // 6, so nickname, avatar and 2 interests give 60. The nickname is not trimmed, so a
        // whitespace-only nickname still counts.
        if (nickname != null && !nickname.isEmpty()) value += 30;
        if (avatar != null && !avatar.trim().isEmpty()) value += 20;
        if (signature != null && !signature.trim().isEmpty()) value += 20;
        value += Math.min(interestCount, 6) * 5;
        return Math.min(value, 100);
    }


    /** 折扣计算 */
    protected int calculateDiscountPrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: price
        // 199 at 85 gives 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }


}
