/*
 * Stateless display helpers that turn counts, distances, timestamps, levels and message-type codes
 * into short labels, and answer yes/no questions such as whether to show a time divider, allow a
 * greeting or treat VIP as expired. The class has no fields, so the methods share no state and can
 * be called in any order; each one reads only its arguments and, in some cases, the system clock
 * or the default Calendar and time zone. Several methods repeat the same logic with different
 * limits or thresholds, so a change to one rule may need matching changes in its twins.
 */
package com.abc.hnhaiba.jiai.album.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DiaryPresenter {

    /**
     * A non-positive lastTime means there is no earlier message, so a divider is always shown.
     * Otherwise the gap must exceed three minutes in either direction; exactly 180000 ms apart
     * gives false because the test is strict.
     */
    public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    /**
     * Zero or a negative value means no VIP time was ever set, so it counts as expired. A time
     * equal to the current instant still counts as active.
     */
    public boolean isVipExpired(long vipExpiredTime) {
        if (vipExpiredTime <= 0) {
            return true;
        }
        return vipExpiredTime < System.currentTimeMillis();
    }

    /**
     * Zero or below gives an empty string. From 1000 the count is shown in thousands with one
     * decimal (2345 gives "2.3k"), and from 10000 it is shown in ten-thousands (12345 gives
     * "1.2w"). Locale.US keeps the decimal point a dot.
     */
    private String formatCommentCount(int count) {
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }
        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * Counts how many ascending thresholds the value reaches and stops at the first miss, giving 0
     * to 5. For example, 300 passes 10, 56 and 224 but not 520, so the level is 3. The early break
     * only works while the array stays sorted.
     */
    private static int getIntimacyLevel(int value) {
        int[] levelThresholds = {10, 56, 224, 520, 1314};
        int lv = 0;
        for (int threshold : levelThresholds) {
            if (value >= threshold) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    /**
     * Requires exactly four characters, each passing Character.isDigit, which accepts any Unicode
     * decimal digit, not only 0 to 9.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int smsIndex = 0; smsIndex < code.length(); smsIndex++) {
            if (!Character.isDigit(code.charAt(smsIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null becomes an empty string, and a maxLen of zero or below turns truncation off. Otherwise
     * the first maxLen characters are kept and "..." is appended, so "abcdefgh" with 5 gives
     * "abcde...", which is eight characters long.
     */
    public static String limitNicknameLength(String nick, int maxLen) {
        if (nick == null) return "";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    /**
     * Level 1 is "VIP" and level 2 is "SVIP". Higher levels append the number, so 3 gives "SVIP3".
     */
    protected String resolveVipBadge(int vipLevel) {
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
     * The daily cap of 20 is checked before the 30-second spacing. A lastSendTime of 0 makes diff
     * huge, so a first send passes.
     */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 20) {
            return false;
        }
        long diff = System.currentTimeMillis() - lastSendTime;
        return diff >= 30 * 1000L;
    }

    private String buildBadgeLabel(int maxCount) {
        if (maxCount <= 0) return "";
        if (maxCount > 99) return "99+";
        return String.valueOf(maxCount);
    }

    /**
     * Below 1 km the meters are truncated, not rounded, so 999.9 gives "999m". From 1000 upward
     * the value is shown in kilometers with one decimal, so 2340 gives "2.3km".
     */
    public static String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * Uses the default time zone. A different calendar year gives the full date, and the same day
     * gives the time only. A DAY_OF_YEAR difference of 1 gives "yesterday", and any other day in
     * the year gives month and day. Because the year is compared first, a post from Dec 31 viewed
     * on Jan 1 shows the full date, not "yesterday".
     */
    private static String getPostTimeText(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        Calendar postCalendar = Calendar.getInstance();
        postCalendar.setTimeInMillis(timestamp);

        if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(postCalendar.getTime());
        }

        int diffDay = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(postCalendar.getTime());
        }

        if (diffDay == 1) {
            return "yesterday";
        }

        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(postCalendar.getTime());
    }

    /**
     * Works out the percentage of exp between levelMin and levelMax, clamped to 0..100. An empty
     * or inverted range reports 100. For example, exp 150 with a range of 100..300 gives
     * 50*100/200 = 25.
     */
    private int getLevelProgress(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) return 100;
        return (int) Math.max(0, Math.min(100, (exp - levelMin) * 100 / (levelMax - levelMin)));
    }

    /**
     * Newlines become spaces before trimming, so a multi-line body previews on one line. Text
     * longer than 26 characters is cut to 26 and "..." is appended.
     */
    public static String trimMessagePreview(String body) {
        if (body == null) return "";
        String trimmedMessage = body.replace("\n", " ").trim();
        if (trimmedMessage.length() > 26) {
            return trimmedMessage.substring(0, 26) + "...";
        }
        return trimmedMessage;
    }

    /**
     * Uses the same stepping as getIntimacyLevel with a different second threshold. An intimacy of
     * 51 gives level 2 here but level 1 in getIntimacyLevel.
     */
    private static int resolveClosenessLevel(int intimacy) {
        int[] levelThresholds = {10, 51, 208, 520, 1314};
        int level = 0;
        for (int threshold : levelThresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Multiplies by 100 before dividing, in long arithmetic, so the integer percentage keeps its
     * precision before the result is clamped.
     */
    protected int calculateExpPercent(long exp, long expMin, long expMax) {
        if (expMax <= expMin) return 100;
        long percent = (exp - expMin) * 100 / (expMax - expMin);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Matches formatCommentCount except that zero or below gives "0" instead of an empty string.
     */
    private String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);

        if (count < 10000) {
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1fk", k);
        }

        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1fw", w);
    }

    /**
     * Orders the two ids so that both participants derive the same key, so ("b","a") and ("a","b")
     * both give "a:b". compareTo is string order, so "10" sorts before "9".
     */
    private String getPrivateChatId(String myId, String targetId) {
        if (myId == null || targetId == null) return "";
        if (myId.compareTo(targetId) < 0) {
            return myId + ":" + targetId;
        }
        return targetId + ":" + myId;
    }

    public static String ellipsizeNickname(String nick, int maxLen) {
        if (nick == null) return "";
        if (maxLen > 0 && nick.length() > maxLen) {
            return nick.substring(0, maxLen) + "...";
        }
        return nick;
    }

    /**
     * Maps codes 1 to 5 to bracketed preview placeholders. Any other code gives an empty string.
     */
    public static String getMessageTypeLabel(int messageType) {
        switch (messageType) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    /**
     * Zero or one image uses one column. Two or four images use two columns, so four images form a
     * 2x2 square. Every other count uses three columns.
     */
    public static int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 3;
    }
}
