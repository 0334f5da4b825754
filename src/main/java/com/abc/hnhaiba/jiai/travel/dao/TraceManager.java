/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, link
 * parameters and yes/no checks for lists, messages and profiles. Methods read no fields and never
 * call each other, so each stands alone. The time-based ones read the system clock and default
 * locale on every call.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    private String formatCentToYuan(long cent) {
        // Formats to two decimals with a dot, then drops only an exact ".00": 1200 gives "12",
        // 1234 gives "12.34", and 1250 keeps "12.50".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now"; beyond a day the label
        // switches to an absolute month/day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static long getMinuteCharge(int totalMinute, int minutePriceCoins) {
        // Takes whole minutes already counted, with no rounding; the long cast keeps the product
        // in 64 bits.
        if (totalMinute <= 0 || minutePriceCoins <= 0) return 0;
        return (long) totalMinute * minutePriceCoins;
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm");
        if (weightKg > 0) {
            // The separator is added only when a height was written, so 170 and 0 give "170cm",
            // and 0 and 60 give "60kg".
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) return current + 1;
        // Unliking never goes below 0; liking adds 1 with no upper bound.
        return Math.max(0, current - 1);
    }

    private int getIntimacyLevel(int intimacyScore) {
        // For example, 100 passes 10 and 97 but stops at 272, so the level is 2; the range is 0 to
        // 5.
        int[] thresholds = {10, 97, 272, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyScore >= threshold) level++;
            else break;
        }
        return level;
    }

    protected String getMemberExpireText(long expireTime) {
        // Zero or negative times give no expiry text.
        if (expireTime <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Below 1000 the cast truncates, so 999.9 shows "999m"; from 1000 up it shows one
            // decimal of kilometres, so 2300 gives "2.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * Collects the names after '#' in order, with duplicates kept, and gives an empty array, never
     * null, for null or empty text.
     */
    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 解析数量，无法解析时返回 0
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    // ================= 通用工具（TraceManager） =================

    /**
     * 解析 #标签 列表
     */
    public static String[] parseHashTags(String caption) {
        if (caption == null || caption.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(caption);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * 链接携带邀请码
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The parameter follows "?" when the URL has no query yet and "&" otherwise; the code is
        // appended as given.
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "from=" + inviteCode;
    }

    /**
     * 消息预览
     */
    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line;
        // text longer than 27 characters keeps 27 and adds "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 27) return clean.substring(0, 27) + "...";
        return clean;
    }

    /**
     * 构建分享链接（带邀请码）
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Same joining rule as for the invite code, but the parameter name is "code".
        char joiner = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + joiner + "code=" + inviteCode;
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Inclusive bounds: 2 to 30 seconds.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }

    private int getImageGridSpan(int imageCount) {
        // One column for zero or one image, two for exactly 2 or 4 (a 2x2 block for four), and
        // three otherwise, including 3 and 5 or more.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // True only while loadedCount is below a positive totalCount; a total of 0 or less gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
