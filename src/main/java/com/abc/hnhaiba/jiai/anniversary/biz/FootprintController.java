/*
 * Stateless helpers for a feed or footprint screen: VIP names, zodiac signs, message labels,
 * profile scores, tags, likes, post checks, image URLs, previews, times, prices and counts. There
 * are no fields, so calls are independent and order does not matter. Time-based methods read the
 * current clock on each call, and formatted numbers use Locale.US while dates use the default zone
 * and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {

    /**
     * 1 gives "VIP", 2 gives "SVIP", higher levels give "SVIP" plus the number, and zero or below
     * gives "".
     */
    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * For example, June 21 is below the June boundary of 22 and stays Gemini, while June 22 moves
     * to index 6, which is Cancer. An out-of-range month gives "".
     */
    private String resolveZodiacSign(int month, int day) {
        // 每月交界日之前仍属于上一个星座
        final int[] SIGN_BOUNDARY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        final String[] SIGN_NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        if (month < 1 || month > 12) {
            return "";
        }
        int index = (day < SIGN_BOUNDARY[month - 1]) ? month - 1 : month;
        return SIGN_NAMES[index % 12];
    }

    /**
     * Matches the "system_" prefix or one exact id. Null or empty gives false.
     */
    private boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Types 1 to 5 map to bracketed labels, and any other value gives "".
     */
    public String resolveMessageDigest(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * The highest reachable score is 100. A nickname of spaces still counts, and a negative
     * tagCount lowers the score.
     */
    public int calculateProfileCompletion(String nickname, String intro, String avatarUrl, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30; // 昵称 30 分
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20; // 简介 20 分
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20; // 头像 20 分
        }
        score += Math.min(tagCount, 6) * 5; // 标签每条 5 分，最多 30 分
        // A nickname, an intro and 8 tags give 30 + 20 + 6 * 5 = 80.
        return Math.min(score, 100);
    }

    /**
     * Same mapping as resolveMessageDigest.
     */
    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Returns ASCII word tags after '#' in order of appearance, keeping duplicates.
     */
    public String[] parseHashTags(String sourceText) {
        if (sourceText == null || sourceText.isEmpty()) {
            return new String[0];
        }
        List<String> topicTags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(sourceText);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    /**
     * Unliking does not go below 0. Liking adds one without an upper check.
     */
    private int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    /**
     * Percent of the way from minExp toward maxExpExclusive, clamped to 0 to 100. An empty or
     * inverted range gives 100.
     */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExpExclusive) {
        if (maxExpExclusive <= minExp) {
            return 100;
        }
        long progress = (currentExp - minExp) * 100L / (maxExpExclusive - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    // 无文字时需至少有一张图片，文字不超过 300 字
    private boolean checkPostContent(String title, int imageCount) {
        // A null title counts as empty, and the 300 limit is measured on the trimmed text.
        String text = title == null ? "" : title.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Null, empty or a non-positive width returns imageUrl unchanged. Otherwise it picks '&' or
     * '?' depending on whether a query is already present.
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // 追加 OSS 图片缩放参数
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Uses the "sys_" prefix and a different exact id from isOfficialAccount.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Cuts at 24 UTF-16 units after turning "\n" into spaces and trimming, then adds "...".
     */
    protected String trimMessagePreview(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        String normalized = rawContent.replace("\n", " ").trim();
        if (normalized.length() > 24) {
            return normalized.substring(0, 24) + "...";
        }
        return normalized;
    }

    /**
     * Clamps count to at least 0 and price to at least 1, and multiplies in long.
     */
    private long calculateGiftTotal(int count, int unitPrice) {
        return (long) Math.max(count, 0) * Math.max(unitPrice, 1);
    }

    /**
     * Older than a day shows a year-month-day date.
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * True only in the last 24 hours before expiry, and false once expired.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Zero or negative gives "". Otherwise the date is written as year.month.day after "Expire: ".
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * The discount is clamped to 0 to 100 and the int division truncates: (199, 80) gives 15920 /
     * 100 = 159.
     */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    /**
     * Same scaling as the fan counter: 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Five-minute window, end included, so this is more lenient than the two-minute checks
     * elsewhere.
     */
    public boolean isMessageRecallable(long sentAtMillis) {
        if (sentAtMillis <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAtMillis <= 5 * 60 * 1000L;
    }
}
