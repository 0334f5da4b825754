/*
 * Holds input checks and small formatters for a chat and social UI. The checks cover verify codes,
 * phone numbers, nicknames, post length and recording length; the formatters cover call durations,
 * tags, previews, ages and level progress. No field is shared, so each method depends only on its
 * arguments, plus the system clock or default-zone Calendar for the time-based ones. Most checks
 * return false or an empty string on null or blank input rather than throwing. No method calls
 * another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 校验规则与格式化工具。
 */
public class AnniversaryValidator {

    /**
     * True only when expiry is still ahead and at most three days away. Already-expired or unset
     * times give false.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 3L * 24L * 60L * 60L * 1000L;
    }

    private static String formatCallDuration(int callDuration) {
        // Negative input is treated as zero. For example, 3725 gives "1:02:05", and 125 gives
        // "02:05".
        int safeSeconds = Math.max(callDuration, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Null or blank tags are skipped, the rest are trimmed, and at most five are joined with
     * commas. Skipped tags do not count toward the five.
     */
    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Text-free posts are valid only with at least one image. With text, only the trimmed length
     * (140 at most) decides, and imageCount is ignored.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 140;
    }

    public static String trimMessagePreview(String msg) {
        if (msg == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Anything over 14 characters is
        // cut to 14 plus an ellipsis.
        String cleaned = msg.replace("\n", " ").trim();
        return cleaned.length() > 14 ? cleaned.substring(0, 14) + "..." : cleaned;
    }

    public long calculateCallCost(int durationSeconds, int perMinuteCost) {
        if (durationSeconds <= 0 || perMinuteCost <= 0) {
            return 0;
        }
        // 不足一分钟按一分钟计费
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCost;
    }

    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The code travels as the "from" parameter, using "&" if the URL already has a query.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "from=" + inviteCode;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // The cut-off here is 25 characters before the ellipsis.
        return normalized.length() > 25 ? normalized.substring(0, 25) + "..." : normalized;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] list = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // split[i] is the first day of the following sign within month i + 1. For example, 12/22
        // reaches split[11] = 22 and wraps to Capricorn.
        int[] split = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 到达当月分界日后进入下一个星座
        if (day >= split[index]) {
            index = month;
        }
        return list[index % 12];
    }

    /**
     * Exactly four characters, each a digit per Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) {
            return "";
        }
        if (distanceMeter < 1000) {
            // Below 1 km the meters are truncated, not rounded: 999.9 gives "999m", while 1500
            // gives "1.5km".
            return ((int) distanceMeter) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    /**
     * Age drops by one until the birth date's month and day are reached. A future birth date yields
     * 0, as does non-positive input.
     */
    public static int calculateAge(long birthDate) {
        if (birthDate <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // For example, born 10 March 2000 and checked on 9 March 2024: 24 years, minus one because
        // the day is not yet reached, gives 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Unliking never takes the count below zero, while liking adds one with no upper bound.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        if (isLike) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, exp 150 in the range 100..300 gives 50 × 100 / 200 = 25. Values outside the
        // range are clamped to 0 or 100.
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private static boolean checkMobileNumber(String mobile) {
        // String.matches needs the whole string to match: eleven digits, starting with 1 and then
        // a digit from 3 to 9.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * After trimming, the name must be 2 to 16 characters long and use only ASCII letters, digits
     * or underscore.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Recordings from 2 to 30 seconds pass, both ends included.
        return durationMs >= 2000 && durationMs <= 30000;
    }

    /**
     * True while a positive total has not yet been reached. A total of 0 or less always gives
     * false.
     */
    protected boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }
}
