/*
 * Stateless checks and formatters for progress, membership expiry, counters, verification codes,
 * ages, post content, activity status, tags, levels and image URLs. Every method works only on its
 * arguments and the current clock, and none calls another. Several read System.currentTimeMillis()
 * or Calendar.getInstance(), so their results depend on when and in which default time zone they
 * run.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryValidator {

    /**
     * 计算进度百分比
     */
    private static int getLevelProgress(long value, long min, long max) {
        // A range with max not above min returns 100, which also avoids dividing by zero.
        // Otherwise the share is clamped to 0..100, so value 150 in 100..300 gives 50*100/200 =
        // 25.
        if (max <= min) return 100;
        return (int) Math.max(0, Math.min(100, (value - min) * 100 / (max - min)));
    }

    /**
     * 昵称超过 maxLen 时截断并追加 "..."
     */
    public static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less leaves the name untouched. Otherwise the result is at most
        // maxLen characters plus the three dots.
        return (nickname.length() > maxLen && maxLen > 0)
                ? nickname.substring(0, maxLen) + "..." : nickname;
    }

    protected int calculateVipLeftDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any part of a day up: 1 ms left counts as 1 day, and 25 hours left counts as 2.
        return (int) ((diff + (24 * 3600 * 1000L) - 1) / (24 * 3600 * 1000L));
    }

    private boolean isMemberExpired(long expireTimeMillis) {
        // An unset expiry (0 or less) counts as expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Locale.US keeps a dot as the decimal mark. 1500 gives "1.5k" and 25000 gives "2.5w".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Same thresholds and suffixes as formatCommentCount, with "0" for zero or negative counts.
     */
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /***
     * 验证码是否为 6 位数字
     */
    public static boolean checkSmsCode(String code) {
        // Character.isDigit on each char also accepts digits from other scripts.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean shouldShowRenewTip(long expireTimeMillis) {
        long remain = expireTimeMillis - System.currentTimeMillis();
        // Shows the tip only while expiry is ahead and no more than 3 days away. An already
        // expired membership gets no tip.
        return remain > 0 && remain <= 3 * 24 * 3600 * 1000L;
    }

    /**
     * 解析整数，空或非法时返回 1
     */
    public int parseSafeInt(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // The cap here is "999+", so 1000 and above collapse.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();
        // Works in the default time zone. A birthday later this year takes one year off. A birth
        // time in the future gives a negative age, which is returned as 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        // Text-free posts are valid only with at least one media item. Posts with text are judged
        // only on trimmed length, up to 500 characters, whatever the media count.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 500;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Whole minutes by integer division: 90 minutes gives "Active 1 h ago". A time in the
        // future gives a negative diff and reads "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    private static int getVipRemainDays(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling-day rounding as calculateVipLeftDays, so 36 hours left gives 2.
        return (int) ((diff + (24 * 3600 * 1000L) - 1) / (24 * 3600 * 1000L));
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false; // 上限 20 次
        // 间隔 60 秒
        return (System.currentTimeMillis() - lastGreetTime) >= 60 * 1000;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags stop at the first character that is not an ASCII letter, digit or underscore, so
        // "#tag-two" yields "tag".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 每达到一个门槛值升一级
    private static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 75, 293, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order, giving 0 to 5. An intimacy of 300 passes 10, 75 and
        // 293 but not 520, so the level is 3.
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // Uses "&" when the URL already has a query, so "a.jpg" with width 200 becomes
        // "a.jpg?x-oss-process=image/resize,w_200". Null, empty or a width of 0 or less return the
        // URL as is.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        Calendar now = Calendar.getInstance();
        // Same computation as getAgeFromBirthday.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到则减一岁
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out, and the comma appears only when both parts are
        // present: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
}
