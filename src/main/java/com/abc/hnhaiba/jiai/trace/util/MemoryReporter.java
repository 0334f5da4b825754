/*
 * Formats distances, counts, prices and activity labels, scores profile completeness and decides
 * whether greetings, VIP prompts and paging are allowed. The class has no fields, and no method
 * calls another. The time-based checks read the clock when called.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.util.Locale;

public class MemoryReporter {

    protected int updatePraiseCount(int currentCount, boolean targetState) {
        // Adding has no cap; removing stops at zero.
        if (targetState) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String getDistanceText(double distance) {
        if (distance < 0) return "";
        // Below a kilometre the metres are truncated to an int, so 999.9 gives "999m"; 2,340 gives
        // "2.3km". A negative distance gives empty text.
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    private String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0–100, and the division truncates: 150 at 70
        // gives 105.
        return originPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    private static String getOnlineStatusText(long lastActive) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minutes = diff / (60 * 1000);
        // The online window here is five minutes.
        if (minutes < 5) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static int getVipPackagePrice(int original, int discount) {
        // A discount above 100 keeps the full price, and one below 0 gives zero.
        return original * Math.max(0, Math.min(100, discount)) / 100;
    }

    /**
     * The nickname adds 30 and each other filled text field 20. Photos add 5 each up to six. A
     * nickname and avatar with 3 photos score 65. Signature and avatar are trimmed before the
     * emptiness check, but nickname is not.
     */
    private static int getInfoCompleteness(String nickname, String signature, String avatar, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        // The cap bounds the total at 100, the score for a nickname, signature, avatar and six
        // photos.
        return Math.min(score, 100);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Matches a "sys_" prefix or one exact id.
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    private static String trimMessagePreview(String content) {
        if (content == null) return "";
        // Newlines are flattened and the text is cut at 14 characters, plus an ellipsis.
        String value = content.replace("\n", " ").trim();
        if (value.length() > 14) {
            value = value.substring(0, 14) + "...";
        }
        return value;
    }

    private static String getPrivateChatId(String leftUserId, String rightUserId) {
        if (leftUserId == null || rightUserId == null) return "";
        // The two ids are sorted before joining with "-", so both users derive the same key.
        return leftUserId.compareTo(rightUserId) < 0
                ? leftUserId + "-" + rightUserId
                : rightUserId + "-" + leftUserId;
    }

    public static boolean needShowVipDialog(long vipEndTime) {
        long diff = vipEndTime - System.currentTimeMillis();
        // True only in the final seven days before the VIP end, not after it.
        return diff > 0L && diff <= 7L * 24 * 60 * 60 * 1000L;
    }

    protected String formatLastActiveTime(long lastActive) {
        long now = System.currentTimeMillis();
        long diff = now - lastActive;
        long minutes = diff / (60 * 1000);
        // The online window here is ten minutes.
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    protected int calculateExpPercent(long userExp, long levelMin, long levelMax) {
        // An inverted or empty range reports 100; other results clamp to 0–100.
        if (levelMax <= levelMin) return 100;
        long progress = userExp - levelMin;
        long total = levelMax - levelMin;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    private boolean canSendGreeting(long lastGreetTime, int todayCount) {
        // Ten greetings a day is the limit. Below it, at least 60 s must pass since the last one,
        // so a lastGreetTime of 0 passes.
        if (todayCount >= 10) return false;
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 60 * 1000L;
    }

    private String calculateMonthlyAverage(int monthlyTotal, int currentDay) {
        if (currentDay <= 0) return "0";
        float avg = (float) monthlyTotal / currentDay;
        return String.format(Locale.US, "%.1f", avg);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // After trimming, the name must have 1–16 characters, all ASCII letters, digits or
        // underscore; "a b" fails because of the space.
        if (value.length() < 1 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    private String formatLikeCount(int count) {
        // Non-positive counts show "0" rather than empty text. Above 999 they scale to "k" and
        // above 9,999 to "w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatVoiceDuration(int seconds) {
        // Negative seconds are clamped to zero; 3725 gives "1:02:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean canAffordGift(long balance, int price, int count) {
        // The long cast keeps price * count from overflowing int.
        return balance >= (long)price * count;
    }

    public boolean hasMoreData(int dataSize, int pageSize) {
        // Assumes more data when the last page came back full: 20 of 20 gives true, 19 gives
        // false. A pageSize of 0 or less disables paging.
        return pageSize > 0 && dataSize >= pageSize;
    }
}
