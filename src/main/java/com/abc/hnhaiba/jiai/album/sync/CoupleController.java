/*
 * Holds helpers for profile, chat and feed screens: building labels and keys, checking nicknames
 * and post text, parsing a gift count and choosing image-grid columns. No field is shared, so
 * every method depends only on its arguments, and only the divider check compares two timestamps.
 * Several methods repeat ones in the other classes with their own limits or separators; for
 * example, badges here stop at 99+ rather than 999+. No method calls another, so they can be used
 * in any order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣相关功能的工具方法。
 */
public class CoupleController {

    /**
     * A non-positive value is left out, and the separator is added only when both parts appear.
     * For example, 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg", and two zeros give "".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A zero or negative previous time means no divider has been shown yet. Math.abs makes the
     * order of the two times irrelevant, and the gap must be strictly more than ten minutes.
     */
    public boolean shouldShowTimeDivider(long lastShowTime, long currentMsgTime) {
        if (lastShowTime <= 0) {
            return true;
        }
        return Math.abs(currentMsgTime - lastShowTime) > 10L * 60L * 1000L;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] list = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] split = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后进入下一个星座
        if (day >= split[index]) {
            index = month;
        }
        return list[index % 12];
    }

    /**
     * Unknown types, plain text among them, map to an empty string.
     */
    public String resolveMessageDigest(int msgType) {
        switch (msgType) {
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

    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * Blank or non-numeric text falls back to one gift. A parsed number is returned without range
     * checks, so "0" gives 0.
     */
    public int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Matches either the account prefix or the single reserved id.
     */
    private static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        return uid.startsWith("system_") || "8888".equals(uid);
    }

    public static String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetSize;
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Works like the comma joiner in the validator, but with " / " between up to five trimmed,
     * non-blank tags.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" / ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public String formatVoiceDuration(int duration) {
        int safeSeconds = Math.max(duration, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The text limit here is 500 characters after trimming. Text-free posts need at least one
     * image.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * For example, 100 at discount 75 gives 75. Discounts outside 0..100 are clamped first.
     */
    protected int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Ordering the two ids lexicographically gives the same key for either argument order. For
     * example, ("b", "a") and ("a", "b") both give "a_b".
     */
    protected String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000_000.0);
    }

    /**
     * Unlike the presenter's visitor count, the same scaling is used here, and zero shows as an
     * empty string.
     */
    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Same rule as isValidNickname but with a 20-character ceiling.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Two or four images use a 2-column grid, so four form a 2×2 square. Every other count above
     * one uses 3 columns.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
