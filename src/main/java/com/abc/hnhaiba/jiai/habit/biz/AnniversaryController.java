/*
 * Display, validation and pricing helpers for calls, gifts, profiles and messages: minute-rounded
 * charges, discounted prices, ages, progress percentages, relative times and truncated text. No
 * method touches a field or calls another, so each can be used alone and in any order. Time-based
 * results come from System.currentTimeMillis and Calendar.getInstance on each call, and dates use
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * 计算通话费用
     */
    public static long calculateCallCost(int durationSeconds, int unitPricePerMinute) {
        // A non-positive duration or price costs 0.
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) return 0;
        // Adding 59 before integer division rounds partial minutes up: 61 seconds bills 2 minutes
        // and 60 bills 1; the long cast on the next line keeps minutes times price from
        // overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    /**
     * 手机号格式校验
     */
    private static boolean checkMobileNumber(String mobile) {
        // matches() needs the whole string to fit: a leading 1, a second digit from 3 to 9, then
        // nine more digits, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 礼物总价计算
     */
    protected long calculateGiftTotal(int giftPrice, int quantity) {
        // Negative prices count as 0 and quantities below 1 as 1, so price 50 with quantity 0
        // costs 50.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    /**
     * 会话最近消息时间文本
     */
    public static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Future timestamps give a negative difference and read "just now"; 3,725,000 ms ago is
        // under a day and gives 3,725,000 / 3,600,000 = 1, "1 h ago".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";

        // Twenty-four hours or more show the calendar date instead of a relative label.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 解析帖子话题标签
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only the word characters after "#" are captured, so "#a,#b" gives "a" and "b".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 用户标签文本拼接
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count; the separator goes before every
            // kept tag but the first, and the loop stops after the fifth kept tag.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * 验证码格式校验
     */
    public boolean isValidVerifyCode(String code) {
        // Exactly six characters are needed, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * VIP套餐价格计算
     */
    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share paid: 2999 at 80 gives 239,920 / 100 = 2399, with any
        // remainder truncated.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 计算通话扣费
     */
    public static long getMinuteCharge(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    /**
     * 经验进度百分比计算(0-100)
     */
    private static int calculateExpPercent(long current, long start, long end) {
        // An empty or reversed range reports 100, which also avoids dividing by zero; otherwise
        // 150 in 100 to 300 gives 50 × 100 / 200 = 25, clamped to 0 to 100.
        if (end <= start) return 100;
        long percent = (current - start) * 100 / (end - start);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * 根据生日计算年龄
     */
    protected int getAgeFromBirthday(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        // For someone born in August, a check in March turns a year difference of 24 into 23.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted when today's month and day are before the birth month and day; the
        // result is clamped at 0 for birth times in the future.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 分转元文本保留两位小数
     */
    public String formatCentToYuan(long cent) {
        // Only an all-zero fraction is dropped: 500 gives "5", 12,345 gives "123.45" and 150 keeps
        // "1.50".
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 在线状态文字(基于距离最近在线分钟数)
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        // Elapsed minutes are floored; 130 minutes falls under 1440 and shows 130 / 60 = 2 hours.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;

        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 1440) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * 月均消费计算
     */
    private String calculateMonthlyAverage(int totalSpend, int monthDays) {
        // Zero or negative days return "0" instead of dividing.
        if (monthDays <= 0) return "0";
        float avg = (float) totalSpend / monthDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 消息摘要截取，超出长度追加省略号
     */
    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; over 14
        // characters it keeps 14 plus "...", at most 17 in total.
        String content = text.replace("\n", " ").trim();
        if (content.length() > 14) {
            return content.substring(0, 14)  + "...";
        }
        return content;
    }

    /**
     * 昵称截断展示
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit disables truncation and returns the full name.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 未读徽标文本(超过99显示99+)
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Zero or negative counts hide the badge, and 100 or more reads "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * 粉丝数量格式化显示
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Non-positive counts give ""; from 10,000 the "w" suffix divides by 10,000, so 12,345
        // gives "1.2w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 动态发布时间文本
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The same year compares day-of-year: 0 shows HH:mm, 1 "yesterday", any other value,
        // including negative ones for future times, shows month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * 安全解析整数文本
     */
    private int parseSafeInt(String text) {
        // Null, blank or non-numeric text falls back to 1 rather than throwing.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

}
