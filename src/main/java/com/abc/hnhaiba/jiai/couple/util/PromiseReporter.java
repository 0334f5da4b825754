/*
 * Turns raw values such as timestamps, counts, amounts and strings into display text or yes/no
 * answers for a chat and profile screen. Each method stands alone, and there are no fields or
 * shared state, so calls can come in any order. Several methods read the system clock, so their
 * result depends on when they are called. Number formats use Locale.US so the decimal point is
 * always a dot, while the date text uses the device's default locale and time zone.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseReporter {

    public boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // Recall is allowed up to and including 120000 ms after sending. A sentTime later than now
        // gives a negative diff, which also passes this check.
        return diff <= 2 * 60 * 1000;
    }

    protected String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // A new formatter is built on each call. The default time zone decides which calendar day
        // the expiry falls on.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }

    protected boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired. A time exactly equal to now is not yet expired.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, e.g. 13812345678 becomes 138****5678.
        // Null and strings shorter than 7 come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // cutoffDays[i] is the first day of month i+1 that belongs to the sign after names[i],
        // e.g. March 20 gives index 2 (Pisces) and March 21 gives index 3 (Aries).
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int baseIndex = month - 1;
        int pivot = cutoffDays[baseIndex];
        int adjusted = day < pivot ? baseIndex : month;
        // The % 12 wraps December 22 onward from index 12 back to 0, Capricorn. A day of 0 or
        // less, or past the month's end, is not rejected.
        return names[adjusted % 12];
    }

    public static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Zero and negatives give an empty string so no badge is drawn, and anything above 99
        // collapses to "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the preview stays on one line and is at most
        // 32 characters long (29 plus the ellipsis).
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...";
        }
        return cleaned;
    }

    private static int parseSafeInt(String text) {
        // Null, blank and non-numeric text all fall back to 1. Surrounding whitespace is allowed.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less turns the limit off. The ellipsis is added after the first
        // maxLength characters.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    public String formatCharmValue(long charm) {
        // Negatives show as 0. For example, 999 gives "999", 1500 gives "1.5k" and 2500000 gives
        // "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected int calculateProfileCompletion(String userHeadImg, String nickname,
                                              String signature, int photoCount) {
        int score = 0;
        // Weights are head image 30, nickname 20 and signature 20. The text fields count only when
        // non-blank after trimming, the image only when non-empty.
        if (userHeadImg != null && !userHeadImg.isEmpty()) score += 30;
        if (nickname != null && !nickname.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Photos add at most 30 points. With these weights the total tops out at 100, so the cap
        // of 100 never binds. A negative photoCount lowers the score.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected String getGenderText(String gender) {
        // The match ignores case. Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Float division, so 1234 gives "1.2k" and 25000 gives "2.5w", where "w" is the
        // ten-thousand unit.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public int parseUserLevel(String levelStr) {
        // Null, blank or unparsable text gives 0. Whitespace around the number is trimmed first.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String getMessageTypeLabel(int msgType) {
        // Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String appendImageResizeParam(String imageUrl, int width) {
        // A null or empty URL, or a non-positive width, returns the URL untouched.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Picks & when a query string already exists, so "a.jpg?v=2" with width 200 becomes
        // "a.jpg?v=2&x-oss-process=image/resize,w_200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    public static boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) return true;
        // A time label shows for the first message, or when the gap in either direction is over 10
        // minutes. A gap of exactly 600000 ms does not qualify.
        return Math.abs(currentMsgTime - lastMsgTime) > 10 * 60 * 1000;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        // Integer division truncates, so 2 min 59 s counts as 2 and shows "Online".
        long diffMinutes = (now - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 3) return "Online";
        if (diffMinutes < 60) return "Active " + diffMinutes + " min ago";
        // Hours truncate, so 150 minutes shows "Active 2 h ago". From 1440 minutes on, the result
        // is "Offline".
        if (diffMinutes < 60 * 24) return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private static String resolveMessageDigest(int msgType) {
        // Uses the same code-to-label mapping as getMessageTypeLabel.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected boolean canAffordGift(long balance, int price, int count) {
        // Casting price to long before multiplying keeps price * count from overflowing int, e.g.
        // 100000 * 30000.
        long totalCost = (long) price * count;
        return balance >= totalCost;
    }
}
