/*
 * Formats profile, feed and message data for display, and checks post, nickname, phone and code
 * input. The class holds no fields, so each method reads only its arguments and, for the
 * time-based ones, the current clock, and any call order works. Some routines differ only in their
 * limits, such as 3 tags in buildUserTagText against 5 in joinProfileTags.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    /**
     * A non-positive expiry counts as expired, as does any moment that has already passed.
     */
    private boolean isMemberExpired(long vipExpireTime) {
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    private static String formatWealthValue(long wealth) {
        if (wealth < 1000) {
            return String.valueOf(Math.max(wealth, 0));
        }
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
    }

    private static long calculateGiftTotal(int giftPrice, int count) {
        return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
    }

    /**
     * Adds a thumb parameter after "?", or after "&" when a query already exists. "a.jpg" with 200
     * gives "a.jpg?thumb=200", and "a.jpg?v=1" gives "a.jpg?v=1&thumb=200". Null, empty or a
     * non-positive width returns the input untouched, null included.
     */
    private static String buildThumbnailUrl(String imageUrl, int width) {
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String base = imageUrl.contains("?") ? imageUrl + "&" : imageUrl + "?";
        return base + "thumb=" + width;
    }

    /**
     * Compares the year, then the day of the year: another year gives a full date, today gives
     * HH:mm, the day before gives "yesterday", and any other day gives MM-dd.
     */
    protected String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(target.getTime());
        }
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return hourFormat.format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return monthDayFormat.format(target.getTime());
    }

    /**
     * At or past a month's boundary day the following sign applies, and month % 12 wraps December
     * to index 0. (1, 25) gives index 1, "Aquarius"; (1, 10) stays "Capricorn"; (12, 22) gives
     * "Capricorn".
     */
    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        // On or after the boundary day the next sign starts
        if (day >= endDays[index]) {
            index = month % 12;
        }
        return names[index];
    }

    /**
     * Skips null and blank tags, trims the rest, joins with " | " and stops after three. {"a", "
     * ", "b ", "c", "d"} gives "a | b | c", and a null or empty array gives "".
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Level 0 or below gives no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels append the
     * number, so 3 gives "SVIP3".
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    public int updatePraiseCount(int currentCount, boolean currentlyLiked) {
        // A true flag takes one away, never going below zero. Otherwise one is added.
        if (currentlyLiked) {
            return Math.max(0, currentCount - 1);
        }
        return currentCount + 1;
    }

    public static String getMessageTypeLabel(int type) {
        switch (type) {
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
            default:
                return "";
        }
    }

    /**
     * The whole string must be 11 digits, starting with 1 and then a digit from 3 to 9.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Uses truncating buckets: 90 s gives "1 min ago", 150 minutes gives "2 h ago", and a day or
     * more gives a yyyy-MM-dd date. Future times give "just now".
     */
    private static String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * Text is trimmed, with null treated as empty. Empty text passes only with at least one image,
     * and non-empty text must be at most 300 characters.
     */
    private static boolean checkPostContent(String text, int imageCount) {
        String value = text == null ? "" : text.trim();
        if (value.isEmpty()) {
            return imageCount > 0;
        }
        return value.length() <= 300;
    }

    /**
     * Works in whole minutes since the last activity: under 3 is "Online", 45 gives "Active 45 min
     * ago", 150 gives "Active 2 h ago", and a day or more gives "Offline". Future times give
     * negative minutes and so "Online".
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        long delta = System.currentTimeMillis() - lastActiveTime;
        long minutes = delta / (60 * 1000L);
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

    /**
     * Filters and joins the same way as buildUserTagText, but keeps up to five tags.
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and last four characters with four stars between: "13812345678" gives
     * "138****5678" and "1234567" gives "123****4567". Null or fewer than seven characters returns
     * the input.
     */
    public String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Null gives "" and a non-positive limit keeps the whole name. Otherwise the name is cut to
     * the limit plus "...", so ("abcdef", 3) gives "abc...".
     */
    private String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A full page means more may follow: 20 items with page size 20 gives true, and 15 gives
     * false. A non-positive page size always gives false.
     */
    private static boolean hasMoreData(int pageItemCount, int pageSize) {
        if (pageSize <= 0) {
            return false;
        }
        return pageItemCount >= pageSize;
    }
}
