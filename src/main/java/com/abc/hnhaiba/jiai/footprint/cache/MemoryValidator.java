/*
 * Stateless helpers that check user input, such as SMS codes and post text, and turn raw numbers
 * into display text: ages, badges, counts, prices, averages and grid spans. There are no fields,
 * and no method calls another, so each result depends only on its arguments, plus the current
 * clock and default time zone for the age methods.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * A checker of business rules.
 */
public class MemoryValidator {

    /**
     * A null or empty URL or a non-positive width comes back unchanged. Otherwise the code uses
     * "&" if the URL already has a query, so "a.jpg?v=1" with 200 becomes
     * "a.jpg?v=1&x-oss-process=image/resize,w_200".
     */
    private String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        String splitter = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + splitter + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Validate the 4-digit verification code.
     */
    public boolean checkSmsCode(String code) {
        // The length is checked before the loop, and any Unicode decimal digit passes
        // Character.isDigit, not only 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculate precise age in years.
     */
    public int calculateAge(long birthMillis) {
        // A non-positive time counts as unknown and yields 0; both Calendars use the default time
        // zone.
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Example: a year difference of 24 with the current month before the birth month gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // If birthday has not been reached this year, subtract one year
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps a birth time in the future to 0 instead of a negative age.
        return Math.max(age, 0);
    }

    /**
     * Build the badge text for unread counts.
     */
    protected String buildBadgeLabel(int count) {
        // Caps at "999+", unlike formatUnreadCount, which caps at "99+".
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String appendInviteCode(String link, String inviteCode) {
        // An empty link yields "", but an empty invite code returns the link unchanged.
        if (link == null || link.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return link;
        String splitter = link.contains("?") ? "&" : "?";
        return link + splitter + "inviteCode=" + inviteCode;
    }

    /**
     * Format post like count text, such as 1000+ -> 1k.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1234 becomes 1.234f and then "1.2k"; 25000 becomes "2.5w". Rounding to one decimal can
        // turn 9999 into "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Calculate the total deduction amount for a call.
     * Charged per minute (1 minute if less than 60 seconds).
     */
    private static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Ceiling division: 61 seconds gives (61+59)/60 = 2 minutes, so a rate of 3 costs 6. The
        // long cast before multiplying keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * ratePerMinute;
    }

    public String getAveragePerMonth(int count, int months) {
        // 7 over 2 months gives "3.5".
        if (months <= 0) return "0";
        float avg = (float) count / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
       * Calculate age from birthday.
       */
    private static int getAgeFromBirthday(long birthMillis) {
        // Same rule as calculateAge, including the clamp to 0.
        if (birthMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Format price text, convert cents to yuan format.
     */
    public static String formatPriceText(long priceCent) {
        // 1999 gives "19.99" and 1550 keeps "15.50", but 1500 gives "15.00", which is cut to "15".
        String yuan = String.format(Locale.US, "%.2f", priceCent / 100.0);
        // Remove trailing .00
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        // Blank text is valid only when images are attached; otherwise the trimmed length may be
        // at most 500 UTF-16 chars.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
       * Format wealth value, such as 1000+ -> 1.0k, 1000000+ -> 1.0m.
       */
    public static String formatWealthValue(long value) {
        // Negative values show as "0"; 1_500_000 shows as "1.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * Build the short text used by notifications.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so a 30-char result is cut to 29 chars plus
        // "...".
        String text = content.replace("\n", " ").trim();
        return text.length() > 29 ? text.substring(0, 29) + "..." : text;
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        // Unliking at 0 stays at 0.
        return Math.max(0, currentCount - 1);
    }

    private String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A non-positive maxChars turns truncation off.
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The same rule as isMomentContentValid, but with a 140-char limit.
        return text.length() <= 140;
    }

    private boolean canLoadMore(int loadedCount, int totalCount) {
        // A total of 0 means there is nothing to page.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /**
     * Calculate image grid column count.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images fill 2 columns evenly; three or five and more use 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
