/*
 * Formats distances, counts, times, nicknames and image links for display. It also decides small
 * UI and membership questions such as recall windows, renewal prompts, divider gaps and paging
 * offsets. The class holds no state, and every method works only on its arguments and, for time
 * checks, the current system clock. Clock-based checks compare the remaining or elapsed
 * milliseconds against fixed windows, from five minutes up to seven days.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

public class DiaryValidator {
    public String formatDistance(double meters) {
        if (meters < 0) return "";
        // The cast truncates, so 999.9 gives "999m". From 1000 upward, one decimal in kilometres
        // is used, so 1500 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000);
    }

    public String getPraiseText(int praiseCount) {
        // Zero and negative counts show as "0"; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public int getImageGridSpan(int count) {
        // Zero or one image uses one column, two or four use a 2-wide grid, and three, five or
        // more use three columns.
        return count <= 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "just now";
        if (diff < 3600000) return (diff / 60000) + " min ago";
        if (diff < 86400000) return (diff / 3600000) + " h ago";
        // Times a day old or older show month, day and time without the year; newer ones use the
        // relative forms above.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less disables truncation. Otherwise the result is maxLen characters
        // plus "...", so the output can be three characters longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    private String buildThumbnailUrl(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (size <= 0) return imageUrl;
        // The parameter is joined with '&' if a query string already exists, so "a.jpg" with size
        // 200 gives "a.jpg?imageView2/2/w/200".
        String divider = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + divider + "imageView2/2/w/" + size;
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The gap here must exceed ten minutes; a non-positive previous time always shows the
        // divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The five-minute limit is inclusive. A sendTime in the future gives a negative gap and
        // also counts as recallable.
        return now - sendTime <= 5 * 60 * 1000;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle: true adds one, and false removes one but never
        // goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static long calculateGiftTotal(int price, int count) {
        // A count below 1 is treated as 1 and a negative price as 0, so the total is never
        // negative. The product is taken in long.
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(price, 0);
        return (long) safeCount * safePrice;
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expires on " + sdf.format(new java.util.Date(vipExpireTime));
    }

    private static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100. Integer division truncates, so 1999 at
        // 85 gives 169915 / 100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // True only while the membership is still active and at most seven days remain; an expired
        // or zero expiry gives false.
        return remaining > 0 && remaining <= 7 * 24 * 60 * 60 * 1000;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are raised to 0, so an offset of -5 with page size 20 gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safeSize = Math.max(pageSize, 0);
        return safeOffset + safeSize;
    }

    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // Times are shown when consecutive messages are more than five minutes apart, in either
        // order.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Anything over 19 characters is cut to 19 plus "...".
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 19 ? clean.substring(0, 19) + "..." : clean;
    }

    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long remaining = vipExpireTime - now;
        // True only when the expiry is still ahead and no more than 24 hours away.
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000;
    }
}
