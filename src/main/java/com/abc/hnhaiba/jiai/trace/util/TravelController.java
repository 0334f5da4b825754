/*
 * Extracts hashtags, computes level progress, discounted VIP prices and remaining VIP days, and
 * formats counts, durations, distances, dates, tags, zodiac signs and VIP level names for display,
 * plus a few limit checks. The class keeps no fields, and no method calls another. Time-based
 * methods read the system clock, the default time zone and the default locale.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {

    private static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        // find() walks successive matches and group(1) drops the '#', so "#trip #a-b" yields
        // ["trip", "a"] because the hyphen ends the tag.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // ===================== 等级进度 =====================
    private static int getLevelProgress(long exp, long currentLevel, long nextLevel) {
        if (nextLevel <= currentLevel) return 100;
        // Progress is the share of the current level span already covered: exp 150 between 100 and
        // 200 gives 50 * 100 / 100 = 50. The result is clamped to 0..100, and an empty or inverted
        // span reports 100.
        long percent = (exp - currentLevel) * 100L / (nextLevel - currentLevel);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Day-of-year is compared only after the years are known equal, so 1 means the previous
        // calendar day, not 24 hours ago.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static int getVipPackagePrice(int vipPrice, int discount) {
        int discountRate = Math.max(0, Math.min(100, discount));
        // The discount is clamped to 0..100 percent and integer division truncates: price 199 at
        // 85 gives 16915 / 100 = 169.
        return vipPrice * discountRate / 100;
    }

    protected String formatCallDuration(int seconds) {
        int totalSecond = Math.max(seconds, 0);
        int hour = totalSecond / 3600;
        int minute = (totalSecond % 3600) / 60;
        int second = totalSecond % 60;
        // Hours show only when non-zero: 3725 seconds gives "1:02:05" and 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        long day = 24 * 60 * 60 * 1000L;
        // Ceiling division: 25 hours left counts as 2 days.
        return (int) ((left + day - 1) / day);
    }

    private String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) tagText.append(", ");
            tagText.append(tag.trim());
            count++;
            // Blank and null tags are skipped without counting; joining stops after five kept
            // tags, separated by ", ".
            if (count >= 5) break;
        }
        return tagText.toString();
    }

    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /** 经验百分比 */
    public static int calculateExpPercent(long currentExp, long currentLevel, long nextLevel) {
        if (nextLevel <= currentLevel) return 100;
        long percent = (currentExp - currentLevel) * 100L / (nextLevel - currentLevel);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Below 1000 m the value is truncated, not rounded, so 999.9 gives "999m"; from 1000
            // on it is one decimal of a kilometre, so 1234 gives "1.2km".
            return (int) distanceMeters + "m";
        }
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    // ===================== 星座转换（day2 为各月星座分界日） =====================
    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] day2 = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // If the day is before the month's boundary in day2 the sign is signs[month - 1],
        // otherwise signs[month % 12]. March 20 gives Pisces, March 21 gives Aries, and December
        // 22 wraps to index 0, Capricorn.
        return signs[(day < day2[index] ? index : month) % 12];
    }

    protected boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        // Empty text needs at least one media item; otherwise up to 500 trimmed characters are
        // allowed.
        return text.length() <= 500;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3"; 0 and below give an empty string.
        return "SVIP" + vipLevel;
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // The recall window here is 300000 ms inclusive, and a non-positive send time never
        // qualifies.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private static boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Only the "system_" prefix or the exact id "10001" counts as official.
        return targetId.startsWith("system_") || "10001".equals(targetId);
    }

    public static boolean isBalanceEnough(long totalCoin, int costPerCall, int callMinutes) {
        // The cost is widened to long before multiplying, so costPerCall * callMinutes does not
        // wrap as an int.
        return totalCoin >= ((long) costPerCall * callMinutes);
    }

    public int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) {
            return 1;
        }
        if (itemCount == 2 || itemCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean isVoiceDurationValid(long duration) {
        // Milliseconds, inclusive: 2000 through 60000 pass.
        return duration >= 2 * 1000L && duration <= 60 * 1000L;
    }
}
