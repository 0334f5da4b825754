/*
 * Turns raw counts, timestamps, distances, phone numbers and tag arrays into short display
 * strings, and checks a few limits such as greeting pace, recording length and coin balance. The
 * class has no fields, so each method works only from its arguments and, for the time-based ones,
 * the current clock and the JVM default time zone; no call order matters.
 */
package com.abc.hnhaiba.jiai.diary.cache;

import java.util.Locale;

public class TraceReporter {

    /**
     * 校验打招呼发送间隔（防骚扰）
     *
     * @param lastSendTime 上次发送时间戳（毫秒）
     * @param sendCount    已发送招呼数
     * @return 是否允许继续发送
     */
    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // 最多发5条打招呼消息
        if (sendCount >= 5) return false;
        // A lastSendTime in the future makes the interval negative and blocks sending, while an
        // old one such as 0 leaves only the count limit in force.
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 30 * 1000; // 间隔至少30秒
    }

    /**
     * 格式化价格（分转元显示）
     */
    private static String formatCentToYuan(long cents) {
        // Locale.US keeps the decimal point a dot; 1250 cents gives "12.50", and 1200 gives
        // "12.00", which the next step trims to "12".
        String result = String.format(Locale.US, "%.2f", cents / 100.0);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }

    /**
     * 从字符串提取话题标签 (#topic)
     *
     * @param content 包含 #topic 标记的内容
     * @return 话题标签列表
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match keeps only the word characters after '#', in order and with duplicates, so
        // "go #a_1 #b-c #a_1" yields a_1, b, a_1.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 构建阿里云OSS图片缩略图URL
     *
     * @param originalUrl 原图URL
     * @param width       目标宽度(px)
     * @return 带参数的缩略图URL
     */
    private static String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        // An existing query string gets '&' instead of '?', so "p.jpg?v=2" with width 300 becomes
        // "p.jpg?v=2&x-oss-process=image/resize,w_300".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String getPraiseText(int count) {
        // Zero and negatives give "0", counts below 1000 print as they are, 1500 gives "1.5k" and
        // 15000 gives "1.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float f = count / 1000f;
            return String.format(Locale.US, "%.1fk", f);
        }
        float f = count / 10000f;
        return String.format(Locale.US, "%.1fw", f);
    }

    private String maskPhoneNumber(String phone) {

        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // null or anything shorter than seven characters comes back unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    private static String getDistanceText(double distance) {

        if (distance < 0) return "";
        // Distances under 1000 are cut to whole metres (999.9 gives "999m"), 1500 gives "1.5km",
        // and negatives give an empty string.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public String buildBodyInfo(int height, int weight) {

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written: (170, 60) gives "170cm |
            // 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting toward the cap of four, so {" a ",
            // null, "b"} gives "a / b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    protected int parseSafeInt(String value) {
        // Null, blank and unparsable input all fall back to 1, not 0; " 42 " gives 42, while "4.2"
        // or a value beyond int range gives 1.
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(expireTime));
    }

    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the ids lexicographically makes the key independent of argument order, so ("b",
        // "a") and ("a", "b") both give "a:b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches() needs the whole string to fit: eleven digits, a leading 1 and a second digit
        // from 3 to 9, so spaces or a country prefix fail.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String formatConversationTime(long timestamp) {
        // A diff of 90,000 ms gives "1 min ago" and 7,200,000 ms gives "2 h ago"; from one day on
        // the date is shown, and a future timestamp gives "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static boolean checkRecordDuration(long durationMs) {
        if (durationMs < 2000) return false; // 至少2秒
        if (durationMs > 30000) return false; // 最多30秒
        return true;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {

        // Widening price to long before multiplying keeps products such as 1,000,000 × 3,000 from
        // overflowing int.
        return balance >= (long) price * count;
    }
}
