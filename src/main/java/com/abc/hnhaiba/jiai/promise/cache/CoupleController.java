/*
 * Stateless helpers that turn raw numbers, timestamps, ids and URLs into display text, limits and
 * yes/no checks for chat, profile, gift and moment screens. The class has no fields, so the
 * methods share no state and can be called in any order. The methods that compare against
 * System.currentTimeMillis give different answers as time passes, so callers should not cache
 * their results.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * Appends a width parameter with "?" or, when the URL already has a query, "&"; for example
     * "a.jpg", 200 becomes "a.jpg?imageView2/2/w/200". Null, empty or non-positive width returns
     * the input unchanged.
     */
    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    private static boolean shouldShowTimeDivider(long prevTime, long currTime) {
        // A non-positive previous time means there is no earlier message, so a divider is shown.
        // Otherwise the gap must exceed ten minutes in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currTime - prevTime) > 10 * 60 * 1000;
    }

    public int resolveClosenessLevel(int closenessValue) {
        int level = 0;
        int[] thresholds = {10, 68, 211, 520, 1314};
        // The loop stops at the first threshold not reached, so the level is the count of
        // ascending thresholds passed: 300 passes 10, 68 and 211 but not 520, giving 3.
        for (int i = 0; i < thresholds.length && closenessValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts of 1000 and above collapse to a fixed "999+"; zero or negative counts show
        // nothing.
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached; other text is limited
        // to 140 characters after trimming.
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    public String buildShareLink(String shareLink, String inviterId) {
        if (shareLink == null || shareLink.isEmpty()) {
            return "";
        }
        if (inviterId == null || inviterId.isEmpty()) {
            return shareLink;
        }
        // Uses the same "?" or "&" rule as the thumbnail URL and adds the inviter id under the key
        // "from".
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "from=" + inviterId;
    }

    private static int getNextPageOffset(int loadedCount, int pageSize) {
        // Negative inputs count as zero, so the offset never moves backwards.
        return Math.max(loadedCount, 0) + Math.max(pageSize, 0);
    }

    protected int calculateVipLeftDays(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long dayMs = 24L * 60L * 60L * 1000L;
        // Rounds up: 1 ms left counts as 1 day, exactly one day is 1, and one day plus 1 ms is 2.
        return (int) ((left + dayMs - 1) / dayMs);
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Count is floored at 0 and price at 1; widening to long before multiplying keeps large
        // products from wrapping in int arithmetic.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    public boolean hasMoreData(int returnedCount, int pageSize) {
        // A full page suggests there may be more; a non-positive page size always reports no more
        // data.
        return pageSize > 0 && returnedCount >= pageSize;
    }

    public String buildConversationKey(String userId, String peerId) {
        if (userId == null || peerId == null) {
            return "";
        }
        // Smaller id first so both participants get the same key.
        return userId.compareTo(peerId) < 0 ? userId + ":" + peerId : peerId + ":" + userId;
    }

    private static boolean isGreetCooldownFinished(long lastSendTime, int sendCount) {
        // Ten or more sends block further sends no matter how much time has passed; otherwise one
        // minute must have elapsed since the last send.
        if (sendCount >= 10) {
            return false;
        }
        long cooldownMs = 60 * 1000;
        return System.currentTimeMillis() - lastSendTime >= cooldownMs;
    }

    private String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A non-positive limit disables truncation. A cut result is maxLength plus three
        // characters, for example "abcdef" with 4 gives "abcd...".
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    protected String joinProfileTags(String[] tagArray) {
        if (tagArray == null || tagArray.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            // Null and blank tags are skipped and the rest are trimmed; at most three are joined,
            // so {" a ", null, "b", "c", "d"} gives "a / b / c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private boolean shouldShowRenewTip(long expireAt) {
        long left = expireAt - System.currentTimeMillis();
        long sevenDays = 7 * 24L * 60L * 60L * 1000L;
        // The tip shows only while expiry is still in the future and at most seven days away.
        return left > 0 && left <= sevenDays;
    }

    private String appendInviteCode(String rawLink, String inviteCode) {
        if (rawLink == null || rawLink.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return rawLink;
        }
        String connector = rawLink.contains("?") ? "&" : "?";
        return rawLink + connector + "from=" + inviteCode;
    }

    private static String formatConversationTime(long timeMillis) {
        long now = System.currentTimeMillis();
        long delta = now - timeMillis;
        // Future timestamps give a negative delta and fall into "just now". Minutes and hours are
        // floored, so 150000 ms gives "2 min ago".
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    protected String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            // 1500 gives "1.5k", and 25000 takes the next branch and gives "2.5w".
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    private boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying by the count, so the product is not
        // limited to int range.
        return balance >= (long) giftPrice * giftCount;
    }

}
