/*
 * Stateless checks and formatters for chat messages, calls, VIP status, paging and moments, each
 * working only on its own arguments. There are no fields and no calls between methods. Time-based
 * results read the system clock and the default locale and time zone at each call. Counts and
 * money are multiplied in long, so large products do not wrap.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The window is inclusive at exactly 5 minutes. A sendTime in the future gives a negative
        // difference and is allowed.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only '0' to '9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // When the level range is empty or inverted, the bar shows as full, and no division by
        // zero can happen.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // Multiplying before dividing keeps the integer percent exact. For example, exp 150
        // between 100 and 300 gives 50 * 100 / 200 = 25. Values outside the range are then clamped
        // to 0..100.
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    protected String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            // 3725 s gives "1:02:05", and 125 s gives "02:05". Negative input shows "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Any started minute is charged in full: 61 s gives 2 minutes. The cast to long keeps the
        // product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    private String buildConversationKey(String uid, String otherUid) {
        if (uid == null || otherUid == null) {
            return "";
        }
        // Ordering the two ids makes the key the same whichever user builds it: ("b", "a") and
        // ("a", "b") both give "a:b".
        if (uid.compareTo(otherUid) < 0) {
            return uid + ":" + otherUid;
        }
        return otherUid + ":" + uid;
    }

    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            // Short or null input comes back unchanged. Otherwise the first 3 and last 4
            // characters stay visible, so "13812345678" gives "138****5678".
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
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
                // Type 0, text messages and unknown types all give an empty digest.
                return "";
        }
    }

    private static String getVipLevelName(int vipLevel) {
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

    private static String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the length check, so a multi-line message stays on one
        // preview line of at most 15 characters plus "...".
        String value = content.replace("\n", " ").trim();
        if (value.length() > 15) {
            return value.substring(0, 15) + "...";
        }
        return value;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank text is valid only when at least one image is attached. Non-blank text is
            // limited to 500 trimmed characters whatever the image count.
            return imageCount > 0;
        }
        return trimmed.length() <= 500;
    }

    public String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The separator depends on whether a query string already exists: "a.jpg" with 200 gives
        // "a.jpg?thumb=200", and "a.jpg?x=1" gives "a.jpg?x=1&thumb=200".
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    private static String formatFansCount(int count) {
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

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1 to 30 seconds.
        return durationMillis >= 1000L && durationMillis <= 30 * 1000L;
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening price to long before multiplying keeps large price * count products from
        // wrapping.
        return balance >= (long) price * count;
    }
    public boolean canLoadMore(int currentSize, int total) {
        // A total of zero or less means the total is unknown or empty, so loading stops.
        return total > 0 && currentSize < total;
    }
}
