/*
 * Formats profile, VIP, wealth and post-time text for display, and checks posting, greeting and
 * voice-length rules. The class has no fields, and each method reads only its arguments, plus the
 * system clock or default calendar and locale where it computes time. No method calls another, so
 * they can be called in any order and have no shared state.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {
    /**
     * When liked is true the count goes up by one; otherwise it goes down by one, so an unliked
     * count of 0 stays 0.
     */
    private static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) return current + 1;
        // never goes below zero
        return Math.max(0, current - 1);
    }

    /**
     * Only positive values are added. For example, 175 and 0 give "175cm", 175 and 60 give "175cm,
     * 60kg", and two zeros give an empty string.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up to whole days: adding one day minus 1 ms before dividing makes any partial day
        // count, so 1.5 days left gives 2 and 1 ms left gives 1.
        return (int) ((diff + (24 * 60 * 60 * 1000 - 1)) / (24 * 60 * 60 * 1000));
    }

    private long getMinuteCharge(int duration, int price) {
        if (duration <= 0 || price <= 0) return 0L;
        // Charges each started minute: 61 seconds becomes (61 + 59) / 60 = 2 minutes. The long
        // cast before multiplying keeps the product from overflowing int.
        int minutes = (duration + 59) / 60;
        return (long) minutes * price;
    }

    // Capricorn, Aquarius, Pisces, Aries, Taurus, Gemini, Cancer, Leo, Virgo, Libra, Scorpio, Sagittarius
    private String getConstellation(int month, int day) {
        // A month outside 1 to 12 gives an empty string; the day is not range-checked.
        if (month < 1 || month > 12) return "";
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the month's cutoff in days keeps the sign at index month - 1, and any later
        // day moves to index month. So 10 March gives 2 (Pisces) and 21 March gives 3 (Aries),
        // while 22 December gives 12, which % 12 wraps to Capricorn.
        int base = (day < days[idx]) ? idx : month;
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        return names[(base) % 12];
    }

    private static int getVipPackagePrice(int basePrice, int discount) {
        // The discount is a percentage clamped to 0 to 100, and integer division truncates: 199 at
        // 85 gives 16915 / 100 = 169.
        return (basePrice * Math.max(0, Math.min(100, discount))) / 100;
    }

    private String getGenderText(String gender) {
        // Comparing from the constant side means a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive time counts as expired, while a time exactly equal to now does not yet
        // count as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Uses the same round-up-to-whole-days rule as calculateVipLeftDays: 25 hours left gives
        // 2.
        return (int) ((diff + (24 * 60 * 60 * 1000) - 1) / (24 * 60 * 60 * 1000));
    }

    private static int parseUserLevel(String levelValue) {
        // Null, blank or non-numeric input falls back to 0, and surrounding spaces are trimmed
        // before parsing.
        if (levelValue == null || levelValue.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelValue.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five greets block further ones whatever the time. Below that, at least 60 s must have
        // passed since lastGreetTime.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // The abs makes the argument order irrelevant. A gap of exactly 10 minutes does not show
        // the time, and a lastTime of zero or less always does.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    protected String buildThumbnailUrl(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // The parameter joins with & when a query already exists, so "a.jpg?v=1" at width 200
        // gives "a.jpg?v=1&imageView2/2/w/200". A null or empty URL or a non-positive width
        // returns the input unchanged.
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + targetWidth;
    }

    protected int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) return 100;
        // For example, 150 in the band 100 to 300 gives 50 * 100 / 200 = 25, and values outside
        // the band clamp to 0 or 100. An empty or inverted band returns 100 earlier, which also
        // avoids dividing by zero.
        long percent = ((currentExp - levelStartExp) * 100) / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);
        // Uses the default time zone. Any other calendar year gets a full date, even the last day
        // of the previous year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A day-of-year difference of 0 shows the clock time and 1 shows "yesterday". Anything
        // else, including a later day this year (a negative difference), shows month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) return "";
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    public boolean checkPostContent(String text, int images) {
        // Null text counts as empty. Blank text is accepted only with at least one image;
        // otherwise the trimmed text must be at most 300 chars, whatever the image count.
        String content = (text == null) ? "" : text.trim();
        if (content.isEmpty()) {
            return images > 0;
        }
        return content.length() <= 300;
    }

    public String formatWealthValue(long value) {
        // Values below 1000 print as whole numbers, with negatives shown as "0". 1500 gives "1.5k"
        // and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        // A tag is # followed by ASCII letters, digits or underscores, and group 1 drops the #.
        // "#Hi there #a_b!" gives ["Hi", "a_b"], with duplicates kept in order of appearance.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 1 to 60 seconds in milliseconds.
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
