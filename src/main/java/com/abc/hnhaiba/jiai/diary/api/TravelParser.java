/*
 * Gathers rules and formatters for greetings, call charges, VIP names and dates, distances, zodiac
 * signs, durations, phone numbers, moment text, averages and intimacy levels. No method keeps
 * state or calls another; each works from its arguments and, for the time checks, the system
 * clock, default time zone and default locale.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
    protected boolean canSendGreeting(long lastGreetTime, int dailyGreetCount) {
        // At most 10 greetings a day and at least 60 seconds between them.
        if (dailyGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    // Charges every started minute.
    protected long getMinuteCharge(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        // 119 s bills 2 started minutes; the long cast comes before the multiply.
        int minutes = (durationSec + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        // Level 4 gives "SVIP4".
        return "SVIP" + vipLevel;
    }

    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // Whole meters under 1000 by truncation, otherwise km to one decimal.
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "VIP";
        } else if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String formatVipExpireDate(long vipExpireTime) {
        // Non-positive means no expiry to show; otherwise the date is formatted in the default
        // time zone.
        if (vipExpireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // A day before the sign's start day still belongs to the previous sign.
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Mar 20 is before the 21 start, so it gives index 2 (Pisces); Mar 21 gives Aries.
        int index = (day < startDays[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }

    private static String formatCallDuration(int durationSec) {
        int seconds = Math.max(durationSec, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // Hours show only when nonzero and are not zero-padded.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected boolean isValidPhone(String phone) {
        // The whole string must be 11 digits, a leading 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static boolean checkRecordDuration(long durationMs) {
        // Both bounds inclusive: 1000 ms and 30000 ms pass, 999 ms fails.
        return durationMs >= 1000L && durationMs <= 30000L;
    }

    public static String calculateMonthlyAverage(int totalCount, int joinDays) {
        // Without this guard float division would give Infinity or NaN.
        if (joinDays <= 0) return "0";
        // Float division keeps the fraction: 7 over 90 days gives "2.3".
        float avg = totalCount * 30f / joinDays;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String formatWealthValue(long value) {
        // Negatives print "0"; %.1f rounds, so 999999 gives "1000.0k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    public boolean canRecallMessage(long messageTime) {
        // Non-positive times never qualify; the window is 2 minutes inclusive.
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // Trimmed text may be up to 200 chars; blank text needs an image.
        return text.length() <= 200;
    }

    private static String getAveragePerMonth(int total, int days) {
        if (days <= 0) return "0";
        float avg = total * 30f / days;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected int getVipPackagePrice(int originPrice, int vipDiscount) {
        return originPrice * Math.max(0, Math.min(100, vipDiscount)) / 100;
    }

    private static int getIntimacyLevel(int currentValue) {
        // Thresholds ascend, so counting until the first unmet one gives the level: 300 meets 10,
        // 82 and 295 for level 3, and 1314 or more gives 5.
        int[] thresholds = {10, 82, 295, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (currentValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
}
