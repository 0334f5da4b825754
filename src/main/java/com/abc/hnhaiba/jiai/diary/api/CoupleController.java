/*
 * Display and input-check helpers for counts, chat times, nicknames, SMS codes, message digests,
 * call and recording lengths, VIP expiry, experience progress and private chat ids. No state is
 * kept, and every method works from its arguments plus, for time checks, the current clock. Dates
 * use the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleController {

    public static String formatCommentCount(int count) {
        // Zero and negative counts give "0" here rather than an empty string. Larger values follow
        // the k/w steps, so 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Buckets elapsed time into "just now", minutes, or hours. Anything a day or older gives
     * "MM/dd HH:mm", and a future time gives "just now".
     */
    protected String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        SimpleDateFormat format;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        }
        format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(time));
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns cutting off. Cut names get "...", so ("abcdef", 4)
        // gives "abcd..." with 7 characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private boolean checkSmsCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts digits
        // from other Unicode scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLastActiveTime(long timestamp) {
        // The "Online" window here is under 3 minutes, so 5 minutes gives "Active 5 min ago".
        long minutes = (System.currentTimeMillis() - timestamp) / (60 * 1000);
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, the name must be 1 to 12 characters of ASCII letters, digits or
        // underscore only, so "a b" and "名字" both fail.
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveMessageDigest(int msgType) {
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

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static boolean checkRecordDuration(long durationMillis) {
        // Both ends are inclusive: 2000 ms and 60000 ms pass, while 1999 ms does not.
        return durationMillis >= 2000 && durationMillis <= 60000;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Official ids here use the "system_" prefix or the exact id "10000".
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public String getMemberExpireText(long timestamp) {
        if (timestamp <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expire: " + format.format(new Date(timestamp));
    }

    protected boolean isVipExpired(long expireTime) {
        long now = System.currentTimeMillis();
        return expireTime <= 0 || expireTime < now;
    }

    protected int calculateVipLeftDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds remaining time up to whole days, so 1 ms left gives 1 and 24 h plus 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
        if (levelEnd <= levelStart) return 100;
        // For example, current 150 with a level from 100 to 300 gives 50 * 100 / 200 = 25. Results
        // are clamped to 0–100, and an empty or inverted level range gives 100.
        return (int) Math.max(0, Math.min(100, (currentExp - levelStart) * 100 / (levelEnd - levelStart)));
    }

    public String formatWealthValue(long amount) {
        // Negative amounts give "0", and 999 gives "999". 1500 gives "1.5k", and 2500000 gives
        // "2.5m".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000) return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    public static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // Orders the ids so both users get the same id, joined by "_": ("b", "a") gives "a_b".
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    public static boolean hasMoreData(int offset, int total) {
        // A zero or negative total always returns false.
        return total > 0 && offset < total;
    }

    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        // Multiplies in long so the cost can't overflow int. Equal balance and cost is enough.
        return balance >= (long) unitPrice * quantity;
    }

}
