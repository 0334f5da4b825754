/*
 * Formatting and rule helpers for conversations, profiles, VIP and payments: relative times,
 * zodiac names, call and package prices, wealth and distance text, and recall and renew windows.
 * The methods are independent, hold no shared state and can be called in any order. Several
 * windows here (online under 3 minutes, recall up to 3 minutes, renew tip within 1 day) differ
 * from the similarly named helpers in the other classes.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceController {
    /**
     * Joins up to four trimmed, non-blank tags with ", ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }
        return builder.toString();
    }

    /**
     * Uses the same steps as the chat time labels, but the date fallback uses a dash format.
     */
    private static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official if it starts with "system_" or equals "10000" exactly.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    public String getGenderText(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * days[i] is the first day of the next sign within month i+1, so reaching it moves to the
     * following sign. For March 25, idx 2 has cutoff 21, so idx becomes 3, giving Aries. For
     * December 25, idx becomes 12 and the modulo wraps it to Capricorn. The day itself is not
     * range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {
                "Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini",
                "Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"
        };
        int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
        int idx = month - 1;
        if (day >= days[idx]) idx = month;
        return names[idx % 12];
    }

    private static long calculateCallCost(int callDuration, int pricePerMinute) {
        if (callDuration <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole minutes: 61 s bills 2 minutes, and 60 s bills 1.
        int billMinutes = (callDuration + 59) / 60;
        return billMinutes * (long) pricePerMinute;
    }

    /**
     * Negative values print "0". 1500 gives "1.5k" and 2,500,000 gives "2.5m". Rounding can show
     * 999,999 as "1000.0k".
     */
    private String formatWealthValue(long value) {
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1_000_000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    /**
     * A non-positive expiry gives an empty string instead of a date.
     */
    private static String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat(
                "yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    public String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60_000;
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    public static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * Adds the size as a "thumb" parameter, unlike the imageView2 path used elsewhere.
     */
    private String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        // The discount is a percentage clamped to 0 to 100, and integer division truncates: 1999
        // at 85 gives 169915 / 100 = 1699.
        return originalPrice * Math.max(0, Math.min(100, discount)) / 100;
    }

    protected boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        // Blank text is accepted only with at least one image. Non-blank text may be up to 140
        // trimmed characters.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 140;
    }

    public static String formatCentToYuan(long priceCent) {
        String price = String.format(Locale.US, "%.2f", priceCent / 100.0);
        if (price.endsWith(".00")) return price.substring(0, price.length() - 3);
        return price;
    }

    private static int getIntimacyLevel(int intimacy) {
        // These thresholds differ from PromiseValidator's in the second step (83), so 60 gives
        // level 1 here.
        int[] levelLimit = {10, 83, 265, 520, 1314};
        int level = 0;
        for (int limit : levelLimit) {
            if (intimacy >= limit) level++;
            else break;
        }
        return level;
    }

    private static String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        // The int cast truncates metres, so 850.7 gives "850m". From 1000 up, it shows one
        // decimal, so 1234 gives "1.2km".
        if (distanceMeter < 1000) return (int) distanceMeter + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000.0);
    }

    public int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean isBalanceEnough(long balance, int price, int count) {
        // The long cast before multiplying keeps price times count from overflowing int.
        long needCoin = (long) price * count;
        return balance >= needCoin;
    }
}
