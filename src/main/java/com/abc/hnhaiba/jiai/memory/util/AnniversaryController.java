/*
 * Stateless helpers for input checks (nickname, phone, recording and voice lengths, post content,
 * gift balance), display formatting (durations, prices, amounts, text digests, masked phones) and
 * two clock-based rules. No fields exist, so the methods share no state and need no call order;
 * canSendGreeting and shouldShowRenewTip read System.currentTimeMillis, so their answers change
 * with time.
 */
package com.abc.hnhaiba.jiai.memory.util;

import java.util.Locale;

/**
 * 纪念日控制器
 */
public class AnniversaryController {

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        nickname = nickname.trim();

        // 长度校验：1-20个字符
        if (nickname.length() < 1 || nickname.length() > 20) {
            return false;
        }

        // 内容校验：只能包含字母、数字、下划线
        return nickname.matches("[A-Za-z0-9_]+");
    }

    public boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: exactly 11 digits, a leading 1 and a second
        // digit of 3 to 9, e.g. 13812345678.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String buildBodyInfo(int height, int weight) {
        // Parts are added only when positive, with a comma only between two of them: (170, 60)
        // gives "170cm, 60kg", (0, 60) gives "60kg" and (0, 0) an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }

            sb.append(weight).append("kg");
        }

        return sb.toString();
    }

    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getConstellation(int month, int day) {
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) return "";
        // Days before the month's cutoff keep index month - 1, later days move to the next sign;
        // the modulo wraps December, so (12, 22) gives 12 % 12 = 0, Capricorn, while (3, 20) stays
        // at index 2, Pisces.
        int index = day < boundary[month - 1] ? month - 1 : month;
        return names[index % names.length];
    }

    protected String formatWealthValue(long value) {
        // Negatives print as "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    private static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatCallDuration(int seconds) {
        // Negative input counts as zero and hours appear only when nonzero: 3725 gives "1:02:05",
        // 65 gives "01:05".
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static boolean isVoiceDurationValid(long duration) {
        return duration >= 2000 && duration <= 60000;
    }

    protected int computeLikeCountAfterToggle(int currentLikeCount, boolean liked) {
        // liked is the new state; unliking never drops the count below 0.
        if (liked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        String text = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, then texts over 26 characters are cut to 26 plus
        // "...".
        return text.length() > 26 ? text.substring(0, 26) + "..." : text;
    }

    private static String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Five or more sends block outright; otherwise at least 10 seconds must have passed since
        // lastSendTime.
        if (sendCount >= 5) return false;
        return System.currentTimeMillis() - lastSendTime >= 10 * 1000L;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and no more than three days (259,200,000 ms)
        // away; past expiries give false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    public String buildNotificationContent(String pushContent) {
        if (pushContent == null) return "";
        String content = pushContent.replace("\n", " ").trim();
        return content.length() > 14 ? content.substring(0, 14) + "..." : content;
    }

    public static String getPrivateChatId(String userId, String targetUserId) {
        if (userId == null || targetUserId == null) return "";
        // Ordering the ids by compareTo makes the key the same from either side: ("b", "a") and
        // ("a", "b") both give "a_b".
        return userId.compareTo(targetUserId) < 0 ? userId + "_" + targetUserId : targetUserId + "_" + userId;
    }

    public static String formatPriceText(long price) {
        // price is in hundredths: 1999 gives "19.99", 2050 gives "20.50" and 2000 gives "20" once
        // ".00" is cut.
        String value = String.format(Locale.US, "%.2f", price / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only with at least one image; non-blank text must be 140 characters or
        // fewer after trimming, whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 140;
    }

    public static boolean canAffordGift(long balance, int unitCoin, int count) {
        // The long cast keeps unitCoin * count from overflowing int.
        return balance >= (long) unitCoin * count;
    }

    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 60 * 1000L;
    }
}
