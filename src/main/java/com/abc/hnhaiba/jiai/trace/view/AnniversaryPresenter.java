/*
 * Display helpers for chat lists, profiles, moments and VIP prompts. Each method maps a raw value,
 * such as text, a timestamp, a count or a level string, to a label, a number or a boolean. Nothing
 * is stored between calls. Methods that read System.currentTimeMillis or Calendar.getInstance
 * return results that depend on the moment of the call, and the calendar ones also depend on the
 * default time zone.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示层辅助类，负责数据格式化。
 */
public class AnniversaryPresenter {

    /**
     * 获取最后消息预览。
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String trim = content.replace("\n", " ").trim();
        // Newlines turn into spaces and the text is trimmed before the 15-character cut, then
        // "..." is appended.
        return trim.length() > 15 ? trim.substring(0, 15) + "..." : trim;
    }

    /**
     * 判断消息是否可以撤回（120 秒内）
     */
    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 120 * 1000L;
    }

    /**
     * 截取消息预览（最多 29 个字符）
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String trim = content.replace("\n", " ").trim();
        // Works like getLastMessageDigest but cuts at 29 characters.
        return trim.length() > 29 ? trim.substring(0, 29) + "..." : trim;
    }

    /**
     * 格式化最后活跃时间为文字描述
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes come from integer division, so 90 minutes reads "Active 1 h ago". Under ten
        // minutes, or a time ahead of the clock, counts as "Online", and a day or more counts as
        // "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * 计算年龄
     */
    protected int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one while today's month and day are before the birthday's. The result
        // never goes below 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 获取平均每月数
     */
    protected String getAveragePerMonth(int totalAmount, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalAmount / (float) months);
    }

    /**
     * 解析Hash标签
     */
    public String[] parseHashTags(String content) {
        // Each match adds the word after # in order, repeats included. "#a, #b_1 #" gives ["a",
        // "b_1"], since a bare # is followed by no matching characters.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 计算经验条百分比
     */
    public int calculateExpPercent(long exp, long start, long end) {
        if (end <= start) return 100;
        // Gives progress between start and end as a whole percent, clamped to 0..100; (150, 100,
        // 200) gives 50. An empty or inverted range counts as complete.
        long percent = (exp - start) * 100L / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 判断是否需要显示续费提示（一天内到期）
     */
    private boolean shouldShowRenewTip(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // Only an end time that is still ahead and at most 24 hours away qualifies.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * 判断消息是否可以撤回
     */
    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 120 * 1000L;
    }

    /**
     * 构建Badge显示文本
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Badges stop at "99+", so 100 and above share one label.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The day-of-year difference is 0 for today and 1 for yesterday. Other gaps, including
        // negative ones from future posts, use MM-dd.
        int days = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * 格式化通话时长
     */
    public String formatCallDuration(int seconds) {
        // 3725 seconds gives "1:02:05". Under an hour the hour part is dropped, so 65 gives
        // "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化语音时长
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 格式化魅力值显示（如 4.5k / 1.2m）
     */
    private static String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show as "0". Larger values become, for example, "4.5k" for 4500 and
            // "1.2m" for 1200000.
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * 格式化性别显示文本
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 将等级字符串解析为整数，无法解析时返回 0
     */
    private static int parseUserLevel(String rawLevel) {
        // Surrounding spaces are trimmed before parsing. Blank, null or non-numeric input such as
        // "abc" gives 0.
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private static int getImageGridSpan(int imageCount) {
        // One image or none takes one span, two or four take two, and every other count takes
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean canLoadMore(int currentSize, int totalCount) {
        if (totalCount <= 0) return false;
        return currentSize < totalCount;
    }

    protected boolean isBalanceEnough(long balance, int giftPrice, int sendCount) {
        int count = sendCount;
        // The long cast before multiplying keeps price times count out of int range limits, for
        // example 100000 times 30000.
        return balance >= (long) giftPrice * count;
    }
}
