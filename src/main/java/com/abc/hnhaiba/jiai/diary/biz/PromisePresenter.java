package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    /** Resolve the sex label from the sex code. */
    public static String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the literal accepts null, which falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /** Format moment publishing time: time of day today, "yesterday", otherwise the date. */
    public String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar momentTime = Calendar.getInstance();
        momentTime.setTimeInMillis(publishTime);
        // Different calendar years always show the full date, so a post from 31 Dec seen on 1 Jan
        // is not "yesterday".
        if (now.get(Calendar.YEAR) != momentTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentTime.getTime());
        }
        // Future times give a negative gap and fall through to month-day.
        int dayGap = now.get(Calendar.DAY_OF_YEAR) - momentTime.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentTime.getTime());
        }
        if (dayGap == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentTime.getTime());
    }

    /** Intimacy level reached by the score. */
    public static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 99, 220, 520, 1314};
        int level = 0;
        // The level is the count of thresholds reached, from 0 to 5. A score of 100 passes 10 and
        // 99, giving level 2. Thresholds must stay ascending because the loop stops at the first
        // miss.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /** Unread count display, with more than 99 shown as 99+. */
    private String formatUnreadCount(int count) {
        // Zero and negative counts give an empty string.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /** Number of grid columns for the given image count. */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use 2 columns, while 3 images or 5 and more use 3.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /** Join height and weight into one line. */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /** Describe the last active time; more than a day ago shows as offline. */
    public String formatLastActiveTime(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // A future time gives a negative diff and reads as "Online", while a time of 0 reads as
        // "Offline".
        if (diff < 10 * minute) {
            return "Online";
        } else if (diff < hour) {
            return "Active " + (diff / minute) + " min ago";
        } else if (diff < day) {
            return "Active " + (diff / hour) + " h ago";
        }
        return "Offline";
    }

    /** Whether a moment has publishable text or at least one image. */
    public boolean isMomentContentValid(String text, int imageCount) {
        String content = text;
        if (content == null) {
            content = "";
        }
        String trimContent = content.trim();
        // Blank text is valid only with images. Text over 500 chars after trimming is invalid even
        // with images.
        if (trimContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimContent.length() <= 500;
    }

    /** Cut the nickname to the maximum length with an ellipsis. */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or below disables the cut.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** Build a single-line notification text of up to 29 characters. */
    public static String buildNotificationContent(String origin) {
        if (origin == null) {
            return "";
        }
        // 29 chars plus "..." gives at most 32 chars.
        String content = origin.replace("\n", " ").trim();
        if (content.length() > 29) {
            return content.substring(0, 29) + "...";
        }
        return content;
    }

    /** Greeting interval and daily limit to prevent spam. */
    public boolean canSendGreeting(long lastTime, int todayCount) {
        // The limit of 5 per day is checked first. A last time of 0 always passes the 10-second
        // gap.
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10 * 1000;
    }

    /** Messages can be recalled within three minutes. */
    public boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        long spanMin3 = 3 * 60 * 1000;
        // The 180000 ms window is inclusive, and future times pass.
        return System.currentTimeMillis() - msgTime <= spanMin3;
    }

    /** Like count after the like state is toggled. */
    public static int computeLikeCountAfterToggle(int current, boolean praised) {
        if (praised) {
            return current + 1;
        }
        // The count never goes below zero.
        return Math.max(0, current - 1);
    }

    /** Fold like counts, for example 1.2k. */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1234 gives "1.2k" and 12345 gives "1.2w". 9999 rounds to "10.0k" because the unit
            // switches only at 10000.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** Format the voice duration as 00:00 or 0:00:00. */
    public static String formatVoiceDuration(int duration) {
        // Negative durations show as "00:00". 125 s gives "02:05" and 3725 s gives "1:02:05".
        int safeDurationSec = Math.max(duration, 0);
        int hour = safeDurationSec / 3600;
        int minute = (safeDurationSec % 3600) / 60;
        int sec = safeDurationSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /** Parse the gift count, defaulting to 1. */
    private static int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) {
            return 1;
        }
        try {
            // Blank and unparsable text fall back to 1, while "0" and negatives pass through
            // unchanged.
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {// Ignore Exception
        }
        return 1;
    }

    /** Whether the loaded items are still below the total. */
    private boolean hasMoreData(int loadedCount, int totalCount) {
        // True while a positive total is not yet reached; a total of 0 always gives false.
        return totalCount > 0 && loadedCount < totalCount;
    }

    /** Append the OSS image resize parameter. */
    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String params = "x-oss-process=image/resize,w_" + width;
        // Joins with "&" when the URL already has a query string.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + params;
    }

    /** Format a price in cents, dropping a trailing .00. */
    protected String formatPriceText(long price) {
        // The price is in cents: 1250 gives "12.50" and 1200 gives "12".
        String result = String.format(Locale.US, "%.2f", price / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    /** Expiry date text for VIP. */
    public static String formatVipExpireDate(long expireTime) {
        // A zero or negative expiry gives an empty string.
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTime));
    }
}
