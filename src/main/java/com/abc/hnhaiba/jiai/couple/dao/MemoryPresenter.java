/*
 * Turns raw numbers, timestamps and strings into display text and yes/no checks for user-facing
 * screens: relative activity and posting times, VIP countdowns, call charges, compact counts,
 * distances and hashtag lists, plus nickname and phone format checks. The class holds no fields,
 * so its methods share no state and may be called in any order. Methods that compare against the
 * present read System.currentTimeMillis or Calendar.getInstance on every call, so the same input
 * can give different answers over time.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MemoryPresenter {

    protected String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, so 299,999 ms gives 4 minutes and "Online"; a
        // lastActiveTime in the future gives a negative difference and also lands in "Online".
        long diffMinute = (now - lastActiveTime) / 60000;
        if (diffMinute < 5) {
            return "Online";
        } else if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        } else if (diffMinute < 24 * 60) {
            // Hours are truncated, so 90 minutes reads "Active 1 h ago"; from 1,440 minutes on the
            // text is "Offline".
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Remaining VIP days, rounding any partial day up.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) {
            return 0;
        }
        // Adding one day less one millisecond before dividing rounds up: 1 ms left gives 1,
        // exactly one day gives 1, and one day plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Charge for a call, billed per started minute.
     */
    public long getMinuteCharge(int durationSecond, int perMinutePrice) {
        if (durationSecond <= 0 || perMinutePrice <= 0) {
            return 0;
        }
        // Adding 59 before the integer division counts every started minute, so 61 s at 10 per
        // minute is 2 minutes, or 20; the quotient is widened to long before multiplying.
        return (long) ((durationSecond + 59) / 60) * perMinutePrice;
    }

    public boolean isValidNickname(String text) {
        if (text == null) {
            return false;
        }
        text = text.trim();
        // Length is checked after trimming, and the pattern allows only ASCII letters, digits and
        // underscore, so an inner space or a non-Latin letter fails.
        return text.length() >= 2 && text.length() <= 20
            && text.matches("[A-Za-z0-9_]+");
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: eleven digits, the first being 1 and the second 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String buildNotificationContent(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line; a
        // 20-character text keeps its first 15 characters plus "...".
        String preview = msgContent.replace("\n", " ").trim();
        if (preview.length() > 15) {
            preview = preview.substring(0, 15) + "...";
        }
        return preview;
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed first, so " 12 " yields 12; blank or non-numeric text
            // yields 0.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Applies a percentage discount, clamped to 0..100.
     */
    private static int calculateDiscountPrice(int price, int discount) {
        // The result is discount percent of price with truncating division: 199 at 85 gives 16,915
        // / 100 = 169, and 120 is clamped to 100, the full price.
        return price * Math.max(0, Math.min(100, discount)) / 100;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#([A-Za-z0-9_]+)")
            .matcher(content);
        // Each match keeps only the characters after "#" up to the first one outside [A-Za-z0-9_],
        // so "#tag-x and #b" yields "tag" and "b"; duplicates stay in order and a bare "#" adds
        // nothing.
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    protected String getDistanceText(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // Below one kilometre the cast drops the fraction, so 999.9 reads "999m"; above it,
            // 1,234 reads "1.2km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }

    /**
     * Short count text: "k" for thousands, "w" for ten thousands.
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1,500 reads "1.5k"; rounding to one decimal makes 9,999 read "10.0k", and from
            // 10,000 the unit is ten thousands, so 12,345 reads "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) {
            // Unlike formatLikeCount, a zero or negative count shows "0" rather than an empty
            // string.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // True only in the last 24 hours before expiry; a time already past gives false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
            .compile("#([A-Za-z0-9_]+)")
            .matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String getGenderText(String gender) {
        // equalsIgnoreCase returns false for null, so null and any other code give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private String formatMomentPublishTime(long createTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(createTime);
        // Any other calendar year shows the full date, so a post from December 31 viewed on
        // January 1 shows yyyy-MM-dd rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(target.getTime());
        }
        // Within one year, a later time gives a negative difference and two or more days back give
        // 2 or more; both fall through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected long calculateGiftTotal(int count, int price) {
        // A negative count counts as zero and a price below 1 counts as 1, so (3, 0) gives 3; the
        // long cast keeps the product out of int range.
        return (long) Math.max(count, 0) * Math.max(price, 1);
    }

    protected boolean canLoadMore(int currentSize, int total) {
        // True while the loaded size is below a positive total; a total of 0 or less always gives
        // false.
        return total > 0 && currentSize < total;
    }
}
