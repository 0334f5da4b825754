/*
 * Stateless helpers that turn counts, timestamps, text and prices into display strings or yes/no
 * checks for messaging, profile and feed screens. The class has no fields and no method calls
 * another, so each call stands alone. Methods that read System.currentTimeMillis give answers that
 * change with the moment of the call; the rest depend only on their arguments. Decimal formatting
 * uses Locale.US, so the decimal mark is a dot.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.util.Locale;

/** 通用工具 / 数据解析辅助 */
public class CoupleParser {

    public static String getUnreadBadgeText(int count) {
        // Zero and negative counts give no badge text; 100 gives "99+" and 42 gives "42".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected boolean shouldShowTimeDivider(long prevTimestamp, long currentTimestamp) {
        // A missing earlier timestamp always gets a divider. Math.abs makes the order of the two
        // times irrelevant, and a gap of exactly 180000 ms shows none.
        if (prevTimestamp <= 0) return true;
        return Math.abs(currentTimestamp - prevTimestamp) > 3 * 60 * 1000L;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The comma is added only after a height, so 170 and 60 give "170cm, 60kg", 0 and 60
            // give "60kg", and both zero give "".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String buildShareLink(String baseUrl, String parentId) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (parentId == null || parentId.isEmpty()) return baseUrl;
        // A base that already has a query gets "&", so "/p?a=1" with "42" becomes
        // "/p?a=1&code=42". The id is appended as given, without encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + parentId;
    }

    public boolean isMessageRecallable(long sendTimestamp) {
        if (sendTimestamp <= 0) return false;
        // The window is two minutes inclusive. A timestamp in the future gives a negative gap and
        // so counts as recallable.
        return System.currentTimeMillis() - sendTimestamp <= 2 * 60 * 1000L;
    }

    private static boolean isGreetCooldownFinished(long lastGreetTimestamp, int greetedCount) {
        if (greetedCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTimestamp >= 30 * 1000L;
    }

    public static String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters, so "1234567" becomes "123****4567". Null
        // and shorter strings come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatVisitorCount(int visitorCount) {
        // 1k, 10k, 1w 等动态格式化
        if (visitorCount <= 0) return "";
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10000) {
            // 1500 gives "1.5k", but 9999 shows "10.0k" because %.1f rounds 9.999.
            return String.format(java.util.Locale.US, "%.1fk", visitorCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1fw", visitorCount / 10000f);
        }
    }

    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only ASCII letters, digits and underscore belong to a tag. "#love #trip_2 #" yields
        // "love" and "trip_2", and a lone "#" yields nothing.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendImageResizeParam(String imageUrl, int size) {
        if (imageUrl == null || imageUrl.isEmpty() || size <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "thumb=" + size;
    }

    private boolean shouldShowRenewTip(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L; // 剩余 1 天以内
    }

    private static int parseSafeInt(String intString) {
        if (intString == null || intString.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(intString.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean needShowMessageTime(long prevMessageTime, long currentMessageTime) {
        if (prevMessageTime <= 0) return true;
        return Math.abs(currentMessageTime - prevMessageTime) > 10 * 60 * 1000L;
    }

    protected String formatCharmValue(long charmValue) {
        if (charmValue < 1000) {
            // Negative values show as "0". 1500 gives "1.5k", 2500000 gives "2.5m", and 999999
            // rounds to "1000.0k".
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charmValue / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", yuan);
        // 1200 cents gives "12" and 1250 gives "12.50"; only a whole amount loses its decimals.
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        // One image or none uses one column, two or four images use two columns, and three, five
        // or more use three.
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static boolean hasMoreData(int pageOffset, int totalCount) {
        return totalCount > 0 && pageOffset < totalCount;
    }

    protected boolean isBalanceEnough(long balance, int price, int quantity) {
        // Casting to long before multiplying keeps a product such as 100000 times 30000 from
        // overflowing int.
        return balance >= ((long) price * quantity);
    }

}
