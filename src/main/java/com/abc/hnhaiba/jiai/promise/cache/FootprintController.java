/*
 * Stateless helpers that map codes and raw values to display labels and run small checks on
 * profiles, times, prices, links and gift payments. There are no fields. Each method works only
 * from its arguments, except the time-based ones, which read the system clock and the default
 * Calendar time zone. Several methods here apply the same rules under different names or
 * visibility, so one behaviour can be changed in more than one place.
 */
package com.abc.hnhaiba.jiai.promise.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    /**
     * Codes 1 to 5 map to bracketed placeholders, and any other code gives an empty string.
     */
    private static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            default:
                return "";
        }
    }

    /**
     * Profile completeness helper.
     * Returns 0-100 based on common required fields.
     */
    private static int calculateProfileCompletion(String basicInfo, String avatarUrl,
                                                 String nickname, int imgCount) {
        // The weights are basic info 30, avatar 20, nickname 20 and 5 per image up to six (30),
        // which can sum to exactly 100. Whitespace-only basic info still counts, unlike the other
        // two text fields. Example: all text filled and 2 images gives 80.
        int percent = 0;
        if (basicInfo != null && !basicInfo.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        percent += Math.min(imgCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * Extracts topic tags from content like #Topic.
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on every call and uses the same tag rule: the letters, digits
        // and underscores after each '#'.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Formats moment publish time.
     */
    protected String formatMomentPublishTime(long publishTime) {
        // Compares calendar fields in the default time zone rather than elapsed time. A different
        // year gives the full date, the same day gives HH:mm, the day before gives "yesterday",
        // and anything else gives MM-dd. A post from December 31 seen on January 1 takes the year
        // branch, and a future day this year gives a negative offset and so MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayOffset = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayOffset == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        }
        if (dayOffset == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    /**
     * Converts sex text (M/F) to readable label.
     */
    private static String resolveSexLabel(String sex) {
        // The match ignores case, and null or any other text maps to Unknown.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * Checks whether VIP renewal tip should be shown.
     */
    private static boolean shouldShowRenewTip(long vipExpireTime) {
        // True only in the final 24 hours before expiry, so already-expired times give false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Average value per month with one decimal.
     */
    private String getAveragePerMonth(int totalVal, int ownedMonths) {
        // A month count of zero or less returns "0" rather than dividing. Example: 10 over 3
        // months gives "3.3".
        if (ownedMonths <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalVal / (float) ownedMonths);
    }

    private static String formatHeightWeight(int height, int weight) {
        // Non-positive parts are left out, and the comma appears only when both are present: (170,
        // 60) gives "170cm, 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Parses an integer, falling back to 1 for blank or invalid text.
     */
    private static int parseSafeInt(String text) {
        // Null, blank, non-numeric or out-of-int-range text falls back to 1 rather than 0, and
        // surrounding whitespace is trimmed before parsing.
        if (text == null || text.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Resolves zodiac sign from month (1-12) and day.
     */
    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] SIGN_NAME_MAP = {
                "Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo",
                "Libra", "Scorpio", "Sagittarius"
        };
        int[] cutoff = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day below the month's cutoff keeps the previous sign (index month - 1), otherwise the
        // index is month, and % 12 wraps index 12 to Capricorn.
        int signIndex = (day < cutoff[month - 1]) ? (month - 1) : month;
        return SIGN_NAME_MAP[signIndex % 12];
    }

    /**
     * Uses the same 30/20/20 and 5-per-image weights as calculateProfileCompletion, but is public.
     */
    public int getInfoCompleteness(String basicInfo, String avatarUrl, String nickname, int imgCount) {
        int percent = 0;
        if (basicInfo != null && !basicInfo.isEmpty()) percent += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) percent += 20;
        if (nickname != null && !nickname.trim().isEmpty()) percent += 20;
        percent += Math.min(imgCount, 6) * 5;
        return Math.min(percent, 100);
    }

    private String getVipLevelName(int vipLev) {
        // Levels 1 and 2 have fixed names, and level 3 and above append the number, so 3 gives
        // "SVIP3".
        if (vipLev <= 0) return "";
        if (vipLev == 1) return "VIP";
        if (vipLev == 2) return "SVIP";
        return "SVIP" + vipLev;
    }

    /**
     * Checks whether the conversation belongs to an official/system account.
     */
    public boolean isSystemConversation(String otherUserId) {
        // Matches either the "official_" prefix or one exact id, and null or empty ids are never
        // treated as system.
        return otherUserId != null && !otherUserId.isEmpty()
                && (otherUserId.startsWith("official_") || "10000".equals(otherUserId));
    }

    private static String formatPriceText(long cent) {
        // Formats cents with two decimals, then drops ".00" for whole amounts: 1500 gives "15",
        // 1550 gives "15.50", and 5 gives "0.05".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    public static String appendInviteCode(String referUrl, String inviteCode) {
        if (referUrl == null || referUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return referUrl;
        }
        // Uses '&' when the URL already holds a '?', otherwise '?'. A null or empty URL gives "",
        // and a missing code returns the URL unchanged.
        return referUrl + (referUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    /**
     * User activity status.
     *
     * @param lastActiveTime last active timestamp in milliseconds
     * @return e.g. "Online", "Active 3 min ago", "Active 2 h ago", "Offline"
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / 60000;
        // Here "Online" means under 3 minutes, a narrower window than the 10 minutes in
        // DiaryValidator.getOnlineStatusText.
        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Gift pricing calculation.
     *
     * @param price gift coin price
     * @param num   sending quantity
     * @return total coins
     */
    public static long getGiftCoinCost(int price, int num) {
        // A negative price counts as 0 and a quantity below 1 counts as 1, so (100, 0) costs 100.
        // The long cast keeps the product from overflowing int.
        return (long) Math.max(price, 0) * Math.max(num, 1);
    }

    private String getPraiseText(int praiseNum) {
        // Zero and negatives show "0". Example: 9999 gives "10.0k" and 12000 gives "1.2w".
        if (praiseNum <= 0) {
            return "0";
        }
        if (praiseNum < 1000) {
            return String.valueOf(praiseNum);
        }
        if (praiseNum < 10000) {
            return String.format(Locale.US, "%.1fk", praiseNum / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseNum / 10000f);
    }

    /**
     * Checks whether the coin balance covers the gift cost.
     */
    private boolean canAffordGift(long coinBalance, int price, int num) {
        // The long multiply avoids int overflow. Nothing is clamped here, unlike getGiftCoinCost,
        // so a count of 0 always passes for a non-negative balance.
        return coinBalance >= (long) price * num;
    }

    /**
     * Checks balance before gift payment.
     */
    public static boolean isBalanceEnough(long balance, int price, int num) {
        // Applies the same rule as canAffordGift: the balance must be at least price times count,
        // computed in long.
        return balance >= (long) price * num;
    }
}
