/*
 * Display helpers for moments, conversations, membership and profiles: publish and conversation
 * times, online status, distances, shortened counts, message previews, masked phones, share and
 * thumbnail URLs, expiry checks and profile completeness. Nothing is stored between calls and no
 * method calls another. The time-based methods read the system clock and the default time zone and
 * locale, so their output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    /** 动态内容校验规则: 允许纯图片(无文字)或文字不超过140字 */
    private static boolean isMomentContentValid(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 140;
    }
    
    /**
     * 动态发布时间格式化
     */
    public static String formatMomentPublishTime(long timestamp) {
        // Both calendars use the default time zone. A different year shows the full date, the same
        // day shows HH:mm, and the previous day shows "yesterday". Any other day difference within
        // the year, including later days this year, shows MM-dd.
        Calendar cali = Calendar.getInstance();
        Calendar dayCal = Calendar.getInstance();
        dayCal.setTimeInMillis(timestamp);
        
        if (cali.get(Calendar.YEAR) != dayCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(dayCal.getTime());
        }
        int delta = cali.get(Calendar.DAY_OF_YEAR) - dayCal.get(Calendar.DAY_OF_YEAR);
        if (delta == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(dayCal.getTime());
        } else if (delta == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(dayCal.getTime());
    }
    
    /**
     * 根据最后活跃时间确定在线状态
     */
    public static String formatLastActiveTime(long lastActiveTimestamp) {
        long currentMillis = System.currentTimeMillis();
        // Counts whole minutes since last activity: under 10 is online, under an hour shows
        // minutes, under a day shows whole hours, and anything longer is offline. A future
        // timestamp gives a negative count and shows online.
        long elapsedMinutes = (currentMillis - lastActiveTimestamp) / (1000 * 60);
        if (elapsedMinutes < 10) return "Online";
        if (elapsedMinutes < 60) return "Active " + elapsedMinutes + " min ago";
        if (elapsedMinutes < 24 * 60) return "Active " + (elapsedMinutes / 60) + " h ago";
        return "Offline";
    }
    
    /**
     * 距离展示
     */
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // Below 1000 the value is truncated to whole meters, so 999.9 gives "999m"; from 1000 up
        // it shows kilometers with one decimal, so 2300 gives "2.3km".
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }
    
    /**
     * 格式化访客数量
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "";
        // Counts of 1000–9999 show in thousands, and larger counts in units of ten thousand, e.g.
        // 12,345 -> "1.2w".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    /**
     * 点赞数量展示
     */
    private String getPraiseText(int count) {
        // Unlike the visitor count, zero or a negative count shows "0" rather than an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    /**
     * 会话摘要截断
     */
    private static String trimMessagePreview(String text) {
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        // Newlines are flattened before trimming; text over 25 characters keeps its first 25 plus
        // "...".
        if (text.length() > 25) {
            return text.substring(0, 25) + "...";
        }
        return text;
    }
    
    /**
     * 格式化会员到期时间
     */
    public String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        // The date is written as year.month.day in the default locale and time zone, after the
        // "Expire: " prefix.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(expireAt));
    }
    
    /**
     * 手机号展示
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
    
    /**
     * 会员到期天数
     */
    public static int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up, so 1 ms left counts as 1 day,
        // exactly 24 h is also 1 day, and 24 h plus 1 ms is 2 days.
        return (int) ((diff + 86400000 - 1) / 86400000);
    }
    
    /**
     * 会话时间格式化
     */
    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Minutes and hours are floored, so a diff of 7,200,000 ms gives "2 h ago"; from 24 h on,
        // the date is shown instead.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    
    /**
     * 最后一条消息摘要
     */
    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String flat = content.replace("\n", " ").trim();
        // Uses the same flattening as the preview, but cuts at 29 characters.
        if (flat.length() > 29) {
            return flat.substring(0, 29) + "...";
        }
        return flat;
    }
    
    /**
     * 判断用户在线状态
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Online here means under 3 minutes, whereas formatLastActiveTime allows under 10.
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }
    
    /**
     * 构建用户标签文本，最多4个
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Up to four non-blank trimmed tags are joined by ", "; blank entries don't use a
                // slot.
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }
    
    /**
     * 生成分享链接
     */
    private static String buildShareLink(String url, String source) {
        if (url == null || url.isEmpty()) return "";
        if (source == null || source.isEmpty()) return url;
        // "from=" is joined with "&" when a query exists, so "x?a=1" with "feed" gives
        // "x?a=1&from=feed".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + source;
    }
    
    /**
     * 图片链接追加缩略尺寸参数
     */
    private static String appendImageResizeParam(String original, int targetSize) {
        if (original == null || original.isEmpty() || targetSize <= 0) return original;
        String separator = original.contains("?") ? "&" : "?";
        return original + separator + "thumb=" + targetSize;
    }
    
    /**
     * 会员是否过期
     */
    private static boolean isMemberExpired(long expireAt) {
        // A non-positive expiry always counts as expired; otherwise the membership expires only
        // once that time is strictly in the past.
        if (expireAt <= 0) return true;
        return expireAt < System.currentTimeMillis();
    }
    
    /**
     * 获取性别显示文本
     */
    private static String getGenderText(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }
    
    /**
     * 资料完善度
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl,
                                             String bio, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        // The highest reachable value is 100: 30+20+20 plus at most 6*5.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }
    
    /**
     * 礼物余额检查
     */
    private boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
