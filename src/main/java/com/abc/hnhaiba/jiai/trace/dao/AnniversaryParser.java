/*
 * Stateless helpers for chat time dividers, share links, VIP countdowns, nickname checks, levels,
 * billing and profile text; each method maps its arguments to one value. There are no fields, and
 * no method calls another, so calls need no order. getVipRemainDays, calculateVipLeftDays and
 * formatMessageTime read the system clock. formatMessageTime also uses the default locale and time
 * zone for older messages.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {
    /**
     * A lastTime of zero or below counts as no previous message, so a divider is shown. Otherwise
     * the gap must exceed 300000 ms in either direction, so messages exactly five minutes apart
     * get no divider.
     */
    private static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }

        long diffInMills = Math.abs(currentTime - lastTime);

        return diffInMills > 300000;
    }

    public String buildShareLink(String url, String shareCode) {
        if (url == null || url.isEmpty()) return "";
        // A missing code leaves the URL as it is, while a missing URL gives "" rather than null.
        // With both present, "p?id=1" and "X9" give "p?id=1&code=X9".
        if (shareCode == null || shareCode.isEmpty()) return url;

        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + shareCode;
    }

    public int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;

        // Adding one day minus one millisecond before dividing rounds up. One millisecond left
        // counts as 1 day, exactly one day as 1, and one day plus one millisecond as 2.
        return (int) ((remainMillis + 86399999) / (1000 * 60 * 60 * 24));
    }

    /**
     * Negative values show as "0". From 1000 the value is scaled with one decimal, so 1500 gives
     * "1.5k" and 2500000 gives "2.5m".
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
        }
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to be ASCII letters, digits or underscore, so an
        // inner space fails; the length must be 1 to 20 after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    public int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        long oneDayMillis = 1000 * 60 * 60 * 24;
        // Ceiling division by one day, the same rounding as getVipRemainDays, so 25 hours left
        // gives 2.
        return (int) ((leftMillis + oneDayMillis - 1) / oneDayMillis);
    }

    protected long calculateGiftTotal(int giftCount, int giftPrice) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPrice, 1);
        // The long cast before multiplying avoids int overflow. Negative counts give 0, and prices
        // below 1 count as 1.
        return (long) safeCount * safePrice;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        nickname = nickname.trim();
        // Same check as isValidNickname, but the trimmed length may be at most 16.
        return nickname.length() >= 1 && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    /**
     * Null, blank or non-numeric input falls back to level 1, and so do numbers beyond int range.
     * Surrounding spaces are trimmed, so " 5 " gives 5. Zero or negative numbers are returned as
     * parsed.
     */
    public int parseUserLevel(String userLevelStr) {
        if (userLevelStr == null || userLevelStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(userLevelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Appends an imageView2 width after "?" or "&", depending on whether the URL already has a
     * query. Null, empty or a non-positive width returns the url unchanged.
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String param = url.contains("?") ? "&" : "?";
        return url + param + "imageView2/2/w/" + width;
    }

    /**
     * Avatar 30, nickname 20, signature 20 and 5 per photo for up to six photos add up to at most
     * 100; an avatar, a nickname and three photos give 65. A nickname or signature of only spaces
     * counts as missing, while the avatar only has to be non-empty.
     */
    public int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int complete = 0;
        if (avatar != null && !avatar.isEmpty()) complete += 30;
        if (nickname != null && !nickname.trim().isEmpty()) complete += 20;
        if (signature != null && !signature.trim().isEmpty()) complete += 20;
        complete += Math.min(photoCount, 6) * 5;
        return  Math.min(complete, 100);
    }

    private long getGiftCoinCost(int giftAmount, int perGiftCoin) {
        int safeAmount = Math.max(giftAmount, 0);
        int safePrice = Math.max(perGiftCoin, 1);
        return (long) safeAmount * safePrice;
    }

    /**
     * Joins only the positive parts with " | ": (170, 60) gives "170cm | 60kg", (0, 60) gives
     * "60kg", and neither gives "".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" | ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    /**
     * Formats with two decimals, but a whole amount drops ".00": 1200 gives "12", 1250 gives
     * "12.50" and 12345 gives "123.45".
     */
    public static String formatCentToYuan(long centAmount) {
        String yuan = String.format(Locale.US, "%.2f", centAmount / 100.0);
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    private long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;

        // Adding 59 before dividing bills each started minute in full, so 61 seconds at 10 per
        // minute is 2 minutes, or 20.
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * pricePerMinute;
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs are clamped to zero before adding, so (20, 10) gives 30 and (-5, 10)
        // gives 10.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    public String formatMessageTime(long messageTime) {
        // Under a minute gives "just now", and that includes a future messageTime. 90 minutes
        // gives "1 h ago". A day or more switches to month, day and time without the year.
        long diffMillis = System.currentTimeMillis() - messageTime;
        if (diffMillis < 1000 * 60) return "just now";
        if (diffMillis < 1000 * 60 * 60) return (diffMillis / (1000 * 60)) + " min ago";
        if (diffMillis < 1000 * 60 * 60 * 24) return (diffMillis / (1000 * 60 * 60)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(messageTime));
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Inclusive range in milliseconds, from 2000 to 30000.
     */
    public boolean isVoiceDurationValid(long voiceDuration) {
        final long MIN_VOICE_DURATION = 2000;
        final long MAX_VOICE_DURATION = 30000;
        return voiceDuration >= MIN_VOICE_DURATION && voiceDuration <= MAX_VOICE_DURATION;
    }

}
