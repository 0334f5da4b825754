/*
 * Stateless helpers for message recall, verification and phone-number checks, age, level progress,
 * call cost, nickname and body text, and conversation ids. The class has no fields, so the methods
 * can be called in any order. Each method works only on its arguments, plus the system clock and
 * default time zone for the time checks. Invalid input returns false, 0, an empty string or the
 * input unchanged.
 */
package com.abc.hnhaiba.jiai.travel.util;

import java.util.Calendar;
import java.util.Locale;

public class PromiseManager {
    /**
     * Allows recall within 120000 ms of sending, with the boundary included. A non-positive send
     * time fails, while a future send time gives a negative difference and passes.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Accepts exactly six characters, each a digit.
     */
    protected boolean isValidVerifyCode(String code) {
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
     * Subtracts one from the year difference while this year's month and day of birth are still
     * ahead. Non-positive timestamps and future birthdays give 0.
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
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
     * Clamps the truncated percentage to 0..100: (150, 100, 300) gives 50 * 100 / 200 = 25. An
     * empty or inverted range returns 100.
     */
    private static int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0L, Math.min(100L, progress));
    }

    /**
     * The pattern must match the whole string: a 1, then a digit from 3 to 9, then nine more
     * digits, 11 in total. The input is not trimmed, so spaces or a leading + fail.
     */
    private boolean checkMobileNumber(String mobileNumber) {
        if (mobileNumber == null) {
            return false;
        }
        return mobileNumber.matches("1[3-9]\\d{9}");
    }

    /**
     * Returns the URL untouched when it is null or empty, or when the width is not positive.
     * Otherwise it appends the resize parameter, using "&" if a query already exists: "/p.jpg"
     * with 200 gives "/p.jpg?x-oss-process=image/resize,w_200".
     */
    protected String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Cuts the name to maxLength characters and adds "..." only when it is longer: ("traveller",
     * 4) gives "trav...". A maxLength of 0 or less returns the name unchanged.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Bills each started minute: (totalSeconds + 59) / 60, so 125 s at 2 per minute costs 3 * 2 =
     * 6.
     */
    private static long calculateCallCost(int totalSeconds, int pricePerMinute) {
        if (totalSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (totalSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * Skips non-positive values and puts " | " between height and weight.
     */
    public static String buildBodyInfo(int bodyHeight, int bodyWeight) {
        StringBuilder builder = new StringBuilder();
        if (bodyHeight > 0) {
            builder.append(bodyHeight).append("cm");
        }
        if (bodyWeight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(bodyWeight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Allows a trimmed length of 1 to 20, so a single character passes here. Only ASCII letters,
     * digits and underscores are accepted.
     */
    public static boolean checkNicknameLegal(String rawNickname) {
        if (rawNickname == null) {
            return false;
        }
        String trimmed = rawNickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Allows another greeting only while fewer than 10 have been sent and at least 10000 ms have
     * passed since the last one.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        long interval = System.currentTimeMillis() - lastGreetTime;
        return greetCount < 10 && interval >= 10 * 1000L;
    }

    /**
     * A non-positive time counts as expired. Otherwise the membership expires only after the clock
     * passes expireTime.
     */
    protected boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }


    /**
     * Counts as official when the code starts with "official_" or equals "10001" exactly. Null or
     * empty codes do not.
     */
    protected boolean isOfficialAccount(String userCode) {
        if (userCode == null || userCode.isEmpty()) {
            return false;
        }
        return userCode.startsWith("official_") || "10001".equals(userCode);
    }

    /**
     * Each month holds two signs. Days before boundaries[month - 1] belong to signs[month - 1],
     * and later days to the next sign, with month % 12 wrapping December to index 0. Month 3, day
     * 25 passes boundary 21, giving index 3, "Aries". Month 12, day 25 gives "Capricorn".
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the later sign within each month
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int signIndex = month - 1;
        return signs[(day < boundaries[signIndex]) ? signIndex : month % 12];
    }

    /**
     * Truncates values below 1000 to whole meters. From 1000 on it shows km with one decimal under
     * the US locale.
     */
    public static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    /**
     * Orders the ids with compareTo and joins them with "-", so the key is the same whichever user
     * comes first.
     */
    private String buildConversationKey(String leftUserId, String rightUserId) {
        if (leftUserId == null || rightUserId == null) {
            return "";
        }
        if (leftUserId.compareTo(rightUserId) < 0) {
            return new StringBuilder().append(leftUserId).append("-").append(rightUserId).toString();
        }
        return new StringBuilder().append(rightUserId).append("-").append(leftUserId).toString();
    }

    /**
     * Gives the same id for both participants: ("u9", "u1") gives "u1_u9". A null on either side
     * gives empty text.
     */
    public String getPrivateChatId(String selfId, String targetId) {
        if (selfId == null || targetId == null) {
            return "";
        }
        if (selfId.compareTo(targetId) < 0) {
            return new StringBuilder().append(selfId).append("_").append(targetId).toString();
        }
        return new StringBuilder().append(targetId).append("_").append(selfId).toString();
    }

    /**
     * Gives 30 for a nickname, 20 each for a non-blank signature and non-blank hobby, and 5 per
     * photo for up to six photos. The full maximum is exactly 100.
     */
    public int calculateProfileCompletion(String nickname, String signature, String hobby, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            percent += 20;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Separates height and weight with " / ", unlike buildBodyInfo, which uses " | ".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder result = new StringBuilder();
        if (height > 0) {
            result.append(height).append("cm");
        }
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }
            result.append(weight).append("kg");
        }
        return result.toString();
    }

    /**
     * Accepts 1000 to 60000 ms, both ends included.
     */
    private boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= 1000L && durationMillis <= 60L * 1000L;
    }
}
