/*
 * Formatting and validation helpers for profiles, chats, posts, calls and prices. None of them
 * share state; the class has no fields, so every method works only from its arguments. Time-based
 * checks read System.currentTimeMillis, and the date and age methods use the default locale,
 * calendar and time zone.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintParser {

    /**
     * A separator is added only when both parts are present: (170, 60) gives "170cm, 60kg", (0,
     * 60) gives "60kg", and both zero give "".
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // Formats in the default locale and time zone; a non-positive time gives an empty string.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }

    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the sys_ prefix or the exact id 10000.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year when the birthday has not yet come this year. Born 2000-12-31 and asked
        // on 2024-06-01 gives 24 - 1 = 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean isMomentContentValid(String momentText, int imageCount) {
        String text = momentText == null ? "" : momentText.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // Empty text is allowed only with images; otherwise trimmed text may be up to 140
        // characters.
        return text.length() <= 140;
    }

    public boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    private String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String digest = content.replace("\n", " ").trim();
        // Flattens newlines to spaces, then cuts text longer than 29 characters to 29 plus "...".
        if (digest.length() > 29) {
            digest = digest.substring(0, 29) + "...";
        }
        return digest;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window is two minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    private static boolean shouldShowTimeDivider(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // A non-positive previous time marks the first message and always shows a divider.
        // Otherwise the gap, in either direction, must exceed five minutes.
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000L;
    }

    public String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or below turns truncation off. When truncation happens the result is
        // maxLength characters plus "...", so it is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign in each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the boundary day this picks entry month; before it, entry month-1. The % 12
        // wraps month 12 to index 0. Day is not range-checked.
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        // Examples: (1, 25) moves to index 1, Aquarius; (12, 22) gives 12 % 12 = 0, Capricorn; (3,
        // 5) stays at index 2, Pisces.
        return constellations[index % 12];
    }

    public static long getMinuteCharge(int duration, int voicePrice) {
        if (duration <= 0 || voicePrice <= 0) {
            return 0L;
        }
        // Rounds up to whole minutes, so 1 second bills a full minute.
        long minutes = (duration + 59) / 60;
        return minutes * voicePrice;
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public String formatWealthValue(long wealth) {
        // Below 1000 the value is printed whole, with negatives shown as 0; 1500 gives 1.5k and
        // 2345678 gives 2.3m.
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        } else if (wealth < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000d);
    }

    public static boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: 11 digits, starting with 1 and then 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // Ten or more greetings today block further ones; otherwise ten seconds must have passed.
        if (todayGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    public static boolean isVoiceDurationValid(long duration) {
        // Accepts 1000 through 30000 inclusive.
        return duration >= 1000 && duration <= 30 * 1000;
    }

    public String formatMessageTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        // Anything a day or older shows only the date, in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String formatCentToYuan(long priceInFen) {
        // Divides by 100 with two decimals and trims only an exact ".00": 2000 gives "20", 1950
        // gives "19.50", 1990 gives "19.90".
        String yuan = String.format(Locale.US, "%.2f", priceInFen / 100d);
        if (yuan.endsWith(".00")) {
            yuan = yuan.substring(0, yuan.length() - 3);
        }
        return yuan;
    }
}
