/*
 * Turns raw post, call, verification, membership and profile values into yes/no checks, charges
 * and display strings. The class holds no fields and no method calls another, so each can be used
 * alone and in any order. Methods that judge time read System.currentTimeMillis() at call time,
 * and date text follows the default locale and time zone. Out-of-range input falls back to empty
 * strings, zero or false instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoupleManager {
    /**
     * 校验动态文案与图片是否可发布
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Text that is blank after trimming is allowed only when the post has at least one image.
        // Otherwise the trimmed text may have at most 140 characters, whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 计算主播通话分钟计费（不足1分钟按1分钟）
     */
    public static long getMinuteCharge(int callSeconds, int minutePrice) {
        if (callSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds any part minute up: 61 seconds gives (61 + 59)
        // / 60 = 2 minutes, while 60 seconds stays 1.
        int minutes = (callSeconds + 59) / 60;
        // Widening to long before multiplying keeps a large minute count times price from wrapping
        // around in int arithmetic.
        return (long) minutes * minutePrice;
    }

    /**
     * 校验短信验证码（4位数字）
     */
    public static boolean checkSmsCode(String code) {
        // The length is checked before the digit loop, so null, short and long input are rejected
        // without scanning. Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 格式化点赞数展示文案（例如 12000 -> 1.2w）
     */
    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Counts from 1000 to 9999 are shown in thousands with one decimal, so 1500 gives
            // "1.5k". Locale.US keeps the decimal point a dot on any device.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up the unit is ten thousand, so 12000 becomes 1.2 and prints as "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 从输入文本中提取话题标签列表（支持#标签）
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // A tag must follow # directly, and only ASCII letters, digits and underscore are taken.
        // "#fun_2 #x!" yields fun_2 and x, and tags in other scripts are skipped. The array keeps
        // text order and duplicates.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    /**
     * 计算VIP会员剩余天数（不足一天按一天计）
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Adding one day minus one millisecond before dividing rounds any leftover up. 1 ms left
        // gives 1 day, exactly 24 hours gives 1, and 24 hours plus 1 ms gives 2.
        return (int) ((remain + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 组合用户身高、体重成一行展示（例如 172cm / 60kg）
     */
    protected String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out, and " / " is added only after a height was
        // written. 172 and 0 give "172cm"; 0 and 60 give "60kg"; both 0 gives "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 解析VIP标签（1=VIP，2=SVIP，>=3=SVIP加等级）
     */
    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number itself, so level 3 yields "SVIP3".
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化最近聊天的友好时间显示
     */
    protected String getChatTimeLabel(long timestamp) {
        // diff is negative for timestamps in the future, so those fall in the first branch and
        // read "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so 119 seconds shows "1 min ago" and 23.9 hours shows "23 h
            // ago". From a full day on, the date is shown with no time of day.
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 根据生日时间戳计算年龄
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so the year, month and day compared are local
        // calendar fields.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off while this year's month and day are still before the birth
        // month and day.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * 将通话时长格式化为 mm:ss 或 h:mm:ss
     */
    public static String formatCallDuration(int callSeconds) {
        // Negative durations are treated as 0 and print "00:00". 3725 seconds splits into 1 h, 2
        // min and 5 s and prints "1:02:05", while 125 seconds prints "02:05".
        int safe = Math.max(callSeconds, 0);
        int hours = safe / 3600;
        int minutes = (safe % 3600) / 60;
        int seconds = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 拼接用户的标签和兴趣展示文案（最多3条）
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped without using up one of the three slots, so {" a ",
        // null, "", "b", "c", "d"} gives "a, b, c".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 计算VIP套餐折扣后的价格（0-100之间）
     */
    private int getVipPackagePrice(int price, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates the
        // result. Price 199 at 85 gives 16915 / 100 = 169, and a discount of 150 acts as 100.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    /**
     * 判断当前页是否未达到总页数
     */
    private boolean canLoadMore(int currentPage, int totalPage) {
        // A totalPage of 0 or less always gives false; otherwise more can be loaded while
        // currentPage is below totalPage.
        return totalPage > 0 && currentPage < totalPage;
    }

    /**
     * 屏蔽手机号码中间4位以保护隐私
     */
    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Longer ones keep only
        // their first 3 and last 4 characters, so a 9-character string has its middle 2 replaced
        // by the fixed four asterisks.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算资料完整度（头像30，昵称20，签名20，每张照片5，最多100）
     */
    private int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // An avatar counts when it is non-empty, even if it is whitespace only. A nickname or
        // signature must be non-blank after trimming.
        int score = avatar != null && !avatar.isEmpty() ? 30 : 0;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Photos are capped at 6, worth 30 points. Avatar, nickname, signature and 6 photos
        // therefore reach exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 格式化未读消息角标（超过99显示99+）
     */
    private String getUnreadBadgeText(int count) {
        // Zero or negative counts give an empty string, so no badge text is shown; 100 and above
        // all read "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 组合身高、体重展示文案
     */
    private static String formatHeightWeight(int heightCm, int weightKg) {
        // Builds the same text as buildBodyInfo, for example 172 and 60 give "172cm / 60kg".
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算通话费用（不足1分钟按1分钟）
     */
    public long calculateCallCost(int callSeconds, int minutePrice) {
        if (callSeconds <= 0 || minutePrice <= 0) {
            return 0;
        }
        // Uses the same rounding as getMinuteCharge: 30 seconds at price 5 is charged as one full
        // minute, so the cost is 5.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * 计算折扣后的价格（折扣限制在0-100之间）
     */
    private int calculateDiscountPrice(int price, int discount) {
        // Clamps the same way as getVipPackagePrice; a negative discount acts as 0 and the result
        // is 0.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }
}
