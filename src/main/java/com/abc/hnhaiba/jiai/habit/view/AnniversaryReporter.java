/*
 * Stateless helpers that turn raw profile, call, chat and level values into display text or small
 * numbers: abbreviated counts, durations, activity labels, sign lookup, level thresholds,
 * per-minute charges, completeness scores and tag lists. No fields are kept and no method calls
 * another, so nothing depends on call order. Methods that read System.currentTimeMillis give
 * results that change with the moment of the call. Numeric formatting pins Locale.US so the
 * decimal separator stays a dot whatever the device locale.
 */
package com.abc.hnhaiba.jiai.habit.view;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryReporter {
    /**
     * Zero or negative gives an empty string and counts up to 999 print as they are. Thousands get
     * one decimal and a "k" suffix; from 10000 the count is divided by 10000 and suffixed "w". For
     * example 1500 gives "1.5k", 123456 gives "12.3w", and 9999 rounds up to "10.0k".
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(java.util.Locale.US, "%.1fk", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", likeCount / 10000f);
    }

    /**
     * A non-positive timestamp counts as expired, as does any epoch-millisecond value already in
     * the past.
     */
    public static boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Negative input is clamped to zero. For example 3725 s splits into 1 h, 2 min and 5 s, giving
     * "1:02:05", while 125 s has no hour part and gives "02:05".
     */
    private static String formatCallDuration(int callSeconds) {
        int total = Math.max(callSeconds, 0);
        int hour = total / 3600;
        int min = (total % 3600) / 60;
        int sec = total % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Places currentExp between the two bounds as a truncated 0–100 percent. For example, bounds
     * 100 and 300 with 250 give 150*100/200 = 75. A non-increasing range returns 100 before any
     * division by zero, and values outside the range clamp to 0 or 100.
     */
    protected int calculateExpPercent(long currentExp, long expToNext, long expForNext) {
        if (expForNext <= expToNext) return 100;
        return (int) Math.max(0, Math.min(100, (currentExp - expToNext) * 100 / (expForNext - expToNext)));
    }

    /**
     * Ordering the two strings lexicographically gives both participants the same id whichever is
     * passed first, so ("b","a") and ("a","b") both give "a-b". If either is null the result is an
     * empty string.
     */
    protected String getPrivateChatId(String phone1, String phone2) {
        if (phone1 == null || phone2 == null) return "";
        return phone1.compareTo(phone2) < 0 ? phone1 + "-" + phone2 : phone2 + "-" + phone1;
    }

    /**
     * A month outside 1..12 gives an empty string; day is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellationNames = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] separationDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // From the separation day on, the next sign in the list applies
        if (day >= separationDay[index]) {
            // month % 12 equals index + 1 for January to November and wraps December to index 0.
            // For example, 25 January meets split day 20 and moves to index 1, "Aquarius".
            index = month % 12;
        }
        return constellationNames[index];
    }

    /**
     * Repeats the tables and lookup of getConstellation. For example, 22 December meets split day
     * 22 and wraps to index 0.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= splitDays[index]) {
            index = month % 12;
        }
        return signs[index];
    }

    /**
     * The level is the number of thresholds reached from the lowest up, stopping at the first
     * miss. For example, 300 passes 10, 97 and 263 but fails 520, giving 3. Below 10 gives 0, and
     * the maximum is 5.
     */
    public static int getIntimacyLevel(int intimacyValue) {
        int[] thresholds = {10, 97, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    /**
     * Partial minutes round up, so 61 seconds bill as 2 minutes and a rate of 50 gives 100.
     * Non-positive seconds or rate return 0.
     */
    public static long getMinuteCharge(int callSeconds, int minuteRateCent) {
        if (callSeconds <= 0 || minuteRateCent <= 0) return 0;
        long minutes = (callSeconds + 59) / 60;
        return minutes * minuteRateCent;
    }

    /**
     * Scores nickname 30, city 20, signature 20 and 5 per photo. City and signature are trimmed
     * before the emptiness check but the nickname is not. A negative photo count subtracts points,
     * because only its upper bound is clamped.
     */
    private static int getInfoCompleteness(String nickName, String city, String signature, int photoCount) {
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 30;
        if (city != null && !city.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        // Six photos at 5 points each add at most 30, so the reachable maximum is 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Counts whole minutes since last activity. Under 10 gives "Online", under 60 shows minutes,
     * and under a day shows whole hours, for example 150 min gives "Active 2 h ago". A future
     * timestamp yields a negative difference and lands in "Online".
     */
    private String getOnlineStatusText(long lastActiveTime) {
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 10) return "Online";
        if (diff < 60) return "Active " + diff + " min ago";
        if (diff < 24 * 60) return "Active " + diff / 60 + " h ago";
        return "Offline";
    }

    /**
     * Adding one day minus 1 ms before dividing rounds any partial day up. So 1 ms left gives 1
     * and exactly two days gives 2.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        return (int) ((left + 24L * 3600L * 1000L - 1) / (24L * 3600L * 1000L));
    }

    /**
     * Newlines become spaces and the ends are trimmed before measuring, so the 16-character cut
     * applies to the text as shown. A 20-character message keeps its first 16 plus "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        if (content.length() > 16) return content.substring(0, 16) + "...";
        return content;
    }

    /**
     * Collects the letters, digits and underscores after each '#' in order of appearance, keeping
     * duplicates. For example, "#a #b_1 x#c" gives a, b_1 and c. The pattern is compiled on every
     * call.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<String>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) list.add(matcher.group(1));
        return list.toArray(new String[0]);
    }

    /**
     * Null and blank tags are skipped and the rest are trimmed and joined with ", ", stopping
     * after four kept tags. For example {" a ", null, "b"} gives "a, b".
     */
    protected String joinProfileTags(String[] tags) {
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
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Uses the same bands as getOnlineStatusText, except that "Online" covers only the first 3
     * minutes instead of 10.
     */
    protected String formatLastActiveTime(long lastLoginTime) {
        long delta = (System.currentTimeMillis() - lastLoginTime) / (60 * 1000);
        if (delta < 3) return "Online";
        if (delta < 60) return "Active " + delta + " min ago";
        if (delta < 24 * 60) return "Active " + delta / 60 + " h ago";
        return "Offline";
    }

    /**
     * Either part is left out when not positive, and the separator appears only when both are
     * present. For example (170, 0) gives "170cm" and (170, 60) gives "170cm | 60kg".
     */
    protected String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" | ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * The rate is clamped to 0..100 and applied as a percent with integer truncation. For example,
     * price 199 at rate 85 gives 16915 / 100 = 169.
     */
    private int getVipPackagePrice(int rechargePrice, int discountRate) {
        int discount = Math.max(0, Math.min(100, discountRate));
        return rechargePrice * discount / 100;
    }

    /**
     * One image or fewer uses 1 column, two or four use 2 (four as a 2x2 grid), and every other
     * count uses 3.
     */
    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
