/*
 * Stateless display and check helpers for profiles, chat lists, sharing, membership and posts:
 * tags, distances, phone masks, publish times, prices, renew tips and grid sizes. Each method
 * works only on its arguments, the system clock, or the default Calendar and locale. None calls
 * another or keeps state, so call order never matters.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    // 判断 VIP 是否过期，未设置过期时间也视为过期
    private boolean isVipExpired(long expireTime) {
        // A time of 0 or less means it was never set and counts as expired; a time equal to now
        // does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    // 分享链接拼接邀请码参数
    public static String buildShareLink(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends only on whether a "?" is already present, and the code is appended
        // as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    // 拼接资料标签，跳过空标签，最多取 3 个
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped without using one of the three slots, so {" a ",
            // null, "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            if (++count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    // 链接拼接邀请码参数
    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    // 距离文案：不足 1000 米显示整数米，否则保留一位小数的千米
    protected String getDistanceText(double distanceMeters) {
        // 999.9 m truncates to "999m", 1530 m prints "1.5km", and a negative distance gives no
        // text.
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    // 会话列表中非文本消息的摘要标签
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // 根据亲密度计算等级，最高 5 级
    protected int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 87, 207, 520, 1314};
        int level = 0;
        // The loop stops at the first unmet threshold: 100 passes 10 and 87 but not 207, giving 2;
        // anything under 10 gives 0.
        for (int i = 0; i < thresholds.length && closeness >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    // 根据生日计算年龄，未到当年生日时减一岁
    private static int calculateAge(long birthday) {
        // Non-positive millis mean no birthday and give 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 会员到期展示文案，时间无效时返回空字符串
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // SimpleDateFormat uses the default time zone, so the day shown can differ between devices
        // near midnight.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    // 手机号脱敏：保留前 3 位和后 4 位，长度不足 7 位原样返回
    public static String formatDisplayPhone(String phone) {
        // Null is returned as null, not empty; an 11-digit number keeps its first 3 and last 4
        // digits around "****".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // 动态发布时间：今天显示时分，昨天显示 yesterday，同年显示月日，跨年显示完整日期
    private String formatMomentPublishTime(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Year is compared before day of year because a DAY_OF_YEAR difference only has meaning
        // within one year. A later timestamp gives a negative difference and falls through to
        // month-day.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    // VIP 套餐折后价，折扣百分比限制在 0-100
    public int getVipPackagePrice(int price, int discountPercent) {
        // Multiplying before dividing keeps precision, and the division truncates: 199 at 85
        // percent is 16915 / 100 = 169.
        return price * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    // 距离过期 3 天内（且未过期）时提示续费
    private boolean shouldShowRenewTip(long expireTime) {
        // The window is (0, 259200000] ms: an already expired time gives false, and exactly three
        // days left gives true.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3 * 24 * 60 * 60 * 1000L;
    }

    // 昵称超出 maxLength 时截断并追加 "..."，maxLength <= 0 表示不限制
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // The cut ignores the length of "...", so "abcdefgh" with 5 becomes "abcde...", eight
        // characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    // 身高体重文本格式化
    public String buildBodyInfo(int height, int weight) {
        // (170, 60) gives "170cm | 60kg"; a non-positive value leaves out both its part and the
        // separator.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // 根据月日解析星座
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // split is each month's first day of the next sign; month 12, day 25 reaches index 12,
        // which % 12 wraps to Capricorn.
        int index = day < split[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    // 最近活跃时间文案
    public String formatLastActiveTime(long lastActiveTime) {
        // Here anything under 10 minutes counts as Online; 90 minutes truncates to "Active 1 h
        // ago", and a day or more is Offline.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    // 未读数角标文本格式化
    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    // 两个用户生成稳定的私聊 ID
    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Ordering by compareTo gives the same "-"-joined id for either argument order.
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    // 图片九宫格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Counts of 3, and of 5 or more, take three columns; only exactly 2 or 4 take two, and 0
        // or a negative count falls to one.
        if (imageCount != 2 && imageCount != 4) {
            return 3;
        }
        return 2;
    }
}
