/*
 * Stateless helpers for membership expiry, profile completeness, phone and code checks, chat
 * timing, and count or value labels. Membership checks compare an expiry timestamp in milliseconds
 * with the current clock, and a non-positive expiry counts as none. Parsing helpers return a fixed
 * default instead of throwing. The class holds no fields, so calls need no order.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    private boolean checkMobileNumber(String phone) {
        // Exactly eleven digits, a leading 1, then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired. An expiry equal to now is not yet expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    // 会员剩余不足三天时提示续费
    protected boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // The tip shows only while time remains and at most three days are left, inclusive. 3 days
        // is 259,200,000 ms, which fits in int.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000;
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Three-minute online window, then minutes, hours and "Offline" after a day.
        long minutes = diff / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static int parseUserLevel(String levelText) {
        // Blank or non-numeric text gives level 0.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block sending, and the cooldown here is only 10 s.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    public int getInfoCompleteness(String avatar, String nickname, String bio, int photoCount) {
        // An avatar only needs to be non-empty. Nickname and bio need non-whitespace text. The
        // maximum is 30 + 20 × 2 + 30 = 100.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, with six counted at most. An avatar, a nickname and 4 photos give 30
        // + 20 + 20 = 70.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatHeightWeight(int height, int weight) {
        // Joined with " | ": (170, 60) gives "170cm | 60kg". Non-positive parts are left out.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private static String formatConversationTime(long timestamp) {
        // Under a minute is "just now", then truncated minutes and hours. After a day it shows the
        // local month-day time.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    // 格式化
    protected String formatLikeCount(int likeCount) {
        // Empty for zero or less. 1234 gives "1.2k" and 25000 gives "2.5w".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String formatWealthValue(long wealthValue) {
        // Negatives show "0". Thousands use "k" and millions "m", each with one decimal.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // The gap here must exceed ten minutes, and a non-positive last time always shows a
        // divider.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 10 * 60 * 1000;
    }

    public int getVipRemainDays(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left counts as 1 day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String formatCallDuration(int totalSeconds) {
        // 3725 s gives "1:02:05" and 125 s gives "02:05". Negatives show "00:00".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    public static String buildConversationKey(String userId, String otherUserId) {
        // The smaller id comes first, so both users get the same key. The separator here is ":".
        if (userId == null || otherUserId == null) {
            return "";
        }
        if (userId.compareTo(otherUserId) < 0) {
            return userId + ":" + otherUserId;
        }
        return otherUserId + ":" + userId;
    }

    protected boolean canLoadMore(int loadedCount, int totalCount) {
        // A non-positive total never loads more. Loaded 20 of 45 gives true, and 45 of 45 gives
        // false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    public boolean isValidVerifyCode(String code) {
        // Exactly four characters, each passing Character.isDigit. That method also accepts
        // Unicode digits outside ASCII.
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

    private int parseGiftCount(String countText) {
        // Blank or bad text defaults to 1 here, not 0.
        if (countText == null || countText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}
