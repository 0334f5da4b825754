/*
 * Stateless formatting and rule helpers for posts and profiles: per-minute charges, post text
 * limits, short forms of wealth, visitor and like counts, badge and VIP labels, recall and
 * time-gap checks, post time labels by calendar day, image resize URLs, zodiac signs and profile
 * completion. formatCharmValue hands its value to formatWealthValue, and no other method calls
 * another. The clock-based methods read the current time on each call.
 */
package com.abc.hnhaiba.jiai.memory.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class AnniversaryReporter {

    private static long getMinuteCharge(int durationSeconds, int unitPriceCoins) {
        if (durationSeconds <= 0 || unitPriceCoins <= 0) {
            return 0;
        }
        // Adding 59 rounds up, so 61 s is billed as 2 minutes.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPriceCoins;
    }

    private boolean checkPostContent(String content, int imageCount) {
        String value = content == null ? "" : content.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        // Trimmed text up to 200 characters passes. Blank text needs at least one image.
        return value.length() <= 200;
    }

    private String formatWealthValue(long value) {
        if (value < 1000) {
            // Negative values show "0". Examples: 999 gives "999", 1500 gives "1.5k", 2500000
            // gives "2.5m".
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    private static int getAgeFromBirthday(long birthdayTime) {
        if (birthdayTime <= 0) {
            return 0;
        }
        Calendar current = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTime);

        // Counts whole years by the default Calendar. It subtracts one when this year's birthday
        // is still ahead and never returns below 0.
        int age = current.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (current.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (current.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && current.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String formatVisitorCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            // 1500 gives "1.5k". From 10000 up the divisor is 10000 with a "w" suffix, so 25000
            // gives "2.5w".
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts above 99 show "99+".
        return count > 99 ? "99+" : String.valueOf(count);
    }

    public String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // The cap is 999 here, so 1000 shows "999+".
        return unreadCount > 999 ? "999+" : String.valueOf(unreadCount);
    }

    protected boolean canRecallMessage(long messageTime) {
        if (messageTime <= 0) {
            return false;
        }
        // Recallable within 3 minutes inclusive. A zero or negative time never is.
        return System.currentTimeMillis() - messageTime <= 3 * 60 * 1000;
    }

    public static String resolveVipBadge(int userRole) {
        if (userRole <= 0) {
            return "";
        }
        if (userRole == 1) {
            return "VIP";
        }
        if (userRole == 2) {
            return "SVIP";
        }
        // Roles above 2 append the number, so 3 gives "SVIP3".
        return "SVIP" + userRole;
    }

    private static boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
        if (previousMessageTime <= 0) {
            return true;
        }
        // Shows the time for the first message or when two messages are more than 5 minutes apart
        // in either direction.
        return Math.abs(currentMessageTime - previousMessageTime) > 5 * 60 * 1000;
    }

    protected String formatCharmValue(long value) {
        // Gives exactly the formatWealthValue output, for example "1.5k" for 1500.
        return formatWealthValue(value);
    }

    private String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            // Zero or negative counts show an empty string rather than "0".
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

    protected String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(postTime);

        // Years are compared first, so a post from the last day of the previous year shows a full
        // date rather than "yesterday".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, the same day gives "HH:mm" and the day before gives "yesterday".
        // Older days, and later days whose difference is negative, give "MM-dd".
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private static String appendImageResizeParam(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            // Returns the input unchanged, null included, when there is nothing to append.
            return imageUrl;
        }
        // Joins with '&' when the URL already has a query, otherwise with '?'.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "thumb=" + width;
    }

    public static boolean isVoiceDurationValid(long durationMs) {
        // Accepts 2 to 60 seconds inclusive.
        return durationMs >= 2_000 && durationMs <= 60_000;
    }

    private int getVipPackagePrice(int originalPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        // Clamps the percent to 0..100 and truncates, so 99 at 50 gives 49.
        return originalPrice * safePercent / 100;
    }

    public static int calculateGridColumns(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            // One image uses 1 column, two or four use 2, and three or five and up use 3.
            return 2;
        }
        return 3;
    }

    private String getVipLevelName(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, so 5 gives "SVIP5".
        return "SVIP" + vipLevel;
    }

    public String getConstellation(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // First day of the next sign within each month.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // Month 1, day 19 gives Capricorn, and day 20 gives Aquarius. December from the 22nd gives
        // index 12, which wraps to 0.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static int calculateProfileCompletion(String nickname, String avatarUrl, String signature, int albumCount) {
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            completion += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        // Each album adds 5, up to 6 albums, so all parts together give 30 + 20 + 20 + 30 = 100.
        completion += Math.min(albumCount, 6) * 5;
        return Math.min(completion, 100);
    }
}
