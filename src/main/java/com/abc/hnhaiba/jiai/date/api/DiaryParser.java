/*
 * Computes display values for level progress, VIP status, paging offsets, distances, durations,
 * online status, notification previews and phone masking, and checks six-digit codes. The class
 * has no fields and no method calls another, so calls need no order. Helpers that take an expiry,
 * login or message time compare it with System.currentTimeMillis() when called, and date patterns
 * follow the default locale and time zone.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日记本解析工具
 */
public class DiaryParser {

    /**
     * Gives the percentage of the way from the current threshold to the next, clamped to 0-100,
     * and treats a range that doesn't increase as complete. Example: 150 between 100 and 300 gives
     * 50 * 100 / 200 = 25. A value below 100 gives a negative percent that is clamped to 0.
     */
    private static int getLevelProgress(long upgradeValue, long currentLevelThreshold, long nextLevelThreshold) {
        if (nextLevelThreshold <= currentLevelThreshold) {
            return 100;
        }

        long progressInLevel = upgradeValue - currentLevelThreshold;
        long levelRange = nextLevelThreshold - currentLevelThreshold;
        long percent = progressInLevel * 100 / levelRange;

        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * True only when expiry lies within the coming 24 hours.
     */
    public boolean shouldShowRenewTip(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        return leftMs > 0 && leftMs <= 24L * 60L * 60L * 1000L;
    }

    /**
     * Meters are truncated below 1,000; from there on the value is shown in kilometers to one
     * decimal with a dot separator.
     */
    private static String getDistanceText(double rawDistance) {
        if (rawDistance < 0) {
            return "";
        }

        if (rawDistance < 1000) {
            return (int) rawDistance + "m";
        }

        double kilometer = rawDistance / 1000.0;
        return String.format(Locale.US, "%.1fkm", kilometer);
    }

    /**
     * A non-positive maxLen keeps the whole name; otherwise the name is cut to maxLen chars and
     * "..." is added.
     */
    private String ellipsizeNickname(String nickname, int maxLen) {
        if (nickname == null) {
            return "";
        }
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Negative inputs are clamped to 0 before adding, so offset -5 with limit 20 gives 20.
     */
    public int getNextPageOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Types 1 and 2 have fixed names; higher types append the number, so 3 gives "SVIP3".
     */
    public String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * Rounds the time left up to whole days: 25 hours left gives (25 h + 24 h - 1 ms) / 24 h = 2,
     * and even 1 ms left counts as 1 day.
     */
    private static int calculateVipLeftDays(long vipExpireTime) {
        long leftMs = vipExpireTime - System.currentTimeMillis();
        if (leftMs <= 0) {
            return 0;
        }
        long dayMs = 24L * 60L * 60L * 1000L;
        return (int) ((leftMs + dayMs - 1) / dayMs);
    }

    /**
     * Counts the thresholds reached, starting from the lowest; 100 passes 10 and 80, giving 2.
     * These thresholds differ from resolveClosenessLevel's, so the two can give different levels
     * for the same input.
     */
    protected int getIntimacyLevel(int intimacy) {
        int[] thresholds = {10, 80, 266, 520, 1314};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Only "\n" is replaced by a space before trimming; text longer than 23 chars keeps its first
     * 23 plus "...", 26 chars in all.
     */
    public String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }

        String normalized = content.replace("\n", " ").trim();
        int maxLength = 23;

        if (normalized.length() <= maxLength) {
            return normalized;
        }

        return normalized.substring(0, maxLength) + "...";
    }

    /**
     * Needs exactly six chars, each accepted by Character.isDigit, which also counts digits from
     * other scripts.
     */
    public boolean isValidVerifyCode(String verifyCode) {
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }

        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Compares calendar fields, not elapsed time, so the label changes at midnight and at New Year
     * rather than after a fixed span.
     */
    public static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }

        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat(
                    "HH:mm", Locale.getDefault()).format(publish.getTime());
        }

        if (dayDiff == 1) {
            return "yesterday";
        }

        return new java.text.SimpleDateFormat(
                "MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public static int calculateNextOffset(int currentOffset, int limit) {
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /**
     * Whole minutes since login choose the text: 9 gives "Online", 45 gives "Active 45 min ago",
     * 150 gives "Active 2 h ago", and a day or more gives "Offline". A login time in the future
     * gives a negative value and reads "Online".
     */
    private String getOnlineStatusText(long lastLoginTime) {
        long diffMinutes = (System.currentTimeMillis() - lastLoginTime) / 60000;

        if (diffMinutes < 10) {
            return "Online";
        } else if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        } else if (diffMinutes < 24 * 60) {
            return "Active " + (diffMinutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * Same ceiling division as calculateVipLeftDays: any part of a day left counts as a full day.
     */
    private static int getVipRemainDays(long vipTimeout) {
        long left = vipTimeout - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }

        long dayMillis = 24L * 60L * 60L * 1000L;

        return (int) ((left + dayMillis - 1) / dayMillis);
    }

    /**
     * With these thresholds, 300 reaches 10, 83 and 290, so the level is 3.
     */
    private int resolveClosenessLevel(int closeness) {
        int level = 0;
        int[] levels = {10, 83, 290, 520, 1314};

        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * Allowed up to and including 2 minutes after createTime; a time of zero or below always gives
     * false.
     */
    private static boolean canRecallMessage(long createTime) {
        if (createTime <= 0) {
            return false;
        }

        long diff = System.currentTimeMillis() - createTime;
        return diff <= 2 * 60 * 1000;
    }

    /**
     * Keeps the first 3 and last 4 chars with "****" between them, so 13812345678 gives
     * 138****5678; null or shorter input is returned unchanged.
     */
    protected String formatDisplayPhone(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }

        return mobile.substring(0, 3)
                + "****"
                + mobile.substring(mobile.length() - 4);
    }

    /**
     * Negatives show "0"; from 1,000 the value is shown in thousands, so 1,500 gives "1.5k", and
     * from one million in millions, so 2,500,000 gives "2.5m".
     */
    private static String formatCharmValue(long charm) {
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        } else if (charm < 1000 * 1000) {
            return String.format(Locale.US, "%.1fk", charm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm", charm / 1000000.0);
        }
    }

    public static String maskPhoneNumber(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * The hour field appears only from one hour up, and minutes and seconds are always padded to
     * two digits.
     */
    private static String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
