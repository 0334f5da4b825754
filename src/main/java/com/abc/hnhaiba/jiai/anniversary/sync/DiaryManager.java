/*
 * Stateless helpers for a post feed and profiles: content and code checks, relative and calendar
 * time labels, body and duration text, image URLs, masking, star signs, tag parsing, paging and
 * gift checks. Some read the clock, the default time zone or the locale, so output depends on when
 * and where the code runs; no state is shared between calls.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // A post with no text is allowed only with at least one image; otherwise the trimmed text
        // may have up to 300 characters.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    private static boolean isValidVerifyCode(String input) {
        // The input must be exactly four characters, each accepted by Character.isDigit.
        if (input == null || input.length() != 4) return false;
        for (int i = 0; i < input.length(); i++) {
            if (!Character.isDigit(input.charAt(i))) return false;
        }
        return true;
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);
        // Posts from another calendar year, earlier or later, show the full date.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The difference is in days of the year, so a post from the last day of the previous year
        // shows a full date rather than "yesterday".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        // Posts two or more days earlier, and later days this year where dayDiff is negative, show
        // month and day.
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String trimmed = message.replace("\n", " ").trim();
        // Newlines are flattened and the ends trimmed; text over 18 characters is cut to 18 plus
        // "...".
        return trimmed.length() > 18 ? trimmed.substring(0, 18) + "..." : trimmed;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The separator is added only after a written height, so (0, 60) gives "60kg" and
            // (170, 60) gives "170cm / 60kg".
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    protected String formatVoiceDuration(int sec) {
        int total = Math.max(sec, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // Hours appear only when non-zero: 75 gives "01:15", 3725 gives "1:02:05", and negative
        // input gives "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    public static String buildThumbnailUrl(String rawUrl, int width) {
        if (rawUrl == null || rawUrl.isEmpty() || width <= 0) return rawUrl;
        String split = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + split + "imageView2/2/w/" + width;
    }

    public static String formatConversationTime(long timestamp) {
        long deltaMs = System.currentTimeMillis() - timestamp;
        if (deltaMs < 60 * 1000) return "just now";
        if (deltaMs < 60 * 60 * 1000) return deltaMs / (60 * 1000) + " min ago";
        if (deltaMs < 24 * 60 * 60 * 1000) return deltaMs / (60 * 60 * 1000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // The daily cap is checked first; then at least 60 seconds must have passed since the last
        // send.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    protected boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    private String formatDisplayPhone(String phone) {
        // Null or short values are returned unchanged; otherwise the first three and last four
        // characters are kept, so "12345678901" becomes "123****8901".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Day of each month on which the next sign begins
        int[] cut = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Starts at the sign that ends in this month and moves to the next once the day reaches
        // the cut, so month 3 day 25 meets cut 21 and gives Aries.
        int idx = month - 1;
        if (day >= cut[idx]) idx = month;
        // The modulo wraps December after its cut to index 0, so December 25 gives Capricorn; the
        // day itself is not range-checked.
        return names[idx % 12];
    }

    private static int parseSafeInt(String number) {
        if (number == null || number.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Tags are runs of ASCII letters, digits or underscore after #; duplicates stay in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected int calculateGridColumns(int count) {
        // One item or fewer uses one column, two or four items use two, and three or five and more
        // use three.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    public boolean canAffordGift(long balance, int price, int count) {
        long cost = (long) price * count;
        return balance >= cost;
    }

    protected boolean canLoadMore(int loaded, int total) {
        // A non-positive total always means nothing more to load.
        if (total <= 0) return false;
        return loaded < total;
    }
}
