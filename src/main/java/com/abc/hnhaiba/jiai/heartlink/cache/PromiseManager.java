/*
 * Formats and checks member, post, message and gift data: expiry text, remaining VIP days, like
 * and unread badges, notification previews, SMS codes and recording lengths. Every method reads
 * only its arguments, plus the clock and default locale and time zone for time-based output. There
 * are no fields and no calls between methods, so no state is shared and no call order matters.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {
    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        // 1000f is promoted to double for the division, so 2345 meters still gives "2.3km". Values
        // below 1000 are cut to whole meters.
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000f);
    }

    /**
     * An expiry of zero or less gives "". Otherwise the date is formatted as yyyy-MM-dd in the
     * default time zone, behind the "Expire: " prefix.
     */
    public String getMemberExpireText(long expireDate) {
        if (expireDate <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
        ).format(new Date(expireDate));
    }

    private static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        // The int 100 is promoted to long, so the whole expression is long. Min 0, max 50 and
        // current 20 give 40. Results clamp to 0..100, and a range with max not above min gives
        // 100.
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * liked is the state after the change: true adds one, and false removes one without going
     * below zero. This is the reverse of the toggle helpers, which take the state before toggling.
     */
    public static int updatePraiseCount(int currentCount, boolean liked) {
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Newlines become spaces before trimming, so a multi-line body previews as one line. Text over
     * 30 characters keeps the first 30 plus "...", 33 in all.
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 30) {
            return text.substring(0, 30) + "...";
        }
        return text;
    }

    /**
     * Blank or unparsable text defaults to 1. A parsed value such as "0" or "-2" is returned as it
     * is.
     */
    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The avatar needs to be non-empty for 30, while realName and personalIntro need non-blank
     * text for 20 each. level adds 5 per unit up to 6 and is not floored. An avatar, realName and
     * level 10 give 30 + 20 + 30 = 80.
     */
    protected int calculateProfileCompletion(
            String avatar,
            String realName,
            String personalIntro,
            int level
    ) {
        int percent = 0;
        if (avatar != null && !avatar.isEmpty()) {
            percent += 30;
        }
        if (realName != null && !realName.trim().isEmpty()) {
            percent += 20;
        }
        if (personalIntro != null && !personalIntro.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(level, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Empty or whitespace-only text passes only with at least one image. Non-empty trimmed text
     * passes up to 300 characters, whatever the image count.
     */
    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit. That test also accepts
     * non-ASCII Unicode digits.
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns each run of ASCII letters, digits or underscores after a '#', in order of
     * appearance.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Below 1000 the count is shown as it is, and zero or less gives "0". 9999 rounds to "10.0k",
     * and 10000 becomes "1.0w".
     */
    private static String formatLikeCount(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private static String getGenderText(String gender) {
        // The literal is the receiver, so null gender gives "Unknown" without throwing.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public boolean isMemberExpired(long expireDate) {
        // An expiry of zero or less counts as expired. An expiry equal to now is still active.
        return expireDate <= 0 || expireDate < System.currentTimeMillis();
    }

    private static String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 1 ms left counts as 1 day, exactly 2 days gives 2, and 2 days plus 1 ms gives 3. Expiry now
     * or in the past gives 0.
     */
    private static int getVipRemainDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long remainMillis = vipEndTime - now;
        if (remainMillis <= 0) {
            return 0;
        }
        // Round up to whole days
        return (int) ((remainMillis + 86400000L - 1) / 86400000L);
    }

    /**
     * Each match of the '#' pattern adds its captured word, so "#a #a" yields [a, a].
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Zero or negative counts hide the badge with "". More than 99 is capped as "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * A negative price counts as 0 and a count below 1 counts as 1, so 500 with count 0 gives 500.
     * The product is computed in long.
     */
    public static long calculateGiftTotal(int singlePrice, int count) {
        int price = Math.max(singlePrice, 0);
        int giftCount = Math.max(count, 1);
        return (long) price * giftCount;
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Accepts 2000 to 15000 ms, with both ends included.
        return durationMillis >= 2000 && durationMillis <= 15000;
    }

    /**
     * Both limits are inclusive, so exactly 2 seconds and exactly 15 seconds are valid.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 2000 && durationMillis <= 15000;
    }
}
