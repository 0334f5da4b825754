/*
 * Holds helpers for chat, paging, calls, profile pages and posts that turn clock readings, counts
 * and text into charges, percentages, labels or yes/no checks. No state is kept; each method uses
 * only its arguments, and the time-based ones read the system clock when called. Charges round
 * partial minutes up, and both profile-score methods give the same weights.
 */
package com.abc.hnhaiba.jiai.memory.dao;

public class PromiseController {

    /**
     * Check message recall window.
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The window includes exactly two minutes, and a future send time still passes.
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Calculate next scroll offset.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs are floored at zero, so offset -5 with page size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Decide whether need show message time line.
     */
    private static boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) return true;
        // A gap of exactly three minutes shows no time line; a missing last time always shows one.
        return Math.abs(nowTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Calculate call coin charge per started minute.
     */
    private static long calculateCallCost(int callSeconds, int perMinuteCost) {
        if (callSeconds <= 0 || perMinuteCost <= 0) return 0;
        // Rounds up to started minutes: 60 s bills 1 minute and 61 s bills 2, with the product
        // taken in long.
        int minute = (callSeconds + 59) / 60;
        return (long) minute * perMinuteCost;
    }

    /**
     * Limit nickname length in UI.
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less means no limit; a cut name gets "..." and can reach maxLen + 3
        // chars.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    /**
     * Join profile tags with comma separator.
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Keeps up to three trimmed non-blank tags; blanks do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Get vip remain days.
     */
    public int getVipRemainDays(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Partial days round up, so any positive time left gives at least 1.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Build completeness percent for profile edit page.
     */
    protected int getInfoCompleteness(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // The nickname only needs to be non-empty, while avatar and signature must be non-blank
        // after trimming; photos add 5 each for up to six, so all four full give 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Build thumbnail url rule for image service.
     */
    private static String buildThumbnailUrl(String sourceUrl, int width) {
        if (sourceUrl == null || sourceUrl.isEmpty() || width <= 0) return sourceUrl;
        // Null, empty or a non-positive width returns the source as is; otherwise "&" is used when
        // a query already exists.
        return sourceUrl + (sourceUrl.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    /**
     * Compute rounded minute charge.
     */
    private static long getMinuteCharge(int seconds, int perMinuteCost) {
        if (seconds <= 0 || perMinuteCost <= 0) return 0;
        // Same started-minute rule as calculateCallCost: 125 s at 10 per minute gives 3 minutes,
        // so 30.
        return ((long) (seconds + 59) / 60) * perMinuteCost;
    }

    /**
     * Convert unread count to simple badge text.
     */
    private static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        // Caps at "99+"; non-positive counts give an empty label.
        if (unread > 99) return "99+";
        return String.valueOf(unread);
    }

    /**
     * Calculate profile completion percent.
     */
    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int photoCount) {
        int score = 0;
        // Here a nickname weighs 30, so the highest reachable score is 30 + 20 + 20 + 30 = 100.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Format last active time for user card.
     */
    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes truncate: under 3 shows "Online", 150 shows "Active 2 h ago", a day or more
        // shows "Offline".
        long minute = diff / 60000;
        if (minute < 3) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    /**
     * Get zodiac sign by month/day.
     */
    public String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each entry is the day from which the next sign applies; % 12 wraps December back to
        // Capricorn, so (12, 25) gives Capricorn.
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /**
     * Build height and weight text.
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, and the comma appears only between two
        // parts.
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Format chat page top time text.
     */
    public String getChatTimeLabel(long ts) {
        // Divisions truncate and a future stamp reads "just now"; a day or more shows month, day
        // and clock time in the default locale.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / 1000 / 60) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 1000 / 60 / 60) + " h ago";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    /**
     * Validate moment post draft.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text needs at least one image; non-blank text must be at most 200 chars after
        // trimming.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 200;
    }

    /**
     * Convert image count to grid span.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image or fewer gives span 1, exactly 2 or 4 give span 2, and every other count gives
        // 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Check gift coin enough for send.
     */
    protected boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price times count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }

    /**
     * Check voice duration in milliseconds lies between 1s and 60s.
     */
    protected boolean isVoiceDurationValid(long ms) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, 999 ms does not.
        return ms >= 1000 && ms <= 60 * 1000;
    }
}
