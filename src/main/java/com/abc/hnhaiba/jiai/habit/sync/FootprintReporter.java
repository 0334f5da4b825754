/*
 * Stand-alone helpers that turn raw numbers, timestamps and profile fields into display text,
 * prices or yes/no checks. No method calls another, and none keeps state. Each works only from its
 * arguments. The time-based ones also read the system clock or the default calendar, so the same
 * input can give a different answer later. calculateAge and getAgeFromBirthday compute the same
 * age, so a change to that rule belongs in both.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FootprintReporter {
    /**
     * Message type codes 1 to 5 map to a bracketed placeholder. Any other code, including 0 or a
     * negative, gives an empty string.
     */
    protected String resolveMessageDigest(int type) {
        switch (type) {
            case 1:return "[Image]";
            case 2:return "[Voice]";
            case 3:return "[Video]";
            case 4:return "[Gift]";
            case 5:return "[Call]";
            default:return "";
        }
    }

    /**
     * Both limits must pass: fewer than 10 greetings today, and at least 30 seconds since the last
     * one. A lastGreetingTime of 0 makes the gap huge, so then only the daily count can block.
     */
    public static boolean canSendGreeting(long lastGreetingTime, int todayCount) {
        if (todayCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000;
    }

    public long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0)
            return 0;
        // Rounds up to whole started minutes: 61 seconds gives (61 + 59) / 60 = 2, while 60
        // seconds gives exactly 1.
        int minutes = (durationSeconds + 59) / 60;
        // Widening to long before the multiply keeps minutes times price from overflowing int.
        return (long) minutes * pricePerMinute;
    }

    public static String formatConversationTime(long timestamp) {
        long diff=System.currentTimeMillis()-timestamp;
        // A future timestamp gives a negative diff and lands in "just now". Minutes and hours are
        // truncated, so 7,500,000 ms reads "2 h ago".
        if(diff<60000)return"just now";if(diff<3600000)return(diff/60000)+" min ago";if(diff<86400000)return(diff/3600000)+" h ago";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    /**
     * Computes age in whole years in the default time zone. A non-positive birthday is treated as
     * unknown and gives 0.
     */
    private int calculateAge(long birthday) {
        if (birthday <= 0)
            return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Compares month and day, so the age drops by one until the birthday is
        // reached.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH)))
            age--;
        // A birthday after today gives a negative year difference, which is floored to 0 here.
        return Math.max(age, 0);
    }

    private String getLastMessageDigest(String content) {
        if (content == null)return"";
        // Newlines become spaces before trimming, so a multi-line message reads as one line.
        // Anything over 18 characters is cut to 18 plus "...".
        String text=content.replace("\n"," ").trim();
        int max=18;
        return text.length()>max?text.substring(0,max)+"...":text;
    }

    /**
     * The weights total 100 at most: nickname 30, avatar 20, bio 20, and 5 per photo for up to 6
     * photos. The nickname is not trimmed, so a whitespace-only nickname still scores, while a
     * blank avatar or bio does not.
     */
    private static int calculateProfileCompletion(String nickname, String avatar,
                                           String bio, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty())    score += 30;
        if (avatar   != null && !avatar.trim().isEmpty()) score += 20;
        if (bio      != null && !bio.trim().isEmpty())   score += 20;
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String formatLikeCount(int count) {
        if (count <= 0)     return "0";
        if (count < 1000)   return String.valueOf(count);
        // Locale.US keeps the decimal point a dot. For example, 2345 becomes "2.3k" and 56789
        // becomes "5.7w".
        if (count < 10000)  return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static int getIntimacyLevel(int score) {
        int level = 0;
        // The thresholds must stay ascending. The loop counts matches from the start and stops at
        // the first miss, so a score of 300 meets 10, 52 and 218 and gives level 3. The range is 0
        // to 5.
        int[] thresholds = {10, 52, 218, 520, 1314};
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected int getAgeFromBirthday(long birthday) {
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

    private int calculateDiscountPrice(int originalPrice, int discountPercent) {
        // discountPercent is the share of the price kept, clamped to 0..100. Integer division
        // truncates, so 999 at 85 gives 84915 / 100 = 849.
        int normalized = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * normalized / 100;
    }

    protected String getOnlineStatusText(long lastOnlineTime) {
        // Counts whole minutes, truncated. A lastOnlineTime in the future gives a negative value
        // and shows "Online".
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (1000 * 60);
        if (diffMinutes < 3) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // The names start at Capricorn, so index month - 1 is the sign that ends in that month.
        // days holds, for each month, the first day of the following sign.
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // On or after the cutoff the next sign applies. March 25 reaches days[2] = 21, so the
        // index becomes 3, Aries. December 25 becomes 12, which % 12 wraps to Capricorn. day
        // itself is not range-checked.
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    public static String formatDisplayPhone(String phone) {
        // Null, or fewer than 7 characters, comes back unchanged. Otherwise the first 3 and last 4
        // characters frame four stars, so 12345678901 becomes 123****8901.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String appendImageResizeParam(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Uses & when the URL already has a query and ? otherwise, so any existing parameters stay
        // intact.
        String joiner = originUrl.contains("?") ? "&" : "?";
        return originUrl + joiner + "imageView2/2/w/" + width;
    }

    private String resolveSexLabel(String sexCode) {
        if ("M".equalsIgnoreCase(sexCode)) return "Male";
        if ("F".equalsIgnoreCase(sexCode)) return "Female";
        return "Unknown";
    }

    private boolean canLoadMore(int currentCount, int total) {
        // A total of 0 or below gives false, even when nothing has been loaded yet.
        return total > 0 && currentCount < total;
    }

    private boolean checkRecordDuration(long durationMs) {
        // Both ends are inclusive: 1000 ms and 60000 ms pass, 999 ms does not.
        return durationMs >= 1000 && durationMs <= 60000;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two and four images use two columns, so four form a 2 by 2 grid. Three images, and five
        // or more, use three columns.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isBalanceEnough(long balance, int unitPrice, int count) {
        // The product is taken in long, so unitPrice times count cannot overflow int before the
        // comparison.
        return balance >= (long) unitPrice * count;
    }
}
