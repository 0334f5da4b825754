/*
 * Provides display and rule helpers: last-active text, paging, nickname and tag trimming, share
 * links, greet cooldown, zodiac signs, VIP names and expiry, unread counts, grid columns, level
 * parsing, call and gift cost, discounts and averages. No fields exist, so methods can be called
 * in any order. Clock-based methods read System.currentTimeMillis, and the expiry date uses the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    /**
     * Whole elapsed minutes pick the text: under 3 is "Online", 45 gives "Active 45 min ago", 150
     * gives "Active 2 h ago", and from 1440 on it is "Offline".
     */
    public String formatLastActiveTime(long latestTime) {
        long diff = System.currentTimeMillis() - latestTime;
        long minute = diff / (60 * 1000);
        if (minute < 3) {
            return "Online";
        }
        if (minute < 60) {
            return "Active " + minute + " min ago";
        }
        if (minute < 24 * 60) {
            long hour = minute / 60;
            return "Active " + hour + " h ago";
        }
        return "Offline";
    }

    /**
     * With a total of 0 or less there is never more; otherwise more remains while currentSize is
     * below totalCount.
     */
    public boolean hasMoreData(int currentSize, int totalCount) {
        if (totalCount <= 0) {
            return false;
        }
        return currentSize < totalCount;
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Null or blank entries are skipped and not counted; at most three trimmed tags are joined
     * with " | ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder tagBuilder = new StringBuilder();

        int max_count = 3;
        int current_count = 0;

        for (String tag : tags) {

            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (current_count > 0) {
                tagBuilder.append(" | ");
            }

            tagBuilder.append(tag.trim());

            current_count++;

            if (current_count >= max_count) {
                break;
            }
        }

        return tagBuilder.toString();
    }

    /**
     * An empty base gives "" and a missing code gives the base unchanged. Otherwise "code=" is
     * joined with "&" or "?", depending on whether a query already exists.
     */
    private String buildShareLink(String shareBaseUrl, String inviteCode) {
        if (shareBaseUrl == null || shareBaseUrl.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return shareBaseUrl;
        }

        String connector = shareBaseUrl.contains("?") ? "&" : "?";

        return shareBaseUrl + connector + "code=" + inviteCode;
    }

    /**
     * Ten greets stop it; below that, only 10 seconds must pass since the last greet.
     */
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetTimesToday) {
        if (greetTimesToday >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        }

        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }

        if (minutes < 24 * 60) {
            long hours = minutes / 60;
            return "Active " + hours + " h ago";
        }

        return "Offline";
    }

    /**
     * A price of 0 or less becomes 0 and a num of 0 or less becomes 1, so (50, 0) gives 50. The
     * long cast keeps the product from overflowing int.
     */
    private static long calculateGiftTotal(int price, int num) {
        if (price <= 0) {
            price = 0;
        }
        if (num <= 0) {
            num = 1;
        }
        return (long) price * num;
    }

    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] constellations = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Day of each month on which the next sign begins
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // August 23 reaches the boundary 23, so index 7 becomes 8, Virgo, while August 22 stays
        // Leo.
        if (day >= startDays[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";

        String[] zodiacArr = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        // Day of each month on which the next sign begins
        int[] dateBorder = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int zodiacIndex = month - 1;
        // January 20 reaches the boundary 20 and moves index 0 to 1, Aquarius, while January 19
        // stays Capricorn.
        if (day >= dateBorder[zodiacIndex]) {
            zodiacIndex = month;
        }
        return zodiacArr[zodiacIndex % 12];
    }

    /**
     * Level 3 and above appends the number, so 3 gives "SVIP3"; 0 or less gives "".
     */
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count > 999) {
            return "999+";
        }

        return String.valueOf(count);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Official means a "system_" prefix or the exact id "8888".
     */
    private boolean isOfficialAccount(String userId) {

        if (userId == null || userId.isEmpty()) {
            return false;
        }

        if (userId.startsWith("system_")) {
            return true;
        }

        if ("8888".equals(userId)) {
            return true;
        }

        return false;
    }

    /**
     * 0 or 1 images use one column, exactly 2 or 4 use two, and 3, 5 or more use three.
     */
    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }

        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }

        return 3;
    }

    /**
     * Blank or unparsable input falls back to level 1, not 0.
     */
    private int parseUserLevel(String levelStr) {

        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }

        // Any started minute is billed as a full minute
        int billedMinutes = (durationSeconds + 59) / 60;

        // 125 seconds gives (125 + 59) / 60 = 3 minutes, so a price of 8 charges 24.
        return (long) billedMinutes * pricePerMinute;
    }

    private int calculateDiscountPrice(int rawGold, int discount) {
        // Discount is a percentage clamped to 0..100
        int formatDiscount = Math.max(0, Math.min(100, discount));
        // Integer division truncates: 250 at 80 gives 200, and 99 at 50 gives 49.
        return rawGold * formatDiscount / 100;
    }

    /**
     * Zero or fewer months give "0"; otherwise float division with one decimal is used, so 100
     * over 3 gives "33.3".
     */
    protected String calculateMonthlyAverage(int totalIncome, int monthCount) {
        if (monthCount <= 0) {
            return "0";
        }

        return String.format(Locale.US, "%.1f", totalIncome / (float) monthCount);
    }

    /**
     * A timestamp of 0 or less counts as expired, but one equal to the current time does not yet.
     */
    private static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }
}
