/*
 * Stateless helpers that turn numbers, timestamps and strings into display text or yes/no answers
 * for chat, VIP, profile, pricing and greeting views. No fields are shared and no method calls
 * another, so each can be changed alone. Several methods read System.currentTimeMillis() or the
 * default locale and time zone, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    /**
     * True only when endTime lies within the next 24 hours (86,400,000 ms); passed or more distant
     * end times give false. Example: 3 hours left is 10,800,000 ms, so true.
     */
    protected boolean shouldShowRenewTip(long endTime) {
        long leftTime = endTime - System.currentTimeMillis();
        return leftTime > 0 && leftTime <= 86400000L;
    }

    // Price is given in cents; a trailing ".00" is dropped.
    public String formatPriceText(long priceCents) {
        // Locale.US keeps the decimal point a dot on any device, which the ".00" check needs.
        // Example: 1999 gives "19.99"; 500 gives "5.00", trimmed to "5".
        String text = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String buildConversationKey(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the ids by compareTo makes the key the same whichever argument comes first:
        // ("b","a") and ("a","b") both give "a:b". The separator is ":", so these keys differ from
        // the "_" keys built in the other classes.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + ":" + userId2;
        }
        return userId2 + ":" + userId1;
    }

    private String formatDisplayPhone(String phone) {
        // Null and strings under 7 characters come back unchanged. Otherwise the first three and
        // last four characters are kept: "13812345678" becomes "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // A level span of zero or less returns 100 before the division, so it never divides by
        // zero. Example: 150 exp, level starts at 100, next at 200 gives 50 * 100 / 100 = 50. The
        // clamp keeps exp outside the span within 0–100.
        if (nextLevelExp <= currentLevelExp) return 100;
        long percent = ((currentExp - currentLevelExp) * 100) / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Example: 1234 gives "1.2k" and 25000 gives "2.5w". %.1f rounds, so 9,999 shows as
        // "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 have a label; any other code gives "".
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division truncates to whole minutes. Example: 90 minutes gives "Active 1 h ago";
        // 1440 minutes or more gives "Offline". A future timestamp yields a negative value and so
        // "Online".
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinute < 10) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 1440) {
            return "Active " + diffMinute / 60 + " h ago";
        }
        return "Offline";
    }

    public static String resolveMessageDigest(int messageType) {
        // Gives the same mapping as getMessageTypeLabel.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String formatVipExpireDate(long endTime) {
        // Zero or negative end times show nothing. The date uses the device's default locale and
        // time zone.
        if (endTime <= 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(endTime));
    }

    private static int parseSafeInt(String raw) {
        // Null, blank and non-numeric input all give 0. Input is trimmed first, so " 42 " gives
        // 42. Values outside the int range also throw NumberFormatException and give 0.
        if (raw == null || raw.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatCommentCount(int count) {
        // Unlike formatVisitorCount, zero or less gives "" instead of "0", so no count is shown.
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

    public boolean canSendGreeting(long lastSendTime, int sendCountToday) {
        // Five greetings a day is the limit. Under that, at least 10,000 ms must have passed since
        // lastSendTime; a lastSendTime of 0 always passes the interval check.
        if (sendCountToday >= 5) {
            return false;
        }
        long interval = System.currentTimeMillis() - lastSendTime;
        return interval >= 10 * 1000;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked after trimming, so outer spaces are ignored but an inner space fails
        // the pattern. Example: " ab_1 " is accepted; "a b" is not.
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static int getInfoCompleteness(String avatarUrl, String signature, String province,
            int mateCount) {
        int score = 0;
        // Example: avatar and signature set, no province, 4 mates gives 30 + 20 + 0 + 20 = 70.
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (province != null && !province.trim().isEmpty()) score += 20;
        // Mates add at most 30, so the total tops out at 100. A negative count lowers the score.
        score += Math.min(mateCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean isVipExpired(long vipEndTime) {
        // A missing end time (zero or less) counts as expired. Otherwise VIP is expired only once
        // the end time is strictly in the past.
        if (vipEndTime <= 0) {
            return true;
        }
        return vipEndTime < System.currentTimeMillis();
    }

    private static String getVipLevelName(int vipLevel) {
        // 1 gives "VIP", 2 gives "SVIP", 3 gives "SVIP3"; zero or less gives "".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    // Charged per started minute.
    public static long getMinuteCharge(int durationSeconds, int perSecondPrice) {
        if (durationSeconds <= 0 || perSecondPrice <= 0) return 0L;
        // Ceiling division: 60 s is 1 minute, while 61 s is (61 + 59) / 60 = 2. The cast to long
        // comes before the multiply.
        int minute = (durationSeconds + 59) / 60;
        return (long) minute * perSecondPrice;
    }

    public String calculateMonthlyAverage(int totalPrice, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }
        // Example: 100 over 3 months is 33.333, shown as "33.3".
        float avg = (float) totalPrice / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line. Text over 23
        // characters is cut to 23 plus "...", giving 26 characters.
        String formatted = rawMessage.replace("\n", " ").trim();
        if (formatted.length() > 23) { return formatted.substring(0, 23) + "..."; }
        return formatted;
    }

}
