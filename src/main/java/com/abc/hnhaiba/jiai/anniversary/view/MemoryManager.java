/*
 * Stateless helpers for VIP pricing and renewal prompts, counts and badges, chat keys and
 * previews, profile scoring, zodiac and age, and message-time labels. There are no fields, so
 * calls are independent of each other. The renewal and message-time checks read
 * System.currentTimeMillis(), and the age check reads the default Calendar. Text previews replace
 * newlines, trim, and cut to a fixed length with "...".
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    /**
     * Returns the given percentage of the price, with the percent clamped to 0 through 100 and the
     * result floored by integer division. For example, 199 at 85 gives 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int originPrice, int offPercent) {
        int safeOff = Math.max(0, Math.min(100, offPercent));
        return originPrice * safeOff / 100;
    }

    /**
     * Keeps exact values under 1000. It shows one decimal with "k" below 10000, so 1520 gives
     * "1.5k", and one decimal with "w" from 10000 up, so 25000 gives "2.5w".
     */
    public String formatFansCount(int num) {
        if (num <= 0) return "0";
        if (num < 1000) return String.valueOf(num);
        if (num < 10000) return String.format(Locale.US, "%.1fk", num / 1000f);
        return String.format(Locale.US, "%.1fw", num / 10000f);
    }

    /**
     * Sorts the two ids so that both participants get the same "-"-joined id. If either id is
     * null, the result is empty.
     */
    private String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        return myUserId.compareTo(targetUserId) < 0
                ? myUserId + "-" + targetUserId
                : targetUserId + "-" + myUserId;
    }

    /**
     * Replaces newlines with spaces and trims. It keeps at most 19 characters and adds "..." when
     * it cuts.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleanContent = content.replace("\n", " ").trim();
        return cleanContent.length() > 19 ? cleanContent.substring(0, 19) + "..." : cleanContent;
    }

    /**
     * Liking adds 1, and unliking stops at 0.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean targetLiked) {
        if (targetLiked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    /**
     * True only when the expiry is still ahead and at most 24 hours away.
     */
    protected boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 24 * 60 * 60 * 1000L;
    }

    /**
     * The parts add up to at most 30 + 20 + 20 + 6 × 5 = 100. A nickname of only spaces still
     * earns its 30.
     */
    public static int calculateProfileCompletion(String nickName, String sign, String avatar, int tagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Blank text is valid only when at least one image is attached. Non-blank text is valid up to
     * 300 characters after trimming, whatever the image count.
     */
    protected boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 300;
    }

    /**
     * For example, January 19 stays at index 0, "Capricorn". January 20 reaches the cutoff and
     * moves to "Aquarius". December days from 22 on wrap from index 12 back to "Capricorn".
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] dayLimits = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= dayLimits[index]) index = month;
        return signs[index % 12];
    }

    /**
     * Keeps at most 16 characters after replacing newlines and trimming, and adds "..." when it
     * cuts.
     */
    private String getLastMessageDigest(String message) {
        if (message == null) return "";
        String cleanMsg = message.replace("\n", " ").trim();
        return cleanMsg.length() > 16 ? cleanMsg.substring(0, 16) + "..." : cleanMsg;
    }

    /**
     * 1000 and above show "999+", and zero or less shows nothing.
     */
    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Counts the thresholds reached in order and breaks at the first one missed. For example, 520
     * reaches 10, 78, 252 and 520, which gives 4.
     */
    public int getIntimacyLevel(int level) {
        int[] levelLimits = {10, 78, 252, 520, 1314};
        int result = 0;
        for (int i = 0; i < levelLimits.length; i++) {
            if (level >= levelLimits[i]) {
                result++;
            } else {
                break;
            }
        }
        return result;
    }

    /**
     * A zero or negative timestamp returns 0. For example, someone born on the 15th of a month,
     * checked on the 14th of that month 24 years later, is 23.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Drops a year while this year's month and day have not reached the birth month and day; a
        // future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Skips null or blank tags and trims the rest. It joins at most three with ", ", so ["a", " ",
     * "b", "c", "d"] gives "a, b, c".
     */
    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * A divider is needed for the first message, when lastTime is 0 or less. Otherwise it is
     * needed when the gap exceeds ten minutes in either direction, and a gap of exactly ten
     * minutes gets none.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        long diff = Math.abs(currentTime - lastTime);
        return diff > 10 * 60 * 1000L;
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    /**
     * Under a day, counts are floored, as in "just now", "5 min ago" or "3 h ago". Older times
     * show month, day and time with no year.
     */
    public static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /**
     * Types 1 through 5 get bracketed labels, and every other value, including 0, gets "".
     */
    private String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Truncates to whole meters below 1000 and shows one-decimal kilometers from 1000 up. Negative
     * input gives "".
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * Accepts recordings from 2 to 30 seconds, both ends included.
     */
    public boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 2000L && durationMillis <= 30000L;
    }

}
