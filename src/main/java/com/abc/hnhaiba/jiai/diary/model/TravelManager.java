/*
 * Formats profile and chat values such as gender labels, body info, large counters, voice
 * durations, masked phones, previews and message times. It also offers parsing, expiry and paging
 * helpers. No fields are held: each method reads only its arguments, plus the clock or calendar
 * for expiry, age and time labels.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // A non-positive lastTime always shows the divider. Otherwise the gap must exceed 10
        // minutes in either direction.
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private static String resolveSexLabel(String sex) {
        // Matches "M" or "F" without regard to case, and calling equalsIgnoreCase on the constant
        // also accepts null, which gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 show "99+", while zero and negative counts show nothing.
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) {
            // Unlike TravelController.formatVisitorCount, zero and negative counts give an empty
            // string here rather than "0". From 1000 the value is shown in thousands with one
            // decimal, and from 10000 with the "w" suffix.
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatWealthValue(long coins) {
        if (coins < 1000) {
            // Negative values show as "0". 1500 becomes "1.5k" and 2500000 becomes "2.5m", with a
            // dot separator from the US locale.
            return String.valueOf(Math.max(coins, 0));
        }
        if (coins < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", coins / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", coins / 1000000.0);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        // Non-positive parts are left out, and " / " joins them only when both exist: 170 and 60
        // give "170cm / 60kg".
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    private static String getGenderText(String sex) {
        // Same mapping as resolveSexLabel, so null and unrecognised values give "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public static int getAgeFromBirthday(long birthdayTimestamp) {
        // Non-positive timestamps give age 0, so a birthday before the 1970 epoch also gives 0.
        if (birthdayTimestamp <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Starts from the difference in calendar years, read in the default time zone.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birthday's. The
        // result is never negative.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the text after each # up to the first character that is not a letter, digit or
        // underscore, keeping duplicates and their order.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static int parseUserLevel(String levelText) {
        // Null, blank and non-numeric text give level 0, and whitespace around a number is
        // trimmed.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatCharmValue(long charmValue) {
        // Same scaling as formatWealthValue: values below 1000 are shown as they are, with
        // negatives as 0, then with k or m and one decimal.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // Splits into hours, minutes and seconds, and the hour field appears only when non-zero.
        // So 75 gives "01:15" and 3725 gives "1:02:05". Negative input counts as 0.
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters around four asterisks. Null and strings shorter
        // than 7 pass through unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String preview = content.replace("\n", " ").trim();
        // Newlines become spaces, and the cut point here is 24 characters.
        if (preview.length() > 24) {
            return preview.substring(0, 24) + "...";
        }
        return preview;
    }

    private static boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired. Otherwise it is expired only once the current
        // time is past it, not at the exact instant.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String appendInviteCode(String qrUrl, String inviteCode) {
        if (qrUrl == null || qrUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return qrUrl;
        }
        // Appends "code=" after "&" when the URL already has a query string, otherwise after "?".
        return qrUrl + (qrUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative inputs count as 0, so offset 20 with limit 10 gives 30, and a negative offset
        // restarts from the limit.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    public String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Messages older than a day show month/day and time without the year.
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            long min = diff / (60 * 1000);
            return min + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hour = diff / (60 * 60 * 1000);
            return hour + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // Same rule as TravelController.hasMoreData: a non-positive total means nothing more to
        // load.
        return totalCount > 0 && currentSize < totalCount;
    }

    public int getImageGridSpan(int pictureTotal) {
        // Zero or one picture uses one column, two or four use two columns, and all other counts
        // use three.
        if (pictureTotal <= 1) {
            return 1;
        }
        if (pictureTotal == 2 || pictureTotal == 4) {
            return 2;
        }
        return 3;
    }
}
