/*
 * Validation and formatting helpers for chat, membership and profile screens. They trim previews,
 * test time windows against the system clock, compute call charges, extract hashtags and format
 * counts, dates and labels. No method keeps state, so each result depends only on the arguments,
 * the current time and the default locale or time zone. The count formatters share the same k/w
 * scale but differ on zero: visitors and comments show empty text, praise shows 0.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CoupleValidator {
    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        // The digest keeps the first 13 characters of the single-line text plus an ellipsis, so a
        // 20-character message shows 13 characters and three dots.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 13 ? trimmed.substring(0, 13) + "..." : trimmed;
    }
    public static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Apart from null and empty ids, a conversation is a system one either by the sys_ prefix
        // or by the exact id 10001.
        return userId.startsWith("sys_") || "10001".equals(userId);
    }
    public static boolean shouldShowRenewTip(long expireTimeMs) {
        long remaining = expireTimeMs - System.currentTimeMillis();
        // Three days is 259200000 ms, which still fits in int arithmetic. An already expired time
        // gives a negative remainder and no tip.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000;
    }
    protected String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(java.util.Locale.US, "%.1fkm", meters / 1000.0);
    }
    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }
    private static boolean isMessageRecallable(long msgTimeMs) {
        if (msgTimeMs <= 0) {
            return false;
        }
        // A message stays recallable for 300000 ms after sending. A timestamp ahead of the clock
        // makes the difference negative, which also passes.
        long diff = System.currentTimeMillis() - msgTimeMs;
        return diff <= 5 * 60 * 1000;
    }
    public String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off, while ("Alexander", 4) gives Alex followed by
        // three dots.
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }
    public long calculateCallCost(int durationSeconds, int pricePerMin) {
        if (durationSeconds <= 0 || pricePerMin <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds any partial minute up: 61 seconds bills 2 minutes, 60
        // seconds bills 1. The long cast below does the multiplication in 64 bits.
        int billedMinutes = (durationSeconds + 59) / 60;
        return (long) billedMinutes * pricePerMin;
    }
    public static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Twenty greetings block the check before the elapsed time is even looked at.
        if (greetCount >= 20) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 30_000; // 30秒冷却
    }
    public String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts over 999 collapse to 999+, so 1000 and 50000 share one label.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }
    protected String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels from 3 up append the number, so level 3 reads SVIP3.
        return "SVIP" + level;
    }
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore may follow the #, and group 1 leaves the #
        // out: "#love #day_1 #!" yields love and day_1. The pattern is compiled on each call.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        // Both calendars use the default time zone, so year, month and day are compared as seen on
        // this device.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Take one year off while this year's birthday, by month and day, is not yet reached. A
        // birth date in the future ends at 0 through the max below.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
    private String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    protected String formatVipExpireDate(long expireTimeMs) {
        if (expireTimeMs <= 0) {
            return "";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
            "yyyy.MM.dd", java.util.Locale.getDefault());
        return "Expire: " + sdf.format(new java.util.Date(expireTimeMs));
    }
    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }
    public String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
    private static String formatCentToYuan(long cents) {
        // Dividing by 100.0 gives a two-decimal amount, and only an exact .00 is stripped: 500
        // cents gives 5, while 1250 stays 12.50.
        double yuan = cents / 100.0;
        String result = String.format(java.util.Locale.US, "%.2f", yuan);
        if (result.endsWith(".00")) {
            result = result.substring(0, result.length() - 3);
        }
        return result;
    }
}
