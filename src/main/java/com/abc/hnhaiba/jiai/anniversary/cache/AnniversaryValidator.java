/*
 * Formats and validates values for display: share links, wealth and count abbreviations, masked
 * phone numbers, ages from birthdays, gender labels, call charges and durations, discounted and
 * gift prices, private chat ids, phone and recording checks, and paging hints. Each method stands
 * alone, with no fields and no calls between methods.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.Calendar;
import java.util.Locale;

public class AnniversaryValidator {

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The invite code goes in as "code=", after "&" if the URL already has a '?' and after "?"
        // otherwise.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    public String formatWealthValue(long value) {
        if (value < 1_000L) {
            // Negatives clamp to "0". 1500 gives "1.5k", 999_999 rounds up to "1000.0k", and a
            // million or more uses "m".
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1_000_000L) {
            // Locale.US keeps the decimal mark a '.' whatever the default locale is.
            return String.format(Locale.US, "%.1fk", value / 1_000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000.0);
    }

    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Null and strings under 7 chars come back unchanged. Otherwise the first 3 and last 4
        // chars frame "****".
        return phone.substring(0, 3)
                + "****"
                + phone.substring(phone.length() - 4);
    }

    /**
     * Both calendars use the default time zone. One year comes off while this year's month and day
     * are still before the birth day. Non-positive or future birthdays give 0.
     */
    private static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private String getGenderText(String gender) {
        // Calling equalsIgnoreCase on the literal makes "m" and "f" match and lets null fall
        // through to "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static long getMinuteCharge(int callSeconds, int pricePerMin) {
        if (callSeconds <= 0 || pricePerMin <= 0) {
            return 0L;
        }
        // Partial minutes round up, so 61 s at 10 per minute charges 2 × 10 = 20.
        int minutes = (callSeconds + 59) / 60;
        return (long) minutes * (long) pricePerMin;
    }

    public String getPraiseText(int count) {
        if (count <= 0) {
            // Non-positive counts give "0" here, but "" in formatCommentCount and formatLikeCount.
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

    protected String formatCommentCount(int count) {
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

    public static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        // 3725 s gives "1:02:05". Under an hour the hours drop out, so 65 s gives "01:05".
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // Int math truncates, so 999 at 15% gives 149.
        return originalPrice * safeDiscount / 100;
    }

    protected String getPrivateChatId(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        // Sorting the ids means either argument order gives the same "a:b" id.
        return userA.compareTo(userB) < 0
                ? userA + ":" + userB
                : userB + ":" + userA;
    }

    private boolean isValidPhone(String phone) {
        // String.matches tests the whole string: 11 digits, the first being 1 and the second 3 to
        // 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public String calculateMonthlyAverage(int activeDays, int totalDays) {
        if (totalDays <= 0) {
            return "0";
        }
        // This is a plain ratio, not a percentage: 20 of 30 days gives 0.667, shown as "0.7".
        float average = activeDays / (float) totalDays;
        return String.format(Locale.US, "%.1f", average);
    }

    private static int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    public static long calculateGiftTotal(int giftPrice, int giftCount) {
        // The long cast prevents overflow. A negative price counts as 0, and a count under 1
        // counts as 1.
        return Math.max(giftPrice, 0) * (long) Math.max(giftCount, 1);
    }

    private static String formatLikeCount(int count) {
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

    /**
     * The nickname weighs 30 and each other field 20, so the maximum is 70 + 6 × 5 = 100.
     */
    protected int calculateProfileCompletion(String nickname, String intro,
                                             String avatarUrl, int photoCount) {
        int percent = 0;
        if (nickname != null && !nickname.isEmpty()) {
            percent += 30;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            percent += 20;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    // A full page suggests more items may follow.
    public static boolean canLoadMore(int resultCount, int pageSize) {
        return pageSize > 0 && resultCount >= pageSize;
    }

    public boolean checkRecordDuration(long durationMillis) {
        // Both bounds are inclusive: 1000 ms and 30000 ms pass, while 999 ms fails.
        return durationMillis >= 1000L && durationMillis <= 30000L;
    }
}
