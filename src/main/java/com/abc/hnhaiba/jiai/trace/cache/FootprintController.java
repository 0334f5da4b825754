/*
 * Derives profile and chat display values such as age, body info, online status, distance and
 * private chat ids. It also answers yes/no checks for expiry, greet cooldown, message recall,
 * codes, mobile numbers, official ids and balance. There are no fields, so each method stands
 * alone. The time-based methods compare against the system clock, and the age method reads
 * calendar fields in the default time zone.
 */
package com.abc.hnhaiba.jiai.trace.cache;

import java.util.Calendar;
import java.util.Locale;

public class FootprintController {

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Each newline becomes a space before trimming. Text longer than 20 characters keeps its first
     * 20 and gets "..." appended, and null gives an empty string.
     */
    public static String buildNotificationContent(String content) {
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 20) {
            return cleaned.substring(0, 20) + "...";
        }
        return cleaned;
    }

    /**
     * Praising adds one. Unpraising subtracts one but never goes below 0, so 0 stays 0.
     */
    private static int updatePraiseCount(int preCount, boolean isPraised) {
        return isPraised ? preCount + 1 : Math.max(0, preCount - 1);
    }

    /**
     * Five or more greets today block the greet. Otherwise at least 60 s must have passed since
     * the last one.
     */
    protected boolean isGreetCooldownFinished(long lastGreetTime, int dailyCount) {
        if (dailyCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Age is the year difference, minus one if the birthday is still ahead. The
        // result is never negative, and it is 0 for a non-positive birthday.
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // Birthday not reached yet this year
        if (now.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            // For example, a June birth checked in May twenty-four years later gives 24 - 1 = 23.
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Each part appears only when positive, and " / " separates them only when both are present.
     * So 170 and 60 give "170cm / 60kg", 0 and 60 give "60kg", and both zero give an empty string.
     */
    public String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Adds "thumb=" after "&" if a "?" already appears and after "?" otherwise. Null, empty or
     * non-positive input is returned as is.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "thumb=" + width;
    }

    /**
     * Any fraction of a day left counts as one more day, and a past expiry gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Below 1000 the distance is truncated to metres. Above that it prints kilometres with one
     * decimal, and negative distances give an empty string.
     */
    public static String getDistanceText(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Scales the total to a 30-day rate with one decimal, and non-positive days give "0".
     */
    private static String calculateMonthlyAverage(int totalValue, int days) {
        if (days <= 0) return "0";
        float average = (float) totalValue * 30 / days;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * Minutes truncate. Under 5 min is "Online", 5 to 59 min shows minutes, and below a day shows
     * whole hours, so 150 min gives "Active 2 h ago". A future time gives negative minutes and
     * also shows "Online".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 5) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    // Eleven-digit mobile number starting with 13-19
    private static boolean checkMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Orders the two ids with compareTo, so both participants get the same key. A null on either
     * side gives an empty string.
     */
    public static String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        return myId.compareTo(targetId) < 0
                ? myId + ":" + targetId
                : targetId + ":" + myId;
    }

    public boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Non-positive times cannot be recalled. Otherwise the message must be at most 2 minutes old,
     * boundary included, and a future time also passes.
     */
    public static boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) return "";
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * True for ids with the "official_" prefix or equal to the one fixed id. Null or empty ids
     * give false.
     */
    public static boolean isOfficialAccount(String targetId) {
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("official_") || "10001".equals(targetId);
    }

    /**
     * Negative inputs count as 0 before adding, so a negative page size leaves the offset
     * unchanged.
     */
    public int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * The price is widened to long before multiplying, so a large price times quantity does not
     * overflow int.
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int quantity) {
        return balance >= (long) giftPrice * quantity;
    }

}
