/*
 * Stateless helpers that turn raw profile, gift, message and VIP values into display text, scores,
 * levels and links, and that check nicknames and phone numbers. The class has no fields, so each
 * method depends only on its arguments, and any call order works. The VIP day methods also read
 * the system clock. Bad or missing input gives a neutral result such as 0 or an empty string
 * rather than an exception.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MemoryManager {
    /**
     * Surrounding whitespace is ignored, so " 12 " gives 12. Text that is not an int, including
     * values outside int range, gives 0 instead of throwing.
     */
    public int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    protected String buildBadgeLabel(int badgeCount) {
        if (badgeCount <= 0) {
            return "";
        }
        // Badges are capped at "99+", so 150 shows as "99+", and zero or a negative count shows
        // nothing.
        return badgeCount > 99 ? "99+" : String.valueOf(badgeCount);
    }

    protected String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        // The capture keeps only the word after '#' and stops at the first character outside
        // letters, digits and underscore. For example, "#a_1 #tag-x" gives ["a_1", "tag"].
        List<String> list = new ArrayList<>();
        java.util.regex.Matcher matcher =
                java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    public long getGiftCoinCost(int count, int unitPrice) {
        int safeCount = Math.max(count, 0);
        int safeUnitPrice = Math.max(unitPrice, 1);
        // A negative count becomes 0 and a unit price below 1 becomes 1, so (3, 0) costs 3.
        // Casting to long before multiplying keeps large products from overflowing int.
        return (long) safeCount * safeUnitPrice;
    }

    protected int calculateProfileCompletion(
            String avatarUrl, String nickname, String signature, int tagCount) {
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // The avatar, nickname and signature are worth 70 points together, and at most six tags
        // add 5 each, so a full profile reaches exactly 100. The outer min keeps the score at or
        // below 100.
        return Math.min(score + Math.min(tagCount, 6) * 5, 100);
    }

    public static boolean needShowMessageTime(long previousTimestamp, long currentTimestamp) {
        if (previousTimestamp <= 0) {
            return true;
        }
        // A gap of more than 180,000 ms (3 minutes) in either direction shows a time label. A
        // non-positive previous timestamp means there is no earlier message, so the time is always
        // shown.
        return Math.abs(currentTimestamp - previousTimestamp) > 180_000L;
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }

        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // First day of the next sign within each month
        int[] boundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

        int index = month - 1;
        // If the day has reached the month's boundary, the next sign is chosen. For (1, 25),
        // boundaries[0] is 20, so the index is 1, which is Aquarius. For (12, 25), the index is 12
        // and the modulo wraps it to 0, Capricorn. The day itself is not range-checked.
        int signIndex = day < boundaries[index] ? index : month;

        return signs[signIndex % signs.length];
    }

    public static String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLen means no limit. When the name is cut, the result is maxLen
        // characters plus "...".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    public static String buildShareLink(String base, String inviteCode) {
        if (base == null || base.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return base;
        }
        // A base that already has a query string gets '&', otherwise '?'. So "a?x=1" with code "Z"
        // becomes "a?x=1&code=Z".
        String separator = base.contains("?") ? "&" : "?";
        return base + separator + "code=" + inviteCode;
    }

    public int getIntimacyLevel(int score) {
        int[] thresholds = {10, 85, 218, 520, 1314};
        int level = 0;
        // The level counts how many thresholds are met in ascending order, from 0 to 5. A score of
        // 300 meets 10, 85 and 218 but not 520, so the level is 3.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private int calculateVipLeftDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }

        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    public int getVipRemainDays(long expireTime) {
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        if (diff <= 0) {
            return 0;
        }

        // Ceiling division on milliseconds per day means any partial day counts as a whole one: 1
        // ms left gives 1, and 86,400,001 ms gives 2.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    private static String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            // 1500 becomes "1.5k" and 2,500,000 becomes "2.5m". Negative values show as "0" from
            // the first branch.
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    protected boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        if (trimmed.length() < 1 || trimmed.length() > 16) {
            return false;
        }
        // The name is checked after trimming and must be 1 to 16 ASCII letters, digits or
        // underscores.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatCentToYuan(long cent) {
        // Locale.US guarantees a '.' decimal separator, which the ".00" check depends on. 1234
        // becomes "12.34" and 500 becomes "5".
        String value = String.format(Locale.US, "%.2f", cent / 100.0);

        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }

        return value;
    }

    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // Float division means 1234 gives "1.2k" and 25000 gives "2.5w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatPriceText(long cent) {
        String value = String.format(Locale.US, "%.2f", cent / 100.0);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    private static String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "from=" + code;
    }

    protected boolean isValidPhone(String phone) {
        // matches() needs the whole string to fit: 11 digits, starting with 1 and then a digit
        // from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
