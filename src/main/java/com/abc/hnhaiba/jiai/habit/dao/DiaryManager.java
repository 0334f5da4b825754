/*
 * Provides display helpers for nicknames, gender, ages, membership expiry, counts, distances,
 * activity times, badges, zodiac signs, prices and URLs. No fields are held, so each method works
 * only on its arguments. The methods that read System.currentTimeMillis or Calendar.getInstance
 * depend on the current time and default time zone. The count formatters share one pattern: plain
 * digits below 1000, one decimal with k below 10000, and one decimal with w above that.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Calendar;
import java.util.Locale;

public class DiaryManager {
    /**
     * Trims first, then requires 2 to 20 characters drawn from ASCII letters, digits and
     * underscore.
     */
    public static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String trim = nickname.trim();
        if (trim.length() < 2 || trim.length() > 20) return false;
        return trim.matches("[A-Za-z0-9_]+");
    }

    public String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Example: a June birthday checked in March turns a year difference of 24 into an age of
        // 23.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The count is one less when today's month and day are before the birth month and day, meaning
        // the birthday has not come yet this year.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Clamps to zero so a birthday in the future never yields a negative age.
        return Math.max(age, 0);
    }

    protected boolean isMemberExpired(long memberExpireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond
        // still counts as active.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    protected String formatLikeCount(int likeCount) {
        if (likeCount <= 0) return "0";
        else if (likeCount < 1000) return String.valueOf(likeCount);
        else if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        else return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    public static String formatCommentCount(int commentCount) {
        // Unlike formatLikeCount, a zero or negative count yields an empty string so no number is
        // shown.
        if (commentCount <= 0) return "";
        else if (commentCount < 1000) return String.valueOf(commentCount);
        else if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        else return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * 计算网格图片列数：规则：1张1列；2/4张2列；其余3列
     */
    protected int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * 数据展示：VIP倒计时计算
     *
     * @param vipExpireTime VIP过期时间戳（毫秒）
     * @return 剩余天数，0表示已过期
     */
    public static int calculateVipLeftDays(long vipExpireTime) {
        // 毫秒转天：1天 = 24小时 * 60分钟 * 60秒 * 1000毫秒
        final long DAY_MS = 24 * 60 * 60 * 1000;
        // 计算剩余毫秒数
        long leftMs = vipExpireTime - System.currentTimeMillis();
        // 已过期或无效
        if (leftMs <= 0) {
            // Reached when the expiry is now or past; otherwise the remaining milliseconds are
            // rounded up to whole days, so 1 ms left shows 1 day and 25 hours left shows 2.
            return 0;
        }
        // 向上取整
        return (int) ((leftMs + DAY_MS - 1) / DAY_MS);
    }

    private String getDistanceText(double metres) {
        if (metres < 0) return "";
        if (metres < 1000) {
            // Truncates to whole metres below 1000; above that one decimal of kilometres is shown,
            // e.g. 2300 gives "2.3km".
            return (int) metres + "m";
        } else {
            // 米转千米，保留1位小数
            double km = metres / 1000;
            return String.format(Locale.US, "%.1fkm", km);
        }
    }

    public static String formatVisitorCount(int visitorNum) {
        // Zero and negative counts show "0"; 15000 becomes "1.5w".
        if (visitorNum <= 0) return "0";
        else if (visitorNum < 1000) return String.valueOf(visitorNum);
        else if (visitorNum < 10000) return String.format(Locale.US, "%.1fk", visitorNum / 1000f);
        else return String.format(Locale.US, "%.1fw", visitorNum / 10000f);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long gap = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the gap to whole minutes; a future time gives a negative count
        // and reads as "Online".
        long minute = gap / (60 * 1000);

        if (minute < 10) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        // Example: 90 minutes reads "Active 1 h ago"; from 1440 minutes on, the result is
        // "Offline".
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    public long getGiftCoinCost(int singleCoin, int batchCount) {
        // Long widening keeps the product exact; a negative price counts as 0 and a batch below 1
        // counts as 1.
        return (long) Math.max(singleCoin, 0) * Math.max(batchCount, 1);
    }

    private static String buildConversationKey(String source, String target) {
        if (source == null || target == null) return "";
        // Orders the two ids with compareTo so both directions give one key joined by ":", e.g.
        // ("b","a") gives "a:b".
        return source.compareTo(target) < 0 ? source + ":" + target : target + ":" + source;
    }

    /**
     * Same calculation as getAgeFromBirthday, including the clamp to zero.
     */
    protected int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        Calendar curCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = curCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (curCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (curCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && curCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // This badge caps at "999+", so 1000 shows "999+" and 999 shows "999".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; otherwise the result is maxLength
        // characters plus "...", e.g. ("abcdef", 3) gives "abc...".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] zodiacList = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
                "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] boundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // A day on or after the month's boundary selects the next sign: month 1, day 20 moves
        // index 0 to 1 (Aquarius), and month 12, day 22 wraps index 11 to 0 (Capricorn).
        if (day >= boundaryDays[index]) index = (index + 1) % 12;
        return zodiacList[index];
    }

    /**
     * VIP套餐折后价格（折扣率限制在0-100）
     */
    public int getVipPackagePrice(int originalPrice, int discountRate) {
        discountRate = Math.max(0, Math.min(100, discountRate));
        // The clamped rate is the percentage kept, and integer division truncates: price 199 at
        // rate 80 gives 15920 / 100 = 159.
        return (originalPrice * discountRate) / 100;
    }

    private static String getLastMessageDigest(String message) {
        if (message == null) return "";
        String trim = message.replace("\n", " ").trim();
        // Newlines become spaces before trimming; longer text keeps its first 13 characters plus
        // "...".
        if (trim.length() > 13) return trim.substring(0, 13) + "...";
        return trim;
    }

    private String appendInviteCode(String url, String inviteCode) {
        // A null or empty URL gives an empty string, while a missing invite code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Uses "&" when the URL already contains "?" so the code is added as a further query
        // parameter.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "inviteCode=" + inviteCode;
    }

}
