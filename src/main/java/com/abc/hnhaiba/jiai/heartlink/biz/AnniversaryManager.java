/*
 * Formats values for chat and membership screens and checks simple rules: unread badges, resize
 * URLs, VIP names and expiry text, nickname validity, message-type labels and per-minute call
 * charges. It also checks recall windows, builds relative chat times and tests whether a gift is
 * affordable. It holds no fields, so each method is self-contained and depends only on its
 * arguments, the clock, and the default locale and time zone. Call charges round up to started
 * minutes and multiply in long.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryManager {

    protected String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 99 collapse to 99+; zero or negative hides the badge.
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String appendImageResizeParam(String imgUrl, int targetWidth) {
        // Invalid input returns the url unchanged; otherwise the parameter is appended after & if
        // a query string exists, else after ?.
        if (imgUrl == null || imgUrl.isEmpty() || targetWidth <= 0) return imgUrl;
        return imgUrl + (imgUrl.contains("?") ? "&" : "?")
                + "imageView2/2/w/" + targetWidth;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so level 3 gives SVIP3.
        return "SVIP" + vipLevel;
    }

    protected String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        // Float division keeps the fraction, so 7 over 2 gives 3.5.
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static String getMemberExpireText(long vipExpireTime) {
        // A non-positive time yields empty text; otherwise a slash-separated date follows the
        // prefix.
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();

        // Needs 2 to 20 characters after trimming, all ASCII letters, digits or underscores, so a
        // one-character name fails.
        boolean lengthOk = trimmed.length() >= 2 && trimmed.length() <= 20;
        boolean charsetOk = trimmed.matches("[A-Za-z0-9_]+");
        return lengthOk && charsetOk;
    }

    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    private long getMinuteCharge(int durationSeconds, int price4Minute) {
        if (durationSeconds <= 0 || price4Minute <= 0) {
            return 0L;
        }
        // Rounds up to started minutes: 1 second bills a full minute, 120 bills 2 and 121 bills 3.
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * price4Minute;
    }

    public long calculateCallCost(int durationSeconds, int price4Minute) {
        if (durationSeconds <= 0 || price4Minute <= 0) {
            return 0L;
        }
        // Same rounding and long multiplication as getMinuteCharge, so 90 seconds at 30 per minute
        // costs 60.
        int billMinutes = (durationSeconds + 59) / 60;
        return (long) billMinutes * price4Minute;
    }

    private boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) return false;
        // Recall is allowed up to three minutes after sending; a non-positive time never
        // qualifies.
        return System.currentTimeMillis() - msgTime <= 3 * 60 * 1000;
    }

    private static String getChatTimeLabel(long msgTime) {
        // Floors to whole minutes: under one shows just now, under an hour minutes, under a day
        // whole hours, and older shows month-day with time.
        long diffMinute = (System.currentTimeMillis() - msgTime) / 60000;

        if (diffMinute < 1) {
            return "just now";
        }
        if (diffMinute < 60) {
            return diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return (diffMinute / 60) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                .format(new Date(msgTime));
    }

    public int parseSafeInt(String value) {
        // Trims first; blank, non-numeric or out-of-range text yields 0.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive maxLen disables truncation; "abcdef" with 4 gives abcd...
        if (maxLen > 0 && name.length() > maxLen) {
            return name.substring(0, maxLen) + "...";
        }
        return name;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static String formatVipExpireDate(long vipExpireTime) {
        // A non-positive time yields empty text; otherwise a hyphen-separated date follows the
        // prefix.
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    private String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }

        // Within the same year, a difference of 0 days shows time, 1 shows yesterday, and others
        // show month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (diffDay == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
    }

    private boolean canLoadMore(int currentCount, int pageSize) {
        // A full page means more may follow; a short page or non-positive size stops loading.
        return pageSize > 0 && currentCount >= pageSize;
    }

    public static boolean hasMoreData(int currentSize, int pageSize) {
        return pageSize > 0 && currentSize >= pageSize;
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int sendCount) {
        // Multiplying in long keeps large price-count products exact; a balance of 500 covers 3
        // gifts at 150.
        return coinBalance >= (long) giftPrice * sendCount;
    }
}
