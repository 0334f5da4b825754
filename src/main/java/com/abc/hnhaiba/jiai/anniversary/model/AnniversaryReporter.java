/*
 * Supplies formatting and rule checks for messages, users and posts: badge and VIP labels, message
 * previews, durations, intimacy levels, chat ids, nickname rules and limits on greetings and voice
 * clips. The class holds no fields, so methods are independent; those that compare against
 * System.currentTimeMillis give results that change with the moment of the call.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {
    
    /**
     * A non-positive previous time always shows the time; otherwise a gap of more than ten minutes
     * in either direction does.
     */
    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        final long TEN_MINUTES_MS = 10 * 60 * 1000L;
        return Math.abs(currentMessageTime - lastMessageTime) > TEN_MINUTES_MS;
    }
    
    /**
     * Hides the badge for zero or less and caps it at "999+" above 999.
     */
    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }
    
    /**
     * A conversation counts as a system one when its id starts with "official_" or equals "8888";
     * null or empty ids never do.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Levels 1 and 2 have fixed names; higher levels append the number, so 4 gives "SVIP4".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }
    
    /**
     * Keeps the first three and last four characters around four asterisks; null or fewer than
     * seven characters come back as given.
     */
    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * After trimming, the name needs 2 to 16 characters, each an ASCII letter, digit or
     * underscore: " ab " passes, "a" and "a b" fail.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Counts thresholds the score reaches, stopping at the first one it misses, so the level runs
     * 0 to 5: 300 passes 10, 75 and 294 but not 520, giving 3.
     */
    public static int getIntimacyLevel(int intimacyScore) {
        final int[] LEVEL_THRESHOLDS = {10, 75, 294, 520, 1314};
        int index = 0;
        while (index < LEVEL_THRESHOLDS.length && intimacyScore >= LEVEL_THRESHOLDS[index]) {
            index++;
        }
        return index;
    }
    
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One year less while this year's birth month and day are still ahead; a future birth date
        // is clamped to 0.
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    
    /**
     * Types 1 to 5 map to bracketed placeholders; every other type gives "".
     */
    protected String resolveMessageDigest(int messageType) {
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
     * Rounds up to whole days: adding 86399999 before dividing by 86400000 makes 1 ms left count
     * as 1 day and one day plus 1 ms as 2; expired gives 0.
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        return (int) ((leftMs + 86399999) / 86400000);
    }
    
    /**
     * Negative input counts as 0, and hours appear only when nonzero: 65 gives "01:05", 3725 gives
     * "1:02:05".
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

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        } else if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * Both ends are inclusive, so exactly 2000 and 60000 ms pass.
     */
    public static boolean isVoiceDurationValid(long durationMs) {
        final long MIN_VOICE_DURATION_MS = 2 * 1000L;
        final long MAX_VOICE_DURATION_MS = 60 * 1000L;
        return durationMs >= MIN_VOICE_DURATION_MS && durationMs <= MAX_VOICE_DURATION_MS;
    }

    /**
     * Puts the smaller id first by String.compareTo so both users derive the same id: ("b","a")
     * and ("a","b") both give "a_b"; a null id gives "".
     */
    private static String getPrivateChatId(String myId, String otherId) {
        if (myId == null || otherId == null) return "";
        return myId.compareTo(otherId) < 0 ? myId + "_" + otherId : otherId + "_" + myId;
    }

    /**
     * Surrounding spaces are allowed, so " 12 " gives 12; blank, null or non-numeric text gives 0.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Newlines become spaces and the text is trimmed; over 20 characters keeps the first 20 plus
     * "...".
     */
    private static String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        return content.length() > 20 ? content.substring(0, 20) + "..." : content;
    }

    private boolean hasMoreData(int currentListSize, int totalSize) {
        return totalSize > 0 && currentListSize < totalSize;
    }

    /**
     * Text is trimmed first; empty text is valid only with at least one image, while non-empty
     * text must be at most 500 characters whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    /**
     * Refuses once 20 have been sent; below that, at least 10 seconds must have passed since the
     * last send.
     */
    public boolean canSendGreeting(long lastSendTime, int sentCount) {
        if (sentCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 10000;
    }
}
