/*
 * Stateless helpers for a social app's display and rule logic: membership expiry windows and
 * remaining days, percentage prices, per-minute call charges, like and unread counters, value and
 * duration text, profile scoring, nickname checks and two-party chat ids. The class has no fields
 * and none of its methods calls another, so they can be used in any order. Results depend only on
 * the arguments, except where a method reads System.currentTimeMillis() or a default-zone
 * Calendar.
 */
package com.abc.hnhaiba.jiai.couple.util;

import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {

    /**
     * True only while the expiry is still ahead and at most 24 hours away, inclusive; a past
     * expiry gives a negative difference and so false.
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 24 * 60 * 60 * 1000L;
    }

    public boolean needShowVipDialog(long vipExpireTime) {
        long left = vipExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 24 * 60 * 60 * 1000L;
    }

    public int computeLikeCountAfterToggle(int currentCount, boolean liked) {
        // Unliking floors the count at zero so it never goes to -1; liking adds one with no upper
        // bound.
        return liked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public static int getVipPackagePrice(int originPrice, int discount) {
        // The discount is a percentage clamped to 0..100, and integer division truncates: price
        // 199 at discount 85 gives 199*85/100 = 169.
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        int rate = Math.max(0, Math.min(100, discount));
        return originPrice * rate / 100;
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // Ceiling division counts a started day as a whole one: 1 ms left gives 1, exactly 24 h
        // gives 1, and 24 h plus 1 ms gives 2.
        long dayMs = 24L * 60L * 60L * 1000L;
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    private String formatCharmValue(long value) {
        // Values under 1000 print whole, with negatives shown as "0"; larger ones get one decimal
        // and a suffix in US locale, so 1500 gives "1.5k" and 2345678 gives "2.3m".
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000L) {
            return String.format(java.util.Locale.US, "%.1fk", value / 1000D);
        }
        return String.format(java.util.Locale.US, "%.1fm", value / 1000000D);
    }

    public static String formatCallDuration(int seconds) {
        // Negative input counts as zero, and the hour field appears only when nonzero: 125 gives
        // "02:05", while 3725 gives "1:02:05".
        int safe = Math.max(seconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d", minute, second);
    }

    protected long calculateCallCost(int callSeconds, int coinPerMinute) {
        if (callSeconds <= 0 || coinPerMinute <= 0) {
            return 0;
        }
        // Adding 59 before dividing bills any started minute in full, so 61 seconds counts as 2
        // minutes.
        long minutes = (callSeconds + 59) / 60;
        return minutes * coinPerMinute;
    }

    private boolean canSendGreeting(long lastSendTime, int sentCount) {
        // Refuses after 20 sends; below that, at least 60 seconds must have passed since
        // lastSendTime, so a lastSendTime of 0 always passes the time check.
        if (sentCount >= 20) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000L;
    }

    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    private int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        // Subtracts a year while today's month and day are still before the birth month and day, that
        // is, before this year's birthday.
        int age = today.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 计算用户资料完整度
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        // Avatar 30, nickname 20, signature 20 and 5 per photo for up to six photos add up to at
        // most 100; a whitespace-only avatar still scores, but nickname and signature need
        // non-blank text.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Uses "&" when the URL already has a query: "a.jpg" with width 200 becomes
        // "a.jpg?imageView2/2/w/200". Null or empty URLs and non-positive widths come back
        // unchanged.
        String join = url.contains("?") ? "&" : "?";
        return url + join + "imageView2/2/w/" + width;
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // Two or four images give two columns; three images, or five and more, give three.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    private boolean hasMoreData(int loaded, int total) {
        return total > 0 && loaded < total;
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 16) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    private String getPrivateChatId(String me, String target) {
        if (me == null || target == null) {
            return "";
        }
        // Ordering the two ids lexicographically gives both participants the same id whatever the
        // argument order: ("b","a") and ("a","b") both yield "a_b".
        if (me.compareTo(target) < 0) {
            return me + "_" + target;
        }
        return target + "_" + me;
    }
}
