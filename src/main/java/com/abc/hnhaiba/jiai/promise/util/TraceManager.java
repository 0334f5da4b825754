/*
 * Helpers for feed and VIP screens: pulling hashtags from text, deciding when a VIP reminder is
 * due, profile completion, height and weight text, post checks, closeness levels, zodiac names,
 * time, distance and count labels, paging offsets, discounted prices, call charges and duration
 * checks. No fields are kept, and no method calls another. Methods that compare with now read the
 * system clock on each call; date text uses the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is the run of ASCII letters, digits or underscores right after "#": "#a_b and #c!"
        // gives ["a_b", "c"]. A lone "#" adds nothing, and repeated tags are kept in order.
        Pattern hashPattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = hashPattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean needShowVipDialog(long lastExpireTime) {
        long remainMs = lastExpireTime - System.currentTimeMillis();
        long oneDayMs = 24L * 60L * 60L * 1000L;
        long threshold = 7L * oneDayMs;
        // True only when expiry lies ahead by at most seven days, inclusive; an expiry already
        // past, or more than seven days away, gives false.
        return remainMs > 0 && remainMs <= threshold;
    }

    public static int calculateProfileCompletion(String nickName, String avatarUrl, String introduction, int actualCount) {
        int score = 0;
        // Here the avatar comes second and the introduction third, and each blank one scores 0.
        // The nickname is not trimmed, so whitespace alone still earns 30.
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (introduction != null && !introduction.trim().isEmpty()) score += 20;
        // Example: nickname and avatar set with 3 photos gives 30 + 20 + 15 = 65.
        score += Math.min(actualCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) {
            stringBuilder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator is written only after a height, so (0, 55) gives "55kg".
            if (stringBuilder.length() > 0) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }

    public boolean checkPostContent(String topicContent, int propCount) {
        String safeContent = (topicContent == null) ? "" : topicContent.trim();
        if (safeContent.isEmpty()) {
            // Null or blank text passes only when propCount is positive. Otherwise the trimmed
            // text passes at up to 300 chars, whatever propCount is.
            return propCount > 0;
        }
        return safeContent.length() <= 300;
    }

    public int resolveClosenessLevel(int affectionValue) {
        int[] thresholds = {10, 97, 289, 520, 1314};
        int level = 0;
        // The loop bound matches the 5 thresholds, so levels run 0 to 5. Example: 300 passes 10,
        // 97 and 289 but misses 520, giving 3.
        for (int i = 0; i < 5; i++) {
            if (affectionValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiacNames = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Month 6, day 21 is below cutoff 22 and gives index 5, Gemini; day 22 gives index 6,
        // Cancer.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;
        return zodiacNames[index % 12];
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long oneDayMs = 24L * 60L * 60L * 1000L;
        long oneHourMs = 60L * 60L * 1000L;
        // A future timestamp makes diff negative and gives "just now". 150 minutes gives "2 h
        // ago", and a day or more shows "MM/dd HH:mm".
        if (diff < 60L * 1000L) {
            return "just now";
        } else if (diff < oneHourMs) {
            return (diff / (60L * 1000L)) + " min ago";
        } else if (diff < oneDayMs) {
            return (diff / oneHourMs) + " h ago";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are clamped to 0 first: (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // 999.9 is truncated to "999m"; 2345 gives "2.3km".
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String formatCallDuration(int totalSeconds) {
        int safeTotalSeconds = Math.max(totalSeconds, 0);
        int hours = safeTotalSeconds / 3600;
        int minutes = (safeTotalSeconds % 3600) / 60;
        int seconds = safeTotalSeconds % 60;
        // 59 s gives "00:59", and 3600 s moves into the hour form as "1:00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0 through 100 and integer division truncates: (199, 85) gives
        // 16915 / 100 = 169, and 120 percent is treated as 100.
        int rate = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * rate / 100;
    }

    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private String formatCommentCount(int commentsCount) {
        if (commentsCount <= 0) {
            // Zero or negative counts show "0" here rather than an empty string; 1234 gives
            // "1.2k".
            return "0";
        }
        if (commentsCount < 1000) {
            return String.valueOf(commentsCount);
        }
        if (commentsCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentsCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentsCount / 10000f);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 1 gives "VIP", level 2 "SVIP" and level 3 "SVIP3".
        return "SVIP" + vipLevel;
    }

    private String getPostTimeText(long timestamp) {
        Calendar today = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        final String yearFormat;
        SimpleDateFormat dateFormat;
        // The year is compared first, so a date from the previous year always shows "yyyy-MM-dd".
        if (today.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            yearFormat = "yyyy-MM-dd";
            dateFormat = new SimpleDateFormat(yearFormat, Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return dateFormat.format(postTime.getTime());
        }
    }

    protected long getMinuteCharge(int durationSeconds, int vipPriceMinute) {
        if (durationSeconds <= 0 || vipPriceMinute <= 0) {
            return 0L;
        }
        // Started minutes are rounded up, so 61 s with price 3 gives 2 * 3 = 6; the long cast
        // keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * vipPriceMinute;
    }

    private static boolean isVoiceDurationValid(long millis) {
        // Accepts 2 s to 15 s inclusive.
        return millis >= 2000L && millis <= 15000L;
    }

    public boolean checkRecordDuration(long millis) {
        // Accepts 1 s to 60 s inclusive.
        return millis >= 1000L && millis <= 60000L;
    }
}
