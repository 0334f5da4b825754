/*
 * Derives display values from raw profile, VIP, chat and count data, and checks ids, nicknames and
 * share links. The class keeps no fields, so each method reads only its arguments and, for
 * time-based values, the current clock. Calls can come in any order.
 */
package com.abc.hnhaiba.jiai.diary.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoupleReporter {
    /**
     * Rounds any part of a day up: 1 ms left gives 1 day and 25 hours gives 2. No time left, or a
     * time already passed, gives 0.
     */
    public static int getVipRemainDays(long vipExpireTime) {
        long delta = vipExpireTime - System.currentTimeMillis();
        if (delta <= 0) {
            return 0;
        }
        return (int) ((delta + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Extracts each "#"-word in order, with repeats kept, so "#a #b" gives {"a", "b"}.
     */
    public String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Matches "M" or "F" without regard to case. Null or anything else gives "Unknown".
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * Non-positive parts are left out, and the separator appears only between two parts. (170, 60)
     * gives "170cm | 60kg", (0, 60) gives "60kg", and (0, 0) gives "".
     */
    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    /**
     * "13812345678" gives "138****5678". Null or fewer than seven characters returns the input.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Counts thresholds met and stops at the first miss, since the thresholds ascend. 300 passes
     * 10, 52 and 232 but not 520, giving level 3. Below 10 gives 0, and 1314 or more gives 5.
     */
    protected int resolveClosenessLevel(int closeness) {
        int[] thresholds = {10, 52, 232, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (closeness >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * True for a "system_" prefix or the exact id "10000". Null or empty gives false.
     */
    protected boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("system_") || "10000".equals(conversationId);
    }

    /**
     * Zero or below gives an empty string, 1234 gives "1.2k" and 25000 gives "2.5w".
     */
    public String formatCommentCount(int commentCount) {
        if (commentCount <= 0) {
            return "";
        }
        if (commentCount < 1000) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 10000) {
            return String.format(Locale.US, "%.1fk", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", commentCount / 10000f);
    }

    /**
     * Recall is allowed up to and including three minutes after sending, and never for a
     * non-positive send time.
     */
    private static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 3 * 60 * 1000L;
    }

    private static String getAveragePerMonth(int total, int month) {
        if (month <= 0) {
            return "0";
        }
        float average = total / (float) month;
        return String.format(Locale.US, "%.1f", average);
    }

    /**
     * True for a "sys_" prefix or the exact id "10001". Null or empty gives false.
     */
    protected boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is subtracted while this year's month and day have not yet reached the birthday's.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than now would give a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /**
     * Uses truncating buckets: 90 s gives "1 min ago", 150 minutes gives "2 h ago", and a day or
     * more gives a yyyy-MM-dd date.
     */
    protected String formatMessageTime(long timestamp) {
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60 * 1000L) {
            return "just now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min ago";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h ago";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    /**
     * Under 10 whole minutes is "Online", then whole minutes up to an hour, then whole hours below
     * a day, then "Offline".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long delta = System.currentTimeMillis() - lastActiveTime;
        long minutes = delta / (60 * 1000L);
        if (minutes < 10) {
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
     * Requires a trimmed length of 2 to 12, so a single character fails.
     */
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 2 && value.length() <= 12 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Uses the same bands as formatCommentCount, with "" for zero or less.
     */
    public String formatLikeCount(int likeCount) {
        if (likeCount <= 0) {
            return "";
        }
        if (likeCount < 1000) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10000) {
            return String.format(Locale.US, "%.1fk", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", likeCount / 10000f);
    }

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
     * A null or empty base gives "". A code is added after "?", or after "&" when a query already
     * exists.
     */
    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "inviteCode=" + inviteCode;
    }

    /**
     * Requires a trimmed length of 1 to 16, made only of ASCII letters, digits and underscores.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String value = nickname.trim();
        return value.length() >= 1 && value.length() <= 16 && value.matches("[A-Za-z0-9_]+");
    }

    /**
     * Zero or one photo gets one column, 2 or 4 photos get two, and every other count gets three.
     */
    private int calculateGridColumns(int photoCount) {
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 3;
    }
}
