/*
 * Builds chat keys, message and notification previews, call costs and durations, membership text,
 * counts and paging values. The class keeps no state, so each method works only from its
 * arguments, plus the clock for online status and the default locale for dates.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {

    /**
     * Generate sorted chat key.
     */
    public String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        // Orders the ids lexicographically, so both sides get the same key: ("b", "a") and ("a",
        // "b") both give "a-b". The comparison is character by character, so "10" sorts before
        // "9".
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    public String getLastMessageDigest(String text) {
        if (text == null) return "";
        // Newlines are flattened before trimming; text longer than 15 characters keeps 15 and
        // gains "...".
        text = text.replace("\n", " ").trim();
        return text.length() > 15 ? text.substring(0, 15) + "..." : text;
    }

    protected String getMemberExpireText(long vipExpire) {
        if (vipExpire <= 0) {
            return "";
        }
        return "Expires on "
                + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpire));
    }

    /**
     * Charges every started minute.
     */
    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up: 60 s bills 1 minute, 61 s bills 2. The long cast
        // keeps minutes × price from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    protected String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public static String getOnlineStatusText(long lastTime) {
        long diff = System.currentTimeMillis() - lastTime;
        long minute = diff / 60000;
        // The "Online" window here is ten minutes, wider than in the other classes.
        if (minute < 10) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 1440) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    private static String formatCallDuration(int durationSeconds) {
        // Negative input is treated as 0. 3,725 s gives "1:02:05" and 125 s gives "02:05"; the
        // hour field is not zero-padded.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs clamp to 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static String buildNotificationContent(String title) {
        if (title == null) return "";
        String cleanTitle = title.replace("\n", " ").trim();
        // Cuts titles longer than 30 characters, after newlines are flattened.
        return cleanTitle.length() > 30 ? cleanTitle.substring(0, 30) + "..." : cleanTitle;
    }

    public static int getNextPageOffset(int current, int pageSize) {
        return Math.max(current, 0) + Math.max(pageSize, 0);
    }

    public long getGiftCoinCost(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    protected int calculateProfileCompletion(String nickname, String avatar,
                                             String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname is worth 30 here, so the maximum is 30 + 20 + 20 + 30 = 100.
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String formatCommentCount(int count) {
        // Returns "0" for zero or less, where the similar count formatters return "".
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

    public String formatDisplayPhone(String phone) {
        // Null or shorter than 7 characters comes back unchanged. Otherwise it keeps the first
        // three and last four characters: "13812345678" gives "138****5678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Inclusive range of 1 to 30 seconds, twice the 15-second limit in DiaryController.
        return durationMs >= 1000 && durationMs <= 30000;
    }

    private static boolean hasMoreData(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }

    private boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    protected boolean canLoadMore(int currentCount, int total) {
        return total > 0 && currentCount < total;
    }
}
