/*
 * Stateless checks and formatters for ages, prices, voice lengths, tag lists, counts, membership
 * expiry and closeness levels. The class has no fields, and no method calls another, so each can
 * be changed alone. Methods that read System.currentTimeMillis or Calendar.getInstance depend on
 * the clock and the default time zone at the time of the call. Number formats use Locale.US so the
 * decimal point stays a dot.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryValidator {
    /**
     * Age drops by one until this year's month and day reach the birth month and day; future dates give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        // Zero or negative timestamps give 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // Both months are zero-based Calendar values, so they compare directly. A 24-year gap with
        // the birthday one day ahead in the same month gives 23.
        if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }
    /**
     * Cents are shown with two decimals and a ".00" tail is dropped: 1999 gives "19.99", 500 gives
     * "5" and 510 keeps "5.10".
     */
    private String formatPriceText(long priceCent) {
        String priceText = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (priceText.endsWith(".00")) return priceText.substring(0, priceText.length() - 3);
        return priceText;
    }
    private boolean isVoiceDurationValid(long durationMillis) {
        // Both ends, 1 s and 60 s, are included.
        return durationMillis >= 1000L && durationMillis <= 60 * 1000L;
    }
    private boolean isMessageRecallable(long sentTime) {
        if (sentTime <= 0) return false;
        long diff = System.currentTimeMillis() - sentTime;
        // Allowed up to and including 2 minutes after sending.
        long limit = 2 * 60 * 1000L;
        return diff <= limit;
    }
    /**
     * Null or blank tags are skipped and do not count, the rest are trimmed and joined with ", ",
     * and the loop stops once 5 have been kept.
     */
    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) stringBuilder.append(", ");
            stringBuilder.append(tag.trim());
            count++;
            if (count >= 5) break;
        }
        return stringBuilder.toString();
    }
    public static String formatUnreadCount(int unreadCount) {
        // Caps the badge at "99+", and zero or below gives "".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }
    /**
     * Returns each #word of ASCII letters, digits or underscores without the #, in order.
     */
    private String[] extractTopicTags(String momentContent) {
        if (momentContent == null || momentContent.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(momentContent);
        while (matcher.find()) results.add(matcher.group(1));
        return results.toArray(new String[0]);
    }
    public boolean isBalanceEnough(long balanceCoin, int giftPriceCoin, int giftCount) {
        // The long cast stops price times count from overflowing int. A negative product passes
        // for any balance that is not negative.
        return balanceCoin >= (long) giftPriceCoin * giftCount;
    }
    private static boolean isMemberExpired(long expireTime) {
        // Non-positive times count as expired, and a time equal to now does not.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
    /**
     * The level is the number of thresholds reached, 0 to 5: 100 reaches 10 and 72, so it gives 2.
     */
    private static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 72, 212, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) level++;
        }
        return level;
    }
    public static int getVipRemainDays(long expireTime) {
        // With 1 ms left this returns 1, and an expired time gives 0.
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Any started day counts as a full day
        return (int) ((remaining + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }
    private String getGenderText(String gender) {
        // The match ignores case, and null gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }
    public String formatVisitorCount(int count) {
        // 1500 gives "1.5k" and 25,000 gives "2.5w", while zero or less shows "0".
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The check is case-sensitive and needs an exact prefix or an exact match.
        return accountId.startsWith("system_") || "10000".equals(accountId);
    }
    /**
     * Once 5 greetings are counted, this stays false; otherwise 10 seconds must have passed since
     * the last one.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
        if (greetedCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }
    public String formatWealthValue(long value) {
        // 999 stays "999", 12,300 gives "12.3k" and negatives clamp to "0".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }
    protected String getVipLevelName(int vipType) {
        // Types 1 and 2 have fixed names, and higher types get their number appended.
        if (vipType <= 0) return "";
        if (vipType == 1) return "VIP";
        if (vipType == 2) return "SVIP";
        return "SVIP" + vipType;
    }
    /**
     * Same tag extraction as extractTopicTags.
     */
    protected String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) return new String[]{};
        List<String> results = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(postContent);
        while (matcher.find()) results.add(matcher.group(1));
        return results.toArray(new String[0]);
    }
    /**
     * Same counting as getIntimacyLevel with other thresholds: 300 reaches three and gives 3.
     */
    private int resolveClosenessLevel(int score) {
        int[] levels = {10, 78, 290, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) level++;
        }
        return level;
    }
    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before the trim, and text over 16 characters keeps its first 16
        // plus "...".
        String text = message.replace("\n", " ").trim();
        if (text.length() > 16) return text.substring(0, 16) + "...";
        return text;
    }
}
