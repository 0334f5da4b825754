/*
 * Stateless helpers that turn message types, profile fields, timestamps, prices and phone numbers
 * into display text or yes/no answers. Nothing is stored between calls, so the methods can be used
 * in any order. Time-based methods read the system clock and default time zone on each call.
 * Empty, null or out-of-range input returns empty text, 0, false or the input itself.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseParser {
    /**
     * Maps type codes 1 to 5 to bracketed placeholders; any other code gives empty text.
     */
    public static String resolveMessageDigest(int type) {
        switch (type) {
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
     * Keeps up to three trimmed, non-blank values joined with " | ". Only kept values count toward
     * the limit: {"a", " ", "b", "c", "d"} gives "a | b | c".
     */
    protected String buildUserTagText(String[] tagValues) {
        if (tagValues == null || tagValues.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int limit = 0;
        for (String value : tagValues) {
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (limit > 0) {
                builder.append(" | ");
            }
            builder.append(value.trim());
            limit++;
            if (limit >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Scores a profile as nickname 30, signature 20, hobby 20, plus 5 per photo for up to six
     * photos. Three photos and a nickname alone give 45.
     */
    public int calculateProfileCompletion(String nickname, String signature, String hobby, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Matches "M" or "F" case-insensitively; null and any other value give "Unknown".
     */
    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive time counts as expired; otherwise the membership ends once the clock passes
     * expireTime.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Allows recall within 120000 ms of sending, with the boundary included.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Rounds up to started minutes, so 61 s at 5 per minute costs 10.
     */
    protected long calculateCallCost(int durationSecond, int pricePerMinute) {
        if (durationSecond <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSecond + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    /**
     * Keeps the first three and last four characters with four asterisks between them:
     * "12345678901" gives "123****8901". Null or strings shorter than 7 characters are returned
     * unchanged.
     */
    public String maskPhoneNumber(String originalPhone) {
        if (originalPhone == null || originalPhone.length() < 7) {
            return originalPhone;
        }
        return originalPhone.substring(0, 3) + "****" + originalPhone.substring(originalPhone.length() - 4);
    }

    /**
     * In the same calendar year, a post from today shows its time, one from the day before shows
     * "yesterday", and older posts show month and day; posts from another year show the full date.
     * The day difference comes from day-of-year, so a post from the last day of the previous year
     * takes the full-date branch.
     */
    protected String getPostTimeText(long postTime) {
        Calendar todayCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(postTime);

        if (todayCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }

        int dayDiff = todayCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postCalendar.getTime());
    }

    /**
     * Divides in float and prints one decimal with a dot: (7, 2) gives "3.5". A month count of
     * zero or less returns "0".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / (float) months);
    }

    /**
     * Truncates names longer than maxLength and appends "..."; a non-positive maxLength returns
     * the name unchanged.
     */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Turns newlines into spaces and trims. Text longer than 19 characters keeps its first 19 plus
     * "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        if (value.length() > 19) {
            return value.substring(0, 19) + "...";
        }
        return value;
    }

    /**
     * Keeps up to three trimmed, non-blank tags joined with ", "; blank entries use no slot.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(", ");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Orders the ids with compareTo so both users share the key, joined with "_".
     */
    private String buildConversationKey(String firstUserId, String secondUserId) {
        if (firstUserId == null || secondUserId == null) {
            return "";
        }
        if (firstUserId.compareTo(secondUserId) < 0) {
            return new StringBuilder().append(firstUserId).append("_").append(secondUserId).toString();
        }
        return new StringBuilder().append(secondUserId).append("_").append(firstUserId).toString();
    }

    /**
     * Treats discountPercent as the share of the price that is kept, clamped to 0..100, with
     * integer truncation: (199, 80) gives 15920 / 100 = 159. The multiplication is done in int
     * before dividing.
     */
    private static int calculateDiscountPrice(int price, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return price * safeDiscount / 100;
    }

    /**
     * Wider recall window of 180000 ms, with the boundary included.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
    }

    /**
     * Truncates values below 1000 to whole meters; larger values show km with one decimal.
     */
    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Widens price to long so that price * count does not overflow before the comparison.
     */
    private static boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    /**
     * Accepts 2000 to 30000 ms, both ends included.
     */
    protected boolean isVoiceDurationValid(long duration) {
        return duration >= 2000L && duration <= 30L * 1000L;
    }
}
