/*
 * Formats chat, moment and account data for display and checks user input: relative and calendar
 * time labels, prices, counts, ages, thumbnail links and tag lists. Each method works only from
 * its arguments, plus the system clock and default time zone for the time-based ones. No method
 * keeps state, so call order does not matter. All time values are epoch milliseconds.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelParser {
    /**
     * A divider appears before the first message (no previous time) and whenever two messages are
     * more than five minutes apart in either direction. A gap of exactly five minutes shows none.
     */
    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    /**
     * Sorts elapsed time into buckets: under a minute gives "just now", under an hour gives whole
     * minutes, and under a day gives whole hours. Integer division truncates, so 119 minutes gives
     * "1 h ago". Older messages show MM/dd HH:mm, and future timestamps give a negative diff and
     * read "just now".
     */
    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * Returns tag bodies without "#", in order and keeping repeats. Only ASCII letters, digits and
     * underscores extend a tag.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Formats cents with two decimals and drops a trailing ".00", so 1500 gives "15" but 1550
     * keeps "15.50".
     */
    public String formatPriceText(long priceCents) {
        String formatted = String.format(Locale.US, "%.2f", priceCents / 100.0);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * A zero or negative expiry gives an empty string instead of a formatted epoch-start date.
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTime));
    }

    /**
     * Age in whole years from a birth timestamp, compared in the default time zone. A non-positive
     * timestamp returns 0.
     */
    public static int calculateAge(long brithDay) {
        if (brithDay <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(brithDay);

        // For a birth in month 6 day 15 and a current date 30 years later in month 5, the raw
        // difference is 30, and the check below lowers it to 29.
        int year = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year while this year's month and day have not yet reached the birth
        // month and day. Future dates are clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            year--;
        }
        return Math.max(year, 0);
    }

    /**
     * Types 1 to 5 map to bracketed placeholders; 0, negative and any other type give an empty
     * string.
     */
    public static String resolveMessageDigest(int msgType) {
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
     * Strings of 7 or more characters keep three leading and four trailing characters around a
     * fixed "****". Null and shorter strings are returned as given.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Rounds any partial day up. One millisecond left gives 1, exactly 24 hours gives 1, and 24
     * hours plus 1 ms gives 2. Expiry at or before now gives 0. The addition happens in long
     * because diff is long.
     */
    private static int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Zero or negative counts hide the badge with an empty string, and counts above 99 are capped
     * at "99+".
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Below 1000 the exact count is shown, below 10000 one-decimal thousands with k (1234 gives
     * "1.2k"), and from 10000 up one-decimal ten-thousands with w. Zero and negatives show "0".
     */
    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    /**
     * Recall is allowed up to and including two minutes after sending. A non-positive send time is
     * refused.
     */
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return (System.currentTimeMillis() - sendTime) <= (2 * 60 * 1000);
    }

    /**
     * Uses the same k and w tiers as formatLikeCount, and non-positive counts show "0".
     */
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /**
     * A moment whose text is empty after trimming is valid only with at least one image. With
     * text, up to 300 trimmed characters are allowed and the image count is ignored.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Same rule as shouldShowTimeDivider but with a ten-minute gap. Exactly ten minutes shows no
     * time.
     */
    private static boolean needShowMessageTime(long prevTime, long currentTime) {
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 10 * 60 * 1000;
    }

    /**
     * Chooses by calendar position: another year gives yyyy-MM-dd, the same day gives HH:mm, the
     * previous day of the year gives "yesterday", and any other day, including a later one this
     * year, gives MM-dd.
     */
    protected String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Requires exactly six characters, each of which Character.isDigit accepts. Null fails.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Adds the resize parameter with "&" when the URL already has a "?" and with "?" otherwise.
     * Null, empty URLs and non-positive widths come back unchanged.
     */
    public String buildThumbnailUrl(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        boolean hasParam = url.contains("?");
        return url + (hasParam ? "&" : "?") + "imageView2/2/w/" + widthPx;
    }

    /**
     * Joins up to five trimmed, non-blank tags with ", ". Skipped entries do not count toward the
     * five.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(", ");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    /**
     * Casts to long before multiplying so the total is not computed in int.
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
