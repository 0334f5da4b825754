/*
 * Stateless display and rule helpers for averages, sex labels, post times, gift costs, VIP days
 * and dates, message time dividers, tags, greeting cooldowns, nicknames, wealth and unread badges,
 * phone masking, profile completeness, level progress, voice length and paging. Each method works
 * only from its arguments, the system clock and the default locale and time zone, and none calls
 * another. Some of its limits differ from similar helpers elsewhere in the package: three tags
 * joined by " / ", nicknames of 2 to 20 characters, and a badge cap of "999+".
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

public class DiaryManager {

    /**
     * One-decimal average, so 7 entries over 2 months gives "3.5". Non-positive months give "0"
     * instead of dividing by zero.
     */
    private static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(java.util.Locale.US, "%.1f", total / (float) months);
    }

    /**
     * Case-insensitive. Null and unknown codes give "Unknown".
     */
    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Year first, then day-of-year difference within the year: the same day shows hour:minute, one
     * day back shows "yesterday", and anything else shows month-day.
     */
    private String getPostTimeText(long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar source = java.util.Calendar.getInstance();
        source.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != source.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(source.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - source.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(source.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(source.getTime());
    }

    /**
     * A negative count becomes 0 and a unit price below 1 becomes 1. The product is taken in long.
     */
    public long calculateGiftTotal(int giftCount, int unitCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safeUnit = Math.max(unitCoin, 1);
        return (long) safeCount * safeUnit;
    }

    /**
     * Any part of a remaining day counts as a whole day. An expiry at or before now gives 0.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((left + oneDay - 1) / oneDay);
    }

    /**
     * Formats the expiry as year.month.day in the default time zone with a "Valid until " prefix.
     * An unset expiry gives "".
     */
    public static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Valid until " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipExpireTime));
    }

    /**
     * True for the first message, or when two messages are more than three minutes apart in either
     * order.
     */
    public static boolean needShowMessageTime(long previousTime, long currentTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 3 * 60 * 1000;
    }

    /**
     * Joins at most three non-blank, trimmed tags with " / ". Skipped entries do not count toward
     * the limit.
     */
    protected String buildUserTagText(String[] customTags) {
        if (customTags == null || customTags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : customTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Five greetings in the hour block further ones. Below that, ten seconds must have passed
     * since the last greeting.
     */
    public boolean isGreetCooldownFinished(long lastGreetTime, int greetTimesInHour) {
        if (greetTimesInHour >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000;
    }

    /**
     * After trimming, 2 to 20 characters of ASCII letters, digits or underscore only.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String safe = nickname.trim();
        if (safe.length() < 2 || safe.length() > 20) {
            return false;
        }
        return safe.matches("[A-Za-z0-9_]+");
    }

    /**
     * "k" below a million and "m" from a million up, each with one decimal, so 15300 gives
     * "15.3k". Negative values show "0".
     */
    public static String formatWealthValue(long count) {
        if (count < 1000) {
            long safe = Math.max(count, 0);
            return String.valueOf(safe);
        }
        if (count < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm", count / 1000000.0);
    }

    /**
     * Nothing for zero or negative counts. Counts above 999 are capped at "999+".
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * True only while less than one day, and more than zero, remains before expiry.
     */
    private boolean needShowVipDialog(long vipExpiredTime) {
        long left = vipExpiredTime - System.currentTimeMillis();
        long oneDay = 24L * 60L * 60L * 1000L;
        return left > 0 && left <= oneDay;
    }

    /**
     * First three and last four characters kept around "****". Null or anything under seven
     * characters is returned as is.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Count floored at 0 and price at 1 before a long multiply, so 2 gifts at price 0 cost 2.
     */
    private long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * The nickname is not trimmed, so whitespace alone still earns its 30 points. A negative
     * tagCount subtracts points, since only the top is clamped.
     */
    public int calculateProfileCompletion(String nickname, String signature, String region, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (region != null && !region.trim().isEmpty()) {
            score += 20;
        }
        // Tags add at most 30 points, so the highest reachable score is 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Static twin of calculateProfileCompletion with the same weights and cap. For example,
     * nickname, region and 3 tags score 30 + 20 + 15 = 65.
     */
    public static int getInfoCompleteness(String nickname, String signature, String region, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (region != null && !region.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Truncated integer percentage of progress through the level, clamped to 0..100. An empty or
     * inverted range gives 100.
     */
    private int getLevelProgress(long currentLevelExp, long minLevelExp, long maxLevelExp) {
        if (maxLevelExp <= minLevelExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (currentLevelExp - minLevelExp) * 100 / (maxLevelExp - minLevelExp)));
    }

    /**
     * Valid from 1000 ms to 30000 ms, both ends included.
     */
    public static boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000;
    }

    /**
     * More data is assumed only when the last load filled a whole page. A non-positive page size
     * gives false.
     */
    public boolean hasMoreData(int currentCount, int pageSize) {
        return pageSize > 0 && currentCount >= pageSize;
    }

}
