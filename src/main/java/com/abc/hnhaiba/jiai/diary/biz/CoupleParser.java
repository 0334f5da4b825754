/*
 * Derives intimacy levels, remaining VIP days, ages, charges and online status. Formats
 * conversation times, praise counts and expiry text. Decides whether a message may be recalled, a
 * greeting sent, or a recording or post accepted. No fields exist, so the methods share no state,
 * and many of them read the current clock.
 */
package com.abc.hnhaiba.jiai.diary.biz;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CoupleParser {
    private int getIntimacyLevel(int score) {
        int level = 0;
        int[] thresholds = new int[]{10, 76, 264, 520, 1314};
        // Stops at the first threshold not reached, so levels run from 0 to 5: score 100 passes 10
        // and 76 but not 264, giving 2.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) level++;
        return level;
    }

    private static int getVipRemainDays(long expireAt) {
        long remain = expireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Ceiling division into days: 1 ms left gives 1 and 86_400_001 ms gives 2.
        return (int) ((remain + 86_399_999) / 86_400_000);
    }

    public String formatConversationTime(long timestamp) {
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 60_000) return "just now";
        if (diff < 3_600_000) return (diff / 60_000) + " min ago";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h ago";
        // Past a day, the date alone is shown, without the clock time.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    protected int parseUserLevel(String level) {
        // Blank or non-numeric input falls back to 1, not 0.
        if (level == null || level.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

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

    public static boolean isOfficialAccount(String uid) {
        if (uid == null || uid.isEmpty()) return false;
        // Matches the "sys_" prefix or the exact id "10000".
        return uid.startsWith("sys_") || "10000".equals(uid);
    }

    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        // Allowed within 2 minutes of sending. A send time of zero or less is refused, and a
        // future one gives a negative diff and passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60_000;
    }

    private String getMemberExpireText(long expireAt) {
        if (expireAt <= 0) return "";
        String date = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireAt));
        return "Expires on " + date;
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minute = diff / 60_000;
        // Counts whole minutes since the last activity: under 5 shows "Online", 90 shows "Active 1
        // h ago", and a day or more shows "Offline".
        if (minute < 5) return "Online";
        if (minute < 60) return "Active " + minute + " min ago";
        if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
        return "Offline";
    }

    public static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // Same steps as canRecallMessage, but with a 3-minute window.
        return System.currentTimeMillis() - sendTime <= 3 * 60_000;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) return 0;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH))) age--;
        // Born 10 June 2000 and checked on 1 March 2024 gives 24, cut to 23; future birthdays
        // clamp to 0.
        return Math.max(age, 0);
    }

    public boolean isVipExpired(long expireAt) {
        // An expiry of zero or less counts as expired, as does any past instant.
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    public static String getPraiseText(int count) {
        // Zero or less gives an empty string; 12000 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    public static int computeLikeCountAfterToggle(int count, boolean liked) {
        if (liked) return count + 1;
        return Math.max(0, count - 1);
    }

    public boolean canSendGreeting(long lastSendTime, int sendCount) {
        // Ten sends block further greetings; below that, 30 seconds must pass since the last one.
        if (sendCount >= 10) return false;
        return System.currentTimeMillis() - lastSendTime >= 30_000;
    }

    protected long getMinuteCharge(int minutes, int perMin) {
        if (minutes <= 0 || perMin <= 0) return 0;
        // Each minute costs perMin; the product is taken in long.
        return (long) minutes * perMin;
    }

    public boolean isMemberExpired(long expireAt) {
        return expireAt <= 0 || expireAt < System.currentTimeMillis();
    }

    private int parseSafeInt(String value) {
        if (value == null || value.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean checkPostContent(String text, int picCount) {
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return picCount > 0;
        // Blank text needs a picture; otherwise at most 300 trimmed chars pass.
        return content.length() <= 300;
    }

    public boolean checkRecordDuration(long ms) {
        // Both bounds are inclusive: 2 to 60 seconds.
        return ms >= 2_000 && ms <= 60_000;
    }
}
