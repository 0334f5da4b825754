/*
 * Stateless helpers that turn raw profile, membership, chat and payment values into display
 * strings or yes/no checks. The class holds no fields, and no method calls another, so no call
 * order is needed. Each result comes from the arguments alone, plus the system clock, default
 * locale and default time zone where a method formats a date or measures elapsed time. Null, empty
 * or non-positive input mostly maps to an empty string, zero or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleValidator {

    /**
     * Matches the one-letter codes case-insensitively, so "m" also gives "Male"; null or any other
     * value gives "Unknown".
     */
    private String resolveSexLabel(String g) {
        if ("M".equalsIgnoreCase(g)) return "Male";
        if ("F".equalsIgnoreCase(g)) return "Female";
        return "Unknown";
    }

    private String formatVipExpireDate(long ts) {
        // ts is epoch milliseconds. Zero or negative means not set and gives an empty string;
        // otherwise the date is rendered in the JVM default time zone.
        if (ts <= 0) return "";
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(ts));
    }

    protected boolean isValidPhone(String phone) {
        // String.matches needs the whole string to fit: 11 digits, starting with 1 and then a
        // digit from 3 to 9. Spaces, dashes or a leading + make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private static String[] extractTopicTags(String text) {
        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only ASCII letters, digits and underscores after # are captured, and the # is dropped.
        // "hi #love_2 #x!" yields ["love_2", "x"], in order of appearance, with repeats kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are: (170, 0)
        // gives "170cm", (0, 55) gives "55kg", and (170, 55) gives "170cm / 55kg".
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 append the number, so level 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    private int resolveClosenessLevel(int points) {
        // The thresholds must stay ascending, because the loop counts the ones reached and stops
        // at the first miss. The result runs from 0 to 5: 100 points passes 10 and 92 but not 216,
        // so it gives 2.
        int[] levels = { 10, 92, 216, 520, 1314 };
        int level = 0;
        for (int threshold : levels) {
            if (points >= threshold) level++;
            else break;
        }
        return level;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // cutoffs[i] is the first day of month i+1 that takes the next sign. Day 5 of month 3 is
        // below 21 and gives index 2, Pisces, while day 21 gives index 3, Aries. The day itself is
        // not range-checked.
        int[] cutoffs = { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        // Late December wraps around to Capricorn
        return names[(day < cutoffs[month - 1] ? month - 1 : month) % 12];
    }

    public String buildThumbnailUrl(String url, int w) {
        if (url == null || url.isEmpty() || w <= 0) return url;
        // Uses & when the URL already has a query: ("a.jpg?x=1", 200) gives
        // "a.jpg?x=1&imageView2/2/w/200". Null, empty or a non-positive width returns the input
        // unchanged.
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + w;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int calculateExpPercent(long current, long levelExp, long nextLevelExp) {
        if (nextLevelExp <= levelExp) return 100;
        // Places current within the span between the two level marks as a whole percent, truncated
        // and clamped to 0–100. An empty or inverted span counts as 100. (150, 100, 300) gives
        // 50*100/200 = 25.
        return (int) Math.max(0, Math.min(100, (current - levelExp) * 100 / (nextLevelExp - levelExp)));
    }

    public String formatPriceText(long coins) {
        // coins are hundredths, and Locale.US keeps a dot as the separator. Whole amounts lose
        // ".00", so 1500 gives "15" while 1550 stays "15.50".
        String price = String.format(Locale.US, "%.2f", coins / 100.0);
        if (price.endsWith(".00")) price = price.substring(0, price.length() - 3);
        return price;
    }

    public boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is five minutes in milliseconds, inclusive. A send time in the future gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000L;
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as zero, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) return "";
        // Ordering the ids lexicographically gives both participants the same key: ("b", "a") and
        // ("a", "b") both give "a_b".
        return userIdA.compareTo(userIdB) < 0 ? userIdA + "_" + userIdB : userIdB + "_" + userIdA;
    }

    private boolean isMomentContentValid(String content, int mediaCount) {
        String text = content == null ? "" : content.trim();
        // Blank text is accepted only when media is attached; otherwise the trimmed text may have
        // up to 200 chars.
        if (text.isEmpty()) return mediaCount > 0;
        return text.length() <= 200;
    }

    public static String buildNotificationContent(String text) {
        if (text == null) return "";
        String safe = text.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the preview stays on one line. Text over 21
        // chars is cut to 21 plus "...", at most 24 chars.
        return safe.length() > 21 ? safe.substring(0, 21) + "..." : safe;
    }

    protected boolean isBalanceEnough(long balance, int amount, int count) {
        // Casting to long before multiplying keeps amount*count from wrapping: 100000 * 50000 =
        // 5,000,000,000 exceeds int.
        return balance >= (long) amount * count;
    }
}
