/*
 * Helpers for membership reminders, like toggling, message-type labels, tag and digest text and
 * unread badges. It also checks verification codes, formats conversation times, keys and charm
 * values, validates posts, builds image and share URLs, and computes gift and package prices and
 * zodiac signs. The class has no fields and no method calls another. Each result depends only on
 * its arguments, plus the system clock for the reminder and time label and the default locale and
 * time zone for dates.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelReporter {

    /**
     * 判断会员到期前是否展示提醒
     */
    public static boolean needShowVipDialog(long memberExpireMillis) {
        // The window is 3 days (259 200 000 ms); an already-expired membership returns false.
        long remindBeforeMillis = 3 * 24 * 60 * 60 * 1000L;
        long diff = memberExpireMillis - System.currentTimeMillis();
        return diff > 0 && diff <= remindBeforeMillis;
    }

    /**
     * Liking adds one with no upper bound; unliking subtracts one but never goes below 0.
     */
    protected int updatePraiseCount(int currentCount, boolean isPraised) {
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    /**
     * Codes 1 to 5 map to bracketed placeholders; any other code gives "".
     */
    protected String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * 构建标签展示文本
     */
    private static String buildUserTagText(String[] userTags) {
        // Up to three non-blank trimmed tags are joined by " | ", and null or blank entries don't
        // use a slot.
        if (userTags == null || userTags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(" | ");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化消息摘要
     */
    public String getLastMessageDigest(String rawMessage) {
        if (rawMessage == null) return "";
        // Newlines become spaces so the digest is one line; beyond 31 characters the first 31 plus
        // "..." are kept.
        String clean = rawMessage.replace("\n", " ").trim();
        if (clean.length() > 31) return clean.substring(0, 31) + "...";
        return clean;
    }

    /**
     * 格式化未读角标
     */
    public String formatUnreadCount(int unreadCount) {
        // Zero or negative hides the badge; counts above 999 collapse.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * 格式化会员到期时间
     */
    public String getMemberExpireText(long memberExpireMillis) {
        // A non-positive time hides the text; otherwise the date is formatted in the default time
        // zone.
        if (memberExpireMillis <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(memberExpireMillis));
    }

    /**
     * 校验6位数字验证码
     */
    protected boolean isValidVerifyCode(String code) {
        // Needs exactly six characters, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode decimal digits.
        if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Same code mapping as getMessageTypeLabel.
     */
    public static String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String formatConversationTime(long timestamp) {
        // Relative labels up to a day, then a year-month-day date. A future timestamp reads "just
        // now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Sorting the ids makes the key order-independent: ("b", "a") gives "a_b".
     */
    public String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) return userA + "_" + userB;
        return userB + "_" + userA;
    }

    private static String formatCharmValue(long charmValue) {
        // Negatives show as "0". 1500 gives "1.5k" and 2 500 000 gives "2.5m".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm", charmValue / 1_000_000.0);
    }

    public boolean checkPostContent(String summary, int attachmentCount) {
        // Whitespace-only text needs an attachment; otherwise the trimmed text is capped at 300
        // characters.
        String text = summary == null ? "" : summary.trim();
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 300;
    }

    private String buildThumbnailUrl(String originalUrl, int widthPx) {
        // The resize path is appended as the whole query text, not as key=value: ("a.jpg", 300)
        // gives "a.jpg?imageView2/2/w/300".
        if (originalUrl == null || originalUrl.isEmpty() || widthPx <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "imageView2/2/w/" + widthPx;
    }

    private String buildShareLink(String basePath, String code) {
        // The code is appended unencoded; a missing code returns the base path alone.
        if (basePath == null || basePath.isEmpty()) return "";
        if (code == null || code.isEmpty()) return basePath;
        String separator = basePath.contains("?") ? "&" : "?";
        return basePath + separator + "code=" + code;
    }

    /**
     * Count floors at 0 and price at 1, so (2, 0) costs 2; the long cast keeps the product from
     * wrapping.
     */
    private static long getGiftCoinCost(int giftCount, int giftPriceCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safePrice = Math.max(giftPriceCoin, 1);
        return (long) safeCount * safePrice;
    }

    /**
     * discountPercent is the share of the base price paid, clamped to 0-100, and integer division
     * truncates: (200, 80) gives 160, (99, 50) gives 49.
     */
    private int getVipPackagePrice(int basePrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return basePrice * safeDiscount / 100;
    }

    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacNames = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo",
                "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] splitDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        // A day before the split keeps index month-1; otherwise month is used and % 12 wraps
        // December: (12, 25) gives index 0, Capricorn.
        int effectiveMonth = day < splitDays[idx] ? idx : month;
        return zodiacNames[effectiveMonth % 12];
    }

    /**
     * The product is computed in long, and an exact match counts as affordable: (100, 2, 50) gives
     * true.
     */
    public static boolean canAffordGift(long userCoin, int giftCount, int giftPriceCoin) {
        return userCoin >= (long) giftCount * giftPriceCoin;
    }
}
