/*
 * Provides stateless helpers for chat dividers and recall windows, link building, phone and
 * SMS-code checks, profile scoring and intimacy levels, ages, time text, tags, gift totals and
 * grid sizes. There are no fields, so nothing is shared between calls and order does not matter.
 * Time-based methods read the current clock and the default time zone and locale. Decimal text is
 * formatted with Locale.US.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 相册工具类
 */
public class PromiseController {

    /** 判断是否显示时间分隔线 */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // A divider appears when no previous time exists or the gap exceeds 300000 ms (five
        // minutes) in either direction.
        return Math.abs(currentTime - previousTime) > 300000;
    }

    /** 构建身材信息 */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Uses " / " as the separator, and only when a height was written.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 追加邀请码 */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Picks "&" when the URL already has a query and "?" otherwise. An empty code returns the
        // URL unchanged.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /** 验证手机号 */
    private static boolean isValidPhone(String phone) {
        // Requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more
        // digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** 判断消息是否可撤回（3分钟内） */
    private static boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        // The window is inclusive up to 180000 ms (three minutes). A future sentTime counts as
        // recallable.
        return (System.currentTimeMillis() - sentTime) <= 180000;
    }

    /** 获取信息完善度 */
    private static int getInfoCompleteness(String hobbies, String job, String education, int tagCount) {
        int score = 0;
        if (hobbies != null && !hobbies.isEmpty()) score += 30;
        if (job != null && !job.trim().isEmpty()) score += 20;
        if (education != null && !education.trim().isEmpty()) score += 20;
        // Up to 6 tags at 5 points each. The three text fields give at most 70 more, and the cap
        // keeps the total at 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 获取亲密度等级 */
    protected int getIntimacyLevel(int friendliness) {
        // Ascending thresholds: 100 passes 10 and 70 but not 254, giving level 2. Counting stops
        // at the first miss.
        int[] thresholds = {10, 70, 254, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (friendliness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 计算年龄 */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // The calendar-year gap is taken in the default time zone, then corrected below.
        int age = today.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // Month-and-day comparison decides whether this year's birthday has passed; the result is
        // clamped to zero or more.
        if (today.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /** 校验短信验证码 */
    public boolean checkSmsCode(String code) {
        // Needs exactly 6 chars. Character.isDigit also accepts non-ASCII digit characters.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /** 获取帖子时间文本 */
    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Only the same calendar year is compared; anything further back or in the future shows
        // "MM-dd".
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (daysDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 提取话题标签列表 */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 excludes the '#', so "#a_1" yields "a_1".
        Matcher m = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /** 计算礼物总价 */
    public static long calculateGiftTotal(int count, int price) {
        int safeCount = Math.max(count, 0);
        // The price is raised to at least 1 and the count to at least 0, so (3, 0) gives 3. The
        // long cast comes before the multiply to prevent int overflow.
        int safePrice = Math.max(price, 1);
        return (long) safeCount * safePrice;
    }

    /** 计算月均值 */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division with one decimal: 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /** 计算距离文本 */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Metres are truncated to whole numbers below 1000; above that the text shows km with one
        // decimal.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /** 更新点赞计数 */
    public int updatePraiseCount(int current, boolean liked) {
        // Unliking never drops below 0, so (0, false) gives 0.
        return liked ? current + 1 : Math.max(0, current - 1);
    }

    /** 格式化身高体重 */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // Uses " | " as the separator, and only when a height precedes it.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 解析消息摘要描述 */
    protected String resolveMessageDigest(int messageType) {
        // Labels only types 1 to 5; every other code gives an empty string.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /** 安全解析整数 */
    private int parseSafeInt(String value) {
        // Blank or unparsable input falls back to 0.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 隐藏手机号中间4位 */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and last 4 chars: "13812345678" gives "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 计算网格列数 */
    public int calculateGridColumns(int count) {
        // Zero or negative counts also get 1 column.
        if (count <= 1) return 1;
        // Counts 2 and 4 use 2 columns so 4 items form a 2x2 grid; 3 and 5 or more use 3.
        if (count == 2 || count == 4) return 2;
        return 3;
    }
}
