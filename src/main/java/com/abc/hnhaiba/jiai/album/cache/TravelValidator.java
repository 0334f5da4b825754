/*
 * Checks and formatters for messages, gifts, memberships and profile details. They cover things
 * such as SMS code shape, recording length, discounted prices, remaining membership days and star
 * signs. The class has no fields and no method calls another, so each works on its arguments
 * alone. Methods that compare with now read the system clock on each call.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        String stripped = content.replace("\n", " ").trim();
        // Turns newlines into spaces and trims, then cuts at 31 characters before adding "...".
        return stripped.length() > 31 ? stripped.substring(0, 31) + "..." : stripped;
    }

    public long getGiftCoinCost(int giftPrice, int giftQty) {
        // Negative prices become 0 and quantities below 1 become 1, so price 5 with quantity 0
        // costs 5.
        return (long) Math.max(giftPrice, 0) * Math.max(giftQty, 1);
    }

    private String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        // 2500 gives "2.5k" and 25000 gives "2.5w"; zero or less gives "".
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    public long getMinuteCharge(int seconds, int costPerMinute) {
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // (seconds + 59) / 60 rounds up to started minutes, so even 1 second bills a full minute.
        return (long) ((seconds + 59) / 60) * costPerMinute;
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year if this year's birthday month and day have not yet been reached.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public boolean checkSmsCode(String inputCode) {
        // Requires exactly six characters, each a digit by Character.isDigit.
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // Clamping keeps the rate within 0..100. The product is computed in int and the division
        // truncates, so 999 at 85 gives 849.
        return originPrice * safeRate / 100;
    }

    /**
     * Remaining days, counting a started day as a whole one.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding one day minus 1 ms before dividing rounds up. So 1 ms left counts as 1 day, and
        // exactly 24 hours also counts as 1.
        long days = (diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L);
        return (int) days;
    }

    protected String resolveMessageDigest(int msgType) {
        // Codes 1 to 5 map to bracketed labels; any other code gives "".
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit disables shortening. Otherwise "abcdef" with limit 4 gives
        // "abcd...".
        if (maxLength <= 0) return nickname;
        return nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
    }

    public long calculateGiftTotal(int giftPrice, int giftQty) {
        // Price is floored at 0 and quantity at 1, the same rule as getGiftCoinCost.
        return (long) Math.max(giftPrice, 0) * Math.max(giftQty, 1);
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            // Stops after 4 accepted tags; null and blank tags are skipped without being counted.
            if (count >= 4) break;
        }
        return builder.toString();
    }

    public static boolean isVipExpired(long vipExpireTime) {
        // Non-positive times count as expired, along with past ones.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 show "99+".
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    /**
     * boundDays holds the first day of the next sign for each month.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] boundDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Before the month's boundary day the sign is the one at index month - 1; from that day on
        // it is the next one. Month 3, day 25 reaches 21 and gives "Aries". Month 12, day 25 gives
        // index 12, which % 12 wraps to "Capricorn".
        int index = day < boundDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) {
            // Under 1000 the metres are truncated to a whole number, so 999.9 gives "999m". From
            // 1000 on, distances show in km with one decimal, so 1500 gives "1.5km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    public String formatLikeCount(int count) {
        // Zero or less gives "0" here; 1500 gives "1.5k".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isVoiceDurationValid(long durationMs) {
        // Inclusive range of 2 to 15 seconds, in milliseconds.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Uses the same inclusive 2 to 15 second window as isVoiceDurationValid.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    protected boolean canLoadMore(int listSize, int pageSize) {
        // A full page means more may follow. A non-positive page size never allows loading more.
        if (pageSize <= 0) return false;
        return listSize >= pageSize;
    }
}
