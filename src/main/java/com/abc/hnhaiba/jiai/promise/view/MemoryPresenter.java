/*
 * Builds profile and chat display values: zodiac signs, ages, VIP labels and dates, badge and
 * distance text, masked phones and share links. It also computes a profile completeness score and
 * a closeness level. getConstellation delegates to resolveZodiacSign, and resolveClosenessLevel
 * reads the shared INTIMACY_THRESHOLDS table. The other methods stand alone, and some read the
 * clock or the default locale.
 */
package com.abc.hnhaiba.jiai.promise.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryPresenter {

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        // 每月进入下一星座的起始日
        int[] dayBorder = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] zodiac = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // Before the month's border day the sign is still the one from the previous month (index
        // month-1); on or after that day the next sign starts. The % 12 wraps December 22 onward
        // from 12 to 0, giving Capricorn.
        int index = (day < dayBorder[month - 1]) ? month - 1 : month;
        return zodiac[index % 12];
    }

    public int parseUserLevel(String levelStr) {
        // Null, blank or non-numeric text yields level 0; surrounding spaces are trimmed first.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // An id counts as official only with the "sys_" prefix or when it equals "10000"; null and
        // empty ids return false first.
        return userId.startsWith("sys_") || "10000".equals(userId);
    }

    public static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 999 collapse to "999+"; zero or a negative count hides the badge.
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    private static int getAgeFromBirthday(long birthdayTimestamp) {
        if (birthdayTimestamp <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        // Starts from the year difference, then subtracts one if this year's birthday has not yet
        // come. Someone born on 15 June, checked on 10 June ten years later, gets 9. A birthday in
        // the future is clamped to 0.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // If today's month and day are earlier than the birthday's, the birthday has not been reached
        // this year.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm");
        if (weight > 0) {
            // The comma goes in only when height is already present, so weight alone reads "60kg".
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * resolveClosenessLevel reads these in order and stops at the first value not reached, so the
     * entries must stay ascending.
     */
    private static final int[] INTIMACY_THRESHOLDS = {10, 53, 227, 520, 1314};

    public static String getConstellation(int month, int day) {
        return resolveZodiacSign(month, day);
    }

    private boolean isVipExpired(long vipExpire) {
        return vipExpire <= 0 || vipExpire < System.currentTimeMillis();
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) return "just now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h ago";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getDistanceText(double distMeter) {
        if (distMeter < 0) return "";
        if (distMeter < 1000) return (int) distMeter + "m";
        return String.format(Locale.US, "%.1fkm", distMeter / 1000.0);
    }

    public static long getGiftCoinCost(int coinPrice, int count) {
        // A negative price counts as 0 and a count below 1 counts as 1; the long cast makes the
        // product long.
        return (long) Math.max(coinPrice, 0) * Math.max(count, 1);
    }

    private static String formatDisplayPhone(String phone) {
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first
        // three and last four characters frame "****", so "1234567" gives "123****4567".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    protected int getInfoCompleteness(String nickname, String avatar, String intro, int photoCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (intro != null && !intro.trim().isEmpty()) score += 20;
        // Photos beyond six add nothing, so three filled fields plus six photos reach exactly 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 拼接邀请码到分享链接 */
    public String appendInviteCode(String shareUrl, String inviteCode) {
        if (shareUrl == null || shareUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // A null or empty invite code leaves the link as it is. Otherwise "&" is chosen when a
        // query string already exists, and "?" when it does not.
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    protected String calculateMonthlyAverage(int totalLikes, int months) {
        if (months <= 0) return "0";
        // The float cast avoids integer division, so 10 likes over 4 months gives "2.5".
        return String.format(Locale.US, "%.1f", (float) totalLikes / months);
    }

    public int resolveClosenessLevel(int intimacy) {
        int level = 0;
        for (int threshold : INTIMACY_THRESHOLDS) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
