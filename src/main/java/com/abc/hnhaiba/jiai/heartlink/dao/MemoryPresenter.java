/*
 * Formatting, parsing and validation helpers for image urls, closeness levels, profile text,
 * messages, membership, hashtags and experience progress. The class has no fields, and no method
 * calls another. Each result depends only on the arguments and, for time-based methods, on the
 * current clock, default locale and time zone, so no call order is needed.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    // 图片 URL 缩放参数追加（OSS 缩略图）
    public String appendImageResizeParam(String url, int targetWidth) {
        // Invalid input returns the url unchanged, null included; "a.jpg" with width 300 becomes
        // "a.jpg?x-oss-process=image/resize,w_300".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?")
                + "x-oss-process=image/resize,w_" + targetWidth;
    }

    /**
     * 根据分数计算亲密度等级（0-5）
     * 区间：0-9 / 10-84 / 85-233 / 234-519 / 520-1313 / 1314+
     */
    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 85, 234, 520, 1314};
        int level = 0;
        // Thresholds rise and the loop breaks at the first one not met, so a score of 300 gives
        // level 3.
        for (int threshold : thresholds) {
            if (score >= threshold) level++;
            else break;
        }
        return level; // 返回值范围 0~5
    }

    // 为空或解析失败时默认返回 1
    public static int parseSafeInt(String value) {
        // Surrounding spaces are trimmed before parsing; blank input and any text parseInt
        // rejects, including values outside int range, give 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Non-positive parts are left out: 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg",
        // and both missing give "".
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    // - 1小时~24小时：X h ago
    protected String formatMessageTime(long timeMs) {
        // Future times give "just now"; minutes and hours truncate, and from one day old the label
        // shows MM-dd HH:mm.
        long diff = System.currentTimeMillis() - timeMs;

        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMs));
    }

    protected String limitNicknameLength(String name, int maxLength) {
        if (name == null) return "";
        // A maxLength of zero or less turns truncation off; a truncated result is three chars
        // longer than maxLength.
        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "...";
        }
        return name;
    }

    private String getPraiseText(int count) {
        // A non-positive count gives ""; 1200 gives "1.2k".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 消息预览：换行替换为空格，超过 30 个字符截断
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Only "\n" is replaced; the text is then trimmed before its length is measured, so outer
        // spaces don't count toward the 30.
        content = content.replace("\n", " ").trim();
        if (content.length() > 30) {
            return content.substring(0, 30) + "...";
        }
        return content;
    }

    // 剩余天数，不足一天按一天计算
    public static int getVipRemainDays(long expiredTimeMs) {
        long diff = expiredTimeMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDayMs = 24 * 60 * 60 * 1000L;
        // Ceiling division: 1 ms left gives 1 day and 25 hours gives 2; expired or exactly now
        // gives 0.
        return (int) ((diff + oneDayMs - 1) / oneDayMs);
    }

    protected String getMemberExpireText(long expireMs) {
        // A non-positive time gives ""; the date is shown in the default time zone.
        if (expireMs <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMs));
        return "Valid until " + date;
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show "99+".
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    // 短信验证码：6 位数字
    private static boolean checkSmsCode(String code) {
        // Length must be exactly 6, and each char must pass Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static String buildConversationKey(String fromUserId, String toUserId) {
        // Either id null gives ""; ids are ordered by compareTo and joined with "-", so "b" and
        // "a" give "a-b".
        if (fromUserId == null || toUserId == null) return "";
        // 始终按字符串自然序排列，保证双方算出一样的 key
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        } else {
            return toUserId + "-" + fromUserId;
        }
    }

    //  1=VIP, 2=SVIP, 3=SVIP3, 依次类推
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // MONTH is zero-based on both sides; a birthday later this year lowers the year difference
        // by one.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    // 按分钟计费，不足一分钟按一分钟计算
    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // 90 seconds gives (90 + 59) / 60 = 2 billed minutes.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    // 提取 #话题 标签（不含 #）
    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is ASCII letters, digits and underscores and ends at the first other char, so
        // "#fun-day" gives "fun"; duplicates are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Year difference, less one before the birthday's month and day, never below 0.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * 计算 EXP 进度百分比
     */
    public int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // An empty or reversed range counts as complete.
        if (levelEnd <= levelStart) return 100;
        long num = currentExp - levelStart;
        long den = levelEnd - levelStart;
        // Clamped to 0..100 with integer division: 150 in 100..300 gives 50 * 100 / 200 = 25, and
        // any value below the start gives 0.
        return (int) Math.max(0, Math.min(100, (num * 100) / den));
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both ends are inclusive: 2000 and 60000 ms pass.
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }

}
