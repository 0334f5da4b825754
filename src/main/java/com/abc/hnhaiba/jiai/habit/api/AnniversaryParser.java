/*
 * Formats durations, counts, distances, times and URLs for display and performs small arithmetic
 * and time-window checks on likes, gift cost, discounts and messages. There are no fields, so each
 * call is independent and depends only on its arguments plus the clock, default time zone and
 * default locale where a method reads them. Several methods repeat rules from the sibling classes
 * with different limits, such as 30-character previews and a five-tag cap.
 */
package com.abc.hnhaiba.jiai.habit.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    private String formatVoiceDuration(int totalSeconds) {
        // Negative input is clamped to 0, giving "00:00"; hours appear only when nonzero, so 3725
        // gives "1:02:05" and 65 gives "01:05".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public long getGiftCoinCost(int giftPrice, int count) {
        // Price is floored at 0 and count at 1, so a zero or negative count is charged as one
        // gift; the long cast keeps the product from wrapping.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        // liked is the state after the toggle: true adds one, false removes one but never goes
        // below 0.
        if (liked) {
            return current + 1;
        }
        return Math.max(0, current - 1);
    }

    protected String getPostTimeText(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Calendar fields decide the format, not elapsed time, so only a same-year day-of-year
        // difference of exactly 1 yields "yesterday"; any other difference, including a later day
        // this year, gives month and day.
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static String appendImageResizeParam(String imageUrl, int maxSizePx) {
        // Unlike the invite-code helpers, a null or empty URL comes back as is, and a size of zero
        // or less also leaves the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxSizePx <= 0) {
            return imageUrl;
        }
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "thumb=" + maxSizePx;
    }

    public static String formatFansCount(int count) {
        if (count <= 0) {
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

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // Past 24 hours the slash pattern is used, month/day plus 24-hour time, in the default
        // time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines are flattened before trimming; the cut keeps 30 characters, so a 31-character
        // text shows 30 plus "...".
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    public String formatCommentCount(int count) {
        if (count <= 0) {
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

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        // Same flattening as trimMessagePreview, but cut at 28 characters.
        if (text.length() > 28) {
            return text.substring(0, 28) + "...";
        }
        return text;
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // The int cast truncates, so 999.9 gives "999m"; from 1000 on the value is shown in
            // kilometres with one decimal, 1500 giving "1.5km"; negative distances give an empty
            // string.
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000d);
    }

    public static String calculateMonthlyAverage(int totalDays, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalDays / (float) months);
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(vipExpireTime));
    }

    private boolean canRecallMessage(long sendTime) {
        // A zero or negative send time is treated as unknown and cannot be recalled; otherwise
        // recall is allowed up to and including five minutes after sending.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    protected int getVipPackagePrice(int originalPrice, int discount) {
        // The percentage is clamped to 0..100, so a negative discount yields 0, and integer
        // division truncates any fraction of the price.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the boundary day on, the index moves to the next sign; index % 12 wraps December
        // from day 22 onward to "Capricorn".
        if (day >= boundaries[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            // Stops after the fifth non-blank tag; null or blank entries are skipped without
            // counting.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private boolean canAffordGift(long coins, int giftPrice, int giftCount) {
        return coins >= (long) giftPrice * giftCount;
    }
}
