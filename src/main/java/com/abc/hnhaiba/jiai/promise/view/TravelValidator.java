/*
 * Validation, masking and display-text helpers for profiles, chats, moments and membership. Each
 * method is self-contained: checks return booleans without throwing, masking keeps only the first
 * and last digits of a phone number, and formatters turn levels, dates, counts and tags into short
 * strings. Time checks read the system clock at call time, and the date strings use the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据有效性判断、隐私数据脱敏及展示文案的格式化
 */
public class TravelValidator {

    private String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static long getGiftCoinCost(int quantity, int giftPrice) {
        // Quantity is clamped to at least 0 and price to at least 1, and the product is taken in
        // long.
        return (long) Math.max(quantity, 0) * Math.max(giftPrice, 1);
    }

    /** 计算当前值在等级区间内的百分比进度（0~100）。 */
    protected int getLevelProgress(long current, long min, long max) {
        // An empty or inverted range reports full progress.
        if (max <= min) return 100;
        // Current 150 in the range 100 to 300 gives 50*100/200 = 25. Values outside the range
        // clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) { if (sb.length() > 0) sb.append(" | "); sb.append(weight).append("kg"); }
        return sb.toString();
    }

    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The time label is shown when the gap is more than five minutes, in either order.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes, so 61 seconds bills two minutes.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /** 到期前一天内显示续费提示。 */
    private boolean shouldShowRenewTip(long expireTimeMillis) {
        long remaining = expireTimeMillis - System.currentTimeMillis();
        // The tip window is one day, and a past expiry gives false.
        return remaining > 0 && remaining <= 24L * 60 * 60 * 1000;
    }

    private int getNextPageOffset(int currentOffset, int offsetIncrement) {
        return Math.max(currentOffset, 0) + Math.max(offsetIncrement, 0);
    }

    /** 用 " | " 拼接非空标签，最多 5 个。 */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and don't count toward the limit of five; the tags
            // that are kept are trimmed.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after five kept tags; ["a"," ","b"] gives "a | b".
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /** 手机号脱敏：保留前 3 位和后 4 位。 */
    private static String maskPhoneNumber(String mobile) {
        // Null input or input shorter than 7 characters is returned unchanged.
        if (mobile == null || mobile.length() < 7) return mobile;
        // "13812345678" becomes "138****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** 按亲密度阈值计算亲密等级（0~5）。 */
    public static int getIntimacyLevel(int score) {
        // The thresholds must be in ascending order, because the loop stops at the first one that
        // is not met.
        int[] thresholds = {10, 90, 228, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // A score of 300 passes 10, 90 and 228 and then stops, which gives level 3; a negative
            // score gives 0.
            if (score >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /** 文本为空时需至少有一张图片，文本不超过 200 字。 */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A moment without text is valid only if it has at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // The length is counted in UTF-16 chars after trimming; when there is text the image count
        // is not checked.
        return text.length() <= 200;
    }

    private static int calculateNextOffset(int current, int pageSize) {
        // Both values are clamped to zero or more before they are added.
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    /** 格式化评论数（如 1.2k / 1.2w），非正数返回空。 */
    public String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", (float) count / 1000);
        return String.format(Locale.US, "%.1fw", (float) count / 10000);
    }

    private boolean isValidPhone(String phone) {
        // Needs 11 digits that match the whole string: a 1, then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getMemberExpireText(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    /** 格式化聊天时间标签。 */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int parseUserLevel(String level) {
        // Null, blank or non-numeric input gives 0.
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** 录音时长需在 2~15 秒之间。 */
    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive, in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
