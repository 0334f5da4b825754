/*
 * Turns raw timestamps, counts, prices, durations, user ids and message codes into display text or
 * yes/no checks. The class has no fields, and no method calls another, so each one can be changed
 * on its own. The time-relative methods read the system clock or a new Calendar on every call.
 * Dates follow the default time zone and locale. Each date formatter is built inside its call, not
 * shared.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TracePresenter {

    /**
     * Null or whitespace-only text counts as empty, and then the check passes only with at least
     * one image. Otherwise the trimmed text must be at most 140 characters, whatever the image
     * count.
     */
    private static boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    public boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only when between 1 ms and seven days (604,800,000 ms) remain. An expiry three days
        // ahead leaves about 259,200,000 ms and gives true, while a past expiry gives a negative
        // value and false.
        return left > 0 && left <= 7 * 24 * 60 * 60 * 1000L;
    }

    public static boolean needShowMessageTime(long lastTime, long nowTime) {
        if (lastTime <= 0) {
            return true;
        }
        // The difference is absolute, so argument order does not matter. Exactly 300,000 ms apart
        // gives false; one millisecond more gives true.
        return Math.abs(nowTime - lastTime) > 5 * 60 * 1000L;
    }

    private static String getPrivateChatId(String myUserId, String targetUserId) {
        if (myUserId == null || targetUserId == null) return "";
        // Ordering the ids lexicographically gives both sides the same key: ("b", "a") and ("a",
        // "b") both give "a:b".
        if (myUserId.compareTo(targetUserId) < 0) {
            return myUserId + ":" + targetUserId;
        }
        return targetUserId + ":" + myUserId;
    }

    public int getLevelProgress(long currentValue, long currentLevelValue, long nextLevelValue) {
        // A zero or inverted range would divide by zero, so it counts as full.
        if (nextLevelValue <= currentLevelValue) return 100;
        // Example: value 150 between 100 and 300 gives 50*100/200 = 25. A value below the floor
        // goes negative and is clamped to 0.
        long progress = (currentValue - currentLevelValue) * 100L / (nextLevelValue - currentLevelValue);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private static String getChatTimeLabel(long timeMillis) {
        // A future time gives a negative diff, so it reads "just now".
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) return "just now";
        // Integer division floors the result, so 59 min 59 s reads "59 min ago" and 90 minutes
        // falls through to "1 h ago".
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        // Whole elapsed minutes, floored: 2 min 59 s counts as 2 and still reads "Online".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000;
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + (diff / 60) + " h ago";
        return "Offline";
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Length is measured after trimming, so "  ab  " passes as 2 characters and "a" fails.
        if (value.length() < 2 || value.length() > 16) return false;
        // matches tests the whole string, so an inner space or a non-ASCII letter fails.
        return value.matches("[A-Za-z0-9_]+");
    }

    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 140;
    }

    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String formatPriceText(long priceInFen) {
        // A fixed locale keeps the decimal separator a dot whatever the device language: 1505
        // gives "15.05".
        String text = String.format(Locale.US, "%.2f", priceInFen / 100.0);
        // Only a whole amount loses its ".00": 1500 gives "15", while 1550 keeps "15.50".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // A same-year day difference of 0 shows the clock time and 1 shows "yesterday". Larger or
        // negative (future) differences show month and day. A different year was already handled,
        // so 31 December seen on 1 January shows the full date.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From endDay onward the next name in the array is used. For March 21, endDay[2] is 21, so
        // the index becomes 3, "Aries"; March 20 stays at "Pisces".
        if (day >= endDay[index]) {
            index = month;
        }
        // December 22 onward gives index 12, which wraps to 0, "Capricorn".
        index = index % 12;
        return names[index];
    }

    private String formatConversationTime(long timeMillis) {
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 60_000) return "just now";
        if (diff < 60 * 60_000) return (diff / 60_000) + " min ago";
        if (diff < 24 * 60 * 60_000) return (diff / (60 * 60_000)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timeMillis));
    }

    public String appendImageResizeParam(String imageUrl, int width) {
        // Returns the input unchanged, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // "a.jpg?v=2" with width 200 becomes "a.jpg?v=2&x-oss-process=image/resize,w_200".
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "x-oss-process=image/resize,w_" + width;
    }

    protected String formatVoiceDuration(int durationSeconds) {
        int total = Math.max(durationSeconds, 0);
        int hour = total / 3600;
        int minute = (total % 3600) / 60;
        int second = total % 60;
        // 3725 s gives "1:02:05" and 125 s gives "02:05". Negative input was clamped and shows
        // "00:00".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Rounded to one decimal: 1500 gives "1.5k", and 9999 gives "10.0k".
        if (count < 10_000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static int updatePraiseCount(int oldCount, boolean praised) {
        // Removing a praise never goes below zero; adding has no upper bound.
        return praised ? oldCount + 1 : Math.max(0, oldCount - 1);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // "12345678901" becomes "123****8901". With exactly 7 characters all of them are kept and
        // the asterisks are inserted between.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
