/*
 * Display and pricing helpers for money in cents, call time and charges, distances, activity
 * status, image URLs, VIP state and nicknames. There are no fields and no method calls another;
 * each works only from its arguments, and the time checks also read the current clock. Money stays
 * in integer cents until formatCentToYuan or formatPriceText turns it into text. The URL helpers
 * only append a parameter and return null or empty URLs unchanged.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

public class TravelManager {

    /** 分厘转换为元 */
    public String formatCentToYuan(long cent) {
        // Negative cents keep their sign: -100 gives "-1".
        String result = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** 格式化通话时长 */
    private static String formatCallDuration(int totalSeconds) {
        // Negative input shows as "00:00"; 3661 gives "1:01:01".
        if (totalSeconds < 0) totalSeconds = 0;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d", minutes, seconds);
        }
    }

    /** 格式化财富值 */
    protected String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        // 999 stays "999"; 1000 becomes "1.0k" and 1234567 becomes "1.2m".
        if (value < 1_000_000) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /** 解析 #话题标签 */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the run of ASCII letters, digits or underscore after each '#'; a bare "#" or
        // "#-x" captures nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m"; from 1000 up there is one decimal in km,
            // so 1234 gives "1.2km".
            return (int) meters + "m";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
        }
    }

    /** 拼接缩略图尺寸参数 */
    public static String buildThumbnailUrl(String originalUrl, int targetSize) {
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (targetSize <= 0) return originalUrl;
        // "img?v=2" with size 200 gives "img?v=2&thumb=200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + targetSize;
    }

    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five sends are the cap; below it, a full minute must pass since lastSendTime.
        if (sendCount >= 5) return false;
        long now = System.currentTimeMillis();
        return (now - lastSendTime) >= 60000;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    protected String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        // Under three minutes counts as online, which also covers future times, since they give
        // negative minutes; 125 minutes gives "Active 2 h ago", and a day or more gives "Offline".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only when a height was written, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm, 60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static int getVipPackagePrice(int originalPriceCent, int discountPercent) {
        // discountPercent is the share paid, clamped to 0–100: 1999 at 80 gives 159920/100 = 1599,
        // with integer division dropping the fraction.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPriceCent * percent / 100;
    }

    public long getMinuteCharge(int durationSeconds, int minutePriceCent) {
        if (durationSeconds <= 0 || minutePriceCent <= 0) return 0;
        // Any started minute is billed: 61 seconds at 50 cents is 2 minutes, so 100 cents.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * minutePriceCent;
    }

    private String formatPriceText(long priceCent) {
        String result = String.format(java.util.Locale.US, "%.2f", priceCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public boolean isVipExpired(long expireTime) {
        // An expiry of 0 or less counts as expired; an expiry equal to the current millisecond
        // still counts as valid.
        if (expireTime <= 0) return true;
        return System.currentTimeMillis() > expireTime;
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        // The segment is added after "?" or "&"; a null or empty url, or a width of 0 or less,
        // returns url unchanged.
        return url + sep + "imageView2/2/w/" + width;
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so spaces around the name don't count; "ab" passes,
        // while "a", "a b" and 17-character names fail.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        if (!trimmed.matches("[A-Za-z0-9_]+")) return false;
        return true;
    }
}
