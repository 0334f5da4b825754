/*
 * Independent helpers for profile, chat and feed display: masking phone numbers, building
 * conversation keys that do not depend on argument order, scoring profile completeness, formatting
 * distance, presence and chat times, and parsing or checking user input. The class keeps no state.
 * Clock-based results come from System.currentTimeMillis or Calendar.getInstance at call time and
 * follow the default time zone and locale. Its number parsers return 1 on null, blank or
 * non-numeric text instead of throwing.
 */
package com.abc.hnhaiba.jiai.heartlink.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {

    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters around four stars. At exactly seven
        // characters nothing is hidden, because the stars are inserted between those two parts.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        // Ordering the ids lexicographically makes the key the same whichever id comes first: a
        // with b and b with a both give a_b.
        return uid1.compareTo(uid2) < 0 ? uid1 + "_" + uid2 : uid2 + "_" + uid1;
    }

    /**
     * The nickname adds 30 and the other two text fields 20 each, and photoCount is capped at 6,
     * giving at most 30. Example: all fields plus 4 gives 90.
     */
    private int getInfoCompleteness(String nickname, String gender, String birth, int photoCount) {
        int count = 0;
        if (nickname != null && !nickname.isEmpty()) count += 30;
        if (gender != null && !gender.trim().isEmpty()) count += 20;
        if (birth != null && !birth.trim().isEmpty()) count += 20;
        // A negative photoCount passes through min unchanged and lowers the score.
        count += Math.min(photoCount, 6) * 5;
        return Math.min(count, 100);
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Below a kilometre the metres are truncated, so 999.9 gives 999m. From 1000 the result is
        // kilometres with one decimal, so 1500 gives 1.5km.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most three days away. An expired time gives
        // false.
        return diff > 0 && diff <= 3L * 24 * 60 * 60 * 1000L;
    }

    public static String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60_000L;
        // The online window here is three minutes. Longer gaps are truncated to whole minutes or
        // hours.
        if (diffMinutes < 3L) return "Online";
        if (diffMinutes < 60L) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24L * 60L) return "Active " + (diffMinutes / 60L) + " h ago";
        return "Offline";
    }

    private String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming. Only text longer than 26 characters is cut, to
        // 26 characters plus three dots, so the result can reach 29 characters.
        String text = content.replace("\n", " ").trim();
        return text.length() > 26 ? text.substring(0, 26) + "..." : text;
    }

    private String trimMessagePreview(String message) {
        if (message == null) return "";
        String text = message.replace("\n", " ").trim();
        // Uses the same rule with an 18-character limit.
        return text.length() > 18 ? text.substring(0, 18) + "..." : text;
    }

    private static String calculateMonthlyAverage(int onlineDays, int monthsCount) {
        if (monthsCount <= 0) return "0";
        // Float division, then one decimal in the US locale: 10 days over 3 months gives 3.3.
        float average = (float) onlineDays / monthsCount;
        return String.format(Locale.US, "%.1f", average);
    }

    public int getIntimacyLevel(int value) {
        // Counts the thresholds the value meets, which gives levels 0 to 5. For example, 300 meets
        // 10, 89 and 287, giving level 3, and anything under 10 gives 0.
        int[] thresholds = {10, 89, 287, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value >= threshold) {
                level++;
            }
        }
        return level;
    }

    private static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60_000L) return "just now";
        if (diff < 60L * 60L * 1000L) return (diff / 60_000L) + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return (diff / 3_600_000L) + " h ago";
        // Uses the same buckets as the conversation time formatters, with month-day and time for
        // anything a day or older.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            // Invalid input returns the original URL unchanged, including null.
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "thumb=" + width;
    }

    private static int parseGiftCount(String giftCountText) {
        if (giftCountText == null || giftCountText.trim().isEmpty()) return 1;
        try {
            // Negative numbers parse as they are. Only null, blank or unparsable text falls back
            // to 1.
            return Integer.parseInt(giftCountText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static boolean checkPostContent(String content, int photoCount) {
        String text = content == null ? "" : content.trim();
        // A post with no text is accepted only with at least one photo. Otherwise trimmed text of
        // up to 500 characters passes, whatever the photo count.
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        return text.length() <= 500;
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int updatePraiseCount(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one when this year's birthday has not yet come, comparing the month first and
        // then the day. A birthday later than today gives a negative gap, which is clamped to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Twenty greetings block further sends regardless of time. Below that count, at least 30
        // seconds must have passed since the last greeting.
        if (greetCount >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }
}
