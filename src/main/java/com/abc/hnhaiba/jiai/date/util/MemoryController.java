/*
 * Stateless helpers that check post content and turn birthdays, prices, distances, durations,
 * activity times and counts into display text or numeric levels. Each method reads only its
 * arguments, plus the system clock or default calendar for the time-based ones, so no call order
 * matters and nothing is shared between calls. Level methods count how many fixed thresholds a
 * value reaches. Tag and count formatters apply caps and unit switches. Missing or invalid input
 * maps to an empty string, zero or a fallback label rather than an exception.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.util.Calendar;
import java.util.Locale;

/**
 * 动态正文整理与资料展示工具。
 */
public class MemoryController {

    /** 根据生日计算星座。 */
    private String resolveZodiacSign(int month, int day) {
        // Months outside 1..12 give an empty string; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days before the month's cutoff keep that month's sign, and later days take the next one,
        // with December wrapping to index 0. March 21 gives Aries and December 22 gives Capricorn.
        return day < cutOffDay[index] ? signs[index] : signs[(month) % 12];
    }

    /**
     * Picks image grid columns: zero or one image uses 1 column, two or four use 2, and any other
     * count, such as 3 or 5, uses 3.
     */
    private static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** 校验动态正文内容。 */
    protected boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Posts without text are accepted only when they carry at least one image.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // When there is text, its trimmed length must be at most 200, and the image count is not
        // consulted.
        return safeContent.length() <= 200;
    }

    /** 把性别代码转换成展示文本。 */
    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets null fall through to "Unknown"; "m" and "M"
        // both give "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /** 格式化用户标签展示文本。 */
    public String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String rawTag : rawTags) {
            if (rawTag == null || rawTag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" / ");
            }
            builder.append(rawTag.trim());
            validCount++;
            // Joins at most five trimmed, non-blank tags with " / ".
            if (validCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /** 格式化价格文案。 */
    public String formatPriceText(long priceCents) {
        // Converts cents and drops only an exact ".00" suffix: 2000 gives "20", 2050 gives "20.50"
        // and 1999 gives "19.99".
        String priceText = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (priceText.endsWith(".00")) {
            return priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    /** 格式化距离文本。 */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 meters shows "999m"; 2345 meters shows "2.3km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /** 格式化语音时长。 */
    private static String formatVoiceDuration(int duration) {
        // Negative input counts as 0. 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 解析亲密等级。 */
    public int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 82, 279, 520, 1314};
        int level = 0;
        // The level is the number of thresholds reached, 0 to 5. Closeness 300 passes 10, 82 and
        // 279, giving 3.
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 计算下一页偏移量。 */
    private int getNextPageOffset(int currentOffset, int pageSize) {
        // A negative offset or page size is clamped to zero before adding, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** 获取星座。 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutOffDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return day < cutOffDay[index] ? signs[index] : signs[(month) % 12];
    }

    /** 获取在线状态。 */
    public String getOnlineStatusText(long lastActiveTime) {
        // A timestamp in the future makes diff negative, which lands in the "Online" branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            // Hours are truncated, so 150 minutes gives "Active 2 h ago". A full day or more gives
            // "Offline".
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 根据生日计算年龄。 */
    public static int getAgeFromBirthday(long birthday) {
        // Zero or negative timestamps are treated as unknown and give age 0.
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone and locale.
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // Takes a year off while this year's month and day have not reached the birth month and day.
        // Future birthdays end at 0.
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 格式化点赞数量。 */
    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero and negative counts give an empty string. 1234 gives "1.2k" and 12345 gives
            // "1.2w".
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

    /** 计算通话费用。 */
    private static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is billed in full, so 61 seconds bills 2 minutes. The long cast keeps
        // the product out of int overflow.
        int billMinutes = (durationSeconds + 59) / 60;
        return billMinutes * (long) pricePerMinute;
    }

    /** 获取亲密度等级。 */
    protected int getIntimacyLevel(int intimacyValue) {
        int[] levels = {10, 86, 256, 520, 1314};
        int level = 0;
        for (int value : levels) {
            // Counts thresholds reached, like resolveClosenessLevel but with its own values: 300
            // passes 10, 86 and 256, giving 3.
            if (intimacyValue >= value) {
                level++;
            }
        }
        return level;
    }

    /** 解析用户等级。 */
    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimmed input is parsed with its sign; blank or unparsable text yields 0.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }

    /** 计算资料完善度。 */
    public static int getInfoCompleteness(String nick, String avatar, String bio, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a whitespace-only one still scores. Example: nick,
        // avatar and 3 photos give 30 + 20 + 15 = 65.
        if (nick != null && !nick.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Photos are capped at six, worth up to 30 points, and the total is capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 校验手机号码格式。 */
    public boolean checkMobileNumber(String mobile) {
        // matches requires the whole string to fit: 11 digits, starting with 1, then a digit from
        // 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** 计算图片宫格列数。 */
    private static int getImageGridSpan(int imageCount) {
        // Returns 1 for at most one image, 2 for exactly two or four, and 3 otherwise.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
