/*
 * Computes display values and simple checks: level progress, call and voice durations and call
 * cost, like and comment counts, hashtag extraction, post times, badges, a thumbnail URL and code
 * or duration validation. There are no fields, and no method calls another. The regex-based tag
 * methods compile their pattern on every call. Time-based results depend on
 * System.currentTimeMillis and the default time zone. Number formatting uses Locale.US.
 */
package com.abc.hnhaiba.jiai.footprint.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelPresenter {

    protected int getLevelProgress(long currentExp, long levelExpStart, long levelExpEnd) {
        if (levelExpEnd <= levelExpStart) {
            return 100;
        }
        // Integer division scales progress to 0–100. For example, currentExp 50 in a 0–200 level
        // gives 25. Results outside the level are clamped, and an empty or inverted range reads
        // 100.
        long percent = (currentExp - levelExpStart) * 100 / (levelExpEnd - levelExpStart);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or the exact id "10000". Null and empty ids return false
        // first.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The recall window here is five minutes, inclusive. A future createTime gives a negative
        // difference, so it also passes.
        return now - createTime <= 5 * 60 * 1000L;
    }

    private String buildThumbnailUrl(String rawUrl, int width) {
        // A null or empty URL, or a non-positive width, returns rawUrl untouched, so null stays
        // null.
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) {
            return rawUrl;
        }
        // The resize parameter is joined with "&" when the URL already has a query string, and
        // with "?" otherwise.
        String connector = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + connector + "x-oss-process=image/resize,w_" + width;
    }

    public static String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // 3725 seconds gives "1:02:05", 125 gives "02:05", and negatives become "00:00".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by ASCII letters, digits or underscores yields one tag without the
        // "#". A match stops at the first other character, so "#trip_a! #go #go" gives trip_a, go,
        // go. Duplicates are kept, and a lone "#" yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Uses the same pattern and loop as extractTopicTags, so both return identical arrays for
        // the same input.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static long calculateCallCost(int seconds, int perMinuteCost) {
        if (seconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up to whole minutes, so 60 s is 1 minute and 61 s is 2.
        // The long cast makes the multiplication run in long.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * perMinuteCost;
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String compact = content.replace("\n", " ").trim();
        // Newlines become spaces, and text longer than 25 characters after trimming is cut to 25
        // plus "...".
        if (compact.length() > 25) {
            return compact.substring(0, 25) + "...";
        }
        return compact;
    }

    public long getMinuteCharge(int seconds, int coinPerMinute) {
        if (seconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Rounds up like calculateCallCost. For example, 125 s at 3 per minute is 3 minutes,
        // costing 9.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    protected String formatLikeCount(int count) {
        // Zero and negative counts give "" here. For example, 1234 gives "1.2k" and 12345 gives
        // "1.2w".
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

    private static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // A different calendar year shows the full date. In the same year, today shows the time
        // and the previous day shows "yesterday". A future post in the same year gives a negative
        // dayDiff and falls through to month-day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    private String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 999 read "999+", and zero or negatives give "".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. Otherwise the expiry passes only once it is
        // strictly before now.
        if (expireTime <= 0) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    private static boolean checkSmsCode(String code) {
        // Requires exactly six characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed. Blank text, non-numeric text and numbers outside int
            // range give 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    protected String formatCommentCount(int count) {
        // Zero and negatives show "0" here, unlike formatLikeCount, which shows "".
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

    protected String formatVoiceDuration(int rawSeconds) {
        rawSeconds = Math.max(rawSeconds, 0);
        int h = rawSeconds / 3600;
        int m = (rawSeconds % 3600) / 60;
        int s = rawSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static int getImageGridSpan(int imageCount) {
        // 0 or 1 image gives 1 column. Exactly 2 or 4 give 2 columns. 3 images, and 5 or more,
        // give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Accepts 1 to 60 seconds, inclusive, given in milliseconds.
        return durationMs >= 1000 && durationMs <= 60 * 1000L;
    }
}
