/*
 * Helpers for ages, membership expiry, money display, chat previews, online status, topic tags and
 * simple input checks. The class has no fields, so methods read only their arguments and, where
 * time matters, the system clock and the default calendar. No method calls another. The integer
 * parsers here fall back to 1 on bad input rather than 0.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    public static int getAgeFromBirthday(long birthday) {
        // Zero or negative millis give 0. Otherwise the age is the year difference, minus one
        // while this year's month and day are before the birth month and day, and it never goes
        // below 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        // A send is allowed with fewer than 20 sends today and at least a full minute since the
        // last one.
        if (todayCount >= 20) return false;
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 60 * 1000L;
    }

    public static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired, and an expiry equal to the current millisecond
        // is still active.
        if (expireTime <= 0) return true;
        return expireTime < System.currentTimeMillis();
    }

    private static String formatCentToYuan(long cent) {
        // Formats with two decimals, then strips a trailing .00: 500 gives 5 and 550 gives 5.50.
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) return result.substring(0, result.length() - 3);
        return result;
    }

    private static boolean isSystemConversation(String receiverId) {
        if (receiverId == null || receiverId.isEmpty()) return false;
        // A sys_ prefix or the exact id 10000 marks a system conversation, and null or empty does
        // not.
        return receiverId.startsWith("sys_") || "10000".equals(receiverId);
    }

    private static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes bill as whole ones: 59 s is 1 minute and 60 s is also 1.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Each # followed by ASCII letters, digits or underscores yields that word without the #,
        // in order and with repeats kept: "hi #a #b_1 #a" gives a, b_1, a.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getMessageTypeLabel(int type) {
        // Types 1 to 5 get a bracketed label, and every other value gets empty text.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public int parseSafeInt(String text) {
        // Blank or unparseable text, including numbers outside int range, falls back to 1.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String getChatTimeLabel(long timestamp) {
        // Truncated buckets of under a minute, minutes and hours. Negative diffs, meaning future
        // times, give just now, and a day or more shows month-day and time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String joinProfileTags(String[] tags) {
        // At most three non-blank, trimmed tags, joined with " | ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) result.append(" | ");
            result.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return result.toString();
    }

    private String formatVisitorCount(int count) {
        // Shows 0 for non-positive counts. 2300 gives 2.3k and 45000 gives 4.5w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Text over 25 chars is cut to 25 and gets ..., so
        // a 30-char message shows as 28 chars.
        String value = content.replace("\n", " ").trim();
        if (value.length() <= 25) return value;
        return value.substring(0, 25) + "...";
    }

    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and the result truncates, so 99 at 50 gives 49.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }

    public int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) return 0;
        // One day in milliseconds. With the round-up below, 25 hours left gives 2 days.
        long oneDay = 24L * 60L * 60L * 1000L;
        // Any started day counts as a full day
        return (int) ((diff + oneDay - 1) / oneDay);
    }

    protected boolean isValidPhone(String phone) {
        // The number must be exactly 11 digits: 1, then 3 to 9, then nine more. matches needs the
        // whole string to fit, so spaces or a + prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkMobileNumber(String phone) {
        // Same whole-string 11-digit pattern as isValidPhone.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Under 10 minutes counts as Online. After that it shows minutes under an hour, truncated
        // hours under a day, and Offline beyond a day.
        long minutes = diff / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    private static int parseUserLevel(String levelText) {
        // Blank or unparseable text falls back to 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 2000 and 30000 ms pass, while 1999 fails.
        return durationMs >= 2000 && durationMs <= 30000;
    }
}
