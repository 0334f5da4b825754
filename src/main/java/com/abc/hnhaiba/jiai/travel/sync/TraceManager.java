/*
 * Display and validation helpers for level progress, unread badges, like and wealth abbreviations,
 * post checks, hashtag extraction, ages, gift totals, money, masked phone numbers and dates. It
 * has no fields and no method calls another. Some pairs give identical results under two names:
 * parseHashTags and extractTopicTags, getAgeFromBirthday and calculateAge, calculateGiftTotal and
 * getGiftCoinCost. Date methods use a default Calendar, so results follow the device time zone and
 * the current clock.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        // 计算经验值进度百分比
        if (maxExp <= minExp) {
            return 100;
        }
        // Computed in long and then clamped to 0–100. Example: exp 150 in the range 100–300 gives
        // 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    private String getAveragePerMonth(int totalCount, int registerMonths) {
        // 计算月均互动次数
        if (registerMonths <= 0) {
            return "0";
        }
        // Float division rounded to one decimal: 10 over 4 gives "2.5".
        return String.format(Locale.US, "%.1f", totalCount / (float) registerMonths);
    }

    public String getUnreadBadgeText(int count) {
        // 格式化会话未读角标
        if (count <= 0) {
            return "";
        }
        // Counts above 999 show as "999+". Zero or negative counts hide the badge.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static boolean shouldShowTimeDivider(long prevTime, long currentTime) {
        // 判断聊天消息流是否显示时间分隔条
        if (prevTime <= 0) {
            return true;
        }
        // The gap is compared in either direction, and it must be more than three minutes.
        return Math.abs(currentTime - prevTime) > 3 * 60 * 1000L;
    }

    private static String formatLikeCount(int count) {
        // 格式化点赞数缩写文案
        if (count <= 0) {
            return "";
        }
        // Below 1000 the count is shown as is, up to 9999 in thousands with "k", and from 10000 in
        // ten-thousands with "w": 1500 gives "1.5k", 25000 gives "2.5w". Rounding can reach the
        // next unit's value: 9999 gives "10.0k".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        // 动态内容审核校验
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private boolean isVipExpired(long expireTime) {
        // 校验VIP是否过期
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static String[] parseHashTags(String content) {
        // 解析动态话题标签
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#', stopping at
        // any other character: "#go_far!" gives "go_far". A '#' with no such character after it
        // yields nothing. Duplicates are kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int computeLikeCountAfterToggle(int oldCount, boolean liked) {
        // 计算点赞后新数值
        return liked ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    public long calculateGiftTotal(int giftPrice, int giftCount) {
        // 计算礼物总金币价值
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public static long getGiftCoinCost(int giftPrice, int giftCount) {
        // 计算赠送礼物所需总金币
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    protected String[] extractTopicTags(String content) {
        // 提取文本中话题标签
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Same pattern and results as parseHashTags.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatWealthValue(long wealth) {
        // 缩略显示总财富值
        if (wealth < 1000) {
            // Negative wealth shows "0". From 1000 to 999,999 it uses "k", and from a million it
            // uses "m": 2,500,000 gives "2.5m", and 999,999 gives "1000.0k".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    public int getAgeFromBirthday(long birthday) {
        // 根据生日时间戳计算年龄
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day are taken as seen
        // on this device.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day are before the birth day; a future
        // birthday gives 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatMomentPublishTime(long momentTime) {
        // 格式化动态时间文案
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(momentTime);
        if (now.get(Calendar.YEAR) != input.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(input.getTime());
        }
        // Rules as in the same-year branch of the post time text: 0 days gives the time, 1 gives
        // "yesterday", and any other value gives month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - input.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(input.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(input.getTime());
    }

    private static int calculateAge(long birthday) {
        // 根据生日计算年龄
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Example: with June 20 as the birthday and June 19 as today, the month matches and the
        // day is earlier, so one year is taken off.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getMemberExpireText(long expireTime) {
        // 格式化会员到期时间文案
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    private static String formatCentToYuan(long cents) {
        // 将分转换为元字符串
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String formatDisplayPhone(String phone) {
        // 将手机号中间四位替换为星号
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatHeightWeight(int height, int weight) {
        // 将身高体重转为一行文案
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written first.
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

}
