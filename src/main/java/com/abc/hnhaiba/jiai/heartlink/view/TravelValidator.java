/*
 * Formatting and checking helpers for profile, feed and membership screens. They produce compact
 * counters, prices from cents, post and activity times, ages from birthdays, nickname and
 * numeric-input checks, image grid spans, and paging and balance checks. Each method works only
 * from its arguments and, for time rules, the current clock or default calendar. No method calls
 * another and the class holds no fields, so there is no call order to keep.
 */
package com.abc.hnhaiba.jiai.heartlink.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelValidator {
    /**
     * Negative values clamp to '0'; 1500 gives '1.5k' and 2500000 gives '2.5m'.
     */
    private String formatCharmValue(long value) {
        if (value < 1_000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk", value / 1_000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1_000_000d);
    }

    protected boolean isMemberExpired(long expireTime) {
        // A non-positive expiry counts as expired; an expiry equal to the current millisecond does
        // not.
        return expireTime <= 0L || expireTime < System.currentTimeMillis();
    }

    public static String getPostTimeText(long timestamp) {
        // Both calendars use the default time zone, so day and year boundaries follow the device's
        // local clock.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Posts from other years get a full date. A post from the last day of last year, seen on
        // the first day of this one, lands here rather than on 'yesterday'.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time of day and 1 shows
        // 'yesterday'. Any other value, including a negative one for a future day, shows month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    private String resolveSexLabel(String gender) {
        // Calling equalsIgnoreCase on the constant handles null, so null and any other value give
        // Unknown.
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String formatPriceText(long amountCent) {
        // Cents become a two-decimal string and a trailing '.00' is dropped: 1500 gives '15',
        // while 1550 stays '15.50'.
        String value = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    public static String formatLastActiveTime(long lastActiveAt) {
        // Online here means under 5 minutes; beyond that it shows minutes, then hours under a day,
        // then Offline.
        long diffMinutes = (System.currentTimeMillis() - lastActiveAt) / 60000;
        if (diffMinutes < 5)
            return "Online";
        if (diffMinutes < 60)
            return "Active " + diffMinutes + " min ago";
        if (diffMinutes < 24 * 60)
            return "Active " + (diffMinutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null)
            return false;
        String trimmed = nickname.trim();
        // Nicknames need 2 to 16 ASCII letters, digits or underscores after trimming, so a single
        // character fails.
        return trimmed.length() >= 2
                && trimmed.length() <= 16
                && trimmed.matches("[A-Za-z0-9_]+");
    }

    public String formatCommentCount(int commentCount) {
        // Zero and negative counts print '0' rather than nothing.
        if (commentCount <= 0) {
            return "0";
        } else if (commentCount < 1000) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", commentCount / 10000f);
        }
    }

    public boolean shouldShowRenewTip(long expireAt) {
        long leftMs = expireAt - System.currentTimeMillis();
        // True only in the last 7 days before expiry; an already expired membership gives false.
        return leftMs > 0 && leftMs <= 7 * 24 * 60 * 60 * 1000L;
    }

    private int getAgeFromBirthday(long birthdayTimestamp) {
        // Non-positive timestamps give age 0.
        if (birthdayTimestamp <= 0)
            return 0;

        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);

        // Plain year difference first; the check below corrects it for a birthday not yet reached
        // this year.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Takes a year off when this year's month and day haven't yet reached the birth month and day.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }

        // A birthday in the future gives a negative difference, clamped to 0. Example: born month
        // 6 day 15 and checked twenty years on at month 6 day 14, so 20 becomes 19.
        return Math.max(age, 0);
    }

    public static String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "0";
        } else if (likeCount < 1000) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", likeCount / 10000f);
        }
    }

    private int parseSafeInt(String value) {
        // Null, blank, non-numeric and out-of-int-range text all become 0; surrounding spaces are
        // allowed.
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected String formatCentToYuan(long amountCent) {
        // Drops '.00' the same way as formatPriceText; negative amounts keep their sign, so -150
        // gives '-1.50'.
        String value = String.format(Locale.US, "%.2f", amountCent / 100d);
        if (value.endsWith(".00")) {
            value = value.substring(0, value.length() - 3);
        }
        return value;
    }

    protected String appendImageResizeParam(String imageUrl, int targetWidth) {
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // An existing query string means the parameter is joined with '&', otherwise '?' starts
        // one; null or empty URLs and non-positive widths return the input as is.
        String linkerSymbol = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + linkerSymbol + "x-oss-process=image/resize,w_" + targetWidth;
    }

    protected String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+";
        }

        return String.valueOf(unreadCount);
    }

    public int getInfoCompleteness(String avatarUrl, String location, String signature, int tagCount) {
        // Scores 30 for an avatar URL, 20 each for non-blank location and signature, and 5 per tag
        // up to six, so the reachable maximum is 100.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty())
            score += 30;
        if (location != null && !location.trim().isEmpty())
            score += 20;
        if (signature != null && !signature.trim().isEmpty())
            score += 20;

        score += Math.min(tagCount, 6) * 5;

        return Math.min(score, 100);
    }

    protected int getIntimacyLevel(int intimacyPoint) {
        // Counts thresholds reached in order; 300 reaches 10, 62 and 276, giving level 3.
        int[] thresholds = { 10, 62, 276, 520, 1314 };
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacyPoint >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static int getImageGridSpan(int imageCount) {
        // One column for zero or one image, two for exactly 2 or 4, three for every other count.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public static boolean hasMoreData(int currentCount, int totalCount) {
        // An unknown or zero total means no more pages.
        if (totalCount <= 0) {
            return false;
        }
        return currentCount < totalCount;
    }

    private static boolean isBalanceEnough(long currentBalance, int giftPrice, int giftCount) {
        // Price is widened to long before multiplying, so large price and count values don't wrap
        // around int.
        long needBalance = (long) giftPrice * giftCount;
        return currentBalance >= needBalance;
    }
}
