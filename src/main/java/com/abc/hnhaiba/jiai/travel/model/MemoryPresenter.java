/*
 * Prepares values for list and profile screens: paging offsets, star signs, badge counts, VIP days
 * and prompts, distances, tag text, time labels, averages, image links, completeness scores, call
 * cost, praise text and balance checks. The methods are independent and the class has no fields.
 * Time-based methods use the current clock, default time zone and default locale.
 */
package com.abc.hnhaiba.jiai.travel.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryPresenter {
    /**
     * Negative inputs count as 0 before adding, so the offset never moves backwards.
     */
    public int getNextPageOffset(int currentOffset, int listSize) {
        return Math.max(currentOffset, 0) + Math.max(listSize, 0);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] splitDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] name = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int index = month - 1;
        if (day >= splitDay[index]) index += 1;
        return name[index % 12];
    }

    /**
     * Caps at "999+", unlike the 99 cap in buildBadgeLabel.
     */
    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * Rounds up to whole days: 1 ms left gives 1, exactly 24 hours gives 1, and 24 hours plus 1 ms
     * gives 2.
     */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * True only when expiry is in the future and at most seven days away.
     */
    public static boolean needShowVipDialog(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        long sevenDay = 7 * 24 * 60 * 60 * 1000L;
        return diff > 0 && diff <= sevenDay;
    }

    protected String getDistanceText(double meter) {
        if (meter < 0) return "";
        if (meter < 1000) return ((int) meter) + "m";
        return String.format(Locale.US, "%.1fkm", meter / 1000D);
    }

    private boolean isSystemConversation(String id) {
        if (id == null || id.isEmpty()) return false;
        return id.startsWith("system_") || "10000".equals(id);
    }

    /**
     * Joins up to 5 non-blank trimmed tags with ", ".
     */
    public String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int limit = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (limit > 0) sb.append(", ");
            sb.append(tag.trim());
            limit++;
            if (limit >= 5) break;
        }
        return sb.toString();
    }

    protected String getVipLevelName(int comId) {
        if (comId <= 0) return "";
        if (comId == 1) return "VIP";
        if (comId == 2) return "SVIP";
        return "SVIP" + comId;
    }

    /**
     * A time label shows for the first message (preTime not positive) or when the gap exceeds
     * three minutes in either direction.
     */
    public static boolean needShowMessageTime(long preTime, long nowTime) {
        if (preTime <= 0) return true;
        long gap = 3 * 60 * 1000L;
        return Math.abs(nowTime - preTime) > gap;
    }

    public String getAveragePerMonth(int task, int monthCount) {
        if (monthCount <= 0) return "0";
        float avg = task / (float) monthCount;
        return String.format(Locale.US, "%.1f", avg);
    }

    protected String appendImageResizeParam(String origin, int width) {
        if (origin == null || origin.isEmpty() || width <= 0) return origin;
        String split = origin.contains("?") ? "&" : "?";
        return origin + split + "x-oss-process=image/resize,w_" + width;
    }

    protected int getInfoCompleteness(String avatar, String name, String city, int tagCount) {
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 30;
        if (name != null && !name.trim().isEmpty()) score += 20;
        if (city != null && !city.trim().isEmpty()) score += 20;
        // The avatar at 30, two fields at 20 plus up to 6 tags at 5 gives at most 100.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * Each started minute is billed in full: 60 seconds costs one minute, 61 costs two. The long
     * cast happens after the int multiplication.
     */
    public long calculateCallCost(int durationSec, int pricePerMinute) {
        if (durationSec <= 0 || pricePerMinute <= 0) return 0;
        return (long) ((durationSec + 59) / 60) * pricePerMinute;
    }

    protected int calculateProfileCompletion(String photo, String name, String sign, int tagCount) {
        int score = 0;
        if (photo != null && !photo.isEmpty()) score += 30;
        if (name != null && !name.trim().isEmpty()) score += 20;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * A different calendar year always prints the full date. So a post from December 31 viewed on
     * January 1 shows a date, not "yesterday". Within a year, today shows the time, the day before
     * shows "yesterday" and anything else, including future days, shows "MM-dd".
     */
    private String formatMomentPublishTime(long sendTime) {
        Calendar now = Calendar.getInstance();
        Calendar send = Calendar.getInstance();
        send.setTimeInMillis(sendTime);
        if (now.get(Calendar.YEAR) != send.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(send.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - send.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(send.getTime());
        if (dayOffset == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(send.getTime());
    }

    /**
     * Unlike formatLikeCount, zero or negative shows "0" instead of an empty string.
     */
    public String getPraiseText(int praise) {
        if (praise <= 0) return "0";
        if (praise < 1000) return String.valueOf(praise);
        if (praise < 10000) return String.format(Locale.US, "%.1fk", praise / 1000F);
        return String.format(Locale.US, "%.1fw", praise / 10000F);
    }

    /**
     * The price is widened to long before multiplying. For example, 100000 times 50000 is
     * 5000000000, which an int product could not hold.
     */
    protected boolean canAffordGift(long balance, int price, int count) {
        return balance >= (long) price * count;
    }
}
