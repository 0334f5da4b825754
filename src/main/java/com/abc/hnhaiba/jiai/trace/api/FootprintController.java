/*
 * Stateless helpers for chat and profile screens: per-minute call charges, links with appended
 * query parameters, time and activity text, nickname and voice-length checks, badges and paging.
 * Nothing is shared between methods. Several read the current clock, so their answers change over
 * time, and getPostTimeText also depends on the default time zone. The methods can be called in
 * any order.
 */
package com.abc.hnhaiba.jiai.trace.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintController {
    /**
     * Zero or negative seconds or price cost nothing. Otherwise, 61 s at 10 per minute becomes (61
     * + 59) / 60 = 2 minutes, or 20. The minute count widens to long before the multiplication, so
     * the product is computed in long.
     */
    public long getMinuteCharge(int seconds, int pricePerMinute) {
        // started minutes are charged in full
        return (seconds <= 0 || pricePerMinute <= 0) ? 0 : (long) ((seconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Null or empty url gives "", and url is returned as is without a code. Otherwise "code=" is
     * joined with '?' or '&'.
     */
    protected String appendInviteCode(String url, String code) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + code;
    }

    /**
     * Another year gives yyyy-MM-dd, the same day HH:mm, the day before "yesterday", and other
     * days MM-dd. A year change always takes the first branch.
     */
    protected String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(time);
        // fields 1 and 6 are YEAR and DAY_OF_YEAR
        if (now.get(1) != postTime.get(1)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(6) - postTime.get(6);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime()) : dayDiff == 1 ? "yesterday" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    /**
     * Both limits must hold: fewer than 20 greets sent, and at least 30,000 ms (30 s) since the
     * last one.
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        return greetCount < 20 && System.currentTimeMillis() - lastGreetTime >= 30000;
    }

    /**
     * Newlines become spaces before trimming. Text longer than 31 characters is cut to 31 and
     * given "...", so a preview is at most 34 characters.
     */
    public static String trimMessagePreview(String message) {
        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        if (preview.length() <= 31) {
            return preview;
        }
        return preview.substring(0, 31) + "...";
    }

    /**
     * After trimming, the nickname must be 2 to 20 characters of letters, digits or underscore:
     * "a" fails on length and "ab c" fails on the space.
     */
    public boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 20 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * Praising adds one; un-praising subtracts one but never goes below zero.
     */
    private static int updatePraiseCount(int count, boolean praised) {
        return praised ? count + 1 : Math.max(0, count - 1);
    }

    /**
     * Recall is allowed up to 120,000 ms (2 minutes) after sending, and never for a non-positive
     * sendTime.
     */
    private static boolean isMessageRecallable(long sendTime) {
        return sendTime > 0 && System.currentTimeMillis() - sendTime <= 120000;
    }

    /**
     * Null, blank, non-numeric or out-of-range text gives level 0, and surrounding spaces are
     * ignored.
     */
    public int parseUserLevel(String text) {
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rule as DiaryValidator.isSystemConversation: the "system_" prefix or exactly "8888".
     */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("system_") || "8888".equals(userId);
    }

    /**
     * Zero or less gives no badge, 1 gives "VIP", 2 gives "SVIP", and higher levels append the
     * number, so 3 gives "SVIP3".
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level != 2) {
            return "SVIP" + level;
        }
        return "SVIP";
    }

    /**
     * Returns url unchanged when it is null, empty or width is not positive. Otherwise "a.jpg"
     * with 300 gives "a.jpg?x-oss-process=image/resize,w_300", using '&' instead when a query
     * exists.
     */
    private static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "x-oss-process=image/resize,w_" + width;
    }

    /**
     * Whole minutes since last activity pick the text: under 10 gives "Online", under 60 gives
     * minutes, and under 1440 (one day) gives whole hours, so 150 minutes is "Active 2 h ago". A
     * future time gives negative minutes and "Online".
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 10) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * The avatar weighs 30 here, so the top score is 30 + 20 + 20 + 30 = 100.
     */
    public static int calculateProfileCompletion(String avatar, String nickname, String signature, int photoCount) {
        int score = (avatar == null || avatar.isEmpty()) ? 0 : 30;
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        // Example: avatar and signature with 2 photos give 30 + 20 + 10 = 60.
        return Math.min(score + (Math.min(photoCount, 6) * 5), 100);
    }

    /**
     * Returns one decimal, so 10 over 3 months gives "3.3"; zero or negative months give "0".
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", Float.valueOf((float) total / months));
    }

    private String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the next sign within each month
        int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int monthIndex = month - 1;
        // For June 22, 22 >= startDays[5] picks index 6, Cancer; on June 21 it stays at index 5,
        // Gemini.
        return signs[(day >= startDays[monthIndex] ? month : monthIndex) % 12];
    }

    /**
     * Negative offset or page size count as zero before adding.
     */
    public static int getNextPageOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A full last page means more data may follow; a non-positive pageSize never does.
     */
    private static boolean hasMoreData(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    public boolean canLoadMore(int loadedCount, int pageSize) {
        return pageSize > 0 && loadedCount >= pageSize;
    }

    /**
     * Accepts 1 to 60 seconds inclusive, given in milliseconds.
     */
    public boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 1000 && durationMs <= 60000;
    }
}
