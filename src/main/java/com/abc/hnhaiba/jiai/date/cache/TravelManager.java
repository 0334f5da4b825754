/*
 * Turns raw numbers, timestamps and strings into display text or simple yes/no checks. The methods
 * keep no fields and never call each other, so any of them can be called alone and in any order.
 * The time-based methods read the system clock, and most also use the default time zone or locale,
 * at each call, so their results depend on when and where they run.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * Clamps the percent to 0..100 before multiplying, so 120 charges the full price and -5
     * charges nothing; integer division truncates, e.g. 999 cents at 85 gives 84915 / 100 = 849.
     */
    private int getVipPackagePrice(int originalCent, int discountPercent) {
        int p = Math.max(0, Math.min(100, discountPercent));
        return originalCent * p / 100;
    }

    /**
     * A non-positive timestamp yields 0. The year difference drops by one while this year's
     * month and day are still before the birth month and day.
     */
    private int calculateAge(long birthTimeMillis) {
        if (birthTimeMillis <= 0) return 0;
        Calendar curr = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimeMillis);

        int age = curr.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (curr.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (curr.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && curr.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // The clamp turns a birth time later in the current year, which reaches -1 after the
        // decrement, into 0.
        return Math.max(age, 0);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Uses float division with the US locale so the separator is always a dot; 10 over 3 gives
        // "3.3".
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    private String limitNicknameLength(String name, int maxLen) {
        if (name == null) return "";
        // A non-positive limit turns truncation off; otherwise the result is maxLen characters
        // plus the three-character "...".
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "...";
    }

    public String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // Only an exact ".00" is dropped: 1200 cents gives "12", while 1250 stays "12.50".
        if (text.endsWith(".00")) {
            text = text.substring(0, text.length() - 3);
        }
        return text;
    }

    public boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // Twenty counted greetings block sending no matter how much time has passed; below that,
        // at least 10 seconds must separate sends.
        if (greetCount >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 10 * 1000;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // A tag is '#' followed by ASCII letters, digits or underscores; "#trip_2 and #x!" gives
        // ["trip_2", "x"], and a bare '#' adds nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isValidPhone(String phone) {
        // matches() checks the whole string: eleven digits, a leading 1, then 3 to 9, so spaces or
        // a leading '+' fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean needShowVipDialog(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and at most 259,200,000 ms (72 hours) away; an
        // expiry already passed gives false.
        return left > 0 && left <= 259_200_000L;
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank entries are skipped and don't count toward the limit, so the
            // separator never leads.
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(t.trim());
            count++;
            // Stops after five kept tags, and any after those are dropped.
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    public String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(postTime);

        // Comparing years first means a December post seen in January shows its full date, never
        // "yesterday".
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(cal.getTime());
        }

        // DAY_OF_YEAR can only be compared within one year; a later time in the same year gives a
        // negative value and ends in the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - cal.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm",
                    Locale.getDefault()).format(cal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd",
                    Locale.getDefault()).format(cal.getTime());
        }
    }

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String s = nickname.trim();
        // Length is checked after trimming, 2 to 20 characters, and then only ASCII letters,
        // digits and underscores pass.
        if (s.length() < 2 || s.length() > 20) return false;
        return s.matches("[A-Za-z0-9_]+");
    }

    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private static int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        if (isLiked) return currentCount + 1;
        // Removing a like stops at zero, while adding one has no upper bound.
        return Math.max(0, currentCount - 1);
    }

    private static int getIntimacyLevel(int score) {
        int[] thresholds = {10, 59, 218, 520, 1314};
        int level = 0;
        // Counts the thresholds reached in order and stops at the first one missed, giving 0 to 5;
        // a score of 300 reaches 10, 59 and 218 but not 520, so it is level 3.
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 come back unchanged; "13812345678" becomes
        // "138****5678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        // Widening to long before the multiplication means a large price times count can't
        // overflow int.
        long cost = (long) giftPrice * giftCount;
        return userBalance >= cost;
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both bounds are inclusive, so exactly 2 or 60 seconds passes.
        return durationMillis >= 2000L && durationMillis <= 60000L;
    }

    public int getImageGridSpan(int imageCount) {
        // One image or fewer uses one column, and two or four use two columns, so four form a 2x2
        // grid; any other count uses three.
        if (imageCount <= 1)
            return 1;
        if (imageCount == 2 || imageCount == 4)
            return 2;
        return 3;
    }

    public boolean hasMoreData(int totalLoaded, int serverTotal) {
        // A server total of zero or less always means nothing more to load.
        return serverTotal > 0 && totalLoaded < serverTotal;
    }
}
