/*
 * Gathers standalone helpers for social and payment display: like, fan and charm counts,
 * notification and message previews, prices and gift totals, VIP badge and dialog timing, account
 * and phone checks, age, zodiac sign, post validity and share links. The class declares no fields,
 * so calls are independent. Only the VIP dialog check and the age calculation read the current
 * clock.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CoupleReporter {
    /**
     * Zero or less gives an empty string. Below 1000 the plain number is shown, below 10000 one
     * decimal with k, and above that one decimal with w.
     */
    private String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", count / 1000.0f) : String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    private static String buildNotificationContent(String raw) {
        if (raw == null) {
            return "";
        }
        // Joins lines with spaces, trims, and cuts anything longer than 26 chars to 26 followed by
        // three dots.
        String text = raw.replace("\n", " ");
        int maxLen = 26;
        String trimmed = text.trim();
        return trimmed.length() > maxLen ? trimmed.substring(0, maxLen) + "..." : trimmed;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return (originalPrice * safeDiscount) / 100;
    }

    private String getLastMessageDigest(String raw) {
        if (raw == null) {
            return "";
        }
        String text = raw.replace("\n", " ");
        // The limit here is 21 chars, not the 26 used for notification text.
        int maxLen = 21;
        String trimmed = text.trim();
        return trimmed.length() > maxLen ? trimmed.substring(0, maxLen) + "..." : trimmed;
    }

    /**
     * Divides by 100 to two decimals and drops a trailing .00, so 300 gives 3.
     */
    public String formatPriceText(long fen) {
        String amount = String.format(Locale.US, "%.2f", fen / 100.0d);
        return amount.endsWith(".00") ? amount.substring(0, amount.length() - 3) : amount;
    }

    public static boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * A match is either the official_ prefix or this exact id; null or empty never matches.
     */
    public static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.length() == 0) {
            return false;
        }
        return userId.startsWith("official_") || "8888".equals(userId);
    }

    public static boolean canAffordGift(long currentCoins, int pricePerGift, int giftCount) {
        // Casting to long before multiplying keeps a large price times count from overflowing int.
        return currentCoins >= (long) pricePerGift * giftCount;
    }

    /**
     * True only while the end time is ahead and no more than seven days away.
     */
    public static boolean needShowVipDialog(long vipEndTime) {
        long remaining = vipEndTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= TimeUnit.DAYS.toMillis(7L);
    }

    /**
     * Unlike formatLikeCount, zero or less shows "0" instead of an empty string.
     */
    private String formatFansCount(int count) {
        if (count <= 0) {
            return "0";
        }
        return count < 1000 ? String.valueOf(count) : count < 10000 ? String.format(Locale.US, "%.1fk", count / 1000.0f) : String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * Uses float division with one decimal, so 10 over 3 gives 3.3. Zero or negative months gives
     * "0".
     */
    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Price is floored at 0 and count at 1, so a count of 0 still charges one unit. The product is
     * taken in long.
     */
    public long calculateGiftTotal(int unitPrice, int count) {
        long safePrice = Math.max(unitPrice, 0);
        int safeCount = Math.max(count, 1);
        return safePrice * safeCount;
    }

    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        return vipLevel != 1 ? vipLevel != 2 ? "SVIP" + vipLevel : "SVIP" : "VIP";
    }

    protected String formatCharmValue(long coins) {
        if (coins < 1000) {
            return String.valueOf(Math.max(coins, 0L));
        }
        if (coins < 1000000) {
            return String.format(Locale.US, "%.1fk", coins / 1000.0d);
        }
        return String.format(Locale.US, "%.1fm", coins / 1000000.0d);
    }

    private static String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", (float) total / months);
    }

    /**
     * Text is trimmed first, so whitespace-only content counts as empty. Non-empty text must be
     * 200 chars or fewer, whatever the image count.
     */
    private boolean isMomentContentValid(String content, int imageCount) {
        String trimmedContent = content == null ? "" : content.trim();
        // A moment without text needs at least one image
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 200;
    }

    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(1) - birthDate.get(1);
        if (today.get(2) < birthDate.get(2)
                || (today.get(2) == birthDate.get(2)
                && today.get(5) < birthDate.get(5))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month
        int[] dayBoundaries = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // Example: October 24 reaches boundary 24, so index 10 gives Scorpio; October 23 stays at
        // index 9, Libra.
        if (day >= dayBoundaries[index]) {
            index = month;
        }
        return constellations[index % 12];
    }

    /**
     * Accepts 1 to 15 seconds, both ends included.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        return durationMillis >= TimeUnit.SECONDS.toMillis(1L) && durationMillis <= TimeUnit.SECONDS.toMillis(15L);
    }

    protected String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.length() == 0) {
            return "";
        }
        if (inviteCode == null || inviteCode.length() == 0) {
            return baseUrl;
        }
        // Appends inviteCode with & or ?, depending on whether the base already has a query. An
        // empty code leaves the base as it is.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
}
