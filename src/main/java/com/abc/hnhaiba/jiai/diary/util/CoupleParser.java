/*
 * Stateless helpers that format counts, money, distances and times for display and check profile
 * and post input. The time-based methods read the clock and the default calendar, time zone and
 * locale. The others depend only on their arguments. Empty input gives an empty string, false, or
 * the input itself, as each method defines. No state is shared and no call order is needed.
 */
package com.abc.hnhaiba.jiai.diary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CoupleParser {

    public static String formatWealthValue(long value) {
        // Negatives print "0". For example, 1500 gives "1.5k" and 2500000 gives "2.5m".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(Locale.US, "%.1fk", value / 1000.0);
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    private int getInfoCompleteness(String avatarUrl, String bio, String birthday, int photoCount) {
        int percent = 0;
        // The avatar is tested without trimming, unlike bio and birthday. For example, an avatar,
        // a bio and 3 photos give 30 + 20 + 15 = 65. Photos count for at most 6 * 5 = 30.
        if (avatarUrl != null && !avatarUrl.isEmpty()) percent += 30;
        if (bio != null && !bio.trim().isEmpty()) percent += 20;
        if (birthday != null && !birthday.trim().isEmpty()) percent += 20;
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    public static String getPostTimeText(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A post from any earlier calendar year gets the full date, before any day check.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearSdf.format(postCal.getTime());
        }

        int dayOfYearNow = now.get(Calendar.DAY_OF_YEAR);
        int dayOfYearPost = postCal.get(Calendar.DAY_OF_YEAR);
        // dayDiff compares days within the same year, so 0 means today and 1 means the day before.
        // Any other value, including a negative one for a future time, falls through to month and
        // day.
        int dayDiff = dayOfYearNow - dayOfYearPost;

        if (dayDiff == 0) {
            SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hmFormat.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            SimpleDateFormat monthDaySdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return monthDaySdf.format(postCal.getTime());
        }
    }

    /**
     * 分转元：除以100，整数时去掉 .00
     */
    private static String formatCentToYuan(long cent) {
        double yuan = cent / 100.0;
        // For example, 1234 gives "12.34" and 1200 gives "12.00", which becomes "12". 1250 keeps
        // "12.50".
        return String.format(Locale.US, "%.2f", yuan).replace(".00", "");
    }

    private static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up get the number appended, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * 米转千米要除以1000
     */
    public static String formatDistance(double distance) {
        if (distance < 0) return "";
        // The int cast truncates below 1000, so 999.9 shows "999m".
        if (distance < 1000) return (int) distance + "m";
        return String.format(Locale.US, "%.1fkm", distance / 1000);
    }

    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        int[] endDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        String[] constellation = {
                "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
        };
        int idx = month - 1;
        // Same rule as CoupleManager.resolveZodiacSign. From the boundary day on, the next sign is
        // used, and index 12 wraps to Capricorn.
        if (day >= endDay[idx]) idx = month;
        return constellation[idx % 12];
    }

    protected String formatFansCount(int count) {
        // Unlike the comment and praise formatters, 0 and negatives give "" instead of "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Whole minutes since last activity. Under 10 counts as online and a future time also
        // counts as online. For example, 90 minutes gives "Active 1 h ago". A full day or more
        // gives "Offline".
        long minute = diff / (1000 * 60);
        if (minute < 10) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + minute / 60 + " h ago";
        return "Offline";
    }

    public boolean checkPostContent(String content, int imageCount) {
        String clean = content == null ? "" : content.trim();
        // Blank text needs at least one image. Non-blank text may be up to 200 chars.
        if (clean.isEmpty()) return imageCount > 0;
        return clean.length() <= 200;
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        // 1000 and above all show "999+".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        if (sendCount >= 10) return false;
        // Same rule as CoupleManager.canSendGreeting: at most 10 sends, and at least 60 seconds
        // apart.
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    public String maskPhoneNumber(String phone) {
        // Null or input under 7 chars is returned as is. Otherwise the first 3 and last 4 chars
        // are kept and the middle becomes exactly four asterisks, however many chars it held.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 送礼总额要乘数量
     */
    private long calculateGiftTotal(int unitPrice, int quantity) {
        // Multiplying as long keeps the product from wrapping. Price is clamped to 0 or more and
        // quantity to 1 or more.
        return (long) Math.max(unitPrice, 0) * Math.max(quantity, 1);
    }

    public static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag: tags) {
            // Null and blank tags are skipped and do not count toward the limit of 5.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(", ");
            sb.append(tag.trim());
            count++;
            if (count>=5) break;
        }
        return sb.toString();
    }

    private static String formatVisitorCount(int count) {
        // Same scale as formatFansCount, so 0 gives "".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count/1000f);
        return String.format(Locale.US, "%.1fw", count/10000f);
    }

    /** 邀请码 + 域名 拼分享链接 */
    protected String buildShareLink(String baseUrl, String inviteCode) {
        // An empty base gives "". A missing code returns the base unchanged. Otherwise the code is
        // appended as a query parameter, after "&" if a query string already exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }
    // 每日最多打招呼10次
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayCount) {
        // Also requires at least 60 seconds since the last greeting.
        if (todayCount >= 10) return false;
        return System.currentTimeMillis() - lastGreetTime >= 60*1000;
    }

    private boolean checkRecordDuration(long duration){
        // Inclusive bounds of 2000 to 30000. The public check in AnniversaryValidator uses 1000 to
        // 60000.
        return duration >= 2000 && duration <= 30000;
    }

    /** 语音消息时长校验*/
    public static boolean isVoiceDurationValid(long durationMs) {
        // Both bounds are inclusive.
        return durationMs >= 1000 && durationMs <= 15000;
    }
}
