/*
 * Formats counts, ages, post and chat times and expiry dates, and checks paging, gifts, posts,
 * recalls, renewals and official ids for a social app. The class keeps no state and no method
 * calls another. Results depend on the arguments plus the clock, default time zone and locale read
 * at each call. Null, blank or out-of-range input gives "", 0, false or an empty array.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TraceManager {

    public static String formatLikeCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // Uses one decimal with k or w: 1500 gives "1.5k" and 23000 gives "2.3w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Negatives clamp to 0: offset 20 with size 10 gives 30, and offset -5 with size 10 gives
        // 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    private static boolean isVipExpired(long vipEndMillis) {
        return vipEndMillis <= 0 || vipEndMillis < System.currentTimeMillis();
    }

    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth  = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes off a year until the birth month and day are reached. The result is never below 0.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0)    return "";
        // 100 or more shows "99+"; zero and below show nothing.
        if (unreadCount > 99)    return "99+";
        return String.valueOf(unreadCount);
    }

    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    public String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected long getGiftCoinCost(int giftPrice, int quantity) {
        // A negative price counts as 0 and a quantity below 1 as 1, so price 10 with quantity 0
        // costs 10.
        return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
    }

    private String getPostTimeText(long postTime) {
        Calendar now  = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        boolean sameYear = now.get(Calendar.YEAR) == post.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Only reached within one calendar year. Today shows the clock time, one day back
        // "yesterday", and anything else month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (diffDay == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public boolean canAffordGift(long coinBalance, int giftPrice, int quantity) {
        return coinBalance >= (long) giftPrice * quantity;
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after # form a tag. The # is dropped and
        // duplicates are kept in order, so "#a_1 hi #B #a_1" gives a_1, B, a_1.
        Pattern p = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean checkPostContent(String text, int imageCount) {
        String t = (text == null) ? "" : text.trim();
        // Blank text passes only with images; non-blank text passes up to 300 characters.
        if (t.isEmpty()) return imageCount > 0;
        return t.length() <= 300;
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allows recall up to 180 seconds after a positive send time.
        return System.currentTimeMillis() - sendTime <= 180_000L;
    }

    protected int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int disc = Math.max(0, Math.min(100, discountPercent));
        // The clamped percent is the share of the price kept, and integer division floors: 999 at
        // 85 gives 849, and a percent above 100 acts as 100.
        return originalPrice * disc / 100;
    }

    protected boolean shouldShowRenewTip(long vipEndMillis) {
        long remaining = vipEndMillis - System.currentTimeMillis();
        // 259,200,000 ms is 72 hours, so this is true only in the last three days before the end.
        return remaining > 0 && remaining <= 259_200_000L;
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "imageView2/2/w/" + width;
    }

    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An "official_" prefix or the exact id "10001" matches; null and empty never do.
        return userId.startsWith("official_") || "10001".equals(userId);
    }

    public String getChatTimeLabel(long msgTimeMillis) {
        long diff = System.currentTimeMillis() - msgTimeMillis;
        if (diff < 60_000L)      return "just now";
        if (diff < 3_600_000L)   return (diff / 60_000) + " min ago";
        if (diff < 86_400_000L)  return (diff / 3_600_000) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(msgTimeMillis));
    }

    private int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. "4.2" and values beyond int
            // range throw NumberFormatException and give 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatVipExpireDate(long vipEndMillis) {
        if (vipEndMillis <= 0) return "";
        // A non-positive end gives ""; otherwise "Expire: " plus year/month/day in the default
        // time zone.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipEndMillis));
    }

}
