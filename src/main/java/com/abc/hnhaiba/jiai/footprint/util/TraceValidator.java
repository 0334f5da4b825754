/*
 * Builds display strings for media links, tags, call durations, distances, dates and masked phone
 * numbers, and checks SMS codes and post content against fixed limits. The class has no fields and
 * no method calls another. formatMessageTime reads the current clock, and it and
 * getMemberExpireText format dates in the default locale and time zone; number formatting pins
 * Locale.US, so decimals use a dot.
 */
package com.abc.hnhaiba.jiai.footprint.util;

import java.util.ArrayList;
import java.util.List;

public class TraceValidator {

    private static long calculateGiftTotal(int giftCount, int giftPrice) {
        // Negative counts become 0 and prices below 1 become 1; the cast before multiplying keeps
        // the product in long.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    protected String buildThumbnailUrl(String videoUrl, int sizePx) {
        // Invalid input returns the link unchanged, null included; otherwise "v.mp4" with 120
        // gives "v.mp4?thumb=120".
        if (videoUrl == null || videoUrl.isEmpty() || sizePx <= 0) return videoUrl;
        String param = "thumb=" + sizePx;
        String sep = videoUrl.contains("?") ? "&" : "?";
        return videoUrl + sep + param;
    }

    /**
     * 拼接用户标签，跳过空标签，最多取 5 个
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and don't count toward the five; kept tags are
            // trimmed and joined with " / ".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" / ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            // Unliking at 0 stays at 0; liking has no upper bound.
            return Math.max(0, currentCount - 1);
        }
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive part is left out: (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 在链接后拼接邀请码参数
     */
    protected String buildShareLink(String busUrl, String inviteCode) {
        if (busUrl == null || busUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return busUrl;
        // An existing query string gets "&": "p?a=1" with "42" gives "p?a=1&code=42".
        String connector = busUrl.contains("?") ? "&" : "?";
        return busUrl + connector + "code=" + inviteCode;
    }

    public long calculateCallCost(int totalSec, int costPerMin) {
        if (totalSec <= 0 || costPerMin <= 0) return 0L;
        // 不足一分钟按一分钟算
        long minutes = (totalSec + 59) / 60;
        return minutes * costPerMin;
    }

    /**
     * 通话时长格式化：有小时为 h:mm:ss，否则 mm:ss
     */
    private static String formatCallDuration(int totalSec) {
        int safeSec = Math.max(totalSec, 0);
        // 3725 seconds splits into 1 h, 2 min, 5 s and prints "1:02:05"; 65 seconds prints
        // "01:05".
        int h = safeSec / 3600;
        int m = safeSec % 3600 / 60;
        int s = safeSec % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only the "sys_" prefix or the exact id "8888" qualifies.
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expires on " +
                new java.text.SimpleDateFormat("yyyy.MM.dd",
                        java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    /**
     * 短信验证码须为 4 位数字
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 发布内容校验：无文字时需有图片，文字不超过 140 字
     */
    private static boolean checkPostContent(String text, int imgCount) {
        String trimText = text == null ? "" : text.trim();
        // With no text an image is needed; with text, only the 140-character trimmed length
        // applies.
        if (trimText.isEmpty()) {
            return imgCount > 0;
        }
        return trimText.length() <= 140;
    }

    /**
     * 手机号脱敏：保留前 3 位和后 4 位
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "13812345678" becomes "138****5678"; null and strings shorter than 7 come back
        // unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = "imageView2/2/w/" + width;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + param;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        // Meters under 1000 are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String formatMessageTime(long timestamp) {
        long current = System.currentTimeMillis();
        // A future timestamp gives a negative diff and falls into "just now".
        long diff = current - timestamp;
        java.text.SimpleDateFormat sdf;

        if (diff < 60 * 1000) {
            return "just now"; // 1分钟内
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago"; // 1小时内
        }

        if (diff < 24 * 60 * 60 * 1000) {
            // Hours are truncated: 150 minutes back shows "2 h ago".
            return (diff / (60 * 60 * 1000)) + " h ago"; // 24小时内
        }

        // A day or older shows month, day and time without the year.
        sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * 图片网格列数：1 张 1 列，2 或 4 张 2 列，其余 3 列
     */
    protected int calculateGridColumns(int imageCount) {
        // Counts of 0 or below still get one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String getAveragePerMonth(int total, int months) {
        // Non-positive months return "0" rather than dividing; 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

}
