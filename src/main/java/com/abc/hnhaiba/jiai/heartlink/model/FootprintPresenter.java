/*
 * Derives a zodiac sign and an age from birth data, scores how complete a profile is, builds
 * conversation keys, prices calls and gifts, and parses user levels. It also formats publish
 * times, counts and durations for display. The class has no fields. calculateAge and
 * formatMomentPublishTime read the current calendar; every other method depends only on its
 * arguments.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintPresenter {

    // 获取星座
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] daysPerMonth = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Month 7 day 22 falls before the boundary 23, so index 6 gives "Cancer". Day 23 gives
        // index 7, "Leo".
        int index = day < daysPerMonth[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    // 计算资料完成度
    protected int calculateProfileCompletion(String nickname, String bio, String avatar, int photoCount) {
        int score = 0;
        // Nickname 30, bio 20 and avatar 20 (bio and avatar must be non-blank after a trim), plus
        // 5 per photo for at most six. A nickname, an avatar and 3 photos give 30+20+15 = 65. The
        // full maximum adds up to exactly 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 生日计算年龄
    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);

        // Raw difference of calendar years; the check below lowers it by one when needed.
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Subtracts a year while this year's birthday has not arrived; a future
        // birthday clamps to 0.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    // 会话 id（两用户生成一个固定会话 key）
    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Same ordering as FootprintManager.buildConversationKey, but joined with ":", so the two
        // classes build different keys for the same pair.
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + ":" + userIdB;
        }
        return userIdB + ":" + userIdA;
    }

    // 获取分钟计费
    public long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) return 0;
        // 150 seconds at 10 coins rounds up to (150+59)/60 = 3 minutes, a cost of 30.
        return (long) ((durationSeconds + 59) / 60) * coinPerMinute;
    }

    private boolean checkSmsCode(String code) {
        // Requires exactly four digits, like FootprintParser.isValidVerifyCode.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String getVipLevelName(int level) {
        // Level 1 gives "VIP" and level 2 "SVIP". From level 3 the number is appended, so 3 gives
        // "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // Same logic as FootprintController.formatMomentPublishTime: another year shows the full
        // date, today the time, the previous day of the year "yesterday", and other days
        // month-day.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    // 解析用户等级
    public static int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // The string is trimmed, so " 3 " parses to 3. Non-numeric text and values outside the
            // int range return 0, the same as blank input.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getGenderText(String gender) {
        // The match ignores case, so "m" also works. Null and every other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    // 校验国内手机号
    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // 昵称基础校验
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nick = nickname.trim();
        return nick.length() >= 1 && nick.length() <= 16 && nick.matches("[A-Za-z0-9_]+");
    }

    // 等级进度百分比
    protected int getLevelProgress(long currentValue, long lowerBound, long upperBound) {
        // An empty or inverted range counts as full progress.
        if (upperBound <= lowerBound) {
            return 100;
        }
        long base = upperBound - lowerBound;
        long curr = currentValue - lowerBound;
        // A value of 150 in the range 100..300 gives 50*100/200 = 25. Values below the range clamp
        // to 0 and values above it to 100.
        return (int) Math.max(0, Math.min(100, curr * 100 / base));
    }

    // 礼物金额
    public long getGiftCoinCost(int giftPrice, int giftNum) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 10 with count 0
        // costs 10. The price is widened to long before the multiplication.
        return (long) Math.max(giftPrice, 0) * Math.max(giftNum, 1);
    }

    private static int getNextPageOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    // 会话未读展示
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Same 99+ cap as FootprintParser.buildBadgeLabel.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int min = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, min, s);
        }
        return String.format(Locale.US, "%02d:%02d", min, s);
    }

    // 九宫格列数
    private int calculateGridColumns(int count) {
        // Same column rule as FootprintController.getImageGridSpan.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    // 语音时长是否合法
    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 2000 through 15000, both ends included.
        return duration >= 2000L && duration <= 15000L;
    }
}
