/*
 * Stateless formatting and validation helpers for chat and profile screens. They build relative
 * time labels, compact counts, masked phone numbers and URL query suffixes, and they check codes
 * and nicknames. The class has no fields and no method calls another, so each one can be changed
 * on its own. Methods that read System.currentTimeMillis give a future timestamp a negative
 * difference, which each of them treats like a very recent event.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseController {

    /**
     * Integer division rounds down: start 100, end 300, current 250 gives 150 * 100 / 200 = 75. An
     * empty or inverted range reports 100, and results outside 0..100 are clamped.
     */
    private int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100L / (levelEndExp - levelStartExp);
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * A positive send time qualifies for three minutes, with the boundary included.
     */
    private boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 3 * 60 * 1000L;
    }

    /**
     * Divisions truncate, so 150,000 ms ago gives "2 min ago". Anything a day or older shows
     * month-day and time in the default locale.
     */
    public static String getChatTimeLabel(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        // SimpleDateFormat is not thread-safe, so a new instance per call lets this static method
        // run on any thread.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Character.isDigit also accepts non-ASCII digits, not only 0-9.
     */
    public boolean checkSmsCode(String smsCode) {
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

    private String getMemberExpireText(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * 1,250 gives "1.3k" (divided by 1,000) and 25,000 gives "2.5w" (divided by 10,000). Locale.US
     * keeps a dot as the decimal mark.
     */
    private String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    protected String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Negative amounts show as "0", and 1,500,000 gives "1.5m".
     */
    private String formatWealthValue(long coin) {
        if (coin < 1000L) {
            return String.valueOf(Math.max(coin, 0L));
        }
        if (coin < 1000000L) {
            return String.format(Locale.US, "%.1fk", coin / 1000d);
        }
        return String.format(Locale.US, "%.1fm", coin / 1000000d);
    }

    /**
     * "abcdefgh" with max 5 gives "abcde...". A non-positive max turns truncation off.
     */
    protected String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max <= 0 || nickname.length() <= max) {
            return nickname;
        }
        return nickname.substring(0, max) + "...";
    }

    /**
     * The code uses "&" when a query already exists, so the parameter joins it. Null, empty or
     * non-positive width returns the input unchanged.
     */
    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    protected boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000L;
    }

    /**
     * Blank tags are skipped and kept ones are trimmed, stopping after five: {"a", " ", " b "}
     * gives "a | b".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Under 10 minutes reads as online, and anything a day or older is "Offline".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 10L) {
            return "Online";
        }
        if (minutes < 60L) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60L) {
            return "Active " + minutes / 60L + " h ago";
        }
        return "Offline";
    }

    protected String getMessageTypeLabel(int type) {
        switch (type) {
            case 1:      return "[Image]";
            case 2:      return "[Voice]";
            case 3:          return "[Video]";
            case 4:          return "[Gift]";
            case 5:        return "[Call]";
            default:          return "";
        }
    }

    /**
     * An 11-digit number keeps its first three and last four digits. At exactly 7 characters
     * nothing is hidden, and "****" is only inserted.
     */
    private static String formatDisplayPhone(String phone) {
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * The string is trimmed first, so inner spaces still fail the pattern.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Metres are truncated, not rounded, so 999.9 gives "999m".
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private boolean isSystemConversation(String conversationId) {
        return conversationId != null && !conversationId.isEmpty()
                && (conversationId.startsWith("system_") || "10000".equals(conversationId));
    }

    /**
     * Newlines become spaces before trimming, so the digest stays on one line.
     */
    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= 22) {
            return clean;
        }
        return clean.substring(0, 22) + "...";
    }
}
