/*
 * Helpers for social display rules: they extract hashtags, classify conversations, build
 * conversation keys that ignore argument order, and map VIP levels and closeness scores to labels.
 * They also price calls and discounts and format durations, counts and activity times. No fields
 * exist, so the methods share no state and need no call order. Those that read the clock or
 * Calendar depend on the current time and the default time zone.
 */
package com.abc.hnhaiba.jiai.footprint.cache;

import java.util.Locale;

public class AnniversaryReporter {
    /**
     * Collects, in order of appearance, the word after each "#", where a word is one or more ASCII
     * letters, digits or underscores. For example, "#beach and #sun_set!" gives ["beach",
     * "sun_set"]. A "#" followed by any other character yields nothing, and repeated tags are
     * kept.
     */
    public static String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * A conversation counts as a system one when its id starts with "sys_" or equals "10000"
     * exactly; null and empty ids do not.
     */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("sys_") || "10000".equals(conversationId);
    }

    /**
     * Level 1 is "VIP" and 2 is "SVIP"; higher levels append the number, so 3 gives "SVIP3". Zero
     * or negative gives "".
     */
    private static String getVipLevelName(int level) {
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
     * Orders the two ids with String.compareTo so both argument orders give the same key: ("b",
     * "a") and ("a", "b") both give "a:b".
     */
    private String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + ":" + userB : userB + ":" + userA;
    }

    /**
     * The rate is a percentage clamped to 0..100, and integer division truncates, so 199 at 85
     * gives 16915 / 100 = 169.
     */
    private static int calculateDiscountPrice(int originalPrice, int discountRate) {
        int safeDiscount = Math.max(0, Math.min(100, discountRate));
        return originalPrice * safeDiscount / 100;
    }

    /**
     * Counts above 99 collapse to "99+", so the badge stays at most three characters; zero or less
     * gives "".
     */
    protected String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit.
     */
    public boolean checkSmsCode(String smsCode) {
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts how many thresholds the score reaches; since they ascend, this equals the position of
     * the highest one reached. For example, 300 meets 10, 73 and 247 and gives 3. Below 10 gives
     * 0, and 1314 or more gives 5.
     */
    public int resolveClosenessLevel(int closeIntimacy) {
        int[] nextThresholds = new int[]{10, 73, 247, 520, 1314};
        int level = 0;
        for (int i = 0; i < nextThresholds.length; i++) {
            if (closeIntimacy >= nextThresholds[i]) {
                level++;
            }
        }
        return level;
    }

    public static String resolveVipBadge(int vipLevel) {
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
     * Negative input becomes 0. 3725 seconds splits into 1 hour, 2 minutes and 5 seconds and
     * formats as "1:02:05"; under an hour the hour is dropped, so 125 gives "02:05".
     */
    public static String formatCallDuration(int durationSeconds) {
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int remainSeconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    /**
     * Gives an empty string when both values are non-positive; the " / " separator appears only
     * when both are shown.
     */
    public String formatHeightWeight(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * Works in whole minutes since the last activity. Under 5, including future times, shows
     * "Online", and under an hour shows minutes. Under a day shows whole hours, so 150 minutes
     * gives "Active 2 h ago"; a day or more shows "Offline".
     */
    public static String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Bills each started minute by rounding the seconds up, so 61 seconds at rate 10 costs 2 × 10
     * = 20. The long cast happens before the multiplication by the rate.
     */
    public static long calculateCallCost(int durationSeconds, int ratePerMinute) {
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        return ((long) ((durationSeconds + 59) / 60)) * ratePerMinute;
    }

    /**
     * Produces the same texts and thresholds as getOnlineStatusText, all based on whole minutes
     * since lastActiveTime.
     */
    public static String formatLastActiveTime(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 5) {
            return "Online";
        }
        if (minutes < 60) {
            return "Active " + minutes + " min ago";
        }
        if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /**
     * Gives progress within the current level as a percentage: (350 − 200) × 100 / (500 − 200) =
     * 50. Results are clamped to 0..100, and a level whose end is not above its start reports 100.
     */
    public static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
        if (levelEndExp <= levelStartExp) {
            return 100;
        }
        long percent = (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp);
        return (int) Math.max(0, Math.min(100, percent));
    }

    /**
     * Sending is blocked once today's count reaches 5, or within 30 seconds of the previous send;
     * the caller supplies both values.
     */
    public static boolean canSendGreeting(long lastSendTime, int todayCount) {
        if (todayCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTime >= 30 * 1000L;
    }

    /**
     * Joins at most three tags, trimmed, with " | ". Null and blank entries are skipped and don't
     * count toward the three, so ["a", " ", null, "b", "c", "d"] gives "a | b | c".
     */
    private String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(" | ");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    /**
     * Uses the calendar of the default time zone. Non-positive millis give 0, and a birthday not
     * yet reached this year lowers the difference of years by one.
     */
    public int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.MONTH) < birthday.get(java.util.Calendar.MONTH)
                || (today.get(java.util.Calendar.MONTH) == birthday.get(java.util.Calendar.MONTH)
                && today.get(java.util.Calendar.DAY_OF_MONTH) < birthday.get(java.util.Calendar.DAY_OF_MONTH))) {
            age -= 1;
        }
        return Math.max(age, 0);
    }

    /**
     * Negative values show as "0". From 1000 up to a million the value is shown in thousands with
     * one decimal, so 1500 gives "1.5k"; above that it is shown in millions, so 2500000 gives
     * "2.5m".
     */
    public static String formatWealthValue(long value) {
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1E06);
    }

    /**
     * Accepts 1 to 30 seconds inclusive, given in milliseconds.
     */
    public boolean isVoiceDurationValid(long durationMillis) {
        return durationMillis >= 1000 && durationMillis <= 30 * 1000L;
    }
}
