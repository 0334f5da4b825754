/*
 * Collects stateless display helpers for a social or chat screen: abbreviated counters, hashtag
 * extraction, tag joining, message previews, thumbnail URLs, ages, level lookups and coin or price
 * arithmetic. No fields are kept, so every method reads only its arguments, and a few also read
 * the system clock, which means any method can be called on its own in any order. Values are
 * mostly clamped rather than rejected: negative counts become zero, discounts are forced into
 * 0..100, and missing text yields an empty string or an empty array.
 */
package com.abc.hnhaiba.jiai.trace.view;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    /**
     * Values under 1000 print as whole numbers, with negatives shown as "0"; larger values get one
     * decimal with a "k" or "m" suffix, using Locale.US so the decimal point is always a dot.
     * Example: 1500 becomes 1.5 and prints as "1.5k"; 2300000 becomes "2.3m".
     */
    protected String formatWealthValue(long wealthValue) {
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            double kilo = wealthValue / 1000D;
            return String.format(Locale.US, "%.1fk", kilo);
        }
        double million = wealthValue / 1000000D;
        return String.format(Locale.US, "%.1fm", million);
    }

    /**
     * Returns the name after each '#' in order of appearance, without the '#', and keeps repeats.
     * A name ends at the first character outside letters, digits and underscore, so "#a #b-c"
     * yields ["a", "b"].
     */
    private static String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Same scan as parseHashTags: every "#word" match contributes its captured word, so "x #go_1
     * #go_1" yields ["go_1", "go_1"]. Null or empty input gives an empty array, never null.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            String tag = matcher.group(1);
            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Uses "&" when the URL already carries a query string, so existing parameters are kept. A
     * null or empty URL or a non-positive width comes back unchanged.
     */
    protected String buildThumbnailUrl(String originalUrl, int maxWidth) {
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) {
            return originalUrl;
        }
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + maxWidth;
    }

    /**
     * Newlines become spaces before trimming so a preview stays on one line; the text is cut to 23
     * characters plus "...". A 30-character message therefore shows 23 characters followed by the
     * ellipsis.
     */
    protected String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() <= 23) {
            return cleaned;
        } else {
            return cleaned.substring(0, 23) + "...";
        }
    }

    /**
     * Accepts exactly six characters that Character.isDigit approves, which includes digits from
     * scripts other than ASCII.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * The level is the number of leading thresholds the score reaches, and the loop stops at the
     * first one it misses. Example: 300 passes 10, 84 and 280 but not 520, giving level 3; any
     * score below 10 gives 0.
     */
    protected int getIntimacyLevel(int score) {
        int[] upgradeList = {10, 84, 280, 520, 1314};
        int level = 0;
        for (int i = 0; i < upgradeList.length; i++) {
            if (score >= upgradeList[i]) {
                level += 1;
            } else {
                break;
            }
        }
        return level;
    }


    /**
     * The discount is a percentage clamped to 0..100, and integer division drops any fraction.
     * Example: 199 at 85 gives 16915 / 100 = 169.
     */
    public int getVipPackagePrice(int basePrice, int discount) {
        int safeDiscount = Math.min(100, Math.max(0, discount));
        return basePrice * safeDiscount / 100;
    }

    /**
     * A non-positive expiry time counts as expired, as does any time already in the past.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Skips null and blank entries, trims the rest, joins them with " / " and stops after five, so
     * later tags are dropped.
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
                builder.append(" / ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }


    /**
     * A divider is always shown when there is no earlier time (zero or negative); otherwise it is
     * shown when the gap is more than three minutes in either direction.
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
    }

    /**
     * Message type codes 1 to 5 map to bracketed labels; any other code, plain text included,
     * returns an empty string.
     */
    private static String resolveMessageDigest(int messageType) {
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

    /**
     * Works in the default time zone and calendar of the JVM, and a non-positive timestamp is
     * treated as unknown and gives 0.
     */
    private static int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age counts calendar years, minus one if this year's month and day have not reached the
        // birth day. A future birthday clamps to 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Example: a nickname and a gender with three tags give 30 + 20 + 3 * 5 = 65.
     */
    private int getInfoCompleteness(String nickname, String gender, String birthday, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (gender != null && !gender.trim().isEmpty()) {
            score += 20;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        // The three fields give 70 and tags give at most 30, so the highest reachable score is
        // 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }


    /**
     * Partial minutes are billed as whole minutes: 61 seconds gives (61 + 59) / 60 = 2 minutes.
     * The minute count is widened to long before multiplying so that large prices do not overflow
     * int.
     */
    protected long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }


    /**
     * A negative count is treated as 0 and the price has a floor of 1; the long cast makes the
     * multiplication happen in 64 bits.
     */
    private static long getGiftCoinCost(int singleCount, int giftPrice) {
        return Math.max(singleCount, 0) * (long) Math.max(giftPrice, 1);
    }

    /**
     * isLiked is the state after the toggle: liking adds one, while unliking subtracts one but
     * never goes below 0.
     */
    public int computeLikeCountAfterToggle(int current, boolean isLiked) {
        if (isLiked) {
            return current + 1;
        } else {
            return Math.max(0, current - 1);
        }
    }

    /**
     * Counts of 10000 and over use a "w" unit of ten thousand: 12345 / 10000 = 1.2345, printed as
     * "1.2w". Counts from 1000 to 9999 use "k".
     */
    protected String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * Keeps the first three and last four characters and masks the middle with "****", so
     * "12345678901" becomes "123****8901"; inputs shorter than seven characters come back
     * unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "****" + suffix;
    }

    /**
     * The product is computed as long so that a large count times a large price does not wrap
     * around before the comparison.
     */
    public static boolean canAffordGift(long currentCoin, int singleCount, int giftPrice) {
        return currentCoin >= (long) singleCount * giftPrice;
    }
}
