/*
 * Stateless parsing and validation helpers. They map type codes and sex flags to labels, work out
 * a zodiac sign, and validate phone numbers and numeric codes. They also compute charges,
 * discounts and balance checks, and shorten or mask names and phones. There are no fields, so
 * calls share no state and can come in any order. Only isMessageRecallable reads the clock.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.util.Locale;

public class FootprintParser {

    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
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

    public static String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        else if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        else return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    protected String resolveSexLabel(String rawSex) {
        // Comparing from the literal side lets a null rawSex fall through to "Unknown".
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // Each entry is the day in that month from which the next sign applies. The signs array
        // starts with the sign in force before that day in January.
        int[] monthDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // For March 25, 25 is not below 21, so index 3 gives "Aries". For December 25 the index is
        // 12, and the modulo wraps it to 0, "Capricorn".
        int index = day < monthDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each accepted by Character.isDigit, which also counts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 2 * 60 * 1000L;
    }

    protected long getMinuteCharge(int duration, int callPrice) {
        if (duration <= 0 || callPrice <= 0) return 0;
        // Rounds duration up to whole units of 60, so 61 gives 2 units and a charge of twice
        // callPrice.
        long minute = (duration + 59) / 60;
        return minute * callPrice;
    }

    public boolean checkSmsCode(String code) {
        // Same check as isValidVerifyCode, but with a length of six.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int getVipPackagePrice(int origin, int discountRate) {
        int rate = Math.min(100, Math.max(0, discountRate));
        return origin * rate / 100;
    }

    private boolean isSystemConversation(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // A conversation counts as system when its id has the official_ prefix or equals 10001.
        return uid.startsWith("official_") || "10001".equals(uid);
    }

    private String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less disables truncation. Otherwise the cut text gets "...", so
        // the result can be three characters longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) return mobile;
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // Parts appear only when positive and are comma-joined when both exist.
            if (builder.length() > 0) builder.append(", ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean canLoadMore(int dataCount, int totalSize) {
        return totalSize > 0 && dataCount < totalSize;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    protected boolean checkRecordDuration(long duration) {
        return duration >= 2000L && duration <= 30000L;
    }

    public boolean hasMoreData(int dataCount, int totalSize) {
        return totalSize > 0 && dataCount < totalSize;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // Casting price to long before multiplying keeps large totals, such as 100000 times 50000,
        // from overflowing int.
        return balance >= (long) price * count;
    }
}
