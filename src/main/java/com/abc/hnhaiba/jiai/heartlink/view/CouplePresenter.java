/*
 * Validates chat and profile input and formats values for message lists, moments and profiles:
 * phone checks, greeting limits, level parsing, VIP renewal and expiry text, like and unread
 * counts, time dividers and publish times, message type labels, intimacy levels, ages, tags,
 * prices, recording limits and image grid columns. The class has no fields, so methods share no
 * state; the time-based ones read the system clock or default Calendar, so their results depend on
 * the moment and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {
    /**
     * 校验是否为 11 位手机号格式。
     */
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string: eleven ASCII digits, first 1, second 3 to 9, so
        // "12812345678" and "+8613812345678" fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 判断打招呼冷却是否结束，次数达到上限时不再允许。
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // The count limit is checked first, so after five greetings elapsed time is ignored;
        // otherwise 60000 ms must have passed, which a lastGreetTime of 0 always satisfies.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000;
    }

    /**
     * 解析用户等级，空值或非数字时返回 0。
     */
    protected int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12; values outside int range throw
            // NumberFormatException and also give 0.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 判断 VIP 是否处于续费提醒窗口。
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        long leftDays = vipExpireTime - System.currentTimeMillis();
        // The reminder window here is seven days, inclusive, and closes once expiry has passed.
        return leftDays > 0 && leftDays <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 把数据模型或展示状态格式化为页面文案。
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 把数据模型或展示状态格式化为页面文案。
     */
    private static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Unlike the other counters, zero and negative give "" rather than "0".
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * 判断消息列表是否需要插入时间分隔。
     */
    protected boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The gap must exceed ten minutes; exactly 600000 ms apart shows no time.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * 按消息类型返回会话摘要标签。
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
            case 0:
            // Type 0 and any unlisted type give an empty label.
            default:
                return "";
        }
    }

    /**
     * 判断会话对象是否为系统会话。
     */
    private static boolean isSystemConversation(String targetIdentity) {
        if (targetIdentity == null || targetIdentity.isEmpty()) {
            return false;
        }
        // Matches a "sys_" prefix or exactly "10001".
        return targetIdentity.startsWith("sys_") || "10001".equals(targetIdentity);
    }

    /**
     * 按好感度分值映射关系等级。
     */
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 58, 201, 520, 1314};
        // 好感度分值达到阈值后提升关系等级。
        int level = 0;
        // With these thresholds a score of 58 already reaches level 2 and 1314 or more gives 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 手机号中间四位打码展示。
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 根据生日时间戳计算年龄。
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // A year is dropped while this year's month and day are before the birth month and day. Future
        // birthdays clamp to 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 把用户、房间或聊天标签格式化为展示文案。
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // At most three trimmed, non-blank tags, separated by " / ".
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据日期差生成缘分动态发布时间文案。
     */
    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A different calendar year, past or future, shows the full date, so a post from 31
        // December seen on 1 January reads as a date, not "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {

            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within one year 0 shows the time, 1 shows "yesterday", and any other value, including
        // negative for later days, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 把会话未读数格式化成角标文案。
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts from 1000 collapse to "999+"; zero or negative give "".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 在正文中提取 #tag 形式的话题标签。
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topicList = new ArrayList<>();
        // Same capture rule as the hashtag parser: ASCII letters, digits and underscore,
        // duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topicList.add(matcher.group(1));
        }
        return topicList.toArray(new String[0]);
    }

    /**
     * 把用户、房间或聊天标签格式化为展示文案。
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 把以分为单位的金额换算成元文本。
     */
    protected String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100d);
        if (price.endsWith(".00")) {
            // 面向用户的金额去掉无意义的双零小数。
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * 校验录音时长是否在 2 到 15 秒之间。
     */
    public boolean checkRecordDuration(long durationMills) {
        // Both bounds are inclusive: 2000 and 15000 pass, 1999 fails.
        return durationMills >= 2000 && durationMills <= 15000;
    }

    /**
     * 按图片数量计算九宫格列数。
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Four images use two columns so they form a 2 by 2 grid; three and five or more use
        // three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
