/*
 * Turns raw numbers, epoch-millisecond timestamps and strings into display text and simple yes/no
 * checks for profiles, membership, chat and feeds. The class has no fields and no method calls
 * another, so each method stands alone and no call order is needed. Several methods read the
 * system clock, the default time zone or the default locale, so the same input can give different
 * text depending on when and where it runs.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    /**
     * Zero or negative means no expiry time and gives an empty string; any other value is shown as
     * a calendar day in the default time zone.
     */
    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A new SimpleDateFormat is made on each call because the class is not thread-safe, so one
        // shared instance would need locking.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    /**
     * True only in the last 24 hours before expiry: 86,400,000 ms left gives true, 86,400,001
     * gives false, and a past expiry (left <= 0) gives false. The 24L makes the product a long.
     */
    public boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 24L * 60 * 60 * 1000;
    }

    /**
     * Null and blank entries are skipped and kept tags are trimmed, so {" a", null, "", "b"} gives
     * "a / b".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only before the second and later kept tags, and count counts kept
            // tags rather than array slots, so at most five tags appear.
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return sb.toString();
    }

    /**
     * A part is left out when it is zero or negative: (170, 0) gives "170cm", (170, 60) gives
     * "170cm, 60kg", and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Below 1000 the value is cut, not rounded (999.9 gives "999m"). From 1000 up it shows
     * kilometres with one decimal (1500 gives "1.5km"). Locale.US keeps the decimal mark a dot.
     */
    public String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * 999 gives "999", 1500 gives "1.5k", 9999 gives "10.0k" after rounding, and 25000 gives
     * "2.5w"; zero or negative gives "0".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Negative values are clamped to "0"; 1500 gives "1.5k", 2,500,000 gives "2.5m", and 999,999
     * rounds to "1000.0k".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * A range that is empty or reversed returns 100, which avoids dividing by zero. Multiplying
     * before dividing keeps precision: exp 150 in [100, 300] gives 50*100/200 = 25. The result is
     * clamped to 0..100.
     */
    public static int calculateExpPercent(long exp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        long percent = (exp - levelStart) * 100 / (levelEnd - levelStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * After trimming, the name must be 1 to 12 characters of ASCII letters, digits or underscore;
     * spaces inside the name fail the match.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * A max of zero or less turns truncation off. ("abcdef", 4) gives "abcd...", so the result can
     * be three characters longer than max.
     */
    public String ellipsizeNickname(String name, int max) {
        if (name == null) return "";
        return max > 0 && name.length() > max ? name.substring(0, max) + "..." : name;
    }

    /**
     * The checks use calendar fields in the default time zone. A different year shows the full
     * date, the same day of year shows "HH:mm", one day earlier shows "yesterday", and anything
     * else shows "MM-dd".
     */
    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);
        if (nowDay - postDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (nowDay - postDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    /**
     * This works on elapsed milliseconds, not calendar days, and each division cuts: 150,000 ms
     * gives "2 min ago" and 5.5 hours gives "5 h ago". A timestamp in the future gives a negative
     * diff, which shows "just now".
     */
    private String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * A negative count gives 0 and a price below 1 counts as 1. The cast to long comes before the
     * multiply, so 100,000 * 100,000 gives 10,000,000,000 without int overflow.
     */
    private static long calculateGiftTotal(int count, int giftPrice) {
        return (long) Math.max(count, 0) * Math.max(giftPrice, 1);
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    /**
     * Newlines become spaces before the trim so the preview stays on one line. Text longer than 21
     * characters is cut to 21 and "..." is added.
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        return text.length() > 21 ? text.substring(0, 21) + "..." : text;
    }

    /**
     * 0 or 1 image uses 1 column, 2 or 4 images use 2 (four gives a 2x2 grid), and 3 or 5 and up
     * use 3.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean isVipExpired(long expireTime) {
        // Zero or negative counts as expired, and a time equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Levels above 2 add their number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // "&" is used when the URL already has a query: ("a?x=1", "k") gives "a?x=1&from=k", and
        // ("a", "k") gives "a?from=k".
        String param = url.contains("?") ? "&" : "?";
        return url + param + "from=" + inviteCode;
    }

    /**
     * A total of zero or less always means nothing more to load.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

}
