/*
 * Stateless formatting and validation helpers for chat and social-feed screens. Counts become
 * short display strings, timestamps become relative labels, and URLs get one query parameter
 * appended. Codes, phone numbers and post text are checked against fixed rules. The class has no
 * fields and none of its methods calls another, so they can be used in any order. The time-based
 * methods read the system clock on each call, so the same input gives different results as time
 * passes.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Zero and negatives collapse to "0". For example, 999 gives "999", 1500 gives "1.5k" and
     * 25000 gives "2.5w". Locale.US keeps the decimal separator a dot whatever the device locale
     * is.
     */
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        // Rounding to one decimal means 9999 shows as "10.0k", not as the next unit.
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * Uses "&" when the URL already holds a "?" and uses "?" otherwise, appending the invite code
     * as given. For example, "a?b=1" with "xy" gives "a?b=1&inviteCode=xy". A missing URL yields
     * an empty string, but a missing code returns the URL untouched.
     */
    public String buildShareLink(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * A null or empty URL, or a non-positive width, is returned unchanged, including null.
     * Otherwise the resize segment is added with the same "?"/"&" choice as buildShareLink.
     */
    public static String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    public String getMessageTypeLabel(int type) {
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
     * Negative inputs count as zero, so (-5, 20) gives 20.
     */
    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A timestamp in the future gives a negative diff and lands in "just now". Integer division
     * truncates, so 90 minutes ago reads "1 h ago". From 24 h on, an absolute month-day time
     * without the year is shown, formatted in the default locale.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Under 5 minutes counts as online, and hours come from truncated minutes, so 130 minutes
     * gives "Active 2 h ago". Anything from 24 h up is "Offline". Future times give negative
     * minutes and therefore read as online.
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return "Active " + hours + " h ago";
        }
        return "Offline";
    }

    /**
     * Zero or negative gives an empty string rather than "0", and values above 999 are capped at
     * "999+".
     */
    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Null and blank tags are skipped without counting toward the limit. The rest are trimmed and
     * joined with " / ", and the loop stops after five are shown. For example, {" a ", null, "b"}
     * gives "a / b".
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int displayCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            displayCount++;
            if (displayCount >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * A non-positive expiry counts as expired, as does any time before now; isMemberExpired
     * applies the identical rule.
     */
    protected boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * The discount is clamped to 0..100 and the result truncated by integer division. For example,
     * 999 at 85 gives 84915 / 100 = 849.
     */
    public static int getVipPackagePrice(int originPrice, int discountPercent) {
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originPrice * normalized / 100;
    }

    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Decrementing floors at zero, while incrementing has no upper bound.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * A non-positive previous timestamp means there is no earlier message, so the time is shown.
     * Otherwise the time is shown when the gap in either direction is strictly over three minutes.
     */
    private boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        return Math.abs(currentTimestamp - previousTimestamp) > 3 * 60 * 1000;
    }

    /**
     * A range where the next level is not above the current one reports 100. Otherwise progress is
     * scaled and clamped to 0..100. For example, exp 150 in 100..300 gives 50 * 100 / 200 = 25.
     */
    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Requires exactly four characters that Character.isDigit accepts, which includes digits from
     * non-Latin scripts.
     */
    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A post with no text is valid only when it has at least one image. Once text is present, only
     * its trimmed length is checked (up to 200), and the image count is ignored.
     */
    public static boolean checkPostContent(String text, int imageCount) {
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    protected boolean isValidPhone(String phone) {
        // String.matches needs the whole input to match: 11 digits starting with 1, then 3 through
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The price is floored at 0 and the count raised to at least 1. Widening to long before
     * multiplying keeps large totals from wrapping.
     */
    private static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }
}
