/*
 * Stateless input checks and display formatters for profile, like, price, phone and level values.
 * Every method depends only on its arguments, plus the system clock for the cooldown and recall
 * checks. There are no fields and no method calls another, so any call order is fine.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.util.Locale;

public class CoupleValidator {
    public String calculateMonthlyAverage(int monthIncome, int workMonth) {
        if (workMonth <= 0) {
            return "0";
        }
        // A month count of 0 or less returns "0" before dividing. Float division keeps one
        // decimal, so 7 over 2 gives "3.5".
        return String.format(Locale.US, "%.1f", (float) monthIncome / workMonth);
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            // Null or strings under 7 characters are returned unchanged, including null.
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        // The first 3 and last 4 characters are kept, so "13812345678" becomes "138****5678".
        return prefix + "****" + suffix;
    }

    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            // Keeps at most four non-blank trimmed tags, joined by ", ", so [" a ", null, "b"]
            // gives "a, b".
            if (count >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean isValidPhone(String phone) {
        // String.matches must match the whole string: eleven digits, starting with 1 and then a
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String maskPhoneNumber(String phoneNumber) {
        if (phoneNumber == null || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        String start = phoneNumber.substring(0, 3);
        String end = phoneNumber.substring(phoneNumber.length() - 4);
        // Null or short input is returned as is. Otherwise three leading and four trailing
        // characters surround four stars.
        return start + "****" + end;
    }

    protected String getAveragePerMonth(int amount, int month) {
        if (month <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) amount / month);
    }

    public static String getPraiseText(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        // Above 10,000 the unit "w" means 10,000. For example, 9999 rounds to "10.0k" and 12345
        // gives "1.2w".
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    private static int computeLikeCountAfterToggle(int currentLikeCount, boolean currentlyLiked) {
        // true removes one, never going below 0. false adds one.
        return currentlyLiked ? Math.max(0, currentLikeCount - 1) : currentLikeCount + 1;
    }

    private String formatPriceText(long fee) {
        // The value is divided by 100 and printed with two decimals. For example, 1999 gives
        // "19.99".
        String price = String.format(Locale.US, "%.2f", fee / 100d);
        if (price.endsWith(".00")) {
            // Only an all-zero fraction is dropped: 2000 gives "20", while 2050 keeps "20.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int sendCount) {
        // After 10 sends the greeting stays blocked regardless of time.
        if (sendCount >= 10) {
            return false;
        }
        // Otherwise at least 10 s must have passed. A lastGreetTime of 0 passes at once.
        return System.currentTimeMillis() - lastGreetTime >= 10_000L;
    }

    protected int resolveClosenessLevel(int closeness) {
        // These thresholds differ from getIntimacyLevel's in this class. They must stay ascending,
        // because the loop stops at the first miss.
        int[] levels = {10, 64, 274, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] sepDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // sepDays[i] is the first day of month i+1 that moves to the next sign. For example,
        // January 20 gives index 1, Aquarius, and January 19 gives Capricorn.
        if (day >= sepDays[index]) {
            index = month;
        }
        // December 22 onward gives index 12, which wraps to 0, Capricorn. Day values are not
        // range-checked.
        return signs[index % 12];
    }

    private String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000L) {
            // Negatives show as "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m".
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000d);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The recall window here is five minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 5 * 60_000L;
    }

    private static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 81, 218, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        // For example, 100 passes 10 and 81, then fails 218, giving level 2.
        return level;
    }

    public String formatCallDuration(int seconds) {
        // Negative input is clamped to 0. 3725 s gives "1:02:05" and 125 s gives "02:05".
        int value = Math.max(seconds, 0);
        int hour = value / 3600;
        int minute = (value % 3600) / 60;
        int second = value % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    public static int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            // The nickname only needs to be non-empty. Avatar and signature must be non-blank
            // after trimming.
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Three filled fields plus 6 or more tags give the maximum, 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int calculateNextOffset(int currentOffset, int itemCount) {
        // Negative offset or count is clamped first. For example, offset -5 with 20 items gives
        // next offset 20.
        return Math.max(currentOffset, 0) + Math.max(itemCount, 0);
    }

    protected String buildBadgeLabel(int value) {
        if (value <= 0) {
            return "";
        }
        // Values above 999 show as "999+", and 0 or less gives no label.
        if (value > 999) {
            return "999+";
        }
        return String.valueOf(value);
    }

    protected boolean canLoadMore(int itemCount, int pageSize) {
        // A full page suggests more to load. A page size of 0 or less never loads more.
        return pageSize > 0 && itemCount >= pageSize;
    }
}
