/*
 * Turns numbers, timestamps and strings into short display text or yes/no checks for counts,
 * distances, call charges, ages, post times, tags and phone numbers. No method calls another, and
 * no state is kept beyond the time-unit constants, so calls can come in any order. Methods that
 * read System.currentTimeMillis or Calendar.getInstance depend on the device clock and default
 * time zone.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PromiseReporter {

    private static final long MINUTE_MS = 60_000L;
    private static final long HOUR_MS = 60 * MINUTE_MS;
    private static final long DAY_MS = 24 * HOUR_MS;

    protected String formatFansCount(int fans) {
        if (fans <= 0) {
            return "";
        }
        // Counts below 1000 are shown exactly; larger ones are scaled with one decimal, so 1500
        // gives "1.5k" and 25000 gives "2.5w". Non-positive counts give "".
        if (fans < 1000) {
            return String.valueOf(fans);
        }
        if (fans < 10000) {
            return String.format(Locale.US, "%.1fk", fans / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The int cast truncates, so 999.9 shows as "999m"; from 1000 on, kilometers with one
            // decimal are shown, so 1500 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000d);
    }

    public static long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division bills every started minute: 61 seconds gives 2
        // minutes, 60 gives 1. The long cast keeps the product from overflowing int.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static int getAgeFromBirthday(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // One is subtracted while this year's birth month and day are still ahead; a future birth
        // time gives a negative count that Math.max turns into 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division keeps the fraction: 100 over 3 months gives "33.3".
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // "12345678901" becomes "123****8901"; null, or anything shorter than seven characters,
        // comes back unchanged.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private int getVipPackagePrice(int points, int discountPercent) {
        // discountPercent is clamped to 0..100 and used as a percentage with truncation: 500 points
        // at discountPercent 80 gives 400.
        return points * Math.max(0, Math.min(100, discountPercent)) / 100;
    }

    private String formatCommentCount(int count) {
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

    public boolean isGreetCooldownFinished(long lastGreetMs, int greetCount) {
        // From 20 greetings on, this always returns false; below that, 30 seconds must have passed
        // since lastGreetMs.
        if (greetCount >= 20) {
            return false;
        }
        long passed = System.currentTimeMillis() - lastGreetMs;
        return passed >= 30_000L;
    }

    public String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures the ASCII letters, digits and underscores after each '#', in order and with
        // repeats kept: "#fun day #fun_2" gives ["fun", "fun_2"]. A '#' followed by any other
        // character yields nothing.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean shouldShowRenewTip(long expireTimeMs) {
        long diff = expireTimeMs - System.currentTimeMillis();
        // False once expired; true only when expiry falls within the next three days.
        return diff > 0 && diff <= 3 * DAY_MS;
    }

    protected boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String buildConversationKey(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        // Lexicographic ordering makes the key independent of argument order: ("b", "a") and ("a",
        // "b") both give "a-b".
        if (a.compareTo(b) < 0) {
            return a + "-" + b;
        }
        return b + "-" + a;
    }

    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // A different calendar year always gets the full date, even for a post from the day
        // before. Otherwise the day-of-year difference picks "HH:mm" for today, "yesterday" for 1,
        // and "MM-dd" for any other value, including the negative ones that future days produce.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without being counted, and the loop stops at
            // three kept tags: [" a ", null, "b", "c", "d"] gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    private static String joinProfileTags(String[] tags) {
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
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Must be 1 to 16 characters after trimming; inner spaces fail the pattern.
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private static int getLevelProgress(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        // Gives a whole percentage through the range: exp 150 between 100 and 300 gives 50*100/200
        // = 25. Values outside the range clamp to 0 or 100, and an empty or inverted range returns
        // 100.
        long progress = (exp - minExp) * 100 / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, progress));
    }
}
