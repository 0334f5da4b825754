/*
 * Static and instance helpers that turn timestamps, counts, prices and strings into display text
 * or yes/no checks. The class has no fields, so no state is shared and the methods can be called
 * in any order. Several methods compare against System.currentTimeMillis() or the
 * default-time-zone Calendar on every call, so their output depends on when they are called.
 */
package com.abc.hnhaiba.jiai.heartlink.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
    /**
     * Buckets by whole elapsed minutes. For example, 90 minutes ago gives 90 / 60 = "Active 1 h
     * ago", and a day or more gives "Offline". A future timestamp makes the difference negative,
     * which lands in "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string, so the value must be exactly eleven digits: a 1,
        // then 3 to 9, then nine more digits. Surrounding spaces make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The float cast keeps the fraction, so 45 over 30 days gives "1.5". Locale.US forces '.' as
     * the decimal mark, and a non-positive day count returns "0" instead of dividing by zero.
     */
    public String calculateMonthlyAverage(int monthlyTotal, int monthDays) {
        if (monthDays <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) monthlyTotal / monthDays);
    }

    /**
     * Values under 1000 print as integers, with negatives shown as 0. For example, 1500 gives
     * "1.5k" and 2,500,000 gives "2.5m".
     */
    protected String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / (1000.0 * 1000.0));
    }

    // Same id for both participants regardless of argument order
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // For example, ("b", "a") and ("a", "b") both produce "a:b", because the smaller string by
        // compareTo always goes first.
        return uid1.compareTo(uid2) < 0 ? uid1 + ":" + uid2 : uid2 + ":" + uid1;
    }

    /**
     * Newlines become spaces before trimming. Text longer than 23 characters keeps its first 23
     * and gains "...", while exactly 23 is returned as is.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...";
        }
        return cleaned;
    }

    /**
     * Fields are read in the default time zone. The year is checked first, so a Dec 31 post viewed
     * on Jan 1 shows the full date rather than "yesterday". Older same-year posts show month-day.
     */
    public static String formatMomentPublishTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }

        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to "Unknown"
        // without throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off. A truncated result is maxLength + 3
        // characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text all yield 0. Surrounding whitespace is
     * ignored.
     */
    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Minutes and hours come from raw milliseconds, and anything a day or older shows the date. A
     * future timestamp gives "just now".
     */
    public static String formatConversationTime(long lastMessageTime) {
        long diff = System.currentTimeMillis() - lastMessageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(lastMessageTime));
    }

    private static boolean isVipExpired(long expireTime) {
        // A non-positive expiry is treated as already expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // The first message (previousTime <= 0) always gets a divider; after that, a gap of more
        // than five minutes in either direction does.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 5 * 60 * 1000;
    }

    private String formatDisplayPhone(String phone) {
        // Input that is null or shorter than 7 characters comes back unchanged. Otherwise the
        // first three and last four characters stay, e.g. 13812345678 becomes 138****5678.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Blank text is accepted only when at least one image is attached. Trimmed text of 1 to 300
     * characters is valid whatever the image count.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking never takes the count below 0.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    // Every started minute is charged as a full minute
    protected long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up, so 61 seconds becomes 2 minutes. The
        // product is widened to long.
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The clamped percent is the share of the price paid, so 999 at 80 gives 799, with the
        // 799.2 truncated by integer division.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        // Widening price to long before multiplying keeps the product in long range.
        return balance >= (long) price * count;
    }
}
