/*
 * Turns raw numbers and strings into levels, percentages, prices, time labels and validation
 * results for display. The class has no fields and no method calls another, so each method can be
 * used alone and in any order. The time-based helpers read the system clock on each call, so the
 * same input can give different text as time passes.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Memory 模块解析器。
 * <p>
 * 负责时间、文本、数量、等级和金额的解析与校验。
 */
public class MemoryParser {

    // 下一页偏移计算，负值按 0 处理。
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped so a negative value can never move the offset backwards; for
        // example, (-5, 20) gives 0 + 20 = 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    // 亲密度等级解析，返回 0~5 级。
    public int resolveClosenessLevel(int score) {
        int level = 0;
        // 按等级表逐级匹配，返回已达到的等级数。
        int[] levels = {10, 76, 232, 520, 1314};
        for (int value : levels) {
            if (score >= value) level++;
            else break;
        }
        return level;
    }

    public int getLevelProgress(long current, long start, long end) {
        // An empty or inverted span would divide by zero, so it is reported as complete.
        if (end <= start) return 100;
        // Integer division truncates, so 150 in the span 100..300 gives 50*100/200 = 25; results
        // outside the span are clamped to 0..100 on the next line.
        long progress = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, progress));
    }

    protected int getIntimacyLevel(int score) {
        int level = 0;
        // The counting works as in resolveClosenessLevel but with different second and third
        // steps; a score of 100 reaches 93 but not 242, which gives 2.
        int[] levels = {10, 93, 242, 520, 1314};
        for (int value : levels) {
            if (score >= value) level++;
            else break;
        }
        return level;
    }

    // 经验值百分比解析，用于展示当前等级升级进度。
    public int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;

        // A current value of 550 between levels at 500 and 600 gives 50*100/100 = 50.
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);

        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatPriceText(long amountCents) {
        // Locale.US forces a dot as the decimal separator, so the ".00" check below holds on any
        // device locale; 1999 cents gives "19.99".
        String text = String.format(Locale.US, "%.2f", amountCents / 100.0);
        // Whole amounts drop the trailing ".00", so 500 cents gives "5" while 550 gives "5.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    // 相邻消息间隔超过 10 分钟时显示时间分隔线。
    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time means there is no earlier message to compare against.
        if (previousTime <= 0) return true;
        // The absolute difference treats out-of-order timestamps the same way; the gap must exceed
        // 600000 ms, so a gap of exactly ten minutes shows no divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 信息完整度计算，最高 100。
    public static int getInfoCompleteness(String nickname, String age, String cityName, int tagsSize) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (age != null && !age.trim().isEmpty()) score += 20;
        if (cityName != null && !cityName.trim().isEmpty()) score += 20;
        // Each tag adds 5 points up to 6 tags, so nickname 30 + age 20 + city 20 + 30 reaches
        // exactly 100.
        score += Math.min(tagsSize, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatLastActiveTime(long time) {
        long now = System.currentTimeMillis();
        // Elapsed time is in whole minutes, truncated; a future time gives a negative value and so
        // shows "Online".
        long diff = (now - time) / 60000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // 1440 minutes is one day; 150 minutes shows "Active 2 h ago".
        if (diff < 1440) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    // 通话计费，按分钟向上取整，不足一分钟按一分钟计。
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds up, so 61 seconds bills 2 minutes and 60
        // seconds bills 1.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before multiplying keeps the product from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Values under 1000 m are truncated rather than rounded, so 999.9 gives "999m"; 1500 gives
        // "1.5km".
        if (distanceMeters < 1000) return ((int) distanceMeters) + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    // 会话时间格式化，一天内显示相对时间，否则显示日期。
    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and falls into "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h ago";
        // A new formatter is built on each call, so no formatter is shared; it uses the default
        // locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    // 语音时长格式化，超过一小时时带小时位。
    public static String formatVoiceDuration(int durationSeconds) {
        // Negative input clamps to "00:00"; 3725 seconds gives "1:02:05" and 125 gives "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured, and the '#' is left
        // out; "#run_2 and #go-now" yields run_2 and go.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // matches needs the whole string to fit: 11 digits, a leading 1, and a second digit from 3
        // to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces so the digest stays on one line; text longer than 17 characters
        // keeps its first 17 and gains "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    private static boolean canLoadMore(int currentCount, int totalCount) {
        // A total of zero or less means there is nothing more to load.
        return totalCount > 0 && currentCount < totalCount;
    }

    // 录音时长校验，有效范围 2~60 秒。
    private static boolean checkRecordDuration(long duration) {
        // The duration is in milliseconds and both bounds are inclusive, so 2000 and 60000 both
        // pass.
        boolean tooShort = duration < 2000;
        boolean tooLong = duration > 60000;
        return !tooShort && !tooLong;
    }

    // 余额充足判断，余额需不少于单价乘数量。
    public static boolean isBalanceEnough(long balance, int price, int quantity) {
        // Casting the price to long before multiplying avoids int overflow on large quantities.
        return balance >= (long) price * quantity;
    }
}
