/*
 * Stateless formatting and validation helpers: abbreviated counts and badges, height and weight
 * text, VIP labels, zodiac signs, masked phone numbers, relative message times, and paging and
 * recall checks. There are no fields, so methods are independent and may be called in any order.
 * The time-based ones read the current clock, and the date fallback uses the default locale and
 * time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {
    /**
     * 格式化评论数
     */
    protected String formatCommentCount(int commentCount) {
        // Non-positive counts show nothing. 999 stays "999", 1500 gives "1.5k" and 25000 gives
        // "2.5w". The single decimal is rounded, so 9999 gives "10.0k".
        if (commentCount <= 0) {
            return "";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 身高体重展示
     */
    public static String formatHeightWeight(int height, int weight) {
        // The separator is added only when a height was written first: (170, 60) gives "170cm /
        // 60kg", (0, 60) gives "60kg", and both non-positive give "".
        StringBuilder value = new StringBuilder();
        if (height > 0) {
            value.append(height).append("cm");
        }
        if (weight > 0) {
            if (value.length() > 0) value.append(" / ");
            value.append(weight).append("kg");
        }
        return value.toString();
    }

    /**
     * VIP 徽章文本
     */
    private static String resolveVipBadge(int level) {
        // Higher levels append the number, so 3 gives "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 角标文本，超过 99 显示 99+
     */
    public static String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) return "";
        if (badgeCount > 99) return "99+";
        return String.valueOf(badgeCount);
    }

    /**
     * 校验昵称合法性
     */
    private boolean isValidNickname(String nickname) {
        // The trimmed value must be 2 to 16 characters of ASCII letters, digits or underscore.
        // Inner spaces or non-Latin letters fail, while leading and trailing spaces are ignored.
        if (nickname == null) return false;
        String value = nickname.trim();
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * VIP 套餐折后价
     */
    public static int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is clamped to 0..100 and integer division truncates: 2999 at 70 gives
        // 209930 / 100 = 2099.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * 私信未读数展示
     */
    protected String formatUnreadCount(int unreadCount) {
        // Values 1 to 99 show the number, values above 99 show "99+", and zero or negative values
        // show "".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 点赞状态切换
     */
    public int updatePraiseCount(int praiseCount, boolean checked) {
        // Unliking never goes below 0; liking adds one with no upper cap.
        if (checked) return praiseCount + 1;
        return Math.max(0, praiseCount - 1);
    }

    /**
     * 星座计算
     */
    protected String resolveZodiacSign(int month, int day) {
        // A day on or after the month's boundary selects the next sign, month % 12, which wraps
        // December to Capricorn. An earlier day keeps the sign at month-1. For example, month 1
        // day 25 reaches boundary 20 and gives Aquarius, and month 12 day 22 gives Capricorn. The
        // day itself is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return zodiacNames[day < boundaryDays[index] ? index : (month % 12)];
    }

    /**
     * 官方账号前缀
     */
    public static boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) return false;
        // Accounts starting with "sys_", and the exact string "10001", count as official.
        return account.startsWith("sys_") || "10001".equals(account);
    }

    /**
     * 展示手机号码
     */
    public String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters are returned as given. Otherwise the first 3
        // and last 4 characters are kept around a fixed "****": "12345678901" gives "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 生日匹配星座
     */
    private String getConstellation(int month, int day) {
        // Uses the same boundary lookup and wrap as resolveZodiacSign.
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return zodiacNames[day < boundaryDays[index] ? index : (month % 12)];
    }

    /**
     * 短信验证码合法性
     */
    private boolean checkSmsCode(String code) {
        // Requires exactly six digits.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 资料完善度
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String intro, int photoCount) {
        int progress = 0;
        // Example: an avatar, an intro and 10 photos with no nickname give 20 + 20 + 6 × 5 = 70,
        // because photos stop counting after six.
        if (nickname != null && !nickname.isEmpty()) progress += 30;
        if (avatar != null && !avatar.trim().isEmpty()) progress += 20;
        if (intro != null && !intro.trim().isEmpty()) progress += 20;
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /**
     * 下一页分页游标
     */
    private static int getNextPageOffset(int lastCursor, int pageSize) {
        return Math.max(lastCursor, 0) + Math.max(pageSize, 0);
    }

    /**
     * 撤回时限判定
     */
    public static boolean isMessageRecallable(long createTime) {
        // The two-minute window is inclusive, so exactly 120000 ms after createTime is still
        // recallable. A createTime later than now gives a negative duration and also counts as
        // recallable.
        if (createTime <= 0) return false;
        long duration = System.currentTimeMillis() - createTime;
        return duration <= 2 * 60 * 1000L;
    }

    /**
     * 昵称过长省略
     */
    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // "abcdef" with 3 gives "abc...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 格式化消息时间
     */
    private String formatMessageTime(long timestamp) {
        // Elapsed time is floored: 59 s gives "just now", 150 s gives "2 min ago" and 90 min gives
        // "1 h ago". A future timestamp also gives "just now". From 24 hours on, the date is shown
        // in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 本页条数不少于页大小时认为还有更多数据
     */
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more data: 20 loaded with size 20 gives true, 19 gives false. A
        // non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * 录制时长是否在 2-60 秒内
     */
    protected boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 2000 ms and 60000 ms pass.
        return durationMillis >= 2_000 && durationMillis <= 60_000;
    }
}
