/*
 * Formats praise counts, charm values, membership dates and distances for display. It also checks
 * nicknames, phone numbers, verification codes and greeting limits. It holds no state and no
 * method calls another. The greeting checks read the clock, and the expiry text uses the default
 * locale and time zone, at call time.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DiaryParser {
    /**
     * Adds an image-resize query parameter, using & if a query exists, so ("a.jpg", 300) gives
     * "a.jpg?x-oss-process=image/resize,w_300". A null or empty URL, or a non-positive width,
     * returns the input.
     */
    public static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * The ids are joined by a hyphen. Ordering them makes ("bob", "amy") and ("amy", "bob") both
     * give "amy-bob".
     */
    private String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }

        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    private String calculateMonthlyAverage(int totalCount, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", (float) totalCount / monthCount);
    }

    /**
     * Zero or less shows nothing. 2500 gives "2.5k" and 34,000 gives "3.4w", where w counts ten
     * thousands.
     */
    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "";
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
     * Accepts trimmed text of 1 to 12 ASCII letters, digits or underscores.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Metres are truncated below 1000, and 1500 gives "1.5km".
     */
    private String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }

        if (distance < 1000) {
            return (int) distance + "m";
        }

        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Uses the same pattern with a length of 2 to 20.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 20 && value.matches("[A-Za-z0-9_]+");
    }

    protected String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }

        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", charm / 1000000.0);
    }

    /**
     * The date uses the device's default locale and time zone. An expiry of zero or less gives
     * empty text.
     */
    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }

        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    /**
     * Requires fewer than 20 greetings today and at least 10,000 ms since the last one.
     */
    protected boolean canSendGreeting(long lastTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }

        return System.currentTimeMillis() - lastTime >= 10 * 1000;
    }

    /**
     * Returns 0 for blank, non-numeric or out-of-int-range text, since parseInt throws
     * NumberFormatException for the last two.
     */
    public static int parseUserLevel(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private int calculateProfileCompletion(String nickname, String introduce, String avatar, int photoCount) {
        int score = 0;

        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (introduce != null && !introduce.trim().isEmpty()) {
            score += 20;
        }

        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }

        // Fields give at most 70 and photos at most 30, so the score tops out at 100. The min only
        // matters if that changes.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String getVipLevelName(int vipLevel) {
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
     * Both must hold: fewer than 10 greetings today and at least 10,000 ms since lastGreetTime.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }

        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * (150, 100, 300) gives 50 × 100 / 200 = 25, clamped to 0–100. A non-positive span gives 100.
     */
    public static int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }

        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Requires exactly six characters, each accepted by Character.isDigit.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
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
     * 61 at price 5 bills 2 minutes, so 10.
     */
    public long getMinuteCharge(int duration, int pricePerMinute) {
        if (duration <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Started minutes are charged in full
        return (long) ((duration + 59) / 60) * pricePerMinute;
    }

    /**
     * Thresholds are counted until the first miss, so 60 passes 10 and 53 but not 252, giving 2.
     */
    public int resolveClosenessLevel(int intimacyValue) {
        int level = 0;
        int[] levelValues = new int[]{10, 53, 252, 520, 1314};

        for (int i = 0; i < levelValues.length; i++) {
            if (intimacyValue >= levelValues[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Shows the first three and last four characters. Null, or fewer than 7 characters, is
     * returned unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
