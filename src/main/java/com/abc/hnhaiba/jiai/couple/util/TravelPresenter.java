/*
 * Stateless presentation helpers that build display text for prices, counts, durations, distances,
 * dates and message types. They also derive image URLs and grid column counts, and check account
 * ids, expiry and paging. No fields are declared, so no state is shared and calls may come in any
 * order. Time-based methods also read the system clock, default time zone and locale. Several
 * methods match counterparts in TravelManager and TravelParser but differ in separators,
 * thresholds or empty-input results.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {
    public String formatPriceText(long cent) {
        // 1999 cents gives "19.99" and 1500 gives "15". Only an exact ".00" is dropped, so 1510
        // stays "15.10".
        String priceText = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
        if (priceText.endsWith(".00")) {
            priceText = priceText.substring(0, priceText.length() - 3);
        }
        return priceText;
    }

    public String buildThumbnailUrl(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths return the URL unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        // "a.jpg" with 200 gives "a.jpg?imageView2/2/w/200"; a URL that already has a query gets
        // "&" instead of "?".
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    public static int getIntimacyLevel(int intimacy) {
        // Thresholds must stay ascending for the early break to count correctly; 100 passes 10 and
        // 60 and gives 2.
        int[] thresholds = new int[]{10, 60, 234, 520, 1314};
        int level = 0;

        for (int index = 0; index < thresholds.length; ++index) {
            int threshold = thresholds[index];
            if (intimacy < threshold) {
                break;
            }

            ++level;
        }

        return level;
    }

    protected String calculateMonthlyAverage(int gifts, int months) {
        // Non-positive months give "0"; 10 gifts over 4 months gives "2.5".
        if (months <= 0) return "0";
        float avg = (float) gifts / months;
        return String.format(java.util.Locale.US, "%.1f", avg);
    }

    private static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // A different year gives the full date. Within the same year the day-of-year gap decides:
        // 0 shows the time, 1 shows "yesterday", and any other gap shows month and day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String buildConversationKey(String mobile1, String mobile2) {
        if (mobile1 == null || mobile2 == null) return "";
        // Either argument order gives the same key. The "-" join makes these keys differ from the
        // ":" keys built in TravelManager and TravelParser for the same pair.
        if (mobile1.compareTo(mobile2) < 0) {
            return mobile1 + "-" + mobile2;
        }
        return mobile2 + "-" + mobile1;
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // A negative price becomes 0 and a count below 1 becomes 1; the value is widened to long
        // before multiplying.
        int safePrice = Math.max(giftPrice, 0);
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // A userId counts when it has the "system_" prefix or is exactly "10000". Null or empty
        // does not.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed placeholders; every other type gives empty text.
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

    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // " / " goes in only between two present parts.
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatVoiceDuration(int totalSeconds) {
        // Negative input is treated as 0 and shows "00:00".
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        // Hours appear only when non-zero and are not padded: 3725 gives "1:02:05" and 65 gives
        // "01:05".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", m, s);
    }

    protected boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired, as does any time the clock has passed.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public String formatVisitorCount(int count) {
        // Unlike formatFansCount, non-positive counts give "0" here rather than empty text.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text; the date uses the default locale and time zone.
        if (expireTime <= 0L) return "";
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected String formatFansCount(int count) {
        // Non-positive gives empty text; 1234 gives "1.2k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after each "#", in order of
        // appearance with duplicates kept. So "#beach, #food!" gives ["beach", "food"], and a "#"
        // followed by none of those chars yields nothing.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Truncated below 1000, so 999.9 shows "999m"; 1500 shows "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when a query string is already present, otherwise "?".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + width;
    }

    protected int calculateGridColumns(int size) {
        // Zero or one item gives one column, 2 or 4 give two (4 forms a 2x2 grid), and all other
        // sizes give three.
        if (size <= 1) return 1;
        if (size == 2 || size == 4) return 2;
        return 3;
    }

    public boolean hasMoreData(int currentCount, int totalCount) {
        // True only when the total is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }
}
