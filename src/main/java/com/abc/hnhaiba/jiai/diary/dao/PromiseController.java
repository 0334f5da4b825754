/*
 * Formats counts, prices, links, VIP state, levels and post times for display, and applies simple
 * rules to them. There are no fields, so each method stands alone and depends only on its
 * arguments and, where time matters, the current clock. Large counts are shortened with k, w or m
 * suffixes using Locale.US formatting. Several methods return "" or leave the input unchanged for
 * empty or non-positive input instead of failing.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PromiseController {
    /**
     * An empty URL gives "", and a missing code returns the URL unchanged. Otherwise the code is
     * appended as given under "from", so ("a?x=1", "7") gives "a?x=1&from=7".
     */
    private String appendInviteCode(String inviteUrl, String inviteCode) {
        if (inviteUrl == null || inviteUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return inviteUrl;
        }
        String connector = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + connector + "from=" + inviteCode;
    }

    /**
     * January 10 keeps index 0, "Capricorn", because 10 is below the cutoff of 20.
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the cutoff moves to the next entry; only December wraps through % 12.
        if (day >= cutoffs[index]) index = month;
        return signs[index % 12];
    }

    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        // 跨年显示完整日期
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // The subtraction is valid only because the year check above guarantees the same year.
        // Negative values from future times show as MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) -
                post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            // 今天：显示小时和分钟，如 14:30
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    /**
     * Non-positive counts give "". 1500 gives "1.5k" and 25000 gives "2.5w", both with one
     * decimal.
     */
    public String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Negative values show as "0". 2500 gives "2.5k" and 3,200,000 gives "3.2m".
     */
    private String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000d);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000d);
    }

    /**
     * Uses the same scale as formatFansCount: "" for non-positive counts, plain below 1000, then k
     * and w.
     */
    protected String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * At most 5 greetings a day, each at least 30 seconds after the previous one.
     */
    private boolean canSendGreeting(long lastGreetTime, int dayCount) {
        if (dayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    public String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * A maxLen of 0 or less turns truncation off. ("abcdef", 3) gives "abc...", so the result is
     * up to three characters longer than maxLen.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Returns progress within the current level, clamped to 0–100. exp 150 between 100 and 300
     * gives 50 * 100 / 200 = 25; an empty or inverted range gives 100.
     */
    private int calculateExpPercent(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) return 100;
        long progress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        return (int) Math.max(0, Math.min(100, progress * 100 / total));
    }

    /**
     * Height 170 and weight 60 give "170cm | 60kg". The separator appears only when a height was
     * written, and both non-positive give "".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * A non-positive expiry counts as expired, as does any expiry already in the past.
     */
    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Returns the URL as given when it is null or empty or the width is non-positive. Otherwise
     * the resize path is appended after "?" or "&".
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "imageView2/2/w/" + width;
    }

    /**
     * True only while the expiry lies in the coming 24 hours; an expiry already past gives false.
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        return remain > 0 && remain <= 24 * 60 * 60 * 1000;
    }

    /**
     * Level is the number of thresholds reached, from 0 to 5. A value of 217 reaches 10, 53 and
     * 217, so it gives 3.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 53, 217, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy < threshold) {
                break;
            }
            level++;
        }
        return level;
    }

    /**
     * matches needs the whole string: 11 digits, starting with 1, then a digit from 3 to 9.
     */
    private static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * The discount is clamped to 0–100 and multiplied before dividing. 1999 at 85 gives 169915 /
     * 100 = 1699.
     */
    protected int getVipPackagePrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Any started day counts as a whole day: 1 ms left gives 1, and 25 hours gives 2.
     */
    public int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        return (int) ((remain + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Allowed up to and including 5 minutes after sending. A non-positive send time is refused.
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }
}
