/*
 * Turns raw values into display strings or yes/no checks: codes, URLs, timestamps, counts and
 * message type ids. Each method stands alone, with no fields, no shared state and no calls between
 * methods. Most return a neutral result for null or out-of-range input, such as "", 0, false or
 * the input unchanged. Time-based checks read System.currentTimeMillis or the default-zone
 * Calendar, so their answers change with the clock.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {


    /**
     * Needs exactly four characters, each passing Character.isDigit, which also accepts non-ASCII
     * Unicode digits; null or any other length fails.
     */
    protected boolean checkSmsCode(String code) {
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
     * "a/b" with "X1" gives "a/b?code=X1", and "a/b?x=1" gives "a/b?x=1&code=X1"; an empty URL
     * gives "", and an empty code returns the URL unchanged.
     */
    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }


    /**
     * Whole years in the default time zone, one fewer while this year's month and day are before
     * the birthday's; future birthdays and non-positive millis give 0.
     */
    private int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }


    /**
     * Null, empty or non-positive width returns the input as is; otherwise "p.jpg" with 200 gives
     * "p.jpg?imageView2/2/w/200".
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + width;
    }


    /**
     * Newlines become spaces, then text over 23 characters is cut to 23 plus "...".
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 23 ? normalized.substring(0, 23) + "..." : normalized;
    }








    /**
     * Month 2 day 19 reaches boundary 19 and gives "Pisces"; month 12 day 25 goes to index 12,
     * which % 12 wraps to "Capricorn"; months outside 1..12 give "".
     */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign begins
        if (day >= boundaryDay[index]) {
            index = month;
        }
        return constellations[index % 12];
    }








    /**
     * The gap here must exceed 3 minutes, in either order; a non-positive last time always shows.
     */
    public static boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000;
    }


    /**
     * Matches single letters case-insensitively; null and anything else map to "Unknown".
     */
    public String resolveSexLabel(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }


    /**
     * A non-positive maxLength means no limit; ("abcdef", 3) gives "abc...", so output can run
     * three characters past maxLength.
     */
    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }


    /**
     * Below 1000 the value is truncated to whole meters; from 1000 it shows km with one decimal.
     */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }


    /**
     * Trims first; text that is not an int, including out-of-range numbers, gives 0, while "-3"
     * parses to -3.
     */
    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }


    /**
     * True only for expiry after now and at most 7 days ahead.
     */
    public boolean needShowVipDialog(long expireTimestamp) {
        long diff = expireTimestamp - System.currentTimeMillis();
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }


    /**
     * The whole string must be 11 digits: a 1, then 3 to 9, then nine more.
     */
    public boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        return phone.matches("1[3-9]\\d{9}");
    }


    /**
     * Under 5 minutes reads "Online", as do future timestamps; a day or more reads "Offline".
     */
    public String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 5 * 60 * 1000) {
            return "Online";
        }
        if (diff < 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return "Active " + (diff / (60 * 60 * 1000)) + " h ago";
        }
        return "Offline";
    }





    /**
     * Negatives show as "0"; 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }


    /**
     * Count floored at 0 times price floored at 1, multiplied in long.
     */
    private long calculateGiftTotal(int giftCount, int giftPrice) {
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }


    /**
     * Ids 1 to 5 map to bracketed labels; any other id gives "".
     */
    public static String getMessageTypeLabel(int type) {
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
     * 65 s gives "01:05" and 3725 s gives "1:02:05", as hours appear only when non-zero; negatives
     * are treated as 0.
     */
    private String formatVoiceDuration(int seconds) {
        int totalSeconds = Math.max(seconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int remainingSeconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainingSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainingSeconds);
    }


    /**
     * 0 or 1 image uses 1 column, 2 or 4 use 2, any other count uses 3.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 4 || imageCount == 2) {
            return 2;
        }
        return 3;
    }


    /**
     * The long multiply keeps price times count from overflowing int; a balance equal to the cost
     * is enough.
     */
    private static boolean isBalanceEnough(long coin, int price, int count) {
        return coin >= (long) price * count;
    }
}
