/*
 * Turns raw numbers, timestamps and strings into short display text, scores and yes/no checks. The
 * class has no fields, and no method calls another, so each can be changed on its own. Methods
 * that depend on time read System.currentTimeMillis or a Calendar in the default time zone, so
 * their results change with when and where they run. Most methods map null, empty or non-positive
 * input to a fallback such as an empty string, 0 or 1 instead of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryValidator {

    private String getUnreadBadgeText(int unreadCount) {
        // Zero and negative counts show no badge. 99 is shown as it is, while 150 gives "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        // Two and four items use a 2-wide grid, so four items form 2x2. Every other count above
        // one uses 3 columns: 3 items make one row and 5 items make two rows.
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    public static int calculateAge(long birthTimestamp) {
        // A zero or negative timestamp is treated as unknown and gives 0.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet, comparing the month first and then the day. For example, someone born on 10 June
        // and checked on 9 June thirty years later gets 30 - 1 = 29.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth time in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String formatHeightWeight(int height, int weightKg) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when it is positive, and " | " is added only if height already
        // wrote something. So 170/0 gives "170cm", 0/60 gives "60kg" and 170/60 gives "170cm |
        // 60kg".
        if (height > 0) sb.append(height).append("cm");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weightKg).append("kg");
        }
        return sb.toString();
    }

    public String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. The cut counts
        // UTF-16 chars: a 30-char text keeps its first 21 chars plus "...".
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 21) {
            return clean.substring(0, 21) + "...";
        }
        return clean;
    }

    protected String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of five. Kept tags
            // are trimmed, so {" a", null, "", "b"} gives "a | b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(" | ");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // Minutes and hours are floor divisions of the elapsed milliseconds. 90 minutes gives
        // hours = 1 and "Active 1 h ago". Anything under 10 minutes reads as "Online", including a
        // timestamp later than now.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 1000 / 60;
        long hours = minutes / 60;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (hours < 24) {
            return "Active " + hours + " h ago";
        } else {
            return "Offline";
        }
    }

    public static String appendInviteCode(String originUrl, String inviteCode) {
        if (originUrl == null || originUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return originUrl;
        }
        // "&" is used when the URL already has a "?". For example, "p?b=1" with "K" gives
        // "p?b=1&from=K", while "p" gives "p?from=K".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "from=" + inviteCode;
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) return "0";
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            // Locale.US fixes "." as the decimal mark, and %.1f rounds. 1234 gives "1.2k", 9999
            // gives "10.0k" and 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    public static String buildNotificationContent(String originContent) {
        if (originContent == null) return "";
        // Same cleaning as trimMessagePreview, but the cut is at 28 chars.
        String clean = originContent.replace("\n", " ").trim();
        if (clean.length() > 28) {
            return clean.substring(0, 28) + "...";
        }
        return clean;
    }

    private int getLevelProgress(long currExp, long currLvExp, long nextLvExp) {
        // A range that does not increase counts as complete, which also avoids dividing by zero.
        // Exp 150 in the range 100–200 gives 50*100/100 = 50. Exp below the level start gives a
        // negative value, which is clamped to 0.
        if (nextLvExp <= currLvExp) return 100;
        long total = nextLvExp - currLvExp;
        long current = currExp - currLvExp;
        long progress = (current * 100) / total;
        return (int) Math.max(0, Math.min(100, progress));
    }

    private int getAgeFromBirthday(long birthTimestamp) {
        // Same rule as calculateAge.
        if (birthTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // A different calendar year shows the full date. Within the same year, the day-of-year
        // difference decides: 0 shows the time of day, 1 shows "yesterday", and any other value,
        // including a negative one for later dates, shows month-day. So 31 December seen on 1
        // January takes the year branch.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayOfYearDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayOfYearDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private static long getMinuteCharge(int durationSeconds, int priceFen) {
        if (durationSeconds <= 0 || priceFen <= 0) return 0;
        // 向上取整计算分钟数
        int minutes = (durationSeconds + 59) / 60;
        // For example, 61 seconds bill as 2 minutes, giving 2 * priceFen. The multiply is done in
        // long.
        return (long) minutes * priceFen;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // signs[month - 1] is the sign in effect at the start of that month, so January maps to
        // Capricorn. On or after the cutoff day the index moves to the next sign, and % 12 wraps
        // December 22 onward back to Capricorn. For example, 3/21 gives index 3, Aries. The day is
        // not range-checked.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    private String resolveSexLabel(String sex) {
        // The constant is the receiver, so a null sex falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int parseSafeInt(String input) {
        // Null, blank and non-numeric input all give 1, so a caller cannot tell them apart from a
        // real 1. Surrounding whitespace is trimmed before parsing.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatCommentCount(int count) {
        // Unlike formatVisitorCount, zero or a negative count gives an empty string instead of
        // "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private static int resolveClosenessLevel(int score) {
        // The level is the number of thresholds reached in order, stopping at the first one
        // missed. A score of 300 passes 10, 97 and 206 but fails 520, giving 3. A score of 1314 or
        // more gives 5.
        int[] thresholds = {10, 97, 206, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * True only when totalCount is positive and currentSize has not yet reached it; an unknown
     * total of 0 gives false.
     */
    protected boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }
}
