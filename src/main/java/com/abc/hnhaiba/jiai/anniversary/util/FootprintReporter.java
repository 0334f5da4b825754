/*
 * Helpers that turn chat, post, gift and membership data into display text or yes/no decisions:
 * relative message times, durations, unread badges, count abbreviations, prices, badges, zodiac
 * signs and age. They also extract hashtags from post text and validate posts. The class keeps no
 * fields, so each method reads only its arguments and, where time matters, the system clock with
 * the default time zone and locale. Call order does not matter.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
    protected String formatConversationTime(long timestamp) {
        // Under a minute reads "just now", 125,000 ms gives "2 min ago", and under a day gives
        // whole hours. Older times print as month, day, hour and minute.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    protected String formatVoiceDuration(int durationSeconds) {
        // Negatives count as zero. 125 gives "02:05" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#", so "#fun day
        // #trip_2!" gives ["fun", "trip_2"]. Repeats are kept in order, and a bare "#" adds
        // nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String formatUnreadCount(int count) {
        // Zero or less hides the badge; above 999 the text is capped at "999+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100 and then truncated by integer division, so 199 at 85
        // gives 169.
        int clamped = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clamped / 100;
    }

    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        // A negative count becomes 0 and a price below 1 becomes 1, so 5 gifts at price 0 cost 5.
        // The long cast makes the multiplication 64-bit.
        int count = Math.max(giftCount, 0);
        int price = Math.max(unitPrice, 1);
        return (long) count * price;
    }

    protected String formatFansCount(int count) {
        // 1530 gives "1.5k" and 25000 gives "2.5w". Non-positive counts give "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String resolveVipBadge(int vipLevel) {
        // Level 1 shows "VIP" and level 2 shows "SVIP". From 3 up the level number is appended, so
        // 3 gives "SVIP3". Zero or below gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces and the text is trimmed before the 15-character cut, after which
        // "..." is added.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 15) {
            return cleaned.substring(0, 15) + "...";
        }
        return cleaned;
    }

    public static String buildThumbnailUrl(String imageUrl, int width) {
        // Returns the input for null or empty URLs and non-positive widths. Otherwise it appends
        // the width segment after "&" or "?", depending on whether a query already exists.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    private String formatCharmValue(long charm) {
        // Negatives print as "0"; 2500 gives "2.5k" and 1,500,000 gives "1.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * clamped / 100;
    }

    private static String getConstellation(int month, int day) {
        // Months outside 1 to 12 give "", while the day is not range-checked. December 25 moves
        // index 11 to 12, which % 12 wraps to Capricorn.
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] dayBoundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the month's boundary day, the next sign applies
        if (day >= dayBoundary[index]) index = month;
        return names[index % 12];
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // Dates use the default locale and time zone. A zero or negative expiry gives "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    public boolean canSendGreeting(long lastGreetingTime, int todayGreetingCount) {
        // Refuses from the tenth greeting of the day; otherwise at least 10 seconds must have
        // passed since the last one.
        if (todayGreetingCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 10_000L;
    }

    private boolean checkPostContent(String text, int imageCount) {
        // Null text is treated as empty. A post without text passes only with at least one image;
        // otherwise the trimmed text must be at most 140 characters.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches ids that start with "system_" or exactly equal "10001". Null or empty ids are
        // never official.
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) return "just now";
        if (diff < 3_600_000L) return (diff / 60_000L) + " min ago";
        if (diff < 86_400_000L) return (diff / 3_600_000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public int calculateAge(long birthday) {
        // Zero or negative birthdays give 0. Years are read from calendars in the default time
        // zone.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off while this year's month and day are before the birth month and day. The
        // result is never below 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
