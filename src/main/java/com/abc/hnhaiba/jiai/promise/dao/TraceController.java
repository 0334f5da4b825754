/*
 * Builds display text and runs simple checks for profile, chat and payment screens: age, profile
 * completeness, intimacy level, masked phone, relative chat time, nickname limits, share and
 * thumbnail links. The class has no fields, so each method depends only on its arguments, and
 * several also read the system clock and the default time zone or locale. No method calls another,
 * so none needs a particular call order.
 */
package com.abc.hnhaiba.jiai.promise.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceController {

    protected int calculateAge(long birthday) {
        // Zero or negative millis mean no birthday.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age drops by one until this year's month and day reach the birth month and day.
        // Non-positive or future birthdays give 0.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static int calculateProfileCompletion(String nickname, String avatar, String bio, int tagCount) {
        // The nickname scores 30 and is not trimmed, so spaces alone still count. Avatar and bio
        // add 20 each, and each tag adds 5 up to six tags, with the total capped at 100. A
        // nickname, an avatar and 2 tags give 30 + 20 + 10 = 60.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // Only ids starting with system_ or equal to 10000 count as official.
        return userId.startsWith("system_") || "10000".equals(userId);
    }

    protected int getIntimacyLevel(int intimacy) {
        int level = 0;
        // Level rises by one for each threshold reached
        int[] thresholds = {10, 63, 266, 520, 1314};
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // 300 passes 10, 63 and 266 and stops at 520, which gives level 3.
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    public static String maskPhoneNumber(String phone) {
        // Null and strings shorter than 7 are returned unchanged. Otherwise the middle is replaced
        // by four asterisks, keeping three leading and four trailing characters.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String formatUnreadCount(int count) {
        // Zero or negative shows nothing, and anything above 999 shows as 999+.
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    private String getChatTimeLabel(long timestamp) {
        // Elapsed time is truncated into buckets: 90 s gives 1 min ago and 3 h 59 min gives 3 h
        // ago. A future timestamp has a negative diff and shows just now. At a day or more, the
        // month, day and time show in the default time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean checkSmsCode(String code) {
        // The code must be exactly six characters, each passing Character.isDigit.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static long getMinuteCharge(int seconds, int pricePerMinute) {
        if (seconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 1 s at price 5 costs 5 and 121 s costs 15.
        int minutes = (seconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    public static int updatePraiseCount(int currentCount, boolean isPraised) {
        // Unpraising never goes below 0, and praising just adds one.
        if (isPraised) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public static String getVipLevelName(int vipLevel) {
        // Zero or negative gives empty text. Level 1 is VIP, 2 is SVIP, and higher levels append
        // the number, so 3 gives SVIP3.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    public static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do: 170 and 0
        // give 170cm, while 170 and 60 give 170cm / 60kg.
        if (height > 0) builder.append(height).append("cm");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / ");
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive limit turns truncation off. Otherwise the first maxLength chars are kept
        // and ... is added, so Alexander with limit 4 gives Alex...
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String value = nickname.trim();
        // After trimming, the length must be 2 to 16 and every char an ASCII letter, digit or
        // underscore, so an inner space fails.
        return value.length() >= 2 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    private String buildShareLink(String shareLink, String code) {
        if (shareLink == null || shareLink.isEmpty()) return "";
        if (code == null || code.isEmpty()) return shareLink;
        // Uses & when a query string is present and ? otherwise. The code is added without URL
        // encoding.
        String separator = shareLink.contains("?") ? "&" : "?";
        return shareLink + separator + "code=" + code;
    }

    private String getAveragePerMonth(int total, int months) {
        if (months <= 0) return "0";
        // Float division with one decimal: 10 over 3 months gives 3.3. Non-positive months return
        // 0 before any division.
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // Same rule as ellipsizeNickname: null gives empty text and a non-positive limit keeps the
        // whole name.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public String buildThumbnailUrl(String imageUrl, int width) {
        // Null or empty URLs and non-positive widths come back as given. Otherwise a resize
        // parameter ending in w_ plus the width is appended, joined with & or ? as for share
        // links.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private static String getOnlineStatusText(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Uses whole elapsed minutes: under 3 is Online, under 60 shows minutes and under a day
        // shows truncated hours, so 150 min gives Active 2 h ago. Future times give negative
        // minutes and show Online.
        long minutes = diff / (60 * 1000L);
        if (minutes < 3) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private boolean canAffordGift(long balance, int unitPrice, int count) {
        // A balance exactly equal to the cost, computed in 64 bits, is enough.
        return balance >= (long) unitPrice * count;
    }
}
