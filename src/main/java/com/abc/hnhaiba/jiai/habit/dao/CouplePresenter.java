package com.abc.hnhaiba.jiai.habit.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and validation helpers.
 */
public class CouplePresenter {

    /**
     * Check sms code locally.
     */
    public boolean checkSmsCode(String code) {
        // Exactly four characters, all passing Character.isDigit; the six-digit variant lives in
        // CoupleManager.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Builds the membership expiry text.
     */
    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        // Formatted in the device's default time zone and locale.
        return "Valid until " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * Checks whether the VIP has expired.
     */
    private boolean isVipExpired(long vipExpireTime) {
        // Non-positive times count as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Updates the like count based on your current like state.
     */
    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // liked is the new state. Unliking never drops below zero, so repeated unlikes at 0 stay
        // 0.
        return liked
                ? currentCount + 1
                : Math.max(0, currentCount - 1);
    }

    /**
     * Check cn phone locally.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Checks whether the VIP expires within the next three days.
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        // Window is (0, 259,200,000] ms, i.e. three days. An already expired membership returns
        // false.
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Resolves the constellation for a month and day.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the split day the next sign applies. Index 12 wraps to Capricorn through the
        // modulo.
        if (day >= days[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Builds an order-independent conversation key for two users.
     */
    public static String buildConversationKey(String currentUser, String targetUser) {
        if (currentUser == null || targetUser == null) return "";
        // Ordered by case-sensitive String.compareTo, so ("b","a") and ("a","b") both give "a_b".
        // Equal ids give "a_a".
        return currentUser.compareTo(targetUser) < 0
                ? currentUser + "_" + targetUser
                : targetUser + "_" + currentUser;
    }

    /**
     * Checks whether the membership expires within the next three days.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Updates praise count based on your current praise state.
     */
    public int updatePraiseCount(int currentCount, boolean isPraise) {
        // Same rule as computeLikeCountAfterToggle: +1 on praise, never below zero on removal.
        return isPraise
                ? currentCount + 1
                : Math.max(0, currentCount - 1);
    }

    /**
     * Formats the last active time as an online status.
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer minutes truncate: 90 minutes shows "Active 1 h ago". A future time gives a
        // negative count and shows "Online".
        long minutes = diff / (60 * 1000L);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        // At 24 hours and beyond, elapsed time is no longer shown.
        return "Offline";
    }

    /**
     * Calculates age from a birthday timestamp.
     */
    private int getAgeFromBirthday(long birthday) {
        // Non-positive values mean no birthday and give age 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Subtracts a year when this year's month and day have not yet reached the birth month and day.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Calculates the monthly average.
     */
    private static String calculateMonthlyAverage(int totalDiamond, int monthCount) {
        if (monthCount <= 0) return "0";
        // Float division keeps the fraction: 10 over 3 gives "3.3".
        return String.format(Locale.US, "%.1f", totalDiamond / (float) monthCount);
    }

    /**
     * Formats cent to yuan into an easy-to-read string.
     */
    public String formatCentToYuan(long cent) {
        String yuan = String.format(Locale.US, "%.2f", cent / 100.0);
        if (yuan.endsWith(".00")) {
            return yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }

    /**
     * Shortens the nickname to the given length.
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit returns the name unchanged. Otherwise the result is at most
        // maxLength plus three characters.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Builds notification content text, shortened to one line.
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String normalized = content.replace("\n", " ").trim();
        // Cut at 27 characters here, versus 15 in CoupleParser.
        return normalized.length() > 27
                ? normalized.substring(0, 27) + "..."
                : normalized;
    }

    /**
     * Gets level name.
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * Calculates the discounted price.
     */
    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        discountPercent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discountPercent / 100;
    }

    /**
     * Calculates gift coin cost.
     */
    private long getGiftCoinCost(int giftCount, int diamondPerGift) {
        // Count floors at 0 and price at 1. The long cast before multiplying keeps large products
        // from overflowing int.
        return (long) Math.max(giftCount, 0) * Math.max(diamondPerGift, 1);
    }

    /**
     * Gets gender text.
     */
    private static String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }
}
