/*
 * Holds profile, chat and VIP helpers: masking phone numbers, counting VIP days left, building
 * chat ids, computing age, scoring profile completeness and rate-limiting greetings and recalls.
 * No field is shared, so each method depends only on its arguments, and the time-based ones also
 * read System.currentTimeMillis or a default-zone Calendar. Two pairs compute the same value under
 * different names: calculateProfileCompletion and getInfoCompleteness, and getVipRemainDays and
 * calculateVipLeftDays. No method calls another, so they can be used in any order.
 */
package com.abc.hnhaiba.jiai.album.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 情侣相关功能的逻辑工具。
 */
public class CoupleManager {

    /**
     * Keeps the first three and last four characters: "13812345678" gives "138****5678". Null or
     * strings shorter than 7 come back unchanged.
     */
    protected String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatFansCount(int fansCount) {
        if (fansCount <= 0) {
            return "0";
        }
        if (fansCount < 1000) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10000) {
            return String.format(Locale.US, "%.1fk", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", fansCount / 10000f);
    }

    /**
     * For example, 25 hours left gives (25h + 24h − 1 ms) / 24h = 2 days, and 1 ms left still
     * gives 1 day.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // 不足一天按一天计
        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * The ids are sorted so both users get the same chat id, here joined by a dash.
     */
    protected String getPrivateChatId(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) {
            return "";
        }
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * Age drops by one until the birth date's month and day are reached. A future date yields 0.
     */
    protected int calculateAge(long birthday) {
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

    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        return normalized.length() > 29 ? normalized.substring(0, 29) + "..." : normalized;
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        // For example, exp 250 in the range 200..400 gives 50 × 100 / 200 = 25 percent.
        long percent = (exp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Weights are 30 for avatar, 20 each for nickname and content, plus 5 per photo up to 6, so
     * the highest total is 100. Only the avatar is checked without trimming.
     */
    private static int calculateProfileCompletion(String avatar, String nickname, String content, int photoCount) {
        int total = 0;
        if (avatar != null && !avatar.isEmpty()) {
            total += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            total += 20;
        }
        if (content != null && !content.trim().isEmpty()) {
            total += 20;
        }
        total += Math.min(photoCount, 6) * 5;
        return Math.min(total, 100);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 200;
    }

    /**
     * A send time within the last 120 seconds, both ends included, allows a recall. A non-positive
     * time never does.
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 120L * 1000L;
    }

    /**
     * Uses the same weights and cap as calculateProfileCompletion, so the two always agree.
     */
    private static int getInfoCompleteness(String avatar, String nickname, String content, int photoCount) {
        int total = 0;
        if (avatar != null && !avatar.isEmpty()) {
            total += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            total += 20;
        }
        if (content != null && !content.trim().isEmpty()) {
            total += 20;
        }
        total += Math.min(photoCount, 6) * 5;
        return Math.min(total, 100);
    }

    public static int calculateVipLeftDays(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        return (int) ((remain + 24L * 60L * 60L * 1000L - 1L) / (24L * 60L * 60L * 1000L));
    }

    /**
     * Five sends in a day block further greetings. Otherwise at least 30 seconds must have passed
     * since the last one, and a lastSendTime of 0 passes at once.
     */
    public boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30L * 1000L;
    }

    public String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * equalsIgnoreCase on the literal accepts "m" or "M" and returns false for null, so null maps
     * to "Unknown".
     */
    protected String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * A non-positive time counts as expired, while an expiry equal to the current millisecond does
     * not.
     */
    public boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * Float division with one decimal: 10 over 3 months gives "3.3". Zero or negative months give
     * "0".
     */
    public static String getAveragePerMonth(int totalCount, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalCount / (float) months);
    }

    /**
     * A negative price counts as 0 and a count below 1 as 1. The long cast comes before the
     * multiply, so the product cannot overflow int.
     */
    public static long calculateGiftTotal(int price, int count) {
        return (long) Math.max(price, 0) * Math.max(count, 1);
    }

    private static String getLastMessageDigest(String lastMsg) {
        if (lastMsg == null) {
            return "";
        }
        String cleaned = lastMsg.replace("\n", " ").trim();
        // Previews here are cut at 13 characters before the ellipsis.
        return cleaned.length() > 13 ? cleaned.substring(0, 13) + "..." : cleaned;
    }

    private static int getImageGridSpan(int count) {
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }
}
