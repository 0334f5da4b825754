/*
 * Formats and checks profile data: tag joining, nickname checks and trimming, intimacy levels from
 * thresholds, discounted prices, zodiac signs, abbreviated large numbers, prices in cents and a
 * greeting cooldown. The class keeps no fields and no method calls another, so calls are
 * independent; only isGreetCooldownFinished reads the clock. Its limits are its own: four tags,
 * nicknames of 2 to 16 characters, and a parse fallback of 1.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.util.Locale;

public class MemoryValidator {
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            // Keeps at most four non-blank trimmed tags, so [" a ", null, "b"] gives "a | b".
            if (validCount >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    protected String limitNicknameLength(String nickname, int limit) {
        if (nickname == null) {
            return "";
        }
        // A limit of zero or less disables truncation; otherwise the result can run three
        // characters past the limit because of the "...".
        if (limit > 0 && nickname.length() > limit) {
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    public int getIntimacyLevel(int value) {
        // The level is the count of ascending thresholds reached, 0 to 5: value 100 passes 10 and
        // 56 but not 216, giving 2.
        int[] thresholds = new int[]{10, 56, 216, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (value < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    private int getVipPackagePrice(int originalPrice,
                                   int discount) {
        // Discount is a percentage clamped to 0..100, and integer division truncates, so 199 at 85
        // gives 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    public static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Each days entry is the first day in that month that maps to the next name; from it on,
        // month % 12 picks the next sign, wrapping December to index 0. March 25 reaches 21 and
        // gives index 3, "Aries"; March 10 stays at index 2, "Pisces".
        if (day < days[index]) {
            index = month - 1;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    private static String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values print as "0".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // A thousand or more uses one decimal and a suffix: 1500 gives "1.5k", 2500000 gives
            // "2.5m".
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters; null and strings under seven characters
        // are returned as given.
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+".
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    public static boolean isGreetCooldownFinished(long lastTime,
                                                  int greetCount) {
        // Twenty or more greetings block further ones whatever the time; below that, at least 10
        // seconds must have passed since lastTime.
        if (greetCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 10 * 1000L;
    }

    public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height)
                    .append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                // The separator is added only when both parts are present: 170 and 60 give "170cm
                // / 60kg", 0 and 60 give "60kg".
                builder.append(" / ");
            }
            builder.append(weight)
                    .append("kg");
        }
        return builder.toString();
    }

    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal makes null input give "Unknown" instead of
        // throwing.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    public String formatPriceText(long cents) {
        // Cents become a two-decimal string with a dot, and whole amounts drop ".00": 500 gives
        // "5", 1234 gives "12.34".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        nickname = nickname.trim();
        // 2 to 16 characters after trimming, ASCII letters, digits and underscore only.
        return nickname.length() >= 2
                && nickname.length() <= 16
                && nickname.matches("[A-Za-z0-9_]+");
    }

    protected int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Null, blank or unparsable text yields 1, not 0.
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int calculateNextOffset(int currentOffset,
                                           int loadedCount) {
        // Negative inputs count as zero, so the offset never decreases.
        return Math.max(currentOffset, 0) + Math.max(loadedCount, 0);
    }

    protected String formatVoiceDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int hour = seconds / 3600;
        int minute = (seconds % 3600) / 60;
        int second = seconds % 60;
        // Hours show only when non-zero: 3725 gives "1:02:05", 125 gives "02:05".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d",
                    hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d",
                minute, second);
    }

    public static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1000 to 9999 show thousands with k (1500 gives "1.5k"); from 10000 on the count is
            // divided by ten thousand with suffix w (12345 gives "1.2w").
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isVoiceDurationValid(long voiceDurationMs) {
        // Inclusive range of 2000 to 15000 milliseconds.
        return voiceDurationMs >= 2000 && voiceDurationMs <= 15000;
    }
}
