/*
 * Collects stateless helpers for validation and display text: tag joining, post and voice checks,
 * level and offset parsing, duration, money and distance formatting, badge names, time dividers
 * and paging. The class has no fields, and no method calls another. The only clock read is in
 * getVipRemainDays, and number formatting uses Locale.US so decimals print with a dot.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class DiaryParser {

    /** 拼接属性展示文本. */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped; at most three trimmed tags are joined with " / ".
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

    private boolean isMomentContentValid(String content, int imageCount) {
        // Text may be empty only when at least one image is attached. Non-empty text must be at
        // most 140 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /** 根据亲密度数值计算亲密等级。 */
    private int getIntimacyLevel(int intimacy) {
        int[] thresholds = new int[]{10, 91, 283, 520, 1314};
        int level = 0;
        // Counts consecutive thresholds reached: 100 meets 10 and 91 but not 283, giving level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /** 判断语音时长是否在 2 到 60 秒之间。 */
    public boolean isVoiceDurationValid(long duration) {
        return duration >= 2000L && duration <= 60000L;
    }

    /** 解析输入或响应里的用户等级，非法值返回 1。 */
    private int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to 1, but any integer that parses, including 0 or a
        // negative one, is returned unchanged.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 计算下一页的加载偏移量。 */
    protected int calculateNextOffset(int lastOffset, int pageSize) {
        // Negative inputs count as zero: offset 20 with page size 10 gives 30, and -5 with 10
        // gives 10.
        return Math.max(lastOffset, 0) + Math.max(pageSize, 0);
    }

    /** 格式化通话时长。 */
    private static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        // Example: 3725 splits into 1 hour, 2 minutes and 5 seconds and prints "1:02:05". Under an
        // hour only minutes and seconds show, so 125 prints "02:05", and negative input prints
        // "00:00".
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 格式化语音时长。 */
    protected String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /** 按通话秒数和每分钟价格计算费用，不足一分钟按一分钟计费。 */
    private static long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes, so 121 seconds at price 50 costs 3 * 50 = 150.
        long minutes = (totalSeconds + 59) / 60;
        return minutes * pricePerMinute;
    }

    /** 将分转换为元，整数金额去掉小数部分。 */
    public String formatCentToYuan(long cent) {
        // Prints cents as units with two decimals and drops a ".00" tail: 2000 gives "20", 2010
        // gives "20.10" and 1999 gives "19.99".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /** 根据会员到期时间计算剩余天数，不足一天按一天计。 */
    private static int getVipRemainDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds, so any part of a day counts as a whole one:
        // 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    /** 校验动态文本和图片是否满足发布条件。 */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as isMomentContentValid, but with a 200-character limit.
        return text.length() <= 200;
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Below 1000 the cast drops the fraction, so 999.9 shows "999m". From 1000 up one
            // decimal is kept, so 2345 gives "2.3km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String resolveVipBadge(int vipLevel) {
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

    /** 按宽度拼接图片缩放参数。 */
    private static String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        // Joins with & when the URL already has a query string. For example, "a.jpg" with width
        // 300 becomes "a.jpg?x-oss-process=image/resize,w_300". A null or empty URL, or a width of
        // zero or less, returns the input as is.
        String linkSign = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + linkSign + "x-oss-process=image/resize,w_" + width;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 与上一条消息间隔超过 5 分钟时显示时间分隔。 */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A previous time of zero or less always shows the divider. Otherwise the gap must exceed
        // five minutes: exactly 300000 ms gives false, and abs makes the order of the two times
        // irrelevant.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] startDay = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < startDay[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    public boolean canLoadMore(int nowSize, int pageSize) {
        // True only when at least a full page is loaded, which is taken as a sign that another
        // page may exist.
        return pageSize > 0 && nowSize >= pageSize;
    }

}
