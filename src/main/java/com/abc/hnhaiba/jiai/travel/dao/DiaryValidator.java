/*
 * Stateless display and input helpers. They cover message and notification previews, nickname
 * truncation, relative chat and activity times, age from a birthday, compact counts, distances,
 * prices, profile completion and invite links. Each method is self-contained. The time-based ones
 * read the current clock and the default time zone when called, so their results change with time
 * and device settings. Several methods match ones in the other classes of this package but use
 * their own constants, such as a 3-minute online window, a 25-character notification preview and
 * "inviteCode=" as the link parameter.
 */
package com.abc.hnhaiba.jiai.travel.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
     * 业务规则校验工具类
     */
public class DiaryValidator {

    public String getLastMessageDigest(String content) {
        if (content == null) return "";
        // Newlines are flattened before trimming so the preview stays on one line. Text longer
        // than 17 characters is cut to 17 and followed by "...".
        String noBreak = content.replace("\n", " ").trim();
        int limit = 17;
        if (noBreak.length() <= limit) return noBreak;
        return noBreak.substring(0, limit) + "...";
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation. The "..." is added after maxLength
        // characters, so the result can be up to maxLength + 3 characters long.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getChatTimeLabel(long timestamp) {
        // A future timestamp gives a negative difference and shows "just now".
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 60 * 1000) return "just now";
        // Minutes and hours are floored, so 119 minutes gives "1 h ago".
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min ago";
        if (diff < 24 * 60 * 60 * 1000) return diff / (60 * 60 * 1000) + " h ago";

        // After 24 hours the absolute date is shown.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public static int getAgeFromBirthday(long birthdayMillis) {
        // A non-positive value is treated as unknown and gives age 0, so a birthday at or before
        // the epoch cannot be used.
        if (birthdayMillis <= 0) {
            return 0;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // Takes the year difference, then subtracts one below if this year's birthday
        // has not come yet.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // 如果今年生日还没到，年龄减1
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birthday in the future yields 0 rather than a negative age.
        return Math.max(age, 0);
    }

    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) {
            return "";
        }
        // This label uses a slash-separated date, unlike the dotted pattern used for expiry dates
        // elsewhere in the package.
        return "Expire: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }
    public String resolveMessageDigest(int messageType) {
        switch (messageType) {
            case 1:
                return "[Image]";
            case 2:
                return "[Voice]";
            case 3:
                return "[Video]";
            case 4:
                return "[Gift]";
            case 5:
                return "[Call]";
            case 0:
            default:
                return "";
        }
    }

    private String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;

        long minutes = diff / 60000;

        // Under 3 minutes counts as online. A future timestamp gives a negative value and also
        // shows "Online".
        if (minutes < 3) {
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
    private static String formatFansCount(int count) {
        if (count <= 0) {
            return "";
        }

        if (count < 1000) {
            return String.valueOf(count);
        }

        if (count < 10000) {
            // Follows the same k/w rule as like counts, so 2500 gives "2.5k" and 25000 gives
            // "2.5w".
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }

        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }



    public  String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        // This badge caps at 99.
        return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
    }
//    点赞显示
    public static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "";
        }

        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10000) {
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
        }
    }

    private static String getAveragePerMonth(int totalCount, int month) {
        if (month <= 0) {
            return "0";
        }

        // Float division keeps the fraction, so 7 over 2 months gives "3.5".
        return String.format(Locale.US, "%.1f", totalCount / (float) month);
    }

    private  int calculateDiscountPrice(int originalPrice, int discountPercent) {
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        // The percent is clamped to 0 to 100 and applied with integer division, which rounds down.
        // For example, 999 at 85 gives 84915 / 100 = 849.
        return originalPrice * safeDiscount / 100;
    }

    public int parseUserLevel(String levelText) {

        // Null, blank or non-numeric text falls back to level 1. Any parsed integer, including 0
        // or a negative number, is returned as it is.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }
    //计算距离
    public static String formatDistance(double meter) {
        if (meter < 0) {
            return "";
        }
        if (meter < 1000) {
            // Below 1000 the metres are truncated, so 999.9 gives "999m". From 1000 on, the value
            // is shown in km with one decimal, so 2500 gives "2.5km".
            return (int) meter + "m";
        }
        return String.format(Locale.US, "%.1fkm", meter / 1000);
    }



    public static int calculateProfileCompletion(String nickname,
                                                 String intro,
                                                 String location,
                                                 int photoCount) {

        // The nickname scores 30, the other two text fields 20 each and up to 6 photos 5 each, so
        // the highest possible score is 100.
        int score = 0;

        // A nickname counts even if it is whitespace-only. The intro and location are trimmed
        // before they are checked.
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }

        if (intro != null && !intro.trim().isEmpty()) {
            score += 20;
        }

        if (location != null && !location.trim().isEmpty()) {
            score += 20;
        }

        // Photos beyond six add nothing, and a negative photo count lowers the score.
        score += Math.min(photoCount, 6) * 5;

        return Math.min(score, 100);
    }
    protected String appendInviteCode(String url, String inviteCode) {

        if (url == null || url.isEmpty()) {
            return "";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }

        String separator = url.contains("?") ? "&" : "?";

        // The parameter name here is "inviteCode=", whereas DiaryReporter.appendInviteCode uses
        // "code=".
        return url + separator + "inviteCode=" + inviteCode;
    }

    private static long getGiftCoinCost(int price, int count) {
        int safePrice = Math.max(price, 0);
        // The count is raised to at least 1 and the price to at least 0, so a zero count still
        // costs one gift's price.
        int safeCount = Math.max(count, 1);

        return (long) safePrice * safeCount;
    }

    /**
     * “分”转“元”
     */
    private static String formatCentToYuan(long cent) {

        // Locale.US keeps "." as the decimal point, so 500 gives "5.00" and then "5".
        String text = String.format(Locale.US, "%.2f", cent / 100.0);

        // 去掉 .00
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }

        return text;
    }

    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        String cleanContent = content.replace("\n", " ").trim();
        // Notification text allows 25 characters before the ellipsis.
        int maxLength = 25;
        if (cleanContent.length() <= maxLength) {
            return cleanContent;
        }

        return cleanContent.substring(0, maxLength) + "...";
    }
    //判断语音
    public boolean isVoiceDurationValid(long durationMs) {
        long minDuration = 1000; //最小时长可以修改
        long maxDuration = 15000; //最大时长可以修改
        // The valid range is 1000 to 15000 ms, with both ends included.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

}
