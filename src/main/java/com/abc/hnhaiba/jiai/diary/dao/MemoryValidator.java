/*
 * Turns raw profile, chat, billing and time values into display text or yes/no checks. No fields
 * are shared, so no call order matters. Each method reads only its arguments, plus the system
 * clock or the default Calendar for the time-based ones. Invalid or missing input gives an empty
 * string, zero, false or a fixed label rather than an exception. Fractional numbers use Locale.US
 * so the decimal mark is a dot, while date patterns follow the default locale.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    /**
     * Joins at most five trimmed, non-blank tags with " / ". Null or blank entries are skipped and
     * do not count toward the five, so {" a ", null, "", "b"} gives "a / b".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only before the second and later kept tags, so there is no
            // leading or trailing " / ".
            if (count > 0) {
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Charges whole minutes and rounds any started minute up. A non-positive duration or price
     * costs 0.
     */
    public static long getMinuteCharge(int durationSeconds, int priceCentsPerMinute) {
        if (durationSeconds <= 0 || priceCentsPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up: 61 s gives 120 / 60 = 2 minutes, and 60
        // s gives 1.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * priceCentsPerMinute;
    }

    /**
     * Under a minute gives "just now", under an hour gives whole minutes, and under a day gives
     * whole hours; older times show as MM-dd HH:mm. A future timestamp makes diff negative and so
     * shows "just now".
     */
    public String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Negative inputs count as 0: offset 20 with size 10 gives 30, and offset -5 with size 10
     * gives 10.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Refuses once the day's count reaches 20. Below that, it allows a greeting only when at least
     * 10 seconds have passed since the last one.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int dayCount) {
        if (dayCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Index month - 1 starts at the sign that ends in that month. For March 25 the index is 2, and
     * 25 >= 21 moves it to 3, "Aries"; March 10 stays at "Pisces".
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's cutoff moves to the next entry. The day itself is not
        // range-checked.
        if (day >= cutoffs[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Counts how many thresholds the value has reached, giving 0 to 5. A value of 300 passes 10,
     * 68 and 230 and stops at 520, so the level is 3.
     */
    private static int resolveClosenessLevel(int closenessValue) {
        int[] thresholds = {10, 68, 230, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closenessValue < threshold) break;
            level++;
        }
        return level;
    }

    /**
     * compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give "a:b". Equal
     * ids give the same single pairing.
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // 保证 A 和 B 的顺序固定，例如按字母排序
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Non-positive months give "0"; otherwise a float division rounded to one decimal, so 10 over
     * 4 gives "2.5".
     */
    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Uses the default time zone. A date in an earlier year always shows in full, even when it was
     * the previous day, for example Dec 31 viewed on Jan 1.
     */
    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The year check above makes the DAY_OF_YEAR subtraction meaningful. A future time in the
        // same year gives a negative value and falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) -
                post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天：显示小时和分钟，如 14:30
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    /**
     * Needs exactly six characters that are all Character.isDigit. That test also accepts digits
     * from non-Latin scripts.
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }

        return true;
    }

    /**
     * A non-positive time gives "", so no prefix is shown without a date.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }

    /**
     * Below 1 km the metres are truncated (999.9 gives "999m"); otherwise kilometres show with one
     * decimal (1540 gives "1.5km").
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Negative input counts as 0. 3725 s gives "1:02:05", and 75 s gives "01:15"; the hour field
     * appears only when it is non-zero.
     */
    public String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int leftSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, leftSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, leftSeconds);
    }

    /**
     * The trimmed text must be 1 to 12 ASCII letters, digits or underscores. Inner spaces fail the
     * pattern.
     */
    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 1 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Case-insensitive, and calling equalsIgnoreCase on the literal makes a null sex fall through
     * to "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Same thresholds as getChatTimeLabel, but anything a day or older uses "MM/dd HH:mm".
     */
    public static String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;

        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /**
     * Matches either the "official_" prefix or the exact id "10000".
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    /**
     * Both ends of the 1000 to 15000 range are accepted.
     */
    private static boolean isVoiceDurationValid(long duration) {
        return duration >= 1000 && duration <= 15000;
    }

    /**
     * Zero or one image gives 1 column, two or four give 2 so four form a square, and any other
     * count gives 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
