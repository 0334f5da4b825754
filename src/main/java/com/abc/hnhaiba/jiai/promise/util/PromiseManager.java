/*
 * Stateless helpers for validation, money and duration formatting, share and image URLs,
 * conversation keys, levels and paging. The class has no fields and no method calls another. Each
 * result depends only on its arguments, and the recall and time-label methods also read the
 * current clock.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    /**
     * String.matches requires the whole string to match: eleven digits starting with 1, then 3 to
     * 9.
     */
    private boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * The window is two minutes from a positive send time, with the boundary included.
     */
    private boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 2 * 60 * 1000L;
    }

    /**
     * Thresholds are counted in ascending order, stopping at the first one missed. 250 passes 10,
     * 95 and 245 but not 520, giving level 3. Below 10 gives 0 and 1314 or more gives the top
     * level, 5.
     */
    private static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 95, 245, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacyValue >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Blank text passes only with at least one image. Otherwise the trimmed text may have at most
     * 500 characters.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    /**
     * A ".00" tail is dropped, so 12300 gives "123". Other amounts keep two decimals, so 12350
     * gives "123.50".
     */
    public static String formatCentToYuan(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Either value may be missing. Both missing gives "", and one alone appears without the
     * separator.
     */
    protected String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Negative input counts as zero, and hours appear only when nonzero. So 3725 gives "1:02:05"
     * and 125 gives "02:05".
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Unliking never drops below zero.
     */
    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Appends a path-style resize parameter after "?" or "&", depending on whether a query already
     * exists.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public static String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Ids are ordered lexicographically so both participants build the same key: ("b","a") and
     * ("a","b") both give "a:b".
     */
    protected String buildConversationKey(String memberIdA, String memberIdB) {
        if (memberIdA == null || memberIdB == null) {
            return "";
        }
        return memberIdA.compareTo(memberIdB) < 0 ? memberIdA + ":" + memberIdB : memberIdB + ":" + memberIdA;
    }

    /**
     * The badge is capped at "99+", and zero or negative counts hide it.
     */
    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String resolveMessageDigest(int type) {
        switch (type) {
            case 1:      return "[Image]";
            case 2:      return "[Voice]";
            case 3:          return "[Video]";
            case 4:          return "[Gift]";
            case 5:        return "[Call]";
            default:          return "";
        }
    }

    /**
     * The discount is clamped to 0..100 percent and integer division rounds down: 199 at 85 gives
     * 16915 / 100 = 169.
     */
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canAffordGift(long coin, int giftPrice, int count) {
        // Widening to long before multiplying keeps price times count from overflowing int.
        return coin >= (long) giftPrice * count;
    }
}
