/*
 * Converts user activity, billing and media values into labels, costs and yes/no checks for
 * display. It has no fields, so each method reads only its arguments and, where time is involved,
 * the clock and default locale; calls can come in any order. Charges are multiplied in long
 * arithmetic, and counts use Locale.US so that decimals always use a dot.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * The level is the number of ascending thresholds reached before the first miss, from 0 to 5.
     * For example, 100 passes 10 and 88 but not 260, giving 2.
     */
    public int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 88, 260, 520, 1314};
        int level = 0;
        for (int threshold : levels) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Minutes are truncated: under 5 reads "Online", under an hour gives minutes, and under a day
     * gives whole hours. For example, 150 minutes gives "Active 2 h ago", and a day or more gives
     * "Offline". A future timestamp gives a negative count and reads "Online".
     */
    private String formatLastActiveTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - timestamp) / (60 * 1000);
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 60 * 24) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Accepts only a whole-string match of eleven digits, starting with 1 with a second digit from
     * 3 to 9. Null is rejected before matches is called.
     */
    private boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Gaps under a day give truncated minutes or hours, and negative gaps read "just now". From
     * one day back, only a year-month-day date is shown.
     */
    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Null, blank or non-numeric text, including numbers outside int range, all yield 0. So a real
     * zero can't be told apart from bad input.
     */
    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Any started minute is billed in full, so 61 seconds becomes (61 + 59) / 60 = 2 minutes. The
     * cast to long before multiplying keeps large totals from overflowing int.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到分钟
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * A non-positive expiry gives an empty string. Otherwise the date is formatted in the default
     * time zone and locale, after the prefix.
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * A missing (non-positive) expiry and a past expiry both count as expired.
     */
    private boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Gaps under a day give truncated minutes or hours. A day or more shows month-day and
     * hour:minute with no year, and a future timestamp reads "just now".
     */
    private String formatMessageTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * A zero duration is free, and exactly 60 seconds is one minute. For example, 125 seconds at 3
     * per minute rounds up to 3 minutes and costs 9.
     */
    private static long getMinuteCharge(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // 向上取整到分钟
        int minutes = (callDuration + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Divides in float and rounds to one decimal with a dot. A non-positive month count
     * short-circuits to "0".
     */
    public String getAveragePerMonth(int totalCount, int totalMonth) {
        if (totalMonth <= 0) {
            return "0";
        }
        float average = (float) totalCount / totalMonth;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * The nickname counts when it is non-empty, even if it is only spaces, but bio and signature
     * need non-space text. Each avatar adds 5, up to six avatars. For example, nickname, bio and
     * three avatars gives 30 + 20 + 15 = 65.
     */
    public int calculateProfileCompletion(String nickname, String bio, String signature, int avatarCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        if (signature != null && !signature.trim().isEmpty()) completion += 20;
        
        int safeAvatarCount = Math.min(avatarCount, 6);
        completion += safeAvatarCount * 5;
        return Math.min(completion, 100);
    }

    /**
     * The count is floored at 0 and the unit price at 1, so 3 gifts at price 0 cost 3. The
     * multiplication is done in long.
     */
    public long getGiftCoinCost(int count, int unitPrice) {
        int validCount = Math.max(count, 0);
        int validPrice = Math.max(unitPrice, 1);
        return (long) validCount * validPrice;
    }

    /**
     * Negative input counts as zero, and hours appear only when non-zero. So 59 gives "00:59" and
     * 3600 gives "1:00:00".
     */
    public String formatVoiceDuration(int duration) {
        int validDuration = Math.max(duration, 0);
        int hour = validDuration / 3600;
        int minute = (validDuration % 3600) / 60;
        int second = validDuration % 60;
        
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A missing base URL gives an empty string, and a missing user id gives the base unchanged.
     * Otherwise the id is added as the from parameter, after & when a ? is already present and
     * after ? when it isn't.
     */
    private static String buildShareLink(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + userId;
    }

    /**
     * Negative values show as "0". One decimal with a dot is used above that, so 1500 gives "1.5k"
     * and 2,340,000 gives "2.3m".
     */
    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1_000_000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000.0);
    }

    /**
     * 判断消息是否可撤回
     * @param messageTime 消息时间戳
     * @return true表示可撤回
     */
    public static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        // The window is five minutes and includes its end. A future message time gives a negative
        // diff, so it passes.
        return diff <= 5 * 60 * 1000;
    }

    /**
     * Gives false whenever the total is zero or negative, even when nothing is displayed.
     */
    private boolean canLoadMore(int displayCount, int totalCount) {
        return totalCount > 0 && displayCount < totalCount;
    }

    /**
     * One image or fewer uses one column. Two or four images use two, so four form a 2 by 2 grid,
     * and any other count uses three.
     */
    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Accepts lengths from 1000 to 30000 milliseconds, both ends included.
     */
    private boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }
}
