/*
 * Stateless helpers for profile, chat, moment and VIP screens: distance and online-status text,
 * body and tag strings, chat ids, prices in cents, invite links, message previews, like counts and
 * paging checks. The methods share no state and never call each other. The status and greeting
 * checks read the device clock on each call, and the date text uses the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {
    /**
     * Under 1000 the metres are truncated (999.9 gives "999m"); from 1000 kilometres with one
     * decimal (2340 gives "2.3km"); negative gives "".
     */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return ((int) distanceMeters) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * Blank or non-numeric input gives 1, but "0" or a negative number is returned as parsed.
     */
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Ordering the ids by String.compareTo gives both users the same id joined by '_': ("b", "a")
     * gives "a_b".
     */
    public String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + "_" + targetUserId;
        }
        return targetUserId + "_" + currentUserId;
    }

    /**
     * Null and blank tags are skipped, kept tags are trimmed and joined with ", ", and only the
     * first three kept tags appear.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int validTagCount = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (validTagCount > 0) {
                    builder.append(", ");
                }
                builder.append(tag.trim());
                validTagCount++;
                if (validTagCount >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * The percent kept is clamped to 0 to 100 and integer division truncates: 999 at 50 gives 499.
     */
    public static int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * Allowed only while fewer than 20 greetings were sent today and at least 60 s have passed
     * since lastGreetTime.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Two decimals under Locale.US, dropping only an exact ".00": 2000 gives "20", 2050 gives
     * "20.50".
     */
    private static String formatCentToYuan(long amountInCent) {
        String price = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Text is trimmed first; empty text is valid only with at least one image, and text over 200
     * chars fails even when images are present.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String visibleContent = content == null ? "" : content.trim();
        if (visibleContent.isEmpty()) {
            return imageCount > 0;
        }
        return visibleContent.length() <= 200;
    }

    /**
     * liked is the new state: true adds one, false subtracts one but never below zero.
     */
    protected int computeLikeCountAfterToggle(int likeCount, boolean liked) {
        if (liked) {
            return likeCount + 1;
        }
        return Math.max(0, likeCount - 1);
    }

    /**
     * Minutes are truncated: under 10 gives "Online", under 60 "Active n min ago", under a day
     * whole hours (150 min gives "Active 2 h ago"), otherwise "Offline". A time ahead of the clock
     * gives negative minutes and "Online".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Each part shows only when positive, joined by " | " when both exist: 165 and 50 give "165cm
     * | 50kg".
     */
    public static String buildBodyInfo(int height, int weight) {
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

    private static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Adds the code as "from=" with '&' or '?' as the URL requires; a null or empty URL gives ""
     * and a missing code returns the URL unchanged.
     */
    public static String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * A non-positive time gives ""; otherwise the date is formatted in the default time zone.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String buildShareLink(String baseShareUrl, String inviteCode) {
        if (baseShareUrl == null || baseShareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseShareUrl;
        }
        // Unlike appendInviteCode, the parameter name here is "inviteCode".
        return baseShareUrl + (baseShareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }

        // "\n" becomes a space before trimming, then text over 30 chars is cut to 30 and gets
        // "...".
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 30) {
            return preview.substring(0, 30) + "...";
        }
        return preview;
    }

    /**
     * Two and four images use two columns, three and five or more use three, and zero or one uses
     * one.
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

    public static boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        long totalCost = (long) giftPrice * giftCount;
        return coinBalance >= totalCost;
    }

    /**
     * 10 with limit 10 gives true, 9 gives false; a limit of 0 or less always gives false.
     */
    protected boolean canLoadMore(int total, int limit) {
        return limit > 0 && total >= limit;
    }
}
