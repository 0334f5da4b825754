package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds no fields; every helper depends only on its arguments and the system clock.
 */
public class TravelParser {
    public int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long percent = 100 * (exp - minExp) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(percent, 100));
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        final long DAY_TIME = 24 * 60 * 60 * 1000L;
        // True only in the last 24 hours before expiry; once expired it is false.
        return diff > 0 && diff <= DAY_TIME;
    }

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

    public boolean checkSmsCode(String code) {
        // Exactly six characters; Character.isDigit also accepts non-ASCII Unicode digits.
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

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean isValidVerifyCode(String code) {
        // Reject invalid verification code.
        if (code == null || code.length() != 4) {
            return false;
        }
        // Accept numeric code only.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A cut result is limit plus three characters long; the cut counts UTF-16 units.
     */
    protected String limitNicknameLength(String nick, int limit) {
        // Keep safe string for null nickname.
        if (nick == null) {
            return "";
        }
        // Return full nick when no limit is required.
        if (limit <= 0) {
            return nick;
        }
        // Return full nick when not over limit.
        if (nick.length() <= limit) {
            return nick;
        }
        // Return nick with ellipsis when over limit.
        return nick.substring(0, limit) + "...";
    }

    private boolean checkNicknameLegal(String nick) {
        // Reject invalid nickname text.
        if (nick == null) {
            return false;
        }
        // Length limits apply to the trimmed text; inner spaces fail the pattern.
        String text = nick.trim();
        // Allow only letters, numbers and underscore.
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    private long calculateGiftTotal(int giftCount, int giftPrice) {
        // Avoid negative gift count.
        int safeCount = Math.max(giftCount, 0);
        // Avoid invalid gift price.
        int safePrice = Math.max(giftPrice, 1);
        // A price below 1 becomes 1 and a negative count becomes 0; the long product avoids int
        // overflow.
        return (long) safeCount * safePrice;
    }

    public static String formatVipExpireDate(long time) {
        if (time <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Recognize common system conversation id prefixes.
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    public static boolean isValidNickname(String nick) {
        // Reject invalid nickname text
        if (nick == null) {
            return false;
        }
        String text = nick.trim();
        // Keep nickname length and allowed characters.
        return text.length() >= 2 && text.length() <= 20 && text.matches("[A-Za-z0-9_]+");
    }

    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            // Blank or unparsable text defaults to 1 here, where TravelController's version
            // returns 0.
            return 1;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String ellipsizeNickname(String nick, int limit) {
        // Return empty string for null input
        if (nick == null) {
            return "";
        }
        // Return full nick when limit is disabled
        if (limit <= 0) {
            return nick;
        }
        // Return full nick when not over limit
        if (nick.length() <= limit) {
            return nick;
        }
        // Return nick with ellipsis when over limit
        return nick.substring(0, limit) + "...";
    }

    protected String formatCharmValue(long value) {
        // Use plain number below 1000.
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        // Use one decimal place in k unit.
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        // Use one decimal place in m unit.
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Level 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * abs makes the order of the two times irrelevant; a gap of exactly ten minutes shows no time.
     */
    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // Show time for the first message.
        if (previousTime <= 0) {
            return true;
        }
        // Show time when interval over 10 minutes.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    /**
     * compareTo is lexicographic, so "10" sorts before "9"; either argument order yields the same
     * id.
     */
    protected String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // Put the smaller id first so both sides get the same chat id.
        if (userId.compareTo(otherUserId) < 0) {
            return userId + ":" + otherUserId;
        }
        return otherUserId + ":" + userId;
    }

    private static long getGiftCoinCost(int giftCount, int giftPrice) {
        // Avoid negative gift count.
        int safeCount = Math.max(giftCount, 0);
        // Avoid invalid gift price.
        int safePrice = Math.max(giftPrice, 1);
        return (long) safeCount * safePrice;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k"; 25000 gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
}
