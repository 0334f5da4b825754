/*
 * Billing, greeting limits, badges and display formatting for chat and profiles, along with phone
 * and code checks. Every method is self-contained and the class has no fields, so calls can come
 * in any order. Several methods mirror helpers in the other classes of this package with their own
 * limits, such as a 13-character notification cut and a 5-minute Online window. Time checks read
 * the system clock when called.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
    /**
     * Bills each started minute by ceiling division: 61 seconds at a rate of 10 is 2 minutes,
     * giving 20. A zero or negative duration or rate gives 0.
     */
    public static long getMinuteCharge(int secondDuration, int chargeRatePerMinute) {
        if (secondDuration <= 0 || chargeRatePerMinute <= 0) {
            return 0L;
        }
        final long oneMinuteUnit = 60L;
        final long finalMinute = (secondDuration + oneMinuteUnit - 1) / oneMinuteUnit;
        return finalMinute * chargeRatePerMinute;
    }

    /**
     * Five or more greetings today always block. Otherwise, 30 seconds must have passed since the
     * last greeting.
     */
    private static boolean isGreetCooldownFinished(long lastGreetTimeMs, int greetCountToday) {
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= 30 * 1000L;
    }

    /**
     * Counts above 999 collapse to "999+", and zero or less shows nothing.
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0D) {
            return "";
        }
        if (distanceMeter < 1000D) {
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000D);
    }

    /**
     * Uses the same daily cap as isGreetCooldownFinished, but waits 60 seconds instead of 30.
     */
    protected boolean canSendGreeting(long lastGreetTimeMs, int greetCountToday) {
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTimeMs >= 60 * 1000L;
    }

    protected String formatWealthValue(final long wealthValue) {
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000L * 1000L) {
            final double k = wealthValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        final double m = wealthValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    /**
     * Past a day, it shows month/day and time.
     */
    public String formatConversationTime(final long timestamp) {
        final long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000L) {
            return "just now";
        }
        if (diff < 3_600_000L) {
            return (diff / 60_000L) + " min ago";
        }
        if (diff < 86_400_000L) {
            return (diff / 3_600_000L) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Applies the same 11-digit rule as PromiseValidator.isValidPhone.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Requires exactly six characters, each of which must pass Character.isDigit.
     */
    public boolean checkSmsCode(String otpCode) {
        if (otpCode == null || otpCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < otpCode.length(); i++) {
            if (!Character.isDigit(otpCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null or empty URL, or a width of zero or less, returns the input as is. Otherwise the
     * suffix goes after ?, or after & if a query exists, so ("a.jpg", 200) gives
     * "a.jpg?imageView2/2/w/200".
     */
    public static String buildThumbnailUrl(String originUrl, int thumbWidth) {
        if (originUrl == null || originUrl.isEmpty() || thumbWidth <= 0) {
            return originUrl;
        }
        final String conjunction = originUrl.contains("?") ? "&" : "?";
        return originUrl + conjunction + "imageView2/2/w/" + thumbWidth;
    }

    /**
     * Always formats two decimals, then drops only a ".00" tail: 2000 gives "20", 1999 gives
     * "19.99" and 150 keeps "1.50".
     */
    public static String formatCentToYuan(long totalCent) {
        final String yuan = String.format(Locale.US, "%.2f", totalCent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Cuts at 13 characters, one more than the private version in PromisePresenter, giving at most
     * 16 characters with the ellipsis.
     */
    public static String buildNotificationContent(String fullContent) {
        if (fullContent == null) {
            return "";
        }
        final String singleLineContent = fullContent.replace("\n", " ").trim();
        if (singleLineContent.length() <= 13) {
            return singleLineContent;
        }
        return singleLineContent.substring(0, 13) + "...";
    }

    /**
     * Returns "0" for zero or less, unlike the empty string from the PromisePresenter version.
     */
    protected String formatFansCount(final int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            final float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        final float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Cuts the same way as TraceController.limitNicknameLength.
     */
    private String ellipsizeNickname(String nickName, int maxWordCount) {
        if (nickName == null) {
            return "";
        }
        if (maxWordCount <= 0 || nickName.length() <= maxWordCount) {
            return nickName;
        }
        return nickName.substring(0, maxWordCount) + "...";
    }

    /**
     * True only while the VIP is active and ends within the next 24 hours, inclusive.
     */
    public static boolean needShowVipDialog(final long vipExpireTimeMs) {
        final long remainingMillis = vipExpireTimeMs - System.currentTimeMillis();
        return remainingMillis > 0 && remainingMillis <= 24L * 60 * 60 * 1000;
    }

    public String buildBodyInfo(int heightCm, int weightKg) {
        final StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(", ");
            }
            info.append(weightKg).append("kg");
        }
        return info.toString();
    }

    /**
     * Up to 4 whole minutes away reads Online here.
     */
    private String formatLastActiveTime(final long timestampMillis) {
        final long minuteDiff = (System.currentTimeMillis() - timestampMillis) / 60_000;
        if (minuteDiff < 5) {
            return "Online";
        }
        if (minuteDiff < 60) {
            return "Active " + minuteDiff + " min ago";
        }
        if (minuteDiff < 24 * 60) {
            return "Active " + (minuteDiff / 60) + " h ago";
        }
        return "Offline";
    }

    private static int getNextPageOffset(int currentOffset, int limitSize) {
        if (currentOffset < 0) {
            currentOffset = 0;
        }
        if (limitSize < 0) {
            limitSize = 0;
        }
        return currentOffset + limitSize;
    }

    /**
     * Accepts 1 to 30 seconds inclusive.
     */
    private static boolean isVoiceDurationValid(long voiceDurationMs) {
        return voiceDurationMs >= 1_000L && voiceDurationMs <= 30_000L;
    }
}
