/*
 * Stateless helpers that format money, counts, times, previews and labels, and check nickname,
 * verify-code and conversation-id strings. No field is shared, so the methods are independent and
 * callable in any order. The expiry, age, last-active and publish-time methods read the current
 * clock, through System.currentTimeMillis or Calendar in the default time zone. The same input can
 * therefore give different text later or in another zone.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryController {

    /**
     * Divides cents by 100 to two decimals and drops only an exact ".00": 500 gives "5", and 505
     * gives "5.05".
     */
    private String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static boolean isVipExpired(long vipEndTime) {
        // A non-positive end time counts as expired, as does any time before now.
        return vipEndTime <= 0L || vipEndTime < System.currentTimeMillis();
    }

    /**
     * Null, empty or a non-positive size returns the input as it is. Otherwise a resize width is
     * appended after "?" or "&": "a.jpg" with 200 gives "a.jpg?x-oss-process=image/resize,w_200".
     */
    private static String buildThumbnailUrl(String sourceUrl, int size) {
        if (sourceUrl == null || sourceUrl.isEmpty() || size <= 0) {
            return sourceUrl;
        }
        String linker = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + linker + "x-oss-process=image/resize,w_" + size;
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

    /**
     * A non-positive month gives "0" and avoids dividing by zero; otherwise float division gives
     * one decimal, so 10 over 3 gives "3.3".
     */
    private static String calculateMonthlyAverage(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) month);
    }

    public String formatPriceText(long giftPrice) {
        String text = String.format(Locale.US, "%.2f", giftPrice / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Requires a trimmed length of 1 to 12 made only of ASCII letters, digits or underscore.
     */
    public boolean checkNicknameLegal(String value) {
        if (value == null) {
            return false;
        }
        String name = value.trim();
        return name.length() >= 1 && name.length() <= 12 && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Newlines become spaces before trimming and measuring. Text over 21 characters keeps its
     * first 21 plus "...", so a 25-character line ends up 24 long.
     */
    public String trimMessagePreview(String text) {
        if (text == null) {
            return "";
        }
        String trimmed = text.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...";
        }
        return trimmed;
    }

    /**
     * Types 1 to 5 map to bracketed labels; any other type returns "".
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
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
     * Takes the year difference minus one when this year's birthday has not yet come: born in June
     * and checked in May twenty-four years later gives 23.
     */
    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The nickname needs only to be non-empty, so a nickname of spaces still scores 30. The avatar
     * and introduction must be non-blank for 20 each, and photos add 5 each up to six; a nickname
     * plus 2 photos gives 40.
     */
    private int calculateProfileCompletion(String nickname,
                                           String avatar,
                                           String introduction,
                                           int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (introduction != null && !introduction.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Non-positive counts give ""; 1234 gives "1.2k", and 12345 gives "1.2w".
     */
    public static String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * True for ids with the "sys_" prefix or equal to the single fixed id compared here; null or
     * empty is false.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    /**
     * Needs exactly four characters, each accepted by Character.isDigit, which also counts
     * non-ASCII Unicode digits.
     */
    private static boolean isValidVerifyCode(String code) {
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

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] sign = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each cut day is where the next sign in the list begins. December wraps to index 0
        // through month % 12, so December 25 gives Capricorn, and January 10 stays Capricorn. The
        // day is not range-checked.
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // on or after the cut day the next sign in the list applies
        if (day >= cutDay[idx]) {
            idx = month % 12;
        }
        return sign[idx];
    }

    public String formatLastActiveTime(long lastActiveTime) {
        // Integer division gives whole minutes. Under 10 minutes is "Online" and under an hour
        // gives the minutes. Under a day gives whole hours, so 150 minutes gives "Active 2 h ago".
        // A future time makes the count negative and so reads "Online".
        long minute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minute < 10) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            return "Active " + (minute / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Null, blank or unparsable text defaults to 1; a parsed zero or negative value is returned as
     * it is.
     */
    private static int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * A different year shows yyyy-MM-dd, the same day shows HH:mm, and the previous day of the
     * year shows "yesterday"; anything else shows MM-dd. Because the year check comes first, the
     * last day of last year seen on the first day of this year shows a full date.
     */
    protected String formatMomentPublishTime(long ms) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(ms);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Zero or one image gives span 1, exactly 2 or 4 give span 2, and every other count gives 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    private boolean isBalanceEnough(long balance, int giftPrice, int count) {
        // Multiplies in long, so a large price times count does not wrap as an int would.
        return balance >= (long) giftPrice * count;
    }
}
