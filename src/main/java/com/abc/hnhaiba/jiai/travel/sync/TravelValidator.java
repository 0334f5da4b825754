/*
 * Formats and checks chat, paging, media URL, distance, activity, billing and profile values for
 * display. No method calls another, and there are no fields. Clock-based helpers read the system
 * time on each call, so their results change as time passes. Number strings use Locale.US, while
 * date strings use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.travel.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {
    private static String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        String content = message.replace("\n", " ").trim();
        // Text longer than 25 characters becomes 25 characters plus "...", after newlines have
        // been turned into spaces.
        if (content.length() > 25) {
            content = content.substring(0, 25) + "...";
        }
        return content;
    }

    // 分页加载：offset = 当前偏移 + 每页数量（负数按0计）
    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // For example, offset 20 with page size 10 gives 30, and offset -5 with page size 10 gives
        // 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private boolean canSendGreeting(long lastGreetTime, int todayGreetCount) {
        // Allows up to 10 greetings per day with a 30 s gap between them. A lastGreetTime of 0
        // passes the time check.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private String formatCentToYuan(long cent) {
        // 2000 cents gives "20", while 150 gives "1.50".
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    private String appendImageResizeParam(String imageUrl, int maxWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // "&" is used when a query is already present, so "a.jpg?v=1" with 300 ends in
        // "&imageView2/2/w/300".
        char separator = imageUrl.contains("?") ? '&' : '?';
        return imageUrl + separator + "imageView2/2/w/" + maxWidth;
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division floors, so a 90 s gap shows "1 min ago".
            return diff / (60 * 1000L) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            // Meters are truncated, so 999.9 gives "999m". 1500 gives "1.5km".
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000);
        }
    }

    protected String buildThumbnailUrl(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses the same separator rule as appendImageResizeParam, but with a resize parameter.
        if (url.contains("?")) {
            return url + "&x-oss-process=image/resize,w_" + width;
        } else {
            return url + "?x-oss-process=image/resize,w_" + width;
        }
    }

    private String formatLastActiveTime(long timestamp) {
        // Minutes are floored before comparing. Under 5 shows "Online", 125 shows "Active 2 h
        // ago", and 1440 or more shows "Offline". A future timestamp also gives "Online".
        long diffMinutes = (System.currentTimeMillis() - timestamp) / (60 * 1000L);
        if (diffMinutes < 5) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    // 计费规则：不满60秒按60秒算（向上取整）
    private long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 61 s bills 2 minutes and 60 s bills 1.
        int totalMinutes = (durationSec + 59) / 60;
        return (long) totalMinutes * pricePerMinute;
    }

    public String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". 1500 gives "1.5k", and 2500000 gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1E06);
        }
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String textContent = content == null ? "" : content.trim();
        if (textContent.isEmpty()) {
            return imageCount > 0;
        }
        return textContent.length() <= 200;
    }

    private static int getIntimacyLevel(int intimacy) {
        // The second step here is 59, so a score of 58 gives level 1.
        int[] thresholds = {10, 59, 294, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    protected int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        // The year gap drops by one if this year's birthday has not come yet. Negative results are
        // clamped to 0.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String formatUnreadCount(int unreadCount) {
        // Non-positive counts give an empty string, which hides the badge.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    // 消息撤回：发送后2分钟内可撤回
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // A message is still recallable at exactly 120000 ms after sending. A non-positive
        // sendTime never is.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        // An expiry already in the past gives false.
        long remainingMs = vipExpireTime - System.currentTimeMillis();
        // 剩余 ≤ 24 小时时显示续费提示
        return remainingMs > 0 && remainingMs <= 24 * 60 * 60 * 1000L;
    }

    // 数字格式化：点赞数达到 1.2w 时，展示为"1.2w"
    public static String formatLikeCount(int count) {
        // Non-positive counts give an empty string here.
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", value / 1E06);
        }
    }

    // 金币：现有金币 >= totalCost → 直接购买
    public static boolean isBalanceEnough(long balance, int durationMin, int pricePerMin) {
        // Casting to long first keeps the product from overflowing int.
        return balance >= (long) durationMin * pricePerMin;
    }
}
