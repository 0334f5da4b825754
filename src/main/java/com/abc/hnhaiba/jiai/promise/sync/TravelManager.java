/*
 * Stateless display helpers: relative time labels, abbreviated counts, progress percentages,
 * zodiac lookup, URL query appends, price and nickname shaping, hashtag extraction and duration
 * range checks. The class has no fields, so every method works only from its arguments and, for
 * time-based ones, the system clock, and calls can come in any order. Several methods repeat the
 * same shapes. The count formatters switch units at 1000 and 10000. The time formatters switch
 * labels at one minute, one hour and one day.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示相关的格式化与校验工具
 * 包含时间、数量、等级进度、星座、链接拼接等处理
 */
public class TravelManager {

    // ==========================================
    // 月均值计算
    // ==========================================
    protected String calculateMonthlyAverage(int total, int month) {
        // A zero or negative month count returns "0" before the division, so nothing is divided by
        // zero. For example, total 10 over month 3 gives 3.333, formatted as "3.3". Locale.US
        // forces a dot as the decimal separator whatever the device locale is.
        if (month <= 0) {
            return "0";
        }
        float avg = (float) total / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    // ==========================================
    // 会话时间格式化
    // ==========================================
    private static String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        // diff is now minus time, so a timestamp in the future gives a negative diff and lands in
        // "just now". Integer division floors each unit, so 119 s gives "1 min ago" and 23.9 h
        // gives "23 h ago".
        long diff = now - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // After a day or more the absolute date replaces the relative label. The formatter is
            // built per call because SimpleDateFormat instances are not thread-safe, and it uses
            // the default locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    // ==========================================
    // 经验值进度条百分比计算
    // ==========================================
    protected int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted range returns a full 100 rather than dividing by zero or by a
        // negative span.
        if (levelMax <= levelMin) {
            return 100;
        }
        // Integer share of the way through the range. For example, exp 150 in 100..300 gives
        // 50*100/200 = 25. The clamp turns exp below the minimum into 0 and exp past the maximum
        // into 100.
        long progress = (currentExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // ==========================================
    // 访客数格式化
    // ==========================================
    private String formatVisitorCount(int count) {
        // Below 1000 the raw digits are shown. From 1000 to 9999 the value is in thousands with
        // one decimal, so 1500 gives "1.5k". From 10000 it is in units of ten thousand with a "w"
        // suffix, so 25000 gives "2.5w". Rounding can carry: 9999 prints "10.0k".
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

    // ==========================================
    // 官方账号判断
    // ==========================================
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Null or empty is rejected first because startsWith would throw on null. After that, only
        // a "sys_" prefix or the exact id "8888" counts.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    // ==========================================
    // 星座判断
    // ==========================================
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the day in month i+1 from which the next sign applies. Example: March 25 is
        // index 2, and 25 >= 21 moves it to index 3, "Aries", while March 10 stays "Pisces".
        // December 22 onward reaches index 12, and % 12 wraps it back to "Capricorn".
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index++;
        }
        return signs[index % 12];
    }

    // ==========================================
    // VIP 是否过期
    // ==========================================
    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired, meaning no VIP at all. Otherwise the VIP is
        // expired only when the expiry is strictly before now, so an expiry equal to now still
        // counts as valid.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    // ==========================================
    // 分页参数计算
    // ==========================================
    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 so the offset never moves backward. For example, (-5,
        // 20) gives 20 and (40, -1) gives 40.
        currentOffset = Math.max(currentOffset, 0);
        pageSize = Math.max(pageSize, 0);
        return currentOffset + pageSize;
    }

    // ==========================================
    // 等级进度百分比计算
    // ==========================================
    public int calculateExpPercent(long currentExp, long expForCurrentLevel, long expForNextLevel) {
        if (expForNextLevel <= expForCurrentLevel) {
            return 100;
        }
        // Same computation as getLevelProgress: exp 250 with bounds 200 and 400 gives 50*100/200 =
        // 25, then it is clamped into 0..100.
        long percent = (currentExp - expForCurrentLevel) * 100L / (expForNextLevel - expForCurrentLevel);
        return (int) Math.max(0, Math.min(100, percent));
    }

    // ==========================================
    // 图片缩略图 URL 拼接
    // ==========================================
    private static String buildThumbnailUrl(String url, int width) {
        // A null or empty URL, or a non-positive width, is returned unchanged, so null stays null.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // "&" is used when the URL already carries a query string. For example, "a.jpg?x=1" with
        // width 200 becomes "a.jpg?x=1&imageView2/2/w/200".
        String join = url.contains("?") ? "&" : "?";
        return url + join + "imageView2/2/w/" + width;
    }

    // ==========================================
    // 金额字符串格式化（分转元）
    // ==========================================
    private String formatPriceText(long priceCents) {
        // Cents are divided by 100.0 and printed with two decimals. Only an exact ".00" ending is
        // removed: 1200 gives "12", but 1250 keeps "12.50" and -500 gives "-5".
        double price = priceCents / 100.0;
        String result = String.format(Locale.US, "%.2f", price);

        // 移除末尾的 .00
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }

        return result;
    }

    // ==========================================
    // 用户等级解析
    // ==========================================
    public int parseUserLevel(String levelStr) {
        // Null, blank, non-numeric or out-of-int-range text all map to 0, so 0 also stands for "no
        // level". Whitespace is trimmed, so " 7 " gives 7.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ==========================================
    // 昵称长度限制
    // ==========================================
    protected String limitNicknameLength(String nick, int maxLength) {
        if (nick == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise the result is maxLength
        // characters plus three dots, so "abcdef" with 4 gives "abcd...".
        if (maxLength > 0 && nick.length() > maxLength) {
            return nick.substring(0, maxLength) + "...";
        }
        return nick;
    }

    // ==========================================
    // 粉丝数格式化
    // ==========================================
    public String formatFansCount(int count) {
        // Unlike formatVisitorCount and formatCommentCount, zero or a negative count yields an
        // empty string, not "0".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ==========================================
    // 消息时间格式化
    // ==========================================
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // Past one day this label shows only the date, without the time of day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    // ==========================================
    // 评论数显示格式化
    // ==========================================
    protected String formatCommentCount(int count) {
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

    // ==========================================
    // Hashtag 解析
    // ==========================================
    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern captures ASCII letters, digits and underscore after '#', and returns them
        // without the '#'. Duplicates are kept in order of appearance, and "#a-b" yields only "a".
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    // ==========================================
    // 录音时长限制判断（1~30秒）
    // ==========================================
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so exactly 1000 ms and exactly 30000 ms pass.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    // ==========================================
    // 语音消息可发送判断（2~60秒）
    // ==========================================
    private static boolean isVoiceDurationValid(long durationMs) {
        // The bounds here are 2000..60000 ms inclusive, a wider range than checkRecordDuration.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    // ==========================================
    // 图片网格跨度计算
    // ==========================================
    protected int getImageGridSpan(int imageCount) {
        // Counts of 0 or 1 give one column, and 2 or 4 give two columns (four makes a 2x2 square).
        // Every other count, including 3 and 5 or more, gives three columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
