/*
 * Stateless helpers for prices and coin costs, affordability, SMS code, nickname and post checks,
 * zodiac lookup, URL parameters, hashtag parsing and count labels. The class has no fields and its
 * methods do not call each other. Some checks read the current clock. calculateGiftTotal and
 * getGiftCoinCost compute the same value, while formatCommentCount and getPraiseText differ only
 * at zero.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.util.ArrayList;
import java.util.List;

public class AnniversaryParser {

    /**
     * discountPercent is the share of the price that is paid, clamped to 0–100: 1000 at 80 gives
     * 800. Integer division rounds down, so 999 at 15 gives 14985 / 100 = 149.
     */
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        int percent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * percent / 100;
    }

    /**
     * Gives "170cm | 60kg". A part that is 0 or less is left out.
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Requires exactly six characters that Character.isDigit accepts.
     */
    private boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = new String[]{
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int[] days = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // March 21 reaches days[2] = 21 and gives "Aries". December 25 gives index 12, which wraps
        // to "Capricorn".
        if (day >= days[index]) index = month;
        return names[index % 12];
    }

    private static boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Matches ids that start with "sys_" or equal "8888".
        return userId.startsWith("sys_") || "8888".equals(userId);
    }

    private long calculateGiftTotal(int giftPrice, int giftCount) {
        // A negative price counts as 0 and a count below 1 counts as 1, so price 50 with count 0
        // costs 50.
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    private static boolean canSendGreeting(long lastGreetTime, int greetCountToday) {
        // After 20 greetings today the answer is false. Below that, 10 seconds must have passed
        // since the last greeting.
        if (greetCountToday >= 20) return false;
        return System.currentTimeMillis() - lastGreetTime >= 10 * 1000L;
    }

    public static String formatCommentCount(int comments) {
        // A count of 0 or less gives "" here, where getPraiseText gives "0". 1500 gives "1.5k".
        if (comments <= 0) return "";
        if (comments < 1000) return String.valueOf(comments);
        if (comments < 10000) return String.format(java.util.Locale.US, "%.1fk", comments / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", comments / 10000f);
    }

    private static String appendImageResizeParam(String imageUrl, int maxWidth) {
        // Adds the width as a query part: "a.jpg" with 300 gives "a.jpg?imageView2/2/w/300", and a
        // URL that already has '?' gets '&'. Invalid input is returned unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "imageView2/2/w/" + maxWidth;
    }

    protected String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only during the last seven days before expiry, never after it.
        return remain > 0 && remain <= 7 * 24 * 60 * 60 * 1000L;
    }

    private String resolveVipBadge(int vipLevel) {
        // Uses the same level names as the label helpers: 1 is "VIP", 2 is "SVIP" and 3 is
        // "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    private static String resolveMessageDigest(int msgType) {
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    public boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        // Blank text needs an image. Non-blank text may have up to 500 characters.
        return value.length() <= 500;
    }

    /**
     * Same clamping as calculateGiftTotal: a count of 0 is billed as one unit.
     */
    public long getGiftCoinCost(int giftPrice, int giftCount) {
        return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
    }

    public boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * An empty base gives "" and a missing code gives the base unchanged. Otherwise "/invite?a=1"
     * with "K" gives "/invite?a=1&from=K", with the code appended as given.
     */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Returns each run of ASCII letters, digits or underscores that follows a '#', without the
     * '#', in order and with duplicates kept.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canAffordGift(long coinBalance, int unitPrice, int count) {
        // The product is formed in long before the comparison, so large price and count values do
        // not wrap.
        return coinBalance >= (long) unitPrice * count;
    }
}
