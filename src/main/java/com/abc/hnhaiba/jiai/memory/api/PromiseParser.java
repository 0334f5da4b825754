/*
 * Stateless parsing and formatting helpers: gift totals, hashtag extraction, zodiac lookup, paging
 * offsets, count, price and body text, VIP expiry and remaining days, SMS code and nickname
 * checks, and URL parameters. No fields are shared and no method calls another. The two VIP
 * methods read the system clock.
 */
package com.abc.hnhaiba.jiai.memory.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提供基础解析与格式化工具（通用逻辑）
 */
public class PromiseParser {

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1; the product is computed in
        // long.
        return (long) Math.max(giftPrice, 0) * (long) Math.max(giftCount, 1);
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags= new ArrayList<>();
        // Only ASCII letters, digits and underscore form a tag, so "#hi #你好 #a" gives hi and a.
        Matcher matcher= Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while(matcher.find()){
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String getConstellation(int month, int day) {
        // Days on or after the month's cutoff map to signs[month], earlier days to signs[month-1].
        // The % 12 wraps December's index 12 to 0. Day is not range-checked.
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Example: month 3 day 10 keeps index 2 (Pisces) because the cutoff is 21, and day 25
        // moves to index 3 (Aries).
        if (day >= cutoffs[index]) {
            index = month;
        }
        return signs[index % 12];
    }

    public static int calculateNextOffset(int currentOffset, int pageSize) {
        // Negatives are treated as 0 before the two values are added, so (-5, 20) gives 20.
        int safeOffset = Math.max(currentOffset, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int parseGiftCount(String input) {
        // Input is trimmed first. Blank or non-numeric text gives 1, while "0" or "-3" parse as
        // they are.
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatPriceText(long coin) {

        //  当 coin 传入 1500 时，结果是 15
        String raw = String.format(Locale.US, "%.2f", coin / 100.0d);
        // Only an exact ".00" suffix is removed, so 1550 gives "15.50" and 5 gives "0.05".
        return raw.endsWith(".00") ? raw.substring(0, raw.length() - 3) : raw;
    }

    private String formatLikeCount(int likeCount) {
        // Nonpositive counts give "". Counts below 1000 are plain, below 10000 are thousands with
        // k, and the rest are ten-thousands with w, all to one decimal. For example, 1234 gives
        // "1.2k", 25000 gives "2.5w", and 9999 rounds to "10.0k".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected boolean isVipExpired(long vipExpireTime) {
        // A nonpositive expiry counts as expired, while an expiry equal to now does not.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private static boolean checkSmsCode(String smsCode) {
        // Requires exactly four characters that all pass Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public int parseSafeInt(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try { return Integer.parseInt(input.trim()); }
        catch (NumberFormatException e) { return 1; }
    }

    private String formatHeightWeight(int height, int weight) {
        StringBuilder text = new StringBuilder();
        // The " / " separator is added only when both height and weight are positive.
        if (height > 0) {
            text.append(height).append("cm");
        }
        if (weight > 0) {
            if (text.length() > 0) {
                text.append(" / ");
            }
            text.append(weight).append("kg");
        }
        return text.toString();
    }

    private String calculateMonthlyAverage(int messageCount, int activeDays) {
        if (activeDays <= 0) return "0";
        // Float division with one decimal: 10 over 120 gives "2.5".
        float average = messageCount * 30f / activeDays;
        return String.format(Locale.US, "%.1f", average);
    }

    public String formatCommentCount(int count) {
        // Uses the same scale as like counts: 15000 gives "1.5w", and nonpositive counts give "".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Allows 2 to 20 characters after trimming, limited to ASCII letters, digits and
        // underscore.
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    protected int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Rounds the remaining time up to whole days: 1 ms gives 1 and 86,400,001 ms gives 2. The
        // int day constant is widened when it is added to the long remainder.
        return (int) ((remainMillis + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Null, empty or nonpositive-width input comes back unchanged. Otherwise thumb= is
        // appended after ? or &.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + targetWidth;
    }

    public boolean isSystemConversation(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Null or empty gives false. Otherwise the id matches on the sys_ prefix or the exact
        // value 8888.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    public static String ellipsizeNickname(String nickname, int maxChars) {
        if (nickname == null) return "";
        // A nonpositive limit disables cutting. Otherwise the first maxChars UTF-16 chars are kept
        // and "..." is added, so the result is maxChars + 3 long.
        if (maxChars <= 0 || nickname.length() <= maxChars) {
            return nickname;
        }
        return nickname.substring(0, maxChars) + "...";
    }

    protected boolean canLoadMore(int currentPage, int totalPage) {
        // Nonpositive totals give false. Otherwise it is true only when currentPage < totalPage.
        if (totalPage <= 0) return false;
        return currentPage < totalPage;
    }

}
