/*
 * Offers stateless presentation helpers that build list and profile text. These cover relative
 * chat times, message digests and type labels, shortened counts, averages, and thumbnail and
 * invite URLs. They also cover masked phones, VIP names, distances, tags, height and weight, and
 * recording-duration checks. Without fields, each method works only from its arguments and, for
 * times, the system clock, so calls can come in any order. Decimal output uses Locale.US, while
 * the absolute chat date uses the default locale.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {
    
    // ==================== 聊天时间标签 ====================
    
    public static String getChatTimeLabel(long time) {
        // Under a minute shows "just now", then floored minutes, then floored hours, then
        // month-day and time in the default locale and time zone. Future times also read as "just
        // now".
        long now = System.currentTimeMillis();
        long diff = now - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
    
    // ==================== 消息前置摘要 ====================
    
    public static String getLastMessageDigest(String content) {
        // Newlines turn into spaces and the ends are trimmed. Text longer than 31 characters keeps
        // its first 31 plus "...".
        if (content == null) return "";
        String trim = content.replace("\n", " ").trim();
        if (trim.length() > 31) {
            return trim.substring(0, 31) + "...";
        }
        return trim;
    }
    
    // ==================== 动态内容合法校验 ====================
    
    public boolean checkPostContent(String content, int imageCount) {
        // Null or blank text needs at least one image. Non-blank text is limited to 200
        // characters, and the image count is then ignored.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 200;
    }
    
    // ==================== 点赞数展示 ====================
    
    private String formatLikeCount(int likeCount) {
        // Zero or below gives "0". From 1000 to 9999 the count divides by 1000f (4200 gives
        // "4.2k"), and from 10000 by 10000f (15000 gives "1.5w").
        if (likeCount <= 0) return "0";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
    
    // ==================== 消息类型文案 ====================
    
    public static String getMessageTypeLabel(int type) {
        // The if-else chain fills one label, and unknown types end as an empty string.
        String label;
        if (type == 1) label = "[Image]";
        else if (type == 2) label = "[Voice]";
        else if (type == 3) label = "[Video]";
        else if (type == 4) label = "[Gift]";
        else if (type == 5) label = "[Call]";
        else label = "";
        return label;
    }
    
    // ==================== 访客数展示 ====================
    
    protected String formatVisitorCount(int visitorCount) {
        // Uses the same bands and suffixes as formatLikeCount.
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }
    
    // ==================== 月均消费计算 ====================
    
    private String calculateMonthlyAverage(int totalSpent, int monthCount) {
        // Float division with one decimal, so 250 over 4 gives "62.5"; zero or negative months
        // return "0" instead of dividing.
        if (monthCount <= 0) return "0";
        float value = totalSpent / (float) monthCount;
        return String.format(Locale.US, "%.1f", value);
    }
    
    // ==================== 缩略图地址拼接 ====================
    
    public String buildThumbnailUrl(String url, int size) {
        // Appends thumb=size after ? or &, depending on an existing query. A null or empty URL or
        // a non-positive size returns the input as is.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }
    
    // ==================== 月均消费计算 ====================
    
    private static String getAveragePerMonth(int totalAmount, int months) {
        // Same computation as calculateMonthlyAverage.
        if (months <= 0) return "0";
        float val = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", val);
    }
    
    // ==================== 分享链接拼接邀请码 ====================
    
    public String appendInviteCode(String baseUrl, String inviteCode) {
        // An empty base gives "" and a missing code keeps the base. The parameter key here is
        // "code", so "p?x=1" with "c" gives "p?x=1&code=c".
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }
    
    // ==================== 手机号脱敏 ====================
    
    public String maskPhoneNumber(String phone) {
        // Null or input under seven characters returns unchanged; otherwise the first three and
        // last four characters surround "****".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    // ==================== 会员等级名称 ====================
    
    private static String getVipLevelName(int vipLevel) {
        // Level 1 gives VIP, 2 gives SVIP, and 3 and up give SVIP with the number appended.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    // ==================== 距离文案展示 ====================
    
    private static String formatDistance(double distance) {
        // Negative distances show nothing. Below 1000 the value is truncated to whole metres
        // (999.9 gives "999m"), and from 1000 it shows kilometres with one decimal (2500 gives
        // "2.5km").
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }
    
    // ==================== 标签拼接展示 ====================
    
    private String buildUserTagText(String[] tags) {
        // Blank entries are skipped, and at most five kept tags are trimmed and joined with " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (index > 0) builder.append(" | ");
            builder.append(tag.trim());
            index++;
            if (index >= 5) break;
        }
        return builder.toString();
    }
    
    // ==================== 身高体重展示 ====================
    
    public String formatHeightWeight(int height, int weight) {
        // Non-positive values are left out, and the separator is added only after a written
        // height. So (170, 0) gives "170cm", (0, 60) gives "60kg" and (170, 60) gives "170cm |
        // 60kg".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    
    // ==================== 手机号格式验证 ====================
    
    public boolean isValidPhone(String phone) {
        // The full string must match a 1, a digit from 3 to 9 and nine more digits, 11 in total.
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }
    
    // ==================== 金额格式化：分转元 ====================
    
    public String formatCentToYuan(long cent) {
        // Exact whole amounts drop ".00", so 300 gives "3" and 305 gives "3.05".
        String val = String.format(Locale.US, "%.2f", cent / 100.0);
        if (val.endsWith(".00")) return val.substring(0, val.length() - 3);
        return val;
    }
    
    // ==================== 图片缩略图地址拼接 ====================
    
    public static String appendImageResizeParam(String url, int width) {
        // Builds the same thumb= query as buildThumbnailUrl, as a static method with the size
        // named width.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }
    
    // ==================== 录音时长校验 ====================
    
    private boolean checkRecordDuration(long durationMs) {
        // Accepts 2 to 30 seconds inclusive, given in milliseconds.
        return durationMs >= 2 * 1000 && durationMs <= 30 * 1000;
    }
    
    // ==================== 语音时长校验 ====================
    
    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 2 to 15 seconds inclusive, given in milliseconds.
        return duration >= 2 * 1000 && duration <= 15 * 1000;
    }
    
}
