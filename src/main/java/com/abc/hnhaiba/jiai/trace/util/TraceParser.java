/*
 * Provides parsing and formatting helpers for profiles and feeds: paging offsets, moment publish
 * times, zodiac signs, phone checks and masking, age from a birth date, hashtags, post and
 * notification text, tags, counts, intimacy levels, experience percentages and badge labels.
 * Results come only from the arguments and, for dates and the renewal tip, the current clock and
 * default calendar. Nothing is stored between calls and no method calls another.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TraceParser {

    /** 翻页偏移计算 */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or size is treated as 0, so (-5, 20) gives 20.
        int offset = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return offset + size;
    }

    /** 动态发布时间格式化 */
    public static String formatMomentPublishTime(long time) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);

        // 不是同一年，显示完整日期
        if (todayCalendar.get(Calendar.YEAR) != timeCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(timeCalendar.getTime());
        }

        // Computed only after the year check, so both days belong to the same year.
        int dayOfYearDiff = todayCalendar.get(Calendar.DAY_OF_YEAR)
                - timeCalendar.get(Calendar.DAY_OF_YEAR);

        // Today shows HH:mm and the day before "yesterday"; other gaps, including a later day
        // giving a negative difference, show MM-dd.
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(timeCalendar.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(timeCalendar.getTime());
    }

    /** 星座解析 */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signArr = {"Capricorn", "Aquarius", "Pisces", "Aries", 
           "Taurus", "Gemini", "Cancer", "Leo", "Virgo", 
           "Libra", "Scorpio", "Sagittarius"};
        // signArr[i] applies to days of month i+1 before daySplit[i]; on or after that day the
        // next entry applies.
        int[] daySplit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // March 25 gives idx 2 and 25 is not below 21, so index 3, "Aries"; December 25 gives
        // index 12, which % 12 wraps to "Capricorn". The day itself is not range-checked.
        int finalIdx = day < daySplit[idx] ? idx : month;
        return signArr[finalIdx % 12];
    }

    /** 手机验证逻辑 */
    private boolean isValidPhone(String num) {
        if (num == null) return false;
        return num.matches("1[3-9]\\d{9}");
    }

    /** 星座计算 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
            "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        String conResult;
        if (day < boundary[index]) {
            conResult = names[index];
        } else {
            // month % 12 is the next sign's index and wraps December to 0, matching
            // resolveZodiacSign.
            conResult = names[month % 12];
        }
        return conResult;
    }

    /** 手机掩码处理 */
    private String maskPhoneNumber(String fullNum) {
        // Null or fewer than 7 chars come back as given; otherwise the first 3 and last 4 chars
        // surround "****".
        if (fullNum == null || fullNum.length() < 7) return fullNum;
        return fullNum.substring(0, 3) + "****" + fullNum.substring(fullNum.length() - 4);
    }

    /** 年龄计算（按生日） */
    public int getAgeFromBirthday(long birthMillis) {
        // Non-positive millis, including the epoch itself, give 0.
        if (birthMillis <= 0) return 0;
        Calendar cal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthMillis);
        // The year difference drops by one while today's month and day are still before the birth month
        // and day; a future birth date clamps to 0.
        int years = cal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        if (month < birthMonth || (month == birthMonth
                && cal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return Math.max(years, 0);
    }

    /** 话题标签提取 */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore follow the '#', and group 1 drops the '#'.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /** 发帖文本校验 */
    protected boolean checkPostContent(String text, int photoCount) {
        // Null is treated as empty text, and blank text is accepted only with at least one photo.
        if (text == null) text = "";
        String clean = text.trim();
        if (clean.isEmpty()) {
            return photoCount > 0;
        }
        // 上限500字
        return clean.length() <= 500;
    }

    /** 通知摘要 */
    public String buildNotificationContent(String text) {
        if (text == null) return "";
        String result = text.replace("\n", " ").trim();
        // Longer than 28 chars after newline removal keeps 28 plus "...".
        if (result.length() > 28) {
            result = result.substring(0, 28) + "...";
        }
        return result;
    }

    /** 标签拼接（竖线分隔） */
    public String buildUserTagText(String[] tagArr) {
        if (tagArr == null || tagArr.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String item : tagArr) {
            // Blank items are skipped without counting toward the limit of four joined with " | ".
            if (item == null || item.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(item.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 礼物总价计算 */
    private long calculateGiftTotal(int qty, int coinPerItem) {
        int realQty = Math.max(qty, 0);
        // Coins per item floor at 1 and quantity at 0, and the product is taken in long.
        int realCoin = Math.max(coinPerItem, 1);
        return (long) realQty * realCoin;
    }

    /** 点赞/评论数格式化 */
    private String formatCommentCount(int num) {
        // Zero or less shows "0"; 12345 gives "1.2w".
        if (num <= 0) return "0";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000f);
        }
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /** 亲密度等级 */
    private static int getIntimacyLevel(int intimacyVal) {
        // 300 passes 10, 69 and 274 but stops at 520, giving level 3.
        int[] thresholds = {10, 69, 274, 520, 1314};
        int currentLevel = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyVal >= thresholds[i]) {
                currentLevel = i + 1;
            } else {
                break;
            }
        }
        return currentLevel;
    }

    /** 身高体重格式化 */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder body = new StringBuilder();
        if (height > 0) {
            body.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when height was written, so (0, 60) gives "60kg".
            if (body.length() > 0) {
                body.append(" / ");
            }
            body.append(weight).append("kg");
        }
        return body.toString();
    }

    /** 经验百分比计算 */
    private static int calculateExpPercent(long current, long start, long end) {
        // An empty or inverted range returns 100 before the division could divide by zero.
        if (end <= start) return 100;
        long range = end - start;
        long diff = current - start;
        // Start 0, end 400, current 100 gives 25; out-of-range values clamp to 0 or 100.
        long rate = diff * 100L / range;
        if (rate < 0L) rate = 0L;
        if (rate > 100L) rate = 100L;
        return (int) rate;
    }

    /** 昵称截断（防超长） */
    public static String limitNicknameLength(String name, int limit) {
        if (name == null) return "";
        // A non-positive limit disables truncation; ("abcdef", 3) gives "abc...".
        if (limit <= 0) return name;
        if (name.length() <= limit) return name;
        return name.substring(0, limit) + "...";
    }

    /** 手机号校验 */
    private boolean checkMobileNumber(String raw) {
        // Whole-string match of 11 digits: a 1, then 3 to 9, then nine more.
        return raw != null && raw.matches("1[3-9]\\d{9}");
    }

    /** 角标格式化（99+） */
    private String buildBadgeLabel(int unread) {
        if (unread <= 0) return "";
        // 100 and above collapse to "99+", and 0 or less shows nothing.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /** 是否显示续费提醒 */
    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry lies within the next three days; past times give false.
        return diff > 0 && diff <= (long) 3 * 24 * 60 * 60 * 1000;
    }
}
