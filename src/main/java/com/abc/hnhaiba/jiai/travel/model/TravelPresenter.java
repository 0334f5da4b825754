/*
 * Turns raw values into the labels a screen shows: times, counts, distances, gender and zodiac
 * names, tag lists and link parameters, plus nickname and code checks and per-minute charges. The
 * class has no fields, so an instance carries no state, and every method depends only on its
 * arguments. The time labels also depend on the current clock and the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
    /**
     * Another year gives yyyy-MM-dd, the same day HH:mm, and the previous day of the year
     * "yesterday". Any other day, including a later one this year, gives MM-dd.
     */
    public String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    /**
     * Under a minute gives "just now", under an hour whole minutes, and under a day whole hours,
     * truncated (90 minutes gives "1 h ago"). Older times show MM-dd HH:mm.
     */
    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    /**
     * Hidden as an empty string for zero or negative counts, and capped at "99+" above 99.
     */
    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Meters below 1000 are truncated to whole meters, and larger distances show one-decimal
     * kilometers. Negative input gives an empty string.
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Calling equalsIgnoreCase on the literal tolerates null, so null falls through to "Unknown"
     * along with every value other than m/M or f/F.
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same buckets as getChatTimeLabel. A timestamp in the future gives a negative diff, which
     * reads "just now".
     */
    protected String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Skips null and blank entries, trims the rest and joins at most five with " / ". Skipped
     * entries do not use up the limit.
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * Matches "M" or "F" ignoring case, and null or anything else gives "Unknown".
     */
    public static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Negative values show as "0", values from 1000 get one-decimal k (1500 gives "1.5k"), and
     * values from one million get one-decimal m.
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    /**
     * Types 1 to 5 give bracketed placeholders, and any other value gives an empty string.
     */
    public String getMessageTypeLabel(int msgType) {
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

    /**
     * Each month has a cutoff day. Before it, the date takes the sign at index month-1, and on or
     * after it, the next sign, with month % 12 wrapping month 12 to index 0. Month 1 day 25 meets
     * 20, so index 1 gives Aquarius, and month 12 day 22 meets 22, so index 0 gives Capricorn.
     * Months outside 1..12 return an empty string.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * Length is checked after trimming, and the pattern must cover the whole trimmed name, so
     * inner spaces and non-ASCII letters fail. "ab" passes, while "a" and any 21-character name
     * fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Charges each started minute: (seconds + 59) / 60 rounds up, so 61 seconds counts as 2
     * minutes and at price 5 costs 10. Non-positive seconds or price cost 0.
     */
    public long getMinuteCharge(int seconds, int price) {
        if (seconds <= 0 || price <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * price;
    }

    /**
     * A null or empty base gives an empty string, and a missing code returns the base unchanged.
     * Otherwise the from parameter is joined with "&" if a query already exists and with "?" if
     * not.
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "from=" + inviteCode;
    }

    /**
     * Empty for zero or negative counts, and "99+" above 99.
     */
    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Liking adds one, and unliking subtracts one but never goes below zero.
     */
    private int computeLikeCountAfterToggle(int currentCount, boolean willLike) {
        if (willLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Same rules as getDistanceText: negative input gives an empty string, below 1000 gives
     * truncated meters, and from 1000 up gives one-decimal kilometers.
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Passes only when the string has exactly six characters and each one is a digit.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private static boolean canLoadMore(int loadedCount, int totalCount) {
        // True only when the total is positive and the loaded count is still below it.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * The long cast makes the price times quantity product use long arithmetic.
     */
    private boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
