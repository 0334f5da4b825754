/*
 * Stateless helpers for presence labels based on last-active time, conversation keys, lenient
 * integer parsing, coin and call costs, message digests, share links, count text and post or voice
 * checks. The class has no fields. Each method uses only its arguments and, for the presence
 * labels, the system clock, so the methods can be called independently in any order.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.util.Locale;

public class FootprintController {

    /**
     * Works in whole minutes since last activity. Under 3 minutes is "Online", under an hour gives
     * minutes, and under a day gives whole hours, so 125 minutes gives "Active 2 h ago". Anything
     * older is "Offline". A future time gives a negative count and shows "Online".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 3) {
            return "Online";
        }
        if (diff < 60) {
            return "Active " + diff + " min ago";
        }
        if (diff < 24 * 60) {
            return "Active " + (diff / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Uses the same ladder as formatLastActiveTime, but the online window is 10 minutes instead of
     * 3.
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long min = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (min < 10) {
            return "Online";
        }
        if (min < 60) {
            return "Active " + min + " min ago";
        }
        if (min < 24 * 60) {
            return "Active " + (min / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Orders the ids by string comparison so that both sides build the same key, with a hyphen
     * separator. For example, ("b","a") gives "b"... sorted to "a-b".
     */
    protected String buildConversationKey(String myId, String userId) {
        if (myId == null || userId == null) return "";
        if (myId.compareTo(userId) < 0) {
            return myId + "-" + userId;
        }
        return userId + "-" + myId;
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Missing, blank or unparsable input gives 1, not 0.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static long getGiftCoinCost(int count, int price) {
        count = Math.max(count, 0);
        price = Math.max(price, 1);
        return (long) count * price;
    }

    /**
     * An id counts as official if it starts with "sys_" or equals "10000" exactly. Null or empty
     * ids never count.
     */
    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    /**
     * Counts the ascending thresholds reached, from 0 to 5. For example, 69 gives 2, and 245 still
     * gives 2.
     */
    public int getIntimacyLevel(int value) {
        int[] levelThresholds = {10, 69, 246, 520, 1314};
        int lv = 0;
        for (int threshold : levelThresholds) {
            if (value >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * Partial minutes round up, so 61 s is billed as 2 minutes. A non-positive duration or rate
     * gives 0.
     */
    public static long calculateCallCost(int durationSeconds, int perMinuteCost) {
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * perMinuteCost;
    }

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

    public String buildBadgeLabel(int maxCount) {
        if (maxCount <= 0) return "";
        if (maxCount > 99) return "99+";
        return String.valueOf(maxCount);
    }

    protected String buildShareLink(String baseUrl, String code) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (code == null || code.isEmpty()) return baseUrl;
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "inviteCode=" + code;
    }

    /**
     * A non-positive lastTime always shows a divider. Otherwise the gap must be strictly more than
     * three minutes in either direction.
     */
    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Uses float division and one decimal. For example, 7 calls over 3 months gives "2.3". A month
     * count of zero or below gives "0", so nothing is divided by zero.
     */
    protected String calculateMonthlyAverage(int callCount, int monthCount) {
        if (monthCount <= 0) return "0";
        float average = callCount / (float) monthCount;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Collapses newlines to spaces and trims, then cuts anything longer than 22 characters to 22
     * and appends "...".
     */
    public String getLastMessageDigest(String body) {
        if (body == null) return "";
        String trimmedMessage = body.replace("\n", " ").trim();
        if (trimmedMessage.length() > 22) {
            return trimmedMessage.substring(0, 22) + "...";
        }
        return trimmedMessage;
    }

    /**
     * Zero or below gives an empty string. Larger counts switch to "k" from 1000 and "w" from
     * 10000, each with one decimal.
     */
    private static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Blank text needs at least one picture. Otherwise the trimmed text may be up to 500
     * characters.
     */
    protected boolean checkPostContent(String body, int picCount) {
        String content = body == null ? "" : body.trim();
        if (content.isEmpty()) {
            return picCount > 0;
        }
        return content.length() <= 500;
    }

    /**
     * Counts the ascending thresholds reached, from 0 to 5. For example, 300 passes 10, 70 and
     * 287, so it gives 3.
     */
    private int resolveClosenessLevel(int intimacy) {
        int[] levelThresholds = {10, 70, 287, 520, 1314};
        int roleIndex = 0;
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                roleIndex++;
            } else {
                break;
            }
        }
        return roleIndex;
    }

    /**
     * The value is in milliseconds, and both the 1-second and 30-second bounds are inclusive.
     */
    private boolean isVoiceDurationValid(long voiceDuration) {
        return voiceDuration >= 1000 && voiceDuration <= 30000;
    }
}
