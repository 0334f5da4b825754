/*
 * Stateless helpers that turn counts, prices, timestamps and profile fields into display text,
 * clamped numbers and yes/no checks. The class declares no fields, so the methods do not depend on
 * one another and can be called in any order. Several methods clamp negative or out-of-range input
 * to zero or a floor instead of throwing. The time-based methods compare against the current clock
 * on every call, so their answers change as time passes.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {
protected int updatePraiseCount(int current, boolean isLiked) {
        // Liking adds one; unliking subtracts one but stops at zero, so unliking at 0 stays 0.
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }
private String buildShareLink(String link, String userId) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (userId == null || userId.isEmpty()) {
            return link;
        }
        // The from parameter joins with & when the link already has a query string, so "a?x=1"
        // with user "u" becomes "a?x=1&from=u"; with no user the link comes back unchanged.
        return link + (link.contains("?") ? "&" : "?") + "from=" + userId;
    }
private long getGiftCoinCost(int quantity, int giftPrice) {
        // A negative quantity counts as 0 and the price is floored at 1; widening to long before
        // multiplying keeps large products from overflowing int.
        int safeQuantity = Math.max(quantity, 0);
        int safePrice = Math.max(giftPrice, 1);
        return (long)safeQuantity * safePrice;
    }
    public int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // Rounds up to whole days: 1 ms left gives (1 + 86399999) / 86400000 = 1, and one day plus
        // 1 ms gives 2.
        return (int)((remainMillis + 86400000L - 1L) / 86400000L);
    }

private String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // Zero or negative shows nothing, and 1000 or more shows "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }
private static boolean canSendGreeting(long lastGreetTime, int dailyCount) {
        // The daily cap of 10 is checked first; after that, at least 10 seconds must have passed
        // since the last greeting.
        if (dailyCount >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 10000L;
    }

private String[] parseHashTags(String tags) {
        if (tags == null || tags.isEmpty()) {
            return new String[0];
        }
        List<String> result = new ArrayList<>();
        // Only letters, digits and underscore belong to a tag, so "#a-b #c_1" yields "a" and
        // "c_1", without the # sign.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(tags);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }
protected long calculateCallCost(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // every started minute is billed in full
        return (long)((seconds + 60 - 1) / 60) * pricePerMinute;
    }
public int getInfoCompleteness(String nickname, String bio, String city, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        // Photos count up to 6 at 5 points each, so the parts add to at most 30 + 20 + 20 + 30 =
        // 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }
private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the text is trimmed and cut at 28 characters, so a
        // multi-line message previews on one line.
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 28 ? normalized.substring(0, 28) + "..." : normalized;
    }
private static boolean shouldShowRenewTip(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // True only while VIP is still active and ends within the next 7 days; an expiry already
        // passed gives false.
        return remainMillis > 0 && remainMillis <= 7L * 24L * 60L * 60L * 1000L;
    }
private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first 3 and last 4 characters, so "13812345678" becomes "138****5678"; null or
        // anything shorter than 7 characters comes back as given.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
public static int getVipPackagePrice(int originPrice, int discountPercent) {
        // The discount is clamped to 0..100 and multiplied before dividing, so a price of 199 at
        // 85 gives 16915 / 100 = 169 after truncation.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }
public String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when a height was written, so 170 and 60 give "170cm,
            // 60kg", while 0 and 60 give "60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
protected String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 carry their number, so level 3 shows "SVIP3".
        return "SVIP" + vipLevel;
    }
private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            // One decimal in US format, so 1500 shows "1.5k" and 9999 rounds to "10.0k"; from
            // 10000 on the unit is w, so 12345 gives "1.2w".
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }
private String getPraiseText(int count) {
        if (count <= 0) {
            // Zero or negative shows "0" here, not the empty text the like count uses.
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
public int calculateDiscountPrice(int originPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safeDiscount / 100;
    }
public String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }
protected int getNextPageOffset(int currentOffset, int limit) {
        // A negative offset or limit is treated as 0, so offset 20 with limit 10 gives 30.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }
}
