/*
 * Standalone formatters and rules for messages, voice and call durations, membership text,
 * closeness levels, star signs, nicknames and conversation keys. There are no fields; the only
 * internal call is resolveZodiacSign, which delegates to getConstellation so both return identical
 * names. Time-based methods read the clock and default locale and time zone on each call.
 */
package com.abc.hnhaiba.jiai.date.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TraceReporter {

    /**
     * Same bands as TraceManager.formatMessageTime, but older than a day prints month, day and
     * time without the year. A future time falls into "just now".
     */
    protected String formatMessageTime(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(time));
        }
    }

    /**
     * Takes seconds; negatives count as 0. An hour field appears only when non-zero: 3725 gives
     * "1:02:05", 75 gives "01:15".
     */
    public String formatVoiceDuration(int duration) {
        int sec = Math.max(duration, 0);
        int hour = sec / 3600;
        int min = (sec % 3600) / 60;
        int remainingSec = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, min, remainingSec);
        }
        return String.format(Locale.US, "%02d:%02d", min, remainingSec);
    }

    protected String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        return "Expire: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(vipExpireTime));
    }

    /**
     * Returns how many table entries the value reaches, from 0 to 5; the table must stay ascending
     * for that count to hold. Example: 233 is not below 10, 78 or 233 but is below 520, so the
     * level is 3.
     */
    protected int resolveClosenessLevel(int intimacyValue) {
        int[] table = {10, 78, 233, 520, 1314};
        int i = 0;
        for (; i < table.length; i++) {
            if (intimacyValue < table[i]) {
                break;
            }
        }
        return i;
    }

    /**
     * Percent clamped to 0..100 and the integer result truncated: 199 at 50 gives 99.
     */
    private int getVipPackagePrice(int originPrice, int discountPercent) {
        int safePercent = Math.max(0, Math.min(100, discountPercent));
        return originPrice * safePercent / 100;
    }

    /**
     * Signature adds 30 even when whitespace-only; birthday and interests add 20 each when
     * non-blank; tags add 5 each up to 6. The total is capped at 100.
     */
    public int calculateProfileCompletion(String signature, String birthday, String interests, int tagCount) {
        int score = 0;
        if (signature != null && !signature.isEmpty()) {
            score += 30;
        }
        if (birthday != null && !birthday.trim().isEmpty()) {
            score += 20;
        }
        if (interests != null && !interests.trim().isEmpty()) {
            score += 20;
        }
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    /**
     * The smaller id by String.compareTo goes first, so both sides of a chat get the same key.
     */
    public String buildConversationKey(String selfId, String targetId) {
        if (selfId == null || targetId == null) {
            return "";
        }
        if (selfId.compareTo(targetId) < 0) {
            return selfId + ":" + targetId;
        }
        return targetId + ":" + selfId;
    }

    /**
     * Null, empty or non-positive size returns the url unchanged; otherwise a resize width
     * parameter is appended with '?' or '&'.
     */
    public String appendImageResizeParam(String url, int largeSize) {
        if (url == null || url.isEmpty() || largeSize <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + largeSize;
    }

    /**
     * Non-positive duration or price gives 0.
     */
    protected long getMinuteCharge(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // durationSeconds is rounded up to the next multiple of 60 before pricing: 61 counts as 2
        // units of pricePerMinute. The product is computed in long.
        return (long) ((durationSeconds + 59) / 60) * pricePerMinute;
    }

    /**
     * Counts leading thresholds the value reaches and stops at the first miss: 52 reaches 10 and
     * 52, so the level is 2; negatives give 0. The table differs from the one in
     * resolveClosenessLevel.
     */
    protected int getIntimacyLevel(int intimacyValue) {
        int level = 0;
        int[] segment = {10, 52, 253, 520, 1314};
        for (int i = 0; i < segment.length; i++) {
            if (intimacyValue >= segment[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Negative distances give an empty string; below 1000 the value is truncated to whole metres.
     */
    private String getDistanceText(double distance) {
        if (distance < 0) {
            return "";
        }
        if (distance < 1000) {
            return (int) distance + "m";
        } else {
            return String.format(Locale.US, "%.1fkm", distance / 1000.0);
        }
    }

    /**
     * Months outside 1..12 give an empty string; the day is not range-checked.
     */
    protected String getConstellation(int month, int day) {
        if (month < 1 || month > 12) {
            return "";
        }
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] borders = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // A day before the month's border keeps the sign at index month - 1, otherwise it moves to
        // index month. Example: month 3, day 10 is below 21, so index 2, "Pisces"; month 12, day
        // 25 is not below 22, so index 12, which the modulo wraps to 0, "Capricorn".
        int idx = (day < borders[month - 1]) ? (month - 1) : month;
        return names[idx % 12];
    }

    /**
     * 1 and 2 get fixed names; 3 and up append the number, so 3 gives "SVIP3".
     */
    private String getVipLevelName(int memberLevel) {
        if (memberLevel <= 0) {
            return "";
        }
        if (memberLevel == 1) {
            return "VIP";
        }
        if (memberLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + memberLevel;
    }

    /**
     * Case-insensitive "M" or "F"; null and anything else give "Unknown".
     */
    private String getGenderText(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    protected String resolveZodiacSign(int month, int day) {
        return getConstellation(month, day);
    }

    /**
     * Null gives an empty string, a non-positive limit keeps the name whole, and "..." is added
     * after the cut.
     */
    protected String limitNicknameLength(String nickname, int length) {
        if (nickname == null) {
            return "";
        }
        if (length <= 0 || nickname.length() <= length) {
            return nickname;
        }
        return nickname.substring(0, length) + "...";
    }

    /**
     * Types 1 to 5 map to bracketed labels; other values give an empty string.
     */
    protected String getMessageTypeLabel(int type) {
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
     * Same mapping as getMessageTypeLabel.
     */
    private String resolveMessageDigest(int type) {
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
     * Same rounding as getMinuteCharge: each started minute is billed in full, so 61 seconds at 5
     * per minute costs 2 * 5 = 10.
     */
    private static long calculateCallCost(int selectDuration, int minuteRate) {
        if (selectDuration <= 0 || minuteRate <= 0) {
            return 0;
        }
        return (long) ((selectDuration + 59) / 60) * minuteRate;
    }

    /**
     * Null or shorter than 7 characters is returned unchanged; otherwise the first 3 and last 4
     * characters surround "****".
     */
    public String formatDisplayPhone(String fullPhone) {
        if (fullPhone == null || fullPhone.length() < 7) {
            return fullPhone;
        }
        return fullPhone.substring(0, 3) + "****" + fullPhone.substring(fullPhone.length() - 4);
    }

}
