/*
 * Helpers for membership expiry, greeting limits, topic tags, image URLs, previews, levels and
 * profile labels, sharing no state between calls. Time checks read the current clock. Numeric text
 * uses Locale.US, so the decimal point is a dot. Out-of-range numbers, as in the offset and
 * percent helpers, are pinned to their limits rather than rejected.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryPresenter {

    /**
     * A non-positive expiry time counts as expired, as does any time already past.
     */
    private boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Picks "?" or "&" by whether a query string exists, so "a.jpg" with 200 becomes
     * "a.jpg?imageView2/2/w/200".
     */
    private String buildThumbnailUrl(String originUrl, int size) {
        if (originUrl == null || originUrl.isEmpty() || size <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + size;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    /**
     * Dividing as float keeps the fraction: 25 over 2 months gives "12.5"; zero or negative months
     * give "0" instead of dividing by zero.
     */
    private String getAveragePerMonth(int totalGiftValue, int months) {
        if (months <= 0) {
            return "0";
        }
        float average = totalGiftValue / (float) months;
        return String.format(Locale.US, "%.1f", average);
    }

    protected int calculateNextOffset(int currentOffset, int loadedCount) {
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    /**
     * Collects each "#" followed by ASCII letters, digits or underscores, without the "#", keeping
     * order and duplicates. "go #trip_1 and #x" gives ["trip_1", "x"]. Any other character, such
     * as a space or punctuation, ends a tag.
     */
    public String[] extractTopicTags(String content) {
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

    public static String appendImageResizeParam(String imageUrl, int targetSize) {
        if (imageUrl == null || imageUrl.isEmpty() || targetSize <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + targetSize;
    }

    /**
     * Newlines become spaces and the ends are trimmed before the 15-character cut.
     */
    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        if (preview.length() > 15) {
            return preview.substring(0, 15) + "...";
        }
        return preview;
    }

    /**
     * Negative values show as "0"; 2500 gives "2.5k" and 3,400,000 gives "3.4m".
     */
    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        } else {
            return "SVIP" + vipLevel;
        }
    }

    /**
     * The year difference drops by one until this year's birthday arrives: born March 10, on March
     * 9 it is one less. Future dates and non-positive input give 0.
     */
    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Orders the two IDs so both users get the same key: ("b", "a") and ("a", "b") both give
     * "a_b".
     */
    private String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_" + userId2;
        } else {
            return userId2 + "_" + userId1;
        }
    }

    /**
     * Blank trimmed text needs at least one image; otherwise up to 200 characters are allowed.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Clamped to 0..100; 150 in a 100..300 band gives 25, and a band whose max is not above its
     * min counts as full.
     */
    protected int calculateExpPercent(long exp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (exp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Multiplying in long keeps large price and quantity products from wrapping.
     */
    private static boolean isBalanceEnough(long currentBalance, int unitPrice, int quantity) {
        return currentBalance >= (long) unitPrice * quantity;
    }

    public String buildNotificationContent(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "..." : clean;
    }

    /**
     * A day on or after the month's bound moves to the next sign, wrapping December to Capricorn:
     * March 25 gives Aries, March 5 gives Pisces.
     */
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayBounds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= dayBounds[index]) {
            index = (index + 1) % 12;
        }
        return signNames[index];
    }

    /**
     * Compared case-insensitively; null or anything but "M" or "F" gives "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Whole minutes since last activity decide the label: under 5 reads "Online", 90 minutes reads
     * "Active 1 h ago", and a day or more reads "Offline". A future time gives a negative
     * difference and reads "Online".
     */
    private static String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }
}
