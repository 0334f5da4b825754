/*
 * Builds display strings and simple decisions. It orders chat ids, applies discounts, formats
 * counts, prices and call durations, picks a zodiac sign from a month and day, shortens message
 * previews, joins up to three profile tags, charges calls per started minute and checks expiry,
 * account ids and affordability. Every method works only on its arguments, except the expiry
 * check, which reads the clock. formatLikeCount here returns "0" for non-positive counts, where
 * the similar count formatters return an empty string.
 */
package com.abc.hnhaiba.jiai.anniversary.api;

import java.util.Locale;

public class MemoryReporter {

    private static String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorting the pair gives both users the same id. The separator is ":", unlike the "-" used
        // by buildConversationKey, so the two keys never match for the same pair.
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    private static int getVipPackagePrice(int priceCent, int discountPercent) {
        int discount = Math.max(0, Math.min(100, discountPercent));
        // Clamps the discount to 0..100. 1999 cents at 50 gives 99950 / 100 = 999, truncated.
        return priceCent * discount / 100;
    }

    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        // Each entry is the first day of a month that belongs to the next sign.
        int[] dayBounds = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // Day is not range-checked. A month outside 1..12 was already rejected, so this index is
        // always 0..11.
        int safeIndex = month - 1;
        // From the boundary day on, the date belongs to the next sign
        int zodiacIndex = day >= dayBounds[safeIndex] ? month % 12 : safeIndex;
        int safeZodiacIndex = zodiacIndex % 12;
        return signs[safeZodiacIndex];
    }

    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    public static String formatCallDuration(int durationSeconds) {
        int safeDuration = Math.max(durationSeconds, 0);
        int hours = safeDuration / 3600;
        int minutes = (safeDuration % 3600) / 60;
        int seconds = safeDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private String getGenderText(String gender) {
        // equalsIgnoreCase accepts "m" or "M". Null and any other value fall through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or non-numeric text falls back to 1.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatLikeCount(int count) {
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

    public String formatPriceText(long amountCent) {
        String result = String.format(Locale.US, "%.2f", amountCent / 100.0);
        if (result.endsWith(".00")) {
            return result.substring(0, result.length() - 3);
        }
        return result;
    }

    private static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 10 * 60 * 1000;
    }

    private String getLastMessageDigest(String lastMessage) {
        if (lastMessage == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Beyond 16 chars, the first 16 are kept and "..." is added.
        String clean = lastMessage.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    private String resolveMessageDigest(int lastMessageType) {
        switch (lastMessageType) {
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

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit. {" a ", null,
            // "b", "", "c", "d"} gives "a | b | c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            validCount++;
            // Stops after the third tag, so later entries are never examined.
            if (validCount >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    public static long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0) {
            return 0;
        }
        if (pricePerMinute <= 0) {
            return 0;
        }
        // Each started minute is charged in full. 61 s at 10 per minute gives 2 * 10 = 20. The
        // long cast keeps the product from overflowing int.
        int chargeMinutes = (durationSeconds + 59) / 60;
        return (long) chargeMinutes * pricePerMinute;
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A missing expiry of 0 or less counts as expired.
        if (vipExpireTime <= 0) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches the "official_" prefix or the exact id "10000".
        return userId.startsWith("official_") || "10000".equals(userId);
    }

    private String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            // A null or empty URL gives an empty string, but a missing invite code returns the URL
            // unchanged.
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

    private static String formatFansCount(int count) {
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

    public static boolean canAffordGift(long balanceCent, int giftCount, int priceCent) {
        // Multiplying in long keeps large counts and prices from overflowing before the
        // comparison.
        long totalCost = (long) giftCount * priceCent;
        return balanceCent >= totalCost;
    }
}
