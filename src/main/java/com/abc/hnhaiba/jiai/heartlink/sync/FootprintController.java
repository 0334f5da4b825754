/*
 * Stateless helpers for message previews, greeting limits, number formatting, prices, profile
 * scoring, post dates, nickname checks, zodiac signs, phone masking and paging offsets. Each
 * method depends only on its arguments, plus the clock or Calendar where time is involved, and
 * none calls another.
 */
package com.abc.hnhaiba.jiai.heartlink.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    public String getLastMessageDigest(String content) {
        if (content == null) return "";

        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // Only text longer than 30 characters is cut and given "...".
        String replaced = content.replace("\n", " ").trim();
        return replaced.length() > 30 ? replaced.substring(0, 30) + "..." : replaced;
    }

    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        if (greetCount >= 10) return false; // 上限10次
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 gives a huge gap, so only the count limit can block the first
        // greeting.
        return (now - lastGreetTime) >= 30 * 1000; // 间隔30秒
    }

    protected String formatWealthValue(long value) {
        // Negative values clamp to "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0L));
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A maxLength of zero or less returns the name unchanged.
        return maxLength > 0 && nickname.length() > maxLength
                ? nickname.substring(0, maxLength) + "..."
                : nickname;
    }

    public static String formatFansCount(int count) {
        // Unlike some sibling formatters, zero and negatives show "0" here rather than an empty
        // string.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 套餐实际支付金额（basePrice * discountPercent / 100）
     */
    public static int getVipPackagePrice(int basePrice, int discountPercent) {
        // The discount is clamped to 0..100, and integer division drops the remainder: base 99 at
        // 85 gives 8415/100 = 84.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * discount / 100;
    }

    protected int calculateGridColumns(int itemCount) {
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    public static boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 5 * 60 * 1000L;
    }

    private static long calculateGiftTotal(int quantity, int giftWorth) {
        // A negative quantity counts as 0 and a worth below 1 counts as 1. The long cast happens
        // before multiplying, so large products do not wrap in int.
        return (long) Math.max(quantity, 0) * Math.max(giftWorth, 1);
    }

    protected int calculateProfileCompletion(String nickname, String intro, String hobby, int photoCount) {
        int score = 0;
        // The nickname counts even when it is all spaces, since only intro and hobby are trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        if (hobby != null && !hobby.trim().isEmpty()) score += 20;
        return Math.min(score + Math.min(photoCount, 6) * 5, 100);
    }

    private String getPraiseText(int count) {
        // Zero or negative counts show an empty string here.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar postDate = Calendar.getInstance();
        postDate.setTimeInMillis(postTime);

        // Different calendar years always show the full date, so a post from 31 December viewed on
        // 1 January is dated, not called "yesterday".
        if (today.get(Calendar.YEAR) != postDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postDate.getTime());
        }
        // Within a year, 0 shows the time and 1 shows "yesterday". Anything else, including a
        // negative value for a future post, falls through to "MM-dd".
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - postDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postDate.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postDate.getTime());
    }

    protected boolean isVipExpired(long expireTimeMillis) {
        // An unset expiry (0 or less) counts as expired.
        return expireTimeMillis <= 0 || expireTimeMillis < System.currentTimeMillis();
    }

    private static int parseUserLevel(String levelText) {
        // Null, blank or non-numeric text defaults to level 1.
        if (levelText == null || levelText.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatDisplayPhone(String phone) {
        // Shows the first 3 and last 4 characters: "1234567890" becomes "123****7890". Shorter
        // text or null is returned as is.
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    public static int computeLikeCountAfterToggle(int current, boolean liked) {
        if (liked) {
            return current + 1;
        }
        // Unliking never goes below zero. Liking has no upper bound.
        return Math.max(0, current - 1);
    }

    /**
     * 昵称合法性验证（1~16 位字母、数字或下划线）
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // Leading and trailing spaces are dropped before the length and pattern checks, so " abc_1
        // " passes, while inner spaces or non-ASCII letters fail.
        String trimNickname = nickname.trim();
        int length = trimNickname.length();
        if (length < 1 || length > 16) return false;
        return trimNickname.matches("[A-Za-z0-9_]+");
    }

    // boundary 为每月进入下一星座的日期
    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign is used, and month % 12 wraps December into
        // index 0: 21 March gives Aries, 20 March gives Pisces, and 22 December gives Capricorn.
        // The day itself is not range-checked.
        return signs[day >= boundary[index] ? (month % 12) : index];
    }

    public String maskPhoneNumber(String phone) {
        // Same masking as formatDisplayPhone.
        return phone != null && phone.length() >= 7
                ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4)
                : phone;
    }

    public static int calculateNextOffset(int currentOffset, int limit) {
        // Negative offsets or limits are treated as 0, so (-5, 20) gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
}
