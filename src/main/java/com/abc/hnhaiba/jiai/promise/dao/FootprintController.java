/*
 * Stateless helpers for social profile and feed screens. They format like, fan and charm counts,
 * join tags, build a conversation key and a share link, mask phone numbers, and describe post
 * times and ages. There are no fields, and no method calls another, so results depend only on
 * arguments plus, for the date ones, the system clock, default time zone and locale. Several count
 * formatters share the k/w scale but differ in what they show for zero or below and in their caps.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintController {
    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "";
        }
        // 1500 gives "1.5k" and 12345 gives "1.2w". Rounding makes 9999 give "10.0k". Zero or
        // below gives "".
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        // Same scale as getPraiseText, but zero or below shows "0".
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    public static long calculateGiftTotal(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 as 1, so (10, 0) gives 10. The long
        // cast keeps the product from wrapping.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    // Joins up to three non-blank tags.
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the three. For example,
            // {"a", " ", "b", "c", "d"} gives "a | b | c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (added > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                added++;
                if (added >= 3) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    // The smaller id comes first, so both sides get the same key.
    public String buildConversationKey(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // compareTo orders the ids as text by character, not as numbers, so "10" comes before "9".
        // ("b", "a") and ("a", "b") both give "a_b", and equal ids give "x_x" through the second
        // branch.
        if (userId.compareTo(otherUserId) < 0) {
            return new StringBuilder().append(userId).append("_").append(otherUserId).toString();
        }
        return new StringBuilder().append(otherUserId).append("_").append(userId).toString();
    }

    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // Separator " | ": (170, 60) gives "170cm | 60kg", and either value at zero or
                // below is left out.
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // "#a1 and #b_2" gives {"a1", "b_2"}. Characters other than letters, digits or underscore
        // end a tag.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Same as getPraiseText: "" for zero or below, "1.5k" for 1500.
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", Float.valueOf(count / 1000.0f)) : String.format(Locale.US, "%.1fw", Float.valueOf(count / 10000.0f));
    }

    // The percentage is clamped to 0..100.
    private int getVipPackagePrice(int price, int percent) {
        // A percent above 100 is treated as 100 and a negative one as 0, and the division rounds
        // down.
        return (price * Math.max(0, Math.min(100, percent))) / 100;
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Allows 1 to 20 characters after trimming, all ASCII letters, digits or underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // The cap is higher than the unread badge: 1000 gives "999+", while 999 shows as is.
        return count > 999 ? "999+" : String.valueOf(count);
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // 1 is the year field, 2 the month and 5 the day of the month
        int age = now.get(1) - birth.get(1);
        // Until this year's birthday arrives the last year is not complete, so one is taken off. A
        // future birthday ends at 0 through Math.max.
        if (now.get(2) < birth.get(2)
                || (now.get(2) == birth.get(2)
                && now.get(5) < birth.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 0 or below gives "", and 100 or more gives "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    // 30 points for the avatar, 20 per other filled text field plus 5 per photo (up to six),
    // capped at 100.
    public static int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 30;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The most reachable is 70 + 6 × 5 = 100, and a negative photoCount subtracts.
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null or text shorter than 7 characters comes back unchanged, otherwise the middle is
        // replaced by "****".
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) {
            return count + 1;
        }
        // Unliking at 0 stays 0.
        return Math.max(0, count - 1);
    }

    public static String getDistanceText(double meters) {
        if (meters < 0.0d) {
            return "";
        }
        // Truncates below 1 km, so 999.9 gives "999m", and above that one decimal, so 1234 gives
        // "1.2km".
        return meters < 1000.0d ? ((int) meters) + "m" : String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    public String buildShareLink(String url, String from) {
        // Null or empty url gives "", while a missing "from" returns the url itself. So "p?id=1"
        // with "wx" gives "p?id=1&from=wx".
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (from == null || from.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "from=" + from;
    }

    public String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show "0". 1500 gives "1.5k" and 2500000 gives "2.5m". Rounding makes
            // 999999 give "1000.0k".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", Double.valueOf(value / 1000.0d));
        }
        return String.format(Locale.US, "%.1fm", Double.valueOf(value / 1000000.0d));
    }

    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(time);
        // 1 is the year field, 6 the day of the year
        if (now.get(1) != posted.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }
        // The day difference uses day of year, so it is only compared within one calendar year. A
        // post from the last day of the previous year shows its full date, not "yesterday". A
        // future post this year gives a negative difference and falls to "MM-dd".
        int dayDiff = now.get(6) - posted.get(6);
        if (dayDiff == 0) {
            // Same day shows only the time, and a one-day gap shows "yesterday".
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        }
        return dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }
}
