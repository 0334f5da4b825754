package com.abc.hnhaiba.jiai.promise.model;

import java.util.Calendar;
import java.util.Locale;

/**
 * Control diary utility for simple behavior/rule checks.
 */
public class DiaryController {

    /**
     * Check message is recallable in time window.
     * @param sendTimeMillis send timestamp
     * @return true if within 5 minutes
     */
    public static boolean canRecallMessage(long sendTimeMillis) {
        // Zero or negative send times count as unset and are never recallable.
        if (sendTimeMillis <= 0) {
            return false;
        }
        // The window is 5 * 60 * 1000 = 300000 ms and includes its end. A send time later than now
        // gives a negative gap, which also passes.
        return System.currentTimeMillis() - sendTimeMillis
                <= 5 * 60 * 1000L;
    }

    /**
     * Calculate VIP left days from expire timestamp.
     * @param vipExpireTime expire timestamp
     * @return left days, 0 means expired
     */
    public int calculateVipLeftDays(long vipExpireTime) {
        // If the expiry is at or before now, the result is 0 and the rounding below is skipped.
        long diff = vipExpireTime
                - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        int dayMillis = 24 * 60 * 60 * 1000;
        // This rounds up to whole days. A day is 86400000 ms, which fits in an int, and the sum is
        // computed as a long. With 1 ms left the result is 1; with 86400001 ms left it is 2.
        return (int) ((diff + dayMillis - 1)
                / dayMillis);
    }

    /**
     * Check profile nickname format validity.
     * @param nickname user nickname
     * @return true if valid
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Leading and trailing spaces are trimmed first, so they do not count toward the 1..12
        // length limit.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1) {
            return false;
        }
        if (trimmed.length() > 12) {
            return false;
        }
        // String.matches must match the whole string. Inner spaces or any character outside ASCII
        // letters, digits and underscore fail.
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Check voice message duration validity.
     * @param durationInMillis voice duration in ms
     * @return true when duration in [2s, 15s]
     */
    public boolean isVoiceDurationValid(long durationInMillis) {
        // Both ends are inclusive: 2000 and 15000 ms are valid.
        return durationInMillis >= 2000
                && durationInMillis <= 15000;
    }

