/*
 * Turns raw values such as timestamps, counts, cent amounts, message text and birthdays into
 * display strings, and works out small figures such as age, discounted price, level progress,
 * profile completeness, closeness level and gift or call cost. The class has no fields, so the
 * methods share no state and can be called in any order. Each result depends only on the
 * arguments, except in the time-based methods, which also read the system clock and, through
 * Calendar and SimpleDateFormat, the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryController {
    /**
     * 根据生日时间戳计算用户年龄，处理未设置生日或无效值的情况。
     * @param birthday
     * @return
     */
    private static int calculateAge(long birthday) {
        // A zero or negative timestamp is treated as an unset birthday and gives age 0 without
        // touching Calendar.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        // Years are subtracted first, then lowered by one if today's month and day are before the
        // birth month and day. A birthday in the future ends up negative and is clamped to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年还没到生日那天，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 封装并格式化对话列表上的时间显示文本（如：刚刚、5分钟前、2小时前等）。
     * @param timestamp
     * @return
     */
    public String formatConversationTime(long timestamp) {
        // 1. 获取当前时间戳和时间差
        long currentTime = System.currentTimeMillis();
        // A timestamp later than now makes the difference negative, which falls into the first
        // branch and shows "just now".
        long timeDiff = currentTime - timestamp;

        // 2. 根据时间间隔返回不同格式的文本
        if (timeDiff < 60 * 1000) { // < 1分钟
            return "just now";
        } else if (timeDiff < 60 * 60 * 1000) { // < 1小时
            // Integer division floors, so 119,000 ms shows "1 min ago" and 3,599,999 ms shows "59
            // min ago".
            long minutes = timeDiff / (60 * 1000);
            return minutes + " min ago";
        } else if (timeDiff < 24 * 60 * 60 * 1000) { // < 24小时
            long hours = timeDiff / (60 * 60 * 1000);
            return hours + " h ago";
        } else { // ≥ 24小时
            // Only differences of a full day or more reach here; the absolute time is shown
            // without a year, in the default time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    /**
     * 封装未读消息总数的格式化文本，处理数字截断（如999+等）。
     * @param totalUnread
     * @return
     */
    public String getUnreadBadgeText(int totalUnread) {
        // Counts from 1 to 999 are shown as they are; e.g. 1000 gives "999+", while 0 or -3 give
        // an empty string so no badge is drawn.
        if (totalUnread > 0) {
            return totalUnread > 999 ? "999+" : String.valueOf(totalUnread);
        }
        return "";
    }

    /**
     * 计算会员专享商品的优惠后价格。
     * @param price
     * @param discountPercent
     * @return
     */
    public int calculateDiscountPrice(int price, int discountPercent) {
        // 1. 限制折扣率在 0-100 之间
        discountPercent = Math.max(0, Math.min(100, discountPercent));

        // 2. 使用整数运算避免浮点精度问题
        return price * discountPercent / 100;
    }

    /**
     * 粉丝数格式化（如：500, 1.2k, 1.2w），0 及以下不显示。
     * @param count
     * @return
     */
    public String formatFansCount(int count) {
        if (count <= 0) return "";

        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1000-9999：显示 X.Xk（如 1.2k）
            float k = count / 1000f;
            // One decimal place with Locale.US keeps a dot separator; 1200 gives "1.2k", and 9999
            // rounds to "10.0k".
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // 10000+：显示 X.Xw（如 1.2w）
            float w = count / 10000f;
            // Ten-thousands get a "w" suffix: 15000 gives "1.5w" and 250000 gives "25.0w".
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    private boolean checkSmsCode(String code) {
        // The code must be exactly four characters; null or any other length is rejected before
        // the per-character scan.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 截取字符串，用于在聊天列表中显示最后一条消息的摘要，防止过长。
     * @param content
     * @return
     */
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only "\n" is turned into a space; trim then removes leading and trailing whitespace
        // before the length check.
        String normalizedText = content.replace("\n", " ").trim();
        // Text longer than 14 characters is cut to its first 14 and given "...", so the digest is
        // at most 17 characters; 14 or fewer is returned unchanged.
        return normalizedText.length() > 14 ? normalizedText.substring(0, 14) + "..." : normalizedText;
    }

    /**
     * 根据消息类型返回会话列表中显示的类型标签。
     * @param messageType
     * @return
     */
    private String getMessageTypeLabel(int messageType) {
        // Type codes 1 to 5 map to bracketed labels; any other code gets an empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 获取用户完成的信息完整度（0~100）
     * @param photoCount 相册图片
     * @return
     */
    public static int getInfoCompleteness(String nickName, String aboutMe, String avatar, int photoCount) {
        // E.g. nickname and avatar set, blank about text, 3 photos: 30 + 20 + 15 = 65.
        int score = 0;
        // The nickname is not trimmed, so a name of only spaces still earns its 30 points, whereas
        // the about text and avatar need non-space content.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (aboutMe != null && !aboutMe.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6 photos. With all three text fields set, the total is 70 + 30
        // = 100.
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    /**
     * 根据亲密值获取亲密等级（0~5）
     * @param intimacy 亲密值
     * @return
     */
    public static int resolveClosenessLevel(int intimacy) {
        // Each threshold met in turn raises the level by one, and the loop stops at the first one
        // not reached; e.g. 300 passes 10, 66 and 292 but not 520, giving 3, and 1314 or more
        // gives 5.
        int[] thresholds = {10, 66, 292, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 时间戳转化为时间描述。
     * @param postTime
     * @return
     */
    public String getPostTimeText(long postTime) {
        // 根据当前时间获取日期时间
        Calendar currentCalender = Calendar.getInstance();
        Calendar thenCalender = Calendar.getInstance();
        thenCalender.setTimeInMillis(postTime);

        // Any timestamp outside the current calendar year gets the full date, so a post from the
        // last day of the previous year shows a date rather than "yesterday".
        if (currentCalender.get(Calendar.YEAR) != thenCalender.get(Calendar.YEAR)) { // 不是同一年时，显示"yyyy-MM-dd"
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(thenCalender.getTime());
        } else { // 同一年
            // 当前时间,年份中的一天的某个值.天数的差值.
            int diffInDay = currentCalender.get(Calendar.DAY_OF_YEAR) - thenCalender.get(Calendar.DAY_OF_YEAR);

            // DAY_OF_YEAR counts calendar days, not 24-hour periods: a post at 23:59 viewed at
            // 00:01 has a difference of 1 and shows "yesterday".
            if (diffInDay == 0) { // 当前日期，显示"HH:mm"
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(thenCalender.getTime());
            } else if (diffInDay == 1) { // 和当前日期相差一天，显示"yesterday"
                return "yesterday";
            } else { // 其他，显示"MM-dd"
                // Differences of two or more days, and negative ones from a timestamp later than
                // now, fall through to month and day.
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(thenCalender.getTime());
            }

        }
    }

    /**
     * 根据生日时间戳计算用户年龄，处理未设置生日或无效值的情况。
     * @param birthday
     * @return
     */
    public static int getAgeFromBirthday(long birthday) {
        // Same computation as calculateAge, but public; e.g. born on the 15th of a month and
        // checked on the 14th of that month 24 years later gives 24 - 1 = 23.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年还没到生日那天，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 根据生日的月份和日期计算对应的星座名称，处理边界情况。
     * @param month
     * @param day
     * @return
     */
    protected String getConstellation(int month, int day) {
        // 根据月份和日期判断星座
        if (month < 1 || month > 12) return "";

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // splitDays holds, per month, the first day that belongs to the next sign; before it the
        // month's own index (month - 1) is used, from it on the next. E.g. month 1, day 25 is not
        // below 20, so index 1, "Aquarius"; month 12, day 25 gives index 12, which the modulo
        // wraps to 0, "Capricorn".
        int index = (day < splitDays[month - 1]) ? month - 1 : month;
        return constellations[index % 12];
    }

    /**
     * 计算当前等级的进度百分比（0~100）。
     * @param myCoin
     * @param currentLevelCoin
     * @param nextLevelCoin
     * @return
     */
    public int getLevelProgress(long myCoin, long currentLevelCoin, long nextLevelCoin) {
        // A range where the next level is not above the current one counts as full progress; this
        // check also keeps the divisor below positive.
        if (nextLevelCoin <= currentLevelCoin) return 100;
        // E.g. 150 coins with levels at 100 and 300: 50 × 100 / 200 = 25. Coins below the current
        // level give a negative value that the clamp turns into 0.
        long progress = (myCoin - currentLevelCoin) * 100 / (nextLevelCoin - currentLevelCoin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * 根据收入和注册月份计算平均月收入，处理注册月份无效的情况。
     * @param totalIncome
     * @param regMonths
     * @return
     */
    protected String calculateMonthlyAverage(int totalIncome, int regMonths) {
        // Zero or negative months return "0" instead of dividing; otherwise e.g. 1000 over 3
        // months gives "333.3".
        if (regMonths <= 0) return "0";
        float avg = (float) totalIncome / regMonths;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 打赏计算输入整数，输入为空或不是数字时返回 1
     * @param inputText 输入的打赏数量
     * @return
     */
    private int parseGiftCount(String inputText) {
        if (inputText == null || inputText.trim().isEmpty()) {
            return 1;
        }
        try {
            // Surrounding spaces are trimmed before parsing; "-2" parses as -2, while letters or a
            // number beyond int range throw and fall back to 1.
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算礼物赠送的总费用（礼物钻石数 × 礼物数量）。
     * @param giftCount
     * @param giftDiamond
     * @return
     */
    private static long getGiftCoinCost(int giftCount, int giftDiamond) {
        // The first factor is cast to long, so the product is computed in long arithmetic; counts
        // below 0 become 0 and a per-gift price below 1 is raised to 1.
        return (long) Math.max(giftCount, 0) * Math.max(giftDiamond, 1);
    }

    /**
     * 根据通话时长和每分钟费用计算总费用，不足一分钟按一分钟计算。
     * @param callDuration
     * @param coinPerMin
     * @return
     */
    private static long calculateCallCost(int callDuration, int coinPerMin) {
        if (callDuration <= 0 || coinPerMin <= 0) return 0;
        // 不足1分钟按1分钟计算
        int billableMinutes = (callDuration + 59) / 60;
        return (long) billableMinutes * coinPerMin;
    }

    /**
     * 金额由分转换为元，整数金额省略小数部分。
     * @param cents
     * @return
     */
    public String formatCentToYuan(long cents) {
        // Dividing by 100.0 and formatting two decimals under Locale.US gives e.g. 12345 →
        // "123.45" and 1200 → "12.00".
        String yuan = String.format(Locale.US, "%.2f", cents / 100.0);
        // Only an exact ".00" ending is dropped, so 1200 becomes "12" but 1250 stays "12.50".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * 构建通知内容，去掉换行并截断过长文本。
     * @param content
     * @return
     */
    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String normalizedText = content.replace("\n", " ").trim();
        // Same normalization as the message digest but with a 15-character limit, so the result is
        // at most 18 characters.
        return normalizedText.length() > 15 ? normalizedText.substring(0, 15) + "..." : normalizedText;
    }
}
