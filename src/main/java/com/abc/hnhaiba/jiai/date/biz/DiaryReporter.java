/*
 * Builds display text from profile and interaction data: closeness levels, VIP names and remaining
 * days, online status, joined tags, distance, counts, a constellation lookup, post times and a few
 * range checks. The class keeps no fields, so every method is independent and depends only on its
 * arguments and, where read, the current clock or default locale and zone. Thresholds and limits
 * are hard-coded in each method, so similar helpers here and in the other Diary classes can give
 * different results for the same input.
 */
package com.abc.hnhaiba.jiai.date.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * DiaryReporter — 聊天统计
 *
 * 功能: 用户资料与互动数据的展示文案
 */
public class DiaryReporter {

    /** 亲密度等级（0-5级） */
    public int resolveClosenessLevel(int exp) {
        // Each bound is exclusive: 9 gives 0, 10 gives 1, 84 gives 2, and 1314 or more gives 5.
        if (exp < 10) return 0;
        if (exp < 84) return 1;
        if (exp < 245) return 2;
        if (exp < 520) return 3;
        if (exp < 1314) return 4;
        return 5;
    }

    /** 最后一条消息摘要（超过31个字符截断） */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String src = content.replace("\n", " ").trim();
        // Cuts at 31 UTF-16 units, after newlines become spaces and the text is trimmed.
        return src.length() > 31 ? src.substring(0, 31) + "..." : src;
    }

    /** 用户 VIP 等级名称（VIP/SVIP/SVIPn） */
    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels 1 and 2 have fixed names; 3 and above add the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 格式化用户最近在线时间描述 */
    protected String getOnlineStatusText(long lastOnlineTime) {
        // Elapsed time is floored to whole minutes. A last-online time in the future gives a
        // negative value and shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // 90 minutes gives "Active 1 h ago". 24 hours or more shows "Offline".
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    /** 资料标签拼装（最多3个标签，用逗号分隔） */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and not counted. {" a", null, "b", "c", "d"} gives
            // "a, b, c".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    /** 计算通话费用（按分钟向上取整） */
    public static long calculateCallCost(int durationSec, int pricePerMin) {
        if (durationSec <= 0 || pricePerMin <= 0) return 0;
        int billedMinutes = (durationSec + 59) / 60;
        return (long) billedMinutes * pricePerMin;
    }

    /** 将距离数值转换为可读文本（支持米/千米） */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates: 999.9 gives "999m", and 1234 gives "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /** 格式化财富值展示（k/m） */
    public String formatWealthValue(long totalWealth) {
        if (totalWealth < 1000) return String.valueOf(Math.max(totalWealth, 0));
        if (totalWealth < 1_000_000) return String.format(Locale.US, "%.1fk", totalWealth / 1000.0);
        return String.format(Locale.US, "%.1fm", totalWealth / 1_000_000.0);
    }

    /** 访客数量文案 */
    protected String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        // 1500 gives "1.5k", and 12000 gives "1.2w".
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000.0f);
    }

    /** VIP 剩余天数（向上取整） */
    protected int calculateVipLeftDays(long vipExpireTime) {
        // Rounds up to whole days: 1 ms left gives 1, exactly one day gives 1, and one day plus 1
        // ms gives 2.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // The L suffix makes the day length a long.
        long dayMs = 24 * 60 * 60 * 1000L;
        return (int) ((remaining + dayMs - 1) / dayMs);
    }

    /** 根据出生月日计算星座 */
    private String getConstellation(int month, int day) {
        // Only the month is range-checked. The day is compared as given.
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] lastDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each lastDay entry is the first day of that month that moves to the next sign. Month 1,
        // day 25 gives index 1, "Aquarius".
        if (day < lastDay[index]) {
            index = month - 1;
        } else {
            index = month;
        }
        // The modulo wraps index 12 to 0: month 12, day 22 gives "Capricorn".
        return constellations[index % 12];
    }

    /** 用户资料标签拼装（最多4个标签，用|分隔） */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (shown > 0) sb.append(" | ");
            sb.append(tag.trim());
            shown++;
            // Stops after four non-blank tags, joined with " | ".
            if (shown >= 4) break;
        }
        return sb.toString();
    }

    /** 粉丝数文案（过千用k，过万用w） */
    public static String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and 25000 gives "2.5w". Zero or negative returns an empty string.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /** 会话未读角标文案（0不显示，>99显示"99+"） */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 100 and above collapse to "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /** 判断是否为官方账号（sys_ 前缀或 10000） */
    public boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches a "sys_" prefix or the exact id "10000".
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /** 性别文本转换 */
    private static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the constant means a null sex falls through to "Unknown"
        // without an exception.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** 校验手机号格式 */
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 格式化动态发布时间 */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A calendar-day difference of 1 in the same year gives "yesterday". Other non-zero values
        // fall to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /** 判断语音消息是否有效（2-30秒） */
    private static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms pass.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /** 图片网格列数（根据图片数量自适应） */
    protected int getImageGridSpan(int imageCount) {
        // Zero or negative counts give 1 column. 2 and 4 give a 2x grid, and 3 or 5 and above give
        // 3 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
