/*
 * Bundles stateless rules for posts, greetings, membership and gifts with display formatters for
 * durations, distances, post times, tags and VIP badges. Each method works only from its arguments
 * and, for time-based checks, from the current system clock or Calendar; none calls another. Level
 * methods compare against fixed ascending thresholds held inside each method. String.format calls
 * use Locale.US.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryController {

    public static int calculateDiscountPrice(int originPrice, int discountPercent) {
        // The percent is clamped to 0..100 and taken as the share of the price that remains, and
        // integer division truncates; 199 at 80 gives 159.
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    private static String formatCallDuration(int duration) {
        // Negative durations become zero, and hours are shown only when nonzero, so 65 gives
        // "01:05".
        int safeDuration = Math.max(duration, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // A day on or after the cutoff moves to the next sign. Index 12, reached in late December,
        // wraps to Capricorn.
        if (day >= days[index]) {
            index = month;
        }

        return constellations[index % 12];
    }

    private static boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // Matches an 11-digit string whose first digit is 1 and whose second is 3 to 9. Anything
        // else fails, including spaces or a leading plus.
        return mobile.matches("1[3-9]\\d{9}");
    }

    protected String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces, and anything over 21 characters is cut to 21 plus "...".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 21) {
            return cleaned;
        }
        return cleaned.substring(0, 21) + "...";
    }

    public static boolean checkPostContent(String content, int imageCount) {
        // Null content is treated as empty text.
        if (content == null) {
            content = "";
        }
        content = content.trim();
        // A post with no text is allowed only with at least one image. Non-empty text of up to 300
        // characters after trimming passes whatever the image count.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        if (content.length() > 300) {
            return false;
        }
        return true;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further greetings regardless of time. Below that, at least
        // 60 seconds must have passed since the last one.
        if (greetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000L;
    }

    protected boolean checkSmsCode(String code) {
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

    public String getDistanceText(double distanceMeters) {
        // A negative distance gives an empty string. Under 1000, the meters are truncated;
        // otherwise kilometers are shown with one decimal, so 2345 gives "2.3km".
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        double distanceKm = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", distanceKm);
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A different calendar year shows the full date, even for the previous day across a year
        // change.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        // Within the same year, a difference of 0 shows the time and 1 gives "yesterday". Any
        // other difference, including a future day, shows month and day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (daysDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the "sys_" prefix or the exact id "10000".
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    protected String getMessageTypeLabel(int type) {
        // Unknown types give an empty label.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        long leftMillis = expireTime - now;
        // True only while the membership is still active and at most 7 days remain; an expired
        // membership returns false.
        return leftMillis > 0 && leftMillis <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static int resolveClosenessLevel(int closenessValue) {
        // Counts the ascending thresholds met before the first miss: 54 and 294 both give 2, and
        // 295 gives 3.
        int[] levelThresholds = {10, 54, 295, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (closenessValue >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static String joinProfileTags(String[] tags) {
        // A null or empty array gives an empty string.
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped and do not count toward the limit. At most 4 trimmed tags
            // are joined with ", ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getIntimacyLevel(int intimacyValue) {
        // Uses the same counting with its own thresholds: 57 gives 2 and 56 gives 1.
        int[] thresholds = {10, 57, 279, 520, 1314};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private static boolean isMemberExpired(long endTime) {
        // A non-positive end time counts as expired. An end time exactly equal to now is still
        // active.
        if (endTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return endTime < now;
    }

    private int calculateVipLeftDays(long endTime) {
        long now = System.currentTimeMillis();
        long leftMillis = endTime - now;
        // Zero or negative remaining time gives 0 days; one and a half days remaining gives 2.
        if (leftMillis <= 0) {
            return 0;
        }
        // 不足一天按一天计
        return (int) ((leftMillis + 86399999L) / 86400000L);
    }

    protected String resolveVipBadge(int vipClass) {
        // Non-positive classes get no badge. Class 1 is "VIP", class 2 is "SVIP", and higher
        // classes append the number, so 3 gives "SVIP3".
        if (vipClass <= 0) {
            return "";
        }
        if (vipClass == 1) {
            return "VIP";
        }
        if (vipClass == 2) {
            return "SVIP";
        }
        return "SVIP" + vipClass;
    }

    protected boolean canAffordGift(long balance, int unitPrice, int count) {
        // Multiplying in long keeps the cost from overflowing int. A balance equal to the cost is
        // enough.
        long cost = (long) unitPrice * count;
        return balance >= cost;
    }

}
