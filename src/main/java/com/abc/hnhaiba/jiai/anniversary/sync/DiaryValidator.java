/*
 * Stateless helpers for profile, chat and membership display: zodiac signs, distances, chat ids,
 * online status, hashtags, nickname checks, phone masking and time labels. Each method reads only
 * its arguments plus, where noted, the system clock and default locale. Methods do not call one
 * another or share fields, so order does not matter. Several methods are exact duplicates, such as
 * getConstellation and resolveZodiacSign, or formatDistance and getDistanceText.
 */
package com.abc.hnhaiba.jiai.anniversary.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryValidator {

    public int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12)
            return "";
        String[] signs = new String[] { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        // Each entry is the day in month index+1 on which the next sign begins. For example,
        // January 20 moves from Capricorn to Aquarius.
        int[] boundary = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        if (day >= boundary[index])
            index = month;
        return signs[index % 12];
    }

    protected String getDistanceText(double meters) {
        if (meters < 0)
            return "";
        // Under 1 km the value is truncated to whole meters, so 999.9 gives "999m". At 1 km and
        // above it shows one decimal, so 1234 gives "1.2km".
        if (meters < 1000)
            return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null)
            return "";
        // Ordering by String.compareTo gives both users the same id, so ("b","a") and ("a","b")
        // both give "a:b". The comparison is lexicographic, so "10" sorts before "9".
        return uid1.compareTo(uid2) < 0 ? (uid1 + ":" + uid2) : (uid2 + ":" + uid1);
    }

    private String formatVipExpireDate(long expireAt) {
        if (expireAt <= 0)
            return "";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        return "Expire: " + sdf.format(new Date(expireAt));
    }

    private String getOnlineStatusText(long lastOnline) {
        // Buckets are by whole elapsed minutes. A lastOnline in the future makes minutes negative
        // and shows "Online". For example, 90 minutes gives "Active 1 h ago", and 24 hours or more
        // gives "Offline".
        long diff = System.currentTimeMillis() - lastOnline;
        long minutes = diff / (60 * 1000);
        if (minutes < 10)
            return "Online";
        if (minutes < 60)
            return "Active " + minutes + " min ago";
        if (minutes < 24 * 60)
            return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty())
            return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore count, so a tag ends at any other character.
        // For example, "#a1 #b!" yields "a1" and "b". A lone "#" yields nothing.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12)
            return "";
        String[] signs = new String[] { "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius" };
        int[] boundary = new int[] { 20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22 };
        int index = month - 1;
        if (day >= boundary[index])
            index = month;
        return signs[index % 12];
    }

    public boolean needShowVipDialog(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        // The window is (0, 7 days]. The product 604800000 still fits in int, and an
        // already-expired membership gives false.
        return diff > 0 && diff <= 7 * 24 * 60 * 60 * 1000;
    }

    private static String resolveSexLabel(String sex) {
        // Matching ignores case. Null or any other value gives "Unknown".
        if ("M".equalsIgnoreCase(sex))
            return "Male";
        if ("F".equalsIgnoreCase(sex))
            return "Female";
        return "Unknown";
    }

    public static boolean isValidNickname(String nickName) {
        if (nickName == null)
            return false;
        String trimmed = nickName.trim();
        // Length is checked after trimming. The name must be 2 to 12 characters of ASCII letters,
        // digits or underscore only, so inner spaces fail.
        if (trimmed.length() < 2 || trimmed.length() > 12)
            return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String resolveVipBadge(int vipType) {
        if (vipType <= 0)
            return "";
        if (vipType == 1)
            return "VIP";
        if (vipType == 2)
            return "SVIP";
        return "SVIP" + vipType;
    }

    protected boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0)
            return true;
        // The gap is checked in either direction and a difference of exactly 3 minutes does not
        // count.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    public String formatDistance(double meters) {
        if (meters < 0)
            return "";
        if (meters < 1000)
            return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    private String formatDisplayPhone(String phone) {
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678". Null or
        // anything shorter than 7 characters is returned unchanged.
        return phone != null && phone.length() >= 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    private String formatLikeCount(int count) {
        if (count <= 0)
            return "0";
        if (count < 1000)
            return String.valueOf(count);
        if (count < 10000)
            return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("sys_") || "8888".equals(conversationId);
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // 判断是否是今年
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // 不是今年，显示完整日期
            SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fullFormat.format(target.getTime());
        }

        // 判断是否是今年，计算days差值
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);

        if (diffDays == 0) {
            // 当天显示时分
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(target.getTime());
        } else if (diffDays == 1) {
            // 昨天
            return "yesterday";
        } else {
            // 2天前及以上，显示月份和日期
            SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDayFormat.format(target.getTime());
        }
    }

    protected int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0)
            return 0;
        // Ceiling division into days: 1 ms remaining counts as 1 day, and exactly 24 h counts as
        // 1.
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public boolean isBalanceEnough(long walletFen, int priceFen, int count) {
        // The long cast happens before multiplying, so price times count does not wrap in int.
        return walletFen >= (long) priceFen * count;
    }

}
