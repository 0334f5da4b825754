/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or yes/no
 * checks for chat, profile, gift and moment screens. The class has no fields, and no method calls
 * another, so each method can be called alone and in any order. The activity-status methods and
 * calculateAge read the system clock. getMemberExpireText and calculateAge also use the default
 * time zone, so the same input can give different output over time or between devices.
 */
package com.abc.hnhaiba.jiai.trace.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryManager {
    /**
     * Returns the input unchanged, null included, when there is nothing to resize. Otherwise it
     * appends one query parameter, joined with "&" if the URL already contains a "?", so "a.jpg"
     * at width 200 becomes "a.jpg?x-oss-process=image/resize,w_200".
     */
    private String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";
        // OSS-style image resize parameter
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    public String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) {
            return "";
        }
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between calls. The date follows the default time zone, so the shown day can differ
        // between devices for the same instant.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireAt));
    }

    /**
     * Negative input is clamped to zero. Hours appear only when nonzero and are not zero-padded,
     * so 3725 gives "1:02:05" while 65 gives "01:05".
     */
    protected String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Ordering the ids with String.compareTo makes both users get the same key whichever side
     * calls. The comparison goes by character, not by number, so "u2" and "u10" give "u10_u2"
     * either way. A null id yields an empty key.
     */
    private static String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        return userId.compareTo(targetId) < 0
                ? userId + "_" + targetId
                : targetId + "_" + userId;
    }

    public long getGiftCoinCost(int giftAmount, int perGiftCoin) {
        int safeAmount = Math.max(giftAmount, 0);
        int safePrice = Math.max(perGiftCoin, 1);
        // Widening to long before multiplying keeps large amounts from overflowing int. A price
        // below 1 counts as 1, so (3, 0) costs 3.
        return (long) safeAmount * safePrice;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates, so 299 seconds counts as 4 minutes. A lastActiveTime in the
        // future gives a negative difference and reads as "Online". 90 minutes gives "Active 1 h
        // ago", and 24 hours or more gives "Offline".
        long diffInMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffInMinutes < 5) return "Online";
        if (diffInMinutes < 60) return "Active " + diffInMinutes + " min ago";
        if (diffInMinutes < 24 * 60) return "Active " + (diffInMinutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Counts whole years and subtracts one if this year's month and day are before the birth
     * month and day. A future birthday is clamped to 0.
     */
    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }

        // Both calendars use the default time zone, so the birth month and day are read in that
        // zone.
        Calendar today = Calendar.getInstance();
        Calendar birthDay = Calendar.getInstance();
        birthDay.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDay.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDay.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }

        // Distances under one kilometre are truncated, not rounded, so 999.9 shows "999m". From
        // 1000 on, the value shows in kilometres with one decimal, so 1540 shows "1.5km".
        if (meters < 1000) {
            return (int) meters + "m";
        }

        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    protected boolean isValidVerifyCode(String code) {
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

    /**
     * Null or whitespace-only text passes only with at least one image. Non-blank text passes when
     * it is at most 200 characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        } else {
            return safeContent.length() <= 200;
        }
    }

    /**
     * Uses the same bands as formatLastActiveTime, but "Online" covers only the first three
     * minutes; 45 minutes gives "Active 45 min ago".
     */
    public String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message stays on one line. Text
        // longer than 22 characters is cut to 22 plus "...", which makes 25 characters at most.
        String cleanContent = content.replace("\n", " ").trim();
        int maxLen = 22;
        if (cleanContent.length() > maxLen) {
            return cleanContent.substring(0, maxLen) + "...";
        }
        return cleanContent;
    }

    /**
     * Follows the same null, empty and width rules as buildThumbnailUrl but appends an imageView2
     * width instead, so "a.jpg?x=1" at width 300 becomes "a.jpg?x=1&imageView2/2/w/300".
     */
    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) {
            return url;
        }
        String param = url.contains("?") ? "&" : "?";
        return url + param + "imageView2/2/w/" + targetWidth;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other value gives an empty string.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * A month count of zero or below returns "0" instead of dividing. Otherwise it uses float
     * division rounded to one decimal, so 7 gifts over 3 months gives "2.3".
     */
    public String calculateMonthlyAverage(int totalGifts, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float avg = (float) totalGifts / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        // The pattern is compiled on every call. Group 1 leaves out the '#', and a tag ends at the
        // first character that is not a letter, digit or underscore. So "#a #b_1 #c-d" yields a,
        // b_1, c, in text order, with duplicates kept.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Zero or below has no name, levels 1 and 2 have fixed names, and from 3 up the number is
     * appended, so 3 gives "SVIP3".
     */
    private static String getVipLevelName(int vipLevel) {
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

    /**
     * Negative input gives "". Below 1000 the meters are truncated, so 12.7 gives "12m"; from 1000
     * the value shows in kilometres with one decimal.
     */
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        double km = distanceMeters / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Both bounds are inclusive milliseconds: 1000 and 60000 pass, 999 and 60001 fail.
     */
    private boolean checkRecordDuration(long recordTime) {
        final long MIN_VOICE_DURATION = 1000;
        final long MAX_VOICE_DURATION = 60000;
        return recordTime >= MIN_VOICE_DURATION && recordTime <= MAX_VOICE_DURATION;
    }

    /**
     * Counts of zero or one use one column, exactly 2 or 4 use two, and 3 or any count of 5 and up
     * use three.
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
