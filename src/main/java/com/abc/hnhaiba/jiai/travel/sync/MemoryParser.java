/*
 * Formats and checks values around posts, profiles, chats, calls, greetings and VIP expiry for
 * display. The class has no fields, so each method depends only on its arguments and, in the
 * time-based checks, on the system clock. Methods can be called in any order, and none calls
 * another. Absent or non-positive input mostly gives an empty string, "0", false or the unchanged
 * input, so the result can be used as display text without a null check.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {

    /**
     * Returns the ASCII word after each '#', in order and keeping repeats. "#trip #Trip2 #trip"
     * gives trip, Trip2, trip, and null or empty content gives an empty array.
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(content);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Null or blank entries are skipped and do not count toward the limit. At most three trimmed
     * tags are joined with ", ", so {" a ", null, "b", "c", "d"} gives "a, b, c".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(", ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels add the number, so 5 gives "SVIP5". Zero
     * or less gives "".
     */
    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Uses one decimal with Formatter rounding, so 1500 gives "1.5k", 25000 gives "2.5w", and 9999
     * gives "10.0k" because 9.999 rounds up. Non-positive counts give "".
     */
    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Only codes 1 to 5 have a label. Every other value, including 0, gives "".
     */
    public String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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
     * The result can be up to maxLength + 3 characters long because "..." is added after the cut.
     * A non-positive maxLength turns truncation off.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Minutes are floored by integer division. Anything under 10 minutes, including a future
        // time, counts as "Online".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's boundary keeps index month-1; otherwise it moves to the next
        // sign. The modulo wraps late December to index 0.
        int signIndex = day < boundaryDays[month - 1] ? month - 1 : month;
        return signs[signIndex % 12];
    }

    /**
     * Counts above 99 show as "99+", and zero or negative counts show as "".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean checkMobileNumber(String mobile) {
        // matches() must cover the whole string: 11 ASCII digits, starting with 1 and then 3 to 9.
        // So "13812345678" passes and "12812345678" fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Accepts exactly four characters for which Character.isDigit is true.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text is valid up to 500
     * characters after trimming, whatever the image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 500;
    }

    /**
     * Uses '&' when the URL already has a query. "a.jpg?v=2" with width 300 gives
     * "a.jpg?v=2&x-oss-process=image/resize,w_300". A null or empty URL, or a non-positive width,
     * returns the input unchanged.
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected int getInfoCompleteness(String nickname, String signature, String intro, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        // Only the upper end is capped, so a negative photoCount subtracts from the score.
        int safePhotoCount = Math.min(photoCount, 6);
        completeness += safePhotoCount * 5;
        return Math.min(completeness, 100);
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Five greetings today block further greeting whatever the time. Below that, at least 30
        // seconds must have passed since lastGreetTime.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction, so a total of 10 over 4 months gives "2.5". Zero or
        // negative months give "0".
        return String.format(Locale.US, "%.1f", totalCount / (float) monthCount);
    }

    public static boolean shouldShowRenewTip(long expireTime) {
        // True only for an expiry still in the future and no more than three days away, inclusive.
        long remain = expireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24 * 60 * 60 * 1000;
    }

    private long calculateCallCost(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up, so 61 seconds bills 2 minutes, and
        // at 10 per minute gives 20.
        int chargeMinutes = (durationSeconds + 59) / 60;
        return (long) chargeMinutes * unitPricePerMinute;
    }

    public static boolean shouldShowTimeDivider(long lastTimeMs, long currentTimeMs) {
        if (lastTimeMs <= 0) return true;
        // Uses a ten-minute gap. A non-positive last time always shows the divider.
        return Math.abs(currentTimeMs - lastTimeMs) > 10 * 60 * 1000;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches any id with the "official_" prefix, or exactly "10001".
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

}
