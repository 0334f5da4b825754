/*
 * Stateless display helpers that turn raw profile, membership, chat and payment values into short
 * labels or yes/no checks. Each method reads only its arguments and, for the time-based ones, the
 * system clock and default locale. The class has no fields, so calls share no state and can run in
 * any order. Decimal output uses Locale.US, so it prints with a dot, while date patterns use the
 * default locale.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 展示层逻辑混合辅助类，集中放置文案格式化、权限判断与交互辅助方法。
 */
public class TracePresenter {

    /**
     * 构建分享链接。
     */
    public String buildShareLink(String targetUrl, String shareSource) {
        // A null or empty target gives an empty link, and a missing source returns the URL
        // unchanged, so no dangling "from=" is produced.
        if (targetUrl == null || targetUrl.isEmpty()) {
            return "";
        }
        if (shareSource == null || shareSource.isEmpty()) {
            return targetUrl;
        }
        // "&" is chosen when the URL already has a query, so "a/b?x=1" with source "qq" becomes
        // "a/b?x=1&from=qq" and "a/b" becomes "a/b?from=qq"; the source is appended as given,
        // without URL encoding.
        String separator = targetUrl.contains("?") ? "&" : "?";
        return targetUrl + separator + "from=" + shareSource;
    }

    private static boolean checkSmsCode(String code) {
        // Exactly four characters are needed, each passing Character.isDigit, so "0123" passes
        // while "12a4" and "12345" fail.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static int getInfoCompleteness(String nickname, String city, String job, int photoCount) {
        int score = 0;
        // The nickname is not trimmed, unlike city and job, so a nickname of only spaces still
        // scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (job != null && !job.trim().isEmpty()) {
            score += 20;
        }
        // Each photo adds 5, counting at most 6 (30 points), so all fields plus six photos reach
        // exactly 100; nickname, city and 2 photos give 30+20+10 = 60, and the final min keeps the
        // sum at 100 or below.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String getMemberExpireText(long expireTimeMillis) {
        // Zero or a negative expiry means there is no date to show, so the text is empty.
        if (expireTimeMillis <= 0L) {
            return "";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + formatter.format(new Date(expireTimeMillis));
    }

    /**
     * 解析性别。
     */
    public String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 判断当前是否即将过期。
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        // The tip shows only when the remainder lies in (0, 3 days]; an expiry already passed
        // gives a non-positive remainder and no tip.
        long remainMillis = expireTime - System.currentTimeMillis();
        return remainMillis > 0L && remainMillis <= 3L * 24L * 60L * 60L * 1000L;
    }

    private static String calculateMonthlyAverage(int totalAmount, int months) {
        // A non-positive month count returns "0" instead of dividing; otherwise float division
        // keeps the fraction, so 100 over 3 gives "33.3".
        if (months <= 0) {
            return "0";
        }
        float avg = totalAmount / (float) months;
        return String.format(Locale.US, "%.1f", avg);
    }

    public static String formatPriceText(long priceInFen) {
        // Fen are divided by 100 and printed with two decimals, and a trailing ".00" is removed:
        // 1990 gives "19.90" and 2000 gives "20".
        String value = String.format(Locale.US, "%.2f", priceInFen / 100.0d);
        return value.endsWith(".00") ? value.substring(0, value.length() - 3) : value;
    }

    /**
     * 获取VIP套餐实际价格（基于折扣率）。
     *
     * @param originalPrice 原价（分）
     * @param discountRate  折扣率 0~100
     * @return 折后价格（分）
     */
    private int getVipPackagePrice(int originalPrice, int discountRate) {
        // The rate is clamped to 0..100 and used as the percentage of the price paid, with integer
        // division truncating: 1999 at 80 gives 159920 / 100 = 1599.
        int rate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * rate / 100;
    }

    /**
     * 获取财富值文案。
     */
    public static String formatWealthValue(long wealthValue) {
        // Values under 1000 print as they are, and negatives print as "0"; 1500 gives "1.5k" and
        // 2500000 gives "2.5m".
        if (wealthValue < 1000L) {
            return String.valueOf(Math.max(wealthValue, 0L));
        }
        if (wealthValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0d);
    }

    /**
     * 验证动态发布内容。
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        // Whitespace-only text counts as empty, so such a post is valid only with at least one
        // image; otherwise the trimmed text must be 140 characters or fewer.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 140;
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part is left out when it is not positive, and the " | " separator is added only
        // when both parts are present: (170, 60) gives "170cm | 60kg" and (0, 60) gives "60kg".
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

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year always shows the full date, so a post from Dec 31 viewed on
        // Jan 1 shows a date rather than "yesterday".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        // Within the same year, the day-of-year difference chooses the format: 0 shows the time, 1
        // shows "yesterday", and anything else, including a later day in the same year, shows
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    private String getUnreadBadgeText(int unreadCount) {
        // Zero or a negative count hides the badge, and counts above 99 are capped, so 150 shows
        // "99+".
        if (unreadCount <= 0) {
            return "";
        }
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // A tag is "#" followed by ASCII letters, digits or underscores, and only the part after
        // "#" is kept: "#trip and #sea_2!" gives ["trip", "sea_2"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * VIP等级名称映射。
     */
    private static String getVipLevelName(int vipLevel) {
        // Levels above 2 keep their number, so 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 验证四位数字验证码。
     */
    private boolean isValidVerifyCode(String code) {
        // This follows the same rule as checkSmsCode: four characters, all digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
        // Removing a like never goes below zero, so a count of 0 stays 0.
        if (isLiked) {
            return currentCount + 1;
        }
        return Math.max(0, currentCount - 1);
    }

    private static String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        // Each bucket truncates, so 90 seconds gives "1 min ago" and 150 minutes gives "2 h ago";
        // a day or more shows "MM/dd HH:mm", and a future timestamp gives a negative difference,
        // which reads "just now".
        long diff = now - timestamp;
        if (diff < 60 * 1000L) {
            return "just now";
        } else if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean canAffordGift(long userWealth, int giftPrice, int giftCount) {
        // The price is widened to long before multiplying, so a product such as 50000 × 50000 =
        // 2,500,000,000 does not wrap around in int arithmetic.
        return userWealth >= (long) giftPrice * giftCount;
    }
}
