/*
 * Stateless helpers for conversation times, hashtags, VIP badges, greeting limits,
 * system-conversation checks, call and gift billing, gender, durations, counts, prices, phone
 * checks, ages, star signs, image URLs, message dividers and voice length. The class has no
 * fields, and no method calls another. The time-based methods read the clock and the default time
 * zone on each call.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintManager {

    // 格式化会话时间文本，根据时间跨度返回刚刚、分钟前、小时前或月日时分
    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Past one day this prints month, day and time, without the year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Returns tag words without the '#': "#a #b-c" gives a and b, because '-' ends the tag. Null
     * or empty content gives an empty array.
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 将 VIP 等级转换为徽章文案
    private String resolveVipBadge(int vipLevel) {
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

    // 判断打招呼冷却时间是否已经结束，同时限制总发送次数
    public static boolean canSendGreeting(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) {
            return false;
        }
        // Allows up to 10 sends, each at least 10000 ms after the previous one.
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    // 以 system_ 开头或 ID 为 10001 的会话视为系统会话
    public static boolean isSystemConversation(String fromId) {
        if (fromId == null || fromId.isEmpty()) {
            return false;
        }
        // startsWith is case-sensitive, so "System_1" is not a system conversation; "10001" must
        // match exactly.
        return fromId.startsWith("system_") || "10001".equals(fromId);
    }

    // 根据通话秒数和每分钟单价计算本次通话金币，不足一分钟按一分钟计费
    private static long calculateCallCost(int callDuration, int pricePerMin) {
        if (callDuration <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // 60 s costs one minute and 61 s costs two; the long multiply avoids overflow.
        long minute = (callDuration + 59) / 60;
        return minute * pricePerMin;
    }

    // 将接口性别标识转换为界面展示文案
    private String getGenderText(String sex) {
        // Null input falls through to "Unknown" without throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 判断打招呼冷却是否结束，发送次数达到 10 次后不再可用
    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Ten sends block further greetings; otherwise 60000 ms must pass.
        if (sendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    /**
     * Splits seconds into hours, minutes and seconds: 65 gives "01:05" and 3661 gives "1:01:01".
     * Negative input gives "00:00".
     */
    public String formatVoiceDuration(int duration) {
        int value = Math.max(duration, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Non-positive counts give "0". 999 stays "999", 1234 becomes "1.2k" and 56789 becomes "5.7w";
     * Locale.US keeps the decimal mark a dot.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    /**
     * Converts cents to units with two decimals and drops a ".00" ending: 1000 gives "10" and 1050
     * gives "10.50".
     */
    private String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 格式化会话时间文本，根据时间跨度返回刚刚、分钟前、小时前或日期
    private String getChatTimeLabel(long time) {
        // Future times give "just now", because the difference is negative.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    // 判断手机号是否为大陆 11 位手机号格式
    private boolean isValidPhone(String phone) {
        // The whole string must match, so any prefix, space or dash makes it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 根据出生日期毫秒值计算当前年龄
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Takes the year difference, minus one if today falls before the birth month and day in
        // this year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 根据月份和日期计算对应星座英文名称
    public String getConstellation(int month, int day) {
        // Month must be 1–12; day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // boundDay[i] is the first day in month i + 1 that returns the next name instead of
        // names[i].
        int[] boundDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Month 3 with day 25 reaches bound 21 and gives names[3], Aries. For month 12, a day at
        // or past its bound wraps through 12 % 12 to index 0, Capricorn.
        if (day < boundDay[index]) {
            return names[index];
        }
        return names[month % 12];
    }

    /**
     * Zero and negative birthdays give 0; otherwise the year difference is cut by one before this
     * year's birthday.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 给图片链接拼接对象存储缩放参数
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // Uses '&' when the URL already has a query, '?' otherwise. A null or empty URL, or a
        // non-positive width, returns url unchanged.
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    // 判断相邻消息相差超过 3 分钟后是否需要显示时间分隔
    private boolean shouldShowTimeDivider(long prevTime, long time) {
        if (prevTime <= 0) {
            return true;
        }
        // The gap must exceed 180000 ms in either direction.
        return Math.abs(time - prevTime) > 3 * 60 * 1000;
    }

    // 按单价和数量计算礼物订单总金额
    private static long calculateGiftTotal(int price, int count) {
        // Price clamps to 0 and count to 1, so price 30 with count 0 gives 30.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 校验语音录制时长是否处于合法范围
    public static boolean isVoiceDurationValid(long durationMs) {
        // The int bounds widen for the long comparison; 2000 ms and 30000 ms both pass.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
}
