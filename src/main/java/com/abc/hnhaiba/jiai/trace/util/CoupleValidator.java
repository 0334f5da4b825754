/*
 * Helpers for profile, membership, chat and gift screens that turn ages, times, money, distances,
 * counts and levels into short labels, and test codes, IDs and balances. Each method works only
 * from its arguments, plus the system clock and default time zone for age and remaining-day math.
 * None keeps state or calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.trace.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleValidator {

    /**
     * Takes the birth date as epoch milliseconds and returns 0 for non-positive input. The final
     * clamp turns a future birth date into 0 instead of a negative age.
     */
    protected int calculateAge(long dob) {
        if (dob <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(dob);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Takes one year off while this year's month and day are still before the birth month and day,
        // so a birthday later in the year is not counted yet.
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    /**
     * Rounds any part of a day up. With 36 hours left, (36h + 24h − 1 ms) / 24h gives 2. An
     * expired time gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
    }

    /**
     * Negative amounts fall into the first branch and show "0". 1500 gives "1.5k" and 2500000
     * gives "2.5m", always with a dot because of Locale.US.
     */
    public String formatWealthValue(long amount) {
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        if (amount < 1000000)
            return String.format(Locale.US, "%.1fk", amount / 1000.0);
        return String.format(Locale.US, "%.1fm", amount / 1000000.0);
    }

    /**
     * A negative offset or limit counts as 0, so the result never falls below the current offset:
     * offset 20 and limit 10 give 30.
     */
    private int getNextPageOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Whole amounts drop the ".00" tail, while other amounts keep both decimals: 1200 gives "12"
     * and 1250 gives "12.50".
     */
    protected String formatCentToYuan(long cent) {
        String result = String.format(Locale.US, "%.2f", cent / 100.0);
        if (result.endsWith(".00")) result = result.substring(0, result.length() - 3);
        return result;
    }

    /**
     * Negative input gives "". Under 1000 the metres are truncated, so 999.9 shows "999m", and
     * 1500 shows "1.5km".
     */
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Needs exactly four characters that Character.isDigit accepts. Null or any other length fails
     * before the loop runs.
     */
    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Levels 1 and 2 have fixed names, and higher levels get the number appended, so 3 gives
     * "SVIP3". Zero or below gives no badge.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Each part appears only when it is positive, and the comma only when both are: 170 and 60
     * give "170cm, 60kg", while 0 and 60 give "60kg".
     */
    public static String buildBodyInfo(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) info.append(height).append("cm");
        if (weight > 0) {
            if (info.length() > 0) info.append(", ");
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Returns 1, not 0, for null, blank or unparsable text. Whitespace is trimmed first, so " 42 "
     * gives 42.
     */
    protected int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * The date follows the default locale and time zone. Non-positive times give "".
     */
    public String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * From 10000 up the unit is ten thousand with a "w" suffix: 12345 gives "1.2w" and 2500 gives
     * "2.5k".
     */
    private static String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000.0f);
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Skips null and blank tags, trims the rest and keeps at most four, joined by " / ": {" a ",
     * "", "b"} gives "a / b".
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /**
     * Matches either the "sys_" prefix or the exact ID "8888".
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Puts the two IDs in lexicographic order so both sides build the same key: ("b","a") and
     * ("a","b") both give "a:b".
     */
    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * Two or four photos get two columns, zero or one get one, and any other count gets three.
     */
    public int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 2;
        return 3;
    }

    /**
     * Widening to long before the multiply keeps the total from overflowing int: 100000 × 50000 is
     * 5,000,000,000.
     */
    protected boolean canAffordGift(long balance, int unitPrice, int quantity) {
        return balance >= (long) unitPrice * quantity;
    }

    /**
     * A non-positive total means nothing more to load, whatever currentCount is.
     */
    public boolean hasMoreData(int currentCount, int totalCount) {
        if (totalCount <= 0) return false;
        return currentCount < totalCount;
    }
}
