/*
 * Stateless helpers that turn counts, prices, timestamps and profile fields into display text or
 * yes/no checks for a social and chat screen. Each method reads only its arguments and, for the
 * time checks, the current system clock in milliseconds. There are no fields and no method calls
 * another, so calls can happen in any order and from any thread.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    protected long getGiftCoinCost(int giftCount, int unitPrice) {
        // Negative counts become 0 and unit prices below 1 become 1. The first operand is cast to
        // long before multiplying, so 100000 gifts at 50000 each give 5,000,000,000 rather than an
        // int overflow.
        return (long) Math.max(giftCount, 0) * Math.max(unitPrice, 1);
    }

    private static boolean needShowVipDialog(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // The constant 7*24*60*60*1000 is 604,800,000, which still fits in an int, so the window
        // is seven days. An expiry already passed gives leftTime <= 0 and returns false.
        return leftTime > 0 && leftTime <= 7 * 24 * 60 * 60 * 1000;
    }

    private static String buildBodyInfo(int height, int weight) {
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

    private static String formatMessageTime(long messageTime) {
        long diff = System.currentTimeMillis() - messageTime;
        // A timestamp in the future gives a negative diff and lands here as "just now".
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 60 * 60_000L) {
            // Integer division floors, so 119,999 ms shows as "1 min ago".
            return diff / 60_000L + " min ago";
        }
        if (diff < 24 * 60 * 60_000L) {
            return diff / (60 * 60_000L) + " h ago";
        }
        // Past 24 hours the absolute date is shown. A new formatter is built per call, so no
        // formatter state is shared between callers.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped to 0. For example, 3725 s gives hour 1, minute 2, second 5,
        // shown as "1:02:05", while 125 s shows as "02:05" with no hour part.
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is two minutes, inclusive. A send time in the future gives a negative
        // difference and also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 2 * 60_000L;
    }

    public boolean shouldShowRenewTip(long expireTime) {
        long leftTime = expireTime - System.currentTimeMillis();
        // The tip shows only while expiry is still ahead and at most one day away.
        return leftTime > 0 && leftTime <= 24 * 60 * 60_000L;
    }

    public static String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows as "999m". At 1000 and above kilometres are used,
            // and 1500 shows as "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000.0d);
    }

    public static String getAveragePerMonth(int count, int month) {
        if (month <= 0) {
            return "0";
        }
        // A month value of 0 or less returns "0" before dividing. Float division keeps the
        // fraction, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) count / month);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex makes both checks false and yields "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // Uses "&" when the URL already has a query. For example, "a?x=1" with code "7" gives
        // "a?x=1&code=7".
        return url + (url.contains("?") ? "&" : "?") + "code=" + code;
    }

    protected long calculateCallCost(int durationSeconds, int unitPrice) {
        if (durationSeconds <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Adding 59 before dividing rounds up to whole minutes. For example, 61 s gives (61+59)/60
        // = 2 billable minutes, and 60 s gives 1.
        long billableMinutes = (durationSeconds + 59) / 60;
        return billableMinutes * unitPrice;
    }

    private static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only when it has images. Text is trimmed first, then
            // limited to 300 characters.
            return imageCount > 0;
        }
        return text.length() <= 300;
    }

    private boolean isMemberExpired(long expireTime) {
        // An expiry of zero or less counts as expired whatever the clock says.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    private String formatCallDuration(int seconds) {
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // Rounding can show the next unit's value: 9999 gives 9.999, printed as "10.0k". At
            // 10,000 and above the "w" unit is 10,000, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as checkPostContent, but with a 200-character limit.
        return safeContent.length() <= 200;
    }

    protected int calculateExpPercent(long currentExp, long levelStartExp, long nextLevelExp) {
        if (nextLevelExp <= levelStartExp) {
            return 100;
        }
        // Progress within the current level. For example, current 150, start 100, next 200 gives
        // 50. The clamp keeps experience below start at 0 and above next at 100.
        long percent = (currentExp - levelStartExp) * 100 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected boolean hasMoreData(int itemCount, int pageSize) {
        // A full page suggests more data may follow. A page size of 0 or less always reports no
        // more.
        return pageSize > 0 && itemCount >= pageSize;
    }
}
