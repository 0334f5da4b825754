/*
 * Stateless helpers for paging, profile scoring, level lookup, display text, prices and URL
 * building. Each method stands alone on its arguments, and nothing is stored between calls.
 * Time-based methods read the system clock and default time zone, and numeric text uses the US
 * locale. The URL builders add a query parameter with "?" or "&", depending on whether the URL
 * already has a query.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    private static int getNextPageOffset(int offset, int pageSize) {
        // Both values clamp at zero before adding: offset -5 with page size 20 gives 20.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The nickname adds 30 and intro and avatar 20 each, but intro and avatar must be non-blank
     * while the nickname need only be non-empty. Photos add 5 each up to six, so all three fields
     * plus six photos give 100.
     */
    public int calculateProfileCompletion(String nickname, String avatar,
                                                 String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int resolveClosenessLevel(int score) {
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] base = new int[]{10, 50, 208, 520, 1314};
        int level = 0;
        // The level is how many thresholds the score meets or exceeds. 60 passes 10 and 50 for
        // level 2, below 10 gives 0, and 1314 or more gives 5.
        for (int i = 0; i < base.length; i++) {
            if (score < base[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength disables the cut. Otherwise the result is maxLength chars plus
        // "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces. Trimmed text over 31 chars keeps 31 plus "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 31) {
            return value.substring(0, 31) + "...";
        }
        return value;
    }

    private long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes round up (61 s gives 2 minutes), and the multiply is done in long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected long getGiftCoinCost(int singleCost, int count) {
        // A negative cost counts as 0, and a count below 1 bills one unit.
        int safeCost = Math.max(singleCost, 0);
        int safeCount = Math.max(count, 1);
        return (long) safeCost * safeCount;
    }

    /**
     * Year difference in the default zone, minus one when this year's month and day have not reached
     * the birth day; a future birthday gives 0.
     */
    protected int calculateAge(long birthday) {
        // A non-positive birthday gives 0 without reading the calendar.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Month and day decide whether this year's birthday has passed, so the year difference
        // drops by one before it.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String appendImageResizeParam(String url, int size) {
        // Null, empty or non-positive size returns the url untouched. "a.jpg" with 200 gives
        // "a.jpg?x-oss-process=image/resize,w_200".
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        char joinChar = url.contains("?") ? '&' : '?';
        return url + joinChar + "x-oss-process=image/resize,w_" + size;
    }

    private static String formatCommentCount(int count) {
        // Non-positive counts give an empty string. 1200 gives "1.2k" and 25000 gives "2.5w".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatConversationTime(long time) {
        // Under a minute gives "just now", then floored minutes, then floored hours. From one day
        // on, the format is month/day with time.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 60 * 60_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 24 * 60 * 60_000) {
            return (diff / (60 * 60_000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static boolean canRecallMessage(long createTime) {
        // Only a positive creation time within the last two minutes qualifies.
        if (createTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - createTime <= 2 * 60 * 1000L;
    }

    protected long calculateGiftTotal(int unitPrice, int quantity) {
        // Same floors as getGiftCoinCost: price at 0, quantity at 1. The product is taken in long.
        int safePrice = Math.max(unitPrice, 0);
        int safeQuantity = Math.max(quantity, 1);
        return (long) safePrice * (long) safeQuantity;
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped without counting. Up to five trimmed tags are joined
            // with ", ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private String buildShareLink(String baseUrl, String channel) {
        // An empty base gives an empty string and an empty channel leaves the base as is.
        // Otherwise "from=" is appended with "?" or "&".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        char split = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + split + "from=" + channel;
    }

    private String formatDistance(double meters) {
        // Negative distances give "", under 1000 truncate to whole meters, and larger ones give km
        // with one decimal, so 2340 gives "2.3km".
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 ms and 30000 ms pass, 1999 does not.
        return durationMs >= 2000L && durationMs <= 30000L;
    }

    public int getImageGridSpan(int imageCount) {
        // One image or fewer uses 1 column, 2 or 4 images use 2, and any other count uses 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        // Putting the smaller id first gives the same key for either argument order: ("b","a") and
        // ("a","b") both give "a-b".
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    public static int parseSafeInt(String value) {
        // Blank, null or unparseable input gives 0, and surrounding spaces are trimmed before
        // parsing.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

}
