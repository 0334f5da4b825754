/*
 * Formats profile, feed, chat and membership values into display strings and builds small URL or
 * text pieces such as resize and invite parameters and hashtag lists. The class has no fields and
 * no method calls another, so callers may use any helper alone. Time-based helpers read
 * System.currentTimeMillis() or the current Calendar, and dates use the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryController {

    private String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and " / " only goes between two parts: (175,0)
        // gives "175cm", (175,60) gives "175cm / 60kg" and (0,0) gives "".
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String getPostTimeText(long time) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(time);

        // The year is checked before the day difference, so a post from last year shows the full
        // date even when it was only one calendar day ago.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }

        // The difference is in calendar days: 0 shows the clock time, 1 shows "yesterday", and
        // anything else, including a later day, shows MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(postCal.getTime());
        }
        if (dayDiff == 1) return "yesterday";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(postCal.getTime());
    }

    public static int parseGiftCount(String text) {
        // Blank or non-numeric text falls back to 1, while "0" and negative numbers are returned
        // as parsed.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1500 gives "1.5k", and from 10000 the "w" unit with divisor 10000 applies, so 25000
        // gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String formatCharmValue(long count) {
        // Negative values print "0", and 2500000 gives "2.5m".
        if (count < 1000) return String.valueOf(Math.max(count, 0));
        if (count < 1000000) return String.format(Locale.US, "%.1fk", count / 1000.0);
        return String.format(Locale.US, "%.1fm", count / 1000000.0);
    }

    protected String resolveMessageDigest(int messageType) {
        // Only types 1 to 5 map to a placeholder; any other value returns "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // "&" is chosen when the url already has "?": "a.jpg" becomes "a.jpg?thumb=200" and
        // "a.jpg?x=1" becomes "a.jpg?x=1&thumb=200". Null, empty or a non-positive width return
        // the url unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + targetWidth;
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // The name is cut only for a positive maxLength, and "..." is added beyond that length.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // At least 2 and at most 12 trimmed chars are required, all ASCII letters, digits or
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatDisplayPhone(String phone) {
        // Null and strings under 7 chars are returned unchanged; otherwise the middle is replaced
        // by four asterisks.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected int getVipRemainDays(long expireTime) {
        long remainMs = expireTime - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds any partial day up: 1 ms left gives 1
        // and 25 hours gives 2. Expired or current times return 0.
        return (int) ((remainMs + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String sanitized = content.replace("\n", " ").trim();
        // Newlines become spaces first, and text over 29 chars is cut to 29 plus "...".
        if (sanitized.length() <= 29) return sanitized;
        return sanitized.substring(0, 29) + "...";
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // A 10-minute "Online" window applies. Minutes and hours are truncated, and a future
        // timestamp also reads "Online".
        if (offlineMinutes < 10) return "Online";
        if (offlineMinutes < 60) return "Active " + offlineMinutes + " min ago";
        if (offlineMinutes < 24 * 60) return "Active " + (offlineMinutes / 60) + " h ago";
        return "Offline";
    }

    private static String appendInviteCode(String shareUrl, String inviteCode) {
        // A missing url gives "", while a missing code returns the url unchanged. Otherwise
        // "s?u=1" with "AB" gives "s?u=1&inviteCode=AB".
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "inviteCode=" + inviteCode;
    }

    private static String getGenderText(String gender) {
        // Comparing on the constant makes null return "Unknown", and case is ignored.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp shows "just now", 90 minutes gives "1 h ago", and 24 hours or more
        // give yyyy-MM-dd.
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public static String calculateMonthlyAverage(int total, int month) {
        // Months of zero or less return "0" instead of dividing. The float division gives 10 over
        // 3 as "3.3".
        if (month <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / month);
    }

    protected String formatCallDuration(int seconds) {
        // Negative seconds clamp to 0, and hours appear only when non-zero: 125 gives "02:05" and
        // 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        // Group 1 leaves out the '#', and a tag ends at the first char that is not an ASCII
        // letter, digit or underscore: "#go #fun_day!" gives ["go","fun_day"]. Repeated tags are
        // kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
