/*
 * Provides helpers for profile, chat and post screens: like toggles, invite links, discounts,
 * expiry text, relative post and conversation times, shortened counts, hashtag extraction, tag
 * joining, paging offsets, level progress percentages and image grid columns. No fields are kept
 * and no method calls another, so each runs on its arguments alone. The time-based methods read
 * the system clock and default calendar, so their results change with the current time and time
 * zone.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    public static int computeLikeCountAfterToggle(int current, boolean isLiked) {
        // Unliking stops at zero, so 0 stays 0 and 5 becomes 4.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    protected String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        // The parameter here is "code": "x?a=1" with "c" gives "x?a=1&code=c", and "x" gives
        // "x?code=c".
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + code;
    }

    private static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is the percentage kept, clamped to 0..100, and the division floors: 199 at
        // 85 gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private String getPostTimeText(long postTimestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTimestamp);

        // Other years show the full date, since day-of-year numbers only compare within one year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }

        // A negative difference, for a future post, falls to the month-day form.
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(target.getTime());
        }
    }

    public String formatVisitorCount(int count) {
        // Zero and below give an empty string here; 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10_000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    protected String[] parseHashTags(String moment) {
        if (moment == null || moment.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscore after "#", returned without the
        // "#" and with repeats kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(moment);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireDate));
    }

    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            // Parts are joined with ", " only when both exist: (170, 60) gives "170cm, 60kg".
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    protected boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // System ids here are the "sys_" prefix and the literal "10000".
        return convId.startsWith("sys_") || "10000".equals(convId);
    }

    public int getNextPageOffset(int current, int limit) {
        int offset = Math.max(current, 0);
        // Negative inputs are clamped to 0, so (-5, 20) gives 20.
        int size = Math.max(limit, 0);
        return offset + size;
    }

    protected String formatLikeCount(int count) {
        // Zero and below show "0" here.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            // The pre-increment counts the tag just added, so the loop ends after the third
            // non-blank tag; blank ones don't count.
            if (++count >= 3) break;
        }
        return builder.toString();
    }

    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Five minutes is 300000 ms, well inside int range; a missing earlier time always shows a
        // divider.
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000;
    }

    public static int updatePraiseCount(int count, boolean like) {
        return like ? count + 1 : Math.max(0, count - 1);
    }

    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Older than a day shows month, day and time with no year.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatCharmValue(long value) {
        // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1_000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1_000_000L) {
            return String.format(Locale.US, "%.1fk", value / 1_000.0d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0d);
    }

    protected int calculateExpPercent(long exp, long levelMin, long levelMax) {
        // A range whose max isn't above its min reports full progress and avoids dividing by zero.
        if (levelMax <= levelMin) return 100;
        long progress = exp - levelMin;
        long total = levelMax - levelMin;
        // Example: exp 150 in 100..300 gives 50*100/200 = 25; exp below the min or past the max is
        // clamped to 0 or 100.
        long percent = progress * 100L / total;
        return (int) Math.max(0L, Math.min(percent, 100L));
    }

    public static int calculateGridColumns(int photoCount) {
        // One image uses one column, two and four use two for 1x2 and 2x2 grids, and other counts
        // use three.
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private int getImageGridSpan(int imageCount) {
        // Same mapping as calculateGridColumns: 3 images give 3, 4 give 2.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
