package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and validation helpers. Several use System.currentTimeMillis and the default locale
 * and time zone.
 */
public class AnniversaryReporter {

    public static int calculateDiscountPrice(int basePrice, int discountPercent) {
        // The discount is clamped to 0..100 and truncated. Example: 199 at 85 gives 169.
        return basePrice * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // Trimmed length must be 1 to 20, and only ASCII letters, digits and underscore are
        // allowed. Surrounding spaces are tolerated because of the trim.
        if (value.length() < 1 || value.length() > 20) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    protected String formatCentToYuan(long amountInCent) {
        String value = String.format(Locale.US, "%.2f", amountInCent / 100.0);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    private boolean needShowVipDialog(long vipExpireMillis) {
        long diff = vipExpireMillis - System.currentTimeMillis();
        // Shows only for an unexpired VIP with at most three days left, the boundary included.
        return diff > 0L && diff <= 3L * 24L * 60L * 60L * 1000L;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // This checks for the "sys_" prefix or an exact match on "10000". Both checks are
        // case-sensitive.
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private String formatCharmValue(long charmValue) {
        // Negative values show as "0". Example: 1500 gives "1.5k".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    protected String formatMomentPublishTime(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // The same year is guaranteed here, so this counts calendar days. Future times give a
        // negative value and show "MM-dd".
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDays == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0L) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The age drops by one until the birthday is reached. A future birthday is
        // floored to 0.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    private static String getMemberExpireText(long expireMillis) {
        if (expireMillis <= 0L) return "";
        return "Valid until " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    private static int calculateVipLeftDays(long vipExpireMillis) {
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0L) return 0;
        // Ceiling division. Example: 1 ms left gives 1 day and 24 h plus 1 ms gives 2.
        final long day = 24L * 60L * 60L * 1000L;
        return (int) ((diff + day - 1L) / day);
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0.0) return "";
        // Below 1000 the value is truncated to whole meters. Example: 999.9 gives "999m" and 1234
        // gives "1.2km".
        if (distanceMeters < 1000.0) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected int parseSafeInt(String text) {
        // Blank, unparsable or out-of-int-range input falls back to 1, not 0. Surrounding
        // whitespace is accepted.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // These bounds, 2 to 16, are stricter than checkNicknameLegal's 1 to 20.
        if (value.length() < 2 || value.length() > 16) return false;
        return value.matches("[A-Za-z0-9_]+");
    }

    protected long getGiftCoinCost(int unitPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. The product is computed in
        // long.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) return imageCount > 0;
        return value.length() <= 300;
    }

    private static boolean isValidPhone(String phone) {
        // matches requires the whole string to be 11 digits, a 1 followed by 3 to 9 and then nine
        // more digits.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String getPostTimeText(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 collapse to "99+" and non-positive counts hide the badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // Two and four images use two columns. Three, or five and more, use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
