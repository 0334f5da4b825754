/*
 * Holds formatting and checking helpers that keep no state and don't call each other, so each
 * works on its own arguments alone. The time-based helpers read the system clock, and some also
 * use the default time zone and locale, at each call.
 */
package com.abc.hnhaiba.jiai.date.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelParser {

    protected String resolveVipBadge(int level) {
        // Zero or below gives no badge; 1 is "VIP", 2 is "SVIP", and 3 or more appends the number,
        // e.g. "SVIP3".
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        // Newlines become spaces before trimming, and text over 12 characters keeps its first 12
        // plus "..."; only "\n" is replaced.
        String s = content.replace("\n", " ").trim();
        return s.length() > 12 ? s.substring(0, 12) + "..." : s;
    }

    /**
     * The avatar scores 30, nickname and bio 20 each, and each tag adds 5, counting at most 6
     * tags. All three fields plus 4 tags give 90.
     */
    private int getInfoCompleteness(String avatar, String nickname, String bio, int tagCount) {
        int total = 0;
        // The avatar is not trimmed, so a value of only spaces still scores, unlike the nickname
        // and bio.
        if (avatar != null && !avatar.isEmpty()) total += 30;
        if (nickname != null && !nickname.trim().isEmpty()) total += 20;
        if (bio != null && !bio.trim().isEmpty()) total += 20;
        total += Math.min(tagCount, 6) * 5;
        // Full marks take all three fields plus 6 or more tags: 30 + 20 + 20 + 30 = 100; a
        // negative tagCount lowers the total.
        return Math.min(total, 100);
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block further ones outright; below that, 30 seconds must pass
        // since lastGreetTime.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private boolean shouldShowRenewTip(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        // True only during the last 86,400,000 ms (one day) before expiry, and false once it has
        // passed.
        return left > 0 && left <= 86_400_000L;
    }

    public int getLevelProgress(long current, long min, long max) {
        // An empty or inverted range counts as complete.
        if (max <= min) return 100;
        // Computed in long, then clamped: current 150 in 100..300 gives 50 * 100 / 200 = 25, and
        // values outside the range give 0 or 100.
        long pct = (current - min) * 100 / (max - min);
        return (int) Math.max(0, Math.min(100, pct));
    }

    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String s = nickname.trim();
        // After trimming, 1 to 20 ASCII letters, digits or underscores are accepted, so a single
        // character passes.
        if (s.length() < 1 || s.length() > 20) return false;
        return s.matches("[A-Za-z0-9_]+");
    }

    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 90, 232, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Counts the thresholds reached in order; a score of 100 reaches 10 and 90 only, so it
            // is level 2.
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(postTime);

        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd",
                    Locale.getDefault()).format(cal.getTime());
        }

        // Same-year difference of days: 0 shows the clock time, 1 "yesterday", and any other
        // value, including a negative one for a later time, shows MM-dd.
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

    public String formatCommentCount(int count) {
        if (count <= 0) return "0";
        // Below 1000 the exact number is shown; up to 9999 it is in thousands, 1500 gives "1.5k";
        // from 10000 it is in units of ten thousand, 25000 gives "2.5w". Rounding to one decimal
        // turns 9999 into "10.0k".
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000F;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000F;
        return String.format(Locale.US, "%.1fw", w);
    }

    public static int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 73, 282, 520, 1314};
        int level = 0;
        for (int t : thresholds) {
            // Stops at the first threshold missed, so the result runs from 0 to 5.
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String s = nickname.trim();
        if (s.length() < 1 || s.length() > 20) return false;
        return s.matches("[A-Za-z0-9_]+");
    }

    public static boolean isValidVerifyCode(String code) {
        // Exactly four characters, each of which Character.isDigit accepts, and that method also
        // accepts digits from non-Latin scripts.
        if (code == null || code.length() != 4 ) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private boolean checkSmsCode(String code) {
        // Exactly six characters, each accepted by Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase on the literal copes with null, which gives "Unknown", as does any
        // other value.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        long _2min = 120_000L;
        // Recall is allowed up to 120,000 ms inclusive; a sendTime in the future gives a negative
        // difference and also passes.
        return now - sendTime <= _2min;
    }

    public static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    public String getDistanceText(double meters) {
        if (meters < 0) return "";
        // Under 1000 the meters are truncated, 999.9 gives "999m"; above that it is kilometres to
        // one decimal, 1540 gives "1.5km".
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
