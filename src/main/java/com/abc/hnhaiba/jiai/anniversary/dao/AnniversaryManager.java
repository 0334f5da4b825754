/*
 * Formats membership expiry, counts, phone numbers, links, durations and zodiac signs for display.
 * It also checks post content, profile completeness, closeness level and gift affordability. The
 * class holds no fields, so methods share no state and have no required call order. The expiry and
 * conversation-time methods read the system clock, default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {

    // 判断会员是否已过期
    private static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry means unset and counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }
    // 将会员过期时间格式化为展示文本
    public static String getMemberExpireText(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        // A non-positive time gives an empty string. Otherwise dots separate the date parts.
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    // Validates post content length and emptiness
    protected boolean isMomentContentValid(String text, int mediaCount) {
        String content = (text == null) ? "" : text.trim();
        // Blank text is valid only with attached media. Otherwise trimmed text up to 200
        // characters passes.
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 200;
    }

    // 拼接分享链接并附带邀请码参数
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String pretty = baseUrl.contains("?") ? "&" : "?";
        // An existing query gets &, otherwise ? starts one. A missing invite code leaves the base
        // link unchanged.
        return baseUrl + pretty + "from=" + inviteCode;
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 校验动态发布内容是否符合长度要求
    private boolean checkPostContent(String text, int mediaCount) {
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) return mediaCount > 0;
        return content.length() <= 200;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    private static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        // The first 3 and last 4 characters are kept, so 12345678901 becomes 123****8901. Null and
        // strings under 7 characters return as given.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    // Calculates monthly average from total count and months
    private static String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division keeps one decimal, so 10 over 4 months gives 2.5.
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    // 将 VIP 过期时间时间戳格式化为 "Expire: yyyy/MM/dd"
    protected String formatVipExpireDate(long memberExpireTime) {
        if (memberExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(memberExpireTime));
    }

    // ===== OSS 图片 URL 追加缩略图处理参数 =====
    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        // A null or empty URL, or a non-positive width, returns the URL as given.
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }
    // 将过长昵称截断并附加省略号
    public String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // A non-positive limit disables cutting. A cut name is maxLen characters plus three dots.
        return nickname.substring(0, maxLen) + "...";
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    public static int getInfoCompleteness(String nickname, String avatarUrl,String tags, int photoCount) {
        int total=0;
        // Points total at most 100: 30 for a nickname, 20 for tags, 20 for an avatar and 5 per
        // photo for at most six photos.
        if(nickname!=null&&!nickname.isEmpty())total+=30;
        if(tags!=null&&!tags.trim().isEmpty())total+=20;
        if(avatarUrl!=null&&!avatarUrl.trim().isEmpty())total+=20;

        total+=Math.min(photoCount,6)*5;
        return Math.min(total,100);
    }

    // 将时间戳转换为会话列表的相对时间文本
    public String formatConversationTime(long timestamp) {
        long gap = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative gap and reads as just now. From 24 hours on, the
        // full date is shown.
        if (gap < 60 * 1000L) return "just now";
        if (gap < 60 * 60 * 1000L) return (gap / (60 * 1000L)) + " min ago";
        if (gap < 24 * 60 * 60 * 1000L) return (gap / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        // Negative input counts as 0, so 3725 gives 1:02:05 and 125 gives 02:05.
        int h = safe / 3600, m = (safe % 3600) / 60, s = safe % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int resolveClosenessLevel(int intimacyScore) {
        // The level counts thresholds met in ascending order and stops at the first miss. A score
        // of 300 passes 10, 56 and 274, giving 3.
        int[] thresholds = {10, 56, 274, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (intimacyScore >= t) level++;
            else break;
        }
        return level;
    }

    /**
     * 判断星座
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries",     "Taurus",   "Gemini",
                "Cancer",    "Leo",      "Virgo",
                "Libra",     "Scorpio",  "Sagittarius"
        };

        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        // Both branches below overwrite this start value. Month 12 at or past day 22 yields index
        // 12, which wraps to Capricorn through modulo 12.
        int index = (month - 1);
        if (day < boundaryDays[month - 1]) {
            index = month - 1;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    /**
     * 是否可以购买
     */
    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // Widening to long before multiplying keeps price times quantity from overflowing int.
        return balance >= (long) unitPrice * quantity;
    }
}
