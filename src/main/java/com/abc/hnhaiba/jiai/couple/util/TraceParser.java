/*
 * Derives display text, prices, ages, charges and eligibility checks for chat, VIP and gift
 * screens, from raw ids, timestamps and numbers. The class holds no state, so each method depends
 * only on its arguments and, for the VIP, greeting, age and time helpers, on the current clock.
 * Counts and money use integer math with explicit rounding or clamping, and number formats use
 * Locale.US.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {

    public boolean shouldShowRenewTip(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        // True when expiry is in the future and at most 3 days away.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division to one decimal, so 10 over 3 months gives "3.3". Non-positive months
        // return "0" instead of dividing.
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        // Under 3 whole minutes counts as online.
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    public static boolean isSystemConversation(String receiveUid) {
        if (receiveUid == null || receiveUid.isEmpty()) return false;
        // A receiver counts as system if its id starts with "system_" or equals "10000" exactly.
        return receiveUid.startsWith("system_") || "10000".equals(receiveUid);
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        // The discount is a percentage clamped to 0 to 100, and the result truncates: 999 at 85
        // gives 84915 / 100 = 849.
        return originPrice * validDiscount / 100;
    }

    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Today's date comes from the default time zone, so the age can change at local midnight.
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one until this year's month and day reach the birth month and day. A birthday
        // in the future clamps to 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private long getMinuteCharge(int durationSeconds, int perMinuteCharge) {
        if (durationSeconds <= 0 || perMinuteCharge <= 0) return 0;
        // Partial minutes round up: 60 s bills 1 minute and 61 s bills 2.
        long minutes = (durationSeconds + 59) / 60;
        return minutes * perMinuteCharge;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean isLike) {
        if (isLike) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String formatFansCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isOfficialAccount(String receiveUid) {
        if (receiveUid == null || receiveUid.isEmpty()) return false;
        // Same rule as isSystemConversation, but with the "official_" prefix.
        return receiveUid.startsWith("official_") || "10000".equals(receiveUid);
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        int validDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * validDiscount / 100;
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) return false;
        return phone.matches("1[3-9]\\d{9}");
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        // At most 10 greetings a day, at least 10 s apart.
        if (dailyGreetCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    protected int getVipRemainDays(long vipEndTime) {
        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) return 0;
        // Rounds a partial day up to a whole day.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public int parseGiftCount(String countStr) {
        // Null, blank or non-numeric input defaults to a count of 1.
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String getVipLevelName(int vipLevel) {
        // 1 gives "VIP" and 2 gives "SVIP". Higher levels add the number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public String formatWealthValue(long wealth) {
        // Negatives show as 0, and 1500 gives "1.5k".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1000000) return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private String formatCallDuration(int durationSeconds) {
        // Negatives count as 0. The hour field appears only when needed: 3725 s gives "1:02:05"
        // and 125 s gives "02:05".
        int safeDuration = Math.max(durationSeconds, 0);
        int hour = safeDuration / 3600;
        int minute = (safeDuration % 3600) / 60;
        int second = safeDuration % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and shows "just now".
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }
}
