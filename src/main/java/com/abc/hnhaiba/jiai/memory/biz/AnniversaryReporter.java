/*
 * Stateless formatting helpers for wealth, time, VIP, nickname, tag and validation display. Time
 * labels compare the argument with System.currentTimeMillis or the current Calendar on each call
 * and format dates with the default locale. Each method stands alone, and none of them shares
 * state or calls the others.
 */
package com.abc.hnhaiba.jiai.memory.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    protected String formatWealthValue(long value) {
        // Negative values print as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    protected String getPostTimeText(long timestamp) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        // A timestamp in a different year gets the full date. Dates within the current year are
        // compared by day of year: the same day shows "HH:mm", one day back shows "yesterday" and
        // anything else shows "MM-dd". Last December 31 seen on January 1 falls in a different
        // year, so it shows the full date. A future time in this year gives a negative difference
        // and shows "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatVoiceDuration(int seconds) {
        // Negative input counts as 0: 75 gives "01:15" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Levels 1 and 2 get fixed names, and higher levels get the number appended, so 3 gives
     * "SVIP3".
     */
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
        return "SVIP" + vipLevel;
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less returns the nickname unchanged. Otherwise the first maxLength
        // characters are kept and "..." is added.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp makes delta negative and shows "just now". 90 minutes gives "1 h
        // ago", and after 24 hours the label switches to "MM/dd HH:mm".
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return delta / 60_000L + " min ago";
        }
        if (delta < 86_400_000L) {
            return delta / 3_600_000L + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The thresholds match the chat label, but anything older than a day shows "yyyy-MM-dd".
     */
    protected String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) {
            return "just now";
        }
        if (delta < 3_600_000L) {
            return delta / 60_000L + " min ago";
        }
        if (delta < 86_400_000L) {
            return delta / 3_600_000L + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Surrounding spaces are trimmed first. Null, blank, non-numeric or out-of-range text gives 0.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException error) {
            return 0;
        }
    }

    public String getVipLevelName(int vipLevel) {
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

    private static String ellipsizeNickname(String source, int maxDisplayLength) {
        if (source == null) {
            return "";
        }
        if (maxDisplayLength <= 0 || source.length() <= maxDisplayLength) {
            return source;
        }
        return source.substring(0, maxDisplayLength) + "...";
    }

    public boolean checkMobileNumber(String mobile) {
        // matches needs the whole string to fit: 11 digits, starting with 1 and then a digit from
        // 3 to 9. A leading "+" or any space fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Null or blank tags don't count toward the limit of three, and tags are joined with " / ".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int limit = 3;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Same-year dates are compared by day of year: today shows "HH:mm", one day back shows
     * "yesterday", and other days show "MM-dd". Other years show the full date.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * The code must be exactly six characters. Character.isDigit also accepts Unicode digits
     * outside ASCII.
     */
    public boolean checkSmsCode(String code) {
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

    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int limit = 3;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= limit) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Float division rounded to one decimal, so (10, 3) gives "3.3". Months of zero or less give
     * "0".
     */
    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        // Day of the month on which the next sign starts
        int[] boundaries = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        String[] names = new String[] {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int monthIndex = month - 1;
        // Before the month's boundary day the month's own index is used, and from it on the next
        // index. December 22 gives 12, which wraps to 0 (Capricorn).
        int index = day < boundaries[monthIndex] ? monthIndex : month;
        return names[index % names.length];
    }

    protected int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = new int[] { 10, 87, 298, 520, 1314 };
        int level = 0;
        // The level counts how many thresholds are reached in order: 86 gives 1, 100 gives 2 and
        // 1314 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatVipExpireDate(long expireTime) {
        // A non-positive expiry gives an empty string instead of a date near the epoch.
        if (expireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Zero or negative counts get one column, 2 and 4 items get two (4 fills two rows of two), and
     * every other count gets three.
     */
    private static int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }
}
