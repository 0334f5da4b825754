/*
 * Stateless helpers for prices, VIP badges, phone masking, nicknames, tags, share links and chat
 * timing. Prices are handled as integer cents and shown in whole units without a trailing ".00".
 * Parsing falls back to 0 on blank or bad text instead of throwing. The class holds no fields.
 * Methods that read the clock compare against the moment of each call.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.util.Locale;

public class MemoryValidator {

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
        return "SVIP" + vipLevel;
    }

    public static boolean isSystemConversation(String conversationId) {
        // Null or empty ids are never system conversations.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // 通过前缀或特定ID判断是否公众号会话
        return conversationId.startsWith("official_") || "10000".equals(conversationId);
    }

    protected int calculateDiscountPrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and the result is truncated: 1999 at 80
        // gives 159920 / 100 = 1599, and 150 is treated as 100.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    private static String formatDisplayPhone(String phone) {
        // Keeps the first three and last four characters. Strings under 7 characters and null come
        // back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    // VIP天数
    public static int calculateVipLeftDays(long endTime) {
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole days, and expired or current end times give 0.
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Five-minute online window, then minutes, hours and "Offline" after a day.
        long minutes = diff / (60 * 1000);
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    public int parseGiftCount(String countText) {
        // Blank text, non-numeric text and numbers outside the int range all give 0. Surrounding
        // spaces are trimmed, and a negative such as "-3" still parses as -3.
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getLastMessageDigest(String message) {
        if (message == null) {
            return "";
        }
        // Only "\n" is turned into a space before trimming. Text longer than 17 characters is cut
        // to 17 plus "...", so the digest is at most 20 characters.
        String normalized = message.replace("\n", " ").trim();
        if (normalized.length() > 17) {
            return normalized.substring(0, 17) + "...";
        }
        return normalized;
    }

    public static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    // 分转元，整数金额去掉小数
    private static String formatPriceText(long price) {
        // 1999 gives "19.99" and 2000 gives "20.00", then "20". 1950 keeps "19.50" because only
        // ".00" is removed.
        String formatted = String.format(Locale.US, "%.2f", price / 100.0);
        return formatted.endsWith(".00") ? formatted.substring(0, formatted.length() - 3) : formatted;
    }

    public long calculateGiftTotal(int count, int unitPrice) {
        // Counts below 0 become 0 and prices below 1 become 1. The long cast comes before the
        // multiply.
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(unitPrice, 1);
        return (long) safeCount * safePrice;
    }

    private static boolean shouldShowTimeDivider(long lastMessageTime, long currentTime) {
        // A non-positive last time always shows a divider. Otherwise the gap must exceed three
        // minutes.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastMessageTime) > 3 * 60 * 1000;
    }

    private static boolean isGreetCooldownFinished(long lastTime, int count) {
        // Ten or more greetings block sending, and below that 60 s must have passed.
        if (count >= 10) {
            return false;
        }
        return System.currentTimeMillis() - lastTime >= 60 * 1000;
    }

    // 按每月分界日计算星座
    private String getConstellation(int month, int day) {
        // Months outside 1 to 12 give an empty string. The day itself is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries",
                "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // boundary[i] is the first day in month i + 1 that belongs to the next sign. A day before
        // it takes names[month - 1], and any later day takes names[month % 12]. For example, Jan
        // 10 gives Capricorn, Jan 25 gives Aquarius, and Dec 25 wraps to names[0], Capricorn.
        int[] boundary = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        return names[(day < boundary[index] ? index : month) % 12];
    }

    public String buildShareLink(String baseUrl, String anchorUid) {
        // An empty or null base gives an empty string rather than a link.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (anchorUid == null || anchorUid.isEmpty()) {
            // Without an anchor uid, baseUrl is returned as is.
            return baseUrl;
        }
        // The uid is appended as given, with "&" if the base already has a query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + anchorUid;
    }

    private boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The nickname limit here is 12 characters after trimming, ASCII letters, digits and
        // underscore only.
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    // 不足一分钟按一分钟计费
    public long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Partial minutes are billed as whole ones: 61 s is 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static String formatCharmValue(long charmValue) {
        // Negatives show "0". 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    // 最多取5个有效标签
    protected String buildUserTagText(String[] tags) {
        // Null and blank entries are skipped without counting, and the loop stops at the fifth
        // kept tag. Example: {" a ", null, "", "b"} gives "a, b".
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative offsets and page sizes are treated as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }
}
