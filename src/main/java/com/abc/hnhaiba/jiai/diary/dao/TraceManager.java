/*
 * Checks and formatting helpers for greetings, posts, profiles and chats: rate and time-window
 * checks against the system clock, one shared ID for a pair of users, topic-tag extraction and
 * nickname rules, and display text for distances, counts, durations and body measures. There are
 * no fields, so the methods share no state and need no call order.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    /**
     * Blocks further greetings once 20 went out today; otherwise ten seconds must have passed
     * since the last one.
     */
    private boolean canSendGreeting(long lastGreetingTime, int todayGreetCount) {
        if (todayGreetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10 * 1000;
    }

    public static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar todayCalendar = Calendar.getInstance();
        Calendar birthdayCalendar = Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthdayTime);

        int age = todayCalendar.get(Calendar.YEAR) - birthdayCalendar.get(Calendar.YEAR);
        // Takes off a year while this year's month and day are still before the birthday's.
        if (todayCalendar.get(Calendar.MONTH) < birthdayCalendar.get(Calendar.MONTH)
                || (todayCalendar.get(Calendar.MONTH) == birthdayCalendar.get(Calendar.MONTH)
                && todayCalendar.get(Calendar.DAY_OF_MONTH) < birthdayCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Gives empty text at zero and caps the count at "99+" above 99.
     */
    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * Empty text passes only with at least one image; otherwise the trimmed text may hold at most
     * 200 characters.
     */
    private static boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * Orders the two IDs by String.compareTo so both users derive the same ID: ("b", "a") and
     * ("a", "b") both give "a_b". A null on either side gives an empty string.
     */
    protected String getPrivateChatId(String myUserId, String otherUserId) {
        if (myUserId == null || otherUserId == null) return "";
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_" + otherUserId;
        }
        return otherUserId + "_" + myUserId;
    }

    /**
     * Below 1000 the meters are truncated, so 999.9 gives "999m"; from 1000 up it shows kilometers
     * with one decimal, so 1500 gives "1.5km". Negative distances give an empty string.
     */
    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Each part appears only when positive, with " / " between them only when both are present:
     * 170 and 60 give "170cm / 60kg", and 0 and 60 give "60kg".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder hwText = new StringBuilder();
        if (height > 0) {
            hwText.append(height).append("cm");
        }
        if (weight > 0) {
            if (hwText.length() > 0) {
                hwText.append(" / ");
            }
            hwText.append(weight).append("kg");
        }
        return hwText.toString();
    }

    /**
     * Null, blank or unparseable text falls back to level 1; parsed values, including 0 and
     * negatives, pass through.
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        long minute = (seconds + 59) / 60;
        return minute * pricePerMinute;
    }

    private static boolean canRecallMessage(long msgSendTime) {
        if (msgSendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - msgSendTime <= 3 * 60 * 1000;
    }

    /**
     * Hours appear only when present: 3725 gives "1:02:05" and 65 gives "01:05".
     */
    private String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired; a time equal to now does not, because the test
        // is strictly before.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Counts the thresholds reached, so the level runs from 0 to 5: 60 points pass 10 and 50,
     * giving 2.
     */
    private static int resolveClosenessLevel(int points) {
        int level = 0;
        int[] thresholds = {10, 50, 241, 520, 1314};
        for (int threshold : thresholds) {
            if (points >= threshold) {
                level++;
            }
        }
        return level;
    }

    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // A tag is the run of ASCII letters, digits and underscores after "#": "#a #b_1 #c-d"
        // gives a, b_1 and c. Order and duplicates are kept, and text without tags gives an empty
        // array.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * After trimming, a nickname needs 2 to 16 characters, all ASCII letters, digits or
     * underscores, so inner spaces fail the pattern.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateProfileCompletion(String avatarUrl, String userName, String signature, int photoCount) {
        int completion = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) completion += 30;
        if (userName != null && !userName.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * True when the last page came back full.
     */
    public static boolean canLoadMore(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }
}
