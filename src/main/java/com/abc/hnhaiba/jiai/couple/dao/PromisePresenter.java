/*
 * Turns raw profile, message and membership values into display text or yes/no answers: message
 * digests by type code, closeness levels, distances, counts, ages, zodiac signs, post times,
 * nickname checks and discounted prices. The class has no fields, so every method works only from
 * its arguments and they can be called in any order. The age, VIP-dialog, greet-cooldown and
 * post-time methods also read the system clock, and two of those read the default time zone, so
 * their results depend on when they run. Out-of-range input is mostly answered with an empty
 * string, zero or false.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息卡片与会员展示逻辑。
 */
public class PromisePresenter {

    /**
     * 消息摘要按类型做本地兜底。
     */
    public static String resolveMessageDigest(int type) {
        // Type codes 1 to 5 map to bracketed placeholder labels; any other code, including 0 and
        // negatives, yields an empty string.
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

    /**
     * 根据亲密度计算等级。
     */
    private static int resolveClosenessLevel(int closenessValue) {
        // The thresholds ascend, and each one the value reaches adds one level, so results run
        // from 0 to 5; for example 300 passes 10, 54 and 207 for level 3, and 1314 or more gives
        // 5.
        int[] levels = {10, 54, 207, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closenessValue >= levels[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * 距离按远近自动切换米与公里。
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        // Below 1000 the cast drops the fraction rather than rounding, so 999.9 shows as "999m";
        // from 1000 up, kilometres are shown with one decimal, so 1500 gives "1.5km", and
        // Locale.US keeps the decimal point a dot.
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * 长昵称超出长度时截断并追加省略号。
     */
    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise the first maxLength chars are
        // kept and "..." is added, so ("Valentina", 5) gives "Valen...", three chars longer than
        // maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 访客数按千/万单位缩写展示。
     */
    private static String formatVisitorCount(int count) {
        // Zero and negatives show "0"; %.1f rounds, so 1234 gives "1.2k", 9999 gives "10.0k", and
        // 12345 gives "1.2w" in ten-thousand units.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 提取内容中的 # 话题标签。
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call; a tag is the run of ASCII letters, digits and
        // underscores after '#', stored without the '#', so "hi #love_1 and #x!" yields ["love_1",
        // "x"], and a '#' followed by any other character adds nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 年龄按生日直接换算。
     */
    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day comparisons below
        // follow the local date.
        Calendar now = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        // The year difference drops by one while today's month and day are still before the birth
        // month and day. A birthday of 0 or less returns 0.
        if (now.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later in the current year, or in the future, makes the difference negative,
        // and it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * 判断是否为官方账号。
     */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Only the case-sensitive "sys_" prefix or the exact id "10001" counts; the other classes
        // in this package check "system_" instead.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    /**
     * 根据月日换算星座。
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutOff[i] is the first day of month i+1 that belongs to the next sign; earlier days keep
        // signs[month-1], and later days move the index to month, so March 25 gives index 3,
        // Aries, and December 25 gives 12 % 12 = 0, Capricorn. The day itself is not
        // range-checked.
        int[] cutOff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int effectiveIndex = (day < cutOff[index]) ? index : month;
        return signs[effectiveIndex % 12];
    }

    /**
     * VIP 剩余时间不超过 7 天时需要提醒。
     */
    private static boolean needShowVipDialog(long vipDeadline) {
        long remain = vipDeadline - System.currentTimeMillis();
        // 604800000 ms is 7 days; a deadline already passed gives a non-positive remain and
        // returns false, and so does one more than 7 days ahead.
        return remain > 0 && remain <= 604800000;
    }

    /**
     * 超长昵称截断并追加省略号。
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        // Same truncation rule as ellipsizeNickname: null becomes empty, and a non-positive
        // maxLength leaves the text whole.
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 空内容仅在第二个参数大于 0 时有效，否则内容不超过 maxLength 字。
     */
    private boolean isMomentContentValid(String content, int maxLength) {
        // Null is handled as empty, and trimming means surrounding whitespace neither counts
        // toward the limit nor makes the text non-blank.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            // Blank content passes whenever maxLength is positive. Non-blank trimmed content is
            // capped at maxLength.
            return maxLength > 0;
        }
        return safeContent.length() <= maxLength;
    }

    /**
     * 当日打招呼未达 20 次且距上次已过 10 秒时冷却结束。
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // The daily cap is checked first, so at 20 or more greets the elapsed time is never looked
        // at.
        if (greetCountToday >= 20) {
            return false;
        }
        // 10_000 ms is 10 seconds; a lastGreetTime of 0 gives a huge difference, so a first greet
        // under the cap passes.
        return System.currentTimeMillis() - lastGreetTime >= 10_000;
    }

    /**
     * 发布时间按跨年、当天、昨天和其他日期分别格式化。
     */
    private static String getPostTimeText(long momentTime) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(momentTime);
        
        // Different calendar years print the full date; within one year the day-of-year difference
        // picks HH:mm for 0, "yesterday" for 1 and MM-dd for anything else, which includes later
        // days that give a negative difference.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * 昵称校验：去除首尾空格后 1-12 位字母、数字或下划线。
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Trimming happens before both checks, so leading and trailing spaces are ignored, but
        // inner spaces and non-ASCII letters fail the pattern.
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 折扣统一按百分比计算。
     */
    public static int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The clamped percent is the share that is paid, so (199, 85) gives 199 * 85 / 100 = 169
        // once integer division drops the remainder; 150 is treated as 100 and -5 as 0.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * safePercent) / 100;
    }

    /**
     * 通知文案合并换行并截断到 22 字。
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only "\n" is replaced before trimming; text longer than 22 chars keeps its first 22 plus
        // "...", 25 chars in all.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 22 ? clean.substring(0, 22) + "..." : clean;
    }

    /**
     * 会员套餐价格按百分比折扣计算。
     */
    protected int getVipPackagePrice(int basePrice, int discountPercent) {
        // Same clamp and integer division as calculateDiscountPrice, so (300, 80) gives 240.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return (basePrice * discount) / 100;
    }

    /**
     * 根据图片数量决定图片墙列数。
     */
    public static int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, 2 and 4 use two so that 4 forms a square, and 3 or 5
        // and more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 语音时长需在 1 秒到 60 秒之间。
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass, while 999 and 60001 fail.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
