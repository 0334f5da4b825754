/*
 * Helpers for a chat and profile screen. They validate nicknames, pull hashtags from post text and
 * rate-limit greetings. They also build order-independent chat ids and query-string URLs, and turn
 * heights, durations, charges, ages and zodiac dates into display values. The class holds no
 * fields and no method calls another, so each can be called alone and in any order. Results that
 * depend on "now" read System.currentTimeMillis or Calendar.getInstance, so they change with the
 * clock and, for ages, with the default time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * The check runs on the trimmed text, so outer spaces are ignored but inner spaces fail the
     * pattern, which allows only ASCII letters, digits and underscore: " ab_1 " passes, "a b"
     * fails.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 昵称长度2-16个字符
        return trimmed.length() >= 2 && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Returns each run of letters, digits or underscore after a '#', in order and with duplicates
     * kept: "#go #go-now" gives ["go", "go"], because the hyphen ends the second match. A lone '#'
     * adds nothing.
     */
    protected String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);

        while (matcher.find()) {
            tags.add(matcher.group(1));
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Denies once 20 greetings were sent today; otherwise at least 10 000 ms must have passed
     * since the last greeting.
     */
    public static boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 20) return false;
        long cooldown = 10000;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldown;
    }

    /**
     * Ordering the ids before joining gives both users the same key: ("bob", "amy") and ("amy",
     * "bob") both give "amy:bob".
     */
    public String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) return "";
        if (currentUserId.compareTo(targetUserId) < 0) {
            return currentUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + currentUserId;
    }

    /**
     * A missing previous time (0 or less) always shows a divider. Otherwise the gap must exceed
     * 300 000 ms in either direction, so a gap of exactly 5 minutes shows none.
     */
    protected boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - lastMessageTime) > 5 * 60 * 1000L;
    }

    /**
     * Integer division floors the minutes, so 9 min 59 s reads "Online" and 125 min reads "Active
     * 2 h ago". A future time gives a negative difference and also reads "Online"; a day or more
     * reads "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long diffMinutes = diff / 60000;

        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Null or blank entries are skipped without using a slot, and at most four trimmed tags are
     * joined: [" a ", null, "b"] gives "a, b".
     */
    protected String buildUserTagText(String[] userTags) {
        if (userTags == null || userTags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }

    /**
     * Same filtering as buildUserTagText, but it stops at three tags and joins them with " | ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Non-positive values are left out, and the comma is added only after a height: (170, 60)
     * gives "170cm, 60kg", (0, 60) gives "60kg", (0, 0) gives "".
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Uses '&' when a query already exists: ("a.jpg?v=1", 200) gives "a.jpg?v=1&thumb=200". Null,
     * empty or a non-positive size returns the input unchanged, null included.
     */
    public String buildThumbnailUrl(String originalUrl, int sizePx) {
        if (originalUrl == null || originalUrl.isEmpty() || sizePx <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + sizePx;
    }

    /**
     * days[i] is the first day of month i+1 that belongs to the next sign. An earlier day keeps
     * index month-1; a later one moves to month % 12. So (1, 10) gives Capricorn, (1, 25) gives
     * Aquarius, and (12, 25) wraps to Capricorn. The day is not range-checked.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return signs[day < days[index] ? index : month % 12];
    }

    public long getMinuteCharge(int durationSeconds, int pricePerMinuteCoin) {
        if (durationSeconds <= 0 || pricePerMinuteCoin <= 0) return 0;
        // Started minutes are rounded up, so 61 s bills as 2 minutes and a price of 5 gives 10.
        // The long cast applies after the division, before the multiply.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinuteCoin;
    }

    /**
     * Same layout as formatHeightWeight, joined with " | ".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Adds a resize instruction carrying the width. It uses the same '?'/'&' choice and the same
     * pass-through of bad input as buildThumbnailUrl.
     */
    private static String appendImageResizeParam(String originalUrl, int widthPx) {
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + widthPx;
    }

    /**
     * Negative input clamps to 0, and hours appear only when non-zero: 3725 gives "1:02:05", 65
     * gives "01:05".
     */
    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Subtracts years, then takes one off until this year's month and day reach the birth date. A
     * timestamp of 0 or earlier gives 0, and so does a future date.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Count floors at 0 and price at 1, so (3, 0) costs 3. Casting to long before multiplying
     * keeps large totals from wrapping.
     */
    private long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    // 上一页返回满页时认为还有更多数据
    private boolean canLoadMore(int lastPageSize, int pageSize) {
        // A non-positive page size never allows more; a page larger than requested still counts as
        // full.
        if (pageSize <= 0) return false;
        return lastPageSize >= pageSize;
    }

    /**
     * Accepts 1 000 to 30 000 ms inclusive.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
