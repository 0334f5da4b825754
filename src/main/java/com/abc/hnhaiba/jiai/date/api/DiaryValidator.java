/*
 * Checks nicknames, phone numbers, four-digit codes and official ids, and computes display values:
 * experience percent, VIP badge and package price, tag lists, paging offset, wealth, message-type
 * labels, closeness level, zodiac sign and whether a gift is affordable. The class has no fields
 * and no method calls another, so every check stands alone. canRecallMessage is the only method
 * that reads the system clock.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.util.Locale;

/**
 * 日记本校验工具
 */
public class DiaryValidator {


    /**
     * Clamps the result to 0-100, and a range that doesn't increase reads as 100. Example: exp 150
     * with bounds 100 and 300 gives 25.
     */
    public int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }

        long progress = exp - minExp;
        long range = maxExp - minExp;
        long percent = progress * 100 / range;

        return (int) Math.max(0, Math.min(100, percent));
    }


    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * The clamped percent is the share paid, not the amount taken off: 9,900 at 80 gives 7,920,
     * and integer division drops any fraction of a cent.
     */
    protected int getVipPackagePrice(int basePriceCent, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePriceCent * safeDiscount / 100;
    }

    /**
     * Keeps at most three non-blank tags, trimmed and joined with ", "; null and blank entries are
     * skipped without using up a slot.
     */
    private String joinProfileTags(String[] tags) {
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

            if (count >= 3) {
                break;
            }
        }

        return builder.toString();
    }

    private int calculateNextOffset(int currentOffset, int count) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeCount = Math.max(count, 0);
        return safeOffset + safeCount;
    }

    /**
     * Matches "M" or "F" ignoring case; null and any other value give "Unknown".
     */
    public static String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(rawSex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Requires 1 to 16 chars after trimming, all ASCII letters, digits or underscores;
     * isValidNickname below allows up to 20.
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Matches the "system_" prefix or this class's own fixed id.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }

        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Needs exactly four chars, each accepted by Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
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

    /**
     * Negatives show "0"; from 1,000 the value is shown in thousands (k), and from one million in
     * millions (m), each to one decimal.
     */
    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }

        if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    /**
     * Keeps the first 3 and last 4 chars around "****"; null or input shorter than 7 is returned
     * unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);

        return prefix + "****" + suffix;
    }

    /**
     * Only codes 1-5 have a label; any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int msgType) {
        switch (msgType) {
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

    /**
     * The thresholds ascend and counting stops at the first one missed, so 300 reaches 10, 85 and
     * 297, giving 3.
     */
    private static int resolveClosenessLevel(int closeness) {
        int level = 0;
        int[] levels = {10, 85, 297, 520, 1314};

        for (int value : levels) {
            if (closeness >= value) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Allowed up to and including 5 minutes after msgTime; a time of zero or below always gives
     * false.
     */
    private static boolean canRecallMessage(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }

        long timeout = 5 * 60 * 1000;
        long diff = System.currentTimeMillis() - msgTime;

        return diff <= timeout;
    }

    /**
     * Blank, non-numeric or out-of-range text gives 1.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String trimmed = nickname.trim();

        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }

        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public boolean isValidPhone(String phone) {
        if (phone == null) {
            return false;
        }

        String regex = "1[3-9]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * One decimal with a dot separator; zero or negative months give "0".
     */
    public String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    /**
     * Same cutoff scheme as resolveZodiacSign: reaching the cutoff moves to the next sign, and
     * December's index wraps to 0.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }

        return signs[index % 12];
    }

    /**
     * Casting price to long before multiplying keeps price * count from wrapping int: 100,000 ×
     * 30,000 gives 3,000,000,000, which fits in a long.
     */
    private static boolean canAffordGift(long coin, int price, int count) {
        return coin >= (long) price * count;
    }

}
