/*
 * Display and validation helpers for profile, VIP, chat and feed values, each working alone on its
 * arguments. The methods share no mutable state, only the constants declared first: the day length
 * for the VIP dialog window, the nickname pattern, the intimacy thresholds and the tag cap. The
 * VIP dialog and member-expiry checks compare against System.currentTimeMillis, so their answers
 * change as time passes.
 */
package com.abc.hnhaiba.jiai.habit.dao;

import java.util.Locale;

public class TraceParser {

    /**
     * One day in milliseconds (86,400,000); needShowVipDialog multiplies it by 7 for its window.
     */
    private static final long MS_PER_DAY = 1000L * 60 * 60 * 24;
    

    private static final String PATTERN_ALPHA_DIGIT_UNDER = "[A-Za-z0-9_]+";
    

    /**
     * Must stay ascending, because getIntimacyLevel scans from the top and returns the first
     * threshold reached; index i maps to level i + 1.
     */
    private static final long[] INTIMACY_THRESHOLDS = {10, 66, 205, 520, 1314};
    
    /**
     * Cap on how many non-blank tags buildUserTagText joins.
     */
    private static final int MAX_TAGS_DISPLAY = 3;
    
    protected boolean isOfficialAccount(String otherId) {
        // Null or empty ids are rejected before startsWith can be called on them.
        if (otherId == null || otherId.isEmpty()) return false;
        return otherId.startsWith("sys_") || "10000".equals(otherId);
    }


    public static String resolveVipBadge(int vipLevel) {
        // Zero or negative levels give an empty badge; level 3 gives "SVIP3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }


    private boolean needShowVipDialog(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // True only for an expiry still in the future and at most seven days away, boundary
        // included; an expiry already past gives a negative diff and false.
        return diff > 0 && diff <= MS_PER_DAY * 7;
    }


    public static boolean isMemberExpired(long memberExpireTime) {
        // A non-positive time counts as expired; the comparison is strict, so an expiry equal to
        // now is not yet expired.
        return memberExpireTime <= 0 || memberExpireTime < System.currentTimeMillis();
    }


    private String formatDisplayPhone(String phone) {
        // Seven characters is the minimum so that the first 3 and last 4 never overlap:
        // "13812345678" becomes "138****5678"; null or shorter input is returned as is.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
        }
        return phone;
    }


    public String ellipsizeNickname(String nickName, int nickNameLimit) {
        if (nickName == null) {
            return "";
        }
        // A limit of zero or less turns truncation off; "abcdef" with limit 4 gives "abcd...".
        // Length is counted in UTF-16 units.
        if (nickNameLimit > 0 && nickName.length() > nickNameLimit) {
            return nickName.substring(0, nickNameLimit) + "...";
        }
        return nickName;
    }


    // "{n}m" below 1km, "{x}.xkm" above; empty for a negative distance
    private String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) distanceMeters + "m";
        }
        // 1500 gives "1.5km"; rounding to one decimal turns 1999.96 into "2.0km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000.0);
    }


    private static int getIntimacyLevel(int intimacy) {
        // Example: 300 fails 1314 and 520, passes 205 at index 2 and returns level 3; anything
        // below 10 falls through to 0.
        for (int i = INTIMACY_THRESHOLDS.length - 1; i >= 0; i--) {
            if (intimacy >= INTIMACY_THRESHOLDS[i]) return i + 1;
        }
        return 0;
    }


    private boolean canLoadMore(int currentCount, int total) {
        // A non-positive total always means nothing more to load.
        return total > 0 && currentCount < total;
    }
    

    protected String formatVisitorCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k"; rounding turns 9999 into "10.0k".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        // 12345 gives "1.2w".
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private static String formatUnreadCount(int count) {
        if (count <= 0) return "";
        // Counts above 999 collapse to "999+".
        return count > 999 ? "999+" : String.valueOf(count);
    }
    
    // Voice duration as mm:ss, or h:mm:ss once it reaches an hour.
    public String formatVoiceDuration(int seconds) {
        // Negative input is clamped, giving "00:00".
        seconds = Math.max(seconds, 0);
        // Example: 3725 s gives 1 h, 2 min, 5 s and "1:02:05"; 125 s gives "02:05".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, secs);
        }
    }


    public int calculateNextOffset(int currentOffset, int pageSize) {
        // Negative offset or page size count as 0.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }


    private int updatePraiseCount(int currentCount, boolean isPraised) {
        // Un-praising never takes the count below 0.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder text = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward MAX_TAGS_DISPLAY.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) text.append(", ");
            text.append(tag.trim());
            // The pre-increment counts the tag just appended, so the loop stops after the third.
            if (++count >= MAX_TAGS_DISPLAY) break;
        }
        return text.toString();
    }

    /**
     * Returns the URL with an image resize param appended, or the original URL
     * unchanged when it is null/empty or the width is not positive.
     */
    public static String appendImageResizeParam(String url, int width) {
        if (url == null || url.isEmpty() || width <= 0) return url;
        // A URL that already has a query gets "&": "a.jpg" with width 200 gives
        // "a.jpg?imageView2/2/w/200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "imageView2/2/w/" + width;
    }

    /**
     * Parses a trimmed integer string, returning 1 on null, blank or invalid
     * input.
     */
    public int parseSafeInt(String countStr) {
        if (countStr == null || countStr.trim().isEmpty()) return 1;
        try {
            // Values outside int range, such as eleven-digit strings, throw NumberFormatException
            // and also fall back to 1; "0" and negatives are returned as parsed.
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Validates an SMS verify code: exactly 4 digits.
     */
    public static boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 4) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Validates a nickname: 1–12 chars after trimming, alphanumeric + underscore only.
     */
    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        // Trimming lets surrounding spaces through, but inner spaces fail the pattern, which must
        // match the whole string.
        String trimmed = nickname.trim();
        // Allow: digits, English letters, underscore; length 1–12
        return trimmed.length() >= 1 && trimmed.length() <= 12
                && trimmed.matches(PATTERN_ALPHA_DIGIT_UNDER);
    }

    /** Returns the label for a chat message type. */
    public String getMessageTypeLabel(int msgType) {
        // Only codes 1 to 5 have labels; 0 and any other value give an empty string.
        switch (msgType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }
}
