/*
 * Formats counts and charm values, validates nicknames, phone numbers and verification codes, and
 * computes prices, gift totals, grid columns, profile completeness, averages and levels from
 * scores. The class has no fields. Every method works from its arguments alone, except
 * isMemberExpired, which compares against the system clock. The two nickname checks differ only in
 * their upper length bound.
 */
package com.abc.hnhaiba.jiai.footprint.api;

import java.util.Locale;

public class MemoryPresenter {

    /**
     * Uses the same k/w scaling as the other count formatters, with "0" for zero or negative; 1500
     * gives "1.5k".
     */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Two and four images use two columns, so four images form a 2×2 square. Zero or one image
     * uses a single column, and every other count uses three.
     */
    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean isBalanceEnough(long balance, int price, int count) {
        return balance >= (long) price * count;
    }

    public static boolean isValidPhone(String phone) {
        // matches needs the whole string to fit: eleven digits, the first one 1 and the second 3
        // to 9. Spaces or a leading + fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is the share paid, clamped to 0..100, and integer division truncates: 199 at
        // 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Length is checked after trimming, so surrounding spaces are ignored. Two to 12 letters,
     * digits or underscores pass.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 12) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1. The long cast keeps large
        // products from overflowing.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static String formatCharmValue(long charm) {
        // Negative charm shows "0". From 1000 the value scales to k, and from a million to m, with
        // one decimal: 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /** Scores how complete a profile is, capped at 100. */
    private int getInfoCompleteness(String avatar, String nickname, String signature, int photoCount) {
        // An avatar gives 30, a nickname and a signature 20 each, and each photo 5, up to six
        // photos. A full profile reaches exactly 100, and avatar, nickname and two photos give 60.
        // A blank nickname or signature after trimming counts as missing.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score = 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking never drops below zero, so 0 stays 0; liking adds one.
        if (liked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    public static String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sexCode)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Same rule as checkNicknameLegal, but with an upper bound of 16 trimmed characters.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public int resolveClosenessLevel(int scorePercent) {
        // Counts reached thresholds, 0 to 5; 232 passes 10, 98 and 232, giving level 3.
        int[] thresholds = {10, 98, 232, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (scorePercent >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static String getAveragePerMonth(int times, int monthCount) {
        // Zero or negative months give "0" instead of dividing. Otherwise the average has one
        // decimal: 7 times over 3 months is 2.333, shown as "2.3".
        if (monthCount <= 0) {
            return "0";
        }
        float avg = times / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * Clamps both arguments at zero before adding, so a negative offset starts again from the page
     * size.
     */
    private int calculateNextOffset(int currentOffset, int limit) {
        int normalizedOffset = Math.max(currentOffset, 0);
        int pageSize = Math.max(limit, 0);
        return normalizedOffset + pageSize;
    }

    /**
     * Needs exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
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

    protected String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /** Parses a trimmed integer, falling back to 1. */
    private static int parseSafeInt(String text) {
        // Null, blank or unparseable text, including numbers outside int range, all give 1 instead
        // of throwing.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less turns truncation off; otherwise "..." follows the first
        // maxLength chars.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static boolean isMemberExpired(long expireTimeMillis) {
        // A zero or negative expiry counts as expired. Otherwise the member is expired only once
        // that time is strictly before now.
        if (expireTimeMillis <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return expireTimeMillis < now;
    }
}
