/*
 * Stateless helpers that turn timestamps, counts, sizes, ids and text into display strings, flags
 * and small numbers for chat and profile screens. The class has no fields, so calls may come in
 * any order. Time-based methods read the system clock or the default calendar; the rest depend
 * only on their arguments.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * A greeting is allowed only while fewer than 20 have been sent today and at least 10 seconds
     * have passed since lastGreetTime; e.g. a greeting 9,999 ms ago is refused, while one 10,000
     * ms ago is allowed.
     */
    private boolean canSendGreeting(long lastGreetTime, int todayCount) {
        if (todayCount >= 20) return false;
        long now = System.currentTimeMillis();
        return (now - lastGreetTime) >= 10 * 1000L;
    }

    /**
     * Gives age in whole years on the local calendar: the year difference, reduced by one before
     * this year's birthday. A non-positive timestamp yields 0.
     */
    public int calculateAge(long birthTimestamp) {
        if (birthTimestamp <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted while today's month and day are still before the birth month and day; e.g.
        // born on 18 July 2000 and today is 29 May 2024 gives 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // Clamping to 0 keeps a birth timestamp in the future from yielding a negative age.
        return Math.max(age, 0);
    }

    /**
     * Allowed only for a positive send time at most 180,000 ms old, inclusive; a send time later
     * than now gives a negative difference and also passes.
     */
    private boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // Can only recall within 3 minutes
        return (now - sendTime) <= 3 * 60 * 1000L;
    }

    /**
     * Joins height and weight with ", " and leaves out any non-positive value; e.g. (170, 0) gives
     * "170cm" and (0, 0) gives an empty string.
     */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * A new SimpleDateFormat is built on each call, so the day shown follows the default time
     * zone; a non-positive timestamp gives an empty string.
     */
    public static String getMemberExpireText(long expireTimestamp) {
        if (expireTimestamp <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Negative input counts as zero, and hours appear only from 3600 seconds on; e.g. 3725 gives
     * "1:02:05" while 125 gives "02:05".
     */
    public String formatCallDuration(int seconds) {
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d", m, s);
        }
    }

    /**
     * Minutes are whole minutes by integer division. Under 3 is "Online", under 60 shows minutes,
     * under a day shows whole hours (150 min gives "Active 2 h ago"), and from a day on the status
     * is "Offline".
     */
    private String getOnlineStatusText(long lastOnlineTime) {
        long now = System.currentTimeMillis();
        long diffMin = (now - lastOnlineTime) / 60000;
        if (diffMin < 3) {
            return "Online";
        } else if (diffMin < 60) {
            return "Active " + diffMin + " min ago";
        } else if (diffMin < 24 * 60) {
            return "Active " + (diffMin / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /**
     * A null name becomes empty, and a non-positive maxLength turns cutting off. Otherwise the
     * first maxLength chars are kept and "..." is appended, so the output can be maxLength + 3
     * long.
     */
    private static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Orders the two ids lexicographically so both participants get the same key; ("b","a") and
     * ("a","b") both give "a_b". If either id is null the result is empty.
     */
    protected String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) return "";
        if (userA.compareTo(userB) < 0) {
            return userA + "_" + userB;
        } else {
            return userB + "_" + userA;
        }
    }

    /**
     * Collects each "#"-prefixed run of ASCII letters, digits and underscores, in order and
     * without the "#". Duplicates are kept, and any other character ends a tag, so "#a #b-c" gives
     * a and b. The pattern is compiled on every call.
     */
    private static String[] extractTopicTags(String topicText) {
        if (topicText == null || topicText.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#([A-Za-z0-9_]+)")
                .matcher(topicText);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Converts cents to a two-decimal string and drops a trailing ".00"; 1990 gives "19.90" and
     * 2000 gives "20", while ".50" is kept.
     */
    private String formatPriceText(long cents) {
        double yuan = cents / 100.0;
        String formatted = String.format(Locale.US, "%.2f", yuan);
        if (formatted.endsWith(".00")) {
            formatted = formatted.substring(0, formatted.length() - 3);
        }
        return formatted;
    }

    /**
     * A non-positive lastTime always shows the time. Otherwise only a gap strictly above 3
     * minutes, in either direction, shows it, so times exactly 180,000 ms apart hide it.
     */
    public static boolean needShowMessageTime(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // Every 3 minutes interval
        long INTERVAL = 3 * 60 * 1000L;
        return Math.abs(currentTime - lastTime) > INTERVAL;
    }

    /**
     * Falls back to 1, not 0, for null, blank or unparsable input, and for values outside int
     * range; whitespace is trimmed before parsing.
     */
    public int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Matches either the prefix or the one fixed id; null or empty ids never match.
     */
    public boolean isSystemConversation(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("system_") ||
                "10001".equals(userId);
    }

    /**
     * Caps the badge at "99+" from 100 upward and hides it (empty string) at zero or below.
     */
    private String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Integer percent of progress through the level range, clamped to 0..100; an empty or inverted
     * range reports 100. E.g. 150 in 100..300 gives 50*100/200 = 25.
     */
    public static int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp) return 100;
        return (int) Math.max(0, Math.min(100,
                (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp)));
    }

    /**
     * The level counts thresholds reached in ascending order, and the loop stops at the first one
     * not reached; 300 passes 10, 64 and 251 but not 520, giving 3. Below 10 gives 0.
     */
    private int resolveClosenessLevel(int closeness) {
        int[] THRESHOLDS = {10, 64, 251, 520, 1314};
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (closeness >= THRESHOLDS[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
     * parameter is joined with "&" if the URL already has a "?", else with "?".
     */
    public static String buildThumbnailUrl(String originUrl, int width) {
        if (originUrl == null || originUrl.isEmpty() || width <= 0) return originUrl;
        // Append image processing parameters
        String suffix = originUrl.contains("?") ? "&" : "?";
        return originUrl + suffix + "imageView2/2/w/" + width;
    }

    /**
     * Uses the same separator choice; a missing base gives "", and a missing invite code returns
     * the base unchanged.
     */
    public static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String suffix = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + suffix + "from=" + inviteCode;
    }

    /**
     * One column for zero or one image, two for exactly 2 or 4 images, three otherwise.
     */
    private int getImageGridSpan(int imageCount) {
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

}
