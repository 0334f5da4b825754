/*
 * Stateless helpers for membership, profile and feed display: expiry and remaining-day text, VIP
 * badges, closeness levels, progress and completion scores, count and distance labels, and
 * nickname and post checks. No fields exist, so calls are independent and order-free;
 * isMemberExpired, getVipRemainDays and getAgeFromBirthday read the current clock.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {


    private static String getMemberExpireText(long expiredAt) {
        if (expiredAt <= 0) return "";
        // A non-positive time gives ""; otherwise the date is rendered as year-month-day in the
        // default time zone.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expiredAt));
    }

    /** 根据分值计算亲密度等级 */
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 83, 260, 520, 1314};
        int level = 0;
        // Counts thresholds reached in order, stopping at the first one missed: 100 passes 10 and
        // 83 but not 260, giving 2; the range is 0 to 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 校验图文纪事内容是否合法
     * 纯文字限制 140 字，无文字时必须有图片才可发布
     */
    public static boolean checkPostContent(String text, int photoCount) {
        String view = text == null ? "" : text.trim();
        // Blank text needs at least one photo; non-blank text is judged only on its trimmed
        // length.
        if (view.isEmpty()) return photoCount > 0;
        return view.length() <= 140;
    }

    /** 构建礼物总价 */
    public static long calculateGiftTotal(int unitCoin, int count) {
        return (long) Math.max(unitCoin, 0) * Math.max(count, 1);
    }

    /**
     * 限制昵称显示长度，最大截断
     */
    public static String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // The added "..." makes a truncated result maxLength + 3 characters long.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    /**
     * 解析用户等级，为空或无法解析时返回 1
     */
    public int parseUserLevel(String rawLevel) {
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 1;
        try {
            // Any integer, zero or negative included, is returned as parsed; only blank or
            // non-numeric text falls back.
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** 计算下一页起始偏移量 */
    public static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /** 计算等级进度百分比 */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        // currentExp 150 between 100 and 300 gives 50 * 100 / 200 = 25; an empty or inverted range
        // gives 100.
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 计算资料完整度（最高 100）
     */
    public static int calculateProfileCompletion(String photoUrl, String nickname, String bio, int photoCount) {
        // Example: photo URL, bio and 8 photos (capped at 6) give 30 + 20 + 30 = 80.
        int point = 0;
        if (photoUrl != null && !photoUrl.isEmpty()) point += 30;
        if (nickname != null && !nickname.trim().isEmpty()) point += 20;
        if (bio != null && !bio.trim().isEmpty()) point += 20;
        // The photo URL at 30, two fields at 20 each plus at most 30 for photos, so the total tops
        // out at 100.
        point += Math.min(photoCount, 6) * 5;
        return Math.min(point, 100);
    }

    /** 构建VIP状态徽章 */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** 获取VIP剩余天数 */
    public static int getVipRemainDays(long endAt) {
        long remain = endAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, exactly one day gives 1, one day plus 1 ms
        // gives 2.
        return (int) ((remain + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 根据生日计算年龄
     */
    private static int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar acc = Calendar.getInstance();
        acc.setTimeInMillis(birthTime);

        int age = now.get(Calendar.YEAR) - acc.get(Calendar.YEAR);
        // Takes a year off while today's month and day are before the birth month and day; future dates
        // clamp to 0.
        if (now.get(Calendar.MONTH) < acc.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == acc.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < acc.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 构建访客标签显示（>= 1000 用 k，>= 10000 用 w）
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k" and 12345 gives "1.2w"; the float division keeps one decimal.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 构建点赞数显示 */
    private static String formatLikeCount(int likeCount) {
        // Unlike formatVisitorCount, zero or less prints "0" rather than an empty string.
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /** 构建距离标签显示（米/千米） */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Meters under 1000 are truncated to whole numbers: 850.7 gives "850m", while 1234 gives
        // "1.2km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * 校验昵称格式合法性
     * 1~12 位，字母数字下划线
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度校验：1-12个字符
        if (nickname.length() < 1 || nickname.length() > 12) {
            return false;
        }

        // 内容校验：只能包含字母、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }


    /** 判断未读数显示文本（大于 999 用 999+） */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private int getVipPackagePrice(int originPriceCent, int discount) {
        // The discount is clamped to 0..100 and the result rounds down: 1999 at 80 gives 159920 /
        // 100 = 1599.
        return originPriceCent * Math.max(0, Math.min(100, discount)) / 100;
    }

    private boolean isMemberExpired(long expiredAt) {
        return expiredAt <= 0 || expiredAt < System.currentTimeMillis();
    }

    /** 格式化财富值显示（k / m） */
    private static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }
}
