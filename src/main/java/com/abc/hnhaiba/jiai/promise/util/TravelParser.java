/*
 * Stateless formatting and validation helpers: level parsing, compact counters, badge text,
 * message type placeholders, gift cost, content and code checks, a profile score, tag joining and
 * paging offsets. The class has no fields and results depend only on arguments, except that
 * formatVipExpireDate also uses the default locale and time zone. Edge input returns an empty
 * string, a default or a clamped value rather than throwing.
 */
package com.abc.hnhaiba.jiai.promise.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelParser {

    /**
     * Null, blank or non-numeric input gives level 1. Whitespace is trimmed before parsing.
     */
    public int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Zero or negative gives an empty string and values below 1000 print as is. Below 10000,
     * thousands print with one decimal and "k", so 1500 gives "1.5k". From 10000, the value is
     * divided by 10000 with "w", so 25000 gives "2.5w". Because of rounding, 9999 prints "10.0k".
     */
    public static String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000.0f);
        return String.format(Locale.US, "%.1fw", fans / 10000.0f);
    }

    /**
     * Caps the badge at 99: 100 gives "99+", and zero or negative gives no text.
     */
    public static String getUnreadBadgeText(int unread) {
        if (unread <= 0) return "";
        return unread > 99 ? "99+" : String.valueOf(unread);
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    public static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static long getGiftCoinCost(int count, int costPerGift) {
        // A negative count counts as 0 and a price below 1 counts as 1. The long cast avoids int
        // overflow, so (5, 0) gives 5.
        return (long) Math.max(count, 0) * Math.max(costPerGift, 1);
    }

    /**
     * Text is trimmed first. Blank text is valid only with at least one image. Non-blank text must
     * be at most 200 chars after trimming, whatever the image count.
     */
    private static boolean isMomentContentValid(String text, int imageCount) {
        String safeText = (text == null) ? "" : text.trim();
        if (safeText.isEmpty()) {
            return imageCount > 0;
        }
        return safeText.length() <= 200;
    }

    /**
     * A non-positive time gives an empty string. Otherwise the date is formatted in the default
     * locale and time zone.
     */
    private static String formatVipExpireDate(long expireTimeMillis) {
        if (expireTimeMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTimeMillis));
    }

    /**
     * Case-insensitive match. equalsIgnoreCase is called on the literal, so a null sex gives
     * "Unknown".
     */
    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Same cap as getUnreadBadgeText: values above 99 show "99+".
     */
    public static String buildBadgeLabel(int value) {
        if (value <= 0) return "";
        return value > 99 ? "99+" : String.valueOf(value);
    }

    /**
     * Same mapping as resolveMessageDigest. Unknown codes give an empty string.
     */
    private String getMessageTypeLabel(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * The nickname adds 30, the other text fields 20 each and tags 5 each up to 6. Example: all
     * three fields plus 6 tags give 100.
     */
    protected int calculateProfileCompletion(String nickName, String signature, String city, int tagCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // Only the upper bound of tagCount is clamped, so a negative count lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Negative values print "0". From 1000, the value prints in thousands with "k", so 15300 gives
     * "15.3k". From 1000000 it prints in millions with "m".
     */
    protected String formatCharmValue(long economyValue) {
        if (economyValue < 1000) {
            return String.valueOf(Math.max(economyValue, 0));
        }
        if (economyValue < 1000000) {
            return String.format(Locale.US, "%.1fk", economyValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", economyValue / 1000000.0);
    }

    /**
     * Newlines become spaces, then bodies longer than 17 chars keep 17 plus "...".
     */
    public String buildNotificationContent(String rawBody) {
        if (rawBody == null) return "";
        String normalized = rawBody.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            normalized = normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

    /**
     * Valid only for exactly four chars that Character.isDigit accepts.
     */
    public static boolean isValidVerifyCode(String codeStr) {
        if (codeStr == null || codeStr.length() != 4) {
            return false;
        }
        for (int i = 0; i < codeStr.length(); i++) {
            if (!Character.isDigit(codeStr.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null and blank labels are skipped without using one of the 4 slots, and the labels shown are
     * trimmed. So {" a ", "", "b", "c", "d", "e"} gives "a, b, c, d".
     */
    private static String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int showCount = 0;
        final int maxTagCount = 4;

        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            // The separator goes before every label except the first, so there is no trailing
            // comma.
            if (showCount > 0) {
                sb.append(", ");
            }
            sb.append(label.trim());
            showCount++;
            if (showCount >= maxTagCount) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Same as the 5-minute rule in TravelManager but with a 10-minute threshold (600000 ms). The
     * gap must strictly exceed it.
     */
    private static boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        long diff = Math.abs(currentTime - lastShowTime);
        return diff > 10 * 60 * 1000;
    }

    /**
     * A maxChars of zero or less turns truncation off. A cut string is maxChars chars plus "...".
     */
    private static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "...";
    }

    /**
     * Negative offsets and sizes count as 0, so (-5, 20) gives 20.
     */
    public int calculateNextOffset(int currentOffset, int size) {
        return Math.max(currentOffset, 0) + Math.max(size, 0);
    }

    public int getNextPageOffset(int currentOffset, int pageSize) {
        return calculateNextOffset(currentOffset, pageSize);
    }

    /**
     * Multiplies in long so large gift totals do not wrap.
     */
    public boolean canAffordGift(long balance, int giftCoins, int amount) {
        return balance >= (long) giftCoins * amount;
    }
}
