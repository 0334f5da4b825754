/*
 * Stateless helpers that turn counts, prices, timestamps and user text into display strings,
 * levels and yes/no checks for posts, profiles, gifts and messages. The class holds no fields, and
 * no method calls another, so each can be called on its own in any order. The only outside input
 * is the system clock, which the VIP day count reads. Where input is guarded, null, empty or
 * out-of-range values give a fallback such as 0, false, an empty string or "Unknown" instead of an
 * exception.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

    protected int calculateDiscountPrice(int price, int percentage) {
        // Clamps the percentage to 0..100 before scaling, so 150 acts as 100 and -10 as 0. A price
        // of 250 at 30 gives 250*30/100 = 75, and integer division drops any fraction.
        int p = Math.max(0, Math.min(100, percentage));
        return price * p / 100;
    }

    // Level is the number of thresholds the intimacy value has reached
    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Trace: intimacy 300 passes 10, 76 and 289 and stops at 520, giving 3. Anything below 10
        // gives 0, and 1314 or more gives 5.
        int[] thresholds = {10, 76, 289, 520, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy < thresholds[i]) {
                break;
            }
            level += 1;
        }
        return level;
    }

    protected int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        long range = levelMaxExp - levelMinExp;
        // A zero or inverted range reports 100 percent, which also keeps the division below from
        // dividing by zero.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long progress = currentExp - levelMinExp;
        // Example: min 200, max 400 and current 300 give 100*100/200 = 50. Values below min or
        // above max clamp to 0 and 100.
        return (int) Math.max(0, Math.min(100, progress * 100 / range));
    }

    protected String buildBadgeLabel(int count) {
        // Zero and negative counts show no badge, and counts above 99 are capped, so 150 shows
        // "99+".
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // Remaining days, rounded up to whole days
    public int calculateVipLeftDays(long expireTime) {
        long leftMs = expireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        // Ceiling division: 1 ms left counts as 1 day, and 86,400,001 ms counts as 2. An expiry at
        // or before now returns 0 above.
        return (int) ((leftMs + 86400000L - 1) / 86400000L);
    }


    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore belong to a tag, so "#a_b #c-d" yields "a_b"
        // and "c". The hash is dropped, and order and repeats are kept.
        Matcher m = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // Empty text is allowed only when the post has images
    protected boolean checkPostContent(String content, int imageCount) {
        // Trimming first makes whitespace-only text count as empty. The 140 limit is measured on
        // the trimmed text in UTF-16 chars.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    private boolean isValidVerifyCode(String code) {
        // Needs exactly four characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Thousands show one decimal with a "k" suffix, so 2500 gives "2.5k". From 10,000 the
        // value is divided by 10,000 with a "w" suffix, so 25000 gives "2.5w". Locale.US fixes the
        // decimal point as a dot.
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private int updatePraiseCount(int count, boolean isLiked) {
        // Unliking never goes below zero, so a count of 0 stays 0.
        return isLiked ? count + 1 : Math.max(0, count - 1);
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Length is checked after trimming, so 2 to 12 characters must remain, and every one must
        // be an ASCII letter, digit or underscore.
        String trimmed = nickname.trim();
        if (trimmed.length() < 2) return false;
        if (trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // Uses the default locale and time zone, so the same instant can show a different date in
        // another zone. Non-positive times return empty above.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    protected String resolveSexLabel(String sex) {
        // Calling equalsIgnoreCase on the literal lets "m" match and lets a null sex fall through
        // to "Unknown" without an exception.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private static long calculateGiftTotal(int unitPrice, int count) {
        // A count below 1 is charged as one item, and a negative price is charged as 0. Widening
        // to long before multiplying keeps large totals from overflowing int.
        return (long) Math.max(unitPrice, 0) * Math.max(count, 1);
    }

    public static String resolveMessageDigest(int messageType) {
        // Types 1 to 5 map to bracketed placeholders, and any other type gives an empty digest.
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    // Before the month's start day the sign is the previous one, otherwise the next
    private static String resolveZodiacSign(int monthOfYear, int dayOfMonth) {
        if (monthOfYear < 1 || monthOfYear > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Trace: March 20 is below days[2] = 21, so it gives signs[2], "Pisces", while March 21
        // gives signs[3], "Aries". December 22 reaches 22, and 12 % 12 wraps to "Capricorn".
        return signs[(dayOfMonth < days[monthOfYear - 1]) ? monthOfYear - 1 : monthOfYear % 12];
    }

    protected String formatWealthValue(long wealth) {
        // Negative wealth shows "0". 2500 gives "2.5k", and 2,500,000 gives "2.5m".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk", wealth / 1000d);
        return String.format(Locale.US, "%.1fm", wealth / 1_000_000d);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    public String formatPriceText(long cents) {
        // Formats cents as a two-decimal amount and drops a ".00" tail, so 1500 gives "15" and
        // 1550 gives "15.50".
        String text = String.format(Locale.US, "%.2f", cents / 100.0);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    public int getImageGridSpan(int imageCount) {
        // Zero or one image uses one column, two or four images use a 2-wide grid, and three or
        // five and up use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
