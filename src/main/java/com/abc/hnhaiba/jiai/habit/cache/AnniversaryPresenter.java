/*
 * Stateless helpers that turn raw values into display text for a social or chat screen and answer
 * small yes-or-no checks. They cover prices, counts, dates, badges, phone numbers, hashtags,
 * greeting limits and recording length. No method shares state with another. The time-based ones
 * read System.currentTimeMillis() on each call, so their result changes as time passes. Several
 * pairs give identical results, such as isValidPhone and checkMobileNumber, so a rule change must
 * be made in both to keep them equal.
 */
package com.abc.hnhaiba.jiai.habit.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryPresenter {
    /**
     * Puts the lexicographically smaller id first so both sides of a conversation get the same
     * key: ("b","a") and ("a","b") both give "a_b". If either id is null the result is an empty
     * string.
     */
    private String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "_" + toUserId;
        }
        return toUserId + "_" + fromUserId;
    }
    /**
     * Refuses once dailyTimes reaches 5. Otherwise it needs at least 10,000 ms since lastSendTime;
     * a lastSendTime in the future gives a negative gap and returns false.
     */
    public boolean canSendGreeting(long lastSendTime, int dailyTimes) {
        int dailyLimit = 5;
        long minInterval = 10 * 1000;
        if (dailyTimes >= dailyLimit) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= minInterval;
    }
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only ASCII letters, digits and underscore after '#', so "#tag-two" yields
        // "tag". Repeated tags are kept in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    /**
     * Locale.US keeps a dot as the decimal separator. Only a whole amount loses its decimals: 1500
     * becomes "15", while 1550 stays "15.50".
     */
    public static String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }
    public static String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // Uses '&' when the URL already has a query, so "a.jpg?x=1" with 200 becomes
        // "a.jpg?x=1&thumb=200". A null URL, an empty URL or a width of zero or less is returned
        // unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + maxWidth;
    }
    /**
     * A negative price becomes 0 and a quantity below 1 becomes 1, so the cost is never negative.
     * The long cast happens before multiplying, so int overflow cannot occur.
     */
    public long getGiftCoinCost(int price, int quantity) {
        if (price < 0) {
            price = 0;
        }
        if (quantity < 1) {
            quantity = 1;
        }
        return (long) price * quantity;
    }
    protected boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit, so only 11 digits pass, with a leading 1 and a
        // second digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    protected boolean isVipExpired(long expireTime) {
        // A zero or negative expiry means no membership and counts as expired.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Uses the default locale and time zone, so one timestamp can show as a different day on
        // devices in different zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }
    private static String getOnlineStatusText(long lastActiveTime) {
        // Integer division truncates: 4 min 59 s counts as 4 and shows "Online", 90 minutes gives
        // "Active 1 h ago", and 1440 minutes or more gives "Offline". A future lastActiveTime
        // makes the minutes negative and also shows "Online".
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (offlineMinutes < 5) {
            return "Online";
        }
        if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        }
        if (offlineMinutes < 24 * 60) {
            return "Active " + (offlineMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Nickname adds 30, bio 20 and avatar 20, each photo adds 5 and photos are capped at six. Bio
     * and avatar must hold non-whitespace text, but a nickname of spaces still counts. A negative
     * photoCount is not floored and lowers the score.
     */
    private int calculateProfileCompletion(String nickname, String bio, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 5;
        return Math.min(score, 100);
    }

    /**
     * Any code other than 1 to 5, including 0, maps to an empty string.
     */
    private String resolveMessageDigest(int messageType) {
        switch (messageType) {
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

    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted level range counts as complete.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = exp - currentLevelExp;
        long levelGap = nextLevelExp - currentLevelExp;
        // Truncates, then clamps to 0..100. For example, exp 150 with levels 100 and 300 gives 50
        // * 100 / 200 = 25.
        return (int) Math.max(0, Math.min(100, progress * 100 / levelGap));
    }

    /**
     * Highest reachable total is 100: the nickname at 30, two fields at 20 plus six photos at 5.
     */
    private static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
        // Scores with the same weights and blank checks as calculateProfileCompletion, so a weight
        // changed in one must be changed in the other to keep them equal.
        int total = 0;
        if (nickname != null && !nickname.isEmpty()) total += 30;
        if (bio != null && !bio.trim().isEmpty()) total += 20;
        if (avatar != null && !avatar.trim().isEmpty()) total += 20;
        total += Math.min(photoCount, 6) * 5;
        return Math.min(total, 100);
    }
    /**
     * 999 gives "999", 1234 gives "1.2k", 9999 rounds to "10.0k" and 12345 gives "1.2w". Zero or a
     * negative count gives "0".
     */
    private static String formatCommentCount(int count) {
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

    /**
     * Levels above 2 append the number, so 3 gives "SVIP3". Zero or below gives an empty string.
     */
    public static String resolveVipBadge(int vipLevel) {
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
    /**
     * Same pattern as isValidPhone, but static and public.
     */
    public static boolean checkMobileNumber(String phoneNum) {
        return phoneNum != null && phoneNum.matches("1[3-9]\\d{9}");
    }
    /**
     * Same scaling as formatCommentCount, except that zero or a negative count gives an empty
     * string instead of "0".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            float value = fansCount / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = fansCount / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming. Any longer text is cut to 26 characters plus
        // "...", so the result is at most 29 characters long.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 26) {
            return text.substring(0, 26) + "...";
        }
        return text;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 15000 ms pass, and 999 ms and 15001 ms fail.
        if (durationMs < 1000) {
            return false;
        }
        if (durationMs > 15 * 1000) {
            return false;
        }
        return true;
    }
}
