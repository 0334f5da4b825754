/*
 * Formats post, chat, money and counter values for display, and checks limits such as post length,
 * greeting cooldown and VIP expiry. The class keeps no fields, so each method works from its
 * arguments alone. Time-based methods compare against System.currentTimeMillis or a fresh Calendar
 * in the default time zone. Results are strings for the UI, or booleans and ints that callers use
 * to decide what to show or allow.
 */
package com.abc.hnhaiba.jiai.date.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryValidator {

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // Posts from another calendar year show the full date; within the same year, the
        // day-of-year difference picks the label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A future post gives a negative difference, and like posts two or more days back it falls
        // to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    private boolean checkPostContent(String content, int photoCount) {
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return photoCount > 0;
        }
        // The limit here is 500 trimmed chars, and empty text still needs a photo.
        return safe.length() <= 500;
    }

    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically gives both users the same key, e.g. ("b","a") and
        // ("a","b") both give "a_b". A null id gives an empty key.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // For example, 1500 gives "1.5k" and 12,000 gives "1.2w"; zero or negative gives an
            // empty string.
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 keep the number, e.g. 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Twenty greetings in a day block further greetings whatever the time. Below that, at
        // least 60 seconds must pass after the last greeting.
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60000L;
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private String getChatTimeLabel(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        // A future timestamp makes diff negative and reads "just now". Minutes and hours are
        // truncated, so 90 seconds gives "1 min ago", and a day or older shows month, day and
        // time.
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / 60000L) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / 3600000L) + " h ago";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
        }
    }

    private String formatCentToYuan(long cent) {
        // The value is formatted with two decimals and a ".00" tail is dropped, so 1500 gives "15"
        // but 1550 gives "15.50".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private String appendInviteCode(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return baseUrl;
        }
        // "&" is used when the URL already has a query part, e.g. "a?x=1" with "K" gives
        // "a?x=1&code=K". A null or empty URL gives "", and a missing code leaves the URL as is.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + code;
    }

    private static String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1000000.0);
        }
    }

    private static boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // The reminder window here is three days before expiry.
        return left > 0 && left <= 3 * 24 * 60 * 60 * 1000L;
    }

    public static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore belong to a tag, so "#a #b_1!" yields
        // ["a","b_1"] without the '#'. The pattern is compiled on every call.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getIntimacyLevel(int total) {
        // Thresholds must stay ascending, because the loop counts the ones met and stops at the
        // first miss, giving 0 to 5. For example, 300 passes 10, 80 and 230, giving 3.
        int[] thresholds = {10, 80, 230, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            if (total >= t) level++;
            else break;
        }
        return level;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or the single fixed id marks a system conversation.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public String getAveragePerMonth(int total, int days) {
        // Non-positive days return "0" before any division by zero could happen.
        if (days <= 0) {
            return "0";
        }
        // Example: 45 over 900 days gives "1.5".
        float avg = (float) total * 30 / days;
        // Casting the total to float before multiplying by 30 keeps large totals from overflowing
        // int, and Locale.US keeps a dot separator.
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            // Trimming lets " 42 " parse. Blank input, non-numbers and values outside int range
            // all give 0, so a 0 result cannot be told apart from a failure.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // Paging continues only while fewer items than a positive total have been loaded.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
