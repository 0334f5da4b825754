/*
 * Turns raw values into display text and makes yes/no display decisions. It parses numbers with a
 * fallback of 1, formats cents, durations, counts and wealth, scores profile completeness, names
 * VIP levels, maps scores to closeness levels and decides when to show time labels or a VIP
 * dialog. The methods share no state. Results depend on the arguments and, for cooldown and VIP
 * checks, the current clock. Time-label gaps differ: needShowMessageTime uses 3 minutes and
 * shouldShowTimeDivider uses 10.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Locale;

public class MemoryPresenter {

    public int parseSafeInt(String value) {
        // Blank or unparsable text gives 1, not 0: "abc" gives 1 and " 7 " gives 7. An explicit
        // "0" still parses to 0.
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatCentToYuan(long amountCent) {
        // Formats with two decimals and then drops a ".00" tail: 1050 gives "10.50", 1000 gives
        // "10" and -5 gives "-0.05".
        String result = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    public String formatVoiceDuration(int durationSeconds) {
        // Negative input shows as "00:00". 125 s gives "02:05". The hour field appears only from
        // 3600 s up, so 3725 s gives "1:02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    protected boolean checkPostContent(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Same rule as MemoryManager.isMomentContentValid but with a 300-character limit on
        // trimmed text.
        return trimmed.length() <= 300;
    }

    protected String formatWealthValue(long amount) {
        if (amount < 1000) {
            // Values below 1000, negatives included, print as whole numbers floored at 0. 1500
            // gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    private String formatLikeCount(int count) {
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

    private int getInfoCompleteness(String nickname, String avatar, String intro, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname check does not trim, so whitespace still earns its 30 points. The
            // avatar and intro checks trim.
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, counting up to 6 tags. A nickname plus 3 tags scores 30 + 15 = 45. The
        // cap keeps the total at 100 or below.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        switch (vipLevel) {
            case 1:
                return "VIP";
            case 2:
                return "SVIP";
            default:
                // Levels 3 and above append the number, so 3 gives "SVIP3".
                return "SVIP" + vipLevel;
        }
    }

    private static boolean isGreetCooldownFinished(long lastTime, int totalCount) {
        // The same gate as MemoryManager.canSendGreeting: under 10 sends and at least 30 s since
        // the last.
        if (totalCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 30 * 1000;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long restMillis = vipExpireTime - System.currentTimeMillis();
        // True only while expiry lies ahead by at most 7 days. An expiry already reached gives
        // false.
        return restMillis <= 7L * 24 * 60 * 60 * 1000 && restMillis > 0;
    }

    protected int parseGiftCount(String rawText) {
        if (rawText == null || rawText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(rawText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String calculateMonthlyAverage(int amount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3". A month count of 0 or
        // less gives "0".
        float avg = (float) amount / monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private static String getAveragePerMonth(int income, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        float divisor = monthCount;
        float avg = income / divisor;
        return String.format(Locale.US, "%.1f", avg);
    }

    private static int resolveClosenessLevel(int score) {
        int level = 0;
        // The upper thresholds differ from MemoryManager's table: a score of 60 gives level 1 here
        // but 2 there.
        int[] thresholds = {10, 61, 255, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits, so the check is not limited
            // to '0'–'9'.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        // 12345 gives 1.2345 ten-thousands, printed as "1.2w".
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
