/*
 * Checks user input (nicknames, verification codes, mobile numbers) and derives display values
 * (previews, badges, levels, VIP days, prices) for chat and profile screens. The class has no
 * fields, so each method depends only on its arguments and calls need no order. The VIP day count
 * reads the system clock, and the expiry date text uses the default locale and time zone. Decimal
 * text pins Locale.US.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Length is checked after trimming, so surrounding spaces are ignored. The regex then
        // requires 1 to 16 ASCII letters, digits or underscores, so an inner space or any other
        // character fails.
        nickname = nickname.trim();
        if (nickname.length() < 1 || nickname.length() > 16) {
            return false;
        }
        return nickname.matches("[A-Za-z0-9_]+");
    }

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Newlines become spaces so the preview stays on one line. Text longer than 18 characters
        // is cut to 18 and "..." is added, so a 20-character message becomes 21 characters.
        message = message.replace("\n", " ").trim();
        if (message.length() > 18) {
            return message.substring(0, 18) + "...";
        }
        return message;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The long widening keeps price * count from overflowing int before the comparison.
        return balance >= (long) price * count;
    }

    /** Level is the number of ascending thresholds the score has reached. */
    public int getIntimacyLevel(int score) {
        int level = 0;
        // The last threshold reached wins; 300 reaches 10, 79 and 288, giving 3, and anything
        // under 10 gives 0.
        int[] thresholds = new int[] {10, 79, 288, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    public static int calculateNextOffset(int offset, int count) {
        // Negative values count as 0, so (20, 10) gives 30 and (-5, 10) gives 10.
        return Math.max(offset, 0) + Math.max(count, 0);
    }

    /**
     * Photos give 30, user id 20, intro 20 and each cover 5 up to six, with the total capped at
     * 100.
     */
    private static int calculateProfileCompletion(String showPhotos, String userId, String intro, int coverCount) {
        int score = 0;
        if (showPhotos != null && !showPhotos.isEmpty()) {
            score += 30;
        }
        if (userId != null && !userId.trim().isEmpty()) {
            score += 20;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(coverCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getUnreadBadgeText(int unreadCount) {
        // Zero or negative shows no badge, and anything above 99 collapses to "99+".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkMobileNumber(String mobileNo) {
        // String.matches needs the whole string to fit: eleven digits, a leading 1, then a digit
        // from 3 to 9. A null is rejected before matching.
        return mobileNo != null && mobileNo.matches("1[3-9]\\d{9}");
    }

    /** Remaining VIP days, counting a started day as a whole day. */
    public static int calculateVipLeftDays(long vipExpireMillis) {
        // Adding one day minus 1 ms before dividing rounds up. 1 ms left gives 1, exactly 2 days
        // gives 2, and 2 days plus 1 ms gives 3.
        long leftMillis = vipExpireMillis - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        return (int) ((leftMillis + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    protected int calculateDiscountPrice(int originalPrice, int discount) {
        // The discount is clamped to a 0–100 percentage, and integer division then truncates:
        // (999, 85) gives 84915 / 100 = 849.
        discount = Math.max(0, Math.min(100, discount));
        return originalPrice * discount / 100;
    }

    private static boolean isSystemConversation(String userId) {
        // Null or empty ids are never system ones. Otherwise the id needs the "system_" prefix or
        // must equal "8888" exactly.
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    public static String getAveragePerMonth(int total, int monthCount) {
        // A month count of zero or less returns "0" instead of dividing; (7, 2) gives "3.5".
        if (monthCount <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) monthCount);
    }

    private static String buildUserTagText(String[] tags) {
        // Blank and null tags are skipped; up to four trimmed tags are joined with ", ".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Uses the "sys_" prefix plus the exact id "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    protected String formatVipExpireDate(long vipExpireMillis) {
        // An expiry of zero or less gives no text; otherwise the date is formatted in the default
        // time zone.
        if (vipExpireMillis <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireMillis));
    }

    protected boolean checkSmsCode(String code) {
        // Uses the same rule as isValidVerifyCode: exactly four characters, all digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int resolveClosenessLevel(int score) {
        int level = 0;
        // The last threshold reached wins; 250 reaches 10, 73 and 234, giving 3.
        int[] thresholds = new int[] {10, 73, 234, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    private static String resolveSexLabel(String sex) {
        // The comparison ignores case; null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String buildBodyInfo(int height, int weight) {
        // A height or weight of zero or less is left out, and the comma appears only when both are
        // present, as in "170cm, 60kg".
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
}
