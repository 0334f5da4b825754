/*
 * Formatting and parsing helpers for profile, moment and message views that turn raw counts,
 * times, levels and text into display strings or small numbers. Each method works only on its
 * arguments, and the class has no fields. The time formatters read the current clock and default
 * Calendar, so output depends on when they run. Bad or out-of-range input is absorbed: empty text
 * gives an empty result, unparseable numbers give 0, and percentages are clamped to 0..100.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 资料、动态与消息展示相关的格式化工具。
 */
public class PromiseReporter {

    /**
     * Collects each "#word" token without its '#', in order and keeping duplicates: "#a b #c_1 #a"
     * gives ["a","c_1","a"]. Only ASCII letters, digits and underscore count, so a tag stops at
     * the first other character.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 生成消息预览文案，超过16个字符时截断。
     */
    protected String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines are turned into spaces before trimming, so the preview is a single line.
        String trimmed = message.replace("\n", " ").trim();
        if (trimmed.length() <= 16) {
            return trimmed;
        }
        // Keeps the first 16 characters, then appends "...".
        return trimmed.substring(0, 16) + "...";
    }

    /**
     * 将消息页原始未读数格式化成角标文案。
     */
    public static String getUnreadBadgeText(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        // This variant caps at 999 rather than 99, so 1000 shows "999+".
        if (badgeCount > 999) {
            return "999+";
        }
        return String.valueOf(badgeCount);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0) {
            // Zero and negative counts show "0" rather than an empty string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Ten thousand or more is shown in units of 10000 with a "w" suffix: 25000 gives "2.5w",
        // and 1500 gives "1.5k" on the branch above.
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateExpPercent(long currentExp, long levelMin, long levelMax) {
        // An empty or inverted range is reported as full progress, which also avoids dividing by
        // zero.
        if (levelMax <= levelMin) {
            return 100;
        }
        long percent = (currentExp - levelMin) * 100L / (levelMax - levelMin);
        // Example: exp 150 in a 100..300 range gives 50*100/200 = 25. Values outside the range
        // clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int getLevelProgress(long boostPoints, long levelStart, long thresholdAmount) {
        if (thresholdAmount <= levelStart) {
            return 100;
        }
        long percent = (boostPoints - levelStart) * 100L / (thresholdAmount - levelStart);
        // Same clamped percentage as the experience version: points 150 with start 100 and
        // threshold 300 gives 25.
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * 根据亲密值映射亲密等级。
     */
    private int getIntimacyLevel(int intimacy) {
        // The thresholds ascend, so the loop counts those reached and stops at the first unmet
        // one, giving a level from 0 to 5. An intimacy of 100 gives 2.
        int[] thresholds = {10, 93, 274, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * 解析用户等级文本，无法解析时返回0。
     */
    private static int parseUserLevel(String levelText) {
        try {
            // Blank text gives 0. Integer.parseInt accepts a leading sign, so "-3" gives -3, while
            // "3a" or a value past int range falls to the catch and gives 0.
            return levelText == null || levelText.trim().isEmpty() ? 0 : Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * 判断消息是否处于系统会话范围。
     */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the prefix or that single exact id. The comparison is case-sensitive.
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 格式化动态发布时间文案。
     */
    private String formatMomentPublishTime(long publishedAt) {
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(publishedAt);
        // Compares calendar fields in the default time zone. Any change of year, including 31 Dec
        // viewed on 1 Jan, shows the full date rather than "yesterday".
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishTime.getTime());
        }
        // Day-of-year difference within the same year. A publish time later today or in the future
        // gives 0 or a negative value, and a negative value falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishTime.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishTime.getTime());
    }

    protected String getGenderText(String gender) {
        // equalsIgnoreCase on the literal makes a null gender fall through to "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String formatPriceText(long actMoneyValue) {
        String text = String.format(java.util.Locale.US, "%.2f", actMoneyValue / 100.0);
        // The input is in hundredths: 1234 gives "12.34", 1250 gives "12.50", and 1200 drops ".00"
        // to give "12".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    /**
     * 按分钟计费，不足一分钟按一分钟计算。
     */
    private static long getMinuteCharge(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 s gives (61+59)/60 = 2 minutes times the rate. The long
        // cast comes before the multiply by the rate.
        return (long) ((durationSeconds + 59) / 60) * ratePerMinute;
    }

    /**
     * 计算资料完整度百分比。
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int skillCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Scores 30 for the nickname, 20 per other filled field plus 5 per skill, counting at most
        // 6 skills.
        score += Math.min(skillCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * 将用户标签拼接成页面可展示文案。
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped and do not count toward the limit of four. Kept
            // tags are trimmed, so [" a ", null, "b"] gives "a / b".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 生成数量角标文案。
     */
    protected String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
    }

    /**
     * 判断语音时长是否在允许发送范围内。
     */
    private static boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 2000 && duration <= 60 * 1000;
    }

    /**
     * 根据图片数量计算图片网格的列数。
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, a square 2x2 for four. Three, or five and more, use
        // three, and zero or one use a single column.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of the month that belongs to the next sign in the array. The
        // day is not range-checked.
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDays[index]) {
            // On or after the cutoff day moves to the next sign, and month % 12 wraps December to
            // index 0. Example: 21 March gives index 3, "Aries", while 20 March stays "Pisces".
            index = month % 12;
        }
        return signs[index];
    }

}
