/*
 * Turns raw profile, chat and billing values into short display strings and yes/no checks for view
 * code. The class holds no fields and no method calls another, so each method works on its own in
 * any order. Results depend only on the arguments, except getVipRemainDays, which reads the system
 * clock. Most methods answer null, empty or non-positive input with a neutral value such as an
 * empty string, zero or the input unchanged.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.util.Locale;

public class PromiseReporter {

    /**
     * Appends a thumb width parameter and picks the separator by whether a query already exists:
     * "a.jpg" with 200 gives "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200". A
     * null or empty URL, or a width of zero or less, returns the input as is.
     */
    public String buildThumbnailUrl(String imageUrl, int thumbWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || thumbWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + thumbWidth;
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // text may be empty when at least one image is attached
        if (text.isEmpty()) return imageCount > 0;
        // Non-blank text is accepted up to 500 characters after trimming, whatever the image
        // count.
        return text.length() <= 500;
    }

    /**
     * Orders the two ids with compareTo so both call orders give one key: ("b","a") and ("a","b")
     * both yield "a_b". A null id gives an empty key.
     */
    public String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    /**
     * Maps non-text message types to a bracketed placeholder; any other type, including 0, gives
     * an empty string.
     */
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        // Keeps the first maxLen characters and adds "..."; a maxLen of zero or less disables the
        // cut.
        if (maxLen > 0 && nickname.length() > maxLen) return nickname.substring(0, maxLen) + "...";
        return nickname;
    }

    protected String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming so the digest stays on one line; longer text is
        // cut to 17 characters plus "...", 20 in all.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 17 ? clean.substring(0, 17) + "..." : clean;
    }

    public int getVipRemainDays(long vipExpireTime) {
        // Example: 1 ms left gives (1 + 86399999) / 86400000 = 1 day, and exactly 24 h left also
        // stays 1 day.
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0L) return 0;
        // a started day counts as a whole day
        return (int) ((remain + 86399999L) / (24 * 60 * 60 * 1000L));
    }

    private static boolean checkMobileNumber(String phone) {
        if (phone == null) return false;
        // matches requires the whole string to fit: 11 characters, a leading 1, a second digit
        // from 3 to 9, then nine digits.
        return phone.matches("1[3-9]\\d{9}");
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null or blank tags are skipped without using a slot. count++ > 0 puts " / " before each
        // kept tag except the first, and the loop stops after four kept tags: {"a", " ", "b"}
        // gives "a / b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count++ > 0) sb.append(" / ");
            sb.append(tag.trim());
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps a dot as the decimal mark: 1234 gives "1.2k", and from 10000 the value
        // is divided by 10000, so 25000 gives "2.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int calculateExpPercent(long charmValue, long currentLevelMin, long nextLevelMin) {
        // A next level at or below the current one counts as complete. Otherwise progress is
        // scaled to a percent and clamped to 0..100: charm 150 between 100 and 300 gives 50 * 100
        // / 200 = 25.
        if (nextLevelMin <= currentLevelMin) return 100;
        long progress = charmValue - currentLevelMin;
        long span = nextLevelMin - currentLevelMin;
        return (int) Math.max(0L, Math.min(100L, progress * 100L / span));
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // Same selection and four-tag limit as buildUserTagText, joined with ", " instead.
            if (count++ > 0) sb.append(", ");
            sb.append(tag.trim());
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Masks the middle: "13812345678" becomes "138****5678". Null or fewer than 7 characters
        // come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public long calculateCallCost(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        // Any started minute is billed in full: 61 s gives (61 + 59) / 60 = 2 minutes, and at 3
        // per minute that costs 6. The long cast keeps the product from overflowing int.
        int minutes = (callDurationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    private static long getMinuteCharge(int callDurationSeconds, int pricePerMinute) {
        if (callDurationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        int minutes = (callDurationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    private static int getInfoCompleteness(String nickname, String signature, String avatarUrl, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        // Photos add 5 each up to six, so the four parts reach at most 30 + 20 + 20 + 30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A full page suggests more rows may follow: 20 loaded with a page size of 20 gives true,
        // and 15 gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }
}
