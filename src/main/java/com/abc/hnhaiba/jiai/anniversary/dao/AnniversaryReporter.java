/*
 * Formats counts, prices, distances, durations and expiry dates, computes coin costs and remaining
 * VIP days, parses numeric text, and appends query parameters to URLs. The class has no fields and
 * its methods do not call one another. Only calculateVipLeftDays reads the clock; the date text
 * depends on the default locale, and the rest depends only on the arguments.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {

    /**
     * Zero or negative gives "0"; 1234 gives "1.2k", and from 10000 up the count is divided by
     * 10000 with a w suffix.
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // '&' is chosen when the URL already has a query so the parameter joins it, while "a.jpg"
        // with width 200 becomes "a.jpg?imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + targetWidth;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // The group captures letters, digits and underscores after each '#', in order of
        // appearance.
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    private long calculateCallCost(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up: 1 to 60 seconds cost one minute, 61 seconds
        // cost two.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    private int parseGiftCount(String giftCount) {
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String ellipsizeNickname(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise "..." follows the first
        // maxLength characters, so the result is three characters longer than maxLength.
        if (maxLength <= 0 || nickName.length() <= maxLength) {
            return nickName;
        }
        return nickName.substring(0, maxLength) + "...";
    }

    private static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    private long calculateGiftTotal(int unitCoin, int giftCount) {
        // The count is raised to at least one and the price to at least zero, so a count of 0 is
        // charged as one gift.
        int safeCount = Math.max(giftCount, 1);
        int safePrice = Math.max(unitCoin, 0);
        return (long) safePrice * safeCount;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Valid until "
                + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // True for the first message, with no earlier time, and when more than ten minutes
        // separate the two times in either order.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    private static String formatPriceText(long priceInCent) {
        // Cents become units with two decimals and a trailing ".00" is dropped: 1500 gives "15",
        // 1550 gives "15.50".
        String price = String.format(Locale.US, "%.2f", priceInCent / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected int calculateProfileCompletion(String nickname, String signature, String wechat, int photoCount) {
        int progress = 0;
        if (nickname != null && !nickname.isEmpty()) {
            progress += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            progress += 20;
        }
        if (wechat != null && !wechat.trim().isEmpty()) {
            progress += 20;
        }
        // Up to six photos count at 5 points each; all three text fields plus six photos reach
        // exactly 100.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    public static String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        String text = lastMessage.replace("\n", " ").trim();
        if (text.length() > 15) {
            return text.substring(0, 15) + "...";
        }
        return text;
    }

    private static String getVipLevelName(int vipLevel) {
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

    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Under 1000 metres the value is truncated to whole metres (999.9 gives "999m");
            // otherwise kilometres with one decimal, so 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    public static int calculateVipLeftDays(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Partial days round up: one hour left gives 1, exactly 24 hours gives 1, and 24 hours
        // plus one millisecond gives 2.
        return (int) ((leftTime + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = safeSeconds % 3600 / 60;
        int second = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, second);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, second);
    }

    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The invite code joins with '?' or '&' depending on an existing query; an empty code
        // returns the URL untouched, and an empty URL gives "".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static boolean canAffordGift(long coinBalance, int unitCoin, int giftCount) {
        // The long multiplication keeps a large total from overflowing int before the comparison.
        return coinBalance >= (long) unitCoin * giftCount;
    }

    private static boolean checkRecordDuration(long durationMillis) {
        // Accepts 2 to 30 seconds inclusive, given in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 30000;
    }
}
