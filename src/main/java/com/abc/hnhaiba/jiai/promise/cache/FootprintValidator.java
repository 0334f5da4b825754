/*
 * Rule checks and formatters for profile and chat input: phone and SMS code formats, membership
 * expiry, like and greeting limits, post length, and count and value labels. No fields are held,
 * so each method is an independent function and calls can come in any order. Checks tied to time
 * compare against System.currentTimeMillis at call time. Several bodies repeat helpers found
 * elsewhere in this package with other limits, such as a 140-character post and a five-tag join.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * 聊天校验与规则判断。
 */
public class FootprintValidator {

    /**
     * Same boundary lookup as FootprintReporter.resolveZodiacSign. Month 1, day 19 is below
     * boundary 20, giving index 0, Capricorn.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // 未到分界日取上一星座，12 月过分界日回到摩羯座
        int index = day < boundary[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Subtracts a year until this year's month and day reach the birth month and day. Future dates
     * clamp to 0.
     */
    private int getAgeFromBirthday(long birthday) {
        // A non-positive timestamp returns 0. Month and day are read in the default time zone, so
        // a birthday still ahead this year lowers the year difference by one.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Adds one when liked; otherwise subtracts one, stopping at zero.
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean likedByCurrentUser) {
        if (likedByCurrentUser) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * Input shorter than seven characters comes back unchanged. Otherwise the first three and last
     * four characters are kept around four asterisks.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * String.matches needs the whole string to match: 11 digits starting with 1, then a digit from
     * 3 to 9. Spaces or a + prefix fail.
     */
    protected boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A non-positive expiry counts as expired. An expiry equal to the current millisecond still
     * counts as active.
     */
    public static boolean isMemberExpired(long memberExpireTime) {
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    /**
     * Same rule as isMemberExpired, as an instance method.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Counts thresholds reached. A score of 100 reaches 10 and 65, so level 2; 230 also passes
     * 224, giving level 3.
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 65, 224, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /**
     * Two-minute window, end included; non-positive send times are rejected.
     */
    private boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    /**
     * Negative values print as 0. From 1000 it shows one decimal with k and from a million with m,
     * so 1500 gives 1.5k and 2000000 gives 2.0m.
     */
    private String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Gives the same output as formatWealthValue for every input.
     */
    public String formatCharmValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * A post with only images is allowed; any text is capped at 140 trimmed characters.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String body = content == null ? "" : content.trim();
        if (body.isEmpty()) {
            return imageCount > 0;
        }
        return body.length() <= 140;
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit, which also accepts digits from
     * non-Latin scripts.
     */
    private boolean checkSmsCode(String code) {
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
     * Blocked once ten greetings have been counted. Otherwise at least one minute must have passed
     * since lastGreetTime, so a lastGreetTime of 0 passes.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int dailyGreetCount) {
        if (dailyGreetCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 60 * 1000L;
    }

    /**
     * Placeholder text for types 1 to 5; any other value yields an empty string.
     */
    protected String resolveMessageDigest(int messageType) {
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

    // 按分钟向上取整计费
    protected long getMinuteCharge(int givenTime, int price) {
        // givenTime is divided as seconds. For example, 120 at price 3 is exactly 2 minutes, so 6,
        // while 121 rounds up to 3 minutes, so 9.
        if (givenTime > 0 && price > 0) {
            return (long) ((givenTime + 59) / 60) * price;
        }
        return 0;
    }

    /**
     * Returns 100 for an empty or inverted range, otherwise the progress clamped to 0..100.
     */
    private static int getLevelProgress(long currentExp, long startExp, long endExp) {
        if (endExp <= startExp) {
            return 100;
        }
        long progress = (currentExp - startExp) * 100L / (endExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Empty below 1. One decimal with k or w from 1000 and 10000 upward, so 9999 shows as 10.0k
     * after rounding.
     */
    public String formatCommentCount(int count) {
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
     * Differs from formatCommentCount only by returning "0" instead of empty for zero or negative.
     */
    public static String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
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
     * Keeps at most five non-blank, trimmed tags joined by " | ".
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }
}
