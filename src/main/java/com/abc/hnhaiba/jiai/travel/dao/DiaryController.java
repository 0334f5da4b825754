/*
 * Formatting, parsing and validation helpers for levels, progress bars, large counts, relative
 * times, nicknames, phone numbers, hashtags, prices and image URLs. The class has no fields, so
 * every call depends only on its arguments. The time-based methods also read the system clock and
 * the default locale and time zone. Each date format is built per call rather than shared.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryController {

    // Number of thresholds reached, counted from the lowest one.
    private static int getIntimacyLevel(int intimacyScore) {
        // Thresholds are ascending, and the loop stops at the first one not met: a score of 300
        // reaches 10, 62 and 226 but not 520, giving 3. Below 10 gives 0, and 1314 or more gives
        // 5.
        int level = 0;
        int[] levelThreshold = {10, 62, 226, 520, 1314};
        for (int i = 0; i < levelThreshold.length; i++) {
            if (intimacyScore >= levelThreshold[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int parseUserLevel(String levelStr) {
        // Null, blank, non-numeric and out-of-int-range input all give 0. Surrounding whitespace
        // is trimmed, and a leading "+" parses.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int getLevelProgress(long currentValue, long minValue, long maxValue) {
        // An empty or inverted range counts as full, 100.
        if (maxValue <= minValue) {
            return 100;
        }
        // Multiplying before dividing keeps precision in long arithmetic: 150 in 100..300 gives 50
        // × 100 / 200 = 25. The result is then clamped to 0..100.
        long percent = (currentValue - minValue) * 100 / (maxValue - minValue);
        return (int) Math.max(0, Math.min(100, percent));
    }

    public static String formatCharmValue(long charmValue) {
        // Negative values show as "0". Locale.US keeps a dot as the decimal mark: 1500 gives
        // "1.5k" and 2,340,000 gives "2.3m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double valueK = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", valueK);
        }
        double valueW = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", valueW);
    }

    public static boolean isVoiceDurationValid(long durationMillis) {
        // Both ends are inclusive, so 2000 ms and 60000 ms are valid.
        if (durationMillis < 2000 || durationMillis > 60000) {
            return false;
        }
        return true;
    }

    public String formatFansCount(int fansCount) {
        // Up to 9999 the count is divided by 1000 with "k", so 9999 rounds to "10.0k". From 10000
        // it is divided by 10000 with "w", so 25000 gives "2.5w".
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = fansCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    public boolean isBalanceEnough(long userBalance, int costCoin, int buyCount) {
        // Widened multiplication, as in canAffordGift, so large totals do not wrap.
        if (userBalance < (long) costCoin * buyCount) {
            return false;
        }
        return true;
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        return coinBalance >= (long) giftPrice * giftCount;
    }

    public String getChatTimeLabel(long timestamp) {
        // Elapsed time is floored, so 90 minutes gives "1 h ago". A future timestamp is negative
        // and gives "just now". A day or more gives the date in the default zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatConversationTime(long timestamp) {
        // Same buckets and output as getChatTimeLabel.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming. Inner spaces still fail the pattern, which allows only
        // ASCII letters, digits and underscores.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public String[] parseHashTags(String postContent) {
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each "#" followed by at least one word character yields a tag, returned without the "#"
        // and in order. Repeats are kept, and a lone "#" is skipped.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String buildThumbnailUrl(String avatarUrl, int targetWidth) {
        if (avatarUrl == null || avatarUrl.isEmpty()) {
            return avatarUrl;
        }
        if (targetWidth <= 0) {
            return avatarUrl;
        }
        String separator = avatarUrl.contains("?") ? "&" : "?";
        // "a.png" with width 100 becomes "a.png?x-oss-process=image/resize,w_100". An existing
        // query string gets "&" instead.
        return avatarUrl + separator + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected String calculateMonthlyAverage(int totalCount, int month) {
        // A non-positive divisor gives "0". Float division keeps the fraction: 7 over 2 gives
        // "3.5".
        if (month <= 0) {
            return "0";
        }
        float avg = (float) totalCount / month;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static boolean canRecallMessage(long sendTimestamp) {
        if (sendTimestamp <= 0) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The window is inclusive at two minutes, and a future send time gives a negative
        // difference, which passes.
        long time2 = currentTime - sendTimestamp;
        long withdrawTimeMillis = 2 * 60 * 1000;
        return time2 <= withdrawTimeMillis;
    }

    public static boolean isValidPhone(String phone) {
        // matches() needs the whole string: 11 digits, starting with 1, then 3 to 9. Spaces or a
        // "+" prefix fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Same rule as isValidNickname: 2 to 16 trimmed characters of letters, digits or
        // underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String getMemberExpireText(long expireTimeMillis) {
        // A non-positive expiry gives an empty string.
        if (expireTimeMillis <= 0) {
            return "";
        }
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeMillis));
    }

    protected int calculateDiscountPrice(int price, int discount) {
        // The discount is clamped to 0..100 percent, and integer division rounds down: price 99 at
        // 85 gives 8415 / 100 = 84.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    private String formatDisplayPhone(String phone) {
        // Null or under 7 characters is returned as is. Otherwise the middle is replaced with four
        // asterisks.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
