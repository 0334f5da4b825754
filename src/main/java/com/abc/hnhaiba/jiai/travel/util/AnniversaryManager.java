/*
 * Display and rule helpers for chat, gifts, profiles, membership and posts, each a standalone
 * method over its arguments. Message recall, the renewal tip and post times compare against the
 * current clock on every call. The zodiac lookup reads two parallel arrays indexed by month, which
 * must keep the same length and order. Dates use the default locale and time zone, and a new
 * SimpleDateFormat is built per call, so no formatter is shared between threads.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {
    /**
     * Seven days in milliseconds, the lead time before membership expiry during which a renewal
     * tip shows.
     */
    private static final long VIP_PRIORITY_TIP_WINDOW = 7 * 24 * 60 * 60 * 1000L;
    /**
     * ZODIAC_NAMES[i] is the sign in effect at the start of month i + 1, and the next entry takes
     * over on ZODIAC_CUTOFFS[i].
     */
    private static final String[] ZODIAC_NAMES = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
            "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    // first day of the sign that begins within each month
    private static final int[] ZODIAC_CUTOFFS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public boolean isMessageRecallable(long sentAt) {
        if (sentAt <= 0) {
            return false;
        }
        // Recall is allowed up to three minutes after sending; a send time in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sentAt <= 3 * 60 * 1000L;
    }

    public static String formatPriceText(long priceCents) {
        String price = String.format(Locale.US, "%.2f", priceCents / 100.0);
        // Whole amounts drop the decimals: 1200 cents gives "12" and 1250 gives "12.50".
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    private int getInfoCompleteness(String nickname, String details, String avatarUrl, int tagCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname only has to be non-empty, while the two text fields below must hold
            // something besides whitespace.
            percent += 30;
        }
        if (details != null && !details.trim().isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        // Tags add 5 each up to six, so at most 30; with every field filled the sum reaches 100
        // before the final cap.
        percent += Math.min(tagCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // Messages more than ten minutes apart, in either order, get a divider.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    private String formatFansCount(int total) {
        if (total <= 0) {
            return "0";
        }
        if (total < 1000) {
            return String.valueOf(total);
        }
        if (total < 10000) {
            return String.format(Locale.US, "%.1fk", total / 1000f);
        }
        // From 10000 the divisor is 10000 and the suffix "w", so 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", total / 10000f);
    }

    private static String formatUnreadCount(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder value = new StringBuilder();
        if (height > 0) {
            value.append(height).append("cm");
        }
        if (weight > 0) {
            if (value.length() > 0) {
                // Uses " / " as the separator, so 175 and 70 give "175cm / 70kg".
                value.append(" / ");
            }
            value.append(weight).append("kg");
        }
        return value.toString();
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar created = Calendar.getInstance();
        created.setTimeInMillis(timestamp);
        // Any other calendar year shows the full date.
        if (now.get(Calendar.YEAR) != created.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(created.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the clock time, 1 shows
        // "yesterday", anything else the month and day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - created.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(created.getTime());
        }
        if (diff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(created.getTime());
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // Only times still ahead and within seven days qualify; expired memberships give a
        // negative remainder and no tip.
        return remain > 0L && remain <= VIP_PRIORITY_TIP_WINDOW;
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    public boolean canAffordGift(long goldCount, int giftPrice, int giftCount) {
        // Casting to long before multiplying keeps price times count from overflowing int; a price
        // of 200 times 10 needs 2000 gold.
        return goldCount >= (long) giftPrice * giftCount;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        if (day >= ZODIAC_CUTOFFS[index]) {
            // On or after the cutoff the next sign applies; month % 12 turns December into index
            // 0, so December 22 gives "Capricorn".
            index = month % 12;
        }
        return ZODIAC_NAMES[index];
    }

    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#" and stops at the first character outside letters, digits and
        // underscore: "#trip, #beach_2!" gives "trip" and "beach_2".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        // exp 150 in a 100 to 300 band gives 50 × 100 / 200 = 25, clamped to 0..100; an empty or
        // inverted band returns 100 above.
        return (int) Math.max(0, Math.min(100, (exp - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces so the preview fits one line, then anything past 28 characters is
        // cut and "..." appended.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 28 ? normalized.substring(0, 28) + "..." : normalized;
    }

    private int getVipPackagePrice(int basePrice, int discountPercent) {
        // The discount is clamped to 0..100 and the division truncates: 999 at 85 gives 84915 /
        // 100 = 849.
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Chooses "&" when the URL already has a query string, so the resize parameter joins it
        // rather than starting a second one.
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    protected String resolveMessageDigest(int type) {
        // Only types 1 to 5 have a placeholder; any other type gives an empty digest.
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

    private boolean checkMobileNumber(String mobile) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String getMemberExpireText(long expireTime) {
        // Zero or negative means no expiry is set and nothing is shown.
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
