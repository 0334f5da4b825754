/*
 * Stateless helpers for age, paging offsets, membership expiry, price and duration text, count
 * badges, tag strings and content checks. No fields exist and no method calls another.
 * calculateAge, shouldShowRenewTip and isMemberExpired read the current time; every other method
 * depends only on its arguments.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    public int calculateAge(long birthday) {
        // A birthday of 0 or less returns 0 before any calendar work.
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while this year's birthday is still ahead: born on the
        // 15th of a month and checked on the 14th of that month, the age is one less than the year
        // gap.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today gives a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        // Each argument is clamped to 0 separately: (20, 10) gives 30, and (−5, 10) gives 10.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean shouldShowRenewTip(long memberExpireTime) {
        long diff = memberExpireTime - System.currentTimeMillis();
        // True only within the last 3 days before expiry: expiry 2 days ahead gives true, while 4
        // days ahead or already past gives false.
        return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
    }

    private static boolean isMemberExpired(long memberExpireTime) {
        // An expiry of 0 or less counts as expired. An expiry equal to the current millisecond is
        // not expired yet.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }

    private static int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) {
            return 1;
        }
        // 0 or 1 image gives 1 column, exactly 2 or 4 give 2, and any other count such as 3 or 5
        // gives 3.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    public String formatPriceText(long priceByCents) {
        // 1999 cents gives "19.99". 2000 gives "20.00", which is trimmed to "20". 2050 keeps
        // "20.50", since only a ".00" ending is dropped.
        String formatted = String.format(Locale.US, "%.2f", priceByCents / 100d);
        if (formatted.endsWith(".00")) {
            return formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    public static boolean needShowMessageTime(long beforeTime, long nowTime) {
        if (beforeTime <= 0) {
            return true;
        }
        // The threshold here is 5 minutes, checked in either direction.
        return Math.abs(nowTime - beforeTime) > 5 * 60 * 1000L;
    }

    private static String formatVoiceDuration(int sec) {
        // Negative seconds clamp to 0. 59 gives "00:59", and 3600 gives "1:00:00".
        int realSec = Math.max(sec, 0);
        int hour = realSec / 3600;
        int minute = (realSec % 3600) / 60;
        int second = realSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private static boolean checkRecordDuration(long recordTime) {
        // Accepts 1000 to 30000 inclusive, so 999 and 30001 both fail.
        return recordTime >= 1000 && recordTime <= 30 * 1000L;
    }

    private int parseGiftCount(String text) {
        // Blank text, non-numbers and values outside int range give 0. A negative like "-3" parses
        // and is returned as is.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and not counted. Kept tags are trimmed and joined
        // with " / ".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                count++;
            }
            // The check runs after each element, so at most 4 tags are joined: ["a", " ", "b",
            // "c", "d", "e"] gives "a / b / c / d".
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // 999 prints as is; 1000 and up show "999+".
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    private static String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // This cap is 99: 100 gives "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        // ("abcdef", 3) gives "abc..."; ("abc", 3) is returned unchanged.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private static String getPraiseText(int count) {
        if (count <= 0) {
            return "0";
        }
        // 0 or less shows "0". 1500 gives "1.5k", and 9999 gives "10.0k" after rounding. From
        // 10000 the unit is w per 10000, so 25000 gives "2.5w".
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public String buildConversationKey(String userId, String targetId) {
        if (userId == null || targetId == null) {
            return "";
        }
        // Sorted ids are joined by "_": ("u2", "u1") gives "u1_u2".
        if (userId.compareTo(targetId) < 0) {
            return userId + "_" + targetId;
        }
        return targetId + "_" + userId;
    }

    public int parseUserLevel(String level) {
        // Blank or non-numeric input defaults to 1, but "0" or "-2" parse and are returned
        // unchanged.
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" / ");
                }
                builder.append(tag.trim());
                count++;
            }
            // Same skipping and joining as joinProfileTags, but this one stops after 5 tags.
            if (count >= 5) {
                break;
            }
        }

        return builder.toString();
    }

    private static boolean checkPostContent(String content, int pictureCount) {
        // Null becomes empty, and whitespace-only content counts as empty, so it needs a picture.
        // Text is limited to 200 trimmed chars.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        if (content.isEmpty()) {
            return pictureCount > 0;
        }
        return content.length() <= 200;
    }

    public int getVipPackagePrice(int originalPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // A discount of 100 or more returns the full price, and 0 or less returns 0; the result is
        // truncated by int division.
        return originalPrice * safeDiscount / 100;
    }
}
