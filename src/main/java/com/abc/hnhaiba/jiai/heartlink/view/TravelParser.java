/*
 * Formats chat, profile and member data for display and checks input: message digests, badge,
 * charm, fan and like counts, relative times, expiry text and share links. It also covers height
 * and weight, verify codes, record and voice lengths, and gift affordability. There are no fields,
 * so each method is self-contained. The time-based ones read the system clock, and date formats
 * follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    protected boolean isMomentContentValid(String momentContent, int imageCount) {
        String content = momentContent == null ? "" : momentContent.trim();
        boolean hasText = !content.isEmpty();

        if (!hasText) {
            // A moment without text is valid only when it has images
            return imageCount > 0;
        }

        return content.length() <= 140;
    }

    protected String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hour = totalSeconds / 3600;
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Newlines turn into spaces, then text longer than 12 characters keeps 12 plus "...", so
     * "hello there world" gives "hello there ...".
     */
    public String getLastMessageDigest(String fullMessage) {

        if (fullMessage == null) {
            return "";
        }

        String message = fullMessage.replace("\n", " ").trim();

        if (message.length() > 12) {
            message = message.substring(0, 12) + "...";
        }

        return message;
    }

    /**
     * 0 or less hides the badge, and anything above 99 shows "99+".
     */
    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * Negative inputs count as 0. Example: (2, 20) gives 40.
     */
    public int getNextPageOffset(int pageIndex, int pageSize) {
        int safePageIndex = Math.max(pageIndex, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safePageIndex * safePageSize;
    }

    /**
     * Bounds 2000 and 60000 are both inclusive.
     */
    protected boolean checkRecordDuration(long duration) {

        return duration >= 2000 && duration <= 60000;
    }

    /**
     * Negative values print "0"; 1500 gives "1.5k" and 2,300,000 gives "2.3m".
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }

        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Under a minute is "just now", including times ahead of the clock. 90 s gives "1 min ago",
     * 7,200,000 ms gives "2 h ago", and a day or more prints the date.
     */
    public String formatConversationTime(long messageTime) {
        long now = System.currentTimeMillis();
        long diff = now - messageTime;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            long minute = diff / (60 * 1000);
            return minute + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        }

        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Official means a "sys_" prefix or the exact id "8888"; null or empty is false.
     */
    private static boolean isOfficialAccount(String userId) {

        if (userId == null || userId.isEmpty()) {
            return false;
        }

        if (userId.startsWith("sys_")) {
            return true;
        }

        if ("8888".equals(userId)) {
            return true;
        }

        return false;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;

        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * 0 or less yields ""; the date uses yyyy-MM-dd in the default locale and time zone.
     */
    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * The code goes in a "code" parameter, joined with "&" when baseUrl already holds a query.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";

        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "code=" + inviteCode;
    }

    /**
     * Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9, and the length
     * must be exactly six.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null) return false;
        if (code.length() != 6) return false;

        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Below 1 shows "0"; 1234 gives "1.2k" and 12345 gives "1.2w".
     */
    public static String formatFansCount(int rawCount) {
        if (rawCount <= 0) {
            return "0";
        }

        if (rawCount < 1000) {
            return String.valueOf(rawCount);
        }

        if (rawCount < 10000) {
            return String.format(Locale.US, "%.1fk", rawCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", rawCount / 10000f);
    }

    /**
     * (170, 0) gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder infoBuilder = new StringBuilder();

        if (height > 0) {
            infoBuilder.append(height).append("cm");
        }

        if (weight > 0) {
            if (infoBuilder.length() > 0) infoBuilder.append(", ");
            infoBuilder.append(weight).append("kg");
        }

        return infoBuilder.toString();
    }

    /**
     * Blank or unparsable text returns 0 after trimming.
     */
    public static int parseSafeInt(String rawNum) {
        if (rawNum == null || rawNum.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawNum.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Online lasts five minutes here; 30 minutes gives "Active 30 min ago", and a full day or more
     * gives "Offline".
     */
    private String formatLastActiveTime(long latestTime) {
        long diff = System.currentTimeMillis() - latestTime;

        long minute = diff / (60 * 1000);

        if (minute < 5) {
            return "Online";
        }

        if (minute < 60) {
            return "Active " + minute + " min ago";
        }

        if (minute < 24 * 60) {
            long hour = minute / 60;
            return "Active " + hour + " h ago";
        }

        return "Offline";
    }

    /**
     * Zero or negative prints "0" rather than an empty string.
     */
    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }

        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }

        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }

        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * The product is taken in long, so 1000 times 100000 does not wrap as int arithmetic would.
     * The balance is enough when it equals or exceeds that product.
     */
    private boolean isBalanceEnough(long charm, int giftPrice, int sendCount) {
        long needCharm = (long) giftPrice * sendCount;

        return charm >= needCharm;
    }

    /**
     * The inclusive range of 2000 to 15000 is tighter than the record check above.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
