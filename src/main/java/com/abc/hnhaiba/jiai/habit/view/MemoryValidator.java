package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

    /**
     * Check whether the member expiration time has passed.
     */
    private boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Calculate profile completeness percentage.
     */
    public int calculateProfileCompletion(String nickName, String intro, String city, int photoCount) {
        int progress = 0;
        // Only the nickname is checked without trimming, so a nickname of spaces still scores.
        if (nickName != null && !nickName.isEmpty()) progress += 30;
        if (intro != null && !intro.trim().isEmpty()) progress += 20;
        if (city != null && !city.trim().isEmpty()) progress += 20;
        // Each photo adds 5 points, counting at most 6 photos. With the 30-point nickname and two
        // 20-point text fields the total tops out at 100, e.g. all fields set and 8 photos gives
        // 70 + 30.
        progress += Math.min(photoCount, 6) * 5;
        return Math.min(progress, 100);
    }

    /** Append Alibaba Cloud image resize parameter. */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // An existing query string is extended with "&" instead of starting a second "?".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /** Format the distance text. */
    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Distances under 1000 are truncated, e.g. 999.9 gives "999m", while 1000 gives "1.0km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000D);
    }

    /** Check that the SMS verification code is six digits. */
    private static boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            // Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /** Get the gender display text. */
    private String getGenderText(String gender) {
        // The match ignores case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    /** Calculate the next page offset. */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, e.g. (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /** Get the level progress percentage. */
    private static int getLevelProgress(long currentExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        // Example: exp 150 between 100 and 300 gives 25. Values outside the range clamp to 0 or
        // 100.
        long progress = (currentExp - levelMin) * 100L / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Construct the invitation link.
     */
    public String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareBaseUrl;
        String separator = shareBaseUrl.contains("?") ? "&" : "?";
        return shareBaseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Parse the user's level number.
     */
    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            // Surrounding whitespace is trimmed. Non-numeric or out-of-range text gives 0.
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Obtain the vip level name.
     */
    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, e.g. 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    /** Format the package price display. */
    private String formatPriceText(long fen) {
        String yuan = String.format(Locale.US, "%.2f", fen / 100D);
        // Locale.US keeps a dot decimal so the ".00" check works; 2000 gives "20" and 1990 gives
        // "19.90".
        return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
    }

    /**
     * Calculate the total gift amount.
     */
    private long calculateGiftTotal(int price, int count) {
        // Casting to long before multiplying keeps price times count from overflowing int. A
        // non-positive count is treated as 1.
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    /** Determine if the message can still be recalled. */
    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // The window is 2 minutes and inclusive. A timestamp ahead of the clock also passes.
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    /**
     * Determine if the time should be displayed.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // The gap is absolute, so argument order does not matter. Exactly 10 minutes does not show
        // the time.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    /**
     * Obtain the like text.
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        // Rounding to one decimal can carry over, so 9999 gives "10.0k". 12345 gives "1.2w".
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", praiseCount / 1000F);
        return String.format(Locale.US, "%.1fw", praiseCount / 10000F);
    }

    /** Obtain the membership expiration time display. */
    private String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Uses the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(vipExpireTime));
    }

    /**
     * Obtain the session ID of a private chat.
     */
    public String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) return "";
        // Ordering the two ids gives the same chat id whichever user sends, e.g. ("b", "a") and
        // ("a", "b") both give "a-b".
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "-" + toUserId;
        }
        return toUserId + "-" + fromUserId;
    }

    /** Format the expiration date of VIP membership. */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTime));
    }

    /**
     * Check if the recording duration is eligible.
     */
    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, 2000 ms through 60000 ms.
        return durationMs >= 2 * 1000 && durationMs <= 60 * 1000;
    }
}