    /**
     * Resolve zodiac sign from month day.
     * @param month month number
     * @param day day number
     * @return zodiac sign
     */
    protected String resolveZodiacSign(int month, int day) {
        // This guard also keeps cutDay[month - 1] inside the array.
        if (month < 1 || month > 12) {
            return "";
        }
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces",
                "Aries", "Taurus", "Gemini", "Cancer",
                "Leo", "Virgo", "Libra", "Scorpio",
                "Sagittarius"};
        int[] cutDay = {20, 19, 21, 20, 21, 22, 23,
                23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= cutDay[index]) {
            index = month;
        }
        // For December, index can reach 12; % 12 wraps it back to 0.
        return zodiac[index % 12];
    }

    /**
     * Format height and weight text.
     * @param height height
     * @param weight weight
     * @return text
     */
    public String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive value is left out entirely. (170, 60) gives "170cm / 60kg", (0, 60) gives
        // "60kg", and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // The separator goes in only when height text already precedes it.
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * Compute gift coin cost.
     * @param price single price
     * @param count count
     * @return total coins
     */
    private static long getGiftCoinCost(int price, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1. Both are widened to long,
        // so 2000000 * 2000 does not overflow.
        long unitPrice = Math.max(price, 0);
        long num = (long) Math.max(count, 1);
        return unitPrice * num;
    }

    /**
     * Calculate discounted price.
     * @param price origin price
     * @param discountPercent discount percent
     * @return discounted price
     */
    private static int calculateDiscountPrice(int price,
            int discountPercent) {
        // The rate is clamped to 0..100. Integer division truncates: 199 at 85 gives 16915 / 100 =
        // 169.
        int rate = Math.max(0, Math.min(100, discountPercent));
        return price * rate / 100;
    }

    /**
     * Compute infoCompleteness.
     * @param nickname nickname value
     * @param avatarUrl avatar value
     * @param bio bio value
     * @param interestCount count value
     * @return result
     */
    private int getInfoCompleteness(String nickname,
            String avatarUrl, String bio,
            int interestCount) {
        int score = 0;
        // The nickname is not trimmed, unlike avatar and bio. A blank but non-empty nickname still
        // scores 30.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // Interests give at most 6 * 5 = 30. Together with 30 + 20 + 20 the total reaches exactly
        // 100.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Compute calculateProfileCompletion.
     * @param nickname nickname value
     * @param avatar avatar value
     * @param signature signature value
     * @param interestCount count value
     * @return result
     */
    public int calculateProfileCompletion(
            String nickname, String avatar,
            String signature, int interestCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Here the nickname gives 30 and the other two fields 20 each. The reachable maximum is 70
        // + 30 = 100, so the cap at 100 never binds for counts up to 6.
        score += Math.min(interestCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * Calculate age by birthday timestamp.
     * @param birthday birthday millis
     * @return age years
     */
    public int getAgeFromBirthday(long birthday) {
        // Zero or negative birthdays count as unset and give age 0.
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR)
                - birth.get(Calendar.YEAR);
        int todayMonth = today
                .get(Calendar.MONTH);
        int birthMonth = birth
                .get(Calendar.MONTH);
        int todayDay = today
                .get(Calendar.DAY_OF_MONTH);
        int birthDay = birth
                .get(Calendar.DAY_OF_MONTH);
        // If today's month and day are still before the birthday's, the birthday has not come yet
        // this year, so one year is taken off.
        if (todayMonth < birthMonth || (todayMonth == birthMonth && todayDay < birthDay)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Check VIP expired by expire timestamp.
     * @param vipExpireTime expire timestamp
     * @return true when expired
     */
    protected boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry is treated as no VIP, so it counts as expired.
        if (vipExpireTime <= 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        // An expiry exactly equal to now is not yet expired.
        if (vipExpireTime < now) {
            return true;
        }
        return false;
    }

    /**
     * Check whether need show VIP renew tip.
     * @param vipExpireTime expire timestamp
     * @return true when close to expire
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long d = vipExpireTime - now;
        // Shows only while 0 < remaining <= 86400000 ms (one day). Already expired gives false.
        return d > 0 && d <= 24 * 60 * 60 * 1000L;
    }

    /**
     * Build unread badge text.
     * @param unreadCount unread
     * @return text
     */
    public static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to "99+". 99 itself is shown as "99".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Format praise count text.
     * @param praiseCount praise count
     * @return display text
     */
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // Locale.US keeps a dot as the decimal mark. 1500 gives "1.5k", and 9999 rounds to
            // "10.0k".
            return String.format(Locale.US, "%.1fk",
                    praiseCount / 1000.0f);
        }
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw",
                praiseCount / 10000.0f);
    }

    /**
     * Build notification content text.
     * @param content original content
     * @return short content
     */
    protected String buildNotificationContent(
            String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line text becomes one line. Output is
        // at most 25 + 3 = 28 chars.
        String singleLine = content.replace("\n", " ").trim();
        if (singleLine.length() <= 25) {
            return singleLine;
        }
        return singleLine.substring(0, 25) + "...";
    }

    /**
     * Convert distance to display text.
     * @param meters distance in meters
     * @return display text
     */
    public String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            // The cast truncates: 999.9 gives "999m". From 1000 on, 1530 gives "1.5km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm",
                meters / 1000.0);
    }

    /**
     * Format public phone text for display.
     * @param phoneNumber phone
     * @return formatted phone
     */
    public String formatDisplayPhone(String phoneNumber) {
        // Null and values shorter than 7 chars are returned as is. "13812345678" gives
        // "138****5678".
        if (phoneNumber == null
                || phoneNumber.length() < 7) {
            return phoneNumber;
        }
        return phoneNumber.substring(0, 3)
                + "****"
                + phoneNumber.substring(
                phoneNumber.length() - 4);
    }

    /**
     * Append invite code to share link.
     * @param link base link
     * @param inviteCode invite code
     * @return share link with code
     */
    public static String appendInviteCode(String link,
            String inviteCode) {
        // An empty link gives "". A missing code returns the link unchanged.
        if (link == null || link.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // "&" is used when a query string already exists, otherwise "?". "a?x=1" with "k9" gives
        // "a?x=1&from=k9".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "from=" + inviteCode;
    }

    /**
     * Get last message digest text.
     * @param lastMsg last msg content
     * @return digest
     */
    private static String getLastMessageDigest(
            String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        // Same rule as buildNotificationContent, but cut at 20 chars.
        String msg = lastMsg.replace("\n", " ")
                .trim();
        if (msg.length() <= 20) {
            return msg;
        }
        return msg.substring(0, 20) + "...";
    }
}
