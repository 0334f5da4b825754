/*
 * Stateless helpers that turn raw profile, VIP, gift, call and feed values into display text or
 * numbers. No fields are declared, so no method depends on another or on call order. Each method
 * reads only its arguments; the expiry and age methods also read the current system clock.
 * Negative or missing inputs are mostly clamped to zero, an empty string or an empty array rather
 * than rejected, so callers always get something to show.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    /**
     * Values under 1000 print as plain integers, with negatives shown as 0. Below one million they
     * are divided by 1000 to one decimal, so 1500 gives "1.5k", and 2500000 gives "2.5m".
     * Locale.US keeps the decimal point a dot.
     */
    protected String formatCharmValue(long value) {
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Length is checked after trimming, so "  ab " passes as two characters; the regex then allows
     * only ASCII letters, digits and underscore, so an inner space fails.
     */
    private static boolean checkNicknameLegal(String nick) {
        if (nick == null) {
            return false;
        }
        String trimmed = nick.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Rounds any partial day up with ceiling division: 25 hours left gives (25h + 24h - 1ms) / 24h
     * = 2 days, while an expiry at or before now gives 0.
     */
    private int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        long day = 86400000L;
        return (int) ((left + day - 1L) / day);
    }

    private boolean isMemberExpired(long expireTime) {
        // A non-positive timestamp counts as expired, as does any time before now; a time exactly
        // equal to now is not yet expired.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    /**
     * Uses the same ceiling rule as calculateVipLeftDays, so even one millisecond left reports 1
     * day.
     */
    public int getVipRemainDays(long endTime) {
        long left = endTime - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        long day = 86400000L;
        return (int) ((left + day - 1L) / day);
    }

    /**
     * Negative input clamps to 0 and yields "00:00". The hour field appears only from 3600
     * seconds, so 3725 gives "1:02:05" and 125 gives "02:05".
     */
    private static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * The count clamps to 0 and the unit price to at least 1. The product is taken in long, so
     * 100000 x 100000 does not wrap as an int would.
     */
    protected long getGiftCoinCost(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    public static String appendInviteCode(String shareUrl, String inviterUserId) {
        if (shareUrl == null || shareUrl.isEmpty()) {
            return "";
        }
        if (inviterUserId == null || inviterUserId.isEmpty()) {
            return shareUrl;
        }
        // Uses "&" when the URL already holds a "?", so the code joins an existing query: "a?x=1"
        // with "7" gives "a?x=1&inviteCode=7".
        String linker = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + linker + "inviteCode=" + inviterUserId;
    }

    /**
     * Returns the percent of the way from currentLevelExp to nextLevelExp, clamped to 0..100; exp
     * 150 with levels 100 and 300 gives 50 * 100 / 200 = 25. A non-increasing range reports 100,
     * which avoids a zero or negative divisor.
     */
    public static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long total = nextLevelExp - currentLevelExp;
        long done = exp - currentLevelExp;
        return (int) Math.max(0L, Math.min(100L, done * 100L / total));
    }

    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) return 0;

        // Both calendars use the default time zone, so the same millisecond value can fall on a
        // different birth date in another zone.
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // Subtracts a year while this year's month and day have not yet reached the birth
        // month and day. A future birthday clamps to 0.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Each part appears only when positive and they are joined by " | ": 170 and 60 give "170cm |
     * 60kg", and neither gives "".
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Collects the word after each "#", made of ASCII letters, digits or underscores, without the
     * "#", in order with duplicates kept; "#a b#c_1!" gives ["a", "c_1"].
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Orders the two ids lexicographically before joining, so ("b","a") and ("a","b") both give
     * "a_b"; a null id gives "".
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        }
        return userB + "_" + userA;
    }

    /**
     * Liking adds 1 with no upper bound, while unliking never goes below 0.
     */
    public static int updatePraiseCount(int count, boolean isPraised) {
        if (isPraised) {
            return count + 1;
        }
        return Math.max(0, count - 1);
    }

    /**
     * 1 maps to "VIP" and 2 to "SVIP"; higher levels append the number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    /**
     * Skips null and blank tags, trims the rest and stops after five kept tags joined by " | ".
     */
    private static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                text.append(" | ");
            }
            text.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return text.toString();
    }

    /**
     * Counts the ascending thresholds reached and stops at the first one missed, so 300 passes 10,
     * 55 and 297 for level 3; results range from 0 to 5.
     */
    public int getIntimacyLevel(int exp) {
        int[] intimacyLevelThreshold = {10, 55, 297, 520, 1314};
        int level = 0;
        for (int i = 0; i < intimacyLevelThreshold.length; i++) {
            if (exp >= intimacyLevelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Formats cents to two decimals and drops only an exact ".00" tail: 1500 gives "15", while
     * 1550 gives "15.50".
     */
    protected String formatPriceText(long cent) {
        double num = cent / 100.0;
        String text = String.format(Locale.US, "%.2f", num);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Uses the same scale as formatCharmValue: 999 stays "999", 1200 gives "1.2k".
     */
    public String formatWealthValue(long value) {
        if (value < 1000L) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000L) return String.format(java.util.Locale.US, "%.1fk", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * Rounds seconds up to whole minutes before charging: 61 seconds at rate 3 counts as 2 minutes
     * and gives 6. A non-positive duration or rate gives 0.
     */
    public static long getMinuteCharge(int duration, int ratePerMin) {
        if (duration <= 0 || ratePerMin <= 0) {
            return 0L;
        }
        int minute = (duration + 59) / 60;
        return (long) minute * ratePerMin;
    }
}
