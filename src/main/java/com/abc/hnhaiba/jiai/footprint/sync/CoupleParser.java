/*
 * Stateless helpers for chat and profile screens: nickname and SMS-code checks, relative
 * conversation times, expiry and wealth text, notification previews, dividers between messages,
 * hashtags and paging. Nothing is shared between methods and none calls another. The clock-based
 * methods read the current time and the default locale on every call.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleParser {
    private int calculateDiscountPrice(int originPrice, int discountPercent) {
        return originPrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private static boolean isVipExpired(long endTime) {
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    public int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Scores 30 for a nickname, 20 each for a non-blank avatar and signature, and 5 per photo
        // up to six, capped at 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) return originalUrl;
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "thumb=" + size;
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public boolean checkSmsCode(String code) {
        // Exactly four characters, each passing Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Trims first, then needs 1 to 20 characters from ASCII letters, digits and underscore, so
        // "  bob_1 " passes and "bob 1" fails.
        return value.length() >= 1 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    public static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        // Future times also give "just now" because the difference is negative. 90 seconds gives
        // "1 min ago" and 2.5 hours gives "2 h ago" through integer division. From one day on, a
        // month-day clock date in the default locale and zone is shown.
        if (diff < 60_000L) return "just now";
        if (diff < 3600_000L) return diff / 60_000L + " min ago";
        if (diff < 86400_000L) return diff / 3600_000L + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The date is printed in the default locale and time zone, so the day shown can differ
        // between devices.
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected long getGiftCoinCost(int giftPrice, int count) {
        // A count of 0 or below is charged as one gift, and widening before the multiply keeps
        // large totals in long.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    protected String formatWealthValue(long amount) {
        // Negative amounts print "0"; 1500 prints "1.5k" and 2,500,000 prints "2.5m".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1_000_000L) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1_000_000.0);
    }

    private static String buildNotificationContent(String rawContent) {
        if (rawContent == null) return "";
        String value = rawContent.replace("\n", " ").trim();
        // Newlines become spaces, and text over 16 characters becomes the first 16 plus "...".
        if (value.length() > 16) return value.substring(0, 16) + "...";
        return value;
    }

    private static int getLevelProgress(long exp, long expMin, long expMax) {
        if (expMax <= expMin) return 100;
        // exp 250 between 100 and 300 gives 75; values out of range clamp to 0 or 100.
        return (int) Math.max(0, Math.min(100, (exp - expMin) * 100 / (expMax - expMin)));
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // The first message, with no earlier time, always gets a divider; later ones need a gap of
        // over five minutes in either direction.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60_000L;
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // "#x #y_2" yields ["x", "y_2"]; any character outside ASCII letters, digits and
        // underscore ends a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more rows may follow; a short page, or a page size of 0 or below,
        // ends paging.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
