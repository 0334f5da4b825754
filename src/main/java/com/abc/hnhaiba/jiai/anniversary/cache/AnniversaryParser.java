/*
 * Turns raw values into display text and small checks: clock-style durations, one-decimal "k"/"w"
 * counts, masked phone numbers, URLs with an added query parameter, hashtag lists, truncated text,
 * grid columns, prices and balance checks. No method reads a field or calls another, so each call
 * stands alone and calls can come in any order. Out-of-range inputs are mostly clamped rather than
 * rejected.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryParser {

    protected String formatVoiceDuration(int durationSeconds) {
        // Negative seconds clamp to zero. 3725 s gives "1:02:05", while 65 s gives "01:05",
        // because the hours part appears only when it is nonzero.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static long getGiftCoinCost(int giftPrice, int giftCount) {
        // The long cast keeps price × count from overflowing int. A negative price costs 0, and a
        // count below 1 is billed as 1.
        return Math.max(giftPrice, 0) * (long) Math.max(giftCount, 1);
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings under 7 chars come back unchanged, while "12345678901" becomes
        // "123****8901".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // "base" gives "base?inviteCode=X", and "base?a=1" gives "base?a=1&inviteCode=X".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    private static String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }
        if (weight > 0) {
            // (170, 60) gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" | ");
            }
            bodyInfo.append(weight).append("kg");
        }
        return bodyInfo.toString();
    }

    private String formatVisitorCount(int count) {
        int safeCount = Math.max(count, 0);
        if (safeCount < 1000) {
            return String.valueOf(safeCount);
        }
        if (safeCount < 10000) {
            // Rounding is to one decimal, so 1250 gives "1.3k" and 9999 gives "10.0k".
            return String.format(Locale.US, "%.1fk", safeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", safeCount / 10000f);
    }

    public static boolean isOfficialAccount(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    private boolean checkPostContent(String content, int imageCount) {
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) {
            // Text is judged after trimming. Blank text passes only with images, and other text
            // must be at most 500 chars whatever the image count.
            return imageCount > 0;
        }
        return normalized.length() <= 500;
    }

    public static int calculateExpPercent(long currentExp, long currentLevelExp, long nextLevelExp) {
        // An empty or reversed level range returns 100, so the division never gets a zero divisor.
        // Exp 150 in a 100–300 level gives 50 × 100 / 200 = 25, and exp below the floor clamps to
        // 0.
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long progress = (currentExp - currentLevelExp) * 100L
                / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Caps at "999+", while formatUnreadCount caps at "99+".
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    private String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        StringBuilder url = new StringBuilder(imageUrl);
        url.append(imageUrl.contains("?") ? "&" : "?");
        url.append("x-oss-process=image/resize,w_").append(width);
        return url.toString();
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Int arithmetic with truncating division: 999 at 15% gives 14985 / 100 = 149.
        return originalPrice * safeDiscount / 100;
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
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

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        // Tags are runs of ASCII letters, digits and underscores after '#'. They come back without
        // the '#', in order and with duplicates kept, so "#a #b_1 x#a-c" gives a, b_1, a.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLength means no limit. A cut result is maxLength chars plus "...".
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" becomes a space, and the 16-char limit applies after trimming.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 16) {
            return preview.substring(0, 16) + "...";
        }
        return preview;
    }

    public static int calculateGridColumns(int imageCount) {
        // One image or fewer takes one column, exactly two or four take two, and any other count
        // takes three, the same as getImageGridSpan.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    protected boolean isBalanceEnough(long coinBalance, int unitCost, int quantity) {
        // Both factors widen to long before multiplying, so the product cannot overflow.
        return coinBalance >= (long) unitCost * (long) quantity;
    }
}
