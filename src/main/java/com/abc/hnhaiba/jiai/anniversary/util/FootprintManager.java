/*
 * Helpers that turn raw values into display text or yes/no checks: masking phone numbers,
 * rendering cent amounts, durations, counts and dates, validating nicknames and verification
 * codes, building links and pricing calls by the minute. The class holds no fields, so each method
 * works only from its arguments. Some methods also read the system clock or the default locale.
 * Calls may come in any order.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FootprintManager {
    /**
     * Keeps the first three and last four characters and puts four asterisks between them, so
     * "13812345678" becomes "138****5678". Null, or anything shorter than seven characters, comes
     * back unchanged.
     */
    private String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String formatCentToYuan(long cents) {
        // Locale.US fixes the decimal mark as '.', which the ".00" check relies on. 1250 cents
        // gives "12.50" and 1200 gives "12".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Length and pattern are checked on the trimmed text, so outer spaces are ignored while
        // any inner space fails. Allowed are 2 to 20 ASCII letters, digits or underscores.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each of which must be accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getPrivateChatId(String userId1, String userId2) {
        if (userId1 == null || userId2 == null) return "";
        // Ordering the two ids makes the result independent of argument order: ("b", "a") and
        // ("a", "b") both give "a-b". If either id is null the result is "".
        return userId1.compareTo(userId2) < 0 ? userId1 + "-" + userId2 : userId2 + "-" + userId1;
    }

    private static String buildShareLink(String baseUrl, String shareCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (shareCode == null || shareCode.isEmpty()) return baseUrl;
        // Uses "&" when the base already has a query string, so "x?y=1" with code "c" gives
        // "x?y=1&code=c". An empty or null code returns the base unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + shareCode;
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Formats in the default locale and time zone. Zero or negative times give "".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Recall is allowed for up to 120,000 ms (two minutes) after sending, measured against the
        // current clock.
        return System.currentTimeMillis() - sendTime <= 120_000L;
    }

    private String formatVoiceDuration(int seconds) {
        // Negative input is treated as zero. 125 gives "02:05" and 3725 gives "1:02:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    protected String formatCommentCount(int count) {
        // Larger counts are rounded to one decimal: 1530 gives "1.5k" and 25000 gives "2.5w".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds up to whole minutes, so 61 seconds bill as 2 minutes.
        // The long cast comes before the multiplication so the product is computed in 64 bits.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less means no limit. Otherwise "abcdefgh" with 5 gives "abcde...", so
        // the result can run three characters past the limit.
        int effectiveMax = maxLength > 0 ? maxLength : nickname.length();
        if (nickname.length() <= effectiveMax) return nickname;
        return nickname.substring(0, effectiveMax) + "...";
    }

    protected String ellipsizeNickname(String nickname, int maxDisplayLength) {
        if (nickname == null) return "";
        int effectiveMax = maxDisplayLength > 0 ? maxDisplayLength : nickname.length();
        if (nickname.length() <= effectiveMax) return nickname;
        return nickname.substring(0, effectiveMax) + "...";
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A missing previous time always shows a divider. Otherwise the gap must exceed ten
        // minutes, in either direction because of Math.abs.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000L;
    }

    protected String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int clamped = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0..100 and integer division truncates: 199 at 85 gives 16915 /
        // 100 = 169.
        return originalPrice * clamped / 100;
    }

    public static String buildBodyInfo(int height, int weight) {
        // Each part appears only when positive, and ", " is added only when both exist. (175, 60)
        // gives "175cm, 60kg" and (0, 60) gives "60kg".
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

    private static int getImageGridSpan(int imageCount) {
        // One or fewer images get one column, two or four get two columns, and every other count
        // gets three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
