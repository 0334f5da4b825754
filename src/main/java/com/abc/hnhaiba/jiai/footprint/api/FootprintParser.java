/*
 * Stateless formatting and validation helpers for like, unread and comment-style counters,
 * distances, intimacy and experience levels, greeting cooldowns, post content, verification codes,
 * profile completion and age. The class has no fields. Each method reads only its arguments, plus
 * the system clock or default calendar for time-based results. No method calls another, so callers
 * need no call order.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    // 点赞数格式化：小于1000原样数字，1000-9999显示 x.xk，1w以上显示 x.xw
    protected String formatLikeCount(int count) {
        // Zero and negatives give "", not "0". 1500 gives "1.5k" and 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    // 未读数徽标文本：超过999显示 999+
    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // The badge cap is 999 here, so 1000 shows "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    // 距离格式化：小于1000显示 Xm，否则 x.xkm
    public static String formatDistance(double distanceM) {
        if (distanceM < 0) return "";
        // The cast truncates, so 999.9 shows "999m".
        if (distanceM < 1000) return (int) distanceM + "m";
        return String.format(Locale.US, "%.1fkm", distanceM / 1000.0);
    }

    // VIP套餐折扣价：原价*折扣0-100%
    private static int getVipPackagePrice(int originPriceCent, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The discount is clamped to 0..100 and the division truncates: 999 at 85 gives 849.
        return originPriceCent * discount / 100;
    }

    // 礼物数量解析：失败返回0
    private int parseGiftCount(String text) {
        // Blank or unparseable text gives 0 here, not 1.
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 亲密度等级 0-5：10分1级，82分2级，250分3级，520分4级，1314分5级
    public int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 82, 250, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop stops at the first one not reached. 300 passes 10, 82
        // and 250 and gives level 3. Anything under 10, including negatives, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    // 礼物总价：数量*单价（分）
    private static long calculateGiftTotal(int count, int unitPriceCent) {
        int safeCount = Math.max(count, 0);
        // A price of zero or below is raised to 1, so (4, 0) gives 4.
        int safePrice = Math.max(unitPriceCent, 1);
        return (long) safeCount * safePrice;
    }

    // 会话时间格式化：小于1分钟显示 just now，1小时内 mm min ago，1天内 hh h ago，否则 yyyy-MM-dd
    private String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long onMinute = 60_000L;
        long onHour = 60 * onMinute;
        long onDay = 24 * onHour;
        if (diff < onMinute) {
            return "just now";
        } else if (diff < onHour) {
            return (diff / onMinute) + " min ago";
        } else if (diff < onDay) {
            return (diff / onHour) + " h ago";
        } else {
            // Anything older than one day shows the full date in the default time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    // 下一页offset：当前offset+每页条数
    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // 在线状态文案：10分钟内 Online，1小时内 Active mm min ago，1天内 Active hh h ago，否则 Offline
    public String getOnlineStatusText(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        long min = diff / 60_000L;
        // Minutes are rounded down. 1440 minutes is one day and reads "Offline", and a future time
        // reads "Online".
        if (min < 10) return "Online";
        if (min < 60) return "Active " + min + " min ago";
        if (min < 1440) return "Active " + (min / 60) + " h ago";
        return "Offline";
    }

    // 点赞切换后的数量：点赞+1，取消点赞-1，不小于0
    protected int computeLikeCountAfterToggle(int currentCount, boolean toLike) {
        if (toLike) {
            // A like has no upper cap. An unlike floors at 0, so an unlike at 0 stays 0.
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    // 招呼冷却校验：同日最多20条，1分钟内不可重复
    private static boolean isGreetCooldownFinished(long lastSendTime, int todaySendCount) {
        // The daily cap is tested before the 60 s cooldown.
        if (todaySendCount >= 20) return false;
        long now = System.currentTimeMillis();
        long cooldownMillis = 60_000L;
        return now - lastSendTime >= cooldownMillis;
    }

    // 动态内容校验：文字或图片不能同时为空，文字不超过140字
    public boolean isMomentContentValid(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        // Blank text is valid only with at least one image. Non-blank text must be at most 140
        // chars whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    // 星座计算：按月日判断
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] deadline = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 20 is below 21, giving index 2, Pisces. December 25 gives 12, which wraps to
        // Capricorn.
        int index = day < deadline[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    // 性别文案显示
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    // 等级经验百分比：当前经验在等级区间的进度，取值0-100
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        // For the range 0..200, a value of 150 gives 75. Values outside the range clamp to 0 or
        // 100.
        long progress = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 验证码校验：4位数字
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (char c : code.toCharArray()) {
            // Character.isDigit accepts any Unicode decimal digit, so full-width digits pass too.
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    // 资料完整度：昵称30 简介20 城市20 照片每张+5，满100
    public static int calculateProfileCompletion(String nickname, String bio, String city, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, so a space-only nickname still scores 30, while a blank bio
        // or city scores nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // At most 6 photos count. All three fields plus 6 photos gives 30 + 20 * 2 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    // 昵称截断显示：超过最大长度追加省略号
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or below returns the name whole. ("abcdef", 3) gives "abc...", so the
        // ellipsis adds to the length.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    // 年龄计算：按出生时间毫秒到今天计算
    protected int getAgeFromBirthday(long birthday) {
        // A birth time of zero or below gives 0. Both calendars use the default time zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day. Future
        // birth times yield 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }
}
