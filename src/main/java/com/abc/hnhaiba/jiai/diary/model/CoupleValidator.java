/*
 * Builds display strings and checks limits for chats, gifts, levels, tags and profile details.
 * Every method stands alone: none of them reads or writes a field, so they can be called in any
 * order. Methods that use time read System.currentTimeMillis on each call, so their results change
 * as the clock moves. Date text follows the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {
    /**
     * Picks "&" when the URL already has a "?" and "?" otherwise, so "a.jpg?x=1" with width 200
     * becomes "a.jpg?x=1&thumb=200". A null or empty URL, or a width of zero or less, is returned
     * unchanged.
     */
    public static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String split = url.contains("?") ? "&" : "?";
        return url + split + "thumb=" + width;
    }

    // Charges per started minute.
    private static long getMinuteCharge(int seconds, int priceCents) {
        if (seconds <= 0 || priceCents <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up: 61 s gives 120 / 60 = 2 minutes, while
        // exactly 60 s gives 1.
        int minutes = (seconds + 59) / 60;
        // Widening to long before the multiplication keeps minutes times price from overflowing
        // int.
        return (long) minutes * priceCents;
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so only 1 to 15 seconds pass.
        return durationMillis >= 1000 && durationMillis <= 15000;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window includes exactly five minutes (300,000 ms). A sendTime in the future gives a
        // negative difference and counts as recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    protected String getGenderText(String gender) {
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

    // Counts how many level thresholds the score has reached.
    private static int resolveClosenessLevel(int score) {
        int[] thresholds = new int[]{10, 73, 217, 520, 1314};
        int level = 0;
        // The thresholds rise, so the loop stops at the first one not reached. A score of 300
        // passes 10, 73 and 217, fails 520, and gives level 3; a score below 10 gives 0.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String buildConversationKey(String userId, String otherId) {
        if (userId == null || otherId == null) {
            return "";
        }
        // Ordering the ids makes the key the same whichever user asks: ("b","a") and ("a","b")
        // both give "a:b". Equal ids take the second branch and give "a:a".
        return userId.compareTo(otherId) < 0
                ? userId + ":" + otherId
                : otherId + ":" + userId;
    }

    private static String getPrivateChatId(String userId, String otherId) {
        if (userId == null || otherId == null) {
            return "";
        }
        // Uses the same symmetric ordering as buildConversationKey, but the separator is "-", so
        // the two methods produce different strings for the same pair.
        return userId.compareTo(otherId) < 0
                ? userId + "-" + otherId
                : otherId + "-" + userId;
    }

    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // The checks run from the smallest span up, and each division floors. So 119 s shows "1
        // min ago" and 25 hours falls through to the date format. A future timestamp gives a
        // negative diff and shows "just now".
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        // A SimpleDateFormat is created on each call because instances are not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public boolean canAffordGift(long balance, int price, int count) {
        // The long cast makes price times count multiply without int overflow. A count of 0 is
        // always affordable.
        return balance >= (long) price * count;
    }

    protected String getMessageTypeLabel(int type) {
        // Codes outside 1 to 5, including 0, give an empty label.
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

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // The float cast avoids integer division, and Locale.US fixes "." as the separator, so 10
        // over 3 months gives "3.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Gives the same result as getAveragePerMonth for every input.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    // A full page means more data may follow.
    private boolean hasMoreData(int pageResultCount, int pageSize) {
        return pageSize > 0 && pageResultCount >= pageSize;
    }

    public static int getLevelProgress(long score, long currentLevelScore, long nextLevelScore) {
        if (nextLevelScore <= currentLevelScore) {
            return 100;
        }
        // The result is clamped to 0..100: a score of 50 between 0 and 200 gives 25, and scores
        // outside the range give 0 or 100. Equal or inverted bounds return 100 earlier, so the
        // division never divides by zero.
        long progress = (score - currentLevelScore) * 100 / (nextLevelScore - currentLevelScore);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            // Null or blank tags are skipped and not counted, so up to three trimmed, non-blank
            // tags are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (shown > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            shown++;
            if (shown >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static int calculateDiscountPrice(int price, int discountPercent) {
        // The percent is clamped to 0..100, then integer division truncates: a price of 999 at 15
        // percent gives 149.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return price * percent / 100;
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // The sign index starts at the month and steps back one before that month's boundary day.
        // March 25 passes boundary 21 and gives Aries, March 10 gives Pisces, and December 25
        // gives index 12, which wraps through % 12 to Capricorn. The day itself is not
        // range-checked.
        int index = month;
        if (day < boundary[month - 1]) {
            index = month - 1;
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[index % 12];
    }

    public static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTimeMillis));
    }

    private int getImageGridSpan(int imageCount) {
        // Zero or one image gets one column, two or four images get two columns, and any other
        // count gets three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
