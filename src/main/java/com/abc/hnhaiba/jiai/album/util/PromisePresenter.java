/*
 * Stateless display and check helpers for counts, times, nicknames, phone numbers, posts and call
 * billing. There are no fields, and none of the methods calls another, so the order of use does
 * not matter. Results that depend on time read System.currentTimeMillis, and date strings use the
 * default locale and time zone. Some helpers match ones in the sibling util classes but use
 * different limits, such as a 99 cap on unread counts and "0" rather than "" for zero praise.
 */
package com.abc.hnhaiba.jiai.album.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    public String getPraiseText(int count) {
        // A zero or negative count shows "0". Otherwise 1234 shows "1.2k" and 25000 shows "2.5w".
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    private static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily limit of 20 is checked first, so once it is reached no amount of waiting
        // helps. Below the limit, 30 seconds must have passed since the last greeting.
        if (todayGreetCount >= 20) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 30 * 1000;
    }

    private String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] endDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's cut-off keeps the sign at index month - 1, and any later day
        // moves it to the next sign. So 10 January gives index 0, Capricorn, and 25 January gives
        // index 1, Aquarius. 25 December gives index 12, which % 12 wraps back to Capricorn.
        int index = day < endDays[month - 1] ? month - 1 : month;
        return names[index % 12];
    }

    public static String ellipsizeNickname(String nickname, int maxLeng) {
        if (nickname == null) {
            return "";
        }
        // A non-positive maxLeng turns truncation off. Otherwise a longer nickname is cut to
        // maxLeng characters and "..." is appended.
        if (maxLeng > 0 && nickname.length() > maxLeng) {
            return nickname.substring(0, maxLeng) + "...";
        }
        return nickname;
    }

    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    private String buildThumbnailUrl(String originalUrl, int width) {
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // Uses "&" when the URL already has a query string, so the resize parameter is added to it
        // rather than starting a second "?". Null, empty or non-positive widths return the input
        // unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private long calculateCallCost(int durationSeconds, int unitPricePerMinute) {
        if (durationSeconds <= 0 || unitPricePerMinute <= 0) {
            return 0;
        }
        // Adding 59 before the integer division rounds up to whole minutes: 61 seconds bills 2
        // minutes and 60 seconds bills 1.
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * unitPricePerMinute;
    }

    public boolean checkPostContent(String text, int imageCount) {
        // Text is trimmed first, so whitespace-only text counts as empty. A post with no text is
        // accepted if it has at least one image. Trimmed text longer than 300 characters is
        // rejected even when images are present.
        String content = text == null ? "" : text.trim();
        boolean empty = content.isEmpty();
        if (empty && imageCount <= 0) {
            return false;
        }
        if (content.length() > 300) {
            return false;
        }
        return true;
    }

    private int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        // A zero or negative span reports 100 so that no division by zero happens. Otherwise 150
        // in the range 100 to 200 gives 50, and the result is clamped to 0 to 100.
        if (levelMaxExp <= levelMinExp) {
            return 100;
        }
        long percent = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    private int updatePraiseCount(int current, boolean isPraised) {
        int count = current;
        if (isPraised) {
            count++;
        } else {
            // Removing a praise never takes the count below 0.
            count = Math.max(0, count - 1);
        }
        return count;
    }

    public static String formatVisitorCount(int visitorCount) {
        if (visitorCount <= 0) {
            return "";
        }
        if (visitorCount < 1000) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 10000) {
            return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
    }

    public static String formatConversationTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        // Beyond a day, the month, day and time are shown without the year.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    private static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length check runs on the trimmed text and allows 2 to 20 characters. Only ASCII
        // letters, digits and underscore pass, so "ab c" fails.
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static String formatVipExpireDate(long expireTimestamp) {
        if (expireTimestamp <= 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + format.format(new Date(expireTimestamp));
    }

    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            // Blank or unparsable input, such as "12a", falls back to 1 rather than 0. Spaces
            // around a number are tolerated.
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private boolean checkSmsCode(String code) {
        // The code must be exactly 6 characters, each passing Character.isDigit, which also
        // accepts non-ASCII digits.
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

    public static String formatDisplayPhone(String rawPhone) {
        if (rawPhone != null && rawPhone.length() >= 7) {
            return rawPhone.substring(0, 3) + "****" + rawPhone.substring(rawPhone.length() - 4);
        }
        return rawPhone;
    }

    protected String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are truncated, so anything under 3 minutes counts as online. 90 minutes gives
        // "Active 1 h ago", and a day or more gives "Offline".
        long minutes = diff / (60 * 1000);

        if (minutes < 3) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    public static boolean isVoiceDurationValid(long msTimeCost) {
        // Both ends are inclusive: 1000 ms and 60000 ms are valid, while 999 ms is not.
        return msTimeCost >= 1000 && msTimeCost <= 60 * 1000;
    }

}
