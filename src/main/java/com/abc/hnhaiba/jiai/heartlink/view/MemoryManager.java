/*
 * Helpers for chat, moment and profile screens: formatting, URL building, conversation keys, and
 * rule checks for greetings, recalls and membership. The class has no fields and no calls between
 * methods. Time-based checks read the current clock, so their results can change between calls.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryManager {

    /**
     * "13812345678" becomes "138****5678". Input under 7 characters returns unchanged.
     */
    private static String formatDisplayPhone(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * A non-positive maxLength leaves the name whole, and null gives empty text.
     */
    public static String limitNicknameLength(String nickName, int maxLength) {
        if (nickName == null) {
            return "";
        }
        if (maxLength > 0 && nickName.length() > maxLength) {
            return nickName.substring(0, maxLength) + "...";
        }
        return nickName;
    }

    public boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Ids starting with "system_" or equal to "8888" are official. Null and empty ids are not.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Order and repeats are kept: "#a #b #a" gives {"a", "b", "a"}.
     */
    public static String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Types 1 to 5 map to bracketed placeholders. Others, including 0, give empty text.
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
     * No base gives empty text, and no member id returns the base as is. Otherwise "from=" is
     * joined by "&" when a query exists, so "x?a=1" with "7" gives "x?a=1&from=7".
     */
    protected String buildShareLink(String baseUrl, String memberId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (memberId == null || memberId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + memberId;
    }

    /**
     * 2 or 4 images use two columns; 3, and 5 and up, use three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    /**
     * 150 in 100..300 gives 25. Results clamp to 0..100, and an empty range gives 100.
     */
    public static int calculateExpPercent(long currentPoint, long levelMinPoint, long levelMaxPoint) {
        if (levelMaxPoint <= levelMinPoint) {
            return 100;
        }
        long diff = levelMaxPoint - levelMinPoint;
        long offset = currentPoint - levelMinPoint;
        long percent = offset * 100 / diff;
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float value = count / 1000f;
            return String.format(Locale.US, "%.1fk", value);
        }
        float value = count / 10000f;
        return String.format(Locale.US, "%.1fw", value);
    }

    /**
     * Accepts 1000 to 30000 inclusive.
     */
    private static boolean checkRecordDuration(long duration) {
        return duration >= 1000 && duration <= 30000;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            return (int) distanceMeter + "m";
        }
        double km = distanceMeter / 1000d;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Trims first, then requires 1 to 16 ASCII letters, digits or underscores. " bob_1 " passes;
     * "a b" and "" fail.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String name = nickname.trim();
        return name.length() >= 1 && name.length() <= 16 && name.matches("[A-Za-z0-9_]+");
    }

    private String formatVoiceDuration(int duration) {
        int safe = Math.max(duration, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    // Order-independent key: the smaller id always comes first
    private static String buildConversationKey(String myId, String targetId) {
        if (myId == null || targetId == null) {
            return "";
        }
        // compareTo is lexicographic, so ("b", "a") and ("a", "b") both give "a:b", and "10" sorts
        // before "9".
        if (myId.compareTo(targetId) < 0) {
            return myId + ":" + targetId;
        }
        return targetId + ":" + myId;
    }

    /**
     * A non-positive previous time always shows a divider. Otherwise only gaps over ten minutes
     * do.
     */
    private static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        long gap = Math.abs(currentTime - previousTime);
        return gap > 10 * 60 * 1000L;
    }

    /**
     * Blocked after 10 greetings today. Otherwise at least 10000 ms must pass since the last send,
     * so a last time of 0 passes.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 10000;
    }

    /**
     * A non-positive expiry counts as expired.
     */
    public boolean isMemberExpired(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

    /**
     * Allowed within five minutes (300000 ms) of sending, inclusive. Non-positive send times are
     * refused.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - sendTime <= 5 * 60 * 1000L;
    }

}
