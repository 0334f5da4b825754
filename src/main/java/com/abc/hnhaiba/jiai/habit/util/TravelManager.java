/*
 * Stateless helpers that turn raw profile, chat and feed values into display text and that check
 * user input against fixed limits. The only shared state is one constant used by the greeting
 * check, and no method calls another, so they can be called in any order. Several results depend
 * on the system clock, default time zone and default locale at call time, so the same input can
 * give different text later. All number formatting uses Locale.US, which keeps '.' as the decimal
 * separator.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelManager {

    /**
     * Returns 0 for a non-positive timestamp and never returns a negative age. Month and day are
     * compared, so a leap year does not shift the birthday.
     */
    protected int getAgeFromBirthday(long birthday) {
        // A zero or negative timestamp is treated as unset rather than as a date near the epoch.
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar bd = Calendar.getInstance();
        bd.setTimeInMillis(birthday);
        // The year difference is taken first and then lowered by one if this year's birthday has
        // not yet come. For example, born on June 10 and asked on June 9 ten years later gives 10
        // - 1 = 9.
        int age = now.get(Calendar.YEAR) - bd.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < bd.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == bd.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < bd.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future gives a negative difference, which is clamped to 0.
        return Math.max(age, 0);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A maxLength of zero or less means no limit. Cut names come out as maxLength characters
        // plus "...", so they can reach maxLength + 3.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public static boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        // The gap is taken in either direction, so swapped timestamps still work. A gap of exactly
        // 180000 ms (3 minutes) shows no divider.
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000L;
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Length is checked after trimming, so "  ab  " passes as "ab". Only ASCII letters, digits
        // and '_' are accepted.
        if (value.length() < 2 || value.length() > 12) {
            return false;
        }
        return value.matches("[A-Za-z0-9_]+");
    }

    private boolean isMemberExpired(long expireTime) {
        // A zero or negative expiry counts as expired, so a missing value never reads as an active
        // membership.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public static int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    private String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates, so 999.9 shows as "999m". From 1000 up one decimal is kept, so
            // 1234 gives "1.2km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    private static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative diff and also lands here. Integer division
        // floors the later buckets, so 119 s gives "1 min ago".
        if (diff < 60 * 1000L) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int resolveClosenessLevel(int intimacy) {
        // Thresholds must stay in ascending order. The level counts how many are at or below
        // intimacy, from 0 to 5. For example, 100 passes 10 and 79, stops at 238 and gives 2.
        int[] levelScores = new int[] {10, 79, 238, 520, 1314};
        int level = 0;
        for (int score : levelScores) {
            if (intimacy < score) {
                break;
            }
            level++;
        }
        return level;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w". The "w" bucket divides by 10000.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Posts from another calendar year get the full date. Within the same year, diffDay counts
        // calendar days, so 23:59 yesterday still shows as "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // Either the "system_" prefix or the exact id "10000" matches. Null and empty return false
        // before any string call.
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    // 打招呼冷却时间（毫秒）
    private static final long GREET_COOLDOWN_MS = 30 * 1000L;

    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCountToday) {
        // The daily cap of 5 is checked before the time gap. Once it is reached, waiting does not
        // help until the caller resets the count.
        if (greetCountToday >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= GREET_COOLDOWN_MS;
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each '#' followed by one or more ASCII word characters yields one tag without the '#'.
        // Duplicates are kept in order. For example, "#a x #b_c #" gives ["a", "b_c"].
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private String getPraiseText(int count) {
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

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signNames = new String[] {
            "Capricorn",
            "Aquarius",
            "Pisces",
            "Aries",
            "Taurus",
            "Gemini",
            "Cancer",
            "Leo",
            "Virgo",
            "Libra",
            "Scorpio",
            "Sagittarius"
        };
        // Each entry is the first day of the next sign in that month. A day before it moves back
        // to the previous sign's index. For example, March 20 is below 21, so it drops to index 2,
        // "Pisces". January 5 drops to 0, "Capricorn". December 22 becomes 12 % 12 = 0, also
        // "Capricorn".
        int[] endDays = new int[] {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (day < endDays[month - 1]) {
            month--;
        }
        return signNames[month % 12];
    }

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            return false;
        }
        // matches() needs the whole string to fit: 11 digits, starting with 1 and a second digit
        // from 3 to 9.
        return phone.matches("1[3-9]\\d{9}");
    }

    public String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            // Negative values show as "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Adding one day minus 1 ms before dividing rounds up, so any time left counts as a full
        // day. 1 ms gives 1, exactly 24 h gives 1, and 24 h + 1 ms gives 2.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
}
