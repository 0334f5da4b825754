/*
 * Turns raw counts, timestamps, ids, URLs and codes into display text or yes/no checks for
 * profile, chat and membership screens. The class has no fields and no method calls another, so
 * each helper stands alone and may be called in any order. The date and expiry helpers depend on
 * the current clock and on the JVM's default locale and time zone. The count formatters pin
 * Locale.US, so their decimal separator is always a dot.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {

    /**
     * Values of zero or below show "0". Values from 1000 to 9999 get one decimal and a "k" suffix,
     * and larger ones get a "w" suffix over 10000. For example, 1500 gives "1.5k" and 25000 gives
     * "2.5w".
     */
    private String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * Picks the sign by comparing the day with the first day of the later sign that falls in the
     * same month.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Entry i is the day of month i+1 on which the following sign begins.
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        // Month 3, day 25: 25 ≥ 21 gives index 3, Aries. Month 12, day 25 gives index 12, which %
        // 12 wraps to 0, Capricorn.
        return names[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private String trimMessagePreview(String text) {
        if (text == null) return "";
        // Newlines become spaces first so a multi-line message previews on one line. A
        // 30-character text becomes its first 26 characters plus "...".
        String trimmed = text.replace("\n", " ").trim();
        return trimmed.length() > 26 ? trimmed.substring(0, 26) + "..." : trimmed;
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        // A fresh SimpleDateFormat is built on each call. Zero or negative means no expiry and
        // yields an empty string.
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireAt));
    }

    protected String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The "&" or "?" choice keeps an existing query string intact: "a.jpg" with width 200
        // gives "a.jpg?thumb=200". Null, empty or non-positive input comes back unchanged, and
        // null stays null.
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static String formatWealthValue(long value) {
        // Negative values are clamped so they print "0". 1500 gives "1.5k" and 2500000 gives
        // "2.5m", using double division.
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000d);
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // A null or empty id is never a system conversation. Otherwise it needs the "system_"
        // prefix or exactly the id "8888".
        return conversationId.startsWith("system_") || "8888".equals(conversationId);
    }

    // Level = number of thresholds reached, in ascending order
    private static int getIntimacyLevel(int value) {
        int[] lv = {10, 54, 227, 520, 1314};
        int level = 0;
        // The loop stops at the first threshold not reached. A value of 300 passes 10, 54 and 227,
        // then stops at 520, giving 3. A value of 1314 or more gives 5.
        for (int threshold : lv) { if (value >= threshold) level++; else break; }
        return level;
    }

    protected String resolveMessageDigest(int type) {
        // Types 1 to 5 map to bracketed labels, and every other value gives an empty string.
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance(); bd.setTimeInMillis(birthday);
        // Compares calendar fields in the default time zone. With the current year minus the birth
        // year equal to 24, and now in March against a July birthday, the check below lowers it to
        // 23.
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        // If the birthday is still ahead this year, a year is taken off. Future
        // birthdays are clamped to 0.
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    protected boolean checkSmsCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) { if (!Character.isDigit(code.charAt(i))) return false; }
        return true;
    }

    public String getVipLevelName(int level) {
        // 0 or below gives empty, 1 gives "VIP", 2 gives "SVIP", and higher levels append the
        // number, so 3 gives "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank or null content is acceptable only with at least one image. Non-blank content must
        // be at most 500 characters after trimming, whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 500;
    }

    private static String buildThumbnailUrl(String url, int size) {
        if (url == null || url.isEmpty() || size <= 0) return url;
        // Same separator rule as above: "a.jpg?x=1" with size 300 gives
        // "a.jpg?x=1&x-oss-process=image/resize,w_300".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + size;
    }

    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean shouldShowRenewTip(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        // True only inside the last 604,800,000 ms (seven days) before expiry. Both already
        // expired and further-out times give false.
        return remain > 0 && remain <= 7L * 24L * 60L * 60L * 1000L;
    }

    protected boolean isBalanceEnough(long balance, int price, int count) {
        // The price is widened to long before multiplying, so 100000 × 100000 does not wrap around
        // as an int product would.
        return balance >= (long) price * count;
    }

    private static String formatVoiceDuration(int durationSec) {
        // Negative input is treated as zero. Hours appear only from one hour up: 3725 gives
        // "1:02:05" and 65 gives "01:05".
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    protected String calculateMonthlyAverage(int total, int months) {
        // A non-positive month count returns "0" before the division. Otherwise float division to
        // one decimal applies, so 10 over 3 gives "3.3".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private static String getGenderText(String gender) {
        // Matching is case-insensitive, and null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
}
