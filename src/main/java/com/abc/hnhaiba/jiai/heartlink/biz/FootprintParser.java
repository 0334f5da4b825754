/*
 * Helpers for moments and chat screens: activity and publish-time labels, counters, VIP prompts,
 * hashtag extraction, post checks, pricing and image-grid sizing. No fields are shared and no
 * method calls another. The time-based results depend on the current clock, and
 * formatMomentPublishTime also depends on the default calendar and time zone through
 * Calendar.getInstance.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintParser {

    private String formatLastActiveTime(long lastActiveMs) {
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / (60 * 1000);
        // Minutes are truncated. Less than ten counts as online and a full day or more as offline.
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 60 * 24) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 are capped at "999+". Non-positive counts show nothing.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    public String formatVoiceDuration(int totalSeconds) {
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours are printed only when nonzero, so 59 seconds gives "00:59" and 3600 gives
        // "1:00:00".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean needShowVipDialog(long vipExpireMs) {
        long remainMs = vipExpireMs - System.currentTimeMillis();
        // True only in the three days before expiry. Expired or distant dates give false.
        return remainMs > 0 && remainMs <= 3 * 24 * 60 * 60 * 1000;
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String[] parseHashTags(String text) {
        // Null or empty text gives an empty array. Each "#word" adds the word without "#", in
        // order and with duplicates kept, so "#a hi #b_1" gives ["a", "b_1"].
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatLikeCount(int likeCount) {
        // Zero or negative counts show nothing rather than "0".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String content = text == null ? "" : text.trim();
        // Empty text is allowed only with images. Otherwise the trimmed text is limited to 200
        // characters.
        if (content.isEmpty()) {
            if (imageCount > 0) return true;
            return false;
        }
        return content.length() <= 200;
    }

    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatVipExpireDate(long vipExpireMs) {
        // A non-positive expiry gives "", so no date is shown.
        if (vipExpireMs <= 0) return "";
        String dateText = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(vipExpireMs));
        return "Expires on " + dateText;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // Returns true only when totalCount is positive and currentCount is still below it.
        return totalCount > 0 && currentCount < totalCount;
    }

    private static boolean canRecallMessage(long sendTimeMs) {
        if (sendTimeMs <= 0) return false;
        // The recall window here is three minutes from sending.
        return System.currentTimeMillis() - sendTimeMs <= 3 * 60 * 1000;
    }

    public static String resolveSexLabel(String sexCode) {
        // The comparison ignores case, and null or any other code falls through to "Unknown".
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    private boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Ids with the "sys_" prefix, or equal to the fixed id, count as system conversations.
        // Null or empty ids never do.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatMomentPublishTime(long timeMs) {
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timeMs);
        // Times from another calendar year always show the full date.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within the same year, a day difference of 0 shows the clock time and 1 shows
        // "yesterday". Any other difference, including a negative one, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    public boolean isVipExpired(long expireTimeMs) {
        return expireTimeMs <= 0 || expireTimeMs < System.currentTimeMillis();
    }

    protected int calculateDiscountPrice(int originalPrice, int discountRate) {
        int rate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0 to 100 percent, and integer division truncates. For example,
        // 199 at 85 gives 16915 / 100 = 169.
        return originalPrice * rate / 100;
    }

    private static int resolveClosenessLevel(int totalGiftValue) {
        // Counts thresholds reached in order until the first miss, so 100 passes 10 and 62 but not
        // 282, giving level 2.
        int[] levelThreshold = {10, 62, 282, 520, 1314};
        int level = 0;
        for (int i = 0; i < levelThreshold.length; i++) {
            if (totalGiftValue >= levelThreshold[i]) level++;
            else break;
        }
        return level;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // two or four images are laid out in a 2-column grid
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
