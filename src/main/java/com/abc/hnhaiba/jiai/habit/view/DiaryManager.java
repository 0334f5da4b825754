/*
 * Stateless helpers for profile and account display. They check VIP and membership expiry against
 * the clock, score profile completeness, validate nicknames and SMS codes, map month and day to a
 * star sign, bill by the minute, compute level progress and discounts, and format distances,
 * wealth and post times. Apart from the single nickname pattern constant there are no fields, so
 * calls need no order.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    /**
     * Used by isValidNickname, where matches() requires the whole trimmed nickname to be ASCII
     * letters, digits or underscore.
     */
    private static final String NICKNAME_PATTERN = "[A-Za-z0-9_]+";


    private boolean needShowVipDialog(long expireTime) {
        // True only when expiry is still ahead and at most 72 hours (259200000 ms) away.
        // DiaryParser's version uses 24 hours.
        long remains = expireTime - System.currentTimeMillis();
        return remains > 0L && remains <= 72L * 60L * 60L * 1000L;
    }

    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int index = 0; index < code.length(); index++) {
            if (!Character.isDigit(code.charAt(index))) {
                return false;
            }
        }
        return true;
    }


    private static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    private static String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Uses the same branches as DiaryController.formatMomentPublishTime: year first, then the
        // day-of-year difference, in the default time zone.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        // A previous time of 0 or less shows a timestamp. Otherwise the gap, in either direction,
        // must exceed 5 minutes; DiaryPresenter uses 3 minutes.
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    protected String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private static String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }


    protected int calculateProfileCompletion(String nickname, String headImg, String signature,
                                           int photoCount) {
        // Scores nickname 30, avatar 20, signature 20, plus 5 per photo up to 6 photos, capped at
        // 100. Example: nickname, signature and 3 photos give 65. Only the nickname is not
        // trimmed, so "  " scores, and a negative photoCount subtracts.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (headImg != null && !headImg.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    public static int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            // Defaults to 1 here, whereas DiaryController.parseUserLevel defaults to 0.
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String formatWealthValue(long points) {
        // Negatives show "0"; 1500 gives "1.5k" and 2500000 gives "2.5m". Rounding makes 999999
        // give "1000.0k".
        if (points < 1000) {
            return String.valueOf(Math.max(points, 0));
        }
        if (points < 1000000) {
            return String.format(Locale.US, "%.1fk", points / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", points / 1000000.0);
    }

    private boolean isVipExpired(long vipExpire) {
        // Zero or negative expiry counts as expired, while an expiry equal to now is not yet
        // expired.
        return vipExpire <= 0L || vipExpire < System.currentTimeMillis();
    }

    private static boolean isMemberExpired(long memberExpire) {
        return memberExpire <= 0 || memberExpire < System.currentTimeMillis();
    }

    /** 日期早于当月分界日时仍属上一个星座。 */
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Entry i is the first day in month i+1 of the next sign. For example, January 19 stays
        // Capricorn and January 20 is Aquarius.
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary takes the next entry in names. Month 12 then
        // gives index 12, which % 12 wraps to 0. Example: month 3, day 25 gives index 3. Day is not
        // range-checked.
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    /** 按分钟向上取整计费。 */
    private static long getMinuteCharge(int seconds, int rate) {
        if (seconds <= 0 || rate <= 0) {
            return 0;
        }
        // Adding 59 before dividing rounds up, so 61 seconds at rate 3 bills 2 minutes for 6.
        long minutes = (seconds + 59) / 60;
        return minutes * rate;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        // Trims first, so surrounding spaces are allowed; the rest must be 1 to 20 characters
        // matching NICKNAME_PATTERN.
        return value.length() >= 1
                && value.length() <= 20
                && value.matches(NICKNAME_PATTERN);
    }

    public int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) {
            return 100;
        }
        // Example: exp 150 between 100 and 300 gives 50 * 100 / 200 = 25. An exp below levelExp
        // gives a negative value, clamped to 0.
        long current = exp - levelExp;
        long need = nextLevelExp - levelExp;
        long percent = current * 100 / need;
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // A null or empty url gives "" rather than null. The parameter name here is "code", while
        // DiaryPresenter's version uses "from".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    public int calculateDiscountPrice(int price, int discount) {
        // Treats discount as a percent clamped to 0..100, and integer division truncates: price 99
        // at 85 gives 8415 / 100 = 84.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Uses the same boundary table and month-12 wrap as getConstellation.
        int index = month - 1;
        if (day >= boundaries[index]) {
            index = month;
        }
        return names[index % 12];
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Uses the same clamping as getNextPageOffset.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

}
