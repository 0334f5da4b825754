/*
 * Stand-alone display and validation helpers for moments, profiles, chat previews, membership
 * expiry, voice recordings and paging. The class has no fields and no method calls another. The
 * time-based methods read the current clock. Dates are formatted in the default locale and time
 * zone.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CoupleValidator {
    private static String formatMomentPublishTime(long publishTime) {
        Calendar nowCal = Calendar.getInstance();
        Calendar pubCal = Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        // Any year other than the current one, past or future, gets the full date, so a post from
        // 31 December viewed on 1 January lands here rather than on "yesterday".
        if (nowCal.get(Calendar.YEAR) != pubCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(pubCal.getTime());
        }
        // Within the year, the same day shows the time, one day earlier shows "yesterday", and any
        // other difference, including a negative one, shows month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - pubCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(pubCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(pubCal.getTime());
    }

    private int getImageGridSpan(int imageCount) {
        // Zero or one image gives span 1; two or four give span 2; every other count, including 3
        // and 5, gives span 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Truncated whole metres below 1000 ("850m"), one-decimal kilometres from 1000 up
        // ("1.2km").
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public static int calculateProfileCompletion(String nickName, String avatar,
                                                 String signature, int photoCount) {
        int completion = 0;
        // The nickname is not trimmed, so whitespace alone still earns 30 points, unlike avatar
        // and signature.
        if (nickName != null && !nickName.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        // Photos are capped at 6, worth 5 points each; a negative count lowers the total.
        completion += Math.min(photoCount, 6) * 5;
        // With all three fields and six or more photos the score is 100.
        return Math.min(completion, 100);
    }

    public static int getInfoCompleteness(String nickName, String avatar,
                                          String signature, int photoCount) {
        int completeness = 0;
        if (nickName != null && !nickName.isEmpty()) completeness += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 20;
        if (signature != null && !signature.trim().isEmpty()) completeness += 20;
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    public static boolean isVipExpired(long expireTime) {
        // Non-positive expiry times count as expired, as do times already past.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) return "";
        // Newlines become spaces, then previews over 18 characters are cut to 18 and followed by
        // "...".
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 18) {
            return digest.substring(0, 18) + "...";
        }
        return digest;
    }

    public String formatVipExpireDate(long timestamp) {
        // Non-positive timestamps give an empty string instead of a date.
        if (timestamp <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String getOnlineStatusText(long lastLoginTime) {
        // Elapsed minutes are rounded down, and a future lastLoginTime gives a negative value and
        // so "Online"; e.g. 150 minutes gives "Active 2 h ago", and from 1440 minutes on the
        // result is "Offline".
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60) return "Active " + diffMinutes / 60 + " h ago";
        return "Offline";
    }

    public String[] parseHashTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // Captures the letters, digits and underscores after each '#', without the '#', so
        // "#fun-day" yields "fun"; tags come back in text order with duplicates kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(momentContent);
        while (m.find()) tagList.add(m.group(1));
        return tagList.toArray(new String[0]);
    }

    public boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive: 2000 to 60000 ms.
        return durationMs >= 2000 && durationMs <= 60000;
    }

    public static boolean checkRecordDuration(long recordTime) {
        // Inclusive range of 2000 to 30000.
        long min = 2000L; long max = 30000L;
        return recordTime >= min && recordTime <= max;
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are clamped to 0 before adding, e.g. (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean isBalanceEnough(long balance, int price, int num) {
        // Casting price to long before multiplying keeps a total such as 100000 * 100000 from
        // overflowing int.
        return balance >= (long) price * num;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: (170, 60)
        // gives "170cm / 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder tagText = new StringBuilder();
        int tagCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (tagCount > 0) tagText.append(" | ");
            tagText.append(tag.trim());
            tagCount++;
            // Stops after four non-blank, trimmed tags joined with " | "; null or blank entries
            // are skipped and not counted.
            if (tagCount >= 4) break;
        }
        return tagText.toString();
    }

    private static int parseSafeInt(String value) {
        // Null, blank or non-numeric input gives 0 instead of an exception.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
