/*
 * Pure helper checks and formatters for profile, chat and post screens. They validate phones,
 * nicknames and post text, format prices, counts and masked phones, map gender and message-type
 * codes to labels, and look up levels from ascending thresholds. The class has no fields, so
 * methods share no state and need no call order. Each result depends only on the arguments, except
 * needShowVipDialog, which also reads the system clock.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Locale;

public class TraceParser {

    /**
     * matches tests the whole string, so it accepts exactly eleven digits starting with 1 whose
     * second digit is 3 to 9; null gives false.
     */
    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * True only for an expiry still in the future and at most three days (259,200,000 ms) away; a
     * past expiry gives false.
     */
    private boolean needShowVipDialog(long expireTimeMillis) {
        long diff = expireTimeMillis - System.currentTimeMillis();
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    /**
     * Cents become yuan with two decimals, then a whole amount drops its ".00": 1250 gives "12.50"
     * and 1200 gives "12".
     */
    private String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        return "F".equalsIgnoreCase(gender) ? "Female" : "Unknown";
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    /**
     * The nickname adds 30 without trimming, the avatar and introduction add 20 each, and photos
     * add 5 each up to six, so 30+20+20+30 reaches the 100 cap. A nickname, an avatar and 3 photos
     * give 65, and a negative photo count lowers the score.
     */
    protected int calculateProfileCompletion(String nickname, String avatar, String introduction, int photoCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 20;
        if (introduction != null && !introduction.trim().isEmpty()) completion += 20;
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * Negative values print "0"; 1500 gives "1.5k" and 2,500,000 gives "2.5m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * Blank or null text passes only with at least one image; otherwise the trimmed text must be
     * at most 200 chars, whatever the image count.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    /**
     * 1500 gives "1.5k", and 12345 becomes 1.2345, which prints "1.2w".
     */
    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * The level counts how many ascending thresholds the amount reaches, so it runs from 0 to 5;
     * 200 reaches 10 and 95 and gives 2.
     */
    public int resolveClosenessLevel(int giftAmount) {
        int[] thresholds = {10, 95, 204, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (giftAmount >= threshold) level++;
        }
        return level;
    }

    /**
     * Keeps the first three and last four chars, so "13812345678" gives "138****5678"; null and
     * strings shorter than 7 are returned as they are.
     */
    public static String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public String resolveSexLabel(String genderCode) {
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        return "F".equalsIgnoreCase(genderCode) ? "Female" : "Unknown";
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private static int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int completeness = 0;
        if (nickname != null && !nickname.isEmpty()) completeness += 30;
        if (avatar != null && !avatar.trim().isEmpty()) completeness += 20;
        if (intro != null && !intro.trim().isEmpty()) completeness += 20;
        completeness += Math.min(photoCount, 6) * 5;
        return Math.min(completeness, 100);
    }

    /**
     * The trimmed name must be 2 to 16 ASCII letters, digits or underscores, so a space inside it
     * fails.
     */
    public boolean checkNicknameLegal(String name) {
        if (name == null) return false;
        String trimmed = name.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 250 reaches 10, 67 and 242, giving level 3.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 67, 242, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) level++;
        }
        return level;
    }

    private boolean canLoadMore(int currentSize, int totalCount) {
        // A total of zero or less means there is nothing more to load.
        return totalCount > 0 && currentSize < totalCount;
    }

    private static boolean isBalanceEnough(long balance, int price, int count) {
        // Casting to long before multiplying keeps price times count from wrapping past the int
        // range.
        return balance >= (long) price * count;
    }

    /**
     * One photo or none uses 1 column, 2 or 4 photos use a two-column grid, and any other count
     * uses 3.
     */
    public int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }
}
