/*
 * Produces display text and simple decisions for profile, chat and membership views: counts,
 * durations, relative times, remaining VIP days, masked phone numbers, image URLs, zodiac signs
 * and level names. The class has no fields and no method depends on another, so any can be called
 * on its own. Time-based methods read System.currentTimeMillis, so their results change with the
 * moment of the call.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    public static String formatVoiceDuration(int durationSecond) {
        int safeSecond = Math.max(durationSecond, 0);
        // 3725 seconds print as "1:02:05" and 125 as "02:05"; negative input counts as zero.
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int second = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greetings block further ones; otherwise 10 seconds must pass since the last.
        if (greetCount >= 10) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 10L * 1000L;
    }

    protected String getChatTimeLabel(long timeMillis) {
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // A future time gives a negative diff and so "just now"; a day or older shows yyyy-MM-dd
        // in the default time zone.
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private int getVipRemainDays(long vipExpireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = vipExpireTime - currentTime;
        if (leftTime <= 0) {
            return 0;
        }
        long oneDayTime = 24 * 60 * 60 * 1000L;
        // Rounds partial days up: 1 ms left counts as 1 day, exactly one day as 1, one day plus 1
        // ms as 2.
        return (int) ((leftTime + oneDayTime - 1) / oneDayTime);
    }

    public boolean canLoadMore(int currentSize, int total) {
        return total > 0 && currentSize < total;
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, 2 or 4 images a 2-column grid, every other count 3
        // columns.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" becomes "138****5678";
        // null or shorter than 7 is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatLastActiveTime(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diff = now - lastOnlineTime;
        long minute = diff / (60 * 1000L);
        // Under 10 minutes, including a future last-online time, shows "Online"; 125 minutes shows
        // "Active 2 h ago"; a day or more shows "Offline".
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + minute / 60 + " h ago";
        }
        return "Offline";
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "a.jpg" with width 300 gives "a.jpg?x-oss-process=image/resize,w_300"; a URL with a
        // query gets "&".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Each boundary is the day the next sign starts in that month, so January 19 gives
        // Capricorn and January 20 Aquarius; December 22 gives index 12, which % 12 wraps back to
        // Capricorn.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String value = content.replace("\n", " ").trim();
        // Newlines become spaces; longer text keeps 12 characters plus "...".
        if (value.length() > 12) {
            return value.substring(0, 12) + "...";
        }
        return value;
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public int calculateVipLeftDays(long expireTime) {
        long currentTime = System.currentTimeMillis();
        long leftTime = expireTime - currentTime;
        if (leftTime <= 0) {
            return 0;
        }
        long oneDayTime = 24 * 60 * 60 * 1000L;
        // Partial days round up to a whole day; a past expiry gives 0.
        return (int) ((leftTime + oneDayTime - 1) / oneDayTime);
    }

    public String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        // Uses the default locale and time zone.
        return "Expire: " + format.format(new Date(expireTime));
    }

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        // The rate is clamped to 0–100 and integer division truncates, so 199 at 85 gives 169.
        return originPrice * Math.max(0, Math.min(100, discountRate)) / 100;
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Matches the "system_" prefix or exactly "10000"; null or empty never counts.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    private static String formatLikeCount(int likeCount) {
        // Non-positive gives an empty string rather than "0"; 1530 gives "1.5k".
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // A non-positive previous time always gets a divider; otherwise a gap of more than 10
        // minutes, in either direction, does.
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }
}
