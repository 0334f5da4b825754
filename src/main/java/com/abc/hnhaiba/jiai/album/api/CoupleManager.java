/*
 * Stateless helpers for phone masking, membership expiry, billing, message previews, relative
 * times, zodiac lookup, counters and tag text. Nothing is shared between methods. The expiry and
 * time methods read the system clock, and the date methods build a new SimpleDateFormat on each
 * call in the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleManager {

    /**
     * Null and values shorter than 7 characters come back unchanged; otherwise "****" is placed
     * between the first three and last four characters, so "13812345678" gives "138****5678".
     */
    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * True only while the expiry is still ahead and at most three days away; an expired or more
     * distant time gives false.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long now = System.currentTimeMillis();
        long expiredGap = expireTime - now;
        return expiredGap > 0 && expiredGap <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Seconds round up to whole minutes before pricing: 61 seconds at 5 per minute cost 10.
     */
    protected long getMinuteCharge(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        int totalMinutes = (totalSeconds + 59) / 60;
        return totalMinutes * (long) pricePerMinute;
    }

    /**
     * Newlines become spaces and the trimmed text is cut to 16 characters plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...";
        }
        return cleaned;
    }

    protected String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Integer division buckets the gap, so 119 seconds shows "1 min ago"; after a day the month,
     * day and time are printed.
     */
    public static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Negative counts become 0 and prices below 1 become 1, so 3 gifts at price 0 total 3.
     */
    public long calculateGiftTotal(int giftCount, int pricePerGift) {
        return Math.max(giftCount, 0) * (long) Math.max(pricePerGift, 1);
    }

    /**
     * Uses the same buckets as formatMessageTime, but older messages show the full date with no
     * time.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 3725 gives "1:02:05"; under an hour only minutes and seconds appear, as in "02:05".
     */
    private static String formatVoiceDuration(int duration) {
        int safeDuration = Math.max(duration, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Each month spans two signs: names[month - 1] before boundary[month - 1], and the next sign
     * from that day on. month % 12 wraps month 12 to index 0, so month 12 day 25 gives
     * "Capricorn"; month 1 day 10 also gives "Capricorn", and month 3 day 25 gives "Aries". Only
     * the month is range-checked.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day < boundary[index]) {
            return names[index];
        }
        return names[month % 12];
    }

    /**
     * Liking adds one; unliking subtracts one but never goes below zero.
     */
    private static int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private int calculateNextOffset(int currentOffset, int loadedCount) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(loadedCount, 0);
        return safeOffset + safeCount;
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive expiry counts as expired, as does any past time.
     */
    public boolean isVipExpired(long expireTime) {
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Gives no text for a non-positive time; otherwise prints year.month.day.
     */
    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    /**
     * Null, empty or a non-positive width return the URL untouched; "&" is used when a query
     * string already exists, so "a.jpg?v=1" with width 200 gets
     * "&x-oss-process=image/resize,w_200".
     */
    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String suffix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + suffix + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Skips null or blank tags, trims the rest and joins at most five with ", ".
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : tags) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Masks the same way as formatDisplayPhone, and null or short values pass through.
     */
    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    /**
     * 1950 gives "19.50" and 2000 gives "20".
     */
    private String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * Caps at "999+"; zero or negative gives "".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }
}
