/*
 * Stateless helpers that turn raw counts, timestamps, distances, codes and URLs into display text,
 * and that score profile completeness, closeness and progress. The class holds no fields, so
 * methods can be called in any order. The VIP day count and message time read the system clock, so
 * their output depends on when they run. Several methods clamp negative or oversized input to a
 * floor or cap instead of passing it through.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    public static String formatCommentCount(int count) {
        // Zero and negatives show as "0". 1500 gives "1.5k" and 25000 gives "2.5w", with one
        // decimal and Locale.US fixing the dot as separator.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * The nickname adds 30, intro and avatar 20 each, and photoCount adds 5 per unit counted up to
     * 6, so a full profile with photoCount 6 scores 100. Intro and avatar are trimmed before the
     * check; nickname is not.
     */
    public static int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        boolean hasNickname = nickname != null && !nickname.isEmpty();
        if (hasNickname) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        int safePhotoCount = Math.min(photoCount, 6);
        score += safePhotoCount * 5;
        return Math.min(score, 100);
    }

    protected boolean isValidNickname(String value) {
        if (value == null) return false;
        String trimmed = value.trim();
        // Length is checked after trimming, so surrounding spaces are allowed but inner ones fail
        // the character test below; only ASCII letters, digits and underscore pass.
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        for (int i = 0; i < trimmed.length(); i++) {
            char c = trimmed.charAt(i);
            boolean ok = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_';
            if (!ok) return false;
        }
        return true;
    }

    public static String formatDisplayPhone(String phoneNumber) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first 3 and last
        // 4 characters stay, so "1234567890" becomes "123****7890".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    public static String formatUnreadCount(int count) {
        // An empty string means no badge, and counts above 99 cap at "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }


    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 5: return "[Call]";
            case 4: return "[Gift]";
            case 3: return "[Video]";
            case 2: return "[Voice]";
            case 1: return "[Image]";
            // Type 0 and any unlisted type give no label.
            case 0: default: return "";
        }
    }

    public static String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        return "Unknown";
    }

  
    public int resolveClosenessLevel(int attenScore) {
        int level = 0;
        int[] levelThresholds = new int[]{10, 80, 243, 520, 1314};
        // The thresholds are ascending, so the loop counts how many are met and stops at the first
        // miss. A score of 100 passes 10 and 80, fails 243 and yields level 2, while 1314 or more
        // yields 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (attenScore >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }


    public int getVipRemainDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        if (vipExpireTime <= currentTime) return 0;
        // Ceiling division by one day: 1 ms left counts as 1 day, exactly 24 hours is 1 day, and
        // 24 hours plus 1 ms is 2.
        return (int) ((vipExpireTime - currentTime + (24L * 60 * 60 * 1000) - 1) / (24L * 60 * 60 * 1000));
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative, so it also shows "just now". Anything 24
        // hours old or older falls through to a date.
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // The cast truncates, so 999.9 shows as "999m".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000f);
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. When it cuts, the result is maxLength
        // characters plus three dots.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "...";
        return nickname;
    }

    protected String formatCharmValue(long value) {
        // Negatives show as "0", and 1234567 gives "1.2m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static int getLevelProgress(long current, long min, long max) {
        if (max <= min) return 100;
        // Integer division truncates: with min 100, max 200 and current 150 the result is 50. A
        // current value outside the range clamps to 0 or 100.
        return (int) Math.max(0, Math.min(100, (current - min) * 100 / (max - min)));
    }

   
    public String buildThumbnailUrl(String originalUrl, int size) {
        if (originalUrl == null || originalUrl.isEmpty() || size <= 0) {
            return originalUrl;
        }
        // Uses "&" when the URL already has a query, so "a.jpg" with size 200 becomes
        // "a.jpg?imageView2/2/w/200".
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + size;
    }

   
    public String appendImageResizeParam(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses the same separator rule as buildThumbnailUrl. Null, empty or non-positive width
        // returns the input unchanged.
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

  
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        // Hours appear only when non-zero: 3725 gives "1:02:05" and 65 gives "01:05". Negative
        // input counts as 0.
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean isBalanceEnough(long currentCoin, int giftPrice, int count) {
        // Both factors widen to long before multiplying, so price times count cannot wrap around
        // int.
        long total = (long) giftPrice * (long) count;
        return currentCoin >= total;
    }

    protected int calculateGridColumns(int itemCount) {
        // Zero, negative and one item use one column, two or four use two, and three or five and
        // up use three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }
}
