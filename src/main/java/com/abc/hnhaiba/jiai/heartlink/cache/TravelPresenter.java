/*
 * Turns raw profile, chat and feed values into short display strings: message previews, relative
 * times, masked phone numbers, abbreviated counts and distances, prices, durations and URLs with
 * one extra query parameter. The class has no fields and its methods never call each other, so
 * they can be used in any order. Each method reads only its arguments, and the time-based ones
 * also read the clock and the default time zone and locale. Missing or out-of-range input maps to
 * an empty string, a fixed default or the input unchanged instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    protected String getLastMessageDigest(String text) {
        if (text == null) {
            return "";
        }
        String normalized = text.replace("\n", " ").trim();
        // Only "\n" becomes a space before trimming, and the text is then cut at 19 characters
        // plus "...", so a 25-character message shows as 22 characters while exactly 19 passes
        // unchanged.
        if (normalized.length() > 19) {
            return normalized.substring(0, 19) + "...";
        }
        return normalized;
    }

    /**
     * Blank or non-numeric text falls back to level 1, and so does a number outside int range,
     * because parseInt throws for it.
     */
    private int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a "?", so "a.jpg" with width 200 gives
        // "a.jpg?imageView2/2/w/200"; a null URL, an empty URL or a non-positive width comes back
        // as it was.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative diff and reads "just now"; integer division floors,
        // so 90 minutes shows "1 h ago", and from 24 hours on an absolute date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters around "****", so an 11-character number
        // shows 7 of them; null and anything shorter than 7 come back unmasked.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Same parsing as parseUserLevel, but 0 is the fallback.
     */
    public int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long timeLimit = 2 * 60 * 1000L;
        // The two-minute window includes its limit, and a send time ahead of the clock also passes
        // because the difference is negative.
        return System.currentTimeMillis() - sendTime <= timeLimit;
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // US formatting keeps the decimal point fixed across device locales: 1500 gives "1.5k"
            // and 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * Official accounts use the "system_" prefix or the fixed id 8888.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 collapse to "999+", and zero or negative counts give an empty string
        // rather than "0".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Both calendars use the default time zone; someone born in June and checked in March with
        // a year difference of 24 gets 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If this year's birthday has not come yet (by month and day), one year is taken off.
        // Birthdays in the future clamp to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only after a height, so (0, 60) gives "60kg" and (170, 60)
            // gives "170cm, 60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        } else if (distance < 1000) {
            // The cast truncates, so 999.9 shows "999m", and 1234 gives "1.2km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    private static String formatCallDuration(int seconds) {
        // Negative input counts as zero; 3725 seconds prints "1:02:05", while 125 seconds prints
        // "02:05" with no hour field.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String formatPriceText(long price) {
        // The price is in hundredths: 1999 gives "19.99", 2000 gives "20.00", which is trimmed to
        // "20", and 1950 stays "19.50".
        String text = String.format(Locale.US, "%.2f", price / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    private String appendInviteCode(String url, String inviteCode) {
        // Unlike appendImageResizeParam, a null or empty URL becomes an empty string.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // isLiked is the state after the toggle; unliking never takes the count below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 leaves out the "#", and only ASCII letters, digits and underscores match, so
        // "#fun trip #a_b!" yields "fun" and "a_b"; a bare "#" yields nothing.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal accepts null, so null and any other value give
        // "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }
}
