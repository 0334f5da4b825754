/*
 * Stateless helpers that turn counts, timestamps, durations, ids and user text into display
 * strings or yes/no checks for chat, profile and feed screens. Each method works only from its
 * arguments, and the time labels also read the current clock, so the methods share no state and
 * can be called in any order. Relative time labels switch to an absolute date format once a day
 * has passed, and numeric labels either cap or abbreviate large values.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {
    /**
     * Counts how many of the five thresholds the score reaches, giving a level from 0 to 5; e.g.
     * 300 reaches 10, 99 and 228, so the level is 3, and any negative score is level 0.
     */
    private int resolveClosenessLevel(int score) {
        int[] threshold = new int[]{10, 99, 228, 520, 1314};
        int level = 0;
        for (int i = 0; i < threshold.length; i++) {
            if (score >= threshold[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Buckets the age of the time: under a minute, then whole minutes, then whole hours, and past
     * a day the month, day and clock time in the default locale. Integer division floors, so 119
     * minutes reads "1 h ago"; a future time gives a negative diff and reads "just now".
     */
    private String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Null or empty ids are rejected first; after that, only ids with the "official_" prefix or
     * exactly equal to the fixed id count.
     */
    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "10001".equals(conversationId);
    }

    /**
     * Collects the word after each "#" (ASCII letters, digits, underscore) without the "#", in
     * text order and with duplicates kept; e.g. "#fun and #a_b!" gives ["fun", "a_b"]. Null or
     * empty input gives an empty array, not null.
     */
    public static String[] extractTopicTags(String content) {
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
     * matches() must cover the whole string, so this requires exactly eleven digits, starting with
     * 1 and then a digit from 3 to 9.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Cuts to maxLength characters and adds "...", so the result can be up to three characters
     * longer than maxLength; a maxLength of zero or less turns cutting off, and null becomes "".
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /**
     * Divides in float and prints one decimal in the US locale so the separator is always ".";
     * e.g. 10 over 3 gives "3.3". Zero or negative months return "0" instead of dividing.
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Values below 1000 print as they are, with negatives shown as 0; 1500 gives "1.5k" and
     * 2340000 gives "2.3m".
     */
    protected String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * The first message (lastTime zero or less) always shows a time; after that, a time is shown
     * only when the gap in either direction exceeds three minutes.
     */
    public boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Maps message type codes 1 to 5 to a bracketed placeholder; every other code yields an empty
     * string.
     */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Caps at "999+" for 1000 and up, and returns "" for zero or less so the badge can be hidden.
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 999 ? "999+" : String.valueOf(count);
    }

    /**
     * Keeps the first three and last four characters around a fixed mask; e.g. "13812345678" gives
     * "138****5678". Null or strings shorter than 7 come back unchanged.
     */
    protected String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    private boolean isValidVerifyCode(String code) {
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

    /**
     * Same as buildBadgeLabel but caps at "99+".
     */
    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * Same buckets as getChatTimeLabel, but past a day it shows only year, month and day.
     */
    protected String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) {
            return "just now";
        }
        if (diff < 3_600_000) {
            return (diff / 60_000) + " min ago";
        }
        if (diff < 86_400_000) {
            return (diff / 3_600_000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Length is taken after trimming; blank text is valid only with at least one image, otherwise
     * up to 300 characters are allowed whatever the image count.
     */
    private boolean checkPostContent(String text, int imageCount) {
        int length = text == null ? 0 : text.trim().length();
        if (length == 0) {
            return imageCount > 0;
        }
        return length <= 300;
    }

    /**
     * Null or empty ids are rejected; otherwise only the "system_" prefix or the fixed id match.
     */
    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Hours appear only when nonzero; e.g. 3725 gives "1:02:05", 65 gives "01:05" and negatives
     * give "00:00".
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Abbreviates by thousands up to 9999 and by ten-thousands ("w") beyond; e.g. 1234 gives
     * "1.2k" and 12345 gives "1.2w".
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * One column for zero or one image, two for 2 or 4 images so they form square rows, three for
     * all other counts.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
