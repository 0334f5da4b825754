/*
 * Stateless helpers for profile text, online status, billing, gift affordability, link building,
 * hashtag extraction, conversation keys and duration checks. Each method works only on its
 * arguments and, where time matters, the system clock, with no shared fields. They can therefore
 * be called in any order. Some pairs apply different limits to similar checks: online status uses
 * 10 minutes in one method and 3 in another, and voice length starts at 2000 ms in one and 1000 ms
 * in another.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleController {

    /**
     * Each part appears only when positive, and the ", " separator only when both do. (170, 0)
     * gives "170cm" and (170, 60) gives "170cm, 60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Truncated minutes since last activity. Under 10 counts as online, 90 minutes gives
        // "Active 1 h ago", and a day or more reads "Offline".
        long diffMin = (now - lastActiveTime) / (60 * 1000);
        if (diffMin < 10) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    protected long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Rounds up to whole minutes: 61 seconds bills 2 minutes. The long cast comes before the
        // multiply.
        int billedMinutes = (duration + 59) / 60;
        return (long) billedMinutes * pricePerMinute;
    }

    public static long getGiftCoinCost(int giftCount, int pricePerGift) {
        // Negative count counts as 0 and a price below 1 as 1; the long cast keeps the product
        // from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(pricePerGift, 1);
    }

    public static boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }

    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Appends "thumb=" with "&" if a query exists, else "?". Null, empty or non-positive width
        // inputs return the URL unchanged.
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static boolean canAffordGift(long coinBalance, int giftCount, int pricePerGift) {
        // The cast widens before multiplying so large counts cannot overflow int. The inputs are
        // not clamped, so a negative count or price gives a negative cost.
        return coinBalance >= (long) giftCount * pricePerGift;
    }

    /**
     * A null or empty base yields "", and a missing code returns the base as-is. Otherwise "from="
     * is joined with "?" or "&" depending on whether a query already exists.
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 read "999+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each "#". "#a-b #c" gives
     * ["a", "c"], and a bare "#" yields nothing. The pattern is compiled on every call.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean isMemberExpired(long expireTime) {
        // Non-positive expiry counts as expired; expiry equal to now does not.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day below the month's boundary keeps the earlier sign. Month 12 from day 22 wraps to
        // Capricorn via % 12.
        int idx = (day < dayBoundary[month - 1]) ? (month - 1) : month;
        return constellations[idx % 12];
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) {
            return "";
        }
        // Orders the ids with compareTo so that both argument orders give the same key. ("b", "a")
        // and ("a", "b") both give "a-b".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        }
        return userId2 + "-" + userId1;
    }

    protected String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        return originUrl + (originUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastActiveTime) / (60 * 1000);
        // Uses a 3-minute online window, narrower than getOnlineStatusText's 10 minutes.
        if (diffMin < 3) {
            return "Online";
        }
        if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        }
        if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        }
        return "Offline";
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean toPraise) {
        // Liking adds one; unliking never drops below 0.
        if (toPraise) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static String formatWealthValue(long wealthValue) {
        // Below 1000 the value is shown raw with negatives as 0. Above that it uses one decimal
        // with "k" or "m", so 2500000 gives "2.5m".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Needs at least 2000 ms here, against 1000 ms in checkRecordDuration; both caps are
        // inclusive at 60000.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    public static boolean checkRecordDuration(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }

    public static boolean canSendGreeting(long lastGreetTime, int todayGreeted) {
        // Blocks after 5 greetings today and within 30 s of the last one. A lastGreetTime of 0
        // gives a huge gap and passes the time check.
        if (todayGreeted >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000L;
    }
}
