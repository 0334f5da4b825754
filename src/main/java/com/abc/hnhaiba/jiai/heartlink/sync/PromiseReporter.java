/*
 * Holds standalone checks and formatters: recall and cooldown windows, VIP and member expiry,
 * zodiac and gender text, phone masking, tag joining and hashtags, remaining days, level steps,
 * badges, nickname rules, call charges and praise updates. There are no fields, and no method
 * calls another, so calls share no state and can come in any order. The time-based methods compare
 * against System.currentTimeMillis() or the default Calendar, so their answers change with the
 * clock.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    /**
     * 判断消息是否可撤回（超过5分钟不可撤回）
     */
    private static boolean isMessageRecallable(long messageTimestamp) {
        // A zero or negative timestamp is never recallable.
        if (messageTimestamp <= 0) {
            return false;
        }
        // The window is inclusive: exactly 300 000 ms after sending is still allowed.
        return System.currentTimeMillis() - messageTimestamp <= 5 * 60 * 1000;
    }

    /**
     * Picks the sign a month starts in, and moves to the next sign from the cutoff day on. So
     * January 19 gives Capricorn, January 20 gives Aquarius, and December 22 wraps through month %
     * 12 to Capricorn. A month outside 1–12 gives "".
     */
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        if (day >= cutoffs[signIndex]) {
            signIndex = (month) % 12;
        }
        return signs[signIndex];
    }

    /**
     * 判断会话是否为系统会话
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The "sys_" prefix is case-sensitive, and "8888" must match exactly.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * 判断VIP是否过期
     */
    private boolean isVipExpired(long vipExpireTime) {
        // A zero or negative time counts as expired. An expiry equal to the current time is not
        // yet expired, because the test is strict.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 获取性别描述文本
     */
    public String getGenderText(String gender) {
        // Putting the literal first makes a null gender fall through to "Unknown". The case is
        // ignored, so "m" gives "Male".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * 手机号脱敏显示（隐藏中间四位）
     */
    private String formatDisplayPhone(String phone) {
        // Null or strings under 7 chars come back unchanged. Otherwise the first 3 and last 4
        // chars are kept: "12345678901" becomes "123****8901", and a 7-char "1234567" becomes
        // "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 计算冷却状态
     */
    public boolean isGreetCooldownFinished(long lastActionTime, int actionCount) {
        // The count check comes first, so 20 or more never finishes. Below that, 10 000 ms must
        // have passed since the last action.
        if (actionCount >= 20) {
            return false;
        }
        long interval = 10000; // 10秒
        return System.currentTimeMillis() - lastActionTime >= interval;
    }

    /**
     * 获取标签展示文本
     */
    protected String joinProfileTags(String[] tags) {
        // Joins up to four trimmed, non-blank tags with " / ", skipping nulls and blanks.
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化动态发布时间
     */
    public String formatMomentPublishTime(long publishTime) {
        // An earlier year shows "yyyy-MM-dd", the same day shows "HH:mm", one day back shows
        // "yesterday", and anything else, including a future post, shows "MM-dd".
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);

        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 判断会员是否过期
     */
    private static boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, and a time equal to now does not.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    /**
     * 计算月均消费
     */
    private String calculateMonthlyAverage(int totalCoinCost, int monthsActive) {
        if (monthsActive <= 0) return "0";
        // Float division shown with one decimal, so 100 over 3 months gives "33.3". A zero or
        // negative month count gives "0".
        float avg = (float) totalCoinCost / monthsActive;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 格式化动态发布时间
     */
    public static String getPostTimeText(long time) {
        // Follows the same rules as formatMomentPublishTime in this class: full date for another
        // year, then "HH:mm", "yesterday" or "MM-dd" by day-of-year difference.
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(time);

        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * 提取话题标签
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each '#', in order and with
        // duplicates kept.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 计算VIP剩余天数
     */
    private int getVipRemainDays(long expireTime) {
        // Rounds up to whole days: 1 ms left gives 1, and 86 400 001 ms gives 2. An expiry now or
        // in the past gives 0.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * 根据亲密度计算关系等级
     */
    protected int resolveClosenessLevel(int intimacyPoints) {
        // The thresholds must stay ascending for the early break: 72 points gives level 2, and 268
        // gives level 3.
        int[] thresholds = {10, 72, 268, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyPoints >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取未读消息数文本
     */
    protected String getUnreadBadgeText(int unreadCount) {
        // Zero or negative counts show nothing, and counts above 999 show "999+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 根据亲密度点数计算等级
     */
    private int getIntimacyLevel(int points) {
        // Same stepping with its own thresholds: 100 points passes 94 but not 217, giving level 2.
        int[] thresholds = {10, 94, 217, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 昵称格式校验（2-12位，仅限字母数字下划线）
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is counted after trimming, and only ASCII letters, digits and underscores are
        // allowed. So " ab " passes and "a b" fails on the inner space.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 按分钟计算通话费用（不足一分钟按一分钟计）
     */
    private long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up partial minutes: 61 s becomes 2 minutes, and at rate
        // 3 that costs 6.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    /**
     * 根据点赞状态更新点赞数
     */
    private int updatePraiseCount(int currentPraise, boolean isPraised) {
        // Unliking never goes below 0, while liking adds 1 with no upper cap.
        return isPraised ? currentPraise + 1 : Math.max(0, currentPraise - 1);
    }

}
