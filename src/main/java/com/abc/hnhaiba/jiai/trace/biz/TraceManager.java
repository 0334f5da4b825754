/*
 * Provides stateless checks and display helpers for phone and SMS codes, presence and chat time
 * labels, notification previews, experience and VIP figures, moment content and balance checks.
 * Each method depends only on its arguments and, for time-based ones, on the system clock and
 * default time zone, so calls can come in any order. Several rules repeat those in TraceController
 * and TraceParser with different limits, such as the presence cutoffs, recall window, preview
 * length and intimacy thresholds.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    private boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, starting with 1 and then 3–9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatLastActiveTime(long lastActiveTimestamp) {
        // Integer division truncates, so 179 s counts as 2 minutes and still shows "Online". A
        // future timestamp gives a negative count and also shows "Online".
        long diff = (System.currentTimeMillis() - lastActiveTimestamp) / 60000; // 分钟差
        if (diff < 3) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        // 90 minutes gives "Active 1 h ago". 1440 minutes or more gives "Offline".
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    public int updatePraiseCount(int currentCount, boolean isLiking) {
        if (isLiking) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastActiveTime) / 60000;

        // Same ladder as formatLastActiveTime, except "Online" lasts 5 minutes instead of 3.
        if (diffMinutes < 5) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 1440) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private boolean checkSmsCode(String code) {
        // Accepts exactly 4 digits, unlike the 6-digit code check in PromiseValidator.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String buildNotificationContent(String text) {
        if (text == null) return "";
        String single = text.replace("\n", " ").trim();
        // Newlines become spaces, and previews are cut at 17 chars, so a 20-char text becomes its
        // first 17 plus "...".
        if (single.length() <= 17) return single;
        return single.substring(0, 17) + "...";
    }

    public String getAveragePerMonth(int total, int months) {
        // No months gives "0" instead of dividing by zero.
        if (months <= 0) return "0";
        // Float division, then one decimal: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static boolean isGreetCooldownFinished(long lastTime, int todayCount) {
        // Same daily cap of 5 and 60 s gap as TraceController.canSendGreeting.
        if (todayCount >= 5) return false;
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    protected String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 1000 * 60) {
            return "just now";
        } else if (diff < 1000 * 60 * 60) {
            return (diff / (1000 * 60)) + " min ago";
        } else if (diff < 1000 * 60 * 60 * 24) {
            return (diff / (1000 * 60 * 60)) + " h ago";
        } else {
            // Beyond 24 hours only the date shows.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private boolean isMomentContentValid(String text, int imageCount) {
        // Null text is handled as empty.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            // 纯图片动态无需文字
            return imageCount > 0;
        }
        // With any text present, the trimmed length must be at most 500, whether or not there are
        // images.
        return trimmed.length() <= 500;
    }

    protected int calculateExpPercent(long nowExp, long minExp, long maxExp) {
        // A zero or inverted range counts as 100 percent. Other results are clamped to 0–100.
        if (maxExp <= minExp) return 100;
        long value = (nowExp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, value));
    }

    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000.0f);
        }
    }

    public boolean canRecallMessage(long timestamp) {
        // A non-positive timestamp is never recallable. The window is inclusive, so exactly 180000
        // ms later still passes.
        if (timestamp <= 0) return false;
        // 3 分钟内可撤回
        return System.currentTimeMillis() - timestamp <= 180000;
    }

    private int calculateProfileCompletion(String bio, String hobbies, String career, int photoCount) {
        int score = 0;
        if (bio != null && !bio.isEmpty()) score += 30;
        if (hobbies != null && !hobbies.trim().isEmpty()) score += 20;
        if (career != null && !career.trim().isEmpty()) score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static int getVipRemainDays(long vipExpireTimestamp) {
        long diff = vipExpireTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 不足一天按一天计
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    private int getIntimacyLevel(int intimacy) {
        int level = 0;
        // The loop stops at the first miss. With these thresholds, 300 gives 3 and 67 gives 1.
        int[] thresholds = {10, 68, 270, 520, 1314};
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive: 1000 ms and 60000 ms pass, but 999 ms does not.
        return durationMs >= 1000L && durationMs <= 60000L;
    }

    public static boolean isBalanceEnough(long balance, int pricePerItem, int count) {
        // The cast to long before multiplying keeps the product from int overflow. For example,
        // 100000 × 100000 is beyond int but still compares correctly.
        return balance >= (long) pricePerItem * count;
    }
}
