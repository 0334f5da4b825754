/*
 * Holds display and check helpers for profiles, chat, distance, counts and membership expiry. The
 * class keeps no fields and no method calls another, so any one can be called alone. The methods
 * that read Calendar.getInstance or System.currentTimeMillis depend on the current clock and the
 * default time zone. Many methods map missing or out-of-range input to 0, "", "0" or false instead
 * of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    // ── time ──

    public static int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        // Both calendars start at now, then birth is overwritten with the given millis. This keeps
        // the two in the same time zone.
        Calendar now = Calendar.getInstance(); Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The birthday has not come yet this year by month and day, so that year is not counted. A
        // future birthday is clamped to 0. Uses the default time zone.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH) || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public String calculateMonthlyAverage(int totalCount, int months) {
        if (months <= 0) return "0";
        // Float division with one decimal: 10 over 3 gives "3.3". A negative total gives negative
        // text.
        return String.format(Locale.US, "%.1f", (float) totalCount / months);
    }

    // ── format ──

    public int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;
        // Whitespace is trimmed before parsing. Empty, non-numeric or out-of-int-range text all
        // return 0, the same as a real "0".
        try { return Integer.parseInt(raw.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        // The cast truncates, so 999.9 gives "999m". 1000 gives "1.0km" and 2500 gives "2.5km".
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String formatCharmValue(long charm) {
        // Negative charm shows as "0". 999,999 gives "1000.0k", because rounding comes after the
        // range check.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) return String.format(Locale.US, "%.1fk", charm / 1000.0);
        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            // Any code outside 1 to 5, 0 included, gives an empty label.
            case 1: return "[Image]"; case 2: return "[Voice]"; case 3: return "[Video]";
            case 4: return "[Gift]"; case 5: return "[Call]"; default: return "";
        }
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        // The two ids are put in lexicographic order, so the key is the same whichever user comes
        // first. ("b", "a") and ("a", "b") both give "a:b".
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    // ── state ──

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    public boolean isBalanceEnough(long balanceCoin, int giftPrice, int giftCount) {
        // The long cast stops price times count from overflowing int. There is no clamping here: a
        // count of 0 or less makes the cost 0 or less, so any balance of 0 or more passes.
        return balanceCoin >= (long) giftPrice * giftCount;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static boolean hasMoreData(int currentSize, int totalCount) {
        return totalCount > 0 && currentSize < totalCount;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        return signs[((day < days[month-1]) ? month-1 : month) % 12];
    }

    private static boolean isVipExpired(long vipExpireTime) {
        // A zero or negative time is treated as never set, so it counts as expired. An expiry
        // equal to the current millisecond is not yet expired.
        if (vipExpireTime <= 0) return true; return vipExpireTime < System.currentTimeMillis();
    }

    private boolean isMemberExpired(long memberExpireTime) {
        if (memberExpireTime <= 0) return true; return memberExpireTime < System.currentTimeMillis();
    }

    // ── extended ──

    public static boolean isOfficialAccount(String accountId) {
        // Null and empty ids return false. Otherwise the id must carry the "sys_" prefix or equal
        // the listed id.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("sys_") || "8888".equals(accountId));
    }

    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    private static String formatLikeCount(int count) {
        // Here zero or negative counts give "", not "0".
        if (count <= 0) return ""; if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first 3 and the last 4 characters. A 7-character input hides nothing:
        // "1234567" becomes "123****4567". Null or shorter input comes back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String trimMessagePreview(String preview) {
        if (preview == null) return ""; String clean = preview.replace("\n", " ").trim();
        // Newlines become spaces before trimming. Text over 21 characters is cut to 21 plus "...",
        // so at most 24 characters.
        return clean.length() > 21 ? clean.substring(0, 21) + "..." : clean;
    }

    public static boolean needShowVipDialog(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 3 days (259,200,000 ms) away. An
        // expired time returns false.
        return leftMs > 0 && leftMs <= 3 * 24 * 3600 * 1000L;
    }
}
