/*
 * Stateless helpers for paging, gift affordability, greeting limits, tag and text digests, profile
 * text and number formatting. No fields are shared, so the calls are independent. The greeting,
 * conversation-time, VIP and last-active checks read the clock. The parse helpers here default to
 * 1 on blank or invalid text, whereas FootprintValidator's return 0.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MemoryManager {

    protected int getNextPageOffset(int offset, int limit) {
        // Negative values are clamped before adding, so offset -5 with limit 20 gives 20.
        return Math.max(offset, 0) + Math.max(limit, 0);
    }

    public static String formatCharmValue(long charm) {
        long safeValue = Math.max(charm, 0);

        if (safeValue < 1000) {
            return String.valueOf(safeValue);
        }

        if (safeValue < 1000000) {
            return String.format(Locale.US, "%.1fk", safeValue / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", safeValue / 1000000.0);
    }

    public static boolean canAffordGift(long balance, int currencyValue, int qty) {
        // Widening to long before multiplying keeps large totals exact; for example, 100000 *
        // 50000 = 5000000000, which does not fit in an int.
        return balance >= (long) currencyValue * qty;
    }

    /**
     * 打招呼限制：已达 5 次时不可发送，距离上次发送小于 1 分钟不可发送
     * 返回：允许发送返回 true，否则返回 false
     */
    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // The count limit is checked first, so from the fifth send on the result is false
        // regardless of the time elapsed.
        if (sendCount >= 5) {
            return false;
        }

        // A lastSendTime of 0 gives a huge difference, so that case always passes the time check.
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 60 * 1000;
    }

    private int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 0;
        }

        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int calculateDiscountPrice(int originPrice, int discountPercent) {
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        return originPrice * validDiscount / 100;
    }

    public String buildUserTagText(String[] tagArr) {
        if (tagArr == null || tagArr.length == 0) {
            return "";
        }

        StringBuilder tagBuilder = new StringBuilder();
        int count = 0;

        // Null and blank entries are skipped without using up a slot, and output stops after five
        // kept tags. For example, {"a", " ", null, "b"} gives "a, b".
        for (int index = 0; index < tagArr.length; index++) {
            String tag = tagArr[index];

            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    tagBuilder.append(", ");
                }

                tagBuilder.append(tag.trim());
                count++;

                if (count >= 5) {
                    break;
                }
            }
        }

        return tagBuilder.toString();
    }

    private String formatConversationTime(long timestamp) {
        // A future timestamp gives a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }

        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }

        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }

        // Times older than a day show month, day and 24-hour time in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        // Line breaks become spaces before trimming, so the preview stays on one line. The 15-char
        // cut counts the cleaned text, and the ellipsis is extra.
        String cleanText = content.replace("\n", " ").trim();

        int maxLength = 15;
        if (cleanText.length() > maxLength) {
            return cleanText.substring(0, maxLength) + "...";
        }

        return cleanText;
    }

    public String getLastMessageDigest(String content) {
        if (content == null) {
            return "";
        }

        String cleanText = content.replace("\n", " ").trim();

        // Follows the same rule as buildNotificationContent, with a 22-char limit.
        int maxLength = 22;
        if (cleanText.length() > maxLength) {
            return cleanText.substring(0, maxLength) + "...";
        }

        return cleanText;
    }

    protected String buildBodyInfo(int height, int weight) {
        StringBuilder bodyInfo = new StringBuilder();

        // Each part appears only when positive, and the separator only when both do. So 170 and 60
        // give "170cm | 60kg", while 0 and 60 give "60kg".
        if (height > 0) {
            bodyInfo.append(height).append("cm");
        }

        if (weight > 0) {
            if (bodyInfo.length() > 0) {
                bodyInfo.append(" | ");
            }
            bodyInfo.append(weight).append("kg");
        }

        return bodyInfo.toString();
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }

        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }

        // Levels above 2 carry their number, so 3 gives "SVIP3".
        return "SVIP" + vipLevel;
    }

    public String getPraiseText(int count) {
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

    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }

        String cleanName = nickname.trim();
        int nameLength = cleanName.length();

        // After trimming, the name must be 2–20 chars of ASCII letters, digits or underscores.
        // matches tests the whole string.
        return nameLength >= 2 && nameLength <= 20 && cleanName.matches("[A-Za-z0-9_]+");
    }

    private static int parseSafeInt(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Blank or invalid text defaults to 1 here.
            return 1;
        }

        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public int parseGiftCount(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean isVipExpired(long expireTime) {
        // A non-positive expiry counts as expired. A time equal to now is not yet expired.
        if (expireTime <= 0) {
            return true;
        }

        return expireTime < System.currentTimeMillis();
    }

    protected String formatPriceText(long priceCent) {
        double yuan = priceCent / 100.0;
        String s = String.format(Locale.US, "%.2f", yuan);

        if (s.endsWith(".00")) {
            return s.substring(0, s.length() - 3);
        }
        return s;
    }

    protected String formatWealthValue(long wealth) {
        // Uses the same scale as formatCharmValue, so 1234567 gives 1.2m.
        long safeWealth = Math.max(wealth, 0);

        if (safeWealth < 1000) {
            return String.valueOf(safeWealth);
        }

        if (safeWealth < 1000000) {
            return String.format(Locale.US, "%.1fk", safeWealth / 1000.0);
        }

        return String.format(Locale.US, "%.1fm", safeWealth / 1000000.0);
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diffMinute = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);

        // The Online window here is under 3 minutes, versus 10 in FootprintValidator; the other
        // bands match.
        if (diffMinute < 3) {
            return "Online";
        }
        if (diffMinute < 60) {
            return "Active " + diffMinute + " min ago";
        }
        if (diffMinute < 24 * 60) {
            return "Active " + (diffMinute / 60) + " h ago";
        }

        return "Offline";
    }
}
