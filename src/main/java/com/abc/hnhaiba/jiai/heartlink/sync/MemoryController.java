/*
 * Provides stateless formatting and checks for gift totals, chat times, closeness levels,
 * nicknames, media URLs, voice clips, paging, prices and posts. Each method works only from its
 * arguments; the relative chat time also uses the system clock and default locale. Methods share
 * no state and can be called in any order. Bad input falls back per method to 0, an empty string,
 * false, or the unchanged URL or phone value.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryController {

    
    /**
     * A negative price counts as 0 and a count below 1 is raised to 1. The long cast keeps, for
     * example, 50000 times 100000 from overflowing int.
     */
    public static long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }
    
    
    /**
     * Under a minute reads "just now", under an hour floored minutes, under a day floored hours,
     * and anything older shows month/day and time in the default time zone. A future timestamp
     * gives a negative difference, so it also reads "just now". A new SimpleDateFormat per call
     * means no formatter instance is shared between threads.
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
    
    
    /**
     * The result ranges from 0 to 5: a score of 300 reaches 10, 57 and 278, so it is level 3.
     */
    public int resolveClosenessLevel(int score) {
        // Ascending thresholds, one level per threshold reached
        int[] milestones = {10, 57, 278, 520, 1314};
        int level = 0;
        for (int milestone : milestones) {
            if (score >= milestone) {
                level++;
            }
        }
        return level;
    }
    
    
    /**
     * A null or empty base gives "", and a missing code returns the base unchanged. Otherwise the
     * code is added as a from parameter after & or ?, depending on whether a query already exists.
     */
    protected String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }
    
    
    /**
     * The trimmed name must be 2 to 12 ASCII letters, digits or underscores, so a single character
     * such as "a" fails.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 12) return false;
        return nickname.matches("[A-Za-z0-9_]+");
    }
    
    
    /**
     * Adds the resize instruction with the given width after & or ?, depending on whether the URL
     * already has a query. A null or empty URL, or a non-positive width, returns the input
     * unchanged.
     */
    private static String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }
    
    
    /**
     * Joins the positive parts with a comma only when both exist: (165, 0) gives "165cm", and (0,
     * 0) gives an empty string.
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }
    
    
    /**
     * Truncates only for a positive maxLen shorter than the name, then adds "...", so the result
     * can be maxLen + 3 characters. Null becomes "".
     */
    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }
    
    
    /**
     * Negative durations show as zero. The hour field appears unpadded and only when non-zero, so
     * 75 seconds gives "01:15" and 3725 gives "1:02:05".
     */
    public static String formatVoiceDuration(int durationSeconds) {
        int sec = Math.max(durationSeconds, 0);
        int hours = sec / 3600;
        int minutes = (sec % 3600) / 60;
        int seconds = sec % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
    
    
    /**
     * Zero or negative prints "0" rather than hiding. Otherwise the count is exact below 1000, in
     * thousands below 10000, and in ten-thousands with a "w" suffix after that (25000 gives
     * "2.5w").
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    
    
    /**
     * Codes 1 to 5 map to bracketed placeholders, and unknown codes give an empty string.
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    
    
    /**
     * 59 seconds at 8 per minute is one started minute, so it costs 8. The long cast keeps large
     * totals from overflowing int.
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Every started minute is charged in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }
    
    
    /**
     * Requires exactly four characters, each passing Character.isDigit. That check accepts any
     * Unicode decimal digit, not only ASCII 0-9.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
    
    
    /**
     * Both inputs are clamped at zero before adding, so a negative page size leaves the offset
     * where it is.
     */
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    
    
    /**
     * The percentage is clamped to 0-100 and applied with integer division, which rounds down: 99
     * at 85 gives 8415/100 = 84.
     */
    private static int getVipPackagePrice(int originPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * discountPercent / 100;
    }
    
    
    /**
     * Scores avatar 30, non-blank bio 20, non-blank tags 20, and 5 per photo up to six photos,
     * capped at 100. An avatar plus three photos gives 45.
     */
    public static int getInfoCompleteness(String avatar, String bio, String tags, int photoCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        if (tags != null && !tags.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
    
    
    /**
     * Below 1000 metres the value is truncated to whole metres (999.9 gives "999m"). From 1000 on
     * it shows kilometres with one decimal (1260 gives "1.3km"). Negative distances give "".
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }
    
    
    /**
     * Keeps the first three and last four characters around four asterisks. Null or short input is
     * returned unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
    
    
    /**
     * Text that is blank after trimming is valid only when at least one image is attached.
     * Non-blank text is valid up to 140 characters, whatever the image count.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }
    
    
    /**
     * Accepts 1000 to 30000 milliseconds, both ends inclusive.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
