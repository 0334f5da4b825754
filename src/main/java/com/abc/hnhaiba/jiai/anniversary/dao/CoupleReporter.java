/*
 * Stateless helpers that turn raw profile, social and membership values into display strings or
 * yes/no checks: counts, prices, tags, previews, dates, closeness levels and zodiac signs. No
 * method calls another, so each can be used or changed on its own. The only shared data are the
 * two static zodiac tables, which resolveZodiacSign reads in parallel by index. isVipExpired and
 * formatMomentPublishTime read the system clock, and the date formats use the default locale and
 * time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleReporter {

    /**
     * Ordered so that index i is the sign in force at the start of month i+1; index 0 is the sign
     * that spans the new year.
     */
    private static final String[] CONSTELLATION_NAMES = {
            "Capricorn", "Aquarius", "Pisces", "Aries",
            "Taurus", "Gemini", "Cancer", "Leo",
            "Virgo", "Libra", "Scorpio", "Sagittarius"
    };
    /**
     * Entry i is the cutoff day in month i+1: days on or after it map to CONSTELLATION_NAMES[(i+1)
     * % 12], earlier days to CONSTELLATION_NAMES[i]. Both arrays must keep 12 entries in step.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive time counts as expired even before the clock comparison; any time
        // strictly before now is expired, while one equal to now is not.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }


    private static String calculateMonthlyAverage(int totalGifts, int months) {
        // Guards the division below; zero or negative months give "0".
        if (months <= 0) return "0";

        // The float cast keeps the fraction, e.g. 10 gifts over 3 months gives 3.33…, formatted as
        // "3.3".
        float avg = (float) totalGifts / months;
        return String.format(Locale.US, "%.1f", avg);
    }


    /**
     * 检查昵称格式（1-16 个字符 A-Za-z0-9_）
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Length is checked after trimming, so " ab " passes as "ab", but an inner space still
        // fails the pattern.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * 格式化动态发布时间：今天显示时分，昨天 → 昨天，今年更早显示 MM-dd，其他年份 yyyy-MM-dd
     */
    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        } else {
            int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
            int dayOfYearTarget = target.get(Calendar.DAY_OF_YEAR);
            // Same-year days are compared by day-of-year. A timestamp later today gives difference
            // 0 and shows the time. A later day this year gives a negative difference and falls
            // through to MM-dd. A date in the previous year always takes the full-date branch
            // above, even if it was yesterday.
            if (dayOfYearNow - dayOfYearTarget == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(target.getTime());
            } else if (dayOfYearNow - dayOfYearTarget == 1) {
                return "yesterday";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(target.getTime());
            }
        }
    }

    /**
     * 验证码必须是 6 位数字
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    private static int resolveClosenessLevel(int points) {
        // Level is the count of thresholds reached in order, from 0 to 5; e.g. 300 points reaches
        // 10, 79 and 293 but not 520, giving level 3.
        int[] thresholds = {10, 79, 293, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                // The thresholds ascend, so the first miss ends the scan.
                break;
            }
        }
        return level;
    }

    /**
     * 将字符串安全解析为整数，为空或解析失败时返回 1
     */
    public static int parseSafeInt(String source) {
        if (source == null || source.trim().isEmpty()) return 1;
        try {
            // Values outside the int range also throw NumberFormatException and fall back to 1, as
            // does text like "abc".
            return Integer.parseInt(source.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 将字符串数组构建为显示文本，取前 4 项，用逗号+空格分隔
     */
    public String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null or blank entries are skipped and do not count toward the four; e.g. {"a", null,
            // " b ", "c", "d", "e"} gives "a, b, c, d".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 点赞/取消点赞后更新计数，取消时防止负数
     */
    public int computeLikeCountAfterToggle(int currentLikes, boolean liked) {
        // Un-liking at 0 stays at 0; liking adds one with no upper clamp.
        return liked ? currentLikes + 1 : Math.max(0, currentLikes - 1);
    }


    /**
     * 将字符串数组拼接为用 " / " 分隔的标签字符串，仅取有效标签中的前 4 个
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Same filtering as buildUserTagText, but joined with " / " instead of ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * 构建通知内容摘要预览，换行替换为空格，超过 24 字符时截断并加 "..."
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so leading or trailing newlines are removed too.
        // The preview is at most 24 characters plus "...", i.e. 27.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 24) {
            return clean.substring(0, 24) + "...";
        }
        return clean;
    }


    /**
     * 将评论数格式化为短标签：0 → "0"；小于1000 → 原数字；小于10000 → "x.xk"；≥10000 → "x.xw"
     */
    public static String formatCommentCount(int count) {
        // Zero and negative counts both show "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            // Float division keeps one decimal, e.g. 1540 → "1.5k". Rounding can carry up, so 9990
            // shows "10.0k".
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        } else {
            // 12345 → 1.2345 → "1.2w".
            float w = count / 10000f;
            return String.format(Locale.US, "%.1fw", w);
        }
    }

    /**
     * 计算当前等级进度百分比（0~100），区间无效时返回 100
     */
    public static int getLevelProgress(long points, long minVal, long maxVal) {
        // An empty or inverted range would divide by zero or go negative, so it reports full
        // progress.
        if (maxVal <= minVal) return 100;
        // Multiplying before dividing keeps precision in long arithmetic; e.g. points 150 in range
        // 100–200 gives 50. Points below minVal give a negative value, which the next line clamps
        // to 0.
        long progress = (points - minVal) * 100 / (maxVal - minVal);
        return (int) Math.max(0, Math.min(100, progress));
    }


    /**
     * 格式化身高体重（"170cm, 65kg" / "170cm" / "65kg"）
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was already written; non-positive values
            // are omitted, so 0 and 0 give "".
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }


    private String formatCentToYuan(long cents) {
        // Two decimals in US format, then a whole amount drops ".00": 1250 → "12.50", 1200 → "12",
        // 5 → "0.05".
        String value = String.format(Locale.US, "%.2f", cents / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String flat = content.replace("\n", " ").trim();
        // Same flattening as buildNotificationContent, but cut at 12 characters.
        if (flat.length() > 12) {
            return flat.substring(0, 12) + "...";
        }
        return flat;
    }

    /**
     * 计算信息完整度（0-100分）
     * nickOrTitle: 30分，信息简介: 20分，地区: 20分，标签每项5分（最多6项）
     * 上限100分
     */
    private int calculateProfileCompletion(String nickOrTitle, String description, String region, int tagCount) {
        int score = 0;
        // 昵称或标题
        if (nickOrTitle != null && !nickOrTitle.isEmpty()) {
            score += 30;
        }
        // 信息简介
        if (description != null && !description.trim().isEmpty()) {
            score += 20;
        }
        // 地区
        if (region != null && !region.trim().isEmpty()) {
            score += 20;
        }
        // 标签（每个标签+5分，最多6个标签计30分）
        score += Math.min(tagCount, 6) * 5;
        // The raw maximum is 30 + 2 × 20 + 6 × 5 = 100.
        return Math.min(score, 100);
    }


    /**
     * 根据月和日计算星座，月份无效时返回空字符串
     */
    private static String resolveZodiacSign(int month, int day) {
        // Only the month is range-checked; day is compared against the cutoff as given.
        if (month < 1 || month > 12) return "";

        // Before the cutoff the date belongs to the previous sign. For example, January 10 gives
        // index 0, Capricorn. December 25 keeps 12, which wraps to index 0, Capricorn. December 10
        // gives index 11, Sagittarius.
        if (day < CONSTELLATION_DAYS[month - 1]) {
            month = month - 1;
        }

        return CONSTELLATION_NAMES[month % 12];
    }




    /**
     * 根据照片数量返回网格列数（1→1，2或4→2，其他→3）
     */
    protected int calculateGridColumns(int photoCount) {
        // Zero or negative counts also get one column.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * 录音时长校验：2 秒 ≤ 时长 ≤ 60 秒
     */
    protected boolean checkRecordDuration(long durationMillis) {
        // Both limits are inclusive: exactly 2000 ms and 60000 ms pass.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

}
