package com.abc.hnhaiba.jiai.trace.view;

import java.util.Locale;

/**
 * Helper collection.
 */
public class MemoryController {
    private static boolean checkMobileNumber(String phone) {
        // The whole string must be 11 digits, starting with 1 and then 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    // Map vipLevel int to human label.
    private static String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        // Levels above 2 carry their number: 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    // Gender char/string to display text.
    private String resolveSexLabel(String sexStr) {
        if ("M".equalsIgnoreCase(sexStr)) return "Male";
        if ("F".equalsIgnoreCase(sexStr)) return "Female";
        return "Unknown";
    }

    // Message recall only allowed within 2 minutes of sending.
    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // 120000 ms is 2 minutes, and the bound is inclusive.
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    // compute VIP package price with discount percentage
    private static int getVipPackagePrice(int originalPrice, int discountPercent) {
        // discountPercent is the share of the original price that is paid, clamped to 0..100.
        // Integer division rounds down: 199 at 85 gives 169.
        int discount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * discount / 100;
    }

    // join up to 4 visible profile tags
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int shown = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The post-increment adds " / " before every kept tag except the first. Blank tags are
            // skipped and not counted.
            if (shown++ > 0) builder.append(" / ");
            builder.append(tag.trim());
            // The loop stops after 4 non-blank tags.
            if (shown >= 4) break;
        }
        return builder.toString();
    }

    private int getNextPageOffset(int offset, int pageSize) {
        // Negative inputs count as 0.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // format distance value with m/km suffix
    private static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    // Resolve zodiac label from month+day.
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Each cutoff is the first day in that month of the next sign. On or after it, the index
        // moves one sign on.
        int[] cutoffs = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= cutoffs[idx]) idx = month;
        // The modulo wraps December: December 22 gives index 12, which is Capricorn. The day
        // itself is not range-checked.
        return signs[idx % 12];
    }

    // format a comment count for compact display
    private String formatCommentCount(int count) {
        // Non-positive counts give an empty string, which hides the label.
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // system/official account check (senderId prefix system_ or id 8888)
    public boolean isOfficialAccount(String senderId) {
        if (senderId == null || senderId.isEmpty()) return false;
        // Either the "system_" prefix or the exact id "8888" qualifies.
        return senderId.startsWith("system_") || "8888".equals(senderId);
    }

    // Moment content/image gating.
    private static boolean checkPostContent(String content, int imageCount) {
        String text = (content == null) ? "" : content.trim();
        // A text-free post needs at least one image. A text post is limited to 200 trimmed
        // characters whatever the image count.
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 200;
    }

    // Message recall only allowed within 2 minutes.
    public boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 120000;
    }

    // digest of last message body for list preview
    public String getLastMessageDigest(String message) {
        if (message == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Longer text is
        // cut to 16 characters plus "...".
        String digest = message.replace("\n", " ").trim();
        if (digest.length() > 16) return digest.substring(0, 16) + "...";
        return digest;
    }

    // gift count string defaults to 1 on invalid input
    private int parseGiftCount(String input) {
        if (input == null || input.trim().isEmpty()) return 1;
        try {
            // Any parsed value, including 0 or a negative number, is returned as is. Only blank or
            // non-numeric input falls back to 1.
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // Centralize cent→yuan display.
    protected String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Only an exact ".00" is dropped: 1200 gives "12", 1250 gives "12.50", 1234 gives "12.34".
        if (text.endsWith(".00")) text = text.substring(0, text.length() - 3);
        return text;
    }

    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin scripts, not only 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    // Public price text helper (yuan with 2 decimals, drop trailing .00).
    public String formatPriceText(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        if (text.endsWith(".00")) text = text.substring(0, text.length() - 3);
        return text;
    }

    // gift send affordability check (balance >= price * count)
    private static boolean canAffordGift(long balanceCent, int priceCent, int count) {
        // The long multiply keeps price times count from overflowing int.
        return balanceCent >= (long) priceCent * count;
    }

    // image grid span count by image count
    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
