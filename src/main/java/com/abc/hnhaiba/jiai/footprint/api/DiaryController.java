/*
 * Stateless helpers for diary and chat screens. They produce VIP expiry text and remaining days,
 * check nicknames, decide message timestamp spacing, trim text previews, label activity, and work
 * out prices, per-minute call charges, invite links, distances and gift affordability. Nothing is
 * stored between calls, and the time-based methods depend on the current clock and the default
 * time zone.
 */
package com.abc.hnhaiba.jiai.footprint.api;

/**
 * Manages diary controller logic.
 */
public class DiaryController {

    protected String formatVipExpireDate(long vipValidDate) {
        // An expiry of zero or less gives an empty string. Otherwise the date prints as yyyy.MM.dd
        // in the default locale and zone.
        if (vipValidDate <= 0) return "";
        return "Expires on " + new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault())
                .format(new java.util.Date(vipValidDate));
    }

    private static boolean isValidNickname(String name) {
        if (name == null) return false;
        // After trimming, the name must be 1 to 16 ASCII letters, digits or underscores, so a
        // space inside the name fails the pattern.
        String trimmed = name.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private static boolean needShowMessageTime(long previousTime, long currentTime) {
        // A missing previous time always shows a timestamp. Otherwise a gap of more than ten
        // minutes in either direction does.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 10 * 60 * 1000;
    }

    private int getVipRemainDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // This is ceiling division by one day, so 1 ms left counts as a whole day.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static String maskPhoneNumber(String phoneNumber) {
        // Keeps the first 3 and last 4 characters, and returns null or anything shorter than 7
        // unchanged.
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        return phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static int calculateVipLeftDays(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Uses the same rounding as getVipRemainDays.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    public static String trimMessagePreview(String text) {
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        // Newlines become spaces and the ends are trimmed, then the text is cut at 22 characters,
        // one fewer than buildNotificationContent.
        return normalized.length() > 22 ? normalized.substring(0, 22) + "..." : normalized;
    }

    private static String buildNotificationContent(String sourceContent) {
        if (sourceContent == null) return "";
        String normalized = sourceContent.replace("\n", " ").trim();
        return normalized.length() > 23 ? normalized.substring(0, 23) + "..." : normalized;
    }

    public static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        // Minutes are truncated: 59 gives "Active 59 min ago", 60 gives "Active 1 h ago", and 1440
        // or more shows "Offline".
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private String getPraiseText(int praiseNum) {
        // Zero or negative shows nothing. Otherwise the k and w rules match
        // CouplePresenter.formatVisitorCount.
        if (praiseNum <= 0) return "";
        if (praiseNum < 1000) return String.valueOf(praiseNum);
        if (praiseNum < 10000) return String.format(java.util.Locale.US, "%.1fk", praiseNum / 1000f);
        return String.format(java.util.Locale.US, "%.1fw", praiseNum / 10000f);
    }

    private static int getAgeFromBirthday(long birthday) {
        // Uses the same age rule as CoupleReporter.calculateAge, where the age is one year lower
        // until this year's birthday.
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    public static int getVipPackagePrice(int price, int discount) {
        // The discount is a percent clamped to 0..100, applied by multiplying before dividing, so
        // price 199 at 85 gives 16915/100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return price * safeDiscount / 100;
    }

    public long getMinuteCharge(int seconds, int priceCoinPerMin) {
        if (seconds <= 0 || priceCoinPerMin <= 0) return 0;
        // Every started minute is charged in full, so 61 seconds gives (61+59)/60 = 2 minutes.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * priceCoinPerMin;
    }

    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // The separator is & when the URL already has a query, and the code is appended under the
        // from key.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * Builds the invite share link.
     */
    public String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Joins the same way as appendInviteCode but under the inviteCode key, so "/share" with
        // "x1" gives "/share?inviteCode=x1".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Formats the distance display value.
     */
    private String formatDistance(double distance) {
        if (distance < 0) return "";
        // Below 1000 metres the value is truncated to whole metres: 999.9 gives "999m" and 1530
        // gives "1.5km".
        if (distance < 1000) return (int) distance + "m";
        return String.format(java.util.Locale.US, "%.1fkm", distance / 1000);
    }

    private static long calculateCallCost(int secondsTime, int pricePerMinute) {
        if (secondsTime <= 0 || pricePerMinute <= 0) return 0;
        // Uses the same round-up-to-the-minute charge as getMinuteCharge.
        int minutes = (secondsTime + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    private static boolean checkRecordDuration(long durationMs) {
        // Accepts 1 to 15 seconds inclusive, a tighter window than
        // CouplePresenter.checkRecordDuration.
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private int getImageGridSpan(int imageCount) {
        // Two or four images give 2, one or none give 1, and any other count gives 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public boolean canAffordGift(long balance, int giftPrice, int giftNum) {
        // The cast to long before multiplying keeps a large price times count from overflowing
        // int.
        return balance >= (long) giftPrice * giftNum;
    }
}
