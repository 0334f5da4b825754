/*
 * Display formatting and small calculations: prices in cents, distances, zodiac sign, counts,
 * paging offsets, level progress, voice durations, tag lists, age and intimacy level. The class
 * has no fields. Each method depends only on its arguments and, for expiry or age, the current
 * clock, so they can be called in any order. Invalid input is mostly clamped or mapped to a fixed
 * fallback, such as an empty string, 1 or 0, rather than rejected.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.util.Calendar;
import java.util.Locale;

public class TracePresenter {

    /**
     * 格式化价格显示（整数金额省略 ".00"）
     * @param priceCent 金额（分）
     */
    public String formatPriceText(long priceCent) {
        // Cents are divided as a double and printed with two decimals, then a trailing .00 is cut:
        // 1999 gives 19.99, 2000 gives 20.00 then 20, and 2050 keeps 20.50.
        String result = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 判断会员是否过期
     * @param vipExpiryMillis 会员到期时间戳
     */
    private boolean isVipExpired(long vipExpiryMillis) {
        if (vipExpiryMillis <= 0) {
            return true;
        }
        return vipExpiryMillis < System.currentTimeMillis();
    }

    /**
     * 格式化用户距离显示
     * @param distanceMeter 距离（米）
     */
    public String formatDistance(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // Below 1000 the meters are truncated, not rounded, so 999.9 gives 999m. From 1000 on,
            // one decimal of kilometres is printed, so 2500 gives 2.5km.
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /**
     * 判断会员是否过期
     * @param vipExpiryMillis 会员到期时间戳
     */
    public boolean isMemberExpired(long vipExpiryMillis) {
        if (vipExpiryMillis <= 0) {
            return true;
        }
        return vipExpiryMillis < System.currentTimeMillis();
    }

    /**
     * 获取用户星座
     * @param month 月份
     * @param day   日期
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] nodes = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= nodes[index]) {
            index = month;
        }
        // For example, month 1 day 19 stays at index 0, Capricorn, while day 20 moves to Aquarius.
        return constellations[index % 12];
    }

    /**
     * 格式化财富值显示（带 k/m 单位）
     */
    public static String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1_000_000.0);
    }

    /**
     * 计算下一页偏移量
     * @param currentOffset 当前偏移量
     * @param pageSize      每页数量
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offsets and sizes count as 0, so (-5, 20) gives 20 and (40, -1) gives 40.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    /**
     * 判断是否需要插入时间展示
     * @param  lastMsgTimestamp     上一条消息时间戳
     * @param  currentMsgTimestamp  当前消息时间戳
     */
    public static boolean needShowMessageTime(long lastMsgTimestamp, long currentMsgTimestamp) {
        if (lastMsgTimestamp <= 0) {
            return true;
        }
        long tenMinutes = 10L * 60 * 1000;
        // Here messages more than ten minutes apart, in either order, get a time label, and a
        // non-positive previous timestamp always does.
        return Math.abs(currentMsgTimestamp - lastMsgTimestamp) > tenMinutes;
    }

    /**
     * 解析用户等级
     * @param levelStr 等级字符串
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            // Missing or unparsable text falls back to level 1 rather than 0.
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 计算等级进度百分比（0-100）
     * @param current 当前值
     * @param start   当前等级起点
     * @param end     下一等级起点
     */
    private int getLevelProgress(long current, long start, long end) {
        if (end <= start) {
            return 100;
        }
        // Multiplying by 100 before dividing keeps integer precision: current 150, start 100, end
        // 200 gives 50 * 100 / 100 = 50. Values below start clamp to 0 and values past end clamp
        // to 100, while an empty or inverted range counts as full.
        return (int) Math.max(0L, Math.min(100L, (current - start) * 100L / (end - start)));
    }

    /**
     * 判断是否为官方用户
     * @param userId 用户 ID
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * 获取语音消息时长文本
     * @param seconds 语音秒数
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and prints 1:02:05. Without
        // hours, 65 prints 01:05, and negative input counts as 0.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * 校验昵称长度和合法字符
     * @param nickname 昵称
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        int length = trimmed.length();
        // Length is measured after trimming, and here a single allowed character is enough.
        return length >= 1
                && length <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 获取性别显示文本
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 格式化访问量文本
     * @param visitorCount 访问量
     */
    public String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    /**
     * 构建用户标签展示文本（最多 5 个）
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int displayCount = 0;
        // Null and blank tags are skipped without using a slot, separators go only between shown
        // tags, and the loop stops after five: {"a", " ", "b"} gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            displayCount++;
            if (displayCount >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 计算年龄
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted while today's month and day are still before the birthday's. A
        // future birthday gives a negative value that max turns into 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算亲密度等级
     * @param intimacyValue 亲密度值
     */
    public static int resolveClosenessLevel(int intimacyValue) {
        // Ascending thresholds let the loop stop at the first one not reached: 300 reaches 10, 71
        // and 294, giving level 3.
        int[] thresholds = {10, 71, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 手机号脱敏显示（保留前 3 位和后 4 位）
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null or anything under 7 characters comes back unchanged; otherwise the first 3 and last
        // 4 characters surround four asterisks.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 获取消息类型标签
     */
    private String getMessageTypeLabel(int messageType) {
        // Types outside 1 to 5 give an empty label.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

}
