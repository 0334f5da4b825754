/*
 * Stateless display and validation helpers that fold counts into k and w units, look up zodiac
 * signs, name VIP badges and count VIP days left, add thumbnail query parameters, check recall and
 * renewal windows against the clock, and validate moments, nicknames and phone numbers. There are
 * no fields, so each result depends only on the arguments, the system clock and, for dates, the
 * default locale and time zone.
 */
package com.abc.hnhaiba.jiai.diary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleManager {

    /**
     * Joins thumb=width with & when the URL already has a query and with ? otherwise, so "a.jpg"
     * and 200 give "a.jpg?thumb=200"; a null or empty URL, or a non-positive width, returns the
     * input as is.
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    private static boolean shouldShowRenewTip(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        // True only for an expiry still ahead and at most seven days (604,800,000 ms) away; a past
        // expiry gives a negative remain.
        return remain > 0 && remain <= 7 * 24 * 3600 * 1000L;
    }

    public boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public String formatLikeCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // Locale.US keeps a dot separator, so 1234 becomes 1.234 and prints "1.2k"; from 10000 on,
        // 15000 prints "1.5w".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // days[i] is the first day of month i+1 that already belongs to the next sign, and
        // signs[i] is the sign before that day.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // 到达当月分界日后属于下一个星座
        if (day >= days[idx]) idx = month;
        // December 25 passes 22, so idx is 12 and wraps to "Capricorn"; March 25 gives idx 3,
        // "Aries". The day itself is not range-checked.
        return signs[idx % 12];
    }

    private int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image takes 1 column, 2 or 4 take 2, and 3 or 5 and more take 3.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private String appendImageResizeParam(String url, int targetWidth) {
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + targetWidth;
    }

    private String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allowed within two minutes of sendTime; a non-positive sendTime is refused.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
    }

    public int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            // Blank, non-numeric and out-of-int-range input all fall back to 0.
            return 0;
        }
    }

    /** 检测系统会话（sys_ 前缀或 8888） */
    public boolean isSystemConversation(String userId) {
        return userId != null && !userId.isEmpty()
                && (userId.startsWith("sys_") || "8888".equals(userId));
    }

    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    protected String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /** 计算VIP剩余天数（向上取整） */
    protected int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 24 * 60 * 60 * 1000L;
        // Adding dayMs - 1 before dividing rounds up, so 1 ms left counts as 1 day and 36 hours as
        // 2.
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    protected boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // Blank text passes only when an image is attached; otherwise the trimmed text may have at
        // most 300 chars.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 300;
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Trimmed length must be 2 to 12, made only of ASCII letters, digits and underscore; inner
        // spaces fail the pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Expire: " + format.format(new java.util.Date(expireTime));
    }

    private int resolveClosenessLevel(int intimacyPoints) {
        int[] thresholds = {10, 65, 211, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Thresholds ascend, so the last one reached wins: 300 points pass 10, 65 and 211,
            // giving level 3.
            if (intimacyPoints >= thresholds[i]) level = i + 1;
        }
        return Math.min(level, 5);
    }

    protected String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // The year check comes first, so a time from New Year's Eve seen on January 1 shows the
        // full date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

}
