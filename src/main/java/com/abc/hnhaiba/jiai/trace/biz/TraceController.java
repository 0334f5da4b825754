/*
 * Gathers stateless helpers for paging, message and chat labels, usage charges, VIP and intimacy
 * levels, profile completion and price text. Nothing is stored between calls. The time-based
 * methods read the system clock and default time zone on each call, so their results shift as time
 * passes. Some rules repeat those in the sibling classes with different limits, such as the
 * greeting cooldown and the level thresholds.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    protected int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so (20, 20) gives 40 and (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 1000 * 60) {
            return "just now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min ago";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h ago";
        } else {
            // Anything older than a day shows only the full date, with no time of day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    private long getMinuteCharge(int minutes, int ratePerMinute) {
        // A zero or negative amount or rate charges nothing.
        if (minutes <= 0 || ratePerMinute <= 0) return 0L;
        // 按秒数向上取整到分钟计费
        long fullMinutes = (minutes + 59) / 60;
        // The expression (minutes + 59) / 60 rounds up in units of 60: inputs 1 to 60 give 1 and
        // 61 gives 2. So 61 at rate 10 costs 20. The long multiplication keeps the product from
        // int overflow.
        return fullMinutes * ratePerMinute;
    }

    public static int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) {
            // Blank or unparsable input gives 0 instead of throwing.
            return 0;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        // Any id with the case-sensitive "sys_" prefix, or exactly "10001", counts as official.
        return uid.startsWith("sys_") || "10001".equals(uid);
    }

    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // A past or current expiry gives 0. Otherwise the division is a ceiling: 1 ms left gives 1
        // day, exactly 86400000 ms gives 1, and one more ms gives 2.
        if (diff <= 0) return 0;
        // 先加一天再除, 确保不足一天的也算一天
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    protected boolean canSendGreeting(long lastTime, int todayCount) {
        // At most 5 greetings a day, with 60 s between them. A lastTime of 0 counts as long ago,
        // so only the daily cap applies.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Below 1000 the metres are truncated, so 999.9 gives "999m". From 1000 the value
            // shows one decimal in km, so 1500 gives "1.5km". A negative distance shows nothing.
            return (int) distanceMeters + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
        }
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String getMessageTypeLabel(int type) {
        // Codes 1–5 map to bracketed placeholders. Any other code, including 0, gives "".
        switch (type) {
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

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    protected String formatVoiceDuration(int seconds) {
        // 3725 gives "1:02:05" and 65 gives "01:05". Hours appear only when nonzero and are not
        // zero-padded.
        int totalSeconds = Math.max(seconds, 0);
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private int getIntimacyLevel(int score) {
        int[] levels = {10, 89, 241, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. With these thresholds, 241 gives 3
        // and 88 gives 1.
        for (int threshold : levels) {
            if (score >= threshold) level++;
            else break;
        }
        return level;
    }

    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        // A zero or inverted range counts as complete.
        if (nextLevelExp <= currentLevelExp) return 100;
        long p = ((exp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        // Progress outside the range is clamped. For example, exp 150 between 100 and 200 gives
        // 50, and exp 90 gives 0.
        return (int) Math.max(0, Math.min(100, p));
    }

    protected int resolveClosenessLevel(int closeness) {
        // These thresholds differ from getIntimacyLevel's: 100 gives 2 and 222 gives 3.
        int[] levels = {10, 82, 222, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateProfileCompletion(String bio, String hobbies, String career, int photos) {
        int percent = 0;
        // Bio counts if it has any character, even only spaces. Hobbies and career need non-space
        // text.
        if (bio != null && !bio.isEmpty()) percent += 30;
        if (hobbies != null && !hobbies.trim().isEmpty()) percent += 20;
        if (career != null && !career.trim().isEmpty()) percent += 20;
        // 每张照片 5 分, 最多计 6 张
        percent += Math.min(photos, 6) * 5;
        return Math.min(percent, 100);
    }

    private String buildNotificationContent(String text) {
        if (text == null) return "";
        // Line breaks become spaces before trimming, so the preview stays on one line. Longer text
        // keeps its first 29 chars plus "...".
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() <= 29) {
            return normalized;
        }
        return normalized.substring(0, 29) + "...";
    }

    protected boolean isGreetCooldownFinished(long lastTime, int todayCount) {
        if (todayCount >= 5) return false;
        // Same daily cap of 5 as canSendGreeting, but only a 30 s gap is needed.
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    public String formatPriceText(long cents) {
        // 1999 cents gives "19.99", and 2050 gives "20.50". 2000 gives "20.00", which the next
        // step shortens to "20".
        String formatted = String.format(Locale.US, "%.2f", cents / 100.0);
        // 整数金额去掉 ".00"
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }
}
