/*
 * Stateless helpers that turn timestamps, counts and profile numbers into display text, and that
 * answer small yes/no rules: renewal tips, time dividers, greeting cooldowns, post content and
 * photo grid width. No fields exist, so the methods share no state and can be called in any order.
 * Relative times use System.currentTimeMillis at call time, and dates use the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    /**
     * Blank or non-numeric text falls back to 1. A parsed value is returned unchecked, so "0" and
     * "-3" come back as 0 and -3.
     */
    protected int parseGiftCount(String optionText) {
        if (optionText == null || optionText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(optionText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 格式化动态发布时间
     * @param timestamp 发布时间（时间戳）
     * @return 格式化后的时间字符串
     */
    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        
        // 如果不是同一年
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        
        // The day-of-year difference is only meaningful within one year, hence the year check
        // first. A time later this year gives a negative difference and shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        
        if (dayDiff == 0) {
            // 今天：显示时间
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        } else if (dayDiff == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 更早：显示月-日
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 判断会员是否需要显示续费提醒（3天内过期）
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        // Like the seven-day check but with a three-day window, inclusive, and false once expired.
        long delta = vipExpireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 3L * 24 * 60 * 60 * 1000; // 3天
    }

    /**
     * 计算通话费用（1分钟以内按1分钟计费，向上取整）
     * @param duration 通话时长（秒）
     * @param feePerMinute 每分钟费用
     * @return 总费用
     */
    private static long getMinuteCharge(int duration, int feePerMinute) {
        if (duration <= 0 || feePerMinute <= 0) {
            return 0;
        }
        // 59 s bills 1 minute and 120 s bills 2.
        long minutes = (duration + 59) / 60; // 向上取整分钟数
        return minutes * feePerMinute;
    }

    /**
     * 计算当前等级的经验进度百分比
     * @param currentExp 当前经验值
     * @param needExp 当前等级起始经验值
     * @param nextNeedExp 下一等级所需经验值（用于计算进度）
     * @return 经验进度百分比（0-100）
     */
    private static int calculateExpPercent(long currentExp, long needExp, long nextNeedExp) {
        // A range of zero or less would divide by zero, so 100 is returned. Otherwise (150, 100,
        // 200) gives 50 * 100 / 100 = 50. Values below needExp clamp to 0, and values past
        // nextNeedExp clamp to 100.
        if (nextNeedExp <= needExp) {
            return 100;
        }
        long range = nextNeedExp - needExp;
        long current = currentExp - needExp;
        long percent = (current * 100L) / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        // With no earlier time, the divider is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // abs makes the order of the two times irrelevant. A gap of exactly 180000 ms does not
        // show a divider.
        long diff = Math.abs(currentTime - lastTime);
        // 超过3分钟显示时间分隔
        return diff > 3 * 60 * 1000;
    }

    /**
     * 拼接邀请码到分享链接
     * @param baseUrl 基础链接
     * @param inviteCode 邀请码
     * @return 拼接后的完整链接
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * 格式化消息发送时间
     * @param timestamp 时间戳
     * @return 格式化后的时间字符串
     */
    private static String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        
        // 一分钟内
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 一小时内
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        // 一天内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 超过一天：显示日期
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // days[i] is the first day in month i+1 of the next sign; day 22 or later in December
        // wraps to Capricorn.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int index = month - 1;
        if (day < days[index]) {
            index = (month - 1) % 12;
        } else {
            index = (month % 12);
        }
        return names[index];
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public boolean checkPostContent(String text, int photoCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty() && photoCount <= 0) {
            return false;
        }
        // Text-only, image-only or both pass; trimmed text over 500 characters fails.
        if (trimmed.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * 计算月均值，保留一位小数
     * @param totalLoginDays 总数
     * @param monthCount 月数
     * @return 月均值字符串
     */
    public static String calculateMonthlyAverage(int totalLoginDays, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = (float) totalLoginDays / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // (170, 60) gives "170cm, 60kg"; a single positive part has no separator.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int calculateNextOffset(int offset, int limit) {
        // A negative offset or limit is treated as 0: (-5, 20) gives 20 and (40, -1) gives 40.
        int step = Math.max(offset, 0);
        return step + Math.max(limit, 0);
    }

    /**
     * 格式化在线状态时间
     * 规则：
     * - 3分钟内：显示"Online"
     * - 3分钟-1小时：显示"Active X min ago"
     * - 1小时-24小时：显示"Active X h ago"
     * - 超过24小时：显示"Offline"
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 179999 ms gives 2 and still shows
        // Online, while 90 minutes gives "Active 1 h ago". Future activity times give negative
        // minutes and also show Online.
        long diffMinutes = (now - lastActiveTime) / (60 * 1000);
        
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            long hours = diffMinutes / 60;
            return "Active " + hours + " h ago";
        }
        // 超过24小时
        return "Offline";
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Same bands as formatMessageTime, and past one day the full date is shown.
        long diff = now - timestamp;
        
        // 一分钟内
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 一小时内
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        // 一天内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 超过一天：显示日期
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算VIP剩余天数
     * @param vipExpireTime VIP过期时间（时间戳）
     * @return 剩余天数，过期返回0
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // 向上取整到天
        return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetsPerDay) {
        // Ten or more greetings today blocks the action whatever the time. Below that, at least
        // 10000 ms must have passed since the last greeting, so a lastGreetTime of 0 passes at
        // once.
        if (greetsPerDay >= 10) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 10 * 1000;
    }

    protected int calculateGridColumns(int photoCount) {
        // 0 or 1 photos use one column, 2 or 4 use two (a 2×2 grid for four), and 3, or 5 and
        // more, use three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
