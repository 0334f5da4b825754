/*
 * Turns raw counts, prices, timestamps, URLs and user input into display strings, charges and
 * yes/no checks. The class has no fields, so its methods share no state and need no call order,
 * and none of them calls another. The static methods can be used without an instance. Time-based
 * results read the system clock and the default time zone at the moment of the call, so the same
 * input can give different text later.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleManager {
    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds seconds up to whole minutes: 61 s gives (61+59)/60 = 2, and 60 s gives 1. The
        // cast to long before multiplying keeps the product from wrapping at int range.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int getIntimacyLevel(int score) {
        int level = 0;
        // Thresholds must stay ascending because the loop stops at the first one not reached. The
        // result is how many were met, 0 to 5; a score of 230 reaches 10, 60 and 230 and yields 3.
        int[] thresh = {10, 60, 230, 520, 1314};
        for (int t : thresh) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    private static int calculateAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Year difference, minus one when this year's month and day have not reached the birth
        // month and day. A birth time in the future clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String appendImageResizeParam(String originalUrl, int size) {
        // 图片缩放查询参数
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        // A URL that already holds a query gets '&', otherwise '?'. So 'a.jpg' with 200 becomes
        // 'a.jpg?thumb=200', and 'a.jpg?v=1' becomes 'a.jpg?v=1&thumb=200'.
        String sep = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + sep + "thumb=" + size;
    }
    protected String formatLastActiveTime(long lastActiveTime) {
        // 在线状态显示
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        // Integer division truncates the minutes. A lastActiveTime in the future gives a negative
        // difference, which lands in the 'Online' branch. 125 minutes reads 'Active 2 h ago', and
        // 1440 or more reads 'Offline'.
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    public String formatUnreadCount(int unreadCount) {
        // 角标显示逻辑
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatDistance(double distanceMeters) {
        // 距离格式化
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates rather than rounds, so 999.9 m shows '999m'. Locale.US below
            // keeps a dot decimal, so 1500 becomes '1.5km'.
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static String getPrivateChatId(String userId, String targetId) {
        // 单聊会话ID生成
        if (userId == null || targetId == null) {
            return "";
        }
        // Ordering the two ids with String.compareTo gives both participants the same id whichever
        // side calls: ('b','a') and ('a','b') both yield 'a-b'.
        if (userId.compareTo(targetId) < 0) {
            return userId + "-" + targetId;
        }
        return targetId + "-" + userId;
    }

    /**
     * Adds one for a like and subtracts one for an unlike, never going below 0.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // 点赞状态计数更新
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public int calculateProfileCompletion(String nickname, String avatarUrl,
                                         String intro, int photoCount) {
        // 资料完善度计算
        // 规则：昵称(30%) + 头像(20%) + 简介(20%) + 照片每张5%(最多30%)
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos are capped at 6, worth 30 points. Nickname is not trimmed, unlike intro and
        // avatar. The maximum here is 30+20+20+30 = 100.
        score += Math.min(photoCount, 6) * 5;
        // A negative photoCount passes through Math.min and lowers the score; -2 photos subtract
        // 10.
        return Math.min(score, 100);
    }
    public String calculateMonthlyAverage(int total, int months) {
        // 月度平均值计算
        if (months <= 0) {
            return "0";
        }
        // Casting months to float keeps the fraction, so 7 over 2 months gives '3.5'.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public String getMessageTypeLabel(int msgType) {
        // 消息类型转可读标签
        switch (msgType) {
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
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 drops the '#', and a tag ends at the first character that is not an ASCII
        // letter, digit or underscore. '#love #520 day #a-b' gives love, 520 and a, in order and
        // with repeats kept.
        Matcher m = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatFansCount(int count) {
        // 关注数简写
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounding to one decimal can carry over, so 9999 shows '10.0k'. From 10000 the unit
        // changes, so 12345 gives '1.2w'.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    protected boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // String.matches needs the whole string to fit: eleven digits, a leading 1, and a second
        // digit from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public long getGiftCoinCost(int giftPrice, int count) {
        // Negative prices count as 0 and a count below 1 counts as 1, so price 50 with count 0
        // costs 50.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    private static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        // Surrounding spaces are trimmed before parsing. Text that is not a whole int, such as
        // '7a', gives 0.
        try { return Integer.parseInt(levelStr.trim()); }
        catch (NumberFormatException e) { return 0; }
    }
    protected boolean checkSmsCode(String code) {
        if (code == null) return false;
        if (code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so such characters pass
            // this check.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean shouldShowRenewTip(long endTime) {
        // 会员即将过期判断
        long remain = endTime - System.currentTimeMillis();
        // True only within the last 24 hours before endTime. An end time already past gives a
        // non-positive remain and returns false.
        return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
    }
    public boolean isBalanceEnough(long balance, int price, int count) {
        // 余额校验
        long total = (long) price * count;
        return balance >= total;
    }
}
