/*
 * Display and input helpers for money in cents, call billing, gift totals, VIP badges, gender
 * labels, hashtag extraction, durations, distances and paging. The class has no fields and no
 * method calls another. Each method uses only its arguments, and the greeting cooldown check also
 * reads the system clock.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    public static long calculateGiftTotal(int amountCents, int giftNum) {
        // A negative amount counts as 0 and a giftNum below 1 counts as 1: (500, 0) gives 500 and
        // (-5, 3) gives 0. The cast to long happens before the multiply, so the product is
        // computed in 64 bits.
        return (long) Math.max(amountCents, 0) * Math.max(giftNum, 1);
    }

    /**
     * 解析性别文本
     */
    protected String getGenderText(String gender) {
        // The literal is the receiver, so a null gender falls through to "Unknown". Both "m" and
        // "M" give "Male".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int parseSafeInt(String text) {
        // Null, blank, non-numeric or out-of-range text all fall back to 1. The text is trimmed
        // first, so " 7 " gives 7 and "7a" gives 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    /**
     * 分转元
     */
    public static String formatCentToYuan(long cent) {
        // 保留2位小数，例如：1250分 -> 12.50
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        // 去掉末尾的 .00
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }


    protected boolean isGreetCooldownFinished(long lastGreetSendTime, int sendCount) {
        // At most 5 sends are allowed, at least 60,000 ms apart. Once sendCount reaches 5 the
        // result stays false whatever the time.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetSendTime >= 60 * 1000;
    }

    /**
     * 解析VIP徽章等级
     */
    public String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names, and higher levels append the number, so 3 gives
        // "SVIP3". Zero and negative levels give "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
         * 构建身体数据信息（用于资料页）
         */
        protected String buildBodyInfo(int height, int weight) {
            StringBuilder sb = new StringBuilder();
            // Parts are added only when positive and joined by a comma: (170, 60) gives "170cm,
            // 60kg" and (170, 0) gives "170cm".
            if (height > 0) sb.append(height).append("cm");
            if (weight > 0) {
                if (sb.length() > 0) sb.append(", ");
                sb.append(weight).append("kg");
            }
            return sb.toString();
        }

    /**
     * 计算星座（基于阳历生日）
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBorders = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Days on or after the month's border move to the next sign: (1, 19) stays Capricorn and
        // (1, 20) gives Aquarius. Index 12, reached only in December, wraps to 0.
        if (day >= dayBorders[index]) {
            index++;
        }
        int finalIndex = index % 12;
        return constellations[finalIndex];
    }

    /**
     * 获取话题标签列表
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#". Matches are kept in order, duplicates included, and a tag
        // ends at the first character outside ASCII letters, digits and underscore: "#fun #fun
        // #a-b" gives ["fun", "fun", "a"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 手机号合法性校验
     */
    protected boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string, so only 11 digits pass, starting with 1 and then
        // 3–9. Null returns false.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 格式化语音时长（秒转 mm:ss，超过1小时为 h:mm:ss）
     */
    public String formatVoiceDuration(int totalSeconds) {
        // Negative input is clamped to "00:00". The hour field appears only from 3600 seconds up:
        // 3725 gives "1:02:05" and 125 gives "02:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 计算通话费用（按分钟向上取整）
     */
    public static long calculateCallCost(int durationSeconds, int pricePerMinuteCent) {
        if (durationSeconds <= 0 || pricePerMinuteCent <= 0) return 0;
        // Adding 59 before integer division rounds up to whole minutes: 60 s bills 1 minute and 61
        // s bills 2. The multiply is done in long.
        int billableMinutes = (durationSeconds + 59) / 60;
        return (long) billableMinutes * pricePerMinuteCent;
    }

    public int updatePraiseCount(int currentCount, boolean isLiked) {
        // A like adds 1 with no upper cap. An unlike subtracts 1 but never goes below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    /**
     * 根据时长计算通话计费（不足1分钟按1分钟算）
     */
    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Partial minutes round up, so 1 s is charged a full minute and 125 s at rate 30 costs 90.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 计算月平均值
     */
    public static String calculateMonthlyAverage(int total, int activeMonths) {
        if (activeMonths <= 0) return "0";

        // The cast to float keeps the fraction: 7 over 2 gives "3.5". A months value of zero or
        // below returns "0" before dividing.
        float average = (float) total / activeMonths;
        // 保留一位小数输出
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * 计算下次加载的偏移值
     */
    private int calculateNextOffset(int currentOffset, int loadedCount) {
        // Negative inputs count as 0: (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * 构建OSS图片缩略图URL
     */
    private String buildThumbnailUrl(String originUrl, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged. Otherwise "img.png"
        // with 300 gives "img.png?x-oss-process=image/resize,w_300", and an existing query is
        // joined with "&".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // 拼接阿里云OSS缩放参数
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 获取VIP等级名称
     */
    private static String getVipLevelName(int vipLevel) {
        // Levels 1 and 2 have fixed names and higher levels append the number, so 4 gives "SVIP4".
        // Zero and negative levels give "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    /**
     * 格式化距离显示
     */
    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // Metres are truncated to whole numbers, so 999.9 gives "999m". Kilometres get one decimal
        // with a dot: 2500 gives "2.5km".
        if (distanceMeter < 1000) {
            return (int)distanceMeter + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
        }
    }

    /**
     * 判断是否还有更多数据可加载
     */
    private boolean hasMoreData(int loadedCount, int totalCount) {
        // True only when totalCount is positive and loadedCount is still below it. A total
        // of 0 always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

}
