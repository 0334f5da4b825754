/*
 * Stateless checks and formatters for profiles, conversations, intimacy, phone numbers, SMS codes
 * and image URLs. The class keeps no fields, and no method calls another, so calls can come in any
 * order. Two methods read the system clock: one tests a VIP expiry window and one turns a message
 * time into a relative label. Invalid input gets a fallback such as 0, false, "" or the input
 * itself instead of an exception.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {
    public int getInfoCompleteness(String nickname, String sign, String avatar, int imageCount) {
        int score = 0;
        // The nickname counts without trimming, so a space-only nickname still scores 30, while
        // the sign and avatar are trimmed first. Example: a nickname, an avatar and 4 images give
        // 30 + 20 + 20 + 20 = 90.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Images count up to six at 5 points each, and the final min keeps the score at most 100.
        score += Math.min(imageCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Unliking stops at 0 rather than going negative.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    protected boolean isSystemConversation(String targetUid) {
        if (targetUid == null || targetUid.isEmpty()) return false;
        // A uid counts as a system conversation when it starts with "sys_" or equals "8888"
        // exactly. Null and empty uids do not.
        return targetUid.startsWith("sys_") || "8888".equals(targetUid);
    }

    // Keeps the first 3 and last 4 characters
    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged, while "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static String resolveSexLabel(String sex) {
        // The comparison ignores case, and null falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    // True when the VIP expires within the next day
    private boolean needShowVipDialog(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        // An expiry already passed returns false, and exactly 24 hours left still returns true.
        return leftMs > 0 && leftMs <= 24 * 60 * 60 * 1000L;
    }

    private static int calculateProfileCompletion(String nickname, String signature, String avatar, int tagCount) {
        int score = 0;
        // Signature and avatar are trimmed, but the nickname is not. With all three present and 2
        // tags, the score is 30 + 20 + 20 + 10 = 80.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // The nickname scores 30 here, so the reachable maximum is 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    // Level is the number of thresholds the intimacy value has reached
    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        // Trace: 100 passes 10 and 59 and stops at 286, giving 2. Values of 1314 and above give 5.
        int[] thresholds = {10, 59, 286, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    public int getLevelProgress(long intimacy, long levelMinIntimacy, long levelMaxIntimacy) {
        // This check comes before the range is formed, so an empty or inverted range reports full
        // progress and never divides by zero.
        if (levelMaxIntimacy <= levelMinIntimacy) {
            return 100;
        }
        long range = levelMaxIntimacy - levelMinIntimacy;
        long current = intimacy - levelMinIntimacy;
        // Example: 150 in the range 100..200 gives 50*100/100 = 50. The long product and the clamp
        // keep the result in 0..100.
        return (int) Math.max(0, Math.min(100, current * 100 / range));
    }

    public int parseSafeInt(String value) {
        // Blank input gives 0, and surrounding spaces are trimmed. Text that is not a number or is
        // out of int range, such as "4.2" or "99999999999", hits the catch and also gives 0, so a
        // real 0 cannot be told apart from a failed parse.
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // Before the month's start day the sign is the previous one, otherwise the next
    public static String getConstellation(int monthOfYear, int dayOfMonth) {
        if (monthOfYear < 1 || monthOfYear > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // March 20 gives "Pisces" and March 21 gives "Aries". December 22 wraps through 12 % 12 to
        // "Capricorn".
        return signs[(dayOfMonth < days[monthOfYear - 1]) ? monthOfYear - 1 : monthOfYear % 12];
    }

    public static String calculateMonthlyAverage(int totalAmount, int days) {
        // Non-positive days return "0" before dividing, which avoids an Infinity or NaN from float
        // division. The cast makes the whole product float, so a large total times 30 cannot
        // overflow int.
        if (days <= 0) return "0";
        // The float division keeps the fraction: 100 over 90 days gives "33.3".
        return String.format(Locale.US, "%.1f", (float) totalAmount * 30 / days);
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A future timestamp gives a negative diff and also reads "just now".
        if (diff < 60_000) return "just now";
        // Whole units are truncated: 90 seconds gives "1 min ago" and 2.5 hours gives "2 h ago".
        if (diff < 3_600_000) return diff / 60_000 + " min ago";
        if (diff < 86_400_000) return diff / 3_600_000 + " h ago";
        // Past one day, the month, day and time are shown in the default locale and time zone,
        // without the year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatCharmValue(long charm) {
        // Negative charm shows "0". 2500 gives "2.5k", and 2,500,000 gives "2.5m".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk", charm / 1000d);
        return String.format(Locale.US, "%.1fm", charm / 1_000_000d);
    }

    public boolean checkSmsCode(String code) {
        // Needs four chars that each pass Character.isDigit, which also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    private static String formatWealthValue(long wealth) {
        // 999 stays "999", 1500 gives "1.5k", and negatives give "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000d);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000d);
    }

    private static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    protected String appendImageResizeParam(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        // Any "?" already in the URL is taken to mean a query exists, so the parameter is joined
        // with "&". For example, "a.jpg?x=1" at 200 becomes "a.jpg?x=1&thumb=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "thumb=" + widthPx;
    }

    public String buildThumbnailUrl(String url, int widthPx) {
        if (url == null || url.isEmpty() || widthPx <= 0) return url;
        // "a.jpg" at 200 becomes "a.jpg?imageView2/2/w/200". A null or empty URL, or a
        // non-positive width, returns the URL as given.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + widthPx;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming, 1 to 16 characters must remain, all ASCII letters, digits or underscore.
        if (trimmed.length() < 1) return false;
        if (trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }
}
