/*
 * Parses and checks user input, such as nicknames, hashtags and verification codes, and formats
 * times, durations, distances and chat ids for display. It holds no fields and its methods do not
 * call one another; each takes plain values and returns a new string, array, number or flag. The
 * time-based methods read the device clock, and the date formats use the default locale and time
 * zone. The URL helpers only append a query parameter, choosing "?" or "&" by whether the input
 * already contains a "?".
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

public class TravelParser {

    public String formatLastActiveTime(long lastActive) {
        long diff = System.currentTimeMillis() - lastActive;
        // Minutes are floored and the online window is five minutes; 300 minutes gives "Active 5 h
        // ago".
        long minutes = diff / 60_000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    // Negative prices count as zero and counts below one as one.
    public long calculateGiftTotal(int price, int count) {
        // The price is widened to long before multiplying, so the product cannot overflow int.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    // Masks the middle digits of a phone number.
    protected String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and the last four characters around a fixed four-star mask.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length and pattern are checked after trimming, so " ab_1 " passes, while "a b" fails on
        // its inner space and a 17-character name fails on length.
        String trimmed = nickname.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private String formatMessageTime(long timestamp) {
        // A future timestamp gives a negative diff and so "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return diff / 60_000 + " min ago";
        }
        if (diff < 86_400_000) {
            return diff / 3_600_000 + " h ago";
        }
        // Past one day only the date is shown, with its year.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The pattern is compiled on every call. A tag ends at the first character outside
        // letters, digits and underscore, so "#fun #a-b" gives "fun" and "a"; a lone "#" adds
        // nothing, and repeated tags are kept in order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String calculateMonthlyAverage(int totalMinutes, int months) {
        // Zero or negative months give "0", which avoids dividing by zero.
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction, so 100 minutes over 3 months gives "33.3".
        float avg = (float) totalMinutes / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private String formatCharmValue(long value) {
        if (value < 1000) {
            // Negative values show as "0"; 1,500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public static String resolveVipBadge(int vipLevel) {
        // Levels 1 and 2 have fixed names and higher levels append the number, so 4 gives "SVIP4".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // A message can be recalled within two minutes of sending.
    private static boolean isMessageRecallable(long messageTime) {
        // A zero or negative time is never recallable.
        if (messageTime <= 0) {
            return false;
        }
        // The two-minute limit is inclusive at exactly 120,000 ms, and a future messageTime gives
        // a negative difference, which passes.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    public static String buildShareLink(String baseUrl, String uid) {
        // An empty base gives an empty string, and a null or empty uid returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (uid == null || uid.isEmpty()) {
            return baseUrl;
        }
        // The uid is appended as given; a base without "?" gets "?from=" and one with "?" gets
        // "&from=".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "from=" + uid;
    }

    // Orders the two ids so both sides get the same chat id.
    public String getPrivateChatId(String myUid, String otherUid) {
        if (myUid == null || otherUid == null) {
            return "";
        }
        // String.compareTo orders the ids by character, so ("b", "a") and ("a", "b") both give
        // "a_b"; numeric ids compare as text, so "10" sorts before "9".
        return myUid.compareTo(otherUid) < 0 ? myUid + "_" + otherUid : otherUid + "_" + myUid;
    }

    public String getDistanceText(double meters) {
        // Negative distances give an empty string.
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) meters + "m";
        }
        // From 1,000 m up the value is shown in kilometres with one decimal: 1,500 gives "1.5km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String appendImageResizeParam(String url, int targetWidthPx) {
        // Null, empty or zero-width input returns the URL untouched.
        if (url == null || url.isEmpty() || targetWidthPx <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + targetWidthPx;
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // The calendars use the default time zone; a post from the previous calendar year shows
        // its full date even if it was only a day ago.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // Within the same year, a day difference of 0 shows the time and 1 shows "yesterday". Any
        // other value, including a negative one from a future time, shows month and day.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    protected String formatCallDuration(int durationSec) {
        // Negative durations count as zero.
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remain = seconds % 60;
        if (hours > 0) {
            // With hours the format is h:mm:ss, so 3,725 s gives "1:02:05"; otherwise mm:ss, so 65
            // s gives "01:05".
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remain);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remain);
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // A long product, and a balance equal to the total is enough.
        return balance >= (long) price * count;
    }

    protected boolean hasMoreData(int loadedCount, int totalCount) {
        // True only while loadedCount is below a positive totalCount. A total of zero or less always
        // gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    // Flattens line breaks and truncates to 15 characters.
    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Each "\n" becomes a space before trimming, so a multi-line message reads as one line.
        String text = content.replace("\n", " ").trim();
        // Text longer than 15 characters is cut to 15 plus "...", giving at most 18 characters.
        return text.length() > 15 ? text.substring(0, 15) + "..." : text;
    }

    private static boolean isValidVerifyCode(String code) {
        // Only codes of exactly four characters, each passing Character.isDigit, are accepted.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
