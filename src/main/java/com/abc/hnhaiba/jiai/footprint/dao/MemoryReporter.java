/*
 * Stateless helpers for paging offsets, nickname rules, closeness levels, conversation keys,
 * durations, age, profile completion, user levels, call cost, online status, prices, praise
 * counts, publish times, SMS codes, distances, invite links, recall windows and message time
 * labels. There are no fields and no method calls another, so outputs rest only on the arguments,
 * the clock and the default time zone and locale. Several answers compare against the current time
 * and change as it passes; recall permission, for example, lapses two minutes after sending.
 */
package com.abc.hnhaiba.jiai.footprint.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MemoryReporter {

    /**
     * Negative offset or limit counts as 0: offset 20 and limit 10 give 30, offset -5 and limit 10
     * give 10.
     */
    public static int calculateNextOffset(int currentOffset, int limit) {
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    /**
     * Trims first, then needs 2 to 12 chars, all ASCII letters, digits or underscores; matches
     * spans the whole text, so an inner space fails.
     */
    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 12 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Stops at the first threshold missed, so 300 points reach 10, 87 and 263 but not 520, giving
     * 3; levels run 0 to 5.
     */
    private int resolveClosenessLevel(int points) {
        // minimum points for each closeness level
        int[] thresholds = {10, 87, 263, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Either argument order gives the same "_"-joined key; a null id gives "".
     */
    private static String buildConversationKey(String userA, String userB) {
        if (userA == null || userB == null) {
            return "";
        }
        return userA.compareTo(userB) < 0 ? userA + "_" + userB : userB + "_" + userA;
    }

    /**
     * 3725 s gives "1:02:05", 125 gives "02:05", negatives "00:00".
     */
    public String formatVoiceDuration(int durationSeconds) {
        int clamped = Math.max(durationSeconds, 0);
        int hours = clamped / 3600;
        int minutes = (clamped % 3600) / 60;
        int seconds = clamped % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * Age drops by one while today's month and day precede the birthday's. Future birthdays give 0.
     */
    protected int getAgeFromBirthday(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // A birthday month later than today's turns a year difference of 30 into 29.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Same rule as getAgeFromBirthday: the year difference minus one before the birthday, never
     * below 0.
     */
    private static int calculateAge(long birthdayMillis) {
        if (birthdayMillis <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * The avatar adds 30, nickname and bio 20 each; photos add 5 each, counted up to 6. Only
     * nickname and bio are trimmed, so a whitespace-only avatar still counts. Everything filled
     * with 8 photos gives 70 + 30 = 100.
     */
    protected int calculateProfileCompletion(String avatarUrl, String nickname, String bio, int photoCount) {
        int percent = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            percent += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            percent += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            percent += 20;
        }
        percent += Math.min(photoCount, 6) * 5;
        // Three filled fields and 6 photos already sum to 100.
        return Math.min(percent, 100);
    }

    /**
     * Blank or unparsable text defaults to level 1, not 0; " 7 " gives 7.
     */
    protected int parseUserLevel(String levelStr) {
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * 61 s is billed as 2 minutes, so at price 3 the cost is 6.
     */
    protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        // started minutes are billed in full
        int minutes = (durationSeconds + 59) / 60;
        return (long) minutes * pricePerMinute;
    }

    /**
     * 150 minutes gives "Active 2 h ago"; under 3 minutes, or a future time, reads "Online".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (diffMinutes < 3) {
            return "Online";
        }
        if (diffMinutes < 60) {
            return "Active " + diffMinutes + " min ago";
        }
        if (diffMinutes < 24 * 60) {
            return "Active " + diffMinutes / 60 + " h ago";
        }
        return "Offline";
    }

    /**
     * 999 cents gives "9.99", 500 gives "5".
     */
    protected String formatPriceText(long cents) {
        double amount = cents / 100.0;
        String text = String.format(Locale.US, "%.2f", amount);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        return text;
    }

    /**
     * Rounds up: 1 ms left is 1 day, 24 hours plus 1 ms is 2.
     */
    private int getVipRemainDays(long expireAt) {
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        // a started day counts as a whole day
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 2500 gives "2.5k" and 12345 gives "1.2w", one "w" being ten thousand; zero and negatives
     * give "0".
     */
    public String getPraiseText(int count) {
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
     * Same calendar-field rules: other year yyyy-MM-dd, same day HH:mm, previous day "yesterday",
     * else MM-dd.
     */
    public static String formatMomentPublishTime(long timestamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /**
     * Exactly six chars, each passing Character.isDigit.
     */
    private static boolean checkSmsCode(String code) {
        if (code == null || code.length() != 6) {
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
     * Truncates under 1000 m; otherwise km with one decimal.
     */
    private String formatDistance(double meters) {
        if (meters < 0) return "";
        if (meters < 1000) return (int) meters + "m";
        return String.format(Locale.US, "%.1fkm", meters / 1000.0);
    }

    /**
     * "code=" is joined with "&" if a query exists, else "?".
     */
    private static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    /**
     * Allowed up to and including two minutes after sentAt; a non-positive sentAt is refused.
     */
    public static boolean canRecallMessage(long sentAt) {
        if (sentAt <= 0) {
            return false;
        }
        return System.currentTimeMillis() - sentAt <= 2 * 60 * 1000L;
    }

    /**
     * Math.abs ignores which time is later; only a gap over ten minutes shows the time.
     */
    private boolean needShowMessageTime(long previousTime, long nextTime) {
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(nextTime - previousTime) > 10 * 60 * 1000L;
    }
}
