/*
 * Standalone helpers for chat and membership screens: badge labels, conversation keys, membership
 * days and dates, image url parameters, greeting cooldown, profile completion, discounts and text
 * trimming. The class has no fields and its methods do not call one another. The clock-based
 * methods read System.currentTimeMillis on each call, and the date formatter uses the default
 * locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 轨迹业务中的IM模式与资料填充规则。
 */
public class TracePresenter {

    /**
     * Null, empty or non-positive width returns the url unchanged; otherwise a width resize
     * parameter is appended after '?' or '&', whichever fits the existing query.
     */
    private String buildThumbnailUrl(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * Empty for zero or less, "999+" above 999.
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Rounds remaining time up to whole days: 1 ms left gives 1, exactly 24 h gives 1, 24 h plus 1
     * ms gives 2. Expired or non-positive times give 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        long oneDay = 24 * 60 * 60 * 1000L;
        return (int) ((leftTime + oneDay - 1) / oneDay);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * True for ids starting with "sys_" or equal to "10000"; null and empty are never system
     * conversations.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * Null, blank, non-numeric or out-of-range text falls back to level 1.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Both argument orders give the same key, the smaller id by String.compareTo first: ("b", "a")
     * gives "a:b".
     */
    public String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    public static String appendImageResizeParam(String imageUrl, int singleSize) {
        if (imageUrl == null || imageUrl.isEmpty() || singleSize <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + singleSize;
    }

    /**
     * Ten or more clicks block regardless of time; below that, at least 10000 ms must have passed
     * since the last click. A lastClickTime of 0 passes at once.
     */
    public static boolean isGreetCooldownFinished(long lastClickTime, int clickCount) {
        if (clickCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastClickTime >= 10000;
    }

    /**
     * Same ordering rule as getPrivateChatId, so the two methods produce matching keys for the
     * same pair.
     */
    public static String buildConversationKey(String from, String to) {
        if (from == null || to == null) {
            return "";
        }
        if (from.compareTo(to) < 0) {
            return from + ":" + to;
        }
        return to + ":" + from;
    }

    protected String calculateMonthlyAverage(int totalPraise, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division with one decimal: 30 over 4 months gives "7.5". Non-positive month counts
        // give "0" rather than dividing by zero.
        return String.format(Locale.US, "%.1f", totalPraise / (float) monthCount);
    }

    /**
     * Height and weight are each written only when positive, joined by " | ": (170, 60) gives
     * "170cm | 60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int calculateGridColumns(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Null gives an empty string; a non-positive limit returns the name whole. The "..." is added
     * after the cut, so ("abcdef", 4) gives "abcd...", longer than the limit.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    protected String getGenderText(String sex) {
        // Case-insensitive match on "M" and "F"; null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * The parts add up to at most 100: the signature at 30, the other two fields at 20 each, plus
     * 5 per tag for up to 6 tags.
     */
    public static int calculateProfileCompletion(String signature, String birthday, String city, int tagCount) {
        // Example: signature and city with 8 tags gives 30 + 20 + 30 = 80, since tags count only
        // up to 6.
        int score = 0;
        if (signature != null && !signature.isEmpty()) {
            score += 30;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size are clamped to 0 before adding.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Whitespace-only content counts as empty and then needs at least one image; non-empty
        // text passes up to 500 characters after trimming.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100 and the result truncated: 999 at 85 gives 84915 / 100 =
        // 849.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return price * safePercent / 100;
    }

    /**
     * Same cap as getUnreadBadgeText: empty for zero or less, "999+" above 999.
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

}
