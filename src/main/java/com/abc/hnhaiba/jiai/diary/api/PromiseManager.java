/*
 * Helpers that turn timestamps, counts, sizes and text into display strings, and check greet
 * cooldowns, recall windows, balances and phone numbers. Time-based methods read
 * System.currentTimeMillis on every call, so their results change as the clock advances; the rest
 * depend only on their arguments. There are no fields and no method calls another, so calls can
 * come in any order.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseManager {

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Ten or more greets block greeting regardless of time; below that, at least 10,000 ms
        // must have passed since the last greet.
        if (greetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000;
    }

    public String appendImageResizeParam(String url, int width) {
        StringBuilder sb;
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The thumb parameter follows "&" when a query string exists, "?" otherwise; null, empty
        // or a non-positive width returns the url unchanged.
        if (url.contains("?")) {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("&");
        } else {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
        }
        sb.append("thumb=");
        sb.append(width);
        return sb.toString();
    }

    protected String formatDistance(double meters) {
        // Negative input gives "". Under 1000 the value is truncated to whole metres (999.9 gives
        // "999m"); otherwise kilometres to one decimal (1234 gives "1.2km").
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            int wholeMeters = (int) meters;
            StringBuilder sb = new StringBuilder();
            sb.append(wholeMeters);
            sb.append("m");
            return sb.toString();
        }
        return String.format(Locale.US, "%.1fkm", Double.valueOf(meters / 1000.0d));
    }

    // A message can be recalled within two minutes of sending.
    private boolean isMessageRecallable(long sendTime) {
        // A non-positive send time is never recallable. A send time in the future gives a negative
        // elapsed time and passes.
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 20 characters is cut to 20 plus "...",
        // so a preview is at most 23 characters.
        String text = message.replace("\n", " ").trim();
        return text.length() > 20 ? text.substring(0, 20) + "..." : text;
    }

    private String formatUnreadCount(int count) {
        // Zero or negative hides the count; above 99 shows "99+".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private int updatePraiseCount(int count, boolean praised) {
        // Removing a praise never drops the count below 0.
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    private static int getLevelProgress(long value, long levelStart, long levelEnd) {
        // An empty or inverted range counts as complete. Otherwise progress is clamped to 0..100:
        // value 150 in 100..300 gives 50 * 100 / 200 = 25.
        if (levelEnd <= levelStart) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, ((value - levelStart) * 100) / (levelEnd - levelStart)));
    }

    // Orders the two ids so both participants get the same chat id.
    private static String getPrivateChatId(String userId, String otherUserId) {
        if (userId == null || otherUserId == null) {
            return "";
        }
        // compareTo is lexicographic, so ("b", "a") and ("a", "b") both give "a-b"; equal ids give
        // "x-x", and a null in either gives "".
        if (userId.compareTo(otherUserId) < 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(userId);
            sb.append("-");
            sb.append(otherUserId);
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(otherUserId);
        sb.append("-");
        sb.append(userId);
        return sb.toString();
    }

    // Rounds the remaining time up to whole days.
    private static int getVipRemainDays(long expireTime) {
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up: 1 ms left gives 1 day, exactly
        // 86,400,000 ms gives 1, one more millisecond gives 2.
        return (int) (((remaining + 86400000) - 1) / 86400000);
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        // Widening to long keeps price times count from wrapping in int arithmetic before the
        // comparison.
        return balance >= ((long) price) * ((long) count);
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division shown to one decimal: a total of 7 over 2 months gives "3.5";
        // non-positive months give "0".
        return String.format(Locale.US, "%.1f", Float.valueOf((float) total / months));
    }

    public static String getChatTimeLabel(long time) {
        // Under a minute, including a future time, shows "just now"; division floors, so 125,000
        // ms shows "2 min ago"; under a day shows whole hours; older shows the date in the default
        // locale and time zone.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 60000) {
            return "just now";
        }
        if (elapsed < 3600000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 60000);
            sb.append(" min ago");
            return sb.toString();
        } else if (elapsed < 86400000) {
            StringBuilder sb = new StringBuilder();
            sb.append(elapsed / 3600000);
            sb.append(" h ago");
            return sb.toString();
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
        }
    }

    public boolean checkMobileNumber(String phone) {
        // String.matches requires the whole string to fit: 11 digits, the first 1 and the second 3
        // to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildThumbnailUrl(String url, int width) {
        StringBuilder sb;
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // The resize parameter follows "&" when a query string exists, "?" otherwise; invalid
        // input returns the url unchanged.
        if (url.contains("?")) {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("&");
        } else {
            sb = new StringBuilder();
            sb.append(url);
            sb.append("?");
        }
        sb.append("x-oss-process=image/resize,w_");
        sb.append(width);
        return sb.toString();
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        // Elapsed minutes are floored: under 3 shows "Online", 90 shows "Active 1 h ago", and 1440
        // (one day) or more shows "Offline".
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 3) {
            return "Online";
        }
        if (minutes < 60) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(minutes);
            sb.append(" min ago");
            return sb.toString();
        } else if (minutes < 1440) {
            StringBuilder sb = new StringBuilder();
            sb.append("Active ");
            sb.append(minutes / 60);
            sb.append(" h ago");
            return sb.toString();
        } else {
            return "Offline";
        }
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        // Unliking never drops the count below 0.
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    // Charges every started minute.
    private long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // Rounding up by integer division: 61 seconds bills (61 + 59) / 60 = 2 minutes.
        return (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is skipped when non-positive, and " / " appears only when both exist: 170 and
        // 60 give "170cm / 60kg", 0 and 60 give "60kg", both zero give "".
        if (height > 0) {
            sb.append(height);
            sb.append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight);
            sb.append("kg");
        }
        return sb.toString();
    }

    protected String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming; text over 25 characters is cut to 25 plus "...".
        String text = message.replace("\n", " ").trim();
        return text.length() > 25 ? text.substring(0, 25) + "..." : text;
    }
}
