/*
 * Stateless helpers for relative and calendar time labels, VIP expiry windows, nickname and post
 * checks, star signs, share links and compact counts. No fields are kept and no method calls
 * another. Time-based methods compare against System.currentTimeMillis() and format dates with the
 * default locale and time zone. Out-of-range input gives an empty string, zero or false rather
 * than an exception.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    /**
     * Unliking never takes the count below 0; liking has no upper bound.
     */
    public static int updatePraiseCount(int current, boolean isLiked) {
        if (isLiked) return current + 1;
        return Math.max(0, current - 1);
    }

    /**
     * Anything under a minute old, including a timestamp in the future, reads "just now". Integer
     * division makes 90 minutes read "1 h ago". From 24 hours on, the month, day and time are
     * shown.
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    /**
     * Same relative steps as formatMessageTime, but older times show the full year-month-day date.
     */
    public String formatConversationTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(time));
    }

    public static boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is ahead and at most 7 days away; the window of 604800000 ms
        // still fits in int.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000));
    }

    private boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // Same check as shouldShowRenewTip, but with a 3-day window.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    private String getChatTimeLabel(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;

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

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so spaces around the input are allowed. What
        // remains must be 2 to 16 ASCII letters, digits or underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiac = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry m - 1 is the day of month m from which the later of that month's two signs
        // applies.
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Before the border day the sign index is month - 1; otherwise it moves on by one. For
        // example, 25 March gives index 3, Aries, and 25 December gives 12, which % 12 wraps to
        // Capricorn.
        int target = day < endDay[month - 1] ? month - 1 : month;
        return zodiac[target % 12];
    }

    /**
     * Same lookup as resolveZodiacSign, with the same two tables.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] borders = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int realIdx = day < borders[month - 1] ? month - 1 : month;
        return signs[realIdx % 12];
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to "99+", and counts of zero or less show nothing.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // Joins with "&" when the URL already has a query, otherwise with "?". The user id is
        // appended as the code parameter exactly as given.
        String sign = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sign + "code=" + userId;
    }

    private static String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) return "";
        // A limit of 0 or less turns truncation off. Otherwise the first limit characters are kept
        // and "..." is added.
        if (limit <= 0 || nickname.length() <= limit) return nickname;
        return nickname.substring(0, limit) + "...";
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only if a height was written. For example, 170 and 60 give
            // "170cm | 60kg", 0 and 60 give "60kg", and two non-positive values give "".
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private boolean isMessageRecallable(long msgTime) {
        // A time of 0 or less is never recallable. Otherwise the message must be at most 2 minutes
        // old, which a future timestamp also meets.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 2 * 60 * 1000;
    }

    protected String formatLikeCount(int cnt) {
        if (cnt <= 0) return "";
        if (cnt < 1000) return String.valueOf(cnt);
        // Values are rounded to one decimal, so 1500 gives "1.5k" but 9999 gives "10.0k". From
        // 10000 on the value is divided by 10000, so 12345 gives "1.2w".
        if (cnt < 10000) return String.format(Locale.US, "%.1fk", cnt / 1000.0f);
        return String.format(Locale.US, "%.1fw", cnt / 10000.0f);
    }

    public static String appendInviteCode(String shareBaseUrl, String userId) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (userId == null || userId.isEmpty()) return shareBaseUrl;
        String joiner = shareBaseUrl.contains("?") ? "&" : "?";
        // Same joining rule as buildShareLink, but the parameter name is from.
        return shareBaseUrl + joiner + "from=" + userId;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds any partial day up, as getVipRemainDays does.
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000));
    }
}
