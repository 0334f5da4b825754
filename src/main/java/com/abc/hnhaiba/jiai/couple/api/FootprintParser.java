/*
 * Holds independent helpers that turn raw profile, feed and chat values into display text or
 * yes/no checks. These cover nickname and phone checks, VIP badges and expiry windows, distance
 * and elapsed-time labels, praise counts, grid columns and paging. There are no fields, so the
 * methods share no state and can be called in any order. The time-based ones read the system clock
 * on each call, so their result depends on when they run.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {
    /**
     * Cuts to the first maxLength characters and appends "..." only when the text is longer. A
     * maxLength of zero or less turns truncation off: "abcdef" with 4 gives "abcd...", and with 0
     * stays "abcdef".
     */
    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        // diff is the time left before expiry in milliseconds. The dialog window is the last seven
        // days, so an already expired time (diff <= 0) gives false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000L;
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // Zero or negative is treated as no membership at all, so it counts as expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    public int updatePraiseCount(int praiseCount, boolean liked) {
        if (liked) return praiseCount + 1;
        // Unliking never takes the count below zero, so 0 stays 0.
        return Math.max(0, praiseCount - 1);
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below one kilometre the metres are cut, not rounded, so 999.9 gives "999m". From 1000
        // the value is shown in km with one decimal and a dot separator, so 1500 gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greets block further greets whatever the time. Below that, a full minute
        // since lastGreetTime is required.
        if (greetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Integer division turns elapsed milliseconds into whole minutes, so 179 seconds is 2
        // minutes and still "Online". A future lastActiveTime gives a negative count, which also
        // lands in "Online".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60 / 1000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        // Hours are cut down too, so 150 minutes shows "Active 2 h ago". A day or more shows
        // "Offline".
        if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
        return "Offline";
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is checked after trimming, but the pattern allows no spaces, so inner spaces
        // fail. Only 2 to 16 ASCII letters, digits or underscores pass.
        return value.length() >= 2 && value.length() <= 16 &&
                value.matches("[A-Za-z0-9_]+");
    }

    private static boolean checkMobileNumber(String mobileNumber) {
        // matches needs the whole string to fit: eleven digits, starting with 1 and then a digit
        // from 3 to 9.
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append their number, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    protected int getInfoCompleteness(String nickname, String avatarUrl,
                                      String signature, int photoCount) {
        // The nickname adds 30, and the signature and avatar add 20 each. Only the signature and
        // avatar are trimmed before the empty check, so a nickname of spaces still scores.
        int result = 0;
        if (nickname != null && !nickname.isEmpty()) result += 30;
        if (signature != null && !signature.trim().isEmpty()) result += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) result += 20;
        // Photos count up to six, so the highest score is 70 + 6 * 5 = 100. A negative photoCount
        // lowers the score.
        return Math.min(100, result + Math.min(photoCount, 6) * 5);
    }

    public static long getMinuteCharge(int connectTime, int pricePerMin) {
        // Zero or negative time or price charges nothing. Adding 59 before dividing rounds seconds
        // up to minutes, so 61 seconds at 10 gives 2 * 10 = 20. The multiplication is done in
        // long.
        if (connectTime <= 0 || pricePerMin <= 0) return 0;
        // Charge per started minute
        return (long) ((connectTime + 59) / 60) * pricePerMin;
    }

    protected String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // Elapsed time falls into buckets of whole minutes below an hour and whole hours below a
        // day. A day or more shows month, day and time in the default locale and time zone. A
        // future timestamp gives a negative diff and so "just now".
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / 60 / 1000 + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 60 / 60 / 1000 + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Empty or whitespace-only text is allowed only with at least one image. Non-empty text
        // must be at most 500 characters after trimming.
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 500;
    }

    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        // An empty or inverted level range counts as full. Otherwise the share is computed in
        // long, then clamped to 0-100: start 100, end 300, current 150 gives 50 * 100 / 200 = 25.
        if (levelEndExp <= levelStartExp) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp)));
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Recall is allowed up to and including two minutes after sending.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        // Either the "system_" prefix or the exact id "10000" marks a system conversation.
        return targetId.startsWith("system_") || "10000".equals(targetId);
    }

    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        // Follows the same rule as isMomentContentValid, but with a 200-character limit.
        return value.isEmpty() ? imageCount > 0 : value.length() <= 200;
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two or four images use 2 columns, three or five and more use 3, and zero or negative
        // counts give 1.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canLoadMore(int currentSize, int total) {
        // A zero or negative total means nothing more to load, even when currentSize is smaller.
        if (total <= 0) return false;
        return currentSize < total;
    }
}
