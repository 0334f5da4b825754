/*
 * Helper methods for couple and chat screens. They cover zodiac sign lookup, phone masking,
 * discount and call pricing, unread badges, conversation keys, money and charm value formatting,
 * message timestamps, and checks on greetings, posts, voice length and nicknames. The class keeps
 * no fields; each method reads its arguments and, for time checks, the system clock. Limits differ
 * from the similar methods in the other helper classes, such as the greeting caps, the voice
 * duration range and the conversation key separator.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣C层
 */
public class CoupleController {
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // days[index] is the cutoff day for that month. Month 3 day 25 has index 2, and 25 is not
        // below 21, so it picks signs[3], "Aries", while month 3 day 10 picks signs[2], "Pisces".
        // Month 12 day 25 gives 12 % 12 = 0, wrapping to "Capricorn".
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // 早于当月分界日取上一星座，否则取下一个
        return signs[(day < days[index] ? index : month) % 12];
    }

    private static String maskPhone(String phone) {
        // Same masking as AnniversaryPresenter.maskPhoneNumber.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static int calculateDiscountPrice(int price, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected String buildConversationKey(String userId, String otherId) {
        // Same ordering as AnniversaryReporter.buildConversationKey but joined with "_", so ("b",
        // "a") gives "a_b" rather than "a:b".
        if (userId == null || otherId == null) return "";
        if (userId.compareTo(otherId) < 0) {
            return userId + "_" + otherId;
        }
        return otherId + "_" + userId;
    }

    public String formatCentToYuan(long scoreCentValue) {
        // 12345 gives "123.45" and 1250 gives "12.50", while 1200 gives "12.00", whose ".00" is
        // dropped to leave "12".
        double yuan = scoreCentValue / 100D;
        String value = String.format(Locale.US, "%.2f", yuan);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Caps the badge at 999, while formatUnreadCount caps at 99.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatCharmValue(long value) {
        // Negative values print as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(Locale.US, "%.1fk", value / 1000D);
        return String.format(Locale.US, "%.1fm", value / 1000000D);
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of 0 or less turns truncation off. ("abcdef", 3) gives "abc...", so the
        // result can run three characters past maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60L * 1000L) return "just now";
        if (diff < 60L * 60L * 1000L) return diff / 60000L + " min ago";
        if (diff < 24L * 60L * 60L * 1000L) return diff / 3600000L + " h ago";
        // Timestamps older than a day show as MM/dd HH:mm in the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    public static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        // 180000 ms is three minutes. A previous timestamp of 0 or less always shows the time, as
        // does a gap over three minutes in either direction.
        return previousTimestamp <= 0L || Math.abs(currentTimestamp - previousTimestamp) > 180000L;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int count) {
        // 达到5次后不再允许打招呼；否则距上次需满10秒。
        if (count >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10L * 1000L;
    }

    protected boolean canAffordGift(long balance, int giftPrice, int count) {
        // The long cast keeps the product in long; price and count are not clamped.
        return balance >= (long)giftPrice * count;
    }

    public static long calculateCallCost(int seconds, int coinPerMin) {
        if (seconds <= 0 || coinPerMin <= 0) return 0;
        // Partial minutes round up: 61 seconds gives (61 + 59) / 60 = 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long)minutes * coinPerMin;
    }

    private static boolean canSendGreeting(long lastTime, int count) {
        // 达到10次后不再允许；否则距上次需满10秒。
        if (count >= 10) return false;
        return System.currentTimeMillis() - lastTime >= 10L * 1000L;
    }

    protected boolean checkPostContent(String content, int imageCount) {
        // Null content is treated as empty.
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            // Empty or whitespace-only text passes only when at least one image is attached;
            // otherwise trimmed text of up to 500 characters passes whatever the image count.
            return imageCount > 0;
        }
        return value.length() <= 500;
    }

    private boolean isVoiceDurationValid(long duration) {
        // 语音时长需在2秒到30秒之间。
        return duration >= 2L * 1000L && duration <= 30L * 1000L;
    }

    private boolean isValidNickname(String name) {
        if (name == null) return false;
        String value = name.trim();
        // Allows 2 to 16 characters after trimming, made only of ASCII letters, digits and
        // underscore.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }
}
