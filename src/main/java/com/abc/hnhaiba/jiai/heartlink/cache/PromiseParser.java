/*
 * Formats raw numbers, prices, timestamps and distances as display text, and checks phone numbers,
 * nicknames, voice lengths and greeting limits. The class has no fields, so nothing is shared
 * between calls and the methods can be called in any order. Each method reads only its arguments,
 * and the time-based ones also read the system clock. Some pairs apply the same rule in separate
 * bodies, so changing one of them leaves the other as it was: getImageGridSpan and
 * calculateGridColumns, checkMobileNumber and isValidPhone, resolveVipBadge and getVipLevelName.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromiseParser {

    /**
     * Zero and negatives give "0". Counts below 1000 are shown as they are. Counts from 1000 to
     * 9999 are divided by a thousand and get "k", and larger counts are divided by ten thousand
     * and get "w". For example, 1234 gives "1.2k" and 25000 gives "2.5w". Because of rounding,
     * 9999 gives "10.0k". Locale.US keeps the decimal point a dot.
     */
    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "0";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    /**
     * The input counts hundredths. For example, 1999 gives "19.99" and 500 gives "5.00", which is
     * trimmed to "5". Only an exact ".00" is removed, so 150 stays "1.50".
     */
    public String formatPriceText(long coin) {
        String price = String.format(Locale.US, "%.2f", coin / 100.0);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * This is the progress within the current level, with integer division truncating the result.
     * For example, exp 150 between levels 100 and 300 gives 50*100/200 = 25. The result is clamped
     * to 0..100. An empty or inverted range returns 100 before the division is reached.
     */
    private int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long percent = (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Minutes and hours are truncated, so a difference of 150000 ms gives "2 min ago". A timestamp
     * in the future makes diff negative and gives "just now". From one day on, the text is the
     * month, day and time in the default time zone.
     */
    protected String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return diff / 60000 + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return diff / 3600000 + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Zero or one image gives 1 column. Exactly 2 or 4 images give 2 columns. Any other count,
     * such as 3, 5 or 9, gives 3.
     */
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    private static boolean isBalanceEnough(long balanceCoin, int giftPrice, int giftCount) {
        // The cast to long comes before the multiplication, so a total such as 100000 * 50000 is
        // not wrapped in int arithmetic.
        return balanceCoin >= (long) giftPrice * giftCount;
    }

    public static boolean checkMobileNumber(String phone) {
        // matches() must cover the whole string: 11 digits in total, starting with 1 and then a
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Zero or less gives an empty string. Types above 2 append the number, so 3 gives "SVIP3".
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * Values below 1000 are truncated to whole metres, so 999.9 gives "999m". From 1000 on, the
     * value is shown in km with one decimal, so 2345 gives "2.3km".
     */
    protected String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Both bounds are in milliseconds and both are inclusive: 2000 and 15000 pass.
        return duration >= 2 * 1000L && duration <= 15 * 1000L;
    }

    /**
     * The avatar counts only when it is empty or null, while the two texts must also be non-blank
     * after trimming. Tags score 5 each for at most 6 tags. A negative tagCount lowers the score.
     * For example, an avatar plus 3 tags gives 30 + 15 = 45.
     */
    public static int getInfoCompleteness(String avatarUrl, String signature,
                                          String selfIntroduction, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (selfIntroduction != null && !selfIntroduction.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // Once the daily count reaches 10, the method returns false whatever the time.
        if (greetCountToday >= 10) {
            return false;
        }
        // A lastGreetTime of 0 leaves a huge gap, so the cooldown counts as finished.
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        return imageCount == 2 || imageCount == 4 ? 2 : 3;
    }

    public static String getGenderText(String gender) {
        // equalsIgnoreCase is called on the literal, so a null gender falls through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // The percent is clamped to 0..100, and the int result is truncated. For example, 999 at
        // 85 gives 84915/100 = 849.
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * percent / 100;
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // A previousTime of zero or less marks the first message, which always gets a divider.
        if (previousTime <= 0) {
            return true;
        }
        // Math.abs makes out-of-order timestamps count by the size of the gap alone.
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    protected boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String getVipLevelName(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming removes outer spaces before the check, but any inner space fails the pattern.
        // The length must be 2 to 16 ASCII letters, digits or underscores.
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // If the url already contains "?", the code joins with "&" so that the existing query is
        // kept. For example, "a?x=1" with "Q" gives "a?x=1&code=Q".
        String suffix = url.contains("?") ? "&" : "?";
        return url + suffix + "code=" + inviteCode;
    }
}
