/*
 * Stateless helpers that turn raw counts, timestamps, measurements and VIP levels into short
 * display strings, and that check nicknames, phone strings and post content. The class has no
 * fields, and no method calls another, so each can be changed on its own. The time-based methods
 * read System.currentTimeMillis and expect epoch milliseconds, so their results depend on when
 * they are called. Number formats use Locale.US so the decimal point stays a dot, while the date
 * fallback follows the default locale.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {
    /**
     * Matches only when the whole string is 11 digits, with 1 first and 3 to 9 second, so spaces
     * or a leading + fail.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
    /**
     * Values below 1000 print as they are, and negatives clamp to "0"; 1500 gives "1.5k" and
     * 2,500,000 gives "2.5m".
     */
    private String formatCharmValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    /**
     * A part is skipped when it is not positive, and the comma appears only when both parts are
     * present: (170, 60) gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) gives "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder stringBuilder = new StringBuilder();
        if (height > 0) stringBuilder.append(height).append("cm");
        if (weight > 0) {
            if (stringBuilder.length() > 0) stringBuilder.append(", ");
            stringBuilder.append(weight).append("kg");
        }
        return stringBuilder.toString();
    }
    /**
     * Types 1 and 2 have fixed names, higher types get their number appended (3 gives "SVIP3"),
     * and zero or below gives "".
     */
    public String getVipLevelName(int vipType) {
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }
    /**
     * The match ignores case, so "m" also gives Male, and null gives "Unknown".
     */
    private static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    /**
     * With 1 ms left this returns 1, and with 24 hours plus 1 ms left it returns 2.
     */
    private int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Any started day counts as a full day
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
    /**
     * Recall is allowed up to and including 3 minutes after sending, and a sentTime in the future
     * also passes.
     */
    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        long limit = 3 * 60 * 1000L;
        return diff <= limit;
    }
    /**
     * True only within the last 24 hours before expiry, so an expired time gives false.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }
    /**
     * Blank or null text is accepted only when media is attached; otherwise the trimmed text may
     * have at most 500 characters.
     */
    public static boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return mediaCount > 0;
        }
        return text.length() <= 500;
    }
    /**
     * Surrounding spaces are trimmed away, but inner spaces fail the pattern.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 16) return false;
        return text.matches("[A-Za-z0-9_]+");
    }
    /**
     * 150 s gives "2 min ago". From one day on, the output is month-day and time in the default
     * time zone.
     */
    private String formatConversationTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The invite code is appended as given, after & when the base already has a query and
        // after ? when it does not.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
    /**
     * "hi #a_1 #b!" gives ["a_1", "b"]: the # is dropped and the text stops at the first character
     * outside ASCII letters, digits and underscore.
     */
    protected String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) results.add(matcher.group(1));
        return results.toArray(new String[0]);
    }
    public String ellipsizeNickname(String nickname, int maxVisibleLength) {
        if (nickname == null) return "";
        // The cut counts UTF-16 units, and a non-positive limit returns the name whole.
        if (maxVisibleLength <= 0 || nickname.length() <= maxVisibleLength) return nickname;
        return nickname.substring(0, maxVisibleLength) + "...";
    }
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    /**
     * Once 5 greetings are counted, this stays false; otherwise a full minute must have passed.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        if (greetedCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }
    /**
     * Same thresholds as formatCharmValue: 12,300 gives "12.3k".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    /**
     * Minutes are truncated, so 90 minutes gives "Active 1 h ago".
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (diffMinute < 10) return "Online";
        if (diffMinute < 60) return "Active " + diffMinute + " min ago";
        if (diffMinute < 24 * 60) return "Active " + (diffMinute / 60) + " h ago";
        return "Offline";
    }
    public boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A non-positive previous time, such as for the first message, always gets a divider; a
        // gap in either direction above 3 minutes also gets one.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }
    public static boolean needShowVipDialog(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 24 * 60 * 60 * 1000L;
    }
}
