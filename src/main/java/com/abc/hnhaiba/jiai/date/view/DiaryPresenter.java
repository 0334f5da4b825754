/*
 * Stateless formatting and rule helpers for chat, feed and profile screens, with no fields shared
 * between methods. They build symmetric conversation ids, compute paging offsets, greeting
 * cooldowns, call charges and discounts, validate nicknames, and render counts, distances, badges
 * and relative times as short strings. The time-based methods compare against
 * System.currentTimeMillis or a fresh Calendar in the default time zone on each call, so their
 * output depends on when they run.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryPresenter {

    private String getPrivateChatId(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // Ordering the ids makes both directions of a chat share one id, joined with "_":
        // ("u2","u1") gives "u1_u2".
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "_" + toUserId;
        }
        return toUserId + "_" + fromUserId;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean hasMoreData(int loadedCount, int pageSize) {
        // A page that came back full is taken to mean more data may follow. Loaded 20 with page
        // size 20 gives true, 15 gives false, and a non-positive page size always gives false.
        return pageSize > 0 && loadedCount >= pageSize;
    }

    protected boolean canSendGreeting(long lastGreetingTime, int dayGreetingCount) {
        // Greetings stop at 5 for the day; below that, 60 s must have passed since the last one.
        if (dayGreetingCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetingTime >= 60 * 1000L;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses '&' when the URL already has a query and '?' otherwise, and adds the code as given:
        // "h/p?a=1" with "X" gives "h/p?a=1&code=X".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    /**
     * A cut name is maxLength characters plus "...", so it can be 3 characters longer than
     * maxLength. A maxLength of 0 or less turns cutting off.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) {
            return "";
        }
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    private long calculateCallCost(int callSeconds, int pricePerMinute) {
        if (callSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before integer division rounds up to whole minutes. For example, 61 s at 5 per
        // minute bills 2 minutes, which is 10.
        long billableMinutes = (callSeconds + 59) / 60;
        return billableMinutes * pricePerMinute;
    }

    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // Distances under 1000 are truncated to whole meters, so 999.9 gives "999m". Larger
            // ones give kilometers to one decimal, so 1234 gives "1.2km".
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }

    protected String formatCommentCount(int count) {
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        // From 10000 up, the count is divided by 10000 and suffixed with "w": 12345 gives "1.2w",
        // while 1234 gives "1.2k".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar today = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // All fields are read in the default time zone. A time in another calendar year shows the
        // full date, even when it is only a day earlier across New Year.
        if (today.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
        }

        // A future time in the same year gives a negative dayDiff, which falls through to the
        // "MM-dd" form.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCalendar.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCalendar.getTime());
    }

    private String getPraiseText(int count) {
        if (count <= 0) {
            // Unlike formatCommentCount, a non-positive count gives an empty string rather than
            // "0".
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static String getUnreadBadgeText(int count) {
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        // The name is trimmed first, so "  ab " passes. It must then be 2 to 16 ASCII letters,
        // digits or underscores.
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    public static int calculateDiscountPrice(int originPrice, int discount) {
        // The discount percentage is clamped to 0..100, and integer division truncates: 199 at 85
        // gives 16915/100 = 169.
        int safeDiscount = Math.max(0, Math.min(100, discount));
        return originPrice * safeDiscount / 100;
    }

    /**
     * Blank or non-numeric text gives 0, while " 12 " parses as 12 after trimming.
     */
    private int parseGiftCount(String countText) {
        if (countText == null || countText.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String trimMessagePreview(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the trim, so a multi-line message previews on one line.
        // Past 16 characters, the first 16 are kept and "..." is added.
        String result = content.replace("\n", " ").trim();
        if (result.length() > 16) {
            return result.substring(0, 16) + "...";
        }
        return result;
    }

    private static String formatMessageTime(long timestamp) {
        // A difference under a minute, including any future timestamp, shows "just now". Beyond a
        // day, the full date is shown.
        long diff = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "just now";
        }
        if (diff < hour) {
            return (diff / minute) + " min ago";
        }
        if (diff < day) {
            return (diff / hour) + " h ago";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", total / (float) months);
    }

    public static String getChatTimeLabel(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) {
            return "just now";
        }
        if (diff < hour) {
            return (diff / minute) + " min ago";
        }
        if (diff < day) {
            return (diff / hour) + " h ago";
        }
        // Past a day this shows month, day and time, instead of the full date that
        // formatMessageTime uses.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private String buildConversationKey(String fromUserId, String toUserId) {
        if (fromUserId == null || toUserId == null) {
            return "";
        }
        // This builds the same "_"-joined ordered key as getPrivateChatId.
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "_" + toUserId;
        }
        return toUserId + "_" + fromUserId;
    }
}
