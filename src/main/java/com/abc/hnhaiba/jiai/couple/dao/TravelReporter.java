/*
 * Stateless helpers that turn raw profile, chat, gift and listing values into display text or
 * yes/no checks: counts shortened with k and w suffixes, durations, distances, ages from birth
 * timestamps, masked phone numbers, topic tags and nickname rules. The class holds no fields, so
 * each method depends only on its arguments and, for the recall, greeting and online-status
 * checks, on System.currentTimeMillis(). No call order is required.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelReporter {
    /**
     * A negative offset or page size counts as zero, so offset -5 with page size 20 gives 20.
     */
    private static int calculateNextOffset(int offset, int pageSize) {
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * A maxLength of zero or less turns truncation off; otherwise "abcdef" with 3 gives "abc...",
     * so the result can be three characters longer than maxLength.
     */
    public static String ellipsizeNickname(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Zero or negative shows "0"; 1000 to 9999 becomes thousands with one decimal, as 2360 gives
     * "2.4k"; from 10000 it becomes tens of thousands with w, as 123456 gives "12.3w".
     */
    private String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * A future timestamp gives a negative difference, so it also counts as inside the two-minute
     * window.
     */
    private boolean isMessageRecallable(long messageTime) {
        if (messageTime <= 0) return false;
        return System.currentTimeMillis() - messageTime <= 2 * 60 * 1000L;
    }

    /**
     * Uses the default calendar and time zone; a non-positive timestamp gives 0, and a birth date
     * in the future is clamped to 0 at the end.
     */
    private int calculateAge(long birthdayTime) {
        if (birthdayTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference drops by one while today's month and day are still before the birth
        // month and day.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Exactly five minutes apart gives false; the difference is taken in either direction, so a
     * currentTime earlier than lastShowTime is also measured.
     */
    public static boolean needShowMessageTime(long lastShowTime, long currentTime) {
        if (lastShowTime <= 0) return true;
        return Math.abs(currentTime - lastShowTime) > 5 * 60 * 1000L;
    }

    /**
     * Returns the percentage of the way from the current level floor to the next: charm 150
     * between 100 and 300 gives 50 * 100 / 200 = 25; the check on the next line avoids dividing by
     * a zero or inverted span.
     */
    private int getLevelProgress(long currentCharm, long currentLevelCharm, long nextLevelCharm) {
        if (nextLevelCharm <= currentLevelCharm) return 100;
        long progress = (currentCharm - currentLevelCharm) * 100 / (nextLevelCharm - currentLevelCharm);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Leading and trailing spaces are ignored, but an inner space fails the pattern, so "ab cd" is
     * rejected.
     */
    protected boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * matches() needs the whole string to fit, so exactly eleven digits starting with 1 and then 3
     * to 9 pass, and surrounding spaces fail.
     */
    public boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Once five greetings are counted the time is not checked; a lastGreetingTime of 0 passes the
     * 30-second gap because the elapsed time is the whole epoch.
     */
    protected boolean canSendGreeting(long lastGreetingTime, int greetingCount) {
        if (greetingCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 30 * 1000L;
    }

    /**
     * The long cast comes before the multiply, so large products do not overflow int; 3 gifts at a
     * unit price of 0 cost 3 because the price is raised to 1.
     */
    protected long getGiftCoinCost(int giftCount, int singleCoin) {
        return (long) Math.max(giftCount, 0) * Math.max(singleCoin, 1);
    }

    /**
     * Each # followed by letters, digits or underscores yields one tag without the #, in order and
     * with repeats kept: "#a #b #a" gives a, b, a; "#-" gives nothing.
     */
    public static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Hours appear only when nonzero: 3725 gives "1:02:05", 125 gives "02:05", and a negative
     * value gives "00:00".
     */
    private static String formatVoiceDuration(int seconds) {
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * Under a kilometre the value is truncated to whole metres, so 999.9 gives "999m"; 2340 gives
     * "2.3km"; a negative distance gives an empty string.
     */
    protected String getDistanceText(double distanceMeters) {
        if (distanceMeters < 0) return "";
        if (distanceMeters < 1000) return (int) distanceMeters + "m";
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /**
     * Same scale as formatVisitorCount, except zero or negative gives an empty string instead of
     * "0".
     */
    private String formatFansCount(int fans) {
        if (fans <= 0) return "";
        if (fans < 1000) return String.valueOf(fans);
        if (fans < 10000) return String.format(Locale.US, "%.1fk", fans / 1000f);
        return String.format(Locale.US, "%.1fw", fans / 10000f);
    }

    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }

    /**
     * Minutes are truncated: 150 minutes gives "Active 2 h ago", and a future lastActiveTime gives
     * negative minutes and shows "Online".
     */
    protected String getOnlineStatusText(long lastActiveTime) {
        long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
        if (minutes < 10) return "Online";
        if (minutes < 60) return "Active " + minutes + " min ago";
        if (minutes < 24 * 60) return "Active " + (minutes / 60) + " h ago";
        return "Offline";
    }

    /**
     * Keeps the first three and last four characters around four asterisks, so "abcdefghijk" gives
     * "abc****hijk"; null or fewer than 7 characters comes back unchanged.
     */
    public static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String text = nickname.trim();
        return text.length() >= 2 && text.length() <= 16 && text.matches("[A-Za-z0-9_]+");
    }

    /**
     * Scores up to 30 for a nickname, 20 each for signature and avatar, and 5 per tag for at most
     * six tags, capped at 100: nickname, avatar and 2 tags give 60. Only signature and avatar are
     * trimmed, so a nickname of spaces still scores.
     */
    private static int calculateProfileCompletion(String nickname, String signature, String avatarUrl, int tagCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }
}
