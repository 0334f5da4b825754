/*
 * Stateless formatting and rule helpers for a chat and social display layer: prices, counts,
 * relative times, badges, level numbers, chat ids and hashtags. The class has no fields, so each
 * method depends only on its arguments, and the time methods also read the system clock and
 * default locale. Every method returns a finished display string or value, and none needs to be
 * called in any particular order.
 */
package com.abc.hnhaiba.jiai.habit.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {

    /**
     * Clamps the discount to 0..100 before using it as a percentage, then truncates with integer
     * division; for example, 199 at 85 gives 16915 / 100 = 169.
     */
    public static int getVipPackagePrice(int originPrice, int discountRate) {
        int validDiscount = Math.max(0, Math.min(100, discountRate));
        return originPrice * validDiscount / 100;
    }

    /**
     * Picks the coarsest unit that fits the elapsed time, and each unit count comes from integer
     * division. A 90-minute gap gives "1 h ago", and a timestamp in the future gives a negative
     * difference, which falls into "just now".
     */
    protected String formatConversationTime(long timeMillis) {
        long diffMillis = System.currentTimeMillis() - timeMillis;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        // From one day of age onward, the relative text gives way to an absolute month, day and
        // time.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Negative values print as "0" through the max in the first branch. 1500 gives "1.5k" and
     * 2,500,000 gives "2.5m"; Locale.US keeps the decimal point a dot.
     */
    private String formatCharmValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public boolean isSystemConversation(String conversationId) {
        return conversationId != null
                && !conversationId.isEmpty()
                && (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    /**
     * Same three ranges as formatCharmValue: plain below 1000, "k" below one million, "m" above.
     */
    protected String formatWealthValue(long value) {
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Partial minutes are charged as full minutes
        int roundedMinutes = (callDuration + 59) / 60;
        // Works in long so large minute counts times the price do not wrap in int; 61 seconds at 5
        // per minute gives (61 + 59) / 60 = 2 minutes, so 10.
        return (long) roundedMinutes * pricePerMinute;
    }

    /**
     * Zero or negative returns an empty string, meaning no badge, and anything above 99 collapses
     * to "99+".
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * The two upper ranges use 1000 and 10000 as divisors, so 1500 gives "1.5k" and 12345 gives
     * "1.2w".
     */
    private String formatLikeCount(int num) {
        if (num <= 0) {
            return "0";
        }
        if (num < 1000) {
            return String.valueOf(num);
        }
        if (num < 10000) {
            return String.format(Locale.US, "%.1fk", num / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", num / 10000.0f);
    }

    /**
     * The level is the number of thresholds the score reaches, from 0 to 5; a score of 300 passes
     * 10, 93 and 280, so it gets level 3.
     */
    private static int resolveClosenessLevel(int score) {
        int[] levelThresholds = {10, 93, 280, 520, 1314};
        int levelNumber = 0;
        for (int threshold : levelThresholds) {
            if (score >= threshold) {
                levelNumber++;
            }
        }
        return levelNumber;
    }

    /**
     * Counts thresholds the same way, with its own table; a score of exactly 72 reaches level 2.
     */
    protected int getIntimacyLevel(int score) {
        int[] levelThresholds = {10, 72, 202, 520, 1314};
        int levelNumber = 0;
        for (int threshold : levelThresholds) {
            if (score >= threshold) {
                levelNumber++;
            }
        }
        return levelNumber;
    }

    /**
     * An empty or inverted range reports full progress. Otherwise the percentage is clamped to
     * 0..100; current 150 in the range 100..300 gives 50 * 100 / 200 = 25.
     */
    public static int getLevelProgress(long currentValue, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (currentValue - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    protected String getChatTimeLabel(long timeMillis) {
        long diffMillis = System.currentTimeMillis() - timeMillis;
        if (diffMillis < 60 * 1000) {
            return "just now";
        }
        if (diffMillis < 60 * 60 * 1000) {
            return (diffMillis / (60 * 1000)) + " min ago";
        }
        if (diffMillis < 24 * 60 * 60 * 1000) {
            return (diffMillis / (60 * 60 * 1000)) + " h ago";
        }
        // Unlike formatConversationTime, anything a day or older shows only the full date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * A zero or negative previous time means there is no earlier message, so the time is shown.
     * abs makes the five-minute gap test work whichever time is larger.
     */
    public boolean needShowMessageTime(long preMessageTime, long currentMessageTime) {
        if (preMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - preMessageTime) > 5 * 60 * 1000;
    }

    /**
     * Puts the lexically smaller phone first so both sides of a conversation build the same id,
     * joined with ":". A null on either side gives an empty id.
     */
    public static String getPrivateChatId(String myPhone, String targetPhone) {
        if (myPhone == null || targetPhone == null) {
            return "";
        }
        if (myPhone.compareTo(targetPhone) < 0) {
            return myPhone + ":" + targetPhone;
        }
        return targetPhone + ":" + myPhone;
    }

    /**
     * Compares calendar fields rather than elapsed milliseconds, so a post from late last night
     * reads "yesterday" even if it is only minutes old.
     */
    protected String getPostTimeText(long timeMillis) {
        Calendar postCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMillis);
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(postCal.getTime());
        }
        // Day-of-year subtraction is only valid here because the year check above has already
        // ruled out a different year.
        int diffDay = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat hourFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFmt.format(postCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat dayFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dayFmt.format(postCal.getTime());
        }
    }

    /**
     * Converts the amount in fen to yuan with two decimals, then drops a ".00" tail; 1250 gives
     * "12.50" and 1200 gives "12".
     */
    public String formatPriceText(long priceFen) {
        String price = String.format(Locale.US, "%.2f", priceFen / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    /**
     * Returns only the captured names without the '#', in order and with repeats kept. A tag ends
     * at the first character outside ASCII letters, digits and underscore, so "#trip! #a_b" gives
     * ["trip", "a_b"].
     */
    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Skips null or blank entries, trims the rest and joins at most five with ", ". The count only
     * grows for entries that are kept, so blanks do not use up the limit.
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int displayCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (displayCount > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            displayCount++;
            if (displayCount >= 5) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Newlines become spaces before trimming so the preview stays on one line. Text longer than 25
     * characters is cut to 25 and gets "...".
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 25) {
            return clean.substring(0, 25) + "...";
        }
        return clean;
    }

    /**
     * A non-positive totalCount always yields false. Otherwise true while loadedCount is below it.
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        return totalCount > 0 && loadedCount < totalCount;
    }

}
