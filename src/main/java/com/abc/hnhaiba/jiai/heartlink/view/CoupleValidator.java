/*
 * Stateless helpers that turn raw profile, chat and feed values into display text or simple yes/no
 * decisions. No fields are shared and no method calls another, so each can be used on its own in
 * any order. The time-based methods read the system clock on each call, so the same input gives
 * different output as time passes. Thresholds for counts, ids, URLs and recording lengths are
 * written inline in each method.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * Ordering the two ids by String.compareTo gives both participants the same key; ("b","a") and
     * ("a","b") both yield "a:b".
     */
    protected String buildConversationKey(String myId, String otherId) {
        if (myId == null || otherId == null) return "";

        if (myId.compareTo(otherId) < 0) {
            return myId + ":" + otherId;
        }
        return otherId + ":" + myId;
    }

    private int calculateNextOffset(int offset, int pageSize) {
        // Negative arguments count as zero, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative and so also lands here.
        if (diff < 60_000) return "just now";
        // Integer division floors the value, so 150,000 ms gives "2 min ago" and 7,200,000 ms on
        // the next line gives "2 h ago".
        if (diff < 3600_000) return (diff / 60_000) + " min ago";
        if (diff < 86400_000) return (diff / 3600_000) + " h ago";
        // Anything a day or older shows month, day and time in the default locale, with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static boolean canAffordGift(long balance, int giftPrice, int quantity) {
        // Casting the price to long before multiplying keeps large totals exact; 100,000 × 30,000
        // is 3,000,000,000, past the int range.
        return balance >= (long) giftPrice * quantity;
    }

    public int getAgeFromBirthday(long birthdayTimestamp) {
        // Zero or negative timestamps mean no birthday is set and give age 0.
        if (birthdayTimestamp <= 0) return 0;

        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthdayTimestamp);
        Calendar nowCal = Calendar.getInstance();

        // Both calendars use the default time zone; born 2000-06-15 and today 2024-06-10, the year
        // difference 24 drops to 23 below because day 10 is before day 15.
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int nowMonth = nowCal.get(Calendar.MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        // Birthday not reached yet this year
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than seven characters come back unchanged; otherwise the first
        // three and last four are kept, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    private static int calculateExpPercent(long currentExp, long currentLevelMin, long currentLevelMax) {
        long levelRange = currentLevelMax - currentLevelMin;
        // An empty or inverted level range reports the level as full.
        if (levelRange <= 0) return 100;

        long expInLevel = currentExp - currentLevelMin;
        // Min 100, max 300, exp 150 gives 50 × 100 / 200 = 25; values outside the range are
        // clamped to 0 or 100 below.
        long percent = (expInLevel * 100) / levelRange;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation; the ellipsis adds three characters past
        // maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private boolean hasMoreData(int fetchedCount, int totalCount) {
        // True only while a positive totalCount has not yet been reached. For example, (10, 20) gives true,
        // and (5, 0) gives false.
        return totalCount > 0 && fetchedCount < totalCount;
    }

    public static String formatCommentCount(int count) {
        // Values under 1,000 show as is; 1,500 gives "1.5k" and 12,345 gives "1.2w", with
        // Locale.US keeping the decimal point a dot.
        if (count <= 0) return "0";
        if (count < 1_000) return String.valueOf(count);
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1_000f);
        return String.format(Locale.US, "%.1fw", count / 10_000f);
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type other than 1 to 5 gives an empty digest.
            default: return "";
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long minutes = diffMs / 60000;

        // Future timestamps give negative minutes and also count as online; 90 minutes shows
        // "Active 1 h ago" and 1,440 minutes or more shows "Offline".
        if (minutes < 5) return "Online";

        if (minutes < 60) return "Active " + minutes + " min ago";

        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";

        return "Offline";
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isNowLiked) {
        // Unliking never drops the count below zero.
        return isNowLiked ? (currentCount + 1) : Math.max(0, currentCount - 1);
    }

    protected String getOnlineStatusText(long timestamp) {
        long diffMs = System.currentTimeMillis() - timestamp;
        long minutes = diffMs / 60000;

        // Same thresholds and wording as formatLastActiveTime.
        if (minutes < 5) return "Online";

        if (minutes < 60) return "Active " + minutes + " min ago";

        if (minutes < 1440) return "Active " + (minutes / 60) + " h ago";

        return "Offline";
    }

    private String getPraiseText(int praiseCount) {
        // Unlike formatCommentCount, zero or less gives an empty string rather than "0".
        if (praiseCount <= 0) return "";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // "?" starts the query string when none exists, otherwise "&" joins it, so "a?x=1" with
        // code K becomes "a?x=1&from=K".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "from=" + inviteCode;
    }

    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches a "system_" prefix or the exact id "10000".
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images fit a two-column grid; three and five or more use three columns,
        // while zero or negative counts get one.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // Valid recordings last between 1 and 15 seconds
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so exactly 1,000 and 15,000 ms pass.
        return durationMs >= 1000L && durationMs <= 15000L;
    }

}
