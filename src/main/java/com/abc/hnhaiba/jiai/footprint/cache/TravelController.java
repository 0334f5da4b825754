/*
 * Stateless helpers for chat lists, profiles and VIP offers: they shorten digests, format visitor
 * counts and post or conversation times, derive closeness levels and zodiac signs, build
 * conversation keys, and check codes, nicknames, phones and greeting limits. There are no fields,
 * so each method works only from its arguments and no call order is needed. The time-based methods
 * read the system clock or the default calendar on each call, so their output changes over time.
 * Bad input is mapped to "", 0, false or an empty array rather than thrown.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        String oneLine = content.replace("\n", " ").trim();
        // newlines become spaces, then text over 31 characters is cut to 31 plus "..."
        if (oneLine.length() > 31) {
            return oneLine.substring(0, 31) + "...";
        }
        return oneLine;
    }

    protected boolean checkSmsCode(String code) {
        // six characters, each accepted by Character.isDigit
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        // discount is the percent kept, clamped to 0 to 100, truncated by integer division
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // days before the cut day keep the previous sign; index 12 wraps to Capricorn
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sign = url.contains("?") ? "&" : "?";
        // the code goes in a "from" parameter after "?" or "&"; a blank url gives "" and a blank
        // code leaves the url as it is
        return url + sign + "from=" + inviteCode;
    }

    private static String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // a non-positive maxLen keeps the full text; the "..." is added beyond maxLen
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected int computeLikeCountAfterToggle(int current, boolean isLike) {
        // unliking stops at 0
        if (isLike) return current + 1;
        return Math.max(0, current - 1);
    }

    protected String resolveVipBadge(int vipLevel) {
        // 1 is "VIP", 2 is "SVIP", higher levels get the number appended
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String formatVisitorCount(int visitorCount) {
        // non-positive counts give ""; 1500 gives "1.5k" and 25000 gives "2.5w"
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) return String.valueOf(visitorCount);
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // cut-day rule as in getConstellation: days before it keep the earlier sign
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    protected int resolveClosenessLevel(int score) {
        // the level is how many thresholds the score reaches before the first one it misses: 50
        // gives 1, 291 gives 3, 1314 and up gives 5, negatives give 0
        int[] thresholds = {10, 51, 291, 520, 1314};
        int level = 0;
        for (int value : thresholds) {
            if (score < value) break;
            level++;
        }
        return level;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String nn = nickname.trim();
        // 2 to 20 characters after trimming, ASCII letters, digits and underscore only
        if (nn.length() < 2 || nn.length() > 20) return false;
        return nn.matches("[A-Za-z0-9_]+");
    }

    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // another calendar year shows the full date; within the same year dayDiff compares
        // day-of-year, so 0 shows the time, 1 shows "yesterday" and other values show month-day
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private String buildConversationKey(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        // sorted ids with "_" give both users the same key
        if (userId.compareTo(friendId) < 0) {
            return userId + "_" + friendId;
        }
        return friendId + "_" + userId;
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // each "#word" match adds its word without the sign, in order and with repeats
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // at most 5 sends, each at least 60 s after the previous
        if (sendCount >= 5) return false;
        long intervalMs = 60000L;
        return System.currentTimeMillis() - lastSendTime >= intervalMs;
    }

    protected boolean isValidPhone(String phone) {
        if (phone == null) return false;
        // 11 digits, a leading 1, then 3 to 9, matched against the whole string
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // minutes and hours are truncated, e.g. 90000 ms gives "1 min ago"; a day or more shows
        // the date in the default locale
        if (diff < 60000L) return "just now";
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long oneDay = 24L * 3600 * 1000;
        // any partial day counts as a whole day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    private static String getMessageTypeLabel(int msgType) {
        // codes 1 to 5 give bracketed placeholders, all others ""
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

}
