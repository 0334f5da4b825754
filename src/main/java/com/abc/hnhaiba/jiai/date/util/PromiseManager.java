/*
 * Supplies helpers for lists, posts and profiles: closeness levels, paging offsets and end-of-data
 * checks, post validation, topic tag extraction, tag joining, message type placeholders, and
 * number, distance, duration and date text. No state is kept, and no method calls another; each
 * maps its arguments straight to a result. Most invalid or missing input is folded into a default
 * such as "", 0, false or an empty array.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 列表分页、动态发布与资料展示相关的数据工具。
 */
public class PromiseManager {

    /**
     * 解析亲密度等级（0-5 级）。
     *
     * @param moodScore 亲密度数值
     * @return 亲密度等级 0-5
     */
    public static int resolveClosenessLevel(int moodScore) {
        // Thresholds ascend, and the loop stops at the first one not reached, so the level equals
        // the number of thresholds met: 250 meets 10, 87 and 233, giving 3.
        int[] thresholds = {10, 87, 233, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (moodScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getDistanceText(double distanceInMeters) {
        if (distanceInMeters < 0) return "";
        // Under 1000 m the value truncates to whole metres (999.9 → "999m"). From 1000 it uses
        // one-decimal kilometres (1234 → "1.2km"). Negative distances give "".
        if (distanceInMeters < 1000) {
            return (int) distanceInMeters + "m";
        } else {
            double km = distanceInMeters / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm", km);
        }
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly 4 characters, each a digit per Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings under 7 characters are returned as-is. Otherwise the first 3 and last 4
        // characters are kept around "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String formatCallDuration(int durationSec) {
        // Negative input clamps to 0. 3725 s gives "1:02:05", and 125 s gives "02:05".
        int validDuration = Math.max(durationSec, 0);
        int hours = validDuration / 3600;
        int minutes = (validDuration % 3600) / 60;
        int seconds = validDuration % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= endDays[index]) index = month;
        // For December past its cutoff, index reaches 12, and % 12 wraps it to Capricorn.
        return constellations[index % 12];
    }

    private String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        // Joins with & if the URL already has a query, else with ?, and sends the code under the
        // parameter name "from".
        return shareUrl + separator + "from=" + inviteCode;
    }

    public int parseSafeInt(String numberText) {
        // Whitespace is trimmed first. Blank or unparseable text yields 0, while negative numbers
        // pass through.
        if (numberText == null || numberText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(numberText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 → "1.5k" and 25000 → "2.5w". Zero or negative counts read "0".
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000.0f);
    }

    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Divides as float and prints one decimal under Locale.US: 7 over 3 gives "2.3". Zero or
        // negative months give "0".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes count as 0, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String resolveMessageDigest(int msgType) {
        // Types 1–5 map to bracketed placeholders, and any other value returns "".
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Non-positive timestamps yield "". Otherwise the date is printed as yyyy-MM-dd in the
        // default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * 提取动态内容中的 #话题标签（字母、数字、下划线）。
     *
     * @param content 内容文字
     * @return 话题标签数组，如["travel", "food"]，无标签返回空数组
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Group 1 captures the word after #, so "#travel and #food_2!" yields travel and food_2. A
        // tag ends at the first character outside ASCII letters, digits and underscore, and a bare
        // # is skipped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        // Returns an empty array, not null, when nothing matches.
        return topics.toArray(new String[0]);
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Uses the same clamping as getNextPageOffset.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int updatePraiseCount(int current, boolean liked) {
        // Liking adds 1, and unliking floors the count at 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 判断发布内容是否有效（有文字或至少1张图片，最多200字）。
     *
     * @param content  文字内容
     * @param imageCount 图片数量
     * @return true 验证通过
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Text that is empty after trimming is valid only with at least one image. Otherwise the
        // trimmed length in UTF-16 chars must be at most 200, whatever the image count.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // 文字不超过 200 字
        return trimmed.length() <= 200;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without being counted. Only the first five usable
            // tags are kept, trimmed and joined with ", ".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    public static int calculateGridColumns(int photoCount) {
        // Uses 1 column for 0 or 1 photo, 2 for 2 or 4 photos, and 3 otherwise.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3; // 其余数量都用 3 列
    }

    public static boolean hasMoreData(int currentCount, int pageCount) {
        // True only when pageCount is positive and currentCount has reached it: (20, 20) is true,
        // and (15, 20) is false.
        return pageCount > 0 && currentCount >= pageCount;
    }
}
