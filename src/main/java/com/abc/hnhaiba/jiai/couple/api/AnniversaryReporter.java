/*
 * Stateless helpers for share and invite links, count labels, message previews, phone masking,
 * zodiac lookup, membership expiry and a profile completion score. There are no fields, and no
 * method calls another. Each result comes from the arguments, plus the current clock or default
 * locale for the time-based methods. Any method can be called in any order.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 纪念日Reporter
 */
public class AnniversaryReporter {

    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // A null or empty base gives an empty string, and a missing user ID leaves the base as it
        // is. Otherwise from= is appended after & if the base already has a query, or after ? if
        // it does not.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    /**
     * Zero and negative counts show nothing. Below 1000 shows the plain number, and below 10000
     * shows one decimal with k. Larger counts show one decimal with w in units of 10000, so 15000
     * gives "1.5w".
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private int getIntimacyLevel(int score) {
        // The level equals the number of thresholds reached in order. So 66 gives 2 and 520 gives
        // 4, while scores under 10 stay at 0.
        int[] thresholds = {10, 66, 247, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 点赞切换后的点赞数
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    private String formatLikeCount(int count) {
        // A count of zero or less shows "0" rather than an empty string, so this label is never
        // blank.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 提取作品里的话题标签（#标签）
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the ASCII word characters after each #, so "#a #b_1 #" gives ["a", "b_1"]; a
        // lone # matches nothing.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Null or empty IDs return false before any string call; otherwise the ID must have the
        // "official_" prefix or equal "8888".
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    /**
     * 拼接邀请码到H5地址
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator follows the existing query, so ("/p?x=1", "AB") gives
        // "/p?x=1&inviteCode=AB".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * 格式化消息时间
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // Within a day the text is relative, so 7200000 ms gives "2 h ago". After that it shows
        // month, day and time.
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 计算礼物总价格
     */
    public static long calculateGiftTotal(int giftPrice, int quantity) {
        // The price is widened to long before multiplying, so large totals do not wrap. A negative
        // price counts as 0 and a quantity below 1 counts as 1, so (50, 0) gives 50.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    protected String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces before the ends are trimmed. Text over 17 characters keeps the
        // first 17 plus "...", so an 18-character line becomes 20 characters long.
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 17 ? trimmed.substring(0, 17) + "..." : trimmed;
    }

    // ==================== 文本清洗 ====================

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged. Otherwise the first 3 and last 4
        // characters are kept around "****", so "12345678901" gives "123****8901". A 7-character
        // input such as "abcdefg" becomes "abc****defg".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 构建聊天会话key
     */
    public static String buildConversationKey(String fromUid, String toUid) {
        if (fromUid == null || toUid == null) return "";
        // Ordering the pair makes one key per user pair, joined by a hyphen, so ("b", "a") gives
        // "a-b".
        if (fromUid.compareTo(toUid) < 0) {
            return fromUid + "-" + toUid;
        }
        return toUid + "-" + fromUid;
    }

    public static String formatVisitorCount(int visitorCount) {
        // Uses the same bands as getPraiseText: nothing for 0 or less, then plain, k and w forms,
        // and 9999 rounds to "10.0k".
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less turns truncation off. Otherwise names longer than the limit keep
        // maxLength characters plus "...", so ("abcdef", 4) gives "abcd...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 构建缩略图URL
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // breakDays[i] is the first day of month i+1 that belongs to the next sign, and signs[i]
        // is the sign that opens that month, so both arrays must stay in the same order.
        int[] breakDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达分界日后进入下一个星座
        if (day >= breakDays[index]) {
            index += 1;
        }
        // The modulo wraps late December back to index 0, so (12, 25) reaches index 12 and gives
        // "Capricorn". Likewise (3, 21) reaches index 3 and gives "Aries".
        return signs[index % 12];
    }

    // ==================== 会员 ====================

    private boolean isMemberExpired(long expireTime) {
        // An expiry of zero or less counts as expired. Otherwise it is compared with the current
        // epoch milliseconds, so an expiry equal to now still counts as active.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private boolean isValidPhone(String phone) {
        // String.matches must match the whole string, so the input has to be exactly 11 digits,
        // starting with 1 and with a second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        // The avatar only has to be non-empty, while the nickname and bio must contain
        // non-whitespace text; they add 30, 20 and 20 points.
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to 6 photos. Avatar and nickname with 3 photos give 65.
        score += Math.min(photoCount, 6) * 5;
        // All parts together reach exactly 30+20+20+30 = 100.
        return Math.min(score, 100);
    }
}
