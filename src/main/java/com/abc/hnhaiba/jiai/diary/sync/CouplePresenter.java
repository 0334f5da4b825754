/*
 * Helpers for posts and chat: topic tag extraction, nickname and phone handling, call duration and
 * count text, chat ids, paging, time dividers and greeting limits. The class has no fields, so
 * results come only from the arguments; the greeting checks and the last-active label also read
 * the system clock. No call depends on an earlier one.
 */
package com.abc.hnhaiba.jiai.diary.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CouplePresenter {

    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Finds each "#" followed by ASCII letters, digits or underscores and keeps the text
        // without the "#", in order and with duplicates: "#trip and #trip_2!" gives ["trip",
        // "trip_2"]. Any other character ends a tag.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // The trimmed nickname must have 1 to 20 ASCII letters, digits or underscores, so inner
        // spaces fail.
        String value = nickname.trim();
        return value.length() >= 1
                && value.length() <= 20
                && value.matches("[A-Za-z0-9_]+");
    }

    public int parseGiftCount(String countText) {
        // Blank or unparseable text falls back to one gift, but parsed values are not bounded, so
        // "0" or "-3" pass through.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public String formatCallDuration(int seconds) {
        // Negative seconds count as 0: 59 gives "00:59", and 3600 gives "1:00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainingSeconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }

    public String getPrivateChatId(String currentUserId, String partnerId) {
        if (currentUserId == null || partnerId == null) {
            return "";
        }
        // Ordering the ids lexicographically gives the same id from either side: ("u2", "u1")
        // gives "u1-u2".
        return currentUserId.compareTo(partnerId) < 0
                ? currentUserId + "-" + partnerId
                : partnerId + "-" + currentUserId;
    }

    public static int updatePraiseCount(int currentCount, boolean nextPraised) {
        // Unliking never takes the count below 0.
        return nextPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so the offset never moves backward.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getPraiseText(int count) {
        // With one decimal under Locale.US, 1500 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A divider goes in when the gap is over three minutes (180000 ms) in either direction;
        // exactly three minutes gets none.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    public static boolean canSendGreeting(long lastGreetingTime, int todaySendCount) {
        // Allows at most 10 greetings a day, spaced at least 10 seconds apart.
        if (todaySendCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 10 * 1000;
    }

    public String maskPhoneNumber(String phone) {
        // Null or text shorter than 7 characters comes back unchanged. Otherwise the first 3 and
        // last 4 characters are kept: "13812345678" gives "138****5678", and "1234567" gives
        // "123****4567".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String getLastMessageDigest(String lastMessageContent) {
        if (lastMessageContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, and anything over 12 characters is cut to 12
        // plus "...".
        String normalized = lastMessageContent.replace("\n", " ").trim();
        return normalized.length() > 12 ? normalized.substring(0, 12) + "..." : normalized;
    }

    public boolean checkRecordDuration(long durationMs) {
        // Allows recordings from 2 to 30 seconds, both ends included.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength turns truncation off; otherwise "abcdefgh" with 5 gives
        // "abcde...", three characters longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        return count > 99 ? "99+" : String.valueOf(count);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Allows at most 5 greetings a day, spaced at least one minute apart.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    private String formatLastActiveTime(long lastActiveTime) {
        // Counts whole minutes: under 5 gives "Online", under 60 minutes, under 1440 hours, and
        // anything older "Offline".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 1440) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatFansCount(int count) {
        // Unlike formatLikeCount, zero or negative gives an empty string rather than "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int getImageGridSpan(int imageCount) {
        // Zero or negative counts give 1 column; 2 and 4 give 2, and the rest give 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
