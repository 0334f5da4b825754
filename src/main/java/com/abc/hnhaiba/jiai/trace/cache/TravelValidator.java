package com.abc.hnhaiba.jiai.trace.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TravelValidator {

    public static boolean checkMobileNumber(String phone) {
        if (phone == null) {
            // Null is rejected; the whole string must be eleven digits starting with 1, with a
            // second digit from 3 to 9.
            return false;
        }
        // 1 start 11 digits
        return phone.matches("1[3-9]\\d{9}");
    }

    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            // 3725 seconds gives "1:02:05"; under an hour the hour field is dropped, so 65 gives
            // "01:05", and negatives show "00:00".
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    private static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int min = (safeSeconds % 3600) / 60;
        int sec = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        // Same layout as formatVoiceDuration.
        return String.format(Locale.US, "%02d:%02d", min, sec);
    }

    public static String formatDistance(double mtr) {
        if (mtr < 0) {
            return "";
        }
        if (mtr < 1000) {
            // Below 1000 the meters are truncated to a whole number, so 999.9 gives "999m"; from
            // 1000 on the distance is in kilometres with one decimal, so 1500 gives "1.5km".
            return (int) mtr + "m";
        }
        return String.format(Locale.US, "%.1fkm", mtr / 1000.0);
    }

    private static String formatCentToYuan(long cent) {
        String price = String.format(Locale.US, "%.2f", cent / 100.0);
        if (price.endsWith(".00")) {
            // Only an all-zero fraction is dropped: 500 gives "5", 150 gives "1.50".
            return price.substring(0, price.length() - 3);
        }
        return price;
    }

    protected String appendInviteCode(String domin, String code) {
        if (domin == null || domin.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return domin;
        }
        String separator = domin.contains("?") ? "&" : "?";
        // The code goes in a "from" parameter, after "&" when domin already has a query string; an
        // empty code returns domin unchanged.
        return domin + separator + "from=" + code;
    }

    public String getUnreadBadgeText(int unread) {
        if (unread <= 0) {
            return "";
        }
        if (unread > 99) {
            return "99+";
        }
        return String.valueOf(unread);
    }

    public static boolean isValidNickname(String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The trimmed length must be 2 to 16, and the whole text must be ASCII letters, digits or
        // underscores.
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private static String formatHeightWeight(int ht, int weight) {
        StringBuilder sb = new StringBuilder();
        if (ht > 0) {
            sb.append(ht).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                // A comma separator is added only when both parts exist: "170cm, 60kg".
                sb.append(", ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    public int calculateProfileCompletion(String nickname, String city, String signature, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        // City and signature are trimmed but the nickname is not, so a whitespace-only nickname
        // still scores 30.
        if (city != null && !city.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        //at most 6
        int photoScore = Math.min(photoCount, 6) * 5;
        // Photos add 5 each up to 30, so 8 photos count as 6.
        score += photoScore;
        return Math.min(score, 100);
    }

    public String getPraiseText(int praise) {
        if (praise <= 0) {
            return "";
        }
        if (praise < 1000) {
            return String.valueOf(praise);
        }
        if (praise < 10_000) {
            return String.format(Locale.US, "%.1fk", praise / 1000f);
        }
        // 1500 gives "1.5k" and 25000 gives "2.5w"; zero or less gives an empty string.
        return String.format(Locale.US, "%.1fw", praise / 10_000f);
    }

    private static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // yyyy-MM-dd
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // Formatted in the default time zone; a non-positive time gives an empty string.
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    private int getVipPackagePrice(int original, int discountPct) {
        discountPct = Math.max(0, Math.min(discountPct, 100));
        // Int division truncates: 999 at 15 percent gives 149.
        return original * discountPct / 100;
    }

    private static long getGiftCoinCost(int price, int count) {
        long safePrice = Math.max(price, 0);
        int safeCount = Math.max(count, 1);
        // The price is clamped to at least 0 and the count to at least 1, and safePrice is a long,
        // so the product cannot overflow an int: price 10 with count 0 costs 10.
        return safePrice * safeCount;
    }

    public static int getVipRemainDays(long expireTime) {
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long dayMs = 24 * 3_600_000L;
        // Rounds up to whole days: 1 ms left is 1 day, and 25 hours is 2.
        return (int) ((remain + dayMs - 1) / dayMs);
    }

    public boolean isMessageRecallable(long msgTime) {
        if (msgTime <= 0) {
            return false;
        }
        // Recallable up to and including 180,000 ms (three minutes) after the message time.
        return System.currentTimeMillis() - msgTime <= 180_000;
    }

    public String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }

        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }

        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        final String[] NAMES = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };

        final int[] END_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int idx = month - 1;
        if (day >= END_DAY[idx]) {
            // On or after END_DAY the next month's sign is used, so month 3 day 21 gives "Aries"
            // and day 20 gives "Pisces".
            idx = month % 12;
        }
        return NAMES[idx];
    }

    protected boolean shouldShowRenewTip(long memberExpireTime) {
        long remain = memberExpireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry; an expired membership gives false.
        return remain > 0 && remain <= 24 * 3_600_000L;
    }

    public boolean checkRecordDuration(long millis) {
        // Accepts 2,000 to 15,000 ms inclusive.
        return millis >= 2000 && millis <= 15_000L;
    }
}
