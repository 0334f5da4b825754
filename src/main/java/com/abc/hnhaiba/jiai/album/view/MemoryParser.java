/*
 * Formats and checks small display values for chat and profile screens: call durations and costs,
 * prices, distances, zodiac signs, VIP badges, hashtags, chat ids and dates. The class has no
 * fields, so its methods share no state and can be called in any order. Most methods answer null,
 * negative or out-of-range input with an empty string, zero, false or the input unchanged. The
 * recall check reads the system clock on each call.
 */
package com.abc.hnhaiba.jiai.album.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryParser {
    /**
     * Splits the clamped seconds into hours, minutes and seconds, and shows the hour field only
     * from 3600 s up: 3725 gives "1:02:05" and 125 gives "02:05".
     */
    public String formatCallDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = (safeSecond % 3600) / 60;
        int remainSecond = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, remainSecond);
        }
        return String.format(Locale.US, "%02d:%02d", minute, remainSecond);
    }

    /**
     * True only for a positive send time at most two minutes (120000 ms) old. A send time in the
     * future gives a negative gap, so it also passes.
     */
    public boolean canRecallMessage(long sendTime) {
        return sendTime > 0L && (System.currentTimeMillis() - sendTime) <= 2 * 60 * 1000L;
    }

    /**
     * A negative offset or page size counts as zero, so (-5, 20) gives 20.
     */
    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Each started minute is billed in full: 61 s rounds up to 2 minutes, so at price 3 the cost
     * is 6. The long cast makes the multiplication run in long.
     */
    public static long calculateCallCost(int second, int pricePerMin) {
        if (second <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        int billingMinute = (second + 59) / 60;
        return (long) billingMinute * pricePerMin;
    }

    /**
     * A day before the month's cut-off keeps index month-1, otherwise the index is month, and 12
     * wraps to 0. So (12, 21) gives "Sagittarius" and (12, 22) gives "Capricorn". The day itself
     * is not range-checked.
     */
    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] breakDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < breakDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Levels 1 and 2 have fixed names, and from 3 up the number is appended, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Below 1000 the value is truncated to whole metres, so 999.9 gives "999m". Otherwise it is
     * kilometres to one decimal, so 2340 gives "2.3km".
     */
    public String formatDistance(double distance) {
        if (distance < 0D) {
            return "";
        }
        if (distance < 1000D) {
            return ((int) distance) + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000D);
    }

    /**
     * Adds the parameter with "&" when the URL already holds a "?", otherwise with "?". Null, an
     * empty URL or a non-positive size returns the input unchanged.
     */
    private static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + size;
    }

    /**
     * Uses the same cut-off rule: (3, 20) gives "Pisces" and (3, 21) gives "Aries".
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] breakDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = day < breakDay[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    /**
     * Orders the two ids lexicographically so both argument orders give one key: ("b", "a") gives
     * "a-b".
     */
    private String buildConversationKey(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "-" + userIdB;
        }
        return userIdB + "-" + userIdA;
    }

    /**
     * Leaves out any part that is not positive and adds the separator only when both parts are
     * present, so (170, 0) gives "170cm".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Formats the cents with two decimals and drops a ".00" tail: 1990 gives "19.90" and 2000
     * gives "20".
     */
    public static String formatPriceText(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100D);
        if (price.endsWith(".00")) {
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    /**
     * Replaces newlines with spaces before trimming, so the length check sees one line. Longer
     * text keeps its first 13 characters plus "...".
     */
    public static String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        if (content.length() <= 13) {
            return content;
        }
        return content.substring(0, 13) + "...";
    }

    /**
     * Codes 1 to 5 map to bracketed labels, and any other code gives "".
     */
    public String getMessageTypeLabel(int messageType) {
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
     * Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    /**
     * Collects the ASCII letters, digits and underscores after each "#", in order and with
     * duplicates kept, so "#a #b-c" gives ["a", "b"].
     */
    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * Orders the ids like buildConversationKey but joins them with "_".
     */
    public String getPrivateChatId(String userIdA, String userIdB) {
        if (userIdA == null || userIdB == null) {
            return "";
        }
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_" + userIdB;
        }
        return userIdB + "_" + userIdA;
    }

    /**
     * Divides in float and rounds to one decimal, so (10, 3) gives "3.3".
     */
    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * The date uses the default locale and time zone.
     */
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + format.format(new Date(expireTime));
    }
}
