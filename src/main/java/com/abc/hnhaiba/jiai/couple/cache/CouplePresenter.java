/*
 * Builds display text for profiles, feeds and chats, such as levels, distances, durations, badges
 * and relative times, and parses or checks simple input. The class has no fields, so each method
 * stands alone and none relies on another being called first. Time-based methods read the current
 * clock and the default time zone and locale, so their output changes with when and where they
 * run. Null, blank or out-of-range input becomes an empty string, 0 or false rather than an
 * exception.
 */
package com.abc.hnhaiba.jiai.couple.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CouplePresenter {

    /**
     * The level counts thresholds met in ascending order, stopping at the first miss: 230 passes
     * 10, 50 and 230 but not 520, giving 3.
     */
    public static int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = new int[]{10, 50, 230, 520, 1314};
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Below 1000 the metres are truncated, so 999.9 gives "999m"; from 1000 up, 1530 gives
     * "1.5km". Negative distances give an empty string.
     */
    public static String formatDistance(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    private int parseGiftCount(String count) {
        if (count == null || count.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The percent is multiplied by 100 before dividing to keep integer precision: exp 150 in the
     * range 100..300 gives 50 * 100 / 200 = 25. Values outside the range clamp to 0 or 100, and an
     * empty or reversed range counts as full.
     */
    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100L / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * "?" starts the query unless the URL already has one: "a.jpg" with 200 gives
     * "a.jpg?x-oss-process=image/resize,w_200", while "a.jpg?t=1" gets "&" instead.
     */
    protected String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Null and blank tags are skipped and do not count, so at most five trimmed tags are joined
     * with " | ".
     */
    private String joinProfileTags(String[] tags) {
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
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        int resolvedIndex = day < days[index] ? index : month;
        return names[resolvedIndex % 12];
    }

    /**
     * Level 1 is "VIP", level 2 "SVIP", and higher levels add the number, e.g. 3 gives "SVIP3".
     */
    public String resolveVipBadge(int vipLevel) {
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

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 75 seconds gives "01:15", 3725 gives "1:02:05"; the hour field appears only when non-zero,
     * and negatives show "00:00".
     */
    public static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Blank text is allowed only with images; otherwise the trimmed text may be at most 300
     * characters.
     */
    public static boolean checkPostContent(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 300;
    }

    /**
     * Past a day the label drops the year and shows month, day and time.
     */
    public String formatMessageTime(long sendTime) {
        long diff = System.currentTimeMillis() - sendTime;
        if (diff < 60000L) {
            return "just now";
        }
        if (diff < 3600000L) {
            return diff / 60000L + " min ago";
        }
        if (diff < 86400000L) {
            return diff / 3600000L + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(sendTime));
    }

    /**
     * Compares calendar fields, not elapsed time: another year shows the full date, the same day
     * shows HH:mm, one day earlier in the year reads "yesterday", and any other day shows MM-dd. A
     * post made late on the previous day still reads "yesterday".
     */
    public String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return formatter.format(postTime.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return formatter.format(postTime.getTime());
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + minutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * Negative offsets or limits count as 0: offset 20 with limit 10 gives 30.
     */
    private static int calculateNextOffset(int offset, int limit) {
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    /**
     * Accounts count as official only with the "system_" prefix or exactly equal to "10000".
     */
    protected boolean isOfficialAccount(String account) {
        if (account == null || account.isEmpty()) {
            return false;
        }
        return account.startsWith("system_") || "10000".equals(account);
    }

    public String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        }
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * The price is widened to long before multiplying so a large price times count does not wrap
     * at int range.
     */
    private static boolean canAffordGift(long balance, int giftPrice, int giftCount) {
        return balance >= (long) giftPrice * giftCount;
    }

    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        return balance >= (long) price * quantity;
    }
}
