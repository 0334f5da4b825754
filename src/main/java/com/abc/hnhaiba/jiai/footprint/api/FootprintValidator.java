/*
 * Converts raw profile, feed, call and payment values into display text or plain numbers: trimmed
 * previews, parsed levels, clock-style durations, dates, distances, threshold-based levels and
 * URLs with extra query parameters. The class holds no fields, so every method depends only on its
 * arguments. The date methods also depend on the system clock, the default time zone and the
 * default locale.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

    protected String buildNotificationContent(String rawContent) {
        if (rawContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 12) {
            // Text longer than 12 characters is cut to 12 with "..." appended, 15 characters in
            // total.
            return cleaned.substring(0, 12) + "...";
        }
        return cleaned;
    }

    public static int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text falls back to level 1, and "  7 " parses to 7. "0" and
        // negative numbers are returned as parsed.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    
    private static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min and 5 s, giving "1:02:05",
        // while 125 s gives "02:05". Hours are never padded.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    protected String appendImageResizeParam(String url, int targetWidth) {
        // Null, empty or a non-positive width returns the input unchanged, including null.
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query string, otherwise "?".
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + targetWidth;
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // The date is written in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Both inputs are clamped to at least 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    
    protected int getIntimacyLevel(int intimacyValue) {
        // The level counts how many thresholds are reached in order and stops at the first one
        // missed. So 300 passes 10, 81 and 234 but not 520, giving level 3, and the result is
        // always 0..5.
        int[] thresholds = {10, 81, 234, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int calculateAge(long birthday) {
        // A non-positive birthday means unknown and gives age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Compares month and day. The year difference drops by one while this
        // year's birthday has not yet been reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    public static String getDistanceText(double meters) {
        // Negative distances give an empty string.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows "999m". From 1000 up the value is shown in
            // kilometres with one decimal, so 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    
    private static String getAveragePerMonth(int totalSpend, int monthCount) {
        // A month count of zero or less returns "0", which also avoids dividing by zero.
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3".
        float avg = (float) totalSpend / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String formatVisitorCount(int count) {
        // Empty for zero or less, plain below 1000, then one decimal with "k" (thousands) or "w"
        // (ten-thousands).
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    
    public String formatCharmValue(long value) {
        // Negative values print as "0", 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected int updatePraiseCount(int currentCount, boolean praised) {
        if (praised) {
            return currentCount + 1;
        }
        // Removing a praise never takes the count below 0.
        return Math.max(0, currentCount - 1);
    }

    
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year always shows the full date. This also applies across a year
        // boundary: a post from Dec 31 viewed on Jan 1 shows its full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // A later publish time in the same year gives a negative difference and falls through to
        // month-day.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOfYearDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        // A missing invite code returns the base URL unchanged. An empty base URL gives ""
        // whatever the code.
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII word characters after each '#', keeping duplicates in order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    
    private long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Each started block of 60 is charged in full: 60 gives 1 block and 61 gives 2. The long
        // cast keeps the product from overflowing int.
        int minuteCount = (duration + 59) / 60;
        return (long) minuteCount * pricePerMinute;
    }

    protected String formatFansCount(int count) {
        // Same abbreviation as visitor counts: 2345 gives "2.3k".
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean canAffordGift(long userCoins, int giftPrice, int giftCount) {
        // The product is computed in long: 500 coins against price 100 times 5 returns true.
        return userCoins >= (long) giftPrice * giftCount;
    }
}
