/*
 * Stateless display and rule helpers that turn raw numbers, timestamps, ids and text into labels,
 * keys and yes/no answers. No method reads a field or calls another, so calls are independent and
 * can come in any order; the VIP check is the only one that reads the system clock. Most methods
 * first clamp or reject bad input, then pick a branch by size, and the numeric formats use
 * Locale.US so decimals always print with a dot.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {
    /**
     * Column count by image count: 0 or 1 gives 1, exactly 2 or 4 gives 2, and any other count,
     * such as 3 or 5, gives 3.
     */
    protected int getImageGridSpan(int count) {
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to zero; the hour field appears only when needed, so 3725
        // gives 1, 2, 5 and "1:02:05", while 65 gives "01:05".
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Uses & when the URL already has a query so the resize parameter joins it rather than
        // starting a second one; "a.jpg?v=1" with width 300 ends in
        // "&x-oss-process=image/resize,w_300".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "x-oss-process=image/resize,w_" + width;
    }

    public String formatCharmValue(long raw) {
        // Below 1000 the value prints whole and negatives become "0"; 1500 gives "1.5k" and
        // 2500000 gives "2.5m".
        if (raw < 1000) return String.valueOf(Math.max(raw, 0L));
        if (raw < 1000000) return String.format(Locale.US, "%.1fk", raw / 1000.0);
        return String.format(Locale.US, "%.1fm", raw / 1000000.0);
    }

    private static String formatFansCount(int count) {
        // Zero or negative gives an empty label; 12345 gives 1.2345 and prints as "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry counts as expired.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    public int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and the multiply comes before the divide so the result
        // is rounded down only once: 199 at 85 gives 16915 / 100 = 169.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safePercent / 100;
    }

    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Orders the ids lexicographically so both sides get the same key: ("b","a") and ("a","b")
        // both give "a:b"; a null id gives "".
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    private String formatVisitorCount(int count) {
        // Unlike formatFansCount, zero or negative gives "0" rather than an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatHeightWeight(int heightCm, int weightKg) {
        // Each part is added only when positive, and the separator only when both are present:
        // (170, 0) gives "170cm", (170, 60) gives "170cm / 60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offset or size counts as 0, so the offset never moves backwards: (20, 10) gives
        // 30.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each '#': "hi #fun_1
        // #go!" gives ["fun_1", "go"], and a lone "#" gives nothing.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public int getIntimacyLevel(int closeness) {
        int level = 0;
        // The level is the number of thresholds met, counted in ascending order and stopping at
        // the first one missed, so it ranges over 0..5; 300 meets 10, 94 and 263 but not 520,
        // giving 3.
        int[] thresholds = {10, 94, 263, 520, 1314};
        for (int t : thresholds) {
            if (closeness >= t) level++;
            else break;
        }
        return level;
    }

    public static String ellipsizeNickname(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen turns truncation off; ("abcdef", 4) gives "abcd...", so the result
        // can be longer than maxLen.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    public static String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing code returns the base URL unchanged; otherwise the separator is chosen as in
        // appendImageResizeParam.
        if (code == null || code.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + code;
    }

    public static boolean canRecallMessage(long sendTimeMs) {
        // A non-positive send time is never recallable; otherwise recall is allowed up to and
        // including 180000 ms after sending.
        if (sendTimeMs <= 0) return false;
        return System.currentTimeMillis() - sendTimeMs <= 3 * 60 * 1000;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null and whitespace-only text both count as empty, so a post is valid with images alone
        // or with 1..200 trimmed characters.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    private static String getGenderText(String gender) {
        // Matching ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the cutoff day the sign at month-1 applies, and from that day on the next one
        // does: January 25 meets cutoff 20, giving index 1 and "Aquarius"; December 25 gives 12,
        // which wraps to 0 and "Capricorn".
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static boolean hasMoreData(int loadedCount, int totalCount) {
        // True only while a positive total has not yet been reached; a total of 0 or less always gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
