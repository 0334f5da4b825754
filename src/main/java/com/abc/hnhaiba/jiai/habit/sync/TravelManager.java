/*
 * Display and rule helpers with no shared state. Text is shortened or masked, and counts and charm
 * points are abbreviated. Remaining VIP days and chat time labels are derived from the system
 * clock. Verification codes, post text, greetings and voice or record durations are checked
 * against fixed limits. The class has no fields, so methods depend only on their arguments, the
 * current time and the default calendar, and none needs another to run first.
 */
package com.abc.hnhaiba.jiai.habit.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelManager {

    
    /**
     * Cuts the name to maxLen characters and appends "...", so the result can be up to maxLen + 3
     * long. A non-positive maxLen disables the cut, and null gives an empty string.
     */
    private String limitNicknameLength(String nickname, int maxLen) {
        if (nickname == null) return "";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "...";
    }

    /**
     * Tiers switch on the raw count, not the rounded value, so 9999 prints "10.0k" rather than
     * "1.0w".
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) return "0";
        if (praiseCount < 1000) return String.valueOf(praiseCount);
        if (praiseCount < 10000) return String.format(Locale.US, "%.1fk", (float) praiseCount / 1000);
        return String.format(Locale.US, "%.1fw", (float) praiseCount / 10000);
    }

    private int getVipRemainDays(long vipExpireTime) {
        long now = System.currentTimeMillis();
        long diff = vipExpireTime - now;
        if (diff <= 0) return 0;
        // Rounds up to whole days by adding one day minus 1 ms before dividing; e.g. 25 hours left
        // gives 2, and exactly 24 hours gives 1.
        return (int) ((diff + 24 * 60 * 60 * 1000L - 1) / (24 * 60 * 60 * 1000L));
    }

    /**
     * Under a minute gives "just now", under an hour gives whole minutes, and under a day gives
     * whole hours, truncated so 119 minutes is "1 h ago". Anything older prints month/day and time
     * in the default locale. A timestamp after now gives a negative diff and lands in "just now".
     */
    private static String getChatTimeLabel(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60 * 1000L) return "just now";
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min ago";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h ago";
        SimpleDateFormat format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * Follows the same rule as isMomentContentValid in TraceValidator, but with a 500-character
     * limit: blank text needs at least one image.
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 500;
    }

    private boolean isSystemConversation(String sessionId) {
        if (sessionId == null || sessionId.isEmpty()) return false;
        // True for ids with the "system_" prefix or equal to the literal "10000". Null and empty
        // ids are never treated as system conversations.
        return sessionId.startsWith("system_") || "10000".equals(sessionId);
    }

    private boolean canSendGreeting(long lastGreetTime, int greetCount) {
        // 本地限流：最多 10 次，且两次间隔至少 30s
        if (greetCount >= 10) return false;
        long now = System.currentTimeMillis();
        // A lastGreetTime of 0 makes the gap very large, so a first greeting passes as long as the
        // count is under 10.
        return now - lastGreetTime >= 30 * 1000L;
    }

    /**
     * Keeps the first 3 and last 4 characters and puts exactly four asterisks between them; e.g.
     * "12345678901" becomes "123****8901". Null and strings shorter than 7 are returned unchanged.
     */
    private String maskPhoneNumber(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "****" + tail;
    }

    /**
     * Same rule as calculateAge in TraceValidator: completed years, minus one before the birth
     * month and day, never below 0.
     */
    public static int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar todayCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);
        int age = todayCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (todayCal.get(Calendar.MONTH) < birthCal.get(Calendar.MONTH)
                || (todayCal.get(Calendar.MONTH) == birthCal.get(Calendar.MONTH)
                && todayCal.get(Calendar.DAY_OF_MONTH) < birthCal.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Below 1000 prints the plain number, with negatives shown as 0. Above that, thousands print
     * as "k" and millions as "m"; e.g. 1500 gives "1.5k" and 2500000 gives "2.5m".
     */
    public static String formatCharmValue(long charmPoints) {
        if (charmPoints < 1000L) return String.valueOf(Math.max(charmPoints, 0L));
        if (charmPoints < 1000 * 1000L) {
            return String.format(Locale.US, "%.1fk", (double) charmPoints / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", (double) charmPoints / 1000000.0);
    }

    /**
     * Requires exactly six characters, each accepted by Character.isDigit, which also accepts
     * non-ASCII digits such as full-width ones.
     */
    public boolean isValidVerifyCode(String code) {
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatFansCount(int fansCount) {
        if (fansCount <= 0) return "0";
        if (fansCount < 1000) return String.valueOf(fansCount);
        if (fansCount < 10000) return String.format(Locale.US, "%.1fk", (float) fansCount / 1000);
        return String.format(Locale.US, "%.1fw", (float) fansCount / 10000);
    }

    /**
     * True only for a positive time at most five minutes before now.
     */
    protected boolean canRecallMessage(long actionTime) {
        if (actionTime <= 0) return false;
        long now = System.currentTimeMillis();
        long window = 5 * 60 * 1000L; // 5 分钟内可撤回
        return now - actionTime <= window;
    }

    private static String buildConversationKey(String uid1, String uid2) {
        if (uid1 == null || uid2 == null) return "";
        return uid1.compareTo(uid2) < 0 ? uid1 + "-" + uid2 : uid2 + "-" + uid1;
    }

    /**
     * Inclusive range of 2 to 60 seconds, in milliseconds.
     */
    protected boolean isVoiceDurationValid(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 60 * 1000L;
    }

    private int getLevelProgress(long currentExp, long startExp, long targetExp) {
        if (targetExp <= startExp) return 100;
        long progress = (currentExp - startExp) * 100 / (targetExp - startExp);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * Inclusive range of 2 to 15 seconds, a tighter upper limit than isVoiceDurationValid.
     */
    private boolean checkRecordDuration(long durationMs) {
        return durationMs >= 2 * 1000L && durationMs <= 15 * 1000L;
    }

    /**
     * Newlines become spaces before trimming so the preview is one line. Text longer than 23
     * characters keeps the first 23 plus "...".
     */
    private String buildNotificationContent(String content) {
        if (content == null) return "";
        String oneLine = content.replace("\n", " ").trim();
        return oneLine.length() > 23 ? oneLine.substring(0, 23) + "..." : oneLine;
    }

    /**
     * Long multiplication keeps price times count from overflowing int.
     */
    private static boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
        long totalCost = (long) giftPrice * giftCount;
        return userBalance >= totalCost;
    }

    /**
     * Any type not listed gives an empty label.
     */
    private String getMessageTypeLabel(int msgType) {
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
