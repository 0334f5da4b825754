/*
 * Formats values such as like and fan counts, prices, VIP names and dates into display text. It
 * also answers small rule checks on phone numbers, greeting limits, gift balances and voice
 * length. It keeps no fields: each method works only on its arguments and, for the time checks,
 * the current clock, and none calls another. Date text uses Calendar and a new SimpleDateFormat on
 * each call, in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    public int parseUserLevel(String levelStr) {
        // 用户等级字符串转等级值
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            // Only a trimmed whole int parses. Blank, null and malformed input all map to 0.
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getInfoCompleteness(String nickName, String introduce,
                                   String avatarUrl, int photoCount) {
        // 资料完善度计算
        int score = 0;
        // Nickname counts when it is non-empty, even if it is all spaces, while intro and avatar
        // are trimmed first. All three filled plus 6 photos gives exactly 100.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (introduce != null && !introduce.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // 每张照片5%，最多30%
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatLikeCount(int count) {
        // 点赞数格式化
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Above 999 one decimal is kept, so 1500 gives '1.5k' and 9999 rounds to '10.0k'. The
            // 'w' unit takes over from 10000, so 25000 gives '2.5w'.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        // 消息时间显示判断
        if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the 10-minute gap work whichever timestamp is later. A missing previous
        // time (0 or less) always shows a time.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // 点赞状态计数更新
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String buildBodyInfo(int height, int weight) {
        // 身高体重组合
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is added only when a height was written. (170, 60) gives '170cm,
            // 60kg', (0, 60) gives '60kg', and both non-positive give ''.
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    public static String getUnreadBadgeText(int count) {
        // 未读消息角标文字
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String formatPriceText(long fen) {
        // Converts fen to yuan with two decimals and drops a '.00' tail. 2000 gives '20', while
        // 1990 keeps '19.90'.
        String yuan = String.format(Locale.US, "%.2f", fen / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public String getPraiseText(int likeCount) {
        // 点赞数转展示文案
        if (likeCount <= 0) {
            // Returns an empty string here, where formatLikeCount returns '0' for the same input.
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private String formatFansCount(int fans) {
        if (fans <= 0) {
            // Zero or negative fans give an empty string, not '0'.
            return "";
        }
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    private static boolean canSendGreeting(long lastTime, int count) {
        // 打招呼间隔判断
        if (count >= 5) {
            // Five or more greetings block sending however much time has passed. Below that, 30
            // seconds must have elapsed since lastTime.
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    public static String getConstellation(int month, int day) {
        // 星座计算
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra",
                "Scorpio", "Sagittarius"};
        // Each entry is the first day of the next sign within that month. Earlier days keep the
        // sign at month-1; later days take the sign at month % 12, which wraps December to
        // Capricorn. March 21 gives Aries, December 22 gives Capricorn, and January 19 gives
        // Capricorn.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        return day < days[idx] ? constellations[idx] : constellations[month % 12];
    }

    private static String getVipLevelName(int level) {
        // VIP等级名称
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 4 gives 'SVIP4'.
        return "SVIP" + level;
    }

    private static String[] extractTopicTags(String content) {
        // 朋友圈话题标签提取
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII word after each '#', without the '#', in order of appearance and with
        // repeats kept.
        Matcher m = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public boolean checkMobileNumber(String phone) {
        // 手机号校验
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the 'official_' prefix or the exact id '10000'.
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    // VIP到期日期文本
    private static String formatVipExpireDate(long expiredTime) {
        if (expiredTime <= 0) return "";
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + fmt.format(new Date(expiredTime));
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(posted.getTime());
        }
        // This line is reached only within one calendar year, so the DAY_OF_YEAR difference counts
        // days. A post on Dec 31 viewed on Jan 1 takes the year branch above and shows a full
        // date, not 'yesterday'. A future post in the same year gives a negative dayDiff and falls
        // through to 'MM-dd'.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(posted.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault())
                .format(posted.getTime());
    }

    /**
     * The long cast keeps price times count from overflowing int.
     */
    private static boolean canAffordGift(long coin, int price, int count) {
        // 礼物余额校验
        return coin >= (long) price * count;
    }
    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        // 语音时长合法判断
        return durationMs >= 1000 && durationMs <= 30 * 1000L;
    }
}
