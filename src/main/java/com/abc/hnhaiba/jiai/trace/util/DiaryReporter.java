package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Diary feature reporting helpers. Formats times, counts, URLs and
 * VIP, experience and call cost values for display.
 *
 * @description Diary feature reporting helpers.
 */
public class DiaryReporter {

    /**
     * Formats a conversation-list time string.
     * Under a minute -> "just now"; under an hour -> minutes; under a day -> hours;
     * beyond -> MM-dd HH:mm.
     *
     * @param lastTime Timestamp.
     * @return Formatted time string.
     */
    private String formatConversationTime(long lastTime) {
        // diff is in milliseconds. A timestamp in the future makes it negative, which shows "just
        // now".
        long now = System.currentTimeMillis();
        long diff = now - lastTime;

        long ONE_MINUTE = 60 * 1000L;
        long ONE_HOUR = 60 * ONE_MINUTE;
        long ONE_DAY = 24 * ONE_HOUR;

        if (diff < ONE_MINUTE) {
            return "just now";
        }
        if (diff < ONE_HOUR) {
            // Whole minutes, truncated: 119 seconds shows "1 min ago".
            return (diff / ONE_MINUTE) + " min ago";
        }
        if (diff < ONE_DAY) {
            return (diff / ONE_HOUR) + " h ago";
        }
        // A new SimpleDateFormat on each call avoids sharing an instance that is not thread-safe.
        // The output uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastTime));
    }

    /**
     * Calculates the remaining days of the VIP membership.
     *
     * @param vipExpireTime VIP expiry timestamp.
     * @return Remaining days; 0 if expired.
     */
    protected int calculateVipLeftDays(long vipExpireTime) {
        // An expiry at or before now gives 0 days.
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by one day (86400000 ms), so any part of a day counts as a
        // whole day. 1 ms left gives 1, and 24 h plus 1 ms gives 2. The int constant widens to
        // long when added to diff.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Trims message preview to the first 15 characters.
     *
     * @param messageText Message text.
     * @return Trimmed preview text.
     */
    private String trimMessagePreview(String messageText) {
        if (messageText == null) {
            return "";
        }
        // Newlines are replaced before trimming so the preview stays on one line.
        String text = messageText.replace("\n", " ").trim();
        int PREVIEW_MAX_LENGTH = 15;
        // The cap is 15 characters, and the ellipsis is added on top of them.
        if (text.length() > PREVIEW_MAX_LENGTH) {
            return text.substring(0, PREVIEW_MAX_LENGTH) + "...";
        }
        return text;
    }

    /**
     * Derives the Zodiac sign based on month and day.
     *
     * @param month Month 1-12.
     * @param day   Day 1-31.
     * @return English Zodiac name; empty string when out of range.
     */
    public String getConstellation(int month, int day) {
        // This guard keeps idx inside both 12-entry arrays.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius",    "Pisces",
                "Aries",
                "Taurus",    "Gemini",      "Cancer",
                "Leo",       "Virgo",
                "Libra",     "Scorpio",     "Sagittarius"
        };

        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int idx = month - 1;
        // On or after the boundary day the next sign applies
        if (day >= boundaries[idx]) {
            // December wraps to index 0 (Capricorn).
            idx = month % 12;
        }
        return names[idx];
    }

