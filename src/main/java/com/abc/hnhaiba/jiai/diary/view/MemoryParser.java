/*
 * Stateless helpers for chat and profile views: message-type digests, badge and unread text, tag
 * joining, nickname and content checks, age, call duration, gift cost, and VIP and experience
 * checks. The class holds no fields and no method calls another, so each result depends only on
 * its arguments and, for the time-based checks, the current clock. Missing or invalid input maps
 * to false, an empty string, 0 or "Unknown" instead of throwing.
 */
package com.abc.hnhaiba.jiai.diary.view;

import java.util.Calendar;
import java.util.Locale;

public class MemoryParser {
    private static boolean canSendGreeting(long lastSendTime, int sendCount) {
        // At 20 sends greetings are refused; otherwise at least one minute since the last send is
        // required.
        if (sendCount >= 20) return false;
        return System.currentTimeMillis() - lastSendTime >= 60 * 1000;
    }

    private int getImageGridSpan(int imageCount) {
        // A count of 2 or 4 images spans two columns, 0 or 1 spans one, and any other count spans
        // three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    public static String resolveMessageDigest(int msgType) {
        // Types 1 to 5 map to a bracketed label; any other type, including 0, gives an empty
        // digest.
        switch (msgType) {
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
     * 验证码校验
     */
    public static boolean isValidVerifyCode(String code) {
        // Requires exactly four characters, each of which passes Character.isDigit.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int calculateAge(long birthTime) {
        if (birthTime <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        // The year difference is reduced by one below if this year's birthday has not yet been
        // reached.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A future birth time clamps to 0.
        return Math.max(age, 0);
    }

    private String formatUnreadCount(int unreadCount) {
        if (unreadCount <= 0) return "";
        // Counts above 99 are capped at "99+"; zero or negative gives "", which hides the badge.
        if (unreadCount > 99) return "99+";
        return String.valueOf(unreadCount);
    }

    protected String resolveSexLabel(String rawSex) {
        if ("M".equalsIgnoreCase(rawSex)) return "Male";
        if ("F".equalsIgnoreCase(rawSex)) return "Female";
        return "Unknown";
    }

    protected String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" | ");
            sb.append(tag.trim());
            count++;
            // Stops after three kept tags joined with " | ": {"a", " ", "b", "c", "d"} gives "a |
            // b | c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private String getOnlineStatusText(long lastActiveTime) {
        // Uses whole minutes since the last activity: under 5 counts as online, under 60 shows
        // minutes, and under a day shows whole hours.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    public boolean isMemberExpired(long vipExpireTime) {
        // A non-positive expiry means no membership and counts as expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected String formatCallDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    private boolean isBalanceEnough(long coinBalance, int giftPrice, int giftCount) {
        // The long cast before multiplying keeps price times count from overflowing int.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    /**
     * 余额校验
     */
    public boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
        // Uses the same check as isBalanceEnough, so a zero count passes for any non-negative
        // balance.
        return coinBalance >= (long) giftPrice * giftCount;
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String temp = content == null ? "" : content.trim();
        // Empty or whitespace-only text is valid only when at least one image is attached.
        if (temp.isEmpty()) return imageCount > 0;
        // Trimmed text of up to 140 characters is accepted even with no images.
        return temp.length() <= 140;
    }

    public static String buildBadgeLabel(int value) {
        if (value <= 0) return "";
        if (value > 99) return "99+";
        return String.valueOf(value);
    }

    public long calculateGiftTotal(int giftCount, int giftPrice) {
        // Counts clamp to at least 0 and prices to at least 1: 2 gifts at price -5 total 2.
        return (long) Math.max(giftCount, 0) * Math.max(giftPrice, 1);
    }

    private boolean checkNicknameLegal(String nickname) {
        if (nickname == null) return false;
        String temp = nickname.trim();
        // Length is checked on the trimmed name, 2 to 12 characters, and then only ASCII letters,
        // digits and underscore are allowed.
        if (temp.length() < 2 || temp.length() > 12) return false;
        return temp.matches("[A-Za-z0-9_]+");
    }

    private static int calculateExpPercent(long currentExp, long minExp, long maxExp) {
        // An empty or inverted range reports full progress.
        if (maxExp <= minExp) return 100;
        // Progress through the range as a truncated percentage: exp 150 in the range 100 to 300
        // gives 25. Values outside the range clamp to 0 or 100.
        long rate = (currentExp - minExp) * 100L / (maxExp - minExp);
        return (int) Math.max(0, Math.min(100, rate));
    }

    private static boolean needShowVipDialog(long vipExpireTime) {
        long current = System.currentTimeMillis();
        long remain = vipExpireTime - current;
        // True only when expiry lies within the next 24 hours.
        return remain > 0 && remain <= 24L * 60 * 60 * 1000;
    }

    protected boolean isVoiceDurationValid(long voiceDuration) {
        // Accepts 1 to 15 seconds given in milliseconds, bounds inclusive.
        return voiceDuration >= 1000 && voiceDuration <= 15000;
    }
}
