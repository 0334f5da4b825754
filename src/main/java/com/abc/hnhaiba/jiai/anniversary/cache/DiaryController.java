/*
 * Formatting and rule helpers for a social feature: compact charm and badge numbers, nickname and
 * notification truncation, relative post and online times, age, conversation keys, per-minute call
 * charges, intimacy levels and gift affordability. The class declares no fields and its methods do
 * not call one another; each takes plain values and returns a string, number or flag. Methods that
 * read the clock or the default locale and time zone give answers that depend on the moment and
 * the device.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    /**
     * Negative charm shows "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m". 999,999 shows
     * "1000.0k", because the range is chosen before rounding.
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Null, empty or non-positive width leaves the URL untouched. If the URL already has a query
     * mark, "&" is used instead: "a.jpg?x=1" with 200 gives "a.jpg?x=1&imageView2/2/w/200".
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Either part is skipped when not positive, and the separator appears only when both are
     * present. (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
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

    /**
     * Collects the word after each '#', in order and keeping duplicates. "#love and #day_1 #"
     * gives ["love", "day_1"]. A tag ends at the first character that is not an ASCII letter,
     * digit or underscore.
     */
    protected String[] extractTopicTags(String content) {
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

    private boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Age in completed years in the default time zone: one is subtracted while this year's
     * birthday is still ahead, and the result is never negative.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Flattens newlines and trims, then keeps 13 characters plus "..." when the text is longer.
     */
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }

    /**
     * Partial minutes are charged as whole ones. 61 seconds becomes (61 + 59) / 60 = 2 minutes, so
     * at 30 per minute the charge is 60. The cast to long comes before the multiplication so the
     * product does not wrap in int.
     */
    public long getMinuteCharge(int billingSeconds, int minutePrice) {
        if (billingSeconds <= 0 || minutePrice <= 0) return 0;
        int minutes = (billingSeconds + 59) / 60;
        return (long) minutes * minutePrice;
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key: ("bob", "amy")
     * and ("amy", "bob") both give "amy-bob". Null on either side gives an empty string.
     */
    public static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * False once 20 greetings are reached. Otherwise at least 60,000 ms must have passed since the
     * last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Counts how many thresholds the value reaches, giving 0 to 5. 300 meets 10, 57 and 256, so it
     * is level 3.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 57, 256, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) level++;
        }
        return level;
    }

    /**
     * Checks the year first so the day-of-year subtraction stays within one year. The same day
     * shows the time, the previous day "yesterday", other days this year month-day, and other
     * years the full date.
     */
    public String getPostTimeText(long createTime) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(createTime);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * Zero or negative hides the badge with an empty string. Counts above 99 show "99+".
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive limit disables truncation. The ellipsis is added on top of the limit, so
     * "abcdef" with 3 gives "abc...".
     */
    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Caps at "999+", unlike the 99 cap in buildBadgeLabel.
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 1 gives "VIP" and 2 gives "SVIP". Higher levels append the number, so 4 gives "SVIP4".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Whole minutes since last online. Under 10, or a future time, counts as online. 125 gives
     * "Active 2 h ago", and a day or more gives "Offline".
     */
    protected String getOnlineStatusText(long lastOnlineTime) {
        long minutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so a large price times count compares
        // correctly against the balance.
        return balance >= (long) giftPrice * giftCount;
    }
}
