/*
 * Profile and feed display helpers: relative post times, age from a birthday, tag and badge
 * strings, membership and nickname checks, distances, and a profile completion score. Each method
 * works only from its arguments, and some also read the system clock or the default Calendar. The
 * class has no fields, so calls share no state and need no set order. Fallbacks differ by method:
 * the integer parsers return 1 on bad input, while the formatters return an empty string.
 */
package com.abc.hnhaiba.jiai.footprint.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelController {

    /**
     * Null, blank or unparseable text gives 1 rather than 0.
     */
    private static int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int parseUserLevel(String level) {
        if (level == null || level.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Caps at two digits: 99 stays "99" and 100 becomes "99+".
     */
    private static String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Fields are compared in the default time zone and locale. A different calendar year gives the
     * full date, the same day gives "HH:mm", the day before gives "yesterday", and any other day
     * gives "MM-dd". Because the year check comes first, December 31 viewed on January 1 shows the
     * full date. A later day in the same year gives negative days and falls to "MM-dd".
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (days == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private int getNextPageOffset(int currentOffset, int pageSize) {
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    /**
     * Subtracts one when this year's birthday month and day have not been reached yet. For
     * example, a birth in June viewed in March with a year gap of 30 gives 29. A future birthday
     * clamps to 0.
     */
    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Keeps at most three non-blank, trimmed tags joined by " | ".
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * A time of 0 or less counts as expired, while an expiry equal to the current millisecond does
     * not.
     */
    public boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * After trimming, the name must be 2 to 12 characters, all ASCII letters, digits or
     * underscore.
     */
    public boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2
                && value.length() <= 12
                && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Level 3 and above append the number, so 3 gives "SVIP3".
     */
    private String resolveVipBadge(int vipLevel) {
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

    public static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    /**
     * Same ceiling division as elsewhere: any fraction of a day left counts as a full day.
     */
    private int getVipRemainDays(long expireTime) {
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 86400000 - 1) / 86400000);
    }

    /**
     * This window is three minutes, while shouldShowTimeDivider below uses five.
     */
    private boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Matches either the "system_" prefix or that single exact id.
     */
    private boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10001".equals(conversationId);
    }

    /**
     * Below 1000 the value is truncated, not rounded, so 999.9 gives "999m". 1234 gives "1.2km".
     */
    protected String formatDistance(double meters) {
        if (meters < 0) {
            return "";
        }
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Divides in float, so 7 over 2 gives "3.5". A month count of 0 or less gives "0", avoiding
     * division by zero.
     */
    private static String getAveragePerMonth(int count, int months) {
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", count / (float) months);
    }

    /**
     * True if there is no earlier time or the gap in either direction is over five minutes.
     */
    public boolean shouldShowTimeDivider(long lastTimeMillis, long currentMillis) {
        if (lastTimeMillis <= 0) {
            return true;
        }
        return Math.abs(currentMillis - lastTimeMillis) > 5 * 60 * 1000;
    }

    /**
     * Zero or a negative count gives an empty string, and 12345 gives "1.2w".
     */
    private String formatCommentCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000.0f);
    }

    /**
     * The nickname is not trimmed, so a name of spaces still earns 30, while avatar and
     * requirement must be non-blank. The full maximum is 30 + 20 + 20 + 30 = 100.
     */
    private int calculateProfileCompletion(String nickname, String avatar, String requirement, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        if (requirement != null && !requirement.trim().isEmpty()) {
            score += 20;
        }
        // Each tag adds 5, up to six tags. For example, nickname, avatar and four tags give 30 +
        // 20 + 20 = 70. A negative tagCount lowers the score.
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }

    private boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is still below a positive totalCount. A total of 0 or less
        // always gives false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
