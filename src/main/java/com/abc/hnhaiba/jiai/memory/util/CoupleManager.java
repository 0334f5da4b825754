package com.abc.hnhaiba.jiai.memory.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Helpers for moment times, chat ids, profile text and call billing.
 */
public class CoupleManager {

    /**
     * Formats a publish time: full date for other years, time of day for today,
     * "yesterday" for the previous day, otherwise month and day.
     */
    public static String formatMomentPublishTime(long timeMillis) {
        Calendar nowDate = Calendar.getInstance();
        Calendar momentDate = Calendar.getInstance();
        momentDate.setTimeInMillis(timeMillis);
        // The year is compared first, so a time from the previous December never shows
        // "yesterday". Future times within the year fall through to month-day.
        if (nowDate.get(Calendar.YEAR) != momentDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentDate.getTime());
        }
        int dist_day = nowDate.get(Calendar.DAY_OF_YEAR) - momentDate.get(Calendar.DAY_OF_YEAR);
        if (dist_day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentDate.getTime());
        } else if (dist_day == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentDate.getTime());
        }
    }

    public String getPostTimeText(long time) {

        Calendar now = Calendar.getInstance();
        Calendar momentDate = Calendar.getInstance();
        momentDate.setTimeInMillis(time);

        if (now.get(Calendar.YEAR) != momentDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentDate.getTime());
        } else {
            int dist_day = now.get(Calendar.DAY_OF_YEAR) - momentDate.get(Calendar.DAY_OF_YEAR);
            if (dist_day == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentDate.getTime());
            } else if (dist_day == 1) {
                return "yesterday";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentDate.getTime());
            }
        }
    }

    /**
     * Builds a chat id that is the same regardless of the order of the two user ids.
     */
    public String getPrivateChatId(String uid1, String uid2) {
        // A null for either id gives an empty string; ("u2","u1") and ("u1","u2") both give
        // "u1-u2".
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    protected String getGenderText(String gender) {
        // Matching ignores case; null and other values give "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Formats a duration as {@code mm:ss}, or {@code h:mm:ss} when it exceeds an hour.
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        // 3725 seconds gives "1:02:05", exactly 3600 gives "1:00:00", 65 gives "01:05", and
        // negatives show "00:00".
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String buildShareLink(String baseUrl, String source) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (source == null || source.isEmpty()) {
            return baseUrl;
        }
        // An existing query string gets "&", so "x?a=1" with source "app" becomes
        // "x?a=1&from=app".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + source;
    }

    /**
     * Charge for a call, with partial minutes rounded up.
     *
     * @param seconds   call duration in seconds
     * @param priceSpec price per minute
     */
    private long getMinuteCharge(int seconds, int priceSpec) {
        if (seconds <= 0 || priceSpec <= 0) {
            return 0;
        }
        // Partial minutes round up: 61 seconds at 3 per minute costs 6.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * priceSpec;
    }

    public static String formatFansCount(int money) {
        // Zero or negative counts give an empty string; 1234 gives "1.2k" and 15000 gives "1.5w".
        if (money <= 0) {
            return "";
        }
        if (money < 1000) {
            return String.valueOf(money);
        }
        if (money < 10000) {
            return String.format(Locale.US, "%.1fk", money / 1000F);
        }
        return String.format(Locale.US, "%.1fw", money / 10000F);
    }

    public int getNextPageOffset(int currentPage, int perPageCount) {
        // Both values are floored at zero and multiplied: page 1 with 20 per page gives 20.
        int safeCurrentPage = Math.max(currentPage, 0);
        int safePerPageCount = Math.max(perPageCount, 0);
        return safeCurrentPage * safePerPageCount;
    }

    public static String getAveragePerMonth(int total, int perMonth) {
        // A non-positive divisor returns "0" instead of dividing; 10 over 3 gives "3.3".
        if (perMonth <= 0) {
            return "0";
        }
        float average = (float) total / perMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Checks for an 11-digit mobile number matching {@code 1[3-9]\d{9}}.
     */
    private boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        // matches() requires the whole string, so only exactly 11 digits pass.
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Text is valid up to 500 characters; empty text is valid only with pictures attached.
     */
    protected boolean checkPostContent(String content, int sendPicSize) {
        // null counts as empty, and the 500 limit applies to the trimmed length.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return sendPicSize > 0;
        }
        return safeContent.length() <= 500;
    }

    /**
     * A nickname is 2 to 12 letters, digits or underscores after trimming.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safeNickname = nickname.trim();
        // Length is measured after trimming; inner spaces still fail the pattern.
        if (safeNickname.length() < 2 || safeNickname.length() > 12) {
            return false;
        }
        return safeNickname.matches("[A-Za-z0-9_]+");
    }

    public static String buildUserTagText(String[] rawTags) {
        if (rawTags == null || rawTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int visibleCount = 3;
        int count = 0;
        for (String entry : rawTags) {
            // Blank tags are skipped, and at most three are joined with ", ".
            if (entry == null || entry.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(entry.trim());
            count++;
            if (count >= visibleCount) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Formats a distance in meters, switching to kilometers from 1000 m.
     *
     * @param meters distance in meters
     * @return distance text, empty for negative values
     */
    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // Values below 1000 are truncated: 999.9 gives "999m", while 1530 gives "1.5km".
            return ((int) meters) + "m";
        }
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int maxTags = 5;
        int validTagCount = 0;
        for (String tag : tags) {
            // Blank tags do not count toward the five shown; the rest are joined with " / ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validTagCount > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            validTagCount++;
            if (validTagCount >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean isMomentContentValid(String content, int sendPicSize) {

        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return sendPicSize > 0;
        }
        // Same rule as checkPostContent, but capped at 200 trimmed characters.
        return safeContent.length() <= 200;
    }

    /**
     * An id is treated as official if it starts with {@code system_} or equals {@code 10000}.
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Under ten minutes shows "Online", and so does a future time; 119 minutes shows "1 h
        // ago".
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinutes < 10) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Grid columns for a number of images: 1 for a single image, 2 for two or four, otherwise 3.
     */
    public static int calculateGridColumns(int imageCount) {
        // Zero or negative counts also give one column.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

}
