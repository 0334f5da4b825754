/*
 * Helpers for checking nicknames and phone numbers, parsing counts, and labeling members,
 * messages, activity, fans and levels. The class keeps no fields. Elapsed-time methods read the
 * current clock, and date text uses the default locale and time zone. The two nickname checks
 * share one pattern but cap length at 20 and 16 characters.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryReporter {
    /**
     * Trimmed length must be 1 to 20 and contain only ASCII letters, digits and underscore; " ab_1
     * " passes, "a b" fails.
     */
    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;

        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 20) return false;

        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Non-positive expiry gives empty text; otherwise the date is formatted in the default time
     * zone.
     */
    public static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * Whole minutes since last online: under 3 reads "Online", under an hour shows minutes, under
     * a day whole hours. A future time gives a negative value, which also reads "Online".
     */
    private String formatLastActiveTime(long lastOnlineTime) {
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);

        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        }

        return "Offline";
    }

    /**
     * Codes 1 to 5 map to bracketed labels; any other code gives empty text.
     */
    protected String resolveMessageDigest(int messageType) {
        if (messageType == 1) {
            return "[Image]";
        }
        if (messageType == 2) {
            return "[Voice]";
        }
        if (messageType == 3) {
            return "[Video]";
        }
        if (messageType == 4) {
            return "[Gift]";
        }
        if (messageType == 5) {
            return "[Call]";
        }
        return "";
    }

    /**
     * Surrounding spaces are trimmed first; blank or unparseable text, including numbers outside
     * int range, gives 0.
     */
    public int parseGiftCount(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Keeps discountRate percent of the price, clamped to 0..100 and rounded down: 199 at 85 gives
     * 169.
     */
    public static int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originPrice * safeDiscount / 100;
    }

    /**
     * The 5L makes the window arithmetic long; the five-minute limit is inclusive.
     */
    protected boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;

        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 5L * 60 * 1000;
    }

    private String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    /**
     * At most ten per day, at least ten seconds apart.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        if (todayCount >= 10) return false;

        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * Same pattern as isValidNickname but with a 16-character cap.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;

        String text = nickname.trim();
        if (text.length() < 1 || text.length() > 16) return false;

        return text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Joins up to three trimmed, non-blank labels with " / ".
     */
    public String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) return "";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(label.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Clamped to 0..100: 150 in a 100..300 band gives 25.
     */
    private static int getLevelProgress(long curExp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        long percent = (curExp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Exactly eleven digits, starting with 1 and with a second digit of 3 to 9; the whole string
     * must match, so spaces or a leading "+" fail.
     */
    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A day on or after the month's bound moves to the next sign, so December 25 wraps to
     * Capricorn.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] dayLimit = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signName = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= dayLimit[index]) {
            index = (index + 1) % 12;
        }
        return signName[index];
    }

    /**
     * 1500 gives "1.5k" and 25000 gives "2.5w"; zero or negative gives "0".
     */
    public static String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * Rounds up to whole days: 1 ms left counts as 1 day, exactly 24 hours as 1, and 24 hours plus
     * 1 ms as 2. An expiry already past gives 0.
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) return 0;

        return (int) ((leftTime + 24L * 60L * 60L * 1000L - 1L) / (24 * 60 * 60 * 1000));
    }

    private static String getMessageTypeLabel(int msgType) {
        if (msgType == 1) {
            return "[Image]";
        } else if (msgType == 2) {
            return "[Voice]";
        } else if (msgType == 3) {
            return "[Video]";
        } else if (msgType == 4) {
            return "[Gift]";
        } else if (msgType == 5) {
            return "[Call]";
        } else {
            return "";
        }
    }

    /**
     * Drops a year until this year's birthday arrives; non-positive input or a future date gives
     * 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Blank, unparseable or out-of-range text gives 0 after trimming.
     */
    private int parseSafeInt(String raw) {
        if (raw == null || raw.trim().isEmpty()) return 0;

        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
