/*
 * Helpers for chat, profile, VIP and sharing screens. Durations, costs, prices and counts become
 * display strings, phone numbers and nicknames are masked or shortened, and greeting rate and
 * paging limits are checked. There are no fields, so each method relies only on its arguments and,
 * where used, the system clock and default calendar. No method calls another, and calls may come
 * in any order.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * 月平均时长保留一位小数，总月数为 0 时返回 0。
     */
    protected String calculateMonthlyAverage(int totalMinutes, int totalMonths) {
        if (totalMonths <= 0) return "0";
        // Float division with one decimal: 95 over 2 gives 47.5.
        return String.format(Locale.US, "%.1f", (float) totalMinutes / totalMonths);
    }

    /**
     * 通话费用按每分钟金币向上取整计算。
     */
    public long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // Rounding up to whole minutes: 120 s bills 2 minutes and 121 s bills 3.
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    /**
     * 手机号格式是 3 位号段、4 个星号和末 4 位。
     */
    protected String maskPhoneNumber(String phone) {
        // Null or input under 7 characters comes back unchanged. Otherwise the first 3 and last 4
        // are kept around ****. An 11-digit number loses its middle 4, and a 7-character input
        // keeps all 7 with **** inserted.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 年龄按出生时间计算，生日未到时需要扣除一岁。
     */
    private static int calculateAge(long birthDate) {
        if (birthDate <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthDate);
        // Year difference first; with today in March and a birth month of August, a difference of
        // 24 drops to 23 below.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Age drops by one while today's month and day are before the birth date's. The result is
        // never negative.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 获取消息类型摘要。
     */
    public String getMessageTypeLabel(int msgType) {
        // Codes outside 1 to 5 return empty text.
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

    /**
     * 长昵称截取前几个字并追加省略号。
     */
    public static String ellipsizeNickname(String nickname, int keepCount) {
        if (nickname == null) return "";
        // A non-positive keepCount or a name no longer than keepCount returns the name whole.
        // keepCount 4 on abcdefg gives abcd...
        if (keepCount <= 0 || nickname.length() <= keepCount) return nickname;
        return nickname.substring(0, keepCount) + "...";
    }

    /**
     * 分享链接以 code 参数追加邀请码。
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing URL gives empty text, and a missing code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // share?a=1 with code X9 becomes share?a=1&code=X9.
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "code=" + inviteCode;
    }

    /**
     * 最后一条消息摘要换行替换为空格，超过 23 个字符时截断。
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Only newline characters are replaced, and trimming follows the replacement.
        String text = content.replace("\n", " ").trim();
        // Text is cut to 23 characters plus an ellipsis; exactly 23 stays whole.
        if (text.length() > 23) {
            return text.substring(0, 23) + "...";
        }
        return text;
    }

    /**
     * 验证码长度必须为 6 且全部字符为数字。
     */
    protected boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII.
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 图片、语音、视频、礼物、通话使用方括号文案，其他类型返回空。
     */
    public static String resolveMessageDigest(int msgType) {
        // Codes outside 1 to 5 return empty text.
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

    /**
     * 点赞数量为 0 时不展示，其余按 k/w 缩写。
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            // Zero or negative hides the count entirely.
            return "";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    /**
     * VIP 剩余天数按到期时间向上取整，已过期返回 0。
     */
    private int calculateVipLeftDays(long expireTime) {
        // Milliseconds left. Zero or negative means expired, and that includes an unset expiry of
        // 0.
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Ceiling division by one day: 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms
        // gives 2.
        return (int) ((left + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 昵称允许 2-20 位字母、数字和下划线。
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length 2 to 20 is measured after trimming, and only ASCII letters, digits and underscore
        // pass.
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * 魅力值按 k/m 缩写展示。
     */
    private String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show as 0. From 1,000 upward, 1,500 gives 1.5k and 2,000,000 gives
            // 2.0m.
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * 价格以分为单位输入，展示时去掉多余的 .00。
     */
    private String formatPriceText(long price) {
        // Input is in cents: 990 gives 9.90, and 1,000 gives 10.
        String value = String.format(Locale.US, "%.2f", price / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 会话时间按分钟、小时和日期三档展示。
     */
    private String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and shows just now.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Beyond a day, the full date is shown without the time of day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * 距离文案根据米和公里两档单位格式化。
     */
    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) {
            // The cast truncates, so 999.9 shows 999m; a negative distance already returned empty
            // text.
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * 问候上限 10 条，且距离上次问候至少 1 分钟。
     */
    public static boolean canSendGreeting(long lastGreetingTime, int dailyCount) {
        // Once 10 greetings have been sent, any further one is blocked whatever the time gap.
        if (dailyCount >= 10) return false;
        // A gap of exactly 60,000 ms is allowed, and a lastGreetingTime of 0 always passes the
        // time check.
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000L;
    }

    /**
     * 总数大于 0 且已加载数量未达到总数时返回 true。
     */
    private static boolean canLoadMore(int adapterCount, int totalCount) {
        // True only while adapterCount is still below a positive total.
        return totalCount > 0 && adapterCount < totalCount;
    }

    /**
     * 总数大于 0 且 adapterCount 未达到总数时返回 true。
     */
    public static boolean hasMoreData(int adapterCount, int totalCount) {
        // Same rule as canLoadMore: adapterCount 20 with total 20 gives false, and a total of 0
        // always gives false.
        return totalCount > 0 && adapterCount < totalCount;
    }
}
