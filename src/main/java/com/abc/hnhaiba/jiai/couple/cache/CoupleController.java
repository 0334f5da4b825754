/*
 * Display and rule helpers for a social profile and chat: like counts, ages, moment times,
 * nickname truncation, phone checks, level progress, VIP badges, message digests, image URLs, call
 * cost, constellations, prices, conversation keys, profile completeness, renewal tips and gift
 * affordability. The class holds no fields and no method calls another, so each works only from
 * its arguments and, for time checks, the system clock and default time zone.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleController {
    /**
     * 点赞数格式化(k/w)
     */
    private static String formatLikeCount(int count) {
        // Zero and negatives give "0"; 1500 gives "1.5k" and 12000 "1.2w", the same scheme as
        // getPraiseText below.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 根据出生日期时间戳计算年龄
    private static int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference drops by one while this year's birthday is still ahead, and a future
        // birthday clamps to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(0, age);
    }

    /**
     * 朋友圈动态时间展示
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(timestamp);
        Calendar nowCal = Calendar.getInstance();

        // The year check comes first because day-of-year numbers only compare within one year; a
        // later day this year yields a negative difference and shows month-day.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        
        int day = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        } else if (day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
    }

    // 昵称超过最大长度时截断并加省略号
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A zero or negative limit turns truncation off; otherwise the result is at most maxLength
        // plus three chars.
        if (maxLength <= 0) return nickname;
        if (nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 点赞数展示
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 校验手机号的合法性
    private static boolean checkMobileNumber(String phone) {
        // matches needs the whole string: 11 digits, a leading 1, then 3 to 9, so spaces or any
        // prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 身体数据格式化: 170cm, 60kg
     */
    private String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    /**
     * 计算当前等级经验进度百分比
     */
    public static int getLevelProgress(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted range reports 100 so no division by zero happens.
        if (levelEndExp <= levelStartExp) return 100;
        
        // 限制在0~100之间
        long p = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        // Multiplying before dividing keeps integer precision: start 100, end 300, current 150
        // gives 50 * 100 / 200 = 25; values outside the range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, p));
    }

    // VIP等级对应的徽章文案
    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Level 3 gives "SVIP3", and any higher level follows the same pattern.
        return "SVIP" + vipLevel;
    }

    /**
     * 身体数据格式化: 170cm | 60kg
     */
    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    // 最后一条消息摘要（换行替换为空格，超过31字截断）
    private String getLastMessageDigest(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming; longer text keeps its first 31 chars plus "...".
        if (clean.length() > 31) {
            return clean.substring(0, 31) + "...";
        }
        return clean;
    }

    // 为图片地址追加缩略图尺寸参数
    private static String appendImageResizeParam(String url, int width) {
        // Null, empty or non-positive width returns the url unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        // An existing query string gets "&thumb=200", otherwise "?thumb=200".
        return url + separator + "thumb=" + width;
    }

    // 按分钟计价；不足一分钟按一分钟计
    private long calculateCallCost(int durationSeconds, int coinPerMin) {
        if (durationSeconds <= 0 || coinPerMin <= 0) return 0;
        // Adding 59 rounds up to whole minutes: 61 s gives 2 minutes, 60 s gives 1.
        int mins = (durationSeconds + 59) / 60;
        return (long) mins * coinPerMin;
    }

    /**
     * 根据月、日推导星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", 
                               "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        final int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each month's entry is the sign that ends in it; a day before the cut-off keeps it,
        // otherwise month % 12 picks the next one. January 19 gives Capricorn, January 20
        // Aquarius, and December 22 wraps to index 0, Capricorn. Day values are not range-checked.
        return day < endDays[month - 1] ? signs[month - 1] : signs[month % 12];
    }

    private static String formatPriceText(long amountCents) {
        String formatted = String.format(Locale.US, "%.2f", amountCents / 100.0);
        if (formatted.endsWith(".00")) {
            // 1200 cents gives "12.00", trimmed to "12"; 1250 stays "12.50".
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    // 双方会话键与顺序无关，保证稳定
    private static String buildConversationKey(String id1, String id2) {
        if (id1 == null || id2 == null) return "";
        // Ordering the ids by compareTo makes ("b", "a") and ("a", "b") both give "a-b".
        return id1.compareTo(id2) < 0 ? id1 + "-" + id2 : id2 + "-" + id1;
    }

    // 计算资料完善度(满100)
    protected int getInfoCompleteness(String avatar, String nickname, String album, int totalScore) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (album != null && !album.trim().isEmpty()) score += 20;
        
        // totalScore adds 5 per unit, counted up to 6, on top of 30 for avatar and 20 each for
        // nickname and album.
        score += Math.min(totalScore, 6) * 5;
        // Avatar, nickname and album filled with totalScore 4 gives 30 + 20 + 20 + 20 = 90;
        // totalScore 10 counts as 6 and the total caps at 100.
        return Math.min(score, 100);
    }

    /**
     * 判断是否处于到期前一天内，需显示续费提示
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Only a future expiry within 86400000 ms triggers the tip; an already passed one does
        // not.
        return diff > 0 && diff <= (24 * 60 * 60 * 1000L); // 1 Day tip
    }

    // 余额是否足够购买礼物
    private boolean canAffordGift(long balance, int price, int count) {
        // The long cast before multiplying keeps a large price times count from wrapping as int.
        long t = (long) price * count;
        return balance >= t;
    }

    /**
     * 语音时长是否有效
     */
    public boolean isVoiceDurationValid(long durationMs) {
        // 1秒到30秒之间
        return durationMs >= 1000 && durationMs <= 30000L;
    }
}
