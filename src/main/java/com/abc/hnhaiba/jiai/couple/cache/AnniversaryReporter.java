/*
 * Profile and chat display helpers: age from a birthday timestamp, nickname and code validation,
 * gender, price, distance and count text, plus time-divider and paging checks. The class has no
 * fields and no method calls another, so each is used on its own. The age and date methods depend
 * on the default time zone and locale through Calendar and SimpleDateFormat. The two nickname
 * checkers share the regex and the upper bound of 16 and differ only in minimum length.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {
    // 由出生年月计算对应年龄
    public int getAgeFromBirthday(long birthdayMs) {
        // A zero or negative timestamp is treated as unset and gives age 0 before any calendar
        // work.
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayMs);
        
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // A year is subtracted while today's month and day are still before the birth month and day.
        // Birthdays in the future clamp to 0 below.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 校验昵称是否合法 (2-16位字母数字下划线)
     */
    public static boolean isValidNickname(String nickName) {
        if (nickName == null) return false;
        String trim = nickName.trim();
        // The trimmed length must be 2 to 16, while checkNicknameLegal in this class accepts
        // length 1.
        if (trim.length() < 2 || trim.length() > 16) return false;
        // 只允许字母、数字和下划线
        return trim.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算年龄
     */
    public int calculateAge(long birthdayMs) {
        if (birthdayMs <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);

        // Someone born in June of year Y, checked in May of Y+30, gets 30 and then 29 after the
        // month test below.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果还没有到生日，年龄减1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    // 转换性别代码为可读文案
    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown";
        // "m" and "f" also match.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * 验证验证码是否合法？(6位数)
     */
    private static boolean isValidVerifyCode(String code) {
        // The length must be exactly six, and each char must pass Character.isDigit, which also
        // accepts digits from other scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 两条消息间隔超过3分钟时显示时间分隔
     */
    private static boolean shouldShowTimeDivider(long lastShowTime, long currentTime) {
        // No earlier divider (zero or negative) always shows one; the absolute value lets
        // out-of-order messages compare, and a gap of exactly 180000 ms does not show.
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 3 * 60 * 1000;
    }

    /**
     * 格式化来访人数展示 (k / w)
     */
    public static String formatVisitorCount(int count) {
        // Unlike the parser's badge-style version, zero and negatives give "0" here; 1500 gives
        // "1.5k" and 12000 "1.2w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * 平均值字符串（保留一位小数）
     */
    public String getAveragePerMonth(int total, int monthDay) {
        if (monthDay <= 0) return "0";
        // Plain division with no scaling: total 45 over 30 gives "1.5".
        return String.format(Locale.US, "%.1f", (float) total / monthDay);
    }

    /**
     * 获取未读数文本 (超过999显示999+)
     */
    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * 身体数据格式化: 170cm, 60kg
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            // This version joins height and weight with ", ", giving "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * VIP过期文案格式化
     */
    public String formatVipExpireDate(long expireTime) {
        // A non-positive expiry shows nothing; the date is rendered in the default locale and time
        // zone.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * 核对用户昵称合法性
     */
    public static boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String clean = name.trim();
        if (clean.length() < 1 || clean.length() > 16) return false; // 1到16位
        // 不含特殊符号
        return clean.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算送礼消耗的金币数
     */
    protected long getGiftCoinCost(int price, int count) {
        // Negative prices count as 0 and counts below 1 count as 1, so price 50 with count 0 costs
        // 50; the long cast keeps the product from wrapping as int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /**
     * 判断是否为官方账号
     */
    private static boolean isOfficialAccount(String id) {
        // Null or empty ids are never official.
        if (id == null || id.isEmpty()) return false;
        // 以system_打头 或者 "8888"
        return id.startsWith("system_") || "8888".equals(id);
    }

    // 以分为单位的金额转换为价格文本
    private static String formatPriceText(long amountCents) {
        String formatted = String.format(Locale.US, "%.2f", amountCents / 100.0);
        // 1250 cents gives "12.50"; 1200 gives "12.00", trimmed to "12"; 1210 keeps "12.10"
        // because only ".00" is cut.
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    // 距离格式化（米 / 千米）
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 m the value is truncated to whole metres, so 999.9 gives "999m"; from 1000 on
        // it is kilometres with one decimal, so 2500 gives "2.5km".
        return meters < 1000 ? 
                ((int) meters) + "m" : 
                String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // This badge caps at "99+", so 100 already shows "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    // 通知栏内容摘要（超过25字截断）
    private String buildNotificationContent(String content) {
        String clean = content == null ? "" : content.replace("\n", " ").trim();
        // Null becomes empty; longer text keeps its first 25 chars plus "...".
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    // 解析用户等级，无效时返回1
    private int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            // Trimming first lets " 7 " parse as 7; negative numbers parse as they are, and
            // non-numeric or out-of-int-range text falls back to 1.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 本页加载数量达到页大小时认为还有更多数据
     */
    protected boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests another page may exist; a zero or negative page size always reports
        // no more.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
