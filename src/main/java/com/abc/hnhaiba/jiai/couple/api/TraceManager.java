/*
 * Stateless helpers that format badges, gender, charm, distance, prices and masked phone numbers,
 * and check SMS codes, mobile numbers, gift affordability, recall time and voice length. Methods
 * share no state and do not call each other, so any can be used alone. Time-dependent checks read
 * the system clock on each call. Null or out-of-range input mostly yields an empty string, a
 * default label or false rather than an exception.
 */
package com.abc.hnhaiba.jiai.couple.api;

import java.util.Locale;

public class TraceManager {
    public String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or negative counts show nothing.
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String getGenderText(String sex) {
        // Case is ignored, and a null sex falls through to "Unknown" because the literal is the
        // receiver of equalsIgnoreCase.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    private String formatCharmValue(long charm) {
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        if (charm < 1000000) {
            double k = charm / 1000.0;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = charm / 1000000.0;
        return String.format(Locale.US, "%.1fm", m);
    }

    private static int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Stepwise count over these cut-offs: 300 intimacy passes 10, 80 and 281, giving 3.
        int[] thresholds = {10, 80, 281, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        if (previousTime <= 0) return true;
        // 超过三分钟
        return Math.abs(currentTime - previousTime) > 1000L * 60 * 3;
    }

    protected long calculateGiftTotal(int giftPrice, int count) {
        // Negative prices count as 0 and counts below 1 as 1, so price 50 with count 0 totals 50;
        // the long cast stops int overflow.
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static int resolveClosenessLevel(int intimacy) {
        int level = 0;
        // Cut-offs differ from getIntimacyLevel at the second and third step, so 90 gives 1 here
        // but 2 there.
        int[] thresholds = {10, 95, 282, 520, 1314};
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first three and last four characters around four asterisks; null or inputs
        // shorter than seven characters come back unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    protected String formatDistance(double meter) {
        if (meter < 0) return "";
        // Under one kilometre the metres are truncated, so 999.9 gives "999m"; 1500 gives "1.5km".
        if (meter < 1000) return (int) meter + "m";
        double km = meter / 1000;
        return String.format(Locale.US, "%.1fkm", km);
    }

    public boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from other scripts, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String resolveMessageDigest(int chatType) {
        switch (chatType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        // Two-minute recall window from the message time; non-positive times never qualify.
        return System.currentTimeMillis() - messageTime <= 1000L * 120;
    }

    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(" | ");
            builder.append(tag.trim());
            count++;
            // Stops after five non-blank trimmed tags joined by " | ".
            if (count >= 5) break;
        }
        return builder.toString();
    }

    // vip套餐价
    public static int getVipPackagePrice(int basePrice, int discount) {
        // The discount is a percentage clamped to 0 to 100; integer division truncates, so 1999 at
        // 85 gives 169915 / 100 = 1699.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return basePrice * safeDiscount / 100;
    }

    public static String formatPriceText(long cent) {
        double yuan = cent / 100.0;
        String result = String.format(Locale.US, "%.2f", yuan);
        // 1200 cents prints "12" and 1250 prints "12.50".
        return result.endsWith(".00") ? result.substring(0, result.length() - 3) : result;
    }

    private static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 15 seconds inclusive.
        return durationMs >= 2000 && durationMs <= 15000;
    }

    public boolean canAffordGift(long balance, int giftPrice, int count) {
        return balance >= (long) giftPrice * count;
    }

    protected boolean canLoadMore(int currentSize, int total) {
        // A zero or negative total means there is nothing to load.
        return total > 0 && currentSize < total;
    }

    public static boolean checkMobileNumber(String phone) {
        // matches requires the whole string to fit: 11 digits, the first 1 and the second 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
