/*
 * Stateless helpers for chat, moment and profile screens. They cover distance and relative-time
 * labels, an order-independent two-user chat key, nickname truncation, share-link and hashtag
 * handling, call duration text and simple validity rules. With no fields, each call stands alone.
 * The time labels compare against System.currentTimeMillis() on every call and format dates with
 * the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    /**
     * Negative input gives "". Below 1000 the meters are truncated. Otherwise it shows km with one
     * decimal, so 2340 gives "2.3km".
     */
    protected String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    /**
     * The constant's equalsIgnoreCase handles null. "m" or "M" gives "Male", "f" or "F" gives
     * "Female", and null or anything else gives "Unknown".
     */
    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * ("b", "a") and ("a", "b") both give "a-b". compareTo orders by UTF-16 code units, so "10"
     * sorts before "9". Equal ids give "x-x". buildConversationKey builds the same key.
     */
    private static String getPrivateChatId(String userId1, String userId2) {
        if(userId1 == null || userId2 == null) {
            return "";
        }
        // Order the ids so both sides get the same chat id
        if(userId1.compareTo(userId2) < 0) {
            return userId1 + "-" + userId2;
        } else {
            return userId2 + "-" + userId1;
        }
    }

    /**
     * Uses the same minute and hour thresholds as getChatTimeLabel, but falls back to MM/dd HH:mm.
     */
    private static String formatMessageTime(long timestamp) {
        long time = System.currentTimeMillis() - timestamp;
        if (time < 60 * 1000) {
            return "just now";
        }

        if (time < 60 * 60 * 1000) {
            return (time / (60 * 1000)) + " min ago";
        }

        if (time < 24 * 60 * 60 * 1000) {
            return (time / (60 * 60 * 1000)) + " h ago";
        }

        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Cuts to max characters and appends "...", so the result can be max + 3 long. ("abcdef", 4)
     * gives "abcd...". A non-positive max returns the name unchanged.
     */
    public String limitNicknameLength(String nickname, int max) {
        if (nickname == null) {
            return "";
        }
        if (max > 0 && nickname.length() > max) {
            return nickname.substring(0, max) + "...";
        }
        return nickname;
    }

    /**
     * Appends from=tag with "&" if the URL already holds "?", otherwise with "?". So "/p?id=1"
     * with "qr" gives "/p?id=1&from=qr". An empty tag returns the URL as it is.
     */
    protected String buildShareLink(String urlStr, String sourceTag) {
        if (urlStr == null || urlStr.isEmpty()) {
            return "";
        }
        if (sourceTag == null || sourceTag.isEmpty()) {
            return urlStr;
        }
        String connector = urlStr.contains("?") ? "&" : "?";
        return urlStr + connector + "from=" + sourceTag;
    }

    /**
     * Collects each run of ASCII letters, digits or underscore that follows "#", in order and with
     * repeats kept. For example "#trip and #day_1!" gives ["trip", "day_1"]. A lone "#" yields
     * nothing.
     */
    protected String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);

        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }

        return tags.toArray(new String[0]);
    }

    /**
     * Applies the same rule as limitNicknameLength.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Uses the same relative labels as formatMessageTime, but anything a day or older shows
     * yyyy-MM-dd.
     */
    public String formatConversationTime(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        if (diffMs < 60 * 1000) {
            return "just now";
        }
        if (diffMs < 60 * 60 * 1000) {
            return (diffMs / (60 * 1000)) + " min ago";
        }
        if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank text is valid only with at least one image. Non-blank text must be at most 200
     * characters after trimming whatever the image count, so 201 characters fails even with
     * images.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * A non-positive time gives "". Otherwise it returns "Valid until " plus yyyy/MM/dd.
     */
    private String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * 3725 gives "1:02:05" and 125 gives "02:05". Hours appear only when non-zero, and negative
     * input gives "00:00".
     */
    public String formatCallDuration(int seconds) {
        int totalSec = Math.max(seconds, 0);
        int hour = totalSec / 3600;
        int minute = (totalSec % 3600) / 60;
        int second = totalSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Matches the "system_" prefix or the single fixed id "10001".
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "10001".equals(userId);
    }

    /**
     * Matches the "sys_" prefix or the fixed id "10001". The "system_" prefix does not match
     * because its fourth character is 't'.
     */
    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    private static String getChatTimeLabel(long timestamp) {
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
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Elapsed minutes are truncated. Under 5 shows "Online", 5 to 59 shows minutes, and under 1440
     * shows truncated hours, so 150 gives "Active 2 h ago". A day or more shows "Offline". A
     * future time yields negative minutes and so "Online".
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long offlineMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        if (offlineMinutes < 5) {
            return "Online";
        } else if (offlineMinutes < 60) {
            return "Active " + offlineMinutes + " min ago";
        } else if (offlineMinutes < 24 * 60) {
            return "Active " + offlineMinutes / 60 + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Float division printed to one decimal, so (10, 3) gives "3.3". A non-positive months value
     * gives "0".
     */
    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static String buildConversationKey(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) {
            return "";
        }
        return userId.compareTo(targetUserId) < 0 ?
                userId + "-" + targetUserId :
                targetUserId + "-" + userId;
    }

    /**
     * 0 or 1 images give 1 column. 2 or 4 give 2, so four images lay out 2x2. 3 and 5 or more give
     * 3.
     */
    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }
}
