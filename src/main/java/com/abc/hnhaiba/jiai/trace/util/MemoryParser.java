/*
 * Turns raw values from a social messaging app (seconds, timestamps, counts, codes and free text)
 * into display strings, flags and numbers. The class has no fields, and no method calls another,
 * so each helper stands alone and can be called in any order. The methods that read
 * System.currentTimeMillis give results tied to the moment of the call. The rest depend only on
 * their arguments.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryParser {

    public static String formatVoiceDuration(int seconds) {
        // Negative input is clamped to zero, so it formats as "00:00". Example: 3725 s gives hour
        // 1, minute 2, second 5, so "1:02:05"; 65 s gives "01:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String joinProfileTags(String[] tags) {
        // Trims and joins up to five non-blank tags with ", ".
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            // count grows only when a tag is appended, so skipped blanks do not use up the limit:
            // {"a", " ", "b"} gives "a, b".
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which lands in "just now". Division
        // truncates, so a diff of 150,000 ms gives "2 min ago".
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // From 24 hours on, the label becomes an absolute month-day time in the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String formatLastActiveTime(long lastActive) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        // Minutes truncate, so 179,999 ms counts as 2 minutes and still reads "Online"; 24 hours
        // or more reads "Offline".
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    private static boolean isMessageRecallable(long sendTime) {
        // Non-positive send times count as unset. Recall is allowed up to and including three
        // minutes after sending.
        if (sendTime <= 0L) return false;
        return (System.currentTimeMillis() - sendTime) <= 3 * 60 * 1000L;
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches a "system_" prefix or one exact id; null and empty ids are not system
        // conversations.
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    public String resolveSexLabel(String sex) {
        // The match ignores case; null and any other code give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. The cut is at
        // 16 characters, so the result can reach 19 with the ellipsis.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 16) {
            value = value.substring(0, 16) + "...";
        }
        return value;
    }

    protected int parseGiftCount(String rawCount) {
        // Blank or non-numeric input defaults to one; a parsed zero or negative number is returned
        // as is.
        if (rawCount == null || rawCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException ignore) {
            return 1;
        }
    }

    private static int getVipPackagePrice(int basePrice, int discount) {
        // The discount is a percentage clamped to 0–100, and the division truncates: base 199 at
        // 85 gives 16915 / 100 = 169.
        return basePrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one while this year's month and day have not reached the birth month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        // The clamp keeps a birthday in the future from giving a negative age.
        return Math.max(age, 0);
    }

    public static boolean shouldShowRenewTip(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // True only while expiry is still ahead and at most seven days away; the 7L keeps the
        // product in long arithmetic.
        return diff > 0L && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    protected String appendInviteCode(String baseUrl, String invite) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (invite == null || invite.isEmpty()) return baseUrl;
        // Uses "&" when the URL already has a query part: "a?x=1" with "Q7" becomes
        // "a?x=1&from=Q7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + invite;
    }

    private String formatFansCount(int value) {
        if (value <= 0) return "";
        // Values under 1,000 print as is; larger ones scale to one decimal, so 1,234 gives "1.2k"
        // and 12,345 gives "1.2w".
        if (value < 1000) return String.valueOf(value);
        if (value < 10000) return String.format(Locale.US, "%.1fk", value / 1000f);
        return String.format(Locale.US, "%.1fw", value / 10000f);
    }

    private String formatVipExpireDate(long expireAt) {
        // A non-positive expiry gives no text; otherwise the date prints as yyyy-MM-dd in the
        // default time zone.
        if (expireAt <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireAt));
    }

    protected int parseUserLevel(String levelString) {
        // Blank or unparsable text gives level 1.
        if (levelString == null || levelString.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelString.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String resolveMessageDigest(int msgType) {
        // Types 1–5 map to bracketed placeholders, and every other type gets an empty digest.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // Casting price to long before the multiply keeps price * count from overflowing int, for
        // example 100,000 × 50,000.
        return balance >= (long) price * count;
    }

    public boolean canLoadMore(int pageSize, int totalCount) {
        // A total of zero or less means there is nothing more to load.
        return totalCount > 0 && pageSize < totalCount;
    }

    protected int getImageGridSpan(int imageCount) {
        // One or fewer images use one column, two or four use two, and every other count uses
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
