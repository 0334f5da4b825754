/*
 * Stateless helpers for chat, sharing, media and membership screens: URL query building, code and
 * count checks, message previews and relative times. Methods depend only on their arguments and,
 * where time matters, the current system clock, so there is no shared state and no required call
 * order. Each URL builder appends one parameter, joined with & when the URL already contains ? and
 * with ? otherwise.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {
    /**
     * A null or empty URL gives an empty string rather than a link. A missing invite code returns
     * the URL unchanged.
     */
    public String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * Requires exactly six characters, each a digit by Character.isDigit, which also counts
     * non-ASCII digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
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
     * Turns newlines into spaces and trims, then keeps the first 24 characters plus "..." when the
     * text is longer.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 24) {
            return text.substring(0, 24) + "...";
        }
        return text;
    }

    /**
     * Joins up to three trimmed, non-blank tags with commas. Skipped entries do not count toward
     * the limit.
     */
    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }

            if (count > 0) {
                builder.append(", ");
            }

            builder.append(tag.trim());
            count++;

            if (count >= 3) {
                break;
            }
        }

        return builder.toString();
    }

    /**
     * Gives an empty string for zero or less, the exact count up to 99, and "99+" above that.
     */
    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Maps message types 1 to 5 to a bracketed placeholder. Any other type gives an empty string.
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
     * Blank, null or non-numeric text gives level 0. Spaces around a number are ignored.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Liking adds one. Unliking subtracts one, with zero as the floor.
     */
    protected int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * True only within the final 24 hours before expiry. An expired membership or one more than a
     * day away gives false.
     */
    private boolean needShowVipDialog(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Appends a width resize parameter in a different query format from the one in
     * MemoryController. A null or empty URL, or a non-positive width, leaves the URL as it is.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Relative-time buckets, then month-day and clock time once the message is 24 hours old.
     */
    private static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;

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
        return sdf.format(new Date(time));
    }

    /**
     * Same logic as computeLikeCountAfterToggle.
     */
    public int updatePraiseCount(int originCount, boolean liked) {
        if (liked) {
            return originCount + 1;
        }

        return Math.max(0, originCount - 1);
    }

    /**
     * A message can be recalled within two minutes of sending, the limit included. A non-positive
     * send time is never recallable, and a send time in the future gives a negative diff and
     * passes.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Tighter than the greeting checks in the other classes: ten per day and a 30 second gap.
     */
    protected boolean canSendGreeting(long lastSendTime, int dailySendCount) {
        if (dailySendCount >= 10) {
            return false;
        }

        long now = System.currentTimeMillis();
        return now - lastSendTime >= 30 * 1000;
    }

    /**
     * Adds a thumb size parameter. The URL is returned unchanged when it is null or empty or the
     * size is not positive.
     */
    public static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }

        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    /**
     * Same 24-hour window as needShowVipDialog.
     */
    private boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0
                && remainTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * Adds the sharer's id as a from parameter. A missing base URL gives an empty string, and a
     * missing id returns the base URL.
     */
    private static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }

        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }

        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + userId;
    }

    /**
     * Same buckets and month-day format as formatMessageTime.
     */
    public String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;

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
        return sdf.format(new Date(time));
    }

    /**
     * No photo or one photo uses one column, and two or four photos use two columns. Every other
     * count uses three, so 3 and 5 both give 3.
     */
    public static int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }

        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * The product is computed in long before the balance comparison.
     */
    public boolean isBalanceEnough(long coin, int priceCoin, int buyCount) {
        long totalCoin = (long) priceCoin * buyCount;
        return coin >= totalCoin;
    }
}
