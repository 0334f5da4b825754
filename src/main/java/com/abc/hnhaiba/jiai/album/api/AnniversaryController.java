/*
 * Formats and validates values for chat and profile screens. It builds sorted conversation keys,
 * height and weight text, distance text, counts shortened with k or w, badge text, relative post
 * times, ages, level progress and hashtag lists. The class has no fields. Each method works only
 * on its arguments, so the methods can be called in any order. The time-based methods read the
 * current clock (System.currentTimeMillis or Calendar.getInstance), so their results change over
 * time and depend on the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnniversaryController {

    /**
     * Orders the two ids with String.compareTo so both sides of a chat get the same key:
     * ("bob","amy") and ("amy","bob") both give "amy-bob". A null on either side gives an empty
     * key.
     */
    public String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        return userA.compareTo(userB) < 0 ? userA + "-" + userB : userB + "-" + userA;
    }

    /**
     * Each part is added only when it is positive, and " | " is inserted only when both are
     * present. So (170, 0) gives "170cm", (170, 60) gives "170cm | 60kg", and two non-positive
     * values give an empty string.
     */
    private String formatHeightWeight(int height, int weight) {
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" | ");
            }
            info.append(weight).append("kg");
        }
        return info.toString();
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit. Null or any other length
     * fails before the loop runs.
     */
    private boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * True for ids that start with "sys_" or equal exactly "10000". Null or empty ids are not
     * system conversations.
     */
    protected boolean isSystemConversation(String partnerId) {
        if (partnerId == null || partnerId.isEmpty()) return false;
        return partnerId.startsWith("sys_") || "10000".equals(partnerId);
    }

    /**
     * Adding one day minus 1 ms before the integer division turns any partial day into a whole
     * one. For example, 1 ms left gives 1, exactly 24 h gives 1, and 24 h plus 1 ms gives 2.
     */
    protected int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        // An expiry at or before the current moment reports 0 days instead of a negative count.
        if (diff <= 0) {
            return 0;
        }
        // 向上取整天数
        return (int) ((diff + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * Age drops by one while today's month and day are before the birth's. Non-positive timestamps
     * give 0.
     */
    private static int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        // Starts from the plain year difference, and the check below takes one year off if this
        // year's birthday has not come yet. For example, someone born in June is 23, not 24, when
        // checked in May twenty-four years later.
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamps to 0, so a birth time later in the current year, or any future time, yields 0
        // rather than -1 or less.
        return Math.max(age, 0);
    }

    /**
     * Newlines become spaces and the ends are trimmed before measuring. More than 16 remaining
     * characters are cut to the first 16 plus "...", so the digest is at most 19 characters.
     */
    public String getLastMessageDigest(String rawMsg) {
        if (rawMsg == null) return "";
        String clean = rawMsg.replace("\n", " ").trim();
        if (clean.length() > 16) {
            return clean.substring(0, 16) + "...";
        }
        return clean;
    }

    /**
     * Under 1000 the value is truncated to whole metres, so 999.9 gives "999m". From 1000 up it
     * shows kilometres with one decimal, and Locale.US keeps the decimal point a dot: 2500 gives
     * "2.5km". Negative input gives an empty string.
     */
    public static String getDistanceText(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) {
            return (int) meters + "m";
        }
        double km = meters / 1000.0;
        return String.format(Locale.US, "%.1fkm", km);
    }

    /**
     * Zero or negative counts hide the badge, and anything above 999 is capped at "999+".
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Counts up to 999 print as they are. 1000 to 9999 print as thousands with one decimal and a
     * "k" (2500 gives "2.5k"). 10000 and up print as ten-thousands with a "w" (25000 gives
     * "2.5w"). Zero or negative prints "0".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1fk", k);
        }
        float w = praiseCount / 10000f;
        return String.format(Locale.US, "%.1fw", w);
    }

    /**
     * A message can be recalled for two minutes after sending, boundary included. A non-positive
     * send time is rejected outright.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * Walks the ascending thresholds and stops at the first one not reached, so the level is the
     * number of thresholds met. For example, 9 gives 0, 10 gives 1, 300 gives 3, and 1314 or more
     * gives 5. The early break depends on the array staying sorted ascending.
     */
    public static int getIntimacyLevel(int intimacy) {
        int[] levels = {10, 52, 264, 520, 1314};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Chooses a format by distance from now in the local calendar. A different year shows the full
     * date, the same day shows hours and minutes, the previous day shows "yesterday", and other
     * days show month and day.
     */
    private static String formatMomentPublishTime(long moment) {
        Calendar now = Calendar.getInstance();
        Calendar normalized = Calendar.getInstance();
        normalized.setTimeInMillis(moment);
        if (now.get(Calendar.YEAR) != normalized.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(normalized.getTime());
        }
        // Day-of-year subtraction only works within one year, which the year check above
        // guarantees. A later day in the current year gives a negative value and falls through to
        // the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - normalized.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(normalized.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(normalized.getTime());
    }

    /**
     * Maps the type codes 1 to 5 to bracketed placeholder labels. Any other code returns an empty
     * string.
     */
    public String getMessageTypeLabel(int type) {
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
     * Level 1 is "VIP" and level 2 is "SVIP". Level 3 and above append the number, so 4 gives
     * "SVIP4". Zero or negative gives no badge.
     */
    private static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * Works like the unread badge text but caps at "99+" once the total passes 99.
     */
    protected String buildBadgeLabel(int unreadTotal) {
        if (unreadTotal <= 0) {
            return "";
        }
        if (unreadTotal > 99) {
            return "99+";
        }
        return String.valueOf(unreadTotal);
    }

    /**
     * Gives the integer percent of the way from levelMin to levelMax, clamped to 0..100. For
     * example, exp 150 in 100..300 gives 50*100/200 = 25. An empty or inverted range reports 100,
     * which also avoids dividing by zero.
     */
    private int getLevelProgress(long exp, long levelMin, long levelMax) {
        if (levelMax <= levelMin) {
            return 100;
        }
        long progress = (exp - levelMin) * 100 / (levelMax - levelMin);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Collects the run of ASCII letters, digits and underscores after each '#', in order and
     * keeping duplicates. For example, "#a b #c_1!" yields ["a", "c_1"]. Null or empty content
     * returns an empty array.
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Widens price to long before multiplying, so a large product such as 100000 * 50000 =
     * 5,000,000,000 does not wrap around as an int.
     */
    public static boolean isBalanceEnough(long balance, int price, int count) {
        long total = (long) price * count;
        return balance >= total;
    }

    /**
     * Accepts recordings from one second to thirty seconds, both ends included.
     */
    protected boolean checkRecordDuration(long durationMillis) {
        long min = 1000;
        long max = 30 * 1000;
        return durationMillis >= min && durationMillis <= max;
    }
}
