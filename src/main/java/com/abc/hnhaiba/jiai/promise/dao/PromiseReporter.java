/*
 * Display and rule helpers for profiles, chats and payments: relative times, age, zodiac sign, VIP
 * badge, phone checks and masking, and limits on posting, greeting and recalling. Most methods are
 * independent. The time-based ones read the system clock and the JVM default time zone on each
 * call. The zodiac lookup relies on two parallel static arrays indexed by month.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /**
     * 消息时间显示
     */
    public String formatMessageTime(long timestamp) {
        // A timestamp in the future makes diff negative, which lands in "just now". Past gaps are
        // floored into minutes and then hours. A day or more shows "MM-dd HH:mm".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)
            return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    public boolean isVipExpired(long expireTime) {
        // A zero or negative expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 会话时间显示 */
    protected String formatConversationTime(long timestamp) {
        // Same buckets as formatMessageTime, but the date fallback uses "MM/dd" instead of
        // "MM-dd".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)
            return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    /**
     * 经验进度百分比
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        // An empty or inverted range gives 100. Exp 150 in 100..300 gives 25, clamped to 0..100.
        if (maxExp <= minExp) return 100;
        long percent = ((exp - minExp) * 100) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** VIP level */
    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 校验手机号
     */
    public static boolean checkMobileNumber(String phone) {
        // matches needs the whole string to be 11 digits, starting with 1 and then a digit from 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String formatDistance(double meters) {
        // Negative distance gives "". Under 1000 the meters are truncated, so 999.9 gives "999m",
        // and 1234 gives "1.2km".
        if (meters < 0) return "";
        if (meters < 1000) return ((int) meters) + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * SIGN_NAMES and BOUNDARY_DAYS share the month index. The sign at index i holds before the
     * boundary day of month i+1, and the sign at i+1 holds from that day on.
     */
    private static final String[] SIGN_NAMES = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    private static final int[] BOUNDARY_DAYS = {
            20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 根据月日计算星座
     */
    protected String getConstellation(int month, int day) {
        // The month is checked but the day is not. Month 3, day 25 meets boundary 21, so it
        // returns index 3, "Aries". For month 12, the % 12 wraps to index 0.
        if (month < 1 || month > 12) return "";
        int index = month - 1;
        int boundary = BOUNDARY_DAYS[index];
        if (day < boundary) {
            return SIGN_NAMES[index];
        }
        return SIGN_NAMES[month % 12];
    }

    /** 根据生日计算年龄 */
    public static int calculateAge(long birthTimestamp) {
        // Zero or negative input gives 0. The year difference drops by one when this year's
        // birthday has not yet come, and a future birth date floors at 0.
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** 动态发布不能超过500字 */
    public static boolean isMomentContentValid(String text, int pictureCount) {
        // Null text counts as empty, and empty text is valid only with at least one picture.
        // Otherwise the trimmed text may be up to 500 characters.
        String trim = text == null ? "" : text.trim();
        if (trim.isEmpty()) return pictureCount > 0;
        return trim.length() <= 500;
    }

    protected boolean canRecallMessage(long sendTime) {
        // The recall window here is two minutes, inclusive, versus three in MemoryReporter.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000;
    }

    /** 打招呼频率限制 */
    public boolean canSendGreeting(long lastSendTime, int dailyCount) {
        // Both limits must hold: fewer than 20 sends today and at least 60 s since the last one. A
        // last send time of 0 always passes the cooldown.
        if (dailyCount >= 20) return false;
        long cooldown = 60 * 1000;
        return (System.currentTimeMillis() - lastSendTime) >= cooldown;
    }

    private static String getChatTimeLabel(long timestamp) {
        // This method gives the same result as formatConversationTime.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000)
            return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault())
                .format(new Date(timestamp));
    }

    protected int getIntimacyLevel(int score) {
        // Counting works as in resolveClosenessLevel, but the second and third thresholds differ
        // (90 and 235 instead of 84 and 247).
        int[] points = {10, 90, 235, 520, 1314};
        int level = 0;
        for (int i = 0; i < points.length && score >= points[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 私聊会话ID
     */
    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Ordering by compareTo makes the id independent of argument order. The "-" separator
        // differs from the ":" used in MemoryValidator.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    /** 聊天会话Key */
    public static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // This returns exactly what getPrivateChatId returns for the same ids.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "-" + uid2;
        } else {
            return uid2 + "-" + uid1;
        }
    }

    /**
     * 分转元
     */
    private String formatCentToYuan(long cent) {
        // Cents are shown with two decimals and a trailing ".00" is dropped, so 1500 gives "15"
        // and 1550 gives "15.50".
        String yuan =
                String.format(Locale.US, "%.2f", cent / 100.0);
        return yuan.endsWith(".00")
                ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /** 脱敏手机号 */
    public static String maskPhoneNumber(String phone) {
        // Null or strings shorter than 7 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, with exactly four asterisks between them whatever the
        // length.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****"
                + phone.substring(phone.length() - 4);
    }

    protected boolean isBalanceEnough(long balance, int cost, int count) {
        // The multiplication runs in long, so a large cost times count does not overflow int.
        return balance >= (long) cost * count;
    }
}
