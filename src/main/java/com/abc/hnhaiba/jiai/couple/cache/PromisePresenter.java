/*
 * Formats presence, VIP status, level progress, counts, message previews and call durations for
 * display, and parses level and gift-count text. The class has no fields, so nothing carries over
 * between calls. The time-based methods read System.currentTimeMillis() on every call.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromisePresenter {

    /**
     * Under ten whole minutes counts as online. The hour label uses whole hours, so 119 minutes
     * shows "Active 1 h ago".
     */
    public String formatLastActiveTime(long lastLoginTime) {
        long diff = System.currentTimeMillis() - lastLoginTime;
        long minute = diff / (1000 * 60);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    protected boolean needShowVipDialog(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than seven days away.
        return remain > 0 && remain <= 7L * 24 * 3600 * 1000;
    }

    private static boolean isVipExpired(long vipExpireAt) {
        return vipExpireAt <= 0 || vipExpireAt < System.currentTimeMillis();
    }

    /**
     * Null, blank, unparsable or out-of-range text all give level 0.
     */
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

    public int getVipPackagePrice(int originPrice, int discount) {
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected String formatCommentCount(int count) {
        // Zero and negatives show "0" here, not an empty string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Ten greetings in a day block any more, whatever the time. Below that, at least ten seconds
     * must have passed since the last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        if (todayGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        // Level 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number, so 3 gives
        // "SVIP3".
        return vipLevel == 1 ? "VIP" : vipLevel == 2 ? "SVIP" : "SVIP" + vipLevel;
    }

    protected long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // With no previous time (zero or negative), a timestamp is always shown. Otherwise a gap
        // of more than ten minutes in either direction shows one.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming so the preview stays on one line. Anything over
        // 13 characters is cut to 13 plus "...".
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Collects the ASCII letters, digits and underscores after each #. For example, "hi #fun and
     * #day_2!" gives ["fun", "day_2"]. A # not followed by such characters adds nothing.
     */
    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * For example, 1 ms left gives 1 and exactly 86,400,000 ms gives 1. An expiry already reached
     * gives 0.
     */
    private static int getVipRemainDays(long vipExpireAt) {
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // A partial day counts as a whole day
        return (int) ((remain + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    /**
     * Null, blank or invalid input falls back to 1, not 0. Negative numbers parse through
     * unchanged.
     */
    private int parseGiftCount(String inputText) {
        if (inputText == null || inputText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    /**
     * Flattens newlines and trims like the short preview, but cuts after 29 characters.
     */
    public String getLastMessageDigest(String messageContent) {
        if (messageContent == null) {
            return "";
        }
        String trimmed = messageContent.replace("\n", " ").trim();
        return trimmed.length() > 29 ? trimmed.substring(0, 29) + "..." : trimmed;
    }

    /**
     * Negative seconds clamp to zero. Hours appear only when non-zero, so 3725 gives "1:02:05" and
     * 125 gives "02:05".
     */
    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

}
