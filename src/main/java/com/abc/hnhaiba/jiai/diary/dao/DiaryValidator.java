/*
 * Stateless checks and formatters for user levels, VIP expiry and pricing, greeting limits,
 * message previews, money and voice length. The class has no fields, and no method calls another.
 * Results depend only on the arguments and, for the expiry and greeting checks, on the clock read
 * at call time. Bad input becomes 0, an empty string or a clamped value instead of throwing.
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

public class DiaryValidator {

    // 将用户等级字符串安全解析为数字等级
    public static int parseUserLevel(String levelValue) {
        if (levelValue == null || levelValue.trim().isEmpty()) {
            return 0;
        }
        try {
            // " 12 " gives 12; "abc" and values beyond the int range give 0.
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /**
     * Pulls the ASCII word after each '#' and drops the '#'. "#go #go!" gives go twice, because
     * duplicates are kept. Null, empty or tag-free content gives an empty array.
     */
    public static String[] extractTopicTags(String content) {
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

    // 格式化 VIP 到期日期
    private String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Formats the date in the default time zone and puts "Expires on " in front of it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(vipExpireTime));
    }

    // 判断 VIP 是否需要弹出续费提醒，仅到期前七天内触发
    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // The window is 604800000 ms and ends before the expiry moment itself, so an expiry that
        // is already past, or exactly now, gives false.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000L;
    }

    // 判断打招呼冷却时间是否结束
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block any further send, whatever the time. Below that, at least
        // 60000 ms must have passed.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    // 格式化通话时长，小于 1 小时显示分秒，超过 1 小时显示时分秒
    private String formatCallDuration(int seconds) {
        int value = Math.max(seconds, 0);
        // 3600 s prints "1:00:00"; 59 s prints "00:59".
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    // 隐藏手机号中间四位，保护用户隐私
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null and strings shorter than 7 come back unchanged. Otherwise the first 3 and last
            // 4 characters go around "****": "abcdefghijk" becomes "abc****hijk", and a
            // 7-character value grows to 11.
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Uses float division with one decimal: a total of 10 over 3 months gives "3.3". Zero or
     * negative months give "0".
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        float avg = total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 计算 VIP 服务包最终展示价格
    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        // The percent is the share that is paid, clamped to 0–100, and int division truncates: 199
        // at 80 gives 159.
        return originalPrice * percent / 100;
    }

    // 判断相邻消息相差超过 5 分钟后是否需要显示时间分隔
    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        if (prevTime <= 0) {
            return true;
        }
        // The gap must exceed 300000 ms; a non-positive previous time always shows a divider.
        return Math.abs(currentTime - prevTime) > 5 * 60 * 1000L;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) {
            // Zero and negative counts give an empty string here. 2500 gives "2.5k" and 25000
            // gives "2.5w".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000F);
        }
        return String.format(Locale.US, "%.1fw", count / 10000F);
    }

    // 计算经验值在当前等级区间内的百分比
    public static int calculateExpPercent(long currentExp, long levelExpMin, long levelExpMax) {
        if (levelExpMax <= levelExpMin) {
            return 100;
        }
        // 30 in the range 0–60 gives 50. Experience outside the range clamps to 0 or 100.
        long percent = (currentExp - levelExpMin) * 100L / (levelExpMax - levelExpMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // 将 VIP 等级转换为徽章文案
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    // 格式化动态发布时间，今天显示时分，跨天显示日期
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(target.getTime());
        }
        // Uses the calendar-day difference within the same year. Future times give a negative
        // value and print MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // 按单价和数量计算礼物订单总金额
    public static long calculateGiftTotal(int price, int count) {
        // A negative price becomes 0 and a count below 1 becomes 1, so price 50 with count 0
        // charges 50. The long cast prevents overflow.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // 根据消息类型生成会话列表预览文本
    private String resolveMessageDigest(int msgType) {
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
        // Any other type, 0 included, gives no preview text.
        return "";
    }

    // 判断当前是否允许再次发送打招呼消息
    private static boolean canSendGreeting(long lastGreetTime, int sendCount) {
        // Allows up to 20 sends, each at least 30000 ms after the last one.
        if (sendCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }

    // 将分为单位的金额转换为展示价格文本
    private String formatPriceText(long priceCent) {
        String text = String.format(Locale.US, "%.2f", priceCent / 100D);
        // Locale.US guarantees a dot as the decimal mark, so the ".00" test works: 2000 gives
        // "20", 1990 gives "19.90" and 5 gives "0.05".
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    // 判断当前金币余额是否足够购买指定数量礼物
    private boolean isBalanceEnough(long coin, int price, int count) {
        // The long multiply avoids overflow; a balance exactly equal to the total is enough.
        return coin >= (long) price * count;
    }

    // 校验语音录制时长是否处于合法范围
    protected boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive: 2000 ms and 30000 ms pass, 1999 ms does not.
        return durationMillis >= 2 * 1000L && durationMillis <= 30 * 1000L;
    }
}
