/*
 * Stateless helpers for nickname and code validation, paging offsets, like toggling, call billing,
 * thumbnail URLs and display labels. The time and expiry checks read the system clock on each
 * call; everything else depends only on its arguments. Several methods clamp negative input to
 * zero instead of rejecting it.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    /**
     * After trimming, the name must be 1 to 12 ASCII letters, digits or underscores; null is
     * rejected.
     */
    protected boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String value = name.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Negative values count as 0; e.g. offset 20 with page size 10 gives 30.
     */
    protected int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * liked is the new state: liking adds one, and unliking subtracts one but never goes below 0.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Buckets into just now, floored minutes, floored hours, then the year-month-day date once a
     * day has passed.
     */
    public String formatMessageTime(long timestamp) {
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 60_000) {
            return "just now";
        }
        if (elapsed < 3_600_000) {
            return (elapsed / 60_000) + " min ago";
        }
        if (elapsed < 86_400_000) {
            return (elapsed / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * A non-positive expiry counts as expired; otherwise membership expires once the expiry time
     * is strictly before now.
     */
    public static boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    /**
     * Same four-digit rule as checkSmsCode.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Level is the number of thresholds reached, 0 to 5; e.g. 60 reaches 10 and 53, so the level
     * is 2.
     */
    public static int resolveClosenessLevel(int score) {
        int[] threshold = new int[]{10, 53, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Matches "M" or "F" case-insensitively; null and any other value give "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /**
     * Bills partial minutes as whole ones; e.g. 61 seconds at 10 per minute gives 20. Non-positive
     * inputs cost 0.
     */
    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Adds the size as a query parameter, using "&" if the URL already has a "?"; e.g. "a.jpg" at
     * size 200 gives "a.jpg?thumb=200". Null, empty or non-positive size returns the input
     * unchanged.
     */
    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Caps at "99+"; zero or less gives "".
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Same as calculateNextOffset: negatives are treated as 0 before adding.
     */
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Hours appear only when nonzero; e.g. 3725 gives "1:02:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Zero or less gives ""; 1 and 2 have fixed names, and higher levels append the number.
     */
    protected String resolveVipBadge(int vipLevel) {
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
     * Null or empty ids are rejected; otherwise the "system_" prefix or the fixed id match.
     */
    protected boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        if (conversationId.startsWith("system_")) {
            return true;
        }
        return "8888".equals(conversationId);
    }

    /**
     * The result can be maxLen plus three characters long; a maxLen of zero or less disables
     * cutting.
     */
    protected String limitNicknameLength(String name, int maxLen) {
        if (name == null) {
            return "";
        }
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    /**
     * Blank text needs at least one image; otherwise the trimmed text may be at most 140
     * characters.
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        int length = text == null ? 0 : text.trim().length();
        if (length == 0) {
            return imageCount > 0;
        }
        return length <= 140;
    }

    /**
     * Charges exact seconds times the per-minute price, not whole minutes; the cast to long comes
     * before the multiply, so the product cannot overflow int.
     */
    public static boolean isBalanceEnough(long diamond, int seconds, int pricePerMinute) {
        long cost = (long) seconds * pricePerMinute;
        return diamond >= cost;
    }

    /**
     * One column for zero or one image, two for 2 or 4 images, three for all other counts.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
