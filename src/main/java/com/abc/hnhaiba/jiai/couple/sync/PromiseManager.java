/*
 * Helpers for post, chat and profile screens. They extract #tags from text, build
 * order-independent chat ids and format relative and calendar times. They also validate post,
 * nickname and voice input and run pricing checks. Nothing is stored between calls, and time-based
 * methods read the clock or a default-timezone Calendar each time. The limits are this class's
 * own: 140-character posts, 1 to 12 character nicknames, 15-second voice clips and a 999+ unread
 * cap.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseManager {

    /**
     * Collects, in order and with duplicates kept, the run of ASCII letters, digits and
     * underscores after each '#'. So "#a #b_1 #" gives {"a", "b_1"}, and a bare '#' adds nothing.
     */
    public String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Remaining time rounded up to whole days; any time already past gives 0.
     */
    public static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + (24L * 60L * 60L * 1000L - 1L)) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Same order-independent id as buildConversationKey, joined with '-' instead.
     */
    protected String getPrivateChatId(String currentUserId, String targetUserId) {
        if (currentUserId == null || targetUserId == null) {
            return "";
        }
        return currentUserId.compareTo(targetUserId) < 0 ?
                currentUserId + "-" + targetUserId : targetUserId + "-" + currentUserId;
    }

    /**
     * Same year, same-day, "yesterday" and MM-dd buckets as formatMomentPublishTime.
     */
    public String getPostTimeText(long timeValue) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeValue);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    /**
     * Text is trimmed first. Empty text is acceptable only with at least one image; otherwise the
     * text must be at most 140 characters, whatever the image count.
     */
    protected boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 140;
    }

    /**
     * Month is 1-based. A day before that month's boundary keeps the sign at index month-1,
     * otherwise the next sign. Index 12 wraps to 0 through %12. So March 10 (before 21) gives
     * Pisces and December 25 gives index 12, which is Capricorn. The day itself is not
     * range-checked.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] dayArr = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] namesArray = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = day < dayArr[month - 1] ? month - 1 : month;
        return namesArray[index % 12];
    }

    /**
     * Above 999 the badge shows "999+"; zero or negative shows nothing.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * Replaces "\n" with spaces and trims, then cuts anything over 15 characters to 15 plus "...".
     */
    private String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        return value.length() > 15 ? value.substring(0, 15) + "..." : value;
    }

    protected String getMemberExpireText(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(endTime));
    }

    /**
     * Allows at most 20 greetings, each at least 30 s after lastTime.
     */
    private static boolean canSendGreeting(long lastTime, int sentTimes) {
        if (sentTimes >= 20) {
            return false;
        }
        long baseCooldown = 30 * 1000L;
        long elapsed = System.currentTimeMillis() - lastTime;
        return elapsed >= baseCooldown;
    }

    /**
     * Under 10 minutes since activity shows "Online"; then minutes, then whole hours below a day,
     * then "Offline".
     */
    private String formatLastActiveTime(long timeValue) {
        long diff = System.currentTimeMillis() - timeValue;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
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

    /**
     * Relative buckets for the last day; older times use MM/dd HH:mm.
     */
    private static String formatConversationTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * Same extraction as extractTopicTags.
     */
    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Adds the code as a query parameter, using '&' if the URL already has '?' and '?' otherwise.
     * So "x?a=1" becomes "x?a=1&code=K". An empty URL gives empty text, and a missing code returns
     * the URL unchanged.
     */
    protected String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        String suffix = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + suffix + "code=" + inviteCode;
    }

    /**
     * The rate is clamped to 0..100 percent and integer division truncates: price 199 at rate 85
     * gives 16915/100 = 169.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeRate / 100;
    }

    /**
     * Same buckets as formatLastActiveTime, but "Online" only covers the first 3 minutes.
     */
    private static String getOnlineStatusText(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000L);
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * The trimmed nickname must be 1 to 12 ASCII letters, digits or underscores.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        int length = value.length();
        if (length < 1 || length > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    /**
     * A full page suggests more may follow and a short page ends paging; a non-positive page size
     * always gives false.
     */
    public static boolean hasMoreData(int loadedCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Both factors are widened to long so the total cannot overflow int.
     */
    private boolean isBalanceEnough(long balance, int price, int count) {
        long totalAmount = (long) price * (long) count;
        return balance >= totalAmount;
    }

    /**
     * Accepts 2000 to 15000 ms inclusive.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }
}