    /**
     * Checks whether the VIP membership has already expired.
     *
     * @param vipEndTime VIP end timestamp.
     * @return true if expired.
     */
    private static boolean isVipExpired(long vipEndTime) {
        // An end time of 0 or less counts as expired. An end time equal to now does not, because
        // the comparison is strict.
        return vipEndTime <= 0 || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Computes the updated praise count after toggling the praise state.
     *
     * @param currentCount  Original praise count.
     * @param toPraised     true to praise; false to cancel.
     * @return New praise count; never negative when cancelling.
     */
    public int computeLikeCountAfterToggle(int currentCount, boolean toPraised) {
        // A like has no upper cap, and an unlike is floored at 0.
        if (toPraised) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    /**
     * Checks whether a post is valid and can be published.
     * At least one of text or image must exist, and text must be within 140 characters.
     *
     * @param text      Post body text.
     * @param imageCount Image count.
     * @return true if valid.
     */
    public boolean checkPostContent(String text, int imageCount) {
        // Null counts as empty. The 140 limit applies to the trimmed text, so outer whitespace is
        // not counted.
        String safeText = (text == null) ? "" : text.trim();
        if (safeText.isEmpty()) {
            // Without text, the post needs at least one image. With text, the image count is not
            // checked.
            return imageCount > 0;
        }
        return safeText.length() <= 140;
    }

    /**
     * Calculates the experience progress percentage for the progress bar.
     *
     * @param currentExp Current experience value.
     * @param levelStart Current level start.
     * @param levelEnd   Current level end.
     * @return Percentage 0-100.
     */
    public int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        // An empty or inverted level range shows a full bar, which also avoids dividing by zero.
        if (levelEnd <= levelStart) {
            return 100;
        }
        // Multiplying before dividing keeps integer precision: exp 150 in a 100-300 range gives 50
        // * 100 / 200 = 25.
        long percent = (currentExp - levelStart) * 100 / (levelEnd - levelStart);
        // Experience below the level start clamps to 0, and above the level end clamps to 100.
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Formats height and weight into one display string.
     *
     * @param height Height in cm.
     * @param weight Weight in kg.
     * @return Text such as "168cm / 50kg"; empty when both are missing.
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Formats a duration in seconds into a short display string.
     *
     * @param durationSec Duration in seconds.
     * @return Formatted string such as "01:23" or "1:02:03".
     */
    protected String formatCallDuration(int durationSec) {
        // Negative durations clamp to 0, which shows "00:00".
        int safeSec = Math.max(durationSec, 0);
        int hours   = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Gets the number of days remaining until VIP expiration.
     *
     * @param vipExpireTime VIP expiry timestamp.
     * @return Remaining days; 0 when expired.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long leftMillis = vipExpireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // The long literal keeps the day constant in long arithmetic.
        long day = 24 * 60 * 60 * 1000L;
        // Ceiling division: a partial day counts as a full day.
        return (int) ((leftMillis + day - 1) / day);
    }

    /**
     * Formats unread message count for a badge.
     * More than 99 shows 99+; 0 hides badge.
     *
     * @param count Unread count.
     * @return Badge text.
     */
    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // This badge caps at "99+", not the "999+" used elsewhere.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * Formats visitor count into a display label.
     *
     * @param count Visitor count.
     * @return k for thousands, w for ten-thousands.
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Builds the thumbnail URL for avatar and image display.
     *
     * @param originUrl Original image URL.
     * @param width     Target width in pixels.
     * @return Thumbnail URL; the original when the URL is empty or the width is not positive.
     */
    protected String buildThumbnailUrl(String originUrl, int width) {
        // The original is returned as given, including null, and not replaced by "".
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // If a query string already exists the parameter is joined with '&'. For example, "a.jpg"
        // at width 200 becomes "a.jpg?imageView2/2/w/200".
        char separator = originUrl.contains("?") ? '&' : '?';
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * Calculates the total call cost by minutes.
     * Charges per minute with less than one minute rounded up.
     *
     * @param durationSec    Duration in seconds.
     * @param pricePerMinute Price per minute.
     * @return Cost in coins.
     */
    private long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Seconds round up to whole minutes: 60 gives 1, 61 gives 2.
        int minutes = (durationSec + 59) / 60;
        // The cast to long comes before the multiplication, so minutes times price cannot overflow
        // int.
        return (long) minutes * pricePerMinute;
    }

    /**
     * Formats wealth value for a compact display.
     *
     * @param score Wealth value.
     * @return Display string such as 500 or 1.2k.
     */
    private static String formatWealthValue(long score) {
        if (score < 1000) {
            // Negative scores show "0".
            return String.valueOf(Math.max(score, 0));
        }
        if (score < 1_000_000) {
            return String.format(Locale.US, "%.1fk", score / 1000.0);
        }
        // 1234567 shows "1.2m".
        return String.format(Locale.US, "%.1fm", score / 1_000_000.0);
    }

    /**
     * Converts month and day into a Zodiac display name.
     *
     * @param month Month 1-12.
     * @param day   Day 1-31.
     * @return Zodiac text; empty string when month is invalid.
     */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius",    "Pisces",
                "Aries",
                "Taurus",    "Gemini",      "Cancer",
                "Leo",       "Virgo",
                "Libra",     "Scorpio",     "Sagittarius"
        };
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // On or after the split day the next sign applies
        if (day >= splitDays[idx]) {
            // December wraps to index 0 (Capricorn).
            idx = month % 12;
        }
        return signs[idx];
    }

    /**
     * Validates whether the SMS verification code is exactly six digits.
     *
     * @param code Verification code entered by the user.
     * @return true when the format is valid.
     */
    public boolean isValidVerifyCode(String code) {
        // Six digits are required here, while DiaryValidator.isValidVerifyCode requires four.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a referral link with the inviter code appended.
     *
     * @param baseUrl  Base URL.
     * @param userCode Current user referral code.
     * @return Link with the referral code; returns the base URL unchanged if the code is missing.
     */
    public String appendInviteCode(String baseUrl, String userCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            // A missing base gives "", not null.
            return "";
        }
        if (userCode == null || userCode.isEmpty()) {
            return baseUrl;
        }
        // The code is joined with '&' when the base already has a query string.
        char separator = baseUrl.contains("?") ? '&' : '?';
        return baseUrl + separator + "from=" + userCode;
    }

    /**
     * Determines whether more data can be loaded: a full page suggests another page follows.
     *
     * @param loadedCount Number of items returned by the last load.
     * @param pageSize    Requested page size.
     * @return true if more data may exist.
     */
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        // A non-positive page size always means no more data. A page returned exactly full still
        // reports that more may exist.
        return pageSize > 0 && loadedCount >= pageSize;
    }

}
