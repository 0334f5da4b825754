/*
 * Presentation helpers for diary and chat screens: relative post times, count badges, durations,
 * labels and previews, plus small calculations for age, grid layout and prices. All methods are
 * independent and keep no state. The calendar-based ones read the current date in the default time
 * zone and locale, so results change with the day they run. Count and duration text uses Locale.US
 * for stable decimal formatting.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryController {

    protected String getPostTimeText(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // A different calendar year always shows the full date, even for posts from one day
        // earlier.
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year difference: 0 shows HH:mm, 1 shows "yesterday", and other days show MM-dd.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    public String formatLikeCount(int count) {
        // Zero or less shows "0"; 2500 gives 2.5k and 12345 gives 1.2w.
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getMemberExpireText(long expireTime) {
        // A non-positive expiry gives empty text; otherwise the date in yyyy-MM-dd follows
        // "Expires on ".
        if (expireTime <= 0) return "";
        return "Expires on " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    private String getGenderText(String gender) {
        // A null or unknown code gives Unknown.
        if ("M".equalsIgnoreCase(gender)) return "Male";
        if ("F".equalsIgnoreCase(gender)) return "Female";
        return "Unknown";
    }

    public String getUnreadBadgeText(int unreadCount) {
        // The badge caps at "99+", while formatUnreadCount below caps at "999+".
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    private String formatCallDuration(int seconds) {
        // Negative input counts as zero; 3725 gives 1:02:05 and 125 gives 02:05.
        int sec = Math.max(seconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // For example, 1000 gives "999+" and 999 stays "999".
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    private static String calculateMonthlyAverage(int totalMoments, int months) {
        // The float division gives one decimal, so 10 moments over 3 months gives 3.3; zero or
        // negative months give "0".
        if (months <= 0) return "0";
        return String.format(Locale.US, "%.1f", (float) totalMoments / months);
    }

    private static String getMessageTypeLabel(int messageType) {
        // Only codes 1 to 5 have labels, and every other code gives empty text.
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    protected String trimMessagePreview(String message) {
        if (message == null) return "";
        // Newlines become spaces, then text over 24 characters is cut to 24 plus "...".
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 24 ? cleaned.substring(0, 24) + "..." : cleaned;
    }

    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        // A maxLen of zero or less leaves the name whole.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    private boolean shouldShowTimeDivider(long previousTime, long currentTime) {
        // With no previous message a divider always shows; after that, a gap of more than five
        // minutes in either direction shows one.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 5 * 60 * 1000L;
    }

    private static int getAgeFromBirthday(long birthdayMs) {
        // A non-positive birthday gives age 0.
        if (birthdayMs <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // Year difference before the correction below; for example, a June birthday checked in
        // March of the 30th year after gives 29.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // This takes off a year when this year's month and day have not yet reached the birth
        // month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Clamping keeps a birthday in the future from giving a negative age.
        return Math.max(age, 0);
    }

    protected String formatMomentPublishTime(long postTime) {
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Follows the same rules as getPostTimeText.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private int updatePraiseCount(int current, boolean liked) {
        // Unlike floors the count at zero.
        if (liked) return current + 1;
        return Math.max(0, current - 1);
    }

    private static int getNextPageOffset(int currentOffset, int pageSize) {
        // Negative inputs count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public boolean canSendGreeting(long lastSendTime, int sentToday) {
        // Allows at most 20 sends a day and needs a gap of at least 60 seconds.
        if (sentToday >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60_000;
    }

    private static int calculateGridColumns(int imageCount) {
        // One image or none uses 1 column, 2 or 4 images use 2 columns, and any other count uses
        // 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    // discount is a percentage, clamped to 0..100
    private static int calculateDiscountPrice(int originalPrice, int discount) {
        // The integer division truncates, so price 199 at 85 gives 16915 / 100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static int getVipPackagePrice(int basePrice, int multiplier) {
        // The multiplier is clamped to 0..100 and used as a percentage, so base 300 with 150 gives
        // 300.
        int safeMultiplier = Math.max(0, Math.min(100, multiplier));
        return basePrice * safeMultiplier / 100;
    }
}
