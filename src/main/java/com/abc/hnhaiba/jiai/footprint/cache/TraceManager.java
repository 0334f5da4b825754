/*
 * Stateless helpers that turn counts, timestamps, durations and raw strings into display text, and
 * that check user input such as verification codes and nicknames. The class has no fields, so no
 * method shares state with another and no call order is required; each call works only from its
 * arguments. The time-based checks read the system clock on each call, so the same arguments can
 * give different answers later. Bad or out-of-range input is mostly clamped or mapped to an empty
 * or default string rather than thrown.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceManager {

    /**
     * a zero or negative span counts as complete; otherwise the position is scaled to a whole
     * percent and clamped, e.g. cur 150, start 100, end 300 gives 50 * 100 / 200 = 50
     */
    public int calculateExpPercent(long cur, long start, long end) {
        if (end <= start) return 100;
        return (int) Math.max(0, Math.min(100, (cur - start) * 100 / (end - start)));
    }

    /**
     * adds with "&" when the url already has a "?" and with "?" otherwise; a blank url gives ""
     * but a blank code returns the url unchanged, and the code is appended as given
     */
    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sign = url.contains("?") ? "&" : "?";
        return url + sign + "inviteCode=" + inviteCode;
    }

    /**
     * non-positive counts show no badge; anything above 999 is capped at "999+"
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        if (count > 999) return "999+";
        return String.valueOf(count);
    }

    /**
     * newlines become spaces before the length check, so the 17-character cut counts the joined
     * text, and longer text keeps 17 characters plus "..."
     */
    private String trimMessagePreview(String content) {
        if (content == null) return "";
        String oneLine = content.replace("\n", " ").trim();
        if (oneLine.length() > 17) {
            return oneLine.substring(0, 17) + "...";
        }
        return oneLine;
    }

    /**
     * negative inputs count as zero, e.g. offset -5 with page size 20 gives 20
     */
    public static int calculateNextOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * below 1000 the raw count; 1000 to 9999 in thousands with one decimal (1500 gives "1.5k");
     * from 10000 in units of ten thousand (25000 gives "2.5w"); Locale.US keeps "." as the decimal
     * mark
     */
    public String getPraiseText(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    protected String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * the code must be exactly six characters, each accepted by Character.isDigit
     */
    private static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * hours appear only when nonzero: 3725 gives "1:02:05" and 125 gives "02:05"; negative input
     * is treated as 0
     */
    public static String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    private long getMinuteCharge(int minutes, int pricePerMinute) {
        if (minutes <= 0 || pricePerMinute <= 0) return 0L;
        // the cast to long before multiplying keeps the product from wrapping at int range
        return (long) minutes * pricePerMinute;
    }

    protected String appendImageResizeParam(String url, int width) {
        // the url comes back unchanged, null included, when there is nothing to resize to
        if (url == null || url.isEmpty() || width <= 0) return url;
        String sign = url.contains("?") ? "&" : "?";
        return url + sign + "x-oss-process=image/resize,w_" + width;
    }

    private static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // each cut day is where the next sign starts in that month; earlier days keep the sign at
        // month - 1, later ones move on, e.g. March 21 gives index 3, Aries, and December 25 gives
        // 12, wrapped by % 12 to Capricorn
        int index = day < cutDays[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    private static String getPrivateChatId(String userId, String friendId) {
        if (userId == null || friendId == null) return "";
        // ordering the two ids makes the key the same from both sides: ("b", "a") and ("a", "b")
        // both give "a-b"
        if (userId.compareTo(friendId) < 0) {
            return userId + "-" + friendId;
        }
        return friendId + "-" + userId;
    }

    public static String getMemberExpireText(long expireTime) {
        if (expireTime <= 0) return "";
        // formatted in the default locale and time zone
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + formatter.format(new Date(expireTime));
    }

    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // the length limit of 2 to 20 applies after trimming, and only ASCII letters, digits and
        // underscore pass
        if (trimmed.length() < 2 || trimmed.length() > 20) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    public static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // refused after 5 sends; otherwise at least 30 s must have passed since lastSendTime
        if (sendCount >= 5) return false;
        long intervalMs = 30000L;
        return System.currentTimeMillis() - lastSendTime >= intervalMs;
    }

    private String formatLastActiveTime(long onlineTime) {
        long diff = System.currentTimeMillis() - onlineTime;
        // whole minutes by integer division: under 10 shows as online, under 60 as minutes, under
        // a day as whole hours (150 minutes gives "2 h"), then offline
        long minutes = diff / (1000 * 60);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    private static boolean canLoadMore(int offset, int totalCount) {
        // a zero total means there is nothing to load
        return totalCount > 0 && offset < totalCount;
    }

    private boolean checkRecordDuration(long duration) {
        // accepts 1000 to 30000 ms inclusive
        return !(duration < 1000L || duration > 30000L);
    }
}
