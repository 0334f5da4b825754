/*
 * Stateless formatting helpers for moments, chat lists, badges, VIP prices and phone numbers, each
 * computing a display string or number from its arguments alone. With no fields, nothing is shared
 * between calls and no order is needed. Several time-based helpers read the current clock or
 * calendar in the default time zone and locale, so output depends on when and where they run.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A different calendar year shows the full date. Within the same year the day-of-year
        // difference picks a clock time for today, "yesterday" for one day back, and month-day
        // otherwise, including future times that give a negative difference.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publish.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(publish.getTime());
    }

    public String formatDisplayPhone(String phone) {
        // Null or fewer than seven characters are returned unmasked. Otherwise the first three and
        // last four characters stay, so "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int getVipPackagePrice(int originPrice, int discountRate) {
        // The rate is clamped to 0–100 and integer division floors: 999 at 85 gives 849.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

    public int calculateGridColumns(int imageCount) {
        // Zero or one image uses one column, two or four use a 2x2-style two columns, and every
        // other count uses three.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private String resolveVipBadge(int vipLevel) {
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

    private static int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            // Blank, non-numeric or out-of-int-range text gives 0.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        // Online here means active within five minutes; after a day the text is "Offline".
        if (diffMinutes < 5) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }
        return "Offline";
    }

    private long getGiftCoinCost(int coinPrice, int giftCount) {
        int safePrice = Math.max(coinPrice, 0);
        // A count below one is charged as one gift, and the product is computed in long.
        int safeCount = Math.max(giftCount, 1);
        return (long) safePrice * safeCount;
    }

    private String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        // Keeps up to 30 characters after turning newlines into spaces and trimming, then adds
        // "...".
        if (text.length() <= 30) {
            return text;
        }
        return text.substring(0, 30) + "...";
    }

    private static int calculateNextOffset(int currentCount, int pageSize) {
        return Math.max(currentCount, 0) + Math.max(pageSize, 0);
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This badge caps at "999+", while buildBadgeLabel below caps at "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static String getChatTimeLabel(long timeMillis) {
        long now = System.currentTimeMillis();
        long delta = now - timeMillis;
        if (delta < 60 * 1000) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000) {
            return (delta / (60 * 1000)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000) {
            return (delta / (60 * 60 * 1000)) + " h ago";
        }
        // Beyond one day the full date is shown, not a clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public static String formatVoiceDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // 3725 gives "1:02:05", and 65 gives "01:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // The text limit here is 200 characters after trimming.
        return safeContent.length() <= 200;
    }

    protected String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "imageView2/2/w/" + width;
    }

    private static int getIntimacyLevel(int closenessValue) {
        int level = 0;
        int[] levelThresholds = new int[]{10, 84, 226, 520, 1314};
        // Stops at the first threshold not reached; 300 passes 10, 84 and 226, giving 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (closenessValue >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        // 1500 gives "1.5k", and 2500000 gives "2.5m"; negatives show "0".
        if (wealthValue < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }

    protected String buildNotificationContent(String message) {
        if (message == null) {
            return "";
        }
        String text = message.replace("\n", " ").trim();
        if (text.length() <= 25) {
            return text;
        }
        return text.substring(0, 25) + "...";
    }

    private static int calculateDiscountPrice(int originPrice, int discountRate) {
        // Same rule as getVipPackagePrice: 1000 at 150 is clamped to 100 and gives 1000.
        int safeRate = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeRate / 100;
    }

}
