/*
 * Stateless display and validation helpers for the diary module: text truncation, count
 * abbreviations, relative time labels, age from a birthday, link parameters, money formatting and
 * threshold-based levels. No fields are kept; methods that depend on time read the system clock or
 * a fresh Calendar at call time, so their results shift as time passes. getIntimacyLevel and
 * resolveClosenessLevel run the same scan over an ascending threshold table, but each uses its own
 * table.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日记模块展示层使用的格式化与校验工具方法。
 */
public class DiaryReporter {

    /**
     * 昵称长度截断展示。超过阈值追加省略号。
     *
     * @param nickname 原始昵称
     * @param maxLength 最大允许长度
     * @return 展示用昵称
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // Truncation applies only for a positive maxLength; "abcdef" with 3 becomes "abc...", six
        // characters in all.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 评论数格式化展示（1.2k / 3.4w 等）。
     *
     * @param count 评论数
     * @return 展示字符串
     */
    private static String formatCommentCount(int count) {
        // Non-positive counts render as "0" rather than an empty string.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Thousands get one decimal (1234 gives 1.2k); from 10000 the value is divided by 10000
        // with a w suffix (34567 gives 3.5w).
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 点赞数变化计算。点赞 +1，取消点赞 -1，最小为 0。
     *
     * @param current 当前点赞数
     * @param shouldChange 本次操作后是否处于点赞态
     * @return 新的点赞数
     */
    public int updatePraiseCount(int current, boolean isPraised) {
        // The flag is the state after the toggle: true adds one, and false subtracts one but never
        // goes below 0.
        if (isPraised) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * 消息时间展示（刚刚 / 分钟前 / 小时前 / 日期）。
     *
     * @param timestamp 消息时间戳（毫秒）
     * @return 展示字符串
     */
    public static String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;

        // Whole minutes or hours come from integer division; the fallback date uses slashes, MM/dd
        // HH:mm, in the device locale.
        if (delta < minute) {
            return "just now";
        } else if (delta < hour) {
            return (delta / minute) + " min ago";
        } else if (delta < day) {
            return (delta / hour) + " h ago";
        } else {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(
                    "MM/dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /**
     * 用户标签展示文本，最多 5 个标签，用 " / " 拼接。
     *
     * @param tags 标签数组
     * @return 展示用字符串
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        final int maxTags = 5;
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit, and separators
            // go only between kept tags.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            // Stops after the fifth kept tag, so ["a", " ", "b"] yields "a / b".
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 根据生日计算周岁年龄。
     *
     * @param birthday 生日时间戳（毫秒）
     * @return 年龄，不大于 0 的输入返回 0
     */
    public int calculateAge(long birthday) {
        // Non-positive timestamps, including the epoch itself, count as unknown and give 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the calendar-year difference, then subtracts one if this year's birthday
        // month and day have not arrived yet.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 按月、日比较，避免闰年导致的年内天数偏差
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // The clamp keeps a future birthday from yielding a negative age.
        return Math.max(age, 0);
    }

    /**
     * 在链接后追加邀请码参数。
     *
     * @param baseText 原始链接
     * @param code 邀请码
     * @return 拼接后的链接
     */
    public String appendInviteCode(String baseText, String code) {
        if (baseText == null || baseText.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseText;
        }
        // The connector is & when a query already exists, so "p?a=1" with "X7" becomes
        // "p?a=1&code=X7".
        String connector = baseText.contains("?") ? "&" : "?";
        return baseText + connector + "code=" + code;
    }

    /**
     * 手机号脱敏展示，保留首 3 位与末 4 位。
     *
     * @param phone 原始手机号
     * @return 脱敏后的手机号
     */
    private static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged; longer ones keep the first 3 and
        // last 4 characters with four stars between.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 金额换算（分 -> 元），整数元时省略小数部分。
     */
    protected String formatCentToYuan(long cents) {
        // Formats two decimals in Locale.US, then drops a trailing .00, so 1500 cents gives "15"
        // and 1550 gives "15.50".
        double yuan = cents / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 按百分比折扣计算价格，折扣限制在 0~100。
     */
    protected int calculateDiscountPrice(int priceYuan, int discountPercent) {
        // The percentage is clamped to 0..100 and the multiply comes before the truncating divide;
        // 99 at 70 gives 6930/100 = 69.
        return priceYuan * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * 亲密度等级计算。
     */
    public int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Thresholds must stay ascending, because the loop breaks at the first one not reached and
        // the level is the count met; 300 meets 10, 93 and 290 and returns 3, while 5 returns 0.
        int[] thresholds = {10, 93, 290, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 最后活跃时间展示。
     *
     * @param lastActiveAt 最后活跃时间戳（毫秒）
     * @return 展示文案
     */
    public String formatLastActiveTime(long lastActiveAt) {
        long delta = System.currentTimeMillis() - lastActiveAt;
        long minutes = delta / (60 * 1000);
        // Minutes are truncated; under 5 shows Online and 1440 or more shows Offline, and a future
        // timestamp gives negative minutes, which also reads Online.
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * 昵称合法性校验：1~16 位字母、数字或下划线。
     *
     * @param nickname 原始昵称
     * @return 是否合法
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The 1..16 length check runs on the trimmed value, and matches() requires every remaining
        // character to be a letter, digit or underscore.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 昵称长度展示处理。
     */
    public static String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit disables truncation; otherwise the result is limit + 3 characters
        // long.
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    /**
     * 未读数展示，超过 999 显示 999+。
     *
     * @param unreadCount 未读数
     * @return 展示字符串
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 are capped as "999+", and zero or negative returns an empty string.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 访客数格式化展示，为 0 时不显示。
     */
    protected String formatVisitorCount(int count) {
        // Zero hides the count; otherwise it follows the same k and w scaling as
        // formatCommentCount.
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

    /**
     * OSS 图片缩放参数拼接。
     */
    public String buildThumbnailUrl(String rawUrl, int width) {
        // Null, empty or a non-positive width returns the input unchanged, so null stays null;
        // width 200 appends x-oss-process=image/resize,w_200 after ? or &.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * 从文案中提取话题标签（#后的字母、数字或下划线）。
     */
    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // Group 1 is the text after #, so "hi #run_1, #" yields only "run_1"; tags keep their
        // order of appearance and duplicates.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> tags = new java.util.ArrayList<String>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Runs the same ascending-threshold scan as getIntimacyLevel with its own table: 100 meets 10
     * and 80 and returns 2, and 520 returns 4.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] thresholds = {10, 80, 209, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 余额是否足以支付 price × count。
     */
    private static boolean isBalanceEnough(long coin, int price, int count) {
        // Casting price to long before multiplying keeps price times count from overflowing int.
        return coin >= (long) price * count;
    }

}
