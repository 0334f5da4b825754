/*
 * Holds stateless helpers that turn counts, timestamps, distances and durations into display text,
 * and that check simple input rules for posts, recordings, balances and greetings. The class has
 * no fields, so each method works only from its arguments. The time-based methods also read the
 * system clock once per call, so no call order matters. The count formatters share one ladder:
 * below 1000 the plain number, below 10000 one decimal with a k suffix, otherwise one decimal with
 * a w suffix. Locale.US keeps the decimal point a dot.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceParser {

    // ===== 点赞数量格式化 =====
    public String formatLikeCount(int count) {
        // Zero and negative counts give an empty string rather than "0", unlike the comment and
        // fans formatters below.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // %.1f rounds rather than truncates, so 9999 gives 10.0k because 9.999 rounds up at one
        // decimal.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // There is no higher tier: 12345 gives 1.2w, and larger counts just grow the number before
        // w.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ===== 计算 VIP 剩余天数（不足一天按一天算）=====
    public int getVipRemainDays(long vipExpireTime) {
        long millisecondsLeft = vipExpireTime - System.currentTimeMillis();
        // Expired or exactly-now times return 0 before the ceiling step, so a positive result
        // means time is still left.
        if (millisecondsLeft <= 0) return 0;
        // Ceiling division by one day in ms (86 400 000, which fits in int): 25 hours left, 90 000
        // 000 ms, becomes (90 000 000 + 86 399 999) / 86 400 000 = 2 days.
        long daysLeft = (millisecondsLeft + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000);
        return (int) daysLeft;
    }

    // ===== 判断是否需要显示续费提示 =====
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only within the last seven days before expiry; the product 604 800 000 still fits
        // in int, and already expired times give false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    // ===== 最后活跃时间 =====
    public static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Integer division truncates, so 299 999 ms is 4 minutes and still shows Online; a future
        // timestamp gives a negative diff and also lands in Online.
        long minutes = diff / 60000;

        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours truncate, so 150 minutes shows as 2 h ago; from 1440 minutes on, the text is
        // Offline however large the gap.
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // ===== 评论数量格式化 =====
    protected String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ===== 粉丝数量格式化 =====
    public static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // ===== 是否显示时间分隔 =====
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // A non-positive previous time, such as having no earlier message, always asks for a
        // divider.
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        // Math.abs makes the argument order irrelevant; exactly 300 000 ms apart shows no divider,
        // and one more millisecond does.
        return diff > 5 * 60 * 1000;
    }

    private boolean checkPostContent(String content, int imageCount) {
        // Null counts as empty. A post with no text passes only with at least one image, while a
        // post with text must have at most 140 trimmed characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    // ===== 月平均计算 =====
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division, so 10 over 3 months gives 3.3; the early return keeps a zero month count
        // from printing Infinity or NaN.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    // ===== VIP 会员状态 =====
    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time counts as expired, while a time equal to now is still active because
        // the test is strictly less than.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    // ===== 计算距离 =====
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Meters are truncated, not rounded, so 999.9 gives 999m; from 1000 on the text switches
        // to km, so 2500 gives 2.5km.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    // ===== 获取年龄 =====
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars use the default time zone, so year, month and day are compared in local
        // time.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday has not been reached by month and day, one year is taken off.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // The clamp turns a birthday in the future, which would give a negative age, into 0.
        return Math.max(age, 0);
    }

    // ===== 余额是否足够 =====
    protected boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long before multiplying keeps the product from wrapping in int: 50 000
        // times 50 000 stays 2 500 000 000.
        return balance >= (long) price * count;
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive: 2000 and 60 000 ms pass, and 1999 ms does not.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    // ===== 计算网格列数 =====
    public static int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use two, and three, five or more use
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60000L;
    }

    private int parseUserLevel(String levelStr) {
        try {
            // Surrounding spaces are trimmed before parsing, so " 3 " gives 3; null, blank or
            // non-numeric text falls back to level 1.
            return levelStr != null && !levelStr.trim().isEmpty() ? Integer.parseInt(levelStr.trim()) : 1;
        } catch (NumberFormatException e) { return 1; }
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // A count of 20 or more blocks greeting whatever the time; below that, at least 60 000 ms
        // must have passed since lastGreetTime.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    // ===== 资料完整度，最高 100 =====
    public static int calculateProfileCompletion(String nickname, String avatar, String selfIntro, int selfTagCount) {
        int score = 0;
        // The nickname scores when it is non-empty even if it is only spaces, while the avatar and
        // intro need non-blank text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 20;
        // Tags add 5 each up to 6, so 30 + 20 + 20 + 30 reaches exactly 100.
        score += Math.min(selfTagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscore after each #, so "#go_1 hi
        // #x-y" yields go_1 and x, without the # sign.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        // When nothing matches, the result is an empty array, not null.
        return tags.toArray(new String[0]);
    }
}
