/*
 * Stateless helpers for prices, message previews, membership expiry, age, counts, level progress,
 * links and input checks. Each method works only on its arguments and shares no fields, so calls
 * can come in any order. The expiry, remaining-day and relative-time methods measure against
 * System.currentTimeMillis() at the moment of the call.
 */
package com.abc.hnhaiba.jiai.habit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AnniversaryController {

    public int calculateDiscountPrice(int originPrice, int discountRate) {
        int safeRate = Math.max(0, Math.min(100, discountRate));
        // The rate is clamped to 0..100, then integer division truncates: 999 at 85 gives 84915 /
        // 100 = 849.
        return originPrice * safeRate / 100;
    }

    protected String trimMessagePreview(String content) {
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Newlines are flattened to spaces; the preview keeps at most 21 characters before "...".
        return preview.length() > 21 ? preview.substring(0, 21) + "..." : preview;
    }

    protected String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static String buildNotificationContent(String content) {
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 14 ? preview.substring(0, 14) + "..." : preview;
    }

    public boolean isVipExpired(long vipExpireTime) {
        // A time of zero or below counts as expired without being compared to the clock.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only while expiry is ahead and at most three days away; the L suffix keeps the
        // product in long arithmetic.
        return diff > 0 && diff <= 3 * 24 * 3600 * 1000L;
    }

    public int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // Takes a year off when the birthday's month and day are still ahead this year; both
        // Calendars use the default time zone.
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // 1500 gives "1.5k" and 25000 gives "2.5w"; Locale.US fixes '.' as the separator.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    private int getLevelProgress(long currentIntimacy, long startPoint, long endPoint) {
        if (endPoint <= startPoint) return 100;
        // With start 100, end 300 and current 150, the result is 50 * 100 / 200 = 25; values
        // outside the range clamp to 0 or 100.
        long progress = (currentIntimacy - startPoint) * 100 / (endPoint - startPoint);
        return (int) Math.max(0, Math.min(100, progress));
    }

    private String buildShareLink(String baseLink, String token) {
        if (baseLink == null || baseLink.isEmpty()) return "";
        if (token == null || token.isEmpty()) return baseLink;
        String separator = baseLink.contains("?") ? "&" : "?";
        return baseLink + separator + "code=" + token;
    }

    private static boolean isMemberExpired(long memberEndTime) {
        return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        // Rounds partial days up by adding one day minus 1 ms, so 1 ms left still shows 1 day.
        return (int) ((remainMillis + 86399999) / (24 * 3600 * 1000L));
    }

    private boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 15000;
    }

    private boolean needShowMessageTime(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // Math.abs makes the order of the two times irrelevant; a gap of more than three minutes,
        // or no earlier message, shows a time.
        return Math.abs(currentMessageTime - lastMessageTime) > 3 * 60 * 1000L;
    }

    private int calculateVipLeftDays(long vipExpireTime) {
        long remainMillis = vipExpireTime - System.currentTimeMillis();
        if (remainMillis <= 0) return 0;
        return (int) ((remainMillis + 86399999) / (24 * 3600 * 1000L));
    }

    private static String formatMessageTime(long timeStamp) {
        long diff = System.currentTimeMillis() - timeStamp;
        if (diff < 60 * 1000L) return "just now";
        // 90 s ago gives "1 min ago" and 5 h ago gives "5 h ago"; a future timestamp makes diff
        // negative and gives "just now".
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h ago";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timeStamp));
    }

    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The trimmed name must be 2 to 16 characters of letters, digits or underscore.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    private int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0, so offset -5 with size 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean isMomentContentValid(String content, int imageCount) {
        String deal = content == null ? "" : content.trim();
        if (deal.isEmpty() && imageCount <= 0) return false;
        // Empty text passes when at least one image is attached; text is limited to 300 characters
        // after trimming.
        return deal.length() <= 300;
    }

    private int parseUserLevel(String rawLevelText) {
        if (rawLevelText == null || rawLevelText.trim().isEmpty()) return 0;
        try {
            // Surrounding spaces are trimmed before parsing; any text that is not a number gives
            // 0.
            return Integer.parseInt(rawLevelText.trim());
        } catch (NumberFormatException ignore) {
            return 0;
        }
    }
}
