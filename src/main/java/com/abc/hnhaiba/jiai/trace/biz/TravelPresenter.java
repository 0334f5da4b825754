/*
 * Formats times, distances, costs and paging offsets, and checks phones, posts, voice lengths and
 * profile completeness. The methods share no state and can be called in any order. Those that read
 * System.currentTimeMillis or Calendar.getInstance depend on the current time, the default time
 * zone and the locale.
 */
package com.abc.hnhaiba.jiai.trace.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {

    private static boolean isMemberExpired(long memberExpireTimeMillis) {
        // A non-positive expiry counts as expired.
        return memberExpireTimeMillis <= 0 || memberExpireTimeMillis < System.currentTimeMillis();
    }

    protected String getDistanceText(double meterDistance) {
        if (meterDistance < 0) {
            return "";
        }
        if (meterDistance < 1000) {
            return (int) meterDistance + "m";
        }
        return String.format(Locale.US, "%.1fkm", meterDistance / 1000d);
    }

    private String formatMessageTime(long messageTime) {
        // A future message time makes diff negative and shows "just now". For example, 90 s gives
        // "1 min ago" and 2.5 h gives "2 h ago" because division truncates, while a day or more
        // shows month, day and time.
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean nextLikeState) {
        // Unliking never drops the count below zero.
        return nextLikeState ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static int calculateProfileCompletion(String nickname,
                                                   String signature,
                                                   String hobby,
                                                   int photoCount) {
        // A nickname adds 30, a non-blank signature and hobby add 20 each, and each photo adds 5
        // up to six photos, so a full profile reaches exactly 100. For example, a nickname with
        // three photos gives 45. The nickname is checked without trimming.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        if (hobby != null && !hobby.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean checkMobileNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int getNextPageOffset(int offset, int pageSize) {
        // A negative offset or page size counts as zero.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    public static long calculateCallCost(int durationSecond, int ratePerMinute) {
        if (durationSecond <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // A partial minute bills as a whole minute, so 61 s becomes 2 minutes and costs 20 at rate
        // 10.
        long billedMinutes = (durationSecond + 59) / 60;
        return billedMinutes * ratePerMinute;
    }

    public boolean shouldShowTimeDivider(long lastMessageTime, long currentMessageTime) {
        if (lastMessageTime <= 0) return true;
        // The divider shows for gaps over ten minutes in either direction, or when there is no
        // previous time.
        return Math.abs(currentMessageTime - lastMessageTime) > 10 * 60 * 1000;
    }

    private static int calculateVipLeftDays(long expireTime) {
        long left = expireTime - System.currentTimeMillis();
        if (left <= 0) return 0;
        // Ceiling division by one day, so any leftover fraction counts as a full day.
        return (int) ((left + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    private static long getMinuteCharge(int seconds, int minutePrice) {
        if (seconds <= 0 || minutePrice <= 0) return 0;
        long minutes = (seconds + 59) / 60;
        return minutes * minutePrice;
    }

    public static int calculateDiscountPrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originalPrice * safeDiscount / 100;
    }

    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength disables truncation; ("travelbuddy", 5) gives "trave...".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    public static int calculateAge(long birthDate) {
        // A non-positive birth time is treated as unknown and gives 0.
        if (birthDate <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age drops by one while this year's birthday has not been reached. The result
        // is never negative.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    private static boolean checkPostContent(String content, int imageCount) {
        // Text posts may hold up to 500 characters after trimming. Blank text is accepted only
        // with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    protected boolean shouldShowRenewTip(long memberExpireTime) {
        long left = memberExpireTime - System.currentTimeMillis();
        // True only within the last 24 hours before expiry; after expiry it gives false.
        return left > 0 && left <= 24L * 60 * 60 * 1000;
    }

    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Previews keep 29 characters plus "...".
        return clean.length() > 29 ? clean.substring(0, 29) + "..." : clean;
    }

    public static String formatVoiceDuration(int totalSeconds) {
        int safeTotal = Math.max(totalSeconds, 0);
        int hours = safeTotal / 3600;
        int minutes = (safeTotal % 3600) / 60;
        int seconds = safeTotal % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private static int getLevelProgress(long exp, long currentLevelExp, long nextLevelExp) {
        if (nextLevelExp <= currentLevelExp) {
            return 100;
        }
        long currentLevelProgress = exp - currentLevelExp;
        long total = nextLevelExp - currentLevelExp;
        // For example, 150 between level thresholds 100 and 300 gives 50 * 100 / 200 = 25.
        // Experience outside the range is clamped to 0 or 100.
        return (int) Math.max(0L, Math.min(100L, currentLevelProgress * 100 / total));
    }

    private boolean isVoiceDurationValid(long durationMillis) {
        // Accepts 2 to 60 seconds inclusive.
        return durationMillis >= 2000 && durationMillis <= 60 * 1000;
    }
}
