/*
 * Masks, formats and checks values shown to users: phone masking, like toggles, zodiac lookup,
 * activity, call and voice times, invite links, call and gift charges, VIP days, level parsing and
 * image grid columns. No method keeps state or calls another. The time-based ones read
 * System.currentTimeMillis or the default Calendar at each call.
 */
package com.abc.hnhaiba.jiai.anniversary.biz;

public class CouplePresenter {

    /**
     * Keeps the first three and last four characters with four stars between, so "13812345678"
     * becomes "138****5678". Null or anything shorter than seven characters comes back unchanged.
     */
    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero.
     */
    public int computeLikeCountAfterToggle(int currentLikeCount, boolean nextLiked) {
        if (nextLiked) {
            return currentLikeCount + 1;
        }
        return Math.max(0, currentLikeCount - 1);
    }

    /**
     * boundaries[i] is the first day of month i+1 that belongs to the next sign. Before that day,
     * the month's own entry in signs applies, and month % 12 wraps December to index 0. For
     * example, month 3 day 25 reaches 21, so index 3 gives "Aries"; month 12 day 22 wraps to
     * "Capricorn". Months outside 1..12 give "".
     */
    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        int[] boundaries = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] signs = new String[]{
                "Capricorn",
                "Aquarius",
                "Pisces",
                "Aries",
                "Taurus",
                "Gemini",
                "Cancer",
                "Leo",
                "Virgo",
                "Libra",
                "Scorpio",
                "Sagittarius"
        };
        int signIndex = month - 1;
        if (day >= boundaries[signIndex]) {
            signIndex = month % 12;
        }
        return signs[signIndex];
    }

    /**
     * Minutes are floored. Under 10 is "Online", under an hour shows minutes and under a day shows
     * hours, so 125 minutes gives "Active 2 h ago". A day or more gives "Offline".
     */
    protected String formatLastActiveTime(long lastActive) {
        long minutes = (System.currentTimeMillis() - lastActive) / 60000;
        if (minutes < 10) {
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

    /**
     * The recall window here is three minutes (180000 ms). A non-positive send time gives false.
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000;
    }

    /**
     * Blank text needs at least one image. Otherwise the trimmed text may be up to 200 characters.
     */
    public static boolean isMomentContentValid(String content, int imageCount) {
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        return safeContent.length() <= 200;
    }

    /**
     * Hours appear only when non-zero and are not padded, so 3725 gives "1:02:05" and 65 gives
     * "01:05". Negative input is treated as 0.
     */
    private String formatCallDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * A missing link gives "", while a missing code returns the link unchanged. The code is
     * appended without URL encoding, so "a?x=1" with "AB" gives "a?x=1&code=AB".
     */
    private static String appendInviteCode(String link, String code) {
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "code=" + code;
    }

    /**
     * Integer percentage through minExp..maxExp, clamped to 0..100. A non-increasing range gives
     * 100.
     */
    private int calculateExpPercent(long exp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        return (int) Math.max(0, Math.min(100, (exp - minExp) * 100 / (maxExp - minExp)));
    }

    /**
     * Subtracts one year when today's month and day fall before the birth month and day. Unset or
     * future births give 0.
     */
    protected int getAgeFromBirthday(long timestamp) {
        if (timestamp <= 0) {
            return 0;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(timestamp);
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        int nowMonth = now.get(java.util.Calendar.MONTH);
        int birthMonth = birthday.get(java.util.Calendar.MONTH);
        if (nowMonth < birthMonth || (nowMonth == birthMonth
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The duration is rounded up to whole minutes before pricing, so 61 seconds at 10 coins is 2
     * minutes, or 20 coins. The long cast keeps the product from overflowing int.
     */
    public long getMinuteCharge(int durationSeconds, int coinPerMinute) {
        if (durationSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * coinPerMinute;
    }

    /**
     * Compares calendar fields in the default time zone. A different year gives the full date, and
     * within the year the day difference picks time, "yesterday" or month-day.
     */
    private static String formatMomentPublishTime(long timeMillis) {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar source = java.util.Calendar.getInstance();
        source.setTimeInMillis(timeMillis);
        if (now.get(java.util.Calendar.YEAR) != source.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(source.getTime());
        }
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - source.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(source.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(source.getTime());
    }

    /**
     * Negative counts become 0 and unit prices below 1 become 1, so 3 gifts at price 0 cost 3.
     */
    private long calculateGiftTotal(int giftCount, int unitCoin) {
        int safeCount = Math.max(giftCount, 0);
        int safeUnit = Math.max(unitCoin, 1);
        return (long) safeCount * safeUnit;
    }

    /**
     * Rounds the remaining time up to whole days. Expired gives 0.
     */
    private int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((left + oneDay - 1) / oneDay);
    }

    /**
     * Text longer than maxLength is cut to maxLength characters plus "...". A non-positive
     * maxLength turns cutting off, and null gives "".
     */
    private String ellipsizeNickname(String text, int maxLength) {
        if (text == null) {
            return "";
        }
        if (maxLength <= 0 || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Same ceiling-day count as calculateVipLeftDays.
     */
    private int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        long oneDay = 24L * 60L * 60L * 1000L;
        return (int) ((remain + oneDay - 1) / oneDay);
    }

    /**
     * Same layout as formatCallDuration: "h:mm:ss" once an hour is reached, otherwise "mm:ss".
     */
    public static String formatVoiceDuration(int seconds) {
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int min = (safe % 3600) / 60;
        int sec = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, min, sec);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", min, sec);
    }

    /**
     * Null, blank or non-numeric text gives level 0, and surrounding spaces are trimmed first.
     */
    private int parseUserLevel(String levelText) {
        if (levelText == null || levelText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Zero or one image uses one column, two or four use two columns, and every other count uses
     * three.
     */
    protected int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    /**
     * Price times count is computed in long before the comparison, so large quantities do not
     * overflow int.
     */
    public boolean isBalanceEnough(long vCoinBalance, int needCoin, int count) {
        long total = (long) needCoin * count;
        return vCoinBalance >= total;
    }

}
