/*
 * Stateless helpers that check memberships, recall windows and official conversation ids, and that
 * shorten names, previews and notification text. They also format body stats, relative times,
 * level progress, ages, call costs and hashtags. No fields exist, so the methods share no state
 * and can be called in any order. Time-based results read System.currentTimeMillis or
 * Calendar.getInstance at call time.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] names = new String[]{
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // days[i] is the first day in month i+1 of the next sign: January 19 gives Capricorn,
        // January 20 gives Aquarius, and December 22 wraps to Capricorn.
        int index = month - 1;
        if (day < days[index]) {
            index = (month - 1) % 12;
        } else {
            index = (month % 12);
        }
        return names[index];
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // Non-positive times count as expired; a time equal to now still counts as active.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - sendTime;
        // An inclusive 120000 ms window, and future send times pass.
        return diff <= 2 * 60 * 1000;
    }

    private static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // This check uses the exact id "8888", while isSystemConversation uses "10000"; both
        // accept the "official_" prefix.
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    public boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less disables truncation; a cut name is maxLength + 3 characters
        // long.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * 计算VIP剩余天数
     * @param vipExpireTime VIP过期时间（时间戳）
     * @return 剩余天数，已过期或无效返回 0
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        // Past expiry gives 0. Adding one day minus 1 ms rounds up, so 1 ms left gives 1 day.
        if (delta <= 0) return 0;
        // 向上取整到天
        return (int) ((delta + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    protected String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        // Line feeds become spaces before trimming; text over 25 characters keeps 25 and gets
        // "...".
        String trimmed = message.replace("\n", " ").trim();
        int max = 25;
        if (trimmed.length() > max) {
            return trimmed.substring(0, max) + "...";
        }
        return trimmed;
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // (170, 60) gives "170cm / 60kg"; non-positive parts are left out.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        // Same shaping with a 24-character limit.
        int max = 24;
        if (trimmed.length() > max) {
            return trimmed.substring(0, max) + "...";
        }
        return trimmed;
    }

    protected int updatePraiseCount(int count, boolean isPraised) {
        // True adds one; false subtracts one, floored at 0.
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 判断会员是否即将过期（7天内），需要显示提示
     */
    public boolean needShowVipDialog(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 7 days away.
        return delta > 0 && delta <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 性别码转文本展示
     */
    private String resolveSexLabel(String sex) {
        // Case-insensitive, so "m" also maps to Male. Null or any other code gives Unknown, since
        // equalsIgnoreCase returns false for null.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        
        // 一分钟内
        if (diff < 60 * 1000) {
            return "just now";
        }
        // 一小时内
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        // 一天内
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }
        // 超过一天：显示月-日 时:分
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * 计算用户等级的亲密度进度百分比
     * @param intimacy 当前亲密度
     * @param levelMinExp 当前等级最小经验值
     * @param levelMaxExp 当前等级最大经验值（下一等级最小经验值）
     * @return 进度百分比（0-100）
     */
    public static int getLevelProgress(long intimacy, long levelMinExp, long levelMaxExp) {
        // A range of zero or less would divide by zero, so 100 is returned. (50, 0, 200) gives
        // 5000 / 200 = 25, and the result is clamped to 0..100.
        if (levelMaxExp <= levelMinExp) return 100;
        long range = levelMaxExp - levelMinExp;
        long current = intimacy - levelMinExp;
        long percent = (current * 100L) / range;
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected int getAgeFromBirthday(long birthday) {
        // Non-positive timestamps give 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Compares month and day only and never returns below 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄减一
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private long calculateCallCost(int duration, int feePerMinute) {
        if (duration <= 0 || feePerMinute <= 0) {
            return 0;
        }
        // 不足一分钟按一分钟算
        long minutes = (duration + 59) / 60;
        return minutes * feePerMinute;
    }

    /**
     * Every '#' word of ASCII letters, digits or underscores, in order with repeats kept; null or
     * empty input gives an empty array.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // 匹配 #标签 格式
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 点赞/取消点赞后计算新的点赞数
     * @param currentCount 当前点赞数
     * @param isLiked 当前是否已点赞
     * @return 新的点赞数
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // True adds one; false subtracts one but not below 0.
        if (isLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        // A full page suggests more data; a page size of 0 or less never loads more.
        return pageSize > 0 && currentCount >= pageSize;
    }
}
