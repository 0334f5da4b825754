/*
 * Stateless display and validation helpers for profile, chat, feed and paging screens; no fields
 * are shared, so methods can be called alone in any order. Out-of-range input is mostly clamped or
 * mapped to "", 0 or false instead of being thrown. Methods that read System.currentTimeMillis
 * depend on the device clock.
 */
package com.abc.hnhaiba.jiai.album.api;

public class TravelManager {

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // days holds each month's first day of the next sign, so 1/19 gives Capricorn, 1/20 gives
        // Aquarius, and 12/22 gives index 12, which the modulo wraps to Capricorn.
        int index = day < days[month-1] ? month-1 : month;
        return names[index % 12];
    }

    /**
     * 格式化魅力值展示
     * 公式：
     * charm < 1000 -> 原值
     * charm < 1000000 -> charm/1000 + k
     * charm >= 1000000 -> charm/1000000 + m
     */
    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0L));
        }
        if (charm < 1_000_000) {
            // One decimal, rounded, so 1234 shows "1.2k" and 999999 shows "1000.0k"; negative
            // charm takes the first branch and shows "0".
            double kValue = charm / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk", kValue);
        }
        double mValue = charm / 1_000_000.0;
        return String.format(java.util.Locale.US, "%.1fm", mValue);
    }

    private static boolean checkMobileNumber(String phone) {
        // The whole string must match: 11 digits, starting with 1 and then a digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 计算分页偏移量 (offset + limit)
     */
    private int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Rounds up to whole days: 1 ms left gives 1, and 86400001 ms gives 2.
        return (int) ((left + 86400000L - 1) / 86400000L);
    }

    protected boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("sys_") || "8888".equals(conversationId));
    }

    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        // The 120-second window is inclusive, and a send time ahead of the clock also returns
        // true.
        return (currentTime - sendTime) <= 120 * 1000;
    }

    protected int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 82, 290, 520, 1314};
        int closenessLevel = 0;
        // Stops at the first unmet threshold, giving 0 to 5; a score of 300 gives 3.
        for (int t : thresholds) {
            if (score >= t) {
                closenessLevel++;
            } else {
                break;
            }
        }
        return closenessLevel;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // 170 and 60 give "170cm, 60kg"; 0 and 60 give "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int getNextPageOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public static int updatePraiseCount(int current, boolean isLiked) {
        // Unliking floors at 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /**
     * 图片缩略图参数拼接
     */
    private static String appendImageResizeParam(String originUrl, int displayWidth) {
        if (originUrl == null || originUrl.isEmpty() || displayWidth <= 0) {
            // A null or empty URL, or a non-positive width, returns the URL unchanged.
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + displayWidth;
    }

    /**
     * 计算价格折扣（乘以折扣百分比）
     */
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0–100 and the division truncates, so 199 at 85 gives 169.
        return originPrice * discount / 100;
    }

    /**
     * 校验发帖内容
     * 规则：
     * 无文字：至少1张图
     * 有文字：不超过140字
     */
    protected boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only content counts as no text, so it needs an image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public boolean isOfficialAccount(String fromId) {
        return fromId != null && !fromId.isEmpty() && (fromId.startsWith("system_") || "10001".equals(fromId));
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - sendTime) <= 120 * 1000;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // 0 or 1 image gives 1, exactly 2 or 4 give 2, and anything else gives 3.
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 3;
        return 2;
    }

    protected boolean canLoadMore(int loaded, int total) {
        if (total <= 0) return false;
        return loaded < total;
    }

    public boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive.
        return duration >= 1000 && duration <= 60000;
    }
}
