/*
 * Formats labels, counts, durations, distances and ages for display and checks codes, expiry,
 * paging, renewal and recall limits. No method reads a field or calls another, so each works
 * alone. The methods that use the clock read System.currentTimeMillis() or a default-time-zone
 * Calendar on every call.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Calendar;
import java.util.Locale;

public class PromiseReporter {
    /**
     * Blank, non-numeric or out-of-range text gives 0.
     */
    public int parseGiftCount(String text) {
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
     * Type codes 1 to 5 map to bracketed labels, and any other code gives an empty string.
     */
    private String getMessageTypeLabel(int type) {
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
     * Returns the url unchanged for null, empty or non-positive width. Otherwise it joins the
     * parameter with "&" or "?", depending on whether a query already exists.
     */
    private String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    public String resolveVipBadge(int vipLevel) {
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

    /**
     * A non-positive time counts as expired, while a time exactly equal to now does not.
     */
    public static boolean isVipExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    public String formatFansCount(int count) {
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

    /**
     * A zero or negative total means there is nothing to load, even when currentCount is lower.
     */
    public static boolean canLoadMore(int currentCount, int totalCount) {
        return totalCount > 0 && currentCount < totalCount;
    }

    /**
     * The code must be exactly four characters, each accepted by Character.isDigit, which also
     * accepts digits from other scripts.
     */
    public static boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 4) {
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
     * Gives the truncated percent position of currentExp between minExp and maxExp: 150 within 100
     * to 300 gives 50*100/200 = 25. Values outside the range clamp to 0 or 100, and an empty or
     * inverted range reports 100.
     */
    public static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        if (maxExp <= minExp) {
            return 100;
        }
        long diff = maxExp - minExp;
        long currentDiff = currentExp - minExp;
        long percent = (currentDiff * 100) / diff;
        return (int) Math.max(0L, Math.min(100L, percent));
    }

    /**
     * 3725 s gives "1:02:05". Under an hour the hour is dropped, so 65 s gives "01:05", and
     * negative input shows "00:00".
     */
    public String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Metres below 1000 are truncated, so 999.9 gives "999m", while 1500 gives "1.5km".
     */
    private String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            return (int) distanceMeters + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+";
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive maxLen keeps the whole name.
     */
    protected String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "...";
        }
        return nickname;
    }

    protected boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Starts from the year difference and subtracts one while this year's birthday is still
        // ahead. Someone born in May and checked in March 24 years later gets 23. Future birthdays
        // clamp to 0.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Birthday not yet reached this year
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    protected boolean isMessageRecallable(long timestamp) {
        if (timestamp <= 0) return false;
        // The recall window is five minutes, inclusive.
        return System.currentTimeMillis() - timestamp <= 5 * 60 * 1000;
    }

    /**
     * True for ids prefixed "system_" or exactly equal to "10000".
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * True only while the remaining time is above 0 and at most 7 days, so expired memberships get
     * no tip.
     */
    public static boolean shouldShowRenewTip(long expireTime) {
        long remainTime = expireTime - System.currentTimeMillis();
        return remainTime > 0 && remainTime <= 7L * 24 * 60 * 60 * 1000;
    }

    private int getIntimacyLevel(int intimacy) {
        // The level is the number of ascending thresholds reached before the first miss, so 216
        // gives 3.
        int[] thresholds = {10, 51, 216, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Each part appears only when positive, and the parts are joined by ", ".
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }
}
