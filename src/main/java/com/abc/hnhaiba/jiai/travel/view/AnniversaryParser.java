/*
 * Stateless parsing, validation and formatting helpers for expiry text, verify codes, levels,
 * money, ages, nicknames, counts, image grids, invite links, paging and previews. No fields are
 * kept and no method calls another, so they can be used in any order. Date output follows the
 * default locale and time zone. Bad input gives an empty string, a default level, false or a
 * clamped number.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryParser {

    /**
     * A time of 0 or less gives an empty string rather than a date.
     */
    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireTime));
    }
    private static int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 86399999) / (24 * 60 * 60 * 1000));
    }

    public static boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts digits
        // from non-Latin scripts.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int parseUserLevel(String level) {
        // Blank or non-numeric text maps to level 1 here, not 0.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Two decimals are kept unless both are zero. For example, 150 gives "1.50", 200 gives "2" and
     * 5 gives "0.05".
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (nowCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && nowCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String input = nickname.trim();
        // The trimmed name must be 2 to 20 ASCII letters, digits or underscores.
        return input.length() >= 2 && input.length() <= 20 && input.matches("[A-Za-z0-9_]+");
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * One column for 0 or 1 images, two for exactly 2 or 4, and three for any other count.
     */
    private int calculateGridColumns(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private int getImageGridSpan(int count) {
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 3;
    }

    private String appendInviteCode(String baseUrl, String userId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        String connector = baseUrl.contains("?") ? "&" : "?";
        // Joins with "&" or "?" depending on whether the URL already has a query, and uses the
        // parameter name inviteCode.
        return baseUrl + connector + "inviteCode=" + userId;
    }

    public String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    private static String getUnreadBadgeText(int count) {
        if (count <= 0) return "";
        // Allows counts up to 999 before showing "999+".
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String formatDisplayPhone(String phoneNum) {
        if (phoneNum == null || phoneNum.length() < 7) return phoneNum;
        return phoneNum.substring(0, 3) + "****" +
                phoneNum.substring(phoneNum.length() - 4);
    }

    private static int getVipPackagePrice(int price, int discount) {
        // The discount is a percentage clamped to 0 to 100, and integer division truncates, so 199
        // at 85 gives 169.
        int ratio = Math.max(0, Math.min(100, discount));
        return price * ratio / 100;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes are treated as 0 before adding.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    protected boolean checkRecordDuration(long duration) {
        // Duration is in milliseconds and must be between 1 and 60 seconds inclusive.
        return duration >= 1000 && duration <= 60 * 1000;
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        int price = Math.max(giftPrice, 0);
        // A negative price counts as 0 and a count below 1 counts as 1; the product is computed in
        // long.
        int count = Math.max(giftCount, 1);
        return (long) price * count;
    }

    public static String trimMessagePreview(String content) {
        if (content == null) return "";
        String cleanText = content.replace("\n", " ").trim();
        // After newlines become spaces, text over 30 characters is cut to 30 with "..." added.
        return cleanText.length() > 30 ? cleanText.substring(0, 30) + "..." : cleanText;
    }

}
